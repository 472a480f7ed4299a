/*
 * Builds on CustomDialog: the constructor registers this dialog as its own ChildBottomApi, so
 * gainContentView supplies the body. builder then sets the title and the two buttons. The consent
 * flag that show(Activity) checks is kept by AppInit, and the "同意" button writes it through
 * appInit. The two inline links do not leave the dialog themselves; they hand the title to the
 * Callback.
 */
package com.brisalor.user.activity.login;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.brisalor.user.R;
import com.brisalor.user.travel.view.CustomDialog;

/**
 * First-run consent to the user agreement and the privacy policy. "同意" remembers the consent and
 * goes on (Callback.setPermission), "不同意" lets the caller close the app (refusePermission), and
 * the two titles in the text open their pages (toPermissionTip with "用户协议" or "隐私政策").
 * Once agreed, show(Activity) shows nothing and returns false.
 */
public class PermissionDialog extends CustomDialog implements CustomDialog.ChildBottomApi {

    private static final String TITLE_AGREEMENT = "用户协议";
    private static final String TITLE_PRIVACY = "隐私政策";

    /**
     * It must not be null, because both buttons and both links call it directly.
     */
    private final Callback callback;

    public PermissionDialog(Activity activity, Callback callback) {
        super(activity);
        this.callback = callback;
        // This registration must come before the dialog is built or shown, so the base class can
        // get the content view.
        setChildBottomApi(this);
    }

    public PermissionDialog builder(Activity activity) {
        // false is passed to the base builder, and callers choose whether the dialog can be
        // dismissed with setCancelable.
        super.builder(false);
        setTitle("用户协议与隐私政策");
        setNegativeButton("不同意", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refusing records nothing, so the next start shows the dialog again.
                callback.refusePermission();
            }
        });
        setPositiveButton("同意", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Consent is recorded and the app set up before the Callback runs, so
                // setPermission already sees isAgree() as true.
                AppInit.getInstance().appInit("agree");
                callback.setPermission();
            }
        });
        return this;
    }

    public PermissionDialog setCancelable(boolean cancelable) {
        setDialogCancelAble(cancelable);
        return this;
    }

    /**
     * Shows the dialog unless the user has agreed before. Returns whether it is shown.
     */
    public boolean show(Activity activity) {
        // This check is what makes the dialog appear once. After consent, callers get false and go
        // on without waiting for it.
        if (AppInit.getInstance().isAgree()) {
            return false;
        }
        show();
        return true;
    }

    @Override
    public View gainContentView() {
        // A null parent is passed because the base dialog places the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_permission_content, null);
        TextView tv = view.findViewById(R.id.tv_permission_content);
        SpannableStringBuilder text = new SpannableStringBuilder();
        text.append("欢迎使用！我们非常重视您的个人信息和隐私保护。在您使用本应用前，请仔细阅读");
        appendLink(text, TITLE_AGREEMENT);
        text.append("和");
        appendLink(text, TITLE_PRIVACY);
        text.append("。为向您提供约车、定位等服务，我们会按照上述协议收集和使用您的位置、设备等必要信息。点击“同意”即表示您已阅读并同意上述协议。");
        tv.setText(text);
        // Without a LinkMovementMethod the two title spans would not receive taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        return view;
    }

    private void appendLink(SpannableStringBuilder text, String title) {
        int start = text.length();
        // The span covers the brackets too, so a tap anywhere on "《用户协议》" counts.
        text.append("《").append(title).append("》");
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The title passed is one of the two constants, which is how the caller tells the
                // pages apart.
                callback.toPermissionTip(title);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // context is the base dialog's field, the activity passed to the constructor.
                ds.setColor(ContextCompat.getColor(context, R.color.main_theme_color));
                ds.setUnderlineText(false);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public interface Callback {
        /** The user agreed. */
        void setPermission();

        /** The user tapped the page with this title ("用户协议" or "隐私政策"). */
        void toPermissionTip(String title);

        /** The user refused. */
        void refusePermission();
    }
}
