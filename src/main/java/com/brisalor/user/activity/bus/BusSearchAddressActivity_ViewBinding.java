/*
 * Wires BusSearchAddressActivity to its layout: it finds the input field, city label and result
 * list, forwards finished text edits to textChange, and forwards taps on the cancel button and
 * city row to clickView. The views and listeners it installs are kept in fields so unbind can
 * detach them and clear the activity's fields, and a second unbind throws.
 */
package com.brisalor.user.activity.bus;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class BusSearchAddressActivity_ViewBinding implements Unbinder {
    private BusSearchAddressActivity target;
    private View etInputView;
    private TextWatcher etInputTextWatcher;
    private View btnCancelView;
    private View llCityView;

    public BusSearchAddressActivity_ViewBinding(BusSearchAddressActivity target) {
        // Looks views up from the window's decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    public BusSearchAddressActivity_ViewBinding(BusSearchAddressActivity target, View source) {
        this.target = target;
        // The input view is looked up once and used both as the etInput field and as the source of
        // text events.
        View view = Utils.findRequiredView(source, R.id.et_input_addr, "field 'etInput' and method 'textChange'");
        target.etInput = Utils.castView(view, R.id.et_input_addr, "field 'etInput'", EditText.class);
        this.etInputView = view;
        this.etInputTextWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
            }

            public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
            }

            // Only afterTextChanged forwards, matching the AFTER_TEXT_CHANGED callback declared on
            // textChange.
            public void afterTextChanged(Editable p1) {
                target.textChange();
            }
        };
        ((TextView)view).addTextChangedListener(this.etInputTextWatcher);
        target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", AppCompatTextView.class);
        target.recycler_search = Utils.findRequiredViewAsType(source, R.id.recycler_search, "field 'recycler_search'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'clickView'");
        this.btnCancelView = view;
        // Both click targets share clickView, which tells them apart by view id; the debouncing
        // listener drops repeat taps in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_city, "method 'clickView'");
        this.llCityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BusSearchAddressActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.etInput = null;
            target.tv_city = null;
            target.recycler_search = null;
            ((TextView)this.etInputView).removeTextChangedListener(this.etInputTextWatcher);
            this.etInputTextWatcher = null;
            this.etInputView = null;
            this.btnCancelView.setOnClickListener(null);
            this.btnCancelView = null;
            this.llCityView.setOnClickListener(null);
            this.llCityView = null;
        }
    }
}
