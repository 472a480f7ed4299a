/*
 * Stand-in-only paths (no such path exists on the real backend), for a run to play the other parties:
 *  POST /stub/order/advance  orderId, to=accept|pickup|arrive|start|end|cancel, fee (end): the driver / platform
 *  POST /stub/pay/notify     tradeNo: the WeChat/Alipay notice that a pending trade was paid
 *  POST /stub/coupon/grant  uid, name, amount: the platform grants the user an amount-off coupon (pushed as GET_COUPON)
 *  POST /stub/sms/last       username: the last SMS code sent to the number (also printed when sent)
 * The same as Backend.advanceOrder / payNotify / smsCode for tests.
 */
package stub.backend;

import stub.backend.Backend.ApiError;
import stub.backend.Store.Rec;

final class StubApi implements Backend.Area {
    @Override
    public void register(Backend b) {
        b.route("stub/order/advance", r -> TripApi.advance(b, r.need("orderId"), r.need("to"), r.s("fee")));
        b.route("stub/pay/notify", r -> PayApi.complete(b, r.need("tradeNo")));
        b.route("stub/coupon/grant", r -> CouponApi.grant(b, r.need("uid"), r.need("name"), r.need("amount")));
        b.route("stub/sms/last", r -> {
            String code = b.store.smsCodes.get(r.need("username"));
            if (code == null) throw new ApiError(1, "no code sent to " + r.s("username"));
            return Rec.of("code", code);
        });
    }
}
