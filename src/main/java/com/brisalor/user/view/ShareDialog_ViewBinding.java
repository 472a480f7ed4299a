/*
 * Binds ShareDialog's share_image field and routes taps on the close, weixin and pengyouquan views
 * to clickView, and unbind undoes it all. The one-argument constructor looks views up under the
 * window's decor view; ButterKnife.bind(this, view) in ShareDialog reaches the two-argument form
 * with the inflated layout.
 */
package com.brisalor.user.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class ShareDialog_ViewBinding implements Unbinder {
    private ShareDialog target;

    private View viewDialogClose;
    private View viewWeixin;
    private View viewPengyouquan;

    public ShareDialog_ViewBinding(ShareDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public ShareDialog_ViewBinding(final ShareDialog target, View source) {
        this.target = target;

        View view;
        target.share_image = Utils.findRequiredViewAsType(source, R.id.share_image, "field 'share_image'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.dialog_close, "method 'clickView'");
        viewDialogClose = view;
        // Debouncing listeners drop rapid repeat clicks, so a fast double tap reaches clickView
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ln_weixin, "method 'clickView'");
        viewWeixin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ln_pengyouquan, "method 'clickView'");
        viewPengyouquan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickView(v);
            }
        });
    }

    @Override
    public void unbind() {
        ShareDialog target = this.target;
        // A second unbind throws, because target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.share_image = null;

        // Listeners are removed before the references are dropped so the views no longer call into
        // the dialog.
        viewDialogClose.setOnClickListener(null);
        viewDialogClose = null;
        viewWeixin.setOnClickListener(null);
        viewWeixin = null;
        viewPengyouquan.setOnClickListener(null);
        viewPengyouquan = null;
    }
}
