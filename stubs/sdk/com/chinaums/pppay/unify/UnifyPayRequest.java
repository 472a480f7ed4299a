/* Stand-in for ChinaUMS UnifyPay's com.chinaums.pppay.unify.UnifyPayRequest (the SDK is not served): one payment request: the channel ("04" = mini-program) and the order data. */
package com.chinaums.pppay.unify;

public class UnifyPayRequest {
    public String payChannel;
    public String payData;
}
