/*
 * Inflates the bottom panel of an intercity trip screen as a RelativeLayout, binds its child views
 * and fills them from an order-detail object. setCallback must run before setInterBottomData,
 * because the data path calls both the presenter and the callback. setInterBottomData stores the
 * detail and refreshes the order, time, count, driver and cancel sections through updateOrderInfo.
 * It then asks the presenter for the button layout, whose callback fills the shared list and
 * listMore fields. Those lists drive the three bottom buttons, the name-based click dispatch and
 * the canShare, canAlarm and canDo queries, while each user action is forwarded to the Callback
 * interface.
 */
package com.brisalor.user.activity.intercity.activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.brisalor.common_app.utils.JMessageUtil;
import com.brisalor.user.R;
import com.brisalor.user.activity.intercity.utils.DoubleUtils;
import com.brisalor.user.application.LocationApplication;
import com.brisalor.user.bean.ServiceType;
import com.brisalor.user.travel.module.InterCarInfo;
import com.brisalor.user.travel.module.InterCostInfo;
import com.brisalor.user.travel.module.InterDriverInfo;
import com.brisalor.user.travel.module.InterOrderInfo;
import com.brisalor.user.travel.module.InterPassengerOrderDetailGen2;
import com.brisalor.user.util.AppUtils;
import com.brisalor.user.util.ILog;
import com.brisalor.user.view.MyCircleImageView;

import java.util.List;

public class Inter2_4TravelStateView extends RelativeLayout {


  @BindView(R.id.inter_wait_pay_time)
  AppCompatTextView wait_pay_time;
  @BindView(R.id.ln_inter_to_eva)
  View ln_to_eva;
  @BindView(R.id.ln_inter_to_pay)
  ViewGroup ln_to_pay;
  @BindView(R.id.tv_inter_order_cost)
  AppCompatTextView tv_inter_order_cost;
  @BindView(R.id.img_driver_head)
  MyCircleImageView myCircleImageView;
  @BindView(R.id.tv_star)
  AppCompatTextView tv_star;
  @BindView(R.id.tv_car_property)
  AppCompatTextView tv_car_property;
  @BindView(R.id.tv_brand)
  AppCompatTextView tv_brand;
  @BindView(R.id.inter_cancel_time)
  AppCompatTextView inter_cancel_time;
  @BindView(R.id.inter2_start_time)
  AppCompatTextView inter2_start_time;
  @BindView(R.id.inter2_end_time)
  AppCompatTextView inter2_end_time;
  @BindView(R.id.text_status)
  AppCompatTextView text_status;
  @BindView(R.id.package_travel_mark)
  AppCompatTextView package_travel_mark;
  @BindView(R.id.ln_passenger)
  ViewGroup ln_passenger;
  @BindView(R.id.wait_assign_text)
  AppCompatTextView wait_assign_text;
  @BindView(R.id.inter_wait_assign_driver)
  ViewGroup inter_wait_assign_driver;
  @BindView(R.id.tv_travel_info_order_type)
  AppCompatTextView tv_travel_info_order_type;
  @BindView(R.id.rl_driver)
  ViewGroup rl_driver;
  @BindView(R.id.rl_cancel)
  ViewGroup rl_cancel;
  @BindView(R.id.tv_cancel_reason)
  AppCompatTextView tv_cancel_reason;

  @BindView(R.id.ln_1)
  ViewGroup ln_1;
  @BindView(R.id.ln_2)
  ViewGroup ln_2;
  @BindView(R.id.ln_3)
  ViewGroup ln_3;

  @BindView(R.id.img_btn1)
  ImageView img_btn1;
  @BindView(R.id.img_btn2)
  ImageView img_btn2;
  @BindView(R.id.img_btn3)
  ImageView img_btn3;

  @BindView(R.id.more)
  ImageView more;

  @BindView(R.id.tv_service1)
  AppCompatTextView tv_service1;
  @BindView(R.id.tv_service2)
  AppCompatTextView tv_service2;
  @BindView(R.id.tv_service3)
  AppCompatTextView tv_service3;

  @BindView(R.id.tv_driver_name)
  AppCompatTextView tv_driver_name;

  @BindView(R.id.default_pay_way)
  AppCompatTextView default_pay_way;

  @BindView(R.id.line_before_more)
  View line_before_more;

  @BindView(R.id.tv_car_goup_name)
  AppCompatTextView tv_car_goup_name;

  @BindView(R.id.inter_dai_icon)
  View inter_dai_icon;

  @BindView(R.id.ln_control)
  ViewGroup ln_control;

  @BindView(R.id.ln_control_below)
  View ln_control_below;

  /**
   * Set by setInterBottomData; setBottomSingleView, isErrorComplete and the ln_passenger and
   * ll_price clicks read it, so it must be set before those run.
   */
  private InterPassengerOrderDetailGen2 interPassengerOrderDetailGen2;

  /**
   * The same view as myCircleImageView, looked up again in init; Glide loads the driver photo into
   * this reference.
   */
  MyCircleImageView driver_head;
  /**
   * showPhone and clickAblePhone are cached by showConnectDriver so the button callback can
   * reapply the driver-call state once list arrives, since updateDriverInfo may run before list
   * exists.
   */
  private boolean showPhone;
  private boolean clickAblePhone;
  private InterOrderInfo tempOrderInfo;
  private Callback callback;
  /**
   * Supplies button settings, pay and evaluation visibility and the pay countdown; set through
   * setCallback together with callback.
   */
  private Inter2_4TravelPresenter inter2_4TravelPresenter;

  @BindView(R.id.passengerTip)
  View passengerTip;

  /**
   * Each of the three constructors ends in init, so the layout is inflated and bound however the
   * view is created.
   */
  public Inter2_4TravelStateView(Context context) {
    super(context);
    init(context);
  }

  public Inter2_4TravelStateView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public Inter2_4TravelStateView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  /**
   * Inflates with attachToRoot true, so the layout becomes a child of this view, then binds the
   * annotated fields; every other method depends on these bindings.
   */
  private void init(Context context) {
    LayoutInflater inflater = LayoutInflater.from(context);
    View view = inflater.inflate(R.layout.layout_inter2_4_travel_bottom, this, true);
    ButterKnife.bind(this, view);
    driver_head = view.findViewById(R.id.img_driver_head);
  }


  private void setPersonAble(InterOrderInfo interOrderInfo) {
    if (interOrderInfo.getIsGoodsOrder() == 0) {
      passengerTip.setVisibility(View.VISIBLE);
      ln_passenger.setEnabled(true);
    } else {
      passengerTip.setVisibility(View.VISIBLE);
      ln_passenger.setEnabled(true);
    }
  }

  public InterPassengerOrderDetailGen2 getInterPassengerOrderDetailGen2() {
    return interPassengerOrderDetailGen2;
  }

  /**
   * The detail is stored first because setBottomSingleView and isErrorComplete read the field
   * later; the button setup runs last so it sees the state that updateOrderInfo just applied.
   */
  public void setInterBottomData(InterPassengerOrderDetailGen2 interPassengerOrderDetailGen2) {
    this.interPassengerOrderDetailGen2 = interPassengerOrderDetailGen2;

    // The group name must be non-null; an empty name or "--" hides the label.
    String temp = interPassengerOrderDetailGen2.getData().getCarInfo().getPoolingcarGroupName();
    if (!temp.isEmpty() && !temp.equals("--")) {
      tv_car_goup_name.setVisibility(View.VISIBLE);
      tv_car_goup_name.setText(temp);
    } else {
      tv_car_goup_name.setVisibility(GONE);
    }
    setPersonAble(interPassengerOrderDetailGen2.getData().getOrderInfo());
    updateOrderInfo(interPassengerOrderDetailGen2.getData().getOrderInfo(),
        interPassengerOrderDetailGen2.getData().getCostInfo(),
        interPassengerOrderDetailGen2.getData().getCarInfo(),
        interPassengerOrderDetailGen2.getData().getDriverInfo()
    );
    inter2_4TravelPresenter.getBtnSettingByOrder(interPassengerOrderDetailGen2.getData().getOrderInfo().getOrderStatus(),
        new Inter2_4TravelPresenter.BottomCallback() {
          @Override
          public void getBtnSetting(List<ServiceType> serviceTypeList, ServiceType
              moreService, List<ServiceType> moreServiceList) {
            // Both lists are replaced on every delivery; clickView and the query methods read
            // them.
            listMore = moreServiceList;
            list = serviceTypeList;

            // Only a list of exactly three entries repaints the slots and swaps ln_control for
            // ln_control_below; for other sizes list is still replaced, but the slot views keep
            // their previous look.
            if (serviceTypeList.size() == 3) {
              list = serviceTypeList;
              ln_control.setVisibility(View.GONE);
              ln_control_below.setVisibility(View.VISIBLE);
              setBottomSingleView(serviceTypeList.get(0), img_btn1, tv_service1, ln_1);
              setBottomSingleView(serviceTypeList.get(1), img_btn2, tv_service2, ln_2);
              setBottomSingleView(serviceTypeList.get(2), img_btn3, tv_service3, ln_3);
            }
            // Reapplies the phone state cached by an earlier updateDriverInfo, now that list may
            // contain a driver-call entry.
            showConnectDriver(showPhone, clickAblePhone);

            // The divider is hidden in both branches; only the more icon changes.
            if (moreService == null) {
              line_before_more.setVisibility(View.GONE);
              more.setVisibility(View.GONE);
            } else {
              line_before_more.setVisibility(View.GONE);
              // UN_ABLE gives the grey icon and disables the button, UN_CHOICE gives the grey icon
              // but keeps it clickable, and any other state uses the normal icon, enabled.
              if (moreService.getState() == ServiceType.Type.UN_ABLE || moreService.getState() == ServiceType.Type.UN_CHOICE) {
                more.setImageResource(moreService.getIcon_un_choice());
                if (moreService.getState() == ServiceType.Type.UN_ABLE) {
                  more.setEnabled(false);
                } else {
                  more.setEnabled(true);
                }
              } else {
                more.setImageResource(moreService.getIcon_choice());
                more.setEnabled(true);
              }
              more.setVisibility(View.VISIBLE);
            }

          }

          @Override
          public boolean isErrorComplete() {
            // True only for end types "10" and "5"; the same pair is tested in updateOrderInfo for
            // status 15.
            String endType = interPassengerOrderDetailGen2.getData().getOrderInfo().getEndType();
            if ("10".equals(endType) || "5".equals(endType)) {
              return true;
            }
            return false;
          }

        });
  }

  private List<ServiceType> list,listMore;


  /**
   * Answers from the first entry whose name contains "分享": true only if that entry is CHOICE, so
   * later matches are ignored. list must already have been delivered.
   */
  public boolean canShare() {
    for (int i = 0; i < list.size(); i++) {
      if (list.get(i).getShowName().contains("分享")) {
        if (list.get(i).getState() == ServiceType.Type.CHOICE) {
          return true;
        }
        return false;
      }
    }
    return false;
  }

  /**
   * Entries containing "消息" follow the driver rather than their state: they are disabled and grey
   * when there is no driver id or the order status is 1. Otherwise the unread count from
   * JMessageUtil picks the marked icon when it is above zero. Other entries go by state: CHOICE is
   * enabled with color_51, UN_CHOICE is enabled but grey, and UN_ABLE is disabled and grey.
   */
  private void setBottomSingleView(ServiceType serviceType, ImageView imageView, AppCompatTextView
      textView, ViewGroup viewGroup) {
    textView.setText(serviceType.getShowName());

    if (serviceType.getShowName().contains("消息")) {
      if (TextUtils.isEmpty(interPassengerOrderDetailGen2.getData().getDriverInfo().getDriverId()) || interPassengerOrderDetailGen2.getData().getOrderInfo().getOrderStatus() == 1) {
        imageView.setImageResource(serviceType.getIcon_un_choice());
        viewGroup.setEnabled(false);
        textView.setTextColor(getResources().getColor(R.color.color_c9));


      } else {
        long count = JMessageUtil.getInstance().getUnReadMsgCnt(interPassengerOrderDetailGen2.getData().getDriverInfo().getDriverId());
        if (count > 0) {
          imageView.setImageResource(R.mipmap.service_msg_choice_have);
        } else {
          imageView.setImageResource(serviceType.getIcon_choice());
        }
        viewGroup.setEnabled(true);

        textView.setTextColor(getResources().getColor(R.color.color_51));

      }
    } else {
      if (serviceType.getState() == ServiceType.Type.CHOICE) {
        imageView.setImageResource(serviceType.getIcon_choice());
        viewGroup.setEnabled(true);
        textView.setTextColor(getResources().getColor(R.color.color_51));

      } else if (serviceType.getState() == ServiceType.Type.UN_CHOICE) {
        imageView.setImageResource(serviceType.getIcon_un_choice());
        viewGroup.setEnabled(true);
        textView.setTextColor(getResources().getColor(R.color.color_c9));

      } else if (serviceType.getState() == ServiceType.Type.UN_ABLE) {
        imageView.setImageResource(serviceType.getIcon_un_choice());
        viewGroup.setEnabled(false);
        textView.setTextColor(getResources().getColor(R.color.color_c9));

      }
    }


  }

  /**
   * ln_1, ln_2 and ln_3 map to list indices 0, 1 and 2, so a click needs list to hold an entry at
   * that index.
   */
  @OnClick({R.id.ln_default_pay_way, R.id.more, R.id.ln_1, R.id.ln_2, R.id.ln_3, R.id.ln_passenger, R.id.ln_inter_to_eva, R.id.ln_inter_to_pay, R.id.ll_price})
  public void clickView(View view) {
    switch (view.getId()) {
      case R.id.ln_default_pay_way:
        callback.changeDefaultPayWay();
        break;
      case R.id.more:
        callback.showMoreService(listMore);
        break;
      case R.id.ln_1:
        setCommandByService(list.get(0));
        break;
      case R.id.ln_2:
        setCommandByService(list.get(1));
        break;
      case R.id.ln_3:
        setCommandByService(list.get(2));
        break;
      case R.id.ln_passenger:
        // An isGoodsOrder of 0 means a passenger order and opens the passenger view; any other
        // value opens the goods view.
        if (interPassengerOrderDetailGen2.getData().getOrderInfo().getIsGoodsOrder() == 0) {
          callback.showPassengerView();
        } else {
          callback.showGoodsView();
        }
        break;
      case R.id.ln_inter_to_eva:
        callback.toEva();
        break;
      case R.id.ln_inter_to_pay:
        callback.toPay();

        break;
      case R.id.ll_price:
        // Passes true to the price detail for passenger orders and false for any other
        // isGoodsOrder value.
        if (interPassengerOrderDetailGen2.getData().getOrderInfo().getIsGoodsOrder()==0){
          callback.toPriceDetail(true);
        }else{
          callback.toPriceDetail(false);
        }
        break;
    }
  }


  /**
   * The checks run in order, so the first match wins. "联系司机" contains "司机" and calls the driver
   * even if it also contained "消息". Names that match no branch do nothing.
   */
  private void setCommandByService(ServiceType serviceType) {
    String showName = serviceType.getShowName();
    if (showName.contains("司机") || showName.equals("打电话")) {
      callback.callDriver();
    } else if (showName.equals("取消订单")) {
      callback.showCancelOrder();
    } else if (showName.contains("分享")) {
      callback.toShare();
    } else if (showName.equals("联系客服")) {
      callback.showServiceChoiceDialog();
    } else if (showName.contains("投诉")) {
      callback.toComplaint(true);
    } else if (showName.contains("报警") || showName.contains("110")) {
      callback.toCall110();
    } else if (showName.equals("发消息")) {
      // The host decides the message permission through isAbleMessage and receives it back as the
      // argument.
      callback.toSendMessage(callback.isAbleMessage());
    }
  }

  /**
   * Same first-match rule as canShare, matching names that contain "报警" or "110".
   */
  public boolean canAlarm() {
    for (int i = 0; i < list.size(); i++) {
      if (list.get(i).getShowName().contains("报警") || list.get(i).getShowName().contains("110")) {
        if (list.get(i).getState() == ServiceType.Type.CHOICE) {
          return true;
        }
        return false;
      }
    }
    return false;
  }

  /**
   * General form of the two checks above; for example, canDo("分享") gives the same answer as
   * canShare.
   */
  public boolean canDo(String name) {
    for (int i = 0; i < list.size(); i++) {
      if (list.get(i).getShowName().contains(name)) {
        if (list.get(i).getState() == ServiceType.Type.CHOICE) {
          return true;
        }
        return false;
      }
    }
    return false;
  }

  /**
   * Repaints only the first "消息" entry in its slot, which picks up a changed unread count. It
   * returns early while list is null, and an entry past index 2 has no slot and is skipped.
   */
  public void checkMsg() {
    if (list == null) return;
    for (int i = 0; i < list.size(); i++) {
      if (list.get(i).getShowName().contains("消息")) {
        if (i == 0) {
          setBottomSingleView(list.get(i), img_btn1, tv_service1, ln_1);
        } else if (i == 1) {
          setBottomSingleView(list.get(i), img_btn2, tv_service2, ln_2);
        } else if (i == 2) {
          setBottomSingleView(list.get(i), img_btn3, tv_service3, ln_3);
        }
        return;
      }
    }
  }

  /**
   * Must be called before setInterBottomData or updateOrderInfo, which call both references
   * without null checks.
   */
  public void setCallback(Callback callback, Inter2_4TravelPresenter presenter) {
    this.callback = callback;
    this.inter2_4TravelPresenter = presenter;
  }

  public void updateOrderInfo(InterOrderInfo interOrderInfo, InterCostInfo interCostInfo,
                              InterCarInfo interCarInfo, InterDriverInfo interDriverInfo) {
    this.tempOrderInfo = interOrderInfo;
    tv_inter_order_cost.setText(DoubleUtils.toDouble(interCostInfo.getPayAmount()));
    ln_to_pay.setVisibility(inter2_4TravelPresenter.showPay(interOrderInfo) ? View.VISIBLE :
        View.GONE);
    ln_to_eva.setVisibility(inter2_4TravelPresenter.showEva(interOrderInfo) ? View.VISIBLE :
        View.GONE);
    inter_dai_icon.setVisibility(interOrderInfo.getSubstitutionFlag() == 1 ? VISIBLE : GONE);
    updateTimeInfo(interOrderInfo);
    setNumInfo(interOrderInfo);
    callback.updateTitle(interOrderInfo.getJourneyTitle());
    text_status.setText(interOrderInfo.getJourneyContent());
    // Any running countdown is stopped first, so only the status-1 branches below can start a new
    // one for this update.
    inter2_4TravelPresenter.stopCountTimeDown();
    // The waiting-for-driver panel is hidden here; updateDriverInfo shows it again when car info
    // is not to be shown.
    inter_wait_assign_driver.setVisibility(View.GONE);

    boolean needUpdateDriverInfo = false;
    // Status 1 without an appointment shows the pay countdown. Goods orders branch on the driver
    // confirm flag: 1 means confirmed, 3 means waiting for payment with a countdown, 2 means
    // cancelled, and any other value only refreshes the driver.
    if (interOrderInfo.getOrderStatus() == 1) {
      if (interOrderInfo.getInAppointment() == 0) {
        rl_driver.setVisibility(View.VISIBLE);

        if (interOrderInfo.getIsGoodsOrder() == 1) {
          if (interOrderInfo.getDriverConfirmGoodsFlag() == 1) {
            wait_pay_time.setVisibility(View.GONE);

            needUpdateDriverInfo = true;
          } else if (interOrderInfo.getDriverConfirmGoodsFlag() == 3) {//等待支付

            wait_pay_time.setVisibility(View.VISIBLE);

            long now = System.currentTimeMillis();//当前时间
            // payOverTime is parsed as epoch milliseconds, so a non-numeric value throws. If it
            // lies 60000 ms ahead, countTime is 60000 and the countdown starts; if it is at or
            // past now, only a log line is written.
            long countTime = Long.parseLong(interOrderInfo.getPayOverTime()) - now;
            if (countTime <= 0) {
              ILog.p("countTime <= 0 showCancel GOODS_AGREE");
            } else {
              inter2_4TravelPresenter.startCountTimeDown(interOrderInfo, wait_pay_time);
            }
            needUpdateDriverInfo = true;
          } else if (interOrderInfo.getDriverConfirmGoodsFlag() == 2) {//取消
            // needUpdateDriverInfo stays false here, so updateDriverInfo cannot reshow the driver
            // row that showCancel hides.
            showCancel(interOrderInfo);
          } else {
            //其他
            needUpdateDriverInfo = true;
          }
        } else if (interOrderInfo.getIsGoodsOrder() == 0) {//乘客单
          wait_pay_time.setVisibility(View.VISIBLE);

          long now = System.currentTimeMillis();//当前时间
          long countTime = Long.parseLong(interOrderInfo.getPayOverTime()) - now;
          if (countTime <= 0) {
            ILog.p("countTime <= 0 showCancel GOODS_ORDER_PASSENGER");
          } else {
            inter2_4TravelPresenter.startCountTimeDown(interOrderInfo, wait_pay_time);
          }
          needUpdateDriverInfo = true;
        }

      } else {
        wait_pay_time.setVisibility(View.GONE);

        //预约单
        needUpdateDriverInfo = true;
      }
      callback.showOrderLineAndMark();
    } else {
      wait_pay_time.setVisibility(View.GONE);
      rl_driver.setVisibility(View.VISIBLE);
      // Status 30 is the cancelled state and, like goods flag 2, skips the driver refresh for the
      // same reason.
      if (interOrderInfo.getOrderStatus() == 30) {
        //取消
        showCancel(interOrderInfo);
        callback.showOrderLineAndMark();

      } else if (interOrderInfo.getOrderStatus() == 10 || interOrderInfo.getOrderStatus() == 5) {
        callback.showOrderLineAndMark();

        needUpdateDriverInfo = true;
      } else if (interOrderInfo.getOrderStatus() == 15) {

        String endType = interOrderInfo.getEndType();
        // Both end-type branches make the same call; isErrorComplete tests the same end types "10"
        // and "5".
        if ("10".equals(endType) || "5".equals(endType)) {
          callback.showOrderLineAndMark();

        } else {
          callback.showOrderLineAndMark();

        }
        needUpdateDriverInfo = true;
      } else if (interOrderInfo.getOrderStatus() == 20) {
        callback.showOrderLineAndMark();

        needUpdateDriverInfo = true;
      } else if (interOrderInfo.getOrderStatus() == 25) {
        callback.showOrderLineAndMark();

        needUpdateDriverInfo = true;
      } else {
        needUpdateDriverInfo = true;
      }
    }

    if (needUpdateDriverInfo)
      updateDriverInfo(interCarInfo, interDriverInfo);

    // Runs for every status, including cancelled ones.
    setImState(interOrderInfo);

  }

  /**
   * Hides the driver row and both button bars and shows the cancel block. A blank trimmed reason
   * shows "订单已取消", and the cancel time gets " 取消" appended.
   */
  private void showCancel(InterOrderInfo interOrderInfo) {
    rl_driver.setVisibility(GONE);
    ln_control.setVisibility(GONE);
    ln_control_below.setVisibility(GONE);

    rl_cancel.setVisibility(View.VISIBLE);
    // getCancelReason must be non-null, since it is trimmed before the emptiness check.
    tv_cancel_reason.setText(TextUtils.isEmpty(interOrderInfo.getCancelReason().trim()) ? "订单已取消" : interOrderInfo.getCancelReason().trim());
    inter_cancel_time.setText(interOrderInfo.getCancelTime() + " 取消");
  }

  /**
   * A showCarInfo of "1" fills the driver and car rows; any other value shows getCarInfoContent in
   * the waiting panel instead. showCarInfo, showDriverConnectButton and driverConnectable must be
   * non-null because equals is called on them.
   */
  void updateDriverInfo(InterCarInfo carInfo, InterDriverInfo driverInfo) {
    if (carInfo.getShowCarInfo().equals("1")) {
      rl_driver.setVisibility(View.VISIBLE);
      Glide.with(LocationApplication.getContext()).load(AppUtils.gainImgUrl(driverInfo.getDriverHeader())).error(R.mipmap.driver_head).into(driver_head);
      tv_driver_name.setText(driverInfo.getDriverName());
      // The level is shown with "分" appended, so a level of 4.8 is displayed as "4.8分".
      tv_star.setText(String.valueOf(driverInfo.getDriverLevel()).concat("分"));
      String temp1, temp2;
      temp1 = TextUtils.isEmpty(carInfo.getCarPlateNumber()) ? "— —" : carInfo.getCarPlateNumber();
      tv_brand.setText(temp1);
      temp1 = TextUtils.isEmpty(carInfo.getCarModel()) ? "— —" : carInfo.getCarModel();
      temp2 = TextUtils.isEmpty(carInfo.getCarColor()) ? "— —" : carInfo.getCarColor();
      // Each blank part is replaced with "— —"; an empty model with color "白" gives "— — 白".
      tv_car_property.setText(temp1.concat(" ").concat(temp2));
      tv_travel_info_order_type.setVisibility(View.GONE);
      // The call button is enabled only when both flags are "1".
      showConnectDriver(driverInfo.getShowDriverConnectButton().equals("1"), driverInfo.getDriverConnectable().equals("1"));
    } else {
      wait_assign_text.setText(carInfo.getCarInfoContent());
      inter_wait_assign_driver.setVisibility(View.VISIBLE);
      rl_driver.setVisibility(GONE);
    }
  }


  /**
   * Only reports the disallowed case, through unAbleMessage; when messaging is allowed nothing is
   * called, so an earlier unAbleMessage is not undone here.
   */
  private void setImState(InterOrderInfo interOrderInfo) {
    if (interOrderInfo == null) {
      return;
    }
    boolean isAble = false;
    long imNumberTime = interOrderInfo.getImNumberTime();
    // A positive imNumberTime is a deadline: messaging is allowed while it lies in the future.
    // With no deadline, goods orders allow it only at confirm flag 3 and passenger orders always
    // allow it.
    if (imNumberTime > 0) {
      long countTime = imNumberTime - System.currentTimeMillis();
      if (countTime >
          0)//还在可以发消息的时间内
      {
        isAble = true;
      }
    } else if (interOrderInfo.getIsGoodsOrder() == 1) {
      if (interOrderInfo.getDriverConfirmGoodsFlag() == 3) {//等待支付时也可以发消息
        isAble = true;
      } else {
        isAble = false;
      }
    } else {
      isAble = true;
    }
    if (!isAble) {
      if (callback != null) {
        callback.unAbleMessage();
      }
    }
  }

  /**
   * The flags are cached before the null check so the button callback can apply them later. Only
   * the first driver-call entry is updated, and it is enabled only when both flags are true.
   */
  private void showConnectDriver(boolean showPhone, boolean clickAblePhone) {
    this.showPhone = showPhone;
    this.clickAblePhone = clickAblePhone;
    if (list == null) return;
    for (int i = 0; i < list.size(); i++) {
      if (list.get(i).getShowName().contains("司机") || list.get(i).getShowName().equals("打电话")) {
        if (i == 0) {
          if (showPhone && clickAblePhone) {
            img_btn1.setImageResource(list.get(i).getIcon_choice());
            ln_1.setEnabled(true);
          } else {
            img_btn1.setImageResource(list.get(i).getIcon_un_choice());
            ln_1.setEnabled(false);
          }
        } else if (i == 1) {
          if (showPhone && clickAblePhone) {
            img_btn2.setImageResource(list.get(i).getIcon_choice());
            ln_2.setEnabled(true);
          } else {
            img_btn2.setImageResource(list.get(i).getIcon_un_choice());
            ln_2.setEnabled(false);
          }
        } else if (i == 2) {
          if (showPhone && clickAblePhone) {
            img_btn3.setImageResource(list.get(i).getIcon_choice());
            ln_3.setEnabled(true);
          } else {
            img_btn3.setImageResource(list.get(i).getIcon_un_choice());
            ln_3.setEnabled(false);
          }
        }
        return;
      }
    }
  }


  private void updateTimeInfo(InterOrderInfo interOrderInfo) {
    inter2_start_time.setText(interOrderInfo.getStartTimeStr());
    // An empty end time or "-" is shown as "— —".
    if (TextUtils.isEmpty(interOrderInfo.getEndTimeStr()) || "-".equals(interOrderInfo.getEndTimeStr())) {
      inter2_end_time.setText("— —");
    } else {
      inter2_end_time.setText(interOrderInfo.getEndTimeStr());
    }
  }

  private void setNumInfo(InterOrderInfo interOrderInfo) {
    // A passenger order shows the head count, for example 3 gives "3人"; any other isGoodsOrder
    // value shows the goods count with "件".
    if (interOrderInfo.getIsGoodsOrder() == 0) {
      package_travel_mark.setText(interOrderInfo.getPersonNum() + "人");
    } else {
      package_travel_mark.setText(interOrderInfo.getGoodsNum() + "件");
    }
  }

  /**
   * Implemented by the host screen; this view performs no navigation itself and forwards every
   * user action here.
   */
  public interface Callback {
    void toEva();

    void toPay();


    void callDriver();

    void showCancelOrder();


    void showServiceChoiceDialog();

    void showPassengerView();

    void showGoodsView();

    void toSendMessage(boolean toService);

    void toComplaint(boolean toKefuComplate);

    void toCall110();

    void updateTitle(String des);

    void changeDefaultPayWay();

    boolean isAbleMessage();

    void showOrderLineAndMark();

    void unAbleMessage();

    void toShare();

    /**
     * gen is true for passenger orders and false for other orders, as set in clickView.
     */
    void toPriceDetail(boolean gen);

    void showMoreService(List<ServiceType> listMore);
  }
}
