/*
 * A ButterKnife binding class for AboutChauffeurView. The constructor looks up each annotated
 * field by id in the source view, casts it to the field type and stores it on the target. It then
 * attaches a debouncing click listener to each of the six clickable views, and each listener
 * forwards the tapped view to target.clickView. unbind reverses all of this and may be called once
 * per binding.
 */
package com.brisalor.user.fragment.main.chauffeur;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class AboutChauffeurView_ViewBinding implements Unbinder {
  private AboutChauffeurView target;

  private View ivChauffeurDeleteView;
  private View lnChauffeurTimeView;
  private View chauffeurDjView;
  private View llChauffeurCallView;
  private View ln1View;
  private View layoutChauffeurThanksView;

  public AboutChauffeurView_ViewBinding(AboutChauffeurView target) {
    // Uses the target itself as the view tree to search, whereas AboutChauffeurView binds against
    // its inflated child through the two-argument form.
    this(target, target);
  }

  /**
   * Every lookup here is required: a missing id throws, and the quoted description names the field
   * or method in that error.
   */
  public AboutChauffeurView_ViewBinding(final AboutChauffeurView target, View source) {
    this.target = target;

    View view;
    target.tv_chauffeur_estimate = Utils.findRequiredViewAsType(source, R.id.tv_chauffeur_estimate, "field 'tv_chauffeur_estimate'", AppCompatTextView.class);
    target.tv_chauffeur_time = Utils.findRequiredViewAsType(source, R.id.tv_chauffeur_time, "field 'tv_chauffeur_time'", AppCompatTextView.class);
    target.tv_chauffeur_instead = Utils.findRequiredViewAsType(source, R.id.tv_chauffeur_instead, "field 'tv_chauffeur_instead'", AppCompatTextView.class);
    // This view is both a bound field and a click target, so it is looked up once, cast for the
    // field and then given a listener.
    view = Utils.findRequiredView(source, R.id.iv_chauffeur_delete, "field 'iv_chauffeur_delete' and method 'clickView'");
    target.iv_chauffeur_delete = Utils.castView(view, R.id.iv_chauffeur_delete, "field 'iv_chauffeur_delete'", ImageView.class);
    // Each clickable view is kept in a field so unbind can detach its listener later.
    ivChauffeurDeleteView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // debounced, which guards against double taps opening things twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickView(clicked);
      }
    });
    target.chauffeur_discount = Utils.findRequiredViewAsType(source, R.id.chauffeur_discount, "field 'chauffeur_discount'", AppCompatTextView.class);
    target.tv_chauffeur_thanks = Utils.findRequiredViewAsType(source, R.id.tv_chauffeur_thanks, "field 'tv_chauffeur_thanks'", AppCompatTextView.class);
    // The views found from here on only receive clicks and are not stored on the target.
    view = Utils.findRequiredView(source, R.id.ln_chauffeur_time, "method 'clickView'");
    lnChauffeurTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.chauffeur_dj, "method 'clickView'");
    chauffeurDjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chauffeur_call, "method 'clickView'");
    llChauffeurCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ln1, "method 'clickView'");
    ln1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_chauffeur_thanks, "method 'clickView'");
    layoutChauffeurThanksView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickView(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AboutChauffeurView target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the target's references to the views.
    target.tv_chauffeur_estimate = null;
    target.tv_chauffeur_time = null;
    target.tv_chauffeur_instead = null;
    target.iv_chauffeur_delete = null;
    target.chauffeur_discount = null;
    target.tv_chauffeur_thanks = null;

    // Listeners are detached so the views no longer hold the anonymous classes, and through them
    // the target.
    ivChauffeurDeleteView.setOnClickListener(null);
    ivChauffeurDeleteView = null;
    lnChauffeurTimeView.setOnClickListener(null);
    lnChauffeurTimeView = null;
    chauffeurDjView.setOnClickListener(null);
    chauffeurDjView = null;
    llChauffeurCallView.setOnClickListener(null);
    llChauffeurCallView = null;
    ln1View.setOnClickListener(null);
    ln1View = null;
    layoutChauffeurThanksView.setOnClickListener(null);
    layoutChauffeurThanksView = null;
  }
}
