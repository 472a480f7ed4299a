/*
 * Builds the module screen in onCreate: the common layout, no shared title bar, and a fragment in
 * common_module_content. After recreation the fragment comes from the subclass's
 * getFragment(Bundle); otherwise it comes from getFragment(). setTitle records each title in
 * currentModuleTitle before passing it on. The title bar's back button goes through goBack, which
 * a subclass may override.
 */
package com.brisalor.user.activity.base;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.brisalor.user.R;

/**
 * Hosts one module (ride booking, airport or station transfer, intercity) as a fragment that
 * fills the screen. The fragment draws its own title bar, so the shared one is hidden; the module
 * title set with setTitle is kept in currentModuleTitle for the fragment to show.
 */
public abstract class CommonModuleActivity extends BaseActivity {

    /**
     * The title last given to setTitle; "" until then.
     */
    protected String currentModuleTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_module);
        hideTitleBar();
        Fragment fragment = null;
        // After recreation the fragment manager already holds the fragment; the subclass finds it
        // again under its own key.
        if (savedInstanceState != null) {
            fragment = getFragment(savedInstanceState);
        }
        // Null on a fresh start, or when the subclass finds no saved fragment; replace then swaps
        // out anything already in the container.
        if (fragment == null) {
            fragment = getFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.common_module_content, fragment)
                    .commit();
        }
    }

    /**
     * The module's fragment for a fresh start.
     */
    protected abstract Fragment getFragment();

    /**
     * The fragment saved in onSaveInstanceState, or null when none was saved.
     */
    protected abstract Fragment getFragment(Bundle savedInstanceState);

    @Override
    public void setTitle(CharSequence title) {
        // A null title is stored as "", so this path never leaves null in currentModuleTitle.
        currentModuleTitle = title == null ? "" : title.toString();
        super.setTitle(title);
    }

    /**
     * What the back button of the title bar does: close the module.
     */
    protected void goBack() {
        finish();
    }

    @Override
    protected void HandleTitleBarEvent(TitleBar titleBar, View v) {
        if (titleBar == TitleBar.LEFT) {
            goBack();
        }
    }
}
