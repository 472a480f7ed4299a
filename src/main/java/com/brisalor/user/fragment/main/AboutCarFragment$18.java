/*
 * Receives the order type and timestamp from gainStartEnd and starts the fragment's createOrder
 * with them.
 */
package com.brisalor.user.fragment.main;

class AboutCarFragment$18 implements AboutCarFragment.Callback {
    final AboutCarFragment fragment;

    AboutCarFragment$18(final AboutCarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void gainStartEnd(final String order_type2, final String timestamp) {
        fragment.createOrder(order_type2, timestamp);
    }
}
