/*
 * Declares three string getters that an implementing class supplies on request.
 */
package com.brisalor.user.activity.person;

public interface ListHelpItemAdapterCallback {
    String gainRealname();
    String gainIdNo();
    String gainCertificateStatus();
}
