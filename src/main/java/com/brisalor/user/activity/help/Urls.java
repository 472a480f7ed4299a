/*
 * Holds the app's network endpoint strings as static fields of one class that has no methods.
 * There are a few absolute bases under app.example, a separate storage base, one absolute URL on
 * another host, and many relative paths that begin with a slash. The relative paths are grouped by
 * their first segments, such as /user, /order, /trade, /share, /travel/mobile, /travel/business,
 * /pooling and /ic. Only the three H5_ constants and PATH_FILE are joined to a base here; every
 * other relative path is left for callers to join. Some fields are final constants and others are
 * plain static fields, and several names share one path value.
 */
package com.brisalor.user.activity.help;

/**
 * Every member is static and there are no instance fields, so values are read as Urls.NAME without
 * creating an object.
 */
public class Urls {

    /**
     * Ends without a trailing slash, while the relative paths start with one. Joining them
     * therefore leaves one separator, as PATH_FILE shows below.
     */
    public static final String PATH_API = "https://app.example/rest/api";
    /**
     * Points at /rest/auth rather than /rest/api, and nothing in this class appends a path to it.
     */
    public static final String PATH_LOGIN = "https://app.example/rest/auth/login";
    public static final String PATH_ROOT = "https://app.example/rest/manager";

    /**
     * Sits on a different host from the API bases, and no field here is built from it.
     */
    public static final String PATH_ECAR_PIC = "https://storage.example/ecarPic";
    /**
     * This is a static final String made from a constant and a literal, so it is a compile-time
     * constant. Java copies its value into every class that reads it, which means a change to
     * PATH_ROOT only reaches those classes once they are recompiled.
     */
    public final static String H5_PASSENGERNEEDKNOW =
            PATH_ROOT + "/share/poolingPassengerNeedKnow"; //乘客须知
    public final static String H5_PICKRULE = PATH_ROOT + "/share/poolingPickRule";//拼车规则
    public final static String H5_INTER_CALRULE =
            PATH_ROOT + "/share/center/poolingCancelRule";//拼车取消规则


    /**
     * Not final, so any code can reassign it at run time, and readers see the current value rather
     * than a copy fixed at compile time. It holds the same text as URL_SECRET_PASSENGER but is a
     * separate field, so reassigning one leaves the other unchanged.
     */
    public static String PRIVACY_POLICY = "/share/userLoginSecretPassenger";
    /**
     * Same text as URL_AGREEMENT_PASSENGER, held in an independent, reassignable field.
     */
    public static String URL_PROTOCOL_PASSENGER = "/share/userLoginProtocolPassenger";
    /**
     * Same path as RENT_CAR_RULES, and both fields can be reassigned independently.
     */
    public static String INSTRUCTIONS = "/share/instructions";

    /**
     * Repeats PATH_API's text as its own literal. PATH_FILE is built from PATH_API, not from PATH,
     * so editing only PATH leaves PATH_FILE unchanged.
     */
    public static final String PATH = "https://app.example/rest/api";

    public final static String PATH_FILE = PATH_API + "/upload";


    /**
     * Equal to PRIVACY_POLICY. Code that needs the two to stay in step has to change both.
     */
    public static String URL_SECRET_PASSENGER = "/share/userLoginSecretPassenger";
    /**
     * Equal to URL_PROTOCOL_PASSENGER.
     */
    public static String URL_AGREEMENT_PASSENGER = "/share/userLoginProtocolPassenger";
    public static String URL_RENT_SERVICE = "http://car.example/appdev/rest/manager/share/chengchewuyou";

    /**
     * From here, final and non-final relative paths are mixed. The non-final ones are read at run
     * time and can be replaced by any code; the final ones are inlined into readers.
     */
    public static String GET_VCODE = "/getLoginCode";
    /**
     * Final, unlike its neighbours, so its value is fixed at compile time.
     */
    public final static String USER_GET_COUPONS ="/user/getCoupons";//获取用户优惠券列表
    public final static String USER_DELETE_USER = "/user/deleteUser";//注销账号


    /**
     * Mutable paths under /user, /order and /trade. None of them carries a host.
     */
    public static String GET_USER_INFO = "/user/getUserInfo";
    public static String QUERY_ORDERLIST = "/order/myOrders";
    public static String GET_MAININIT = "/order/init";
    public static String QUERY_ORDERINFO = "/order/getOrder";
    public static String GET_CARGROPUS = "/order/getCarGroups";
    public static String GET_CARINFO = "/order/getCarInfo";
    public static String ORDER_PAY = "/trade/payOrder";
    public static String RECHARGE_CASH_PLEDGE = "/trade/rechargeCashPledge";
    public static String REFUND_CASH_PLEDGE = "/trade/refundCashPledge";
    public static String NEED_SENDCAR = "/order/needSendCar";
    public static String CANEL_RECORD = "/order/cancelOrder";
    public static String CHECK_ORDER = "/order/checkOrder";
    /**
     * END_SEND_ORDER and ENDORDER_UNSTART both hold "/order/endOrderForUnStartNeedCar" as separate
     * mutable fields. Reassigning one does not affect the other.
     */
    public static String END_SEND_ORDER = "/order/endOrderForUnStartNeedCar";
    public static String ENDORDER_UNSTART = "/order/endOrderForUnStartNeedCar";
    public static String GET_STOREDETAIL = "/order/getTshareStore";
    public static final String GET_SHARE_CHARGING_RULE = "/order/getTshareChargingRuleUrl";
    /**
     * GET_CARCONTROLL is under /order/unlockCar, whereas CAR_CONTROLL on the next line is under
     * /car, so they are distinct endpoints.
     */
    public static String GET_CARCONTROLL = "/order/unlockCar";
    public static String CAR_CONTROLL = "/car/controll";
    public static String FEEDBACK_CAR_STATE = "/order/setCarInfo";
    public static String SENDCAR_MONEY = "/order/getSendCarMoney";
    public static String GET_ILLEGAL_INFO = "/order/myViolations";
    /**
     * Same path as UPLOAD_VERIFICATION_ID, but this field is mutable and that one is final.
     */
    public static String AUTH_USER = "/user/authIDNumber";
    public static String GET_AUTHINFO = "/user/getAuthInfo";
    public static String PASSENGER_INDEX = "/user/passengerIndex";
    public static String PASSENGER_REALNAME_AUTHENTICATION_INFO = "/user/passengerRealNameAuthenticationInfo";
    public static String GET_PAYINFO = "/trade/getPay";
    public static String REAL_FACE_UPLOAD = "/user/authRealCheck";
    public static String RECHARGE = "/trade/recharge";
    public static String GET_CHARGERULE = "/trade/getRechargeRule";
    /**
     * The mixed-case name is used as it stands and is still a plain mutable relative path.
     */
    public static String Order_END = "/order/endOrder";

    public static String GET_MYCOUPON="/trade/getMyCoupon";

    public static String GET_MYWALLET = "/user/myWalletInfo";
    public static String CHANGE_END_POINT = "/order/editEndPoint";//修改还车点
    public static String FEE_ROLES = "/share/billingRules";//费用规则
    /**
     * Same value as INSTRUCTIONS.
     */
    public static String RENT_CAR_RULES = "/share/instructions";//用车规则
    /**
     * GET_CITY and GET_CITY_NAME are final, unlike most fields in this /share group.
     */
    public static final String GET_CITY = "/share/getCity";
    public static final String GET_CITY_NAME = "/share/getCityByName";

    public static String EDIT_USERINFO = "/user/editUserInfo";//修改用户信息
    public static String SET_SOUND_RECORD_SWITCH = "/user/setSoundRecordSwitch";

    /**
     * Same path as the final UPLOAD_VERIFICATION_DRIVER. Only this copy can be reassigned at run
     * time.
     */
    public static String AUTH_DRIVER = "/user/authDriverNumber";


    public final static String URl_GET_HOTLINE = "/pooling/line/getHotLineList";//热门推荐
    public final static String URl_GET_LINE = "/pooling/line/getLineList";//查询全部专线、定制专线
    /**
     * Under /ic, whereas GET_NEAR_CAR below is under /travel/mobile. Despite the similar names,
     * the two select different endpoints.
     */
    public final static String URL_GET_NEAR_CAR = "/ic/getNearCar";
    public final static String GET_PASSENGERUSER_INFO = "/travel/mobile/getPassengerUserInfo";      //getPassengerUserInfo//首页数据
    public static final String SET_PASSENGERUSER_HOME = "/travel/mobile/setPassengerUserHome";
    public static final String SET_PASSENGERUSER_COMPANY = "/travel/mobile/setPassengerUserCompany";

    /**
     * Holds "/travel/mobile/getNearCar", which differs from URL_GET_NEAR_CAR's "/ic/getNearCar".
     */
    public static final String GET_NEAR_CAR = "/travel/mobile/getNearCar";     // 获取周围车辆

    //  乘客专车
    //  乘客获取车型请求接口
    public final static String GET_CAR_TYPE = "/travel/mobile/getCarGroupList";
    /**
     * From here to the air and station group, the fields are final constants, so every reader
     * holds a compiled-in copy.
     */
    public static final String GET_CAR_VALUE_RULES =   "/travel/mobile/getChargingRuleUrl"; //获取计费规则
    public static final String GET_DJ_ESTIMATE_COST = "/travel/mobile/getDjEstimateCost"; //获取预估费用
    /**
     * Lives under /pooling even though it sits among /travel/mobile paths. A caller must not
     * assume a shared prefix within this block.
     */
    public final static String GET_PASSENGER_ORDER_DETAIL_GEN2 = "/pooling/order/getPassengerOrderDetailGen2";//乘客订单详情
    /**
     * Same text as POOLING_GET_ORDER_CANCEL_NON_REFUNDABLE_MONEY in the pooling block.
     */
    public final static String GET_ORDER_CANCEL_NON_REFUNDABLE_MONEY = "/pooling/order/getOrderCancelNonRefundableMoney";//乘客退款 可获退款金额
    public final static String CHECK_ORDER_TYPE = "/travel/mobile/checkOrderType";//在行程中点击发起行程 专车 / 拼车 用车
    public static final String GET_CHARTERED_CARGROUP_LIST = "/travel/mobile/getCharteredCarGroupList";  // 获取包车车型
    public static final String GET_RAILS = "/travel/mobile/getRails";    // 获取围栏
    public static final String CREATE_ORDER = "/travel/mobile/createOrder";        // 创建订单
    /**
     * Same text as URL_GET_ORDER_EVALUATION_ITEMS in the pooling block.
     */
    public static final String POOLING_GETORDEREVALUATIONITEMS = "/pooling/order/getOrderEvaluationItems";//获取订单评论项
    public static final String GET_ALL_ORDER = "/travel/mobile/getAllOrder";     //获取全部订单
    /**
     * Under /travel/mobile, while CHECK_UNFINISHED_ORDER on the next line is under /user, so the
     * two target different endpoints.
     */
    public static final String GET_UNFINISHED_ORDER = "/travel/mobile/getUnfinishedOrderCount";     //获取未完成订单数量
    public static final String CHECK_UNFINISHED_ORDER = "/user/checkUnfinishedOrder";     //获取未完成订单
    public static final String GET_RECHARGE_INFO = "/user/getRechargeInfo";//获取充值信息
    public static final String GET_TYPE_COUPON = "/user/getAllCouponByType";     //获取优惠券
    public static final String GET_COUPON = "/travel/mobile/getTodayCoupon";     //获取今日优惠券
    public static final String PAY_RECHARGE = "/travel/mobile/payRecharge";        //充值
    public static final String GET_VERSION = "/user/getVersion";    //是否有新版本
    public final static String APPLY_SEND_INVOICE = "/user/applyInvoice";//申请发票
    public static final String GET_INVOICE_COUNT_MONEY = "/user/getInvoiceAmount";//可申请的最大金额
    public static final String GET_INVOICE = "/user/getUnInvoice";//获取未开票记录
    public static final String GET_INVOICES = "/user/getInvoice";//开票明细
    public static final String GET_UN_RECHARGE = "/user/getUnRecharge";//获取未开票充值记录
    public static final String PAY = "/travel/mobile/payOrder";//支付
    public static final String GET_ALL_MESSAGE = "/user/messages/getAllPassengerMessage";     //获取个人中心所有消息
    public static final String GET_ACTIVITY_MSGLIST = "/user/getActivityMsgList";     //获取活动消息
    public static final String GET_CANCEL_COST = "/travel/mobile/getCancelCost";        //获取取消成本
    public static final String GET_ALL_REASON = "/travel/mobile/getAllCancleReason";        //获取取消原因
    public static final String GET_CANCEL_TAGS = "/travel/mobile/getCancelTags";        //获取取消标签
    public static final String SET_CANCLE_REASON = "/travel/mobile/setCancleReason";        //取消原因接口
    public static final String CANCEL_ORDER = "/travel/mobile/setCancle";        //取消订单
    public static final String CREATE_DISPATCH_ORDER = "/travel/mobile/createDispatchOrder";      //创建订单
    public static final String ANALYSIS_PICTURE = "/user/getUserOrc";     //获取身份证信息
    public static final String GET_RECHARGE_RULE = "/user/getRechargeRule";//充值规则
    public static final String SAVE_COMPANY_TITLE = "/user/saveCompanyTitle";     //保存公司抬头
    public static final String SEARCH_COMPANY_TITLE = "/user/searchCompanyTitle";     //搜索公司抬头
    public static final String GET_COMPANY_TITLE = "/user/getCompanyTitle";     //获取公司抬头
    public static final String COMPLAINT_ORDER = "/user/complaintOrder";     //用户投诉订单
    public static final String GET_COMPLAINT_LIST = "/user/getComplaintList";     //获取投诉列表
    public static final String GET_SHARE_APP_URL = "/user/getShareAppUrl";     //获取分享应用链接
    public static final String SCAN_QR_CODE = "/user/scanQRCode";
    public static final String COMPLAINT_PLAT_FORM = "/user/complaintPlatform";     //用户投诉平台
    /**
     * Same path as the mutable AUTH_DRIVER.
     */
    public static final String UPLOAD_VERIFICATION_DRIVER = "/user/authDriverNumber";     //驾驶证认证
    /**
     * Same path as the mutable AUTH_USER.
     */
    public static final String UPLOAD_VERIFICATION_ID = "/user/authIDNumber";     //身份证认证
    public static final String GET_USABLE_CITY_LIST = "/user/getUsableCityList";     //获取可用城市
    public static final String EDIT_CONTACTS = "/user/editContacts";     //编辑联系人
    public static final String DEL_CONTACTS = "/user/delContacts";     //删除联系人
    public static final String GET_CONTACTS_LIST = "/user/getContactsList";     //获取联系人列表

    public static final String COMPLAINT_ABLE_ORDER = "/user/complaintAbleOrder";     //获取可投诉订单
    public static final String CREATE_ORDER_RUI_ZHI_APPOINTMENT = "/pooling/order/createOrderRuizhiAppointment";     //提交行程
    public static final String CHECK_RAIL = "/travel/mobile/checkRail";        //校验围栏
    public final static String GET_BUS_STOP_LIST = "/travel/mobile/bus/getBusStopList";//获取全部公交站
    public final static String GET_COUPON_INFO_FOR_PAY = "/user/getCouponInfoForPay";//支付页获取优惠券
    public final static String GET_BUS_STOP_DETAIL = "/travel/mobile/bus/getBusStopDetail";//公交站信息
    public final static String SEARCH_BY_KEY_WORD = "/travel/mobile/bus/searchByKeyword";//关键字搜索公交线路/站
    public final static String GET_NEAR_BUS_STOP = "/travel/mobile/bus/getNearBusStop"; //获取附近公交站
    public final static String GET_FAVORITE_LINES = "/travel/mobile/bus/getFavoriteLines";//获取收藏公交线路
    public final static String GET_LINE_DETAIL = "/travel/mobile/bus/getLineDetail";//获取公交线路信息
    public final static String GET_BUS_DIRECTION = "/travel/mobile/bus/getBusDirection";//获取公交车实时位置
    public final static String SET_BUS_FAVORITE = "/travel/mobile/bus/setBusFavorite";//收藏/取消公交线路
    public final static String SET_BUS_NOTICE = "/travel/mobile/bus/setBusNotice";//设置公交提醒
    public final static String SET_RECOMMEND_SPOT = "/travel/mobile/setRecommendSpot";//推荐热点
    public final static String SET_USER_OTHER_INFO = "/user/setUserOtherInfo";
    public final static String GET_CHARTERED_CANCEL_TAGS = "/travel/mobile/getCharteredCancelTags";       //获取包车取消标签
    /**
     * Holds exactly the same path as GET_CHARTERED_CANCEL_TAGS above it, under a differently cased
     * name.
     */
    public final static String GET_Chartered_CANCEL_TAGS = "/travel/mobile/getCharteredCancelTags";       //获取包车取消标签
    public final static String GET_ORDER_SHARE_DATA = "/travel/mobile/getShareTripUrl";       //获取分享数据
    public final static String GET_DESIGNATED_CANCEL_TAGS = "/travel/mobile/getDesignatedCancelTags";    //获取指定点取消标签
    public final static String GET_ORDER = "/travel/mobile/getOrderInfo";     //获取订单信息
    public final static String SET_REVIEW = "/travel/mobile/setUserEvaluation";       //评论
    public final static String SUBMIT_TAGS = "/travel/mobile/saveComplaint";       //提交投诉
    public static final String GET_CHARTER_TAG_LIST = "/travel/mobile/getCharteredTagListByScan"; //获取包车集合标签(二维码扫描)
    public static final String MOBILE_GET_CHARTERED_TAG_LIST = "/travel/mobile/getCharteredTagList"; //获取包车集合标签
    public static final String GET_DESIGNATED_EVALUATION_TAGS = "/travel/mobile/getDesignatedEvaluationTags";        //获取指定点评论标签
    public static final String GET_CHARTERED_EVALUATION_TAGS = "/travel/mobile/getCharteredEvaluationTags";        //获取包车评论标签
    public static final String GET_EVALUATE_TAGS = "/travel/mobile/getTagInfo";       //获取评论标签
    public static final String GET_EVALUATION_TAGS = "/travel/mobile/getEvaluationTags";       //获取标签
    /**
     * Shares its last segment with CHANGE_END_ADDRESS_BUSINESS, but the prefixes differ
     * (/travel/mobile and /travel/business).
     */
    public static final String CHANGE_END_ADDRESS = "/travel/mobile/changeEndAddress";    //更改终点地址
    public static final String CHANGE_END_ADDRESS_BUSINESS =  "/travel/business/changeEndAddress";    //更改终点地址
    public final static String GET_LAUNCH_SCREENLIST ="/user/getLaunchScreenList";//启动页
    public final static String GET_ADVERTISEMENT_PICTURE = "/user/getAdList";//广告列表
    public static final String OPEN_APP = "/user/openApp";
    public static final String HANDLE_ALIAS_OVER_FLOW = "/user/handleAliasOverflow";
    public static final String GET_RULE_TEXT = "/user/getRuleText"; // 获取规则说明
    /**
     * Under /user, whereas GET_UN_FINISH_ORDER_INFO is under /travel/mobile.
     */
    public final static String GET_UNFINISHED_ORDER_LIST = "/user/getUnfinishedOrderList";     //获取未完成的订单
    public final static String GET_UN_FINISH_ORDER_INFO = "/travel/mobile/getUnfinishedOrderInfo";//获取未完成的订单
    public static final String GET_SAFE_NOTICE_LIST = "/user/getSafeNoticeList";
    public static final String GET_SECURITY_LIST = "/user/getSecurityList";
    public static final String GET_RECOMMEND_INFO = "/user/getRecommendInfo";
    public static final String GET_SERVER_PHONE = "/user/getServerPhone";//客服电话
    public static final String GET_SERVICE_SHOW_LIST = "/user/getServiceShowList";
    public static final String GET_VIRTUAL_NUMBER = "/user/getVirtualNumber";//虚拟号码
    public static final String GET_WEATHER_INFO = "/user/getWeatherInfo";//天气信息
    public static final String GET_IM_MSG_MODEL_LIST = "/user/getIMMsgModelList";
    /**
     * This path and the next are the only ones here with a /user/voiceRecognition prefix.
     */
    public static final String GET_VOICE_RECOGNITION_TOKEN = "/user/voiceRecognition/getVoiceRecognitionToken";//语音识别
    public static final String SET_VOICE_SWITCH = "/user/voiceRecognition/setVoiceSwitch";//语音开关

    // 航班、车站
    public static final String FIND_AIR_BY_CITY = "/travel/mobile/findAirByCity";
    /**
     * Together with FIND_AIR_BY_CITY, these paths form the airport and station group, all under
     * /travel/mobile.
     */
    public static final String GET_AIR_CODE_DETAIL = "/travel/mobile/findAirByAirportCode";
    public static final String GET_AIR_MEG = "/travel/mobile/getFlightInfo";
    public static final String GET_CITY_STATION = "/travel/mobile/findStationByCity";

    // 企业认证
    public final static String URL_BUSINESS_CREATE_APPLY = "/travel/business/createApply"; //创建审核
    /**
     * All of the business paths through URL__BUSINESS_GET_APPROVAL_LIST begin with
     * /travel/business. Several mirror /travel/mobile or /ic paths by last segment, such as
     * cancelOrder, getShareTripUrl and setUserEvaluation, but they are separate endpoints.
     */
    public final static String URL_BUSINESS_APPLY = "/travel/business/apply"; //进行审批
    public final static String URL_BUSINESS_ORGANIZATION_LIST = "/travel/business/getOrganizationList"; //获取组织列表
    public final static String URL_BUSINESS_GET_ALL_CANCEL_REASON = "/travel/business/getAllCancelReason";   //获取所有取消原因
    public final static String URL_BUSINESS_CANCEL_ORDER = "/travel/business/cancelOrder";    //取消订单
    public final static String URL_BUSINESS_PASSENGER_GET_ORDER_LIST = "/travel/business/passengerGetOrderList";    //乘客获取订单
    public final static String URL_BUSINESS_PASSENGER_GER_ORDER_INFO = "/travel/business/passengerGerOrderInfo";    // 获取订单详情
    public final static String URL_BUSINESS_CONFIRM_TRAVEL_END = "/travel/business/confirmTravelEnd";    // 到达终点业务查询
    public final static String URL_BUSINESS_GET_CHARGING_RULE_URL = "/travel/business/getChargingRuleUrl";    // 获取计费规格
    public final static String URL_BUSINESS_PASSENGER_INDEX = "/travel/business/passengerIndex";    // 主页面
    /**
     * Compare URL_INSERT_POLICE under /travel/mobile and URL_INTERCITY_insertpolice under
     * /pooling/orderExtra. All three end in insertPolice, yet each has a different prefix.
     */
    public final static String URL_BUSINESS_INSERTPOLICE = "/travel/business/insertPolice";    // 行程中报警
    public final static String URL_BUSINESS_GET_BUSINESS_CAR_GROUP_LIST = "/travel/business/getBusinessCarGroupList";    // 获取车型
    public final static String URL_BUSINESS_GET_ORDER_ORDER_TRACK = "/travel/business/getOrderTrack";//订单轨迹
    public final static String URL_BUSINESS_SAVE_COMPLAINT = "/travel/business/saveComplaint";//订单投诉
    public final static String URL_BUSINESS_GET_SHARE_TRIP_URL = "/travel/business/getShareTripUrl";//分享按钮
    public final static String URL_BUSINESS_GET_ORDER_COST_DETAIL = "/travel/business/getOrderCostDetail";//获取费用明细
    public final static String URL_BUSINESS_SET_USER_EVALUATION = "/travel/business/setUserEvaluation";//用户评价
    public final static String URL__BUSINESS_GET_APPROVAL_LIST = "/travel/business/passengerGetBusinessApprovalList";//获取所有审批列表
    // 企业认证结束

    /***************************************************************************
     * 拼车相关 start
     **************************************************************************/
    public final static String POOLING_GET_PASSENGER_CANCEL_REASONLIST = "/pooling/order/getPassengerCancelReasonList";
    /**
     * Same text as POOLING_GET_PASSENGER_CANCEL_REASONLIST on the line above.
     */
    public final static String URL_GET_PASSENGER_CANCEL_REASONLIST = "/pooling/order/getPassengerCancelReasonList";
    /**
     * Same text as GET_ORDER_CANCEL_NON_REFUNDABLE_MONEY.
     */
    public final static String POOLING_GET_ORDER_CANCEL_NON_REFUNDABLE_MONEY = "/pooling/order/getOrderCancelNonRefundableMoney";
    public final static String URL_GET_DRIVER_CLASS_INFO = "/pooling/line/getDriverClassInfo"; //获取班次信息
    public final static String URL_GET_STATIONS_BY_LINE = "/pooling/line/getStationsByLine"; //获取路线站点列表
    public final static String URL_GET_COUPONS = "/pooling/coupons/getCoupons"; //获取优惠券
    public final static String URL_GET_US_ABLE_COUPONS = "/pooling/coupons/getUsableCoupons"; //获取可用优惠券
    public final static String URL_GET_OPTIONAL_DATE = "/pooling/line/getOptionalDateListOfLineClass"; //获取途径班次线路可选日期
    public final static String URL_GET_MAX_OPTIONAL_SEAT = "/pooling/line/getClassMaxOptionalSeatNo"; //获取班次最大可选座位数
    /**
     * Starts a run of /ic paths that is mixed with /pooling ones, so check each prefix before
     * grouping these by block.
     */
    public final static String URL_CREATE_ORDER = "/ic/createOrder"; //创建专线订单
    public final static String URL_GET_ORDER_INFO = "/ic/getOrderInfo"; //获取订单详情
    public final static String URL_GET_TAG_INFO = "/ic/getTagInfo"; //获取订单标签
    public final static String URL_SET_USER_EVALUATION = "/ic/setUserEvaluation"; //提交评价
    public final static String URL_CANCEL_ORDER = "/ic/cancelOrder"; //取消订单
    public final static String URL_GET_CITY = "/ic/getCity"; //获取城际所有城市
    public final static String URL_GET_USABLE_COUPON = "/ic/getUsableCoupon"; //获取可用优惠券
    public final static String URL_PAY_ORDER = "/ic/payOrder"; //支付订单
    public final static String URL_ORDERS = "/ic/orders"; //流程订单
    public final static String URL_GET_IN_TRAVEL_INFO = "/ic/getInTravelInfo"; //行程中页面
    public final static String URL_EARLY_OVER = "/ic/earlyOver"; //提前结束
    public final static String URL_CHANGE_CONTACTS = "/ic/changeContacts"; //更换紧急联系人
    public final static String URL_RENEW = "/ic/renew"; //续签
    public final static String URL_GET_REFUND_TICKET_RULE = "/ic/getRefundTicketRule"; //获取退票规则
    public final static String URL_GET_ALL_CANCEL_REASON = "/ic/getAllCancleReason"; //获取取消原因
    public final static String URL_SET_CANCEL = "/ic/setCancle"; //取消原因提交
    public final static String URL_REFUND_MONEY = "/ic/refundMoney"; //退款页面获取对应退款金额
    /**
     * Under /pooling/orderExtra despite sitting among /ic paths.
     */
    public final static String URL_GET_COMPLAINT_TAGS = "/pooling/orderExtra/getComplaintTags"; //获取投诉标签
    public final static String URL_GET_CHARGING_RULE = "/ic/getChargingRuleUrl"; //获取计费规则
    public final static String URL_GET_CAR_GROUP_LIST = "/ic/getCarGroupList"; //获取车组集合
    /**
     * Under /travel/mobile, not /ic like its neighbours. URL_BUSINESS_GET_ORDER_ORDER_TRACK is the
     * /travel/business counterpart.
     */
    public final static String URL_GET_ORDER_TRACK = "/travel/mobile/getOrderTrack"; //获取订单轨迹
    public final static String URL_SAVE_COMPLAINT = "/ic/saveComplaint"; //保存投诉
    public final static String URL_GET_SHARE_TRIP = "/ic/getShareTripUrl"; //行程分享
    /**
     * A /user path placed inside the pooling block.
     */
    public final static String URL_WRITE_APP_LOG = "/user/writeAppLog"; //记录日志
    public final static String URL_GET_PASSENGER_ORDERLIST = "/pooling/order/getPassengerOrderList"; //获取乘客订单列表
    /**
     * Same text as POOLING_GETORDEREVALUATIONITEMS.
     */
    public final static String URL_GET_ORDER_EVALUATION_ITEMS = "/pooling/order/getOrderEvaluationItems"; //获取订单标签列表
    public final static String URL_INTERCITY_EVALUATEORDER = "/pooling/order/evaluateOrder"; //提交订单评论
    public final static String URL_GET_DRIVER_TRACK = "/pooling/order/getDriverTrack"; //获取司机实时轨迹
    public final static String URL_INSERT_COMPLAINT = "/pooling/orderExtra/insertComplaint";//用户投诉（拼车）
    /**
     * The mixed-case name is used as it stands.
     */
    public final static String URL_INTERCITY_insertpolice = "/pooling/orderExtra/insertPolice";//紧急求助（拼车）
    public final static String URL_INTERCITY_SHARETRAVEL = "/pooling/orderExtra/shareTravel";//订单分享（拼车）
    public final static String URL_INTERCITY_PAY = "/pooling/order/payOrder";//支付订单（拼车）
    public final static String URL_INTERCITY_CREATE_ORDER = "/pooling/order/createOrderRuizhi";//创建订单（拼车）
    public final static String URL_INTERCITY_CANCEL_ORDER = "/pooling/order/cancelOrder";//取消订单（拼车）
    public final static String URL_CONFIRM_JOURNEY = "/pooling/line/confirmJourneyRuizhi";//智付乘客确认出行
    public final static String URL_CHECK_JOURNEY_STATUS_HAVE_ORDER = "/pooling/order/checkJourneyStatusHaveOrder";//是否在行程中
    public final static String URL_APPLY_FOR_BOARDING = "/pooling/order/applyForBoarding";//旅途开启上报到信息
    public final static String URL_SCAND_RIVERQRCODE = "/pooling/order/scanDriverQRCode";//扫描司机二维码

    //拟用车
    public final static String URl_INTERCITY_CITY = "/pooling/line/getLineDistrictList"; //获取所有有线路城市列表
    /**
     * Under /travel/mobile, which distinguishes it from the /pooling/orderExtra and
     * /travel/business insertPolice paths.
     */
    public final static String URL_INSERT_POLICE = "/travel/mobile/insertPolice";//乘客端报警提交

    //司机上车
    public final static String URL_GET_CLASSED_BY_LINE = "/pooling/line/getDriverClassesByLine";
    /**
     * These /pooling/line paths come in address-based and line-based forms, and two of them have
     * Gen2 suffixes.
     */
    public final static String GET_DRIVER_CLASSES_BY_ADDRESS = "/pooling/line/getDriverClassesByAddress";
    public final static String GET_LINE_INFO_BY_ADDRESS_GEN2 = "/pooling/line/getLineInfoByAddressGen2";
    public final static String GET_DRIVER_CLASSES_BY_LINE_GEN2 = "/pooling/line/getDriverClassesByLineGen2";
    /**
     * Uses /pooling/class, unlike the /pooling/line paths around it.
     */
    public final static String DRIVER_GET_LINE_INFO = "/pooling/class/driverGetLineInfo";

    //定制日历
    public final static String GET_ORDER_NOTE_ITEMS = "/pooling/order/getOrderNoteItems";

    //货运更新
    public static final String GET_GOODS_VOLUME_LIST = "/pooling/line/getGoodsVolumeList";//货物体积
    /**
     * Like GET_GOODS_VOLUME_LIST, it is a final /pooling/line path.
     */
    public static final String GET_GOODS_WEIGHT_LIST = "/pooling/line/getGoodsWeightList";//货物重量


}
