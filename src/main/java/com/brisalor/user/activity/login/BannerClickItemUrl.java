/*
 * A single-method callback, so a caller can pass it as a lambda.
 */
package com.brisalor.user.activity.login;

/**
 * Told which banner picture was tapped: its image url, its position in the banner list, and a name
 * (empty when the banner has none).
 */
public interface BannerClickItemUrl {
    void getUrl(String imgUrl, int position, String name);
}
