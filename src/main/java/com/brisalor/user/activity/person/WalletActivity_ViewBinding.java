/*
 * Wires a WalletActivity to its layout: the two-argument constructor looks up ten views by id,
 * stores them in the activity's fields and routes clicks on tv_charge to viewClick, and unbind
 * reverses this. The one-argument constructor searches the window's decor view, so it only finds
 * the views after the activity's content view is set. The private tvChargeView copy lets unbind
 * still detach the listener after the activity's own field has been set to null.
 */
package com.brisalor.user.activity.person;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.brisalor.user.R;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  private View tvChargeView;

  public WalletActivity_ViewBinding(WalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing under source, or for the typed lookups if the view
    // is not of the given class; the quoted text names the field in that error.
    target.tv_ye = Utils.findRequiredViewAsType(source, R.id.tv_ye, "field 'tv_ye'", AppCompatTextView.class);
    target.tv_ljcz_value = Utils.findRequiredViewAsType(source, R.id.tv_ljcz_value, "field 'tv_ljcz_value'", AppCompatTextView.class);
    target.tv_ljzs_value = Utils.findRequiredViewAsType(source, R.id.tv_ljzs_value, "field 'tv_ljzs_value'", AppCompatTextView.class);
    target.tv_ljjlj_value = Utils.findRequiredViewAsType(source, R.id.tv_ljjlj_value, "field 'tv_ljjlj_value'", AppCompatTextView.class);
    target.rl_wallet = Utils.findRequiredViewAsType(source, R.id.rl_wallet, "field 'rl_wallet'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.wallet_empty = Utils.findRequiredView(source, R.id.wallet_empty, "field 'wallet_empty'");
    target.ln_wallet_bottom = Utils.findRequiredView(source, R.id.ln_wallet_bottom, "field 'ln_wallet_bottom'");
    target.iv_wallet_up = Utils.findRequiredViewAsType(source, R.id.iv_wallet_up, "field 'iv_wallet_up'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_charge, "field 'tv_charge' and method 'viewClick'");
    target.tv_charge = view;
    tvChargeView = view;
    // The anonymous listener holds the activity, so the activity stays reachable from this view
    // until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WalletActivity target = this.target;
    // A second unbind fails here instead of clearing twice; target is nulled before the fields so
    // any later call also hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_ye = null;
    target.tv_ljcz_value = null;
    target.tv_ljzs_value = null;
    target.tv_ljjlj_value = null;
    target.rl_wallet = null;
    target.smartRefreshLayout = null;
    target.wallet_empty = null;
    target.ln_wallet_bottom = null;
    target.iv_wallet_up = null;
    target.tv_charge = null;

    tvChargeView.setOnClickListener(null);
    tvChargeView = null;
  }
}
