/*
 * Follows ButterKnife's binding contract: the constructor writes each looked-up view into the
 * matching field of the activity and keeps the activity, and unbind later nulls those same fields
 * so the activity no longer holds its views. The activity's fields must be at least
 * package-visible for this class to assign them, and its layout must contain all twelve ids.
 */
package com.brisalor.user.activity.appointment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;
import com.brisalor.user.view.ListNameView;

/**
 * Binds the views and listeners of SelectCityActivity by id.
 * Each lookup throws if the id is missing from the layout or has another view type.
 */
public class SelectCityActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; it is null after unbind, which is how a second unbind is detected.
     */
    private SelectCityActivity target;

    /**
     * Binds against the window's decor view, so setContentView must already have run.
     */
    @UiThread
    public SelectCityActivity_ViewBinding(SelectCityActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectCityActivity_ViewBinding(SelectCityActivity target, View source) {
        // Stored first so that unbind can reach the same fields later.
        this.target = target;

        // The string argument only names the field in the exception message when a lookup fails.
        target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
        target.img_title_back = Utils.findRequiredViewAsType(source, R.id.img_title_back, "field 'img_title_back'", ImageView.class);
        target.edit_search = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'edit_search'", EditText.class);
        // A failed lookup throws out of the constructor; the fields assigned before it stay set
        // and the later ones stay unset.
        target.list_name = Utils.findRequiredViewAsType(source, R.id.list_name, "field 'list_name'", ListNameView.class);
        target.lay_search_name = Utils.findRequiredViewAsType(source, R.id.lay_search_name, "field 'lay_search_name'", LinearLayout.class);
        target.list_search_name = Utils.findRequiredViewAsType(source, R.id.list_search_name, "field 'list_search_name'", RecyclerView.class);
        target.list_city = Utils.findRequiredViewAsType(source, R.id.list_city, "field 'list_city'", RecyclerView.class);
        target.lay_all = Utils.findRequiredViewAsType(source, R.id.lay_all, "field 'lay_all'", FrameLayout.class);
        target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
        target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", AppCompatTextView.class);
        target.frame_text = Utils.findRequiredViewAsType(source, R.id.frame_text, "field 'frame_text'", AppCompatTextView.class);
        target.ln_position = Utils.findRequiredViewAsType(source, R.id.ln_position, "field 'ln_position'", LinearLayout.class);
    }

    /**
     * Works only once: a second call throws. Clears the bound fields and detaches the listeners.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the null check and the clearing work on one reference.
        SelectCityActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared first, so from here on any further unbind throws.
            this.target = null;
            // Nulling the fields drops the activity's references to its views; using them after
            // unbind gives a NullPointerException.
            target.img_back = null;
            target.img_title_back = null;
            target.edit_search = null;
            target.list_name = null;
            target.lay_search_name = null;
            target.list_search_name = null;
            target.list_city = null;
            target.lay_all = null;
            target.rl_title = null;
            target.text_title = null;
            target.frame_text = null;
            target.ln_position = null;
        }
    }
}
