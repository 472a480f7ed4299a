/*
 * builder() inflates the layout and creates the dialog at 80% of the screen width, with cancel
 * only closing it. setMsg() prefills the field, and setSure() labels the sure button and wires its
 * listener. The listener gets the entered text through getTag() on the view it receives, which is
 * the sure button. The other methods all use views made in builder().
 */
package com.brisalor.user.view;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brisalor.user.R;

/**
 * Dialog with one text field, used to edit the nickname. The sure button puts the entered text
 * (trimmed) on the clicked view's tag, calls the listener and closes. Call builder() first.
 */
public class EditDialog {
    private final Activity activity;
    private Dialog dialog;
    private EditText et_edit_name;
    private TextView tv_edit_sure;

    public EditDialog(Activity activity) {
        this.activity = activity;
    }

    public EditDialog builder() {
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_edit_name, null);
        et_edit_name = view.findViewById(R.id.et_edit_name);
        tv_edit_sure = view.findViewById(R.id.tv_edit_sure);
        view.findViewById(R.id.tv_edit_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog = new Dialog(activity, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        if (dialog.getWindow() != null) {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            // 80% of the screen width, e.g. 864 px on a 1080 px screen.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    /**
     * Fills the field with msg (the current value), cursor at the end.
     */
    public EditDialog setMsg(String msg) {
        // A null msg leaves the field empty.
        et_edit_name.setText(msg == null ? "" : msg);
        et_edit_name.setSelection(et_edit_name.getText().length());
        return this;
    }

    public EditDialog setSure(String text, View.OnClickListener listener) {
        tv_edit_sure.setText(text);
        tv_edit_sure.setOnClickListener(v -> {
            // Set before the listener runs so it can read the text from v; for example, "  abc "
            // arrives as "abc".
            v.setTag(et_edit_name.getText().toString().trim());
            if (listener != null) listener.onClick(v);
            dialog.dismiss();
        });
        return this;
    }

    public void show() {
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }
}
