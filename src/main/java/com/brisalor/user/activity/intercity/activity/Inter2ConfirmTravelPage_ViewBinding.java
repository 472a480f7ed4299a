/*
 * Binds the Inter2ConfirmTravelPage views to its fields with ButterKnife and sends clicks on six
 * views to the page's click and clickView handlers. The constructor looks up each view by id under
 * a root view and stores it in the page's field. For each clickable view it also keeps a private
 * reference, so unbind can detach that listener later. unbind undoes this work: it nulls every
 * page field and clears each stored listener. It can run only once per binding, because it drops
 * its target reference first.
 */
package com.brisalor.user.activity.intercity.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.brisalor.user.R;
import com.brisalor.user.activity.intercity.view.ChoiceCarGroupView;
import com.brisalor.user.view.ChoicePersonNumView;
import com.brisalor.user.view.ChoiceTimeView_15;

public class Inter2ConfirmTravelPage_ViewBinding implements Unbinder {
  /**
   * Page whose fields are filled here; unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private Inter2ConfirmTravelPage target;

  /**
   * Each of these six view fields is held only so unbind can remove the click listener set on that
   * view. rl_select_start, rl_select_end, ll_time and rl_select_group are kept by no other field
   * in this binding.
   */
  private View view2131296843;

  private View view2131297222;

  private View view2131296720;

  private View view2131296727;

  private View view2131296631;

  private View view2131296633;

  /**
   * Uses the activity's decor view as the search root, so the page's content view must already be
   * set; otherwise the first required lookup throws.
   */
  public Inter2ConfirmTravelPage_ViewBinding(Inter2ConfirmTravelPage target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws IllegalStateException naming the quoted field or method when the
   * id is absent, and the AsType and castView variants also throw when the view has another class.
   * A layout change that drops or retypes one of these views therefore fails at bind time, and the
   * fields after it stay unset.
   */
  public Inter2ConfirmTravelPage_ViewBinding(final Inter2ConfirmTravelPage target, View source) {
    this.target = target;

    View view;
    target.tv_from = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tv_from'", AppCompatTextView.class);
    target.tv_to = Utils.findRequiredViewAsType(source, R.id.tv_to, "field 'tv_to'", AppCompatTextView.class);
    target.inter_chengche_time = Utils.findRequiredViewAsType(source, R.id.inter_chengche_time, "field 'inter_chengche_time'", AppCompatTextView.class);
    target.inter_ren = Utils.findRequiredViewAsType(source, R.id.inter_ren, "field 'inter_ren'", AppCompatTextView.class);
    target.recycle_inter_2_order_confirm = Utils.findRequiredViewAsType(source, R.id.recycle_inter_2_order_confirm, "field 'recycle_inter_2_order_confirm'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    // rl_choice_person is stored untyped, and the same object goes into both the page field and
    // view2131296843.
    view = Utils.findRequiredView(source, R.id.rl_choice_person, "field 'rl_choice_person' and method 'click'");
    target.rl_choice_person = view;
    view2131296843 = view;
    // The anonymous listener captures target, so the view keeps the page reachable until unbind
    // clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.view_person = Utils.findRequiredView(source, R.id.view_person, "field 'view_person'");
    target.choiceTimeview = Utils.findRequiredViewAsType(source, R.id.choiceTimeview, "field 'choiceTimeview'", ChoiceTimeView_15.class);
    target.choicePersonView = Utils.findRequiredViewAsType(source, R.id.choicePersonView, "field 'choicePersonView'", ChoicePersonNumView.class);
    target.img_time_xuanze = Utils.findRequiredView(source, R.id.img_time_xuanze, "field 'img_time_xuanze'");
    // inter2_order carries two handlers: clickView runs before click on each tap, and if clickView
    // throws, click is skipped.
    view = Utils.findRequiredView(source, R.id.inter2_order, "field 'inter2_order', method 'clickView', and method 'click'");
    target.inter2_order = Utils.castView(view, R.id.inter2_order, "field 'inter2_order'", TextView.class);
    view2131297222 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
        target.click(p0);
      }
    });
    target.tv_group_name = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tv_group_name'", AppCompatTextView.class);
    target.choiceCarGroupView = Utils.findRequiredViewAsType(source, R.id.choiceCarGroupView, "field 'choiceCarGroupView'", ChoiceCarGroupView.class);
    // The four views bound from here on get listeners but no page field; the page sees them only
    // as the View argument passed to click.
    view = Utils.findRequiredView(source, R.id.rl_select_start, "method 'click'");
    view2131296720 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_end, "method 'click'");
    view2131296727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_time, "method 'click'");
    view2131296631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_select_group, "method 'click'");
    view2131296633 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Call at most once per binding; afterwards every bound page field reads null.
   */
  @Override
  public void unbind() {
    Inter2ConfirmTravelPage target = this.target;
    // Reading and clearing target before touching any field makes a second call throw without side
    // effects.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_from = null;
    target.tv_to = null;
    target.inter_chengche_time = null;
    target.inter_ren = null;
    target.recycle_inter_2_order_confirm = null;
    target.refreshLayout = null;
    target.rl_choice_person = null;
    target.view_person = null;
    target.choiceTimeview = null;
    target.choicePersonView = null;
    target.img_time_xuanze = null;
    target.inter2_order = null;
    target.tv_group_name = null;
    target.choiceCarGroupView = null;

    // Listeners are removed, not just dropped, because each one holds the page; a view that
    // outlived the binding would otherwise keep the page alive.
    view2131296843.setOnClickListener(null);
    view2131296843 = null;
    view2131297222.setOnClickListener(null);
    view2131297222 = null;
    view2131296720.setOnClickListener(null);
    view2131296720 = null;
    view2131296727.setOnClickListener(null);
    view2131296727 = null;
    view2131296631.setOnClickListener(null);
    view2131296631 = null;
    view2131296633.setOnClickListener(null);
    view2131296633 = null;
  }
}
