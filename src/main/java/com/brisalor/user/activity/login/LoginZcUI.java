/*
 * Builds the sentence in code from plain text and two ClickableSpans, each of which opens a web
 * page with its title. The tick box's state lives only in the checked field and is never saved or
 * restored. Each tap flips it, swaps the icon and reports the new value. No setter is provided for
 * the state, so the Listener is the only way to learn it.
 */
package com.brisalor.user.activity.login;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.brisalor.user.R;
import com.brisalor.user.activity.help.Urls;
import com.brisalor.user.util.AppUtils;

import java.lang.ref.WeakReference;

/**
 * The agreement tick box under the login form: "我已阅读并同意《用户协议》和《隐私政策》". It starts
 * unticked; each tap on the box flips it and tells the Listener. The two titles open their web
 * pages.
 */
public class LoginZcUI extends LinearLayout {

    private ImageView iv_login_zc_check;
    /**
     * Starts false, which matches an unticked icon in the layout, and only the box's click
     * listener changes it.
     */
    private boolean checked = false;
    private Listener listener;

    public LoginZcUI(Context context) {
        this(context, null);
    }

    public LoginZcUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true puts the layout's views inside this LinearLayout, so findViewById on
        // this view finds them.
        LayoutInflater.from(context).inflate(R.layout.view_login_zc, this, true);
        iv_login_zc_check = findViewById(R.id.iv_login_zc_check);
        TextView tv_login_zc_text = findViewById(R.id.tv_login_zc_text);

        SpannableStringBuilder text = new SpannableStringBuilder("我已阅读并同意");
        appendLink(text, "用户协议", Urls.URL_AGREEMENT_PASSENGER);
        text.append("和");
        appendLink(text, "隐私政策", Urls.PRIVACY_POLICY);
        tv_login_zc_text.setText(text);
        // Without a LinkMovementMethod the ClickableSpans would not receive taps.
        tv_login_zc_text.setMovementMethod(LinkMovementMethod.getInstance());

        iv_login_zc_check.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state flips before the icon and the listener, so both see the new value.
                checked = !checked;
                iv_login_zc_check.setImageResource(checked ? R.drawable.icon_checked_round : R.drawable.icon_unchecked_round);
                if (listener != null) {
                    listener.changeCheck(checked);
                }
            }
        });
    }

    private void appendLink(SpannableStringBuilder text, String title, String path) {
        // The span starts where the link text begins. For the first link, "我已阅读并同意" is 7
        // characters, so the span covers 7 to 13, the six characters of "《用户协议》" including the
        // brackets.
        int start = text.length();
        text.append("《").append(title).append("》");
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The address is a fixed base followed by the Urls path, and the link title
                // becomes the page title. The context is passed inside a WeakReference.
                new AppUtils().toWebPage("https://app.example/rest/manager" + path, title, new WeakReference<>(getContext()));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Links take the theme colour with no underline, so they stand out from the grey
                // text without looking like plain web links.
                ds.setColor(ContextCompat.getColor(getContext(), R.color.main_theme_color));
                ds.setUnderlineText(false);
            }
        }, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * A null listener is allowed, and taps then only flip the icon.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void changeCheck(boolean isCheck);
    }
}
