/*
 * Maps the order type codes 0 to 6 defined below to the safety parameter string used for
 * authentication, which is always one of three fixed values.
 */
package com.brisalor.user.activity.intercity.constant

class OrderConstant {

    /**
     * 区分Type订单项类型（常用订单、机场接机、机场送机、站点接机、站点送机）
     */
    object OrderType2 {
        //常用订单
        const val type2NormalOrder = 0
        //机场接机
        const val type2AirReceiveOrder = 1
        //机场送机
        const val type2AirSendOrder = 2
        //站点接机
        const val type2StationReceiveOrder = 3
        //站点送机
        const val type2StationSendOrder = 4
        //出租车
        const val type2Taxi = 5
        //代驾
        const val type2Dj = 6


        /**
         * 根据订单类型鉴权安全设置
         */
        fun  gainSafeParamByOrderType2(orderType2 : Int):String{
            var  safeParam = "pooling"
            // Types 0 to 5 give "driver" and type 6 gives "designated". Any other value, such as 7
            // or -1, keeps the default "pooling".
            if(orderType2 == type2Taxi || orderType2 == type2AirReceiveOrder ||
                    orderType2 == type2AirSendOrder || orderType2 == type2StationSendOrder ||
                    orderType2 == type2StationReceiveOrder || orderType2 == type2NormalOrder){
                safeParam = "driver"
            }else if(orderType2 == type2Dj){
                safeParam = "designated"
            }
            return  safeParam
        }
    }
}
