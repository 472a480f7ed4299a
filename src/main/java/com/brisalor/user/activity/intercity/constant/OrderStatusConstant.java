package com.brisalor.user.activity.intercity.constant;

/**
 * The inter_status_* and appointment_* codes share numbers with different meanings (15, 20 and 30
 * appear in both), so a status value is only meaningful within its own group.
 */
public interface OrderStatusConstant {

    public enum Type {
        taxi, about, feed_air, feed_station, chauffeur,onekeycall, chartered
    }

    // 待支付
    int inter_status_to_pay = 1;
    // 未出行, 未派单
    int inter_status_un_start_no_driver = 5;
    // 未出行, 已派单
    int inter_status_un_start_has_driver = 10;
    // 已取消
    int inter_status_cancel = 30;
    // 行程中
    int inter_status_in_travel = 15;
    // 待评价
    int inter_status_wait_evaluate = 20;
    // 订单结束
    int inter_status_over = 25;


    // 订单超时
    int appointment_driver_timeout = 45;
    // 取消订单
    int appointment_cancel_order = 30;
    // 待支付
    int appointment_pay_pending = 22;
    // 到达终点
    int appointment_travel_end = 20;
    // 行程开始
    int appointment_on_travel = 15;
    // 已到达
    int appointment_arrived = 10;
    // 等待接单(已匹配车)
    int appointment_wait_driver = 5;
    // 等待订单(未匹配车)
    int appointment_wait_order = 1;


    int appointment_travel_evaluate = 25;      // 行程结束，待评价
    int appointment_order_complete = 35, appointment_order_fail = 40; // 订单完成 / 订单失败
    // 拼车订单类型: 即时 / 预约
    int appointment_order_type_Immediate = 1, appointment_order_type_reserve = 2;

    // 拼车订单类型
    int appointment_order_type2_normal = 0,  // 普通的
            appointment_order_type2_pick_up_plan = 1,// 接机 计划单
            appointment_order_type2_send_plan = 2,//送机 计划单

            appointment_order_type2_pick_up_station = 3,// 接站
            appointment_order_type2_send_station = 4,//送站
            appointment_order_type2_taxi = 5,  //出租车
            appointment_order_type2_dj = 6,//代驾
            appointment_order_type2_bc = 7;

    /**
     * These 1 to 3 values overlap the appointment order type values 1 and 2, so they must not be
     * compared across groups.
     */
    int ORDER_TYPE_ABOUT = 1, ORDER_TYPE_INTER = 2, ORDER_TYPE_BUSINESS = 3;
}
