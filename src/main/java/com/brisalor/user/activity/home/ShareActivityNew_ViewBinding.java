/*
 * Connects a ShareActivityNew screen to its layout. The two-argument constructor looks up each
 * required view under a root. It stores thirteen of them into the activity's fields and routes
 * taps on eight more views to the activity's clickView. The tap targets are kept in this object's
 * own fields because unbind must reach them later to detach their listeners. unbind nulls the
 * activity's view fields and detaches and drops the eight listeners; a second call throws because
 * the target reference is cleared first.
 */
package com.brisalor.user.activity.home;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class ShareActivityNew_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private ShareActivityNew target;

  /**
   * This and the View fields below hold only the tap targets, which no activity field receives;
   * unbind needs them to remove the listeners.
   */
  private View lnInvitPassenger;

  private View lnInvitDriver;

  private View back;

  private View lnDriverPoster;

  private View lnPassengerPoster;

  private View inviteInProgress;

  private View inviteInOver;

  private View inviteInLose;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content must already be set
   * when this runs, or the required lookups fail.
   */
  public ShareActivityNew_ViewBinding(ShareActivityNew target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id; an id absent under it makes the lookup throw, with
   * the description string naming the field or method.
   */
  public ShareActivityNew_ViewBinding(final ShareActivityNew target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also checks the view's class, so a layout declaring a different
    // widget for this id fails here rather than at first use.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.inviting_recycler, "field 'recyclerView'", RecyclerView.class);
    target.tv_invite_in_progress = Utils.findRequiredViewAsType(source, R.id.tv_invite_in_progress, "field 'tv_invite_in_progress'", AppCompatTextView.class);
    target.view_invite_in_progress = Utils.findRequiredView(source, R.id.view_invite_in_progress, "field 'view_invite_in_progress'");
    target.tv_invite_in_over = Utils.findRequiredViewAsType(source, R.id.tv_invite_in_over, "field 'tv_invite_in_over'", AppCompatTextView.class);
    target.view_invite_in_over = Utils.findRequiredView(source, R.id.view_invite_in_over, "field 'view_invite_in_over'");
    target.tv_invite_in_lose = Utils.findRequiredViewAsType(source, R.id.tv_invite_in_lose, "field 'tv_invite_in_lose'", AppCompatTextView.class);
    target.view_invite_in_lose = Utils.findRequiredView(source, R.id.view_invite_in_lose, "field 'view_invite_in_lose'");
    target.rl_top = Utils.findRequiredView(source, R.id.rl_top, "field 'rl_top'");
    target.referenceCount = Utils.findRequiredViewAsType(source, R.id.referenceCount, "field 'referenceCount'", AppCompatTextView.class);
    target.rewardMoney = Utils.findRequiredViewAsType(source, R.id.rewardMoney, "field 'rewardMoney'", AppCompatTextView.class);
    target.rewardCouponCount = Utils.findRequiredViewAsType(source, R.id.rewardCouponCount, "field 'rewardCouponCount'", AppCompatTextView.class);
    target.image_top = Utils.findRequiredViewAsType(source, R.id.image_top, "field 'image_top'", ImageView.class);
    target.end_time = Utils.findRequiredViewAsType(source, R.id.end_time, "field 'end_time'", AppCompatTextView.class);
    // Tap-only binding: the view is found, remembered in a private field and given a listener, and
    // no activity field receives it.
    view = Utils.findRequiredView(source, R.id.ln_invit_passenger, "method 'clickView'");
    lnInvitPassenger = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a double tap reaches clickView once;
    // all eight targets share clickView, which receives the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_invit_driver, "method 'clickView'");
    lnInvitDriver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'clickView'");
    back = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_driver_poster, "method 'clickView'");
    lnDriverPoster = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln_passenger_poster, "method 'clickView'");
    lnPassengerPoster = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    // The invite_in_progress, invite_in_over and invite_in_lose containers also go to clickView;
    // their text and indicator children were bound above as fields.
    view = Utils.findRequiredView(source, R.id.invite_in_progress, "method 'clickView'");
    inviteInProgress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_in_over, "method 'clickView'");
    inviteInOver = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_in_lose, "method 'clickView'");
    inviteInLose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickView(v);
      }
    });
  }

  /**
   * Copies the target to a local before clearing the field, so the activity's fields can still be
   * nulled while any later call sees null and throws.
   */
  @Override
  public void unbind() {
    ShareActivityNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling drops the activity's references to its view tree; activity code that runs after
    // unbind must not touch these fields.
    target.recyclerView = null;
    target.tv_invite_in_progress = null;
    target.view_invite_in_progress = null;
    target.tv_invite_in_over = null;
    target.view_invite_in_over = null;
    target.tv_invite_in_lose = null;
    target.view_invite_in_lose = null;
    target.rl_top = null;
    target.referenceCount = null;
    target.rewardMoney = null;
    target.rewardCouponCount = null;
    target.image_top = null;
    target.end_time = null;

    // Each listener is removed before its view field is dropped, because the anonymous listeners
    // hold the activity and would keep it reachable from the views.
    lnInvitPassenger.setOnClickListener(null);
    lnInvitPassenger = null;
    lnInvitDriver.setOnClickListener(null);
    lnInvitDriver = null;
    back.setOnClickListener(null);
    back = null;
    lnDriverPoster.setOnClickListener(null);
    lnDriverPoster = null;
    lnPassengerPoster.setOnClickListener(null);
    lnPassengerPoster = null;
    inviteInProgress.setOnClickListener(null);
    inviteInProgress = null;
    inviteInOver.setOnClickListener(null);
    inviteInOver = null;
    inviteInLose.setOnClickListener(null);
    inviteInLose = null;
  }
}
