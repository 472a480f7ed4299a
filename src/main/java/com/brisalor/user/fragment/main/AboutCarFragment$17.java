/*
 * Receives the order type and timestamp from gainStartEnd and starts the fragment's
 * createDispatchOrder with them.
 */
package com.brisalor.user.fragment.main;

class AboutCarFragment$17 implements AboutCarFragment.Callback {
    final AboutCarFragment fragment;

    AboutCarFragment$17(final AboutCarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void gainStartEnd(final String order_type2, final String timestamp) {
        fragment.createDispatchOrder(order_type2, timestamp);
    }
}
