/*
 * Connects BusLineInfoActivity to its layout. It looks up each required view under a root view,
 * stores it in the activity's matching field and attaches click listeners that forward to
 * clickView. For seven clickable views it keeps its own reference, so that unbind can later detach
 * their listeners. Two of them, the collect image and the notice text, are also stored as activity
 * fields. unbind clears both the activity fields and these references. It may run only once per
 * binding.
 */
package com.brisalor.user.activity.bus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class BusLineInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind; that null is how a second unbind call is detected.
     */
    private BusLineInfoActivity target;

    /**
     * Held only so that unbind can remove the listeners; the activity never reads these.
     */
    private View imageCollectClickView;
    private View noticeClickView;
    private View cancelClickView;
    private View textCollectClickView;
    private View imgNoticeClickView;
    private View changeClickView;
    private View callClickView;

    public BusLineInfoActivity_ViewBinding(BusLineInfoActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's content
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    public BusLineInfoActivity_ViewBinding(final BusLineInfoActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or has the wrong
        // type, so a layout change that drops one of these ids fails at bind time instead of
        // later.
        target.bus_detail_line_name = Utils.findRequiredViewAsType(source, R.id.bus_detail_line_name, "field 'bus_detail_line_name'", TextView.class);
        target.bus_line_detail_from = Utils.findRequiredViewAsType(source, R.id.bus_line_detail_from, "field 'bus_line_detail_from'", TextView.class);
        target.bus_line_detail_to = Utils.findRequiredViewAsType(source, R.id.bus_line_detail_to, "field 'bus_line_detail_to'", TextView.class);
        target.bus_line_detail_time = Utils.findRequiredViewAsType(source, R.id.bus_line_detail_time, "field 'bus_line_detail_time'", TextView.class);
        target.bus_line_detail_price = Utils.findRequiredViewAsType(source, R.id.bus_line_detail_price, "field 'bus_line_detail_price'", TextView.class);
        // Needs the raw View first because this view is both a field and a click source; castView
        // then checks its type for the field.
        View view = Utils.findRequiredView(source, R.id.image_bus_line_detail_collect, "field 'image_bus_line_detail_collect' and method 'clickView'");
        target.image_bus_line_detail_collect = Utils.castView(view, R.id.image_bus_line_detail_collect, "field 'image_bus_line_detail_collect'", ImageView.class);
        imageCollectClickView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding, so a quick
        // double tap does not start two presenter requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        target.bus_line_detail_name = Utils.findRequiredViewAsType(source, R.id.bus_line_detail_name, "field 'bus_line_detail_name'", TextView.class);
        target.recycle_bus_line_detail_up_item = Utils.findRequiredViewAsType(source, R.id.recycle_bus_line_detail_up_item, "field 'recycle_bus_line_detail_up_item'", RecyclerView.class);
        target.recycle_bus_line_detail_bottom = Utils.findRequiredViewAsType(source, R.id.recycle_bus_line_detail_bottom, "field 'recycle_bus_line_detail_bottom'", RecyclerView.class);
        target.bus_about_time_yuqi = Utils.findRequiredViewAsType(source, R.id.bus_about_time_yuqi, "field 'bus_about_time_yuqi'", TextView.class);
        // The notice text is both a field and a click source, handled like the collect image.
        view = Utils.findRequiredView(source, R.id.bus_line_detail_notice, "field 'bus_line_detail_notice' and method 'clickView'");
        target.bus_line_detail_notice = Utils.castView(view, R.id.bus_line_detail_notice, "field 'bus_line_detail_notice'", TextView.class);
        noticeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        // The local view variable is reused, and views with no matching field are only wired for
        // clicks. The cancel button, the collect text, the notice icon, the direction switch and
        // the call button are bound this way.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'clickView'");
        cancelClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bus_line_detail_collect, "method 'clickView'");
        textCollectClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_bus_line_detail_notice, "method 'clickView'");
        imgNoticeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_bus_line_detail_change, "method 'clickView'");
        changeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bus_about_call, "method 'clickView'");
        callClickView = view;
        // Every listener forwards to the same clickView, which dispatches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BusLineInfoActivity target = this.target;
        if (null == target) {
            // A second unbind on the same binding fails here instead of dereferencing
            // already-cleared views.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that the binding counts as released even if a later step
        // throws.
        this.target = null;

        // After this point, any activity code that touches these fields sees null.
        target.bus_detail_line_name = null;
        target.bus_line_detail_from = null;
        target.bus_line_detail_to = null;
        target.bus_line_detail_time = null;
        target.bus_line_detail_price = null;
        target.image_bus_line_detail_collect = null;
        target.bus_line_detail_name = null;
        target.recycle_bus_line_detail_up_item = null;
        target.recycle_bus_line_detail_bottom = null;
        target.bus_about_time_yuqi = null;
        target.bus_line_detail_notice = null;

        // Removes each listener before dropping the reference, so a click that arrives later does
        // not reach clickView.
        imageCollectClickView.setOnClickListener(null);
        imageCollectClickView = null;
        noticeClickView.setOnClickListener(null);
        noticeClickView = null;
        cancelClickView.setOnClickListener(null);
        cancelClickView = null;
        textCollectClickView.setOnClickListener(null);
        textCollectClickView = null;
        imgNoticeClickView.setOnClickListener(null);
        imgNoticeClickView = null;
        changeClickView.setOnClickListener(null);
        changeClickView = null;
        callClickView.setOnClickListener(null);
        callClickView = null;
    }
}
