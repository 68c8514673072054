package backend;

import com.elvavik.network.response.PayResponse;

import java.util.HashMap;
import java.util.Locale;

import backend.ApiServer.ApiError;

/**
 * Endpoints of buying: pay requests open an order. Like the pay stand-ins, the stand-in never
 * marks an order paid.
 */
class MoneyRoutes {

    static void register(ApiServer api) {
        State state = api.state;

        api.route("POST", "/v1/pays/{method}", r -> {
            String memberId = r.memberId();
            if (!memberId.equals(r.field("member_id"))) {
                throw new ApiError(403, 40003, "只能为自己下单");
            }
            if (!state.products.containsKey(String.valueOf(r.field("product_id")))) {
                throw new ApiError(404, 40004, "商品不存在");
            }
            PayResponse answer = new PayResponse();
            if ("huawei_pay".equals(r.path("method"))) {
                answer.out_trade_no = state.addOrder(memberId, r.field("product_id"), "huawei_pay");
                answer.huawei_pay = huaweiOrder(state, answer.out_trade_no);
                return answer;
            }
            throw new ApiError(422, 40001, "不支持的支付方式：" + r.path("method"));
        });
    }

    /**
     * The order as the Huawei pay request takes it (unsigned: the Huawei pay stand-in checks no
     * merchant signature).
     */
    private static HashMap<String, String> huaweiOrder(State state, String outTradeNo) {
        State.Order order = state.order(outTradeNo);
        HashMap<String, String> pay = new HashMap<>();
        pay.put("amount", String.format(Locale.ROOT, "%.2f", Double.parseDouble(state.products.get(order.product_id).price)));
        pay.put("productName", state.products.get(order.product_id).name);
        pay.put("productDesc", state.products.get(order.product_id).name);
        pay.put("requestId", outTradeNo);
        pay.put("country", "CN");
        pay.put("currency", "CNY");
        pay.put("sdkChannel", "1");
        pay.put("urlVer", "2");
        return pay;
    }
}
