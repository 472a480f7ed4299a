/*
 * Butter Knife binding for NetOrderEvaluateDialog.EvaluateAdapter.EvaluteHolder: the constructor
 * finds one text view under source and stores it in tv_evalute; unbind() sets it back to null.
 */
package com.brisalor.user.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brisalor.user.R;

/**
 * Binds the views and listeners of EvaluteHolder by id.
 * Each lookup throws if the id is missing from the layout or has another view type.
 */
public class NetOrderEvaluateDialog$EvaluateAdapter$EvaluteHolder_ViewBinding implements Unbinder {
    private NetOrderEvaluateDialog.EvaluateAdapter.EvaluteHolder target;

    @UiThread
    public NetOrderEvaluateDialog$EvaluateAdapter$EvaluteHolder_ViewBinding(NetOrderEvaluateDialog.EvaluateAdapter.EvaluteHolder target, View source) {
        this.target = target;

        // Only this one field is bound; the quoted text names it in the error message when the
        // lookup fails.
        target.tv_evalute = Utils.findRequiredViewAsType(source, R.id.tv_evalute, "field 'tv_evalute'", AppCompatTextView.class);
    }

    /**
     * Works only once: a second call throws. Clears the bound fields and detaches the listeners.
     */
    @Override
    @CallSuper
    public void unbind() {
        NetOrderEvaluateDialog.EvaluateAdapter.EvaluteHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling the stored target first is what makes the check above reject a second
            // unbind().
            this.target = null;
            target.tv_evalute = null;
        }
    }
}
