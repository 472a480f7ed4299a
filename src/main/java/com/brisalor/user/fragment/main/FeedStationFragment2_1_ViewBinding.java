/*
 * Connects the station fragment's views to its fields and its tap handler, on top of the base
 * fragment binding. The constructor first lets the base binding attach its own views, then finds
 * each view here by id and stores it on the fragment. Eleven of these views get a debounced click
 * listener that hands the tapped view to clickView. The private View fields keep those eleven so
 * unbind can detach their listeners later. unbind clears this class's references before calling
 * the base unbind, and a second call throws.
 */
package com.brisalor.user.fragment.main;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brisalor.user.R;

public class FeedStationFragment2_1_ViewBinding extends FeedBaseFragment_ViewBinding {
  /**
   * The fragment being bound. unbind sets it to null, and the null check there uses this to reject
   * a second call.
   */
  private FeedStationFragment2_1 target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners. A view that also has
   * a fragment field is still kept, because unbind nulls the fragment's fields before it reaches
   * the listeners.
   */
  private View feedStationJjView;

  private View feedStationSjView;

  private View tvFeedStationToView;

  private View tvFeedStationSendFromView;

  private View tvChoiceStationView;

  private View tvSendToStationView;

  private View llStationSendCityView;

  private View llStationToCityView;

  private View moduleIvBackView;

  private View feedStationMapSendView;

  private View feedStationMapPickView;

  public FeedStationFragment2_1_ViewBinding(FeedStationFragment2_1 target, View source) {
    // The base binding runs first, so views it assigns on the shared fragment exist before this
    // subclass adds its own. If it throws, nothing below runs.
    super(target, source);

    this.target = target;

    // Utils.findRequiredView throws an IllegalStateException naming the quoted field when the id
    // is absent from source. A layout missing any of these ids therefore fails at bind time
    // instead of leaving a null field.
    target.rl_module_title = Utils.findRequiredView(source, R.id.rl_module_title, "field 'rl_module_title'");
    View view;
    // One local view is reused for every clickable lookup. Each result is stored both on the
    // fragment and in its private field, and the description names both uses so a failure message
    // says what needed the view.
    view = Utils.findRequiredView(source, R.id.feed_station_jj, "field 'feed_station_jj' and method 'clickView'");
    target.feed_station_jj = view;
    feedStationJjView = view;
    // Every listener in this constructor calls the same clickView with the tapped view, so
    // clickView must tell the controls apart by view id. DebouncingOnClickListener drops a tap
    // that arrives before the main thread has re-enabled it after the previous one, so a quick
    // double tap reaches clickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_station_sj, "field 'feed_station_sj' and method 'clickView'");
    target.feed_station_sj = view;
    feedStationSjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    // The divider lines and the containers below are bound as plain fields with no listener.
    target.feed_station_line_jj = Utils.findRequiredView(source, R.id.feed_station_line_jj, "field 'feed_station_line_jj'");
    target.feed_station_line_sj = Utils.findRequiredView(source, R.id.feed_station_line_sj, "field 'feed_station_line_sj'");
    // findRequiredViewAsType also casts to the given class and throws if the view with that id is
    // of another type.
    target.rl_feed_station_content_jj = Utils.findRequiredViewAsType(source, R.id.rl_feed_station_content_jj, "field 'rl_feed_station_content_jj'", ViewGroup.class);
    target.rl_feed_station_from = Utils.findRequiredView(source, R.id.rl_feed_station_from, "field 'rl_feed_station_from'");
    target.rl_feed_station_to = Utils.findRequiredView(source, R.id.rl_feed_station_to, "field 'rl_feed_station_to'");
    target.ll_feed_station_send = Utils.findRequiredViewAsType(source, R.id.ll_feed_station_send, "field 'll_feed_station_send'", ViewGroup.class);
    target.rl_feed_station_send_from = Utils.findRequiredViewAsType(source, R.id.rl_feed_station_send_from, "field 'rl_feed_station_send_from'", ViewGroup.class);
    target.rl_feed_station_send_to = Utils.findRequiredViewAsType(source, R.id.rl_feed_station_send_to, "field 'rl_feed_station_send_to'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.tv_feed_station_to, "field 'tv_feed_station_to' and method 'clickView'");
    // The view found above is cast in a separate step. The fragment field gets the
    // AppCompatTextView type, while tvFeedStationToView keeps the untyped reference that unbind
    // needs.
    target.tv_feed_station_to = Utils.castView(view, R.id.tv_feed_station_to, "field 'tv_feed_station_to'", AppCompatTextView.class);
    tvFeedStationToView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feed_station_send_from, "field 'tv_feed_station_send_from' and method 'clickView'");
    target.tv_feed_station_send_from = Utils.castView(view, R.id.tv_feed_station_send_from, "field 'tv_feed_station_send_from'", AppCompatTextView.class);
    tvFeedStationSendFromView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.module_title = Utils.findRequiredViewAsType(source, R.id.module_title, "field 'module_title'", AppCompatTextView.class);
    target.tv_send_city = Utils.findRequiredViewAsType(source, R.id.tv_send_city, "field 'tv_send_city'", AppCompatTextView.class);
    target.tv_receive_city = Utils.findRequiredViewAsType(source, R.id.tv_receive_city, "field 'tv_receive_city'", AppCompatTextView.class);
    // The id tv_choice_station is bound to the fragment field tv_pick_up_choice_station. Because
    // the names differ, search for both when changing the layout.
    view = Utils.findRequiredView(source, R.id.tv_choice_station, "field 'tv_pick_up_choice_station' and method 'clickView'");
    target.tv_pick_up_choice_station = Utils.castView(view, R.id.tv_choice_station, "field 'tv_pick_up_choice_station'", AppCompatTextView.class);
    tvChoiceStationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_to_station, "field 'tv_send_to_station' and method 'clickView'");
    target.tv_send_to_station = Utils.castView(view, R.id.tv_send_to_station, "field 'tv_send_to_station'", AppCompatTextView.class);
    tvSendToStationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.pick_up_center = Utils.findRequiredViewAsType(source, R.id.pick_up_center, "field 'pick_up_center'", ViewGroup.class);
    target.send_center = Utils.findRequiredViewAsType(source, R.id.send_center, "field 'send_center'", ViewGroup.class);
    // From here on the views get only a listener and no fragment field. clickView can reach them
    // only through the View it is passed.
    view = Utils.findRequiredView(source, R.id.ll_station_send_city, "method 'clickView'");
    llStationSendCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_station_to_city, "method 'clickView'");
    llStationToCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.module_iv_back, "method 'clickView'");
    moduleIvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_station_map_send, "method 'clickView'");
    feedStationMapSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feed_station_map_pick, "method 'clickView'");
    feedStationMapPickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Taking a local copy lets this.target be cleared right after the check. Any later unbind then
    // throws instead of touching released views.
    FeedStationFragment2_1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the view tree. This lets the views be
    // freed while the fragment object itself stays alive.
    target.rl_module_title = null;
    target.feed_station_jj = null;
    target.feed_station_sj = null;
    target.feed_station_line_jj = null;
    target.feed_station_line_sj = null;
    target.rl_feed_station_content_jj = null;
    target.rl_feed_station_from = null;
    target.rl_feed_station_to = null;
    target.ll_feed_station_send = null;
    target.rl_feed_station_send_from = null;
    target.rl_feed_station_send_to = null;
    target.tv_feed_station_to = null;
    target.tv_feed_station_send_from = null;
    target.module_title = null;
    target.tv_send_city = null;
    target.tv_receive_city = null;
    target.tv_pick_up_choice_station = null;
    target.tv_send_to_station = null;
    target.pick_up_center = null;
    target.send_center = null;

    // Each listener is removed before its reference is dropped. Every anonymous listener captures
    // target, so a listener left on a view would keep the fragment reachable from it.
    feedStationJjView.setOnClickListener(null);
    feedStationJjView = null;
    feedStationSjView.setOnClickListener(null);
    feedStationSjView = null;
    tvFeedStationToView.setOnClickListener(null);
    tvFeedStationToView = null;
    tvFeedStationSendFromView.setOnClickListener(null);
    tvFeedStationSendFromView = null;
    tvChoiceStationView.setOnClickListener(null);
    tvChoiceStationView = null;
    tvSendToStationView.setOnClickListener(null);
    tvSendToStationView = null;
    llStationSendCityView.setOnClickListener(null);
    llStationSendCityView = null;
    llStationToCityView.setOnClickListener(null);
    llStationToCityView = null;
    moduleIvBackView.setOnClickListener(null);
    moduleIvBackView = null;
    feedStationMapSendView.setOnClickListener(null);
    feedStationMapSendView = null;
    feedStationMapPickView.setOnClickListener(null);
    feedStationMapPickView = null;

    // The base unbind runs last, after this class has released its own views. This reverses the
    // constructor's order.
    super.unbind();
  }
}
