// Part of the backend stand-in (stubs/backend) for the app's API server, which can't be had.
package backend;

import com.daltavia.model.ApiResult;
import com.daltavia.model.CashInstruction;
import com.daltavia.model.CashPreview;
import com.daltavia.model.ShareInstruction;
import com.daltavia.model.ShareInvite;
import com.daltavia.model.SharePreview;
import com.daltavia.model.V2Member;
import com.daltavia.model.VideoRewardInstructions;
import com.elvavik.model.Product;
import com.elvavik.network.response.PayResponse;
import com.elvavik.network.response.ProductsResponse;
import com.elvavik.network.response.YeeykPayResponse;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import backend.ApiServer.ApiError;

/**
 * Endpoints of buying, the wallet and inviting: products, pay requests (each opens an order; like
 * the pay stand-ins, the stand-in never marks an order paid), the prepay requests of WeChat Pay and
 * Alipay, the pay result and products pages, rose records, withdrawals within the cash kept,
 * live-video statements, invite codes and the invites they brought.
 */
class MoneyRoutes {
    private static final int PAGE = 20;
    private static final String[][] REWARD_RULES = {
            {"10:00-18:00", "直播满2小时且女嘉宾连麦满1小时，奖励30元"},
            {"19:00-01:00", "直播满3小时且女嘉宾连麦满1.5小时，奖励50元"},
    };
    private static final String[] SHARE_RULES = {
            "好友填写你的邀请码后，你们都会出现在分享历史中",
            "好友首次充值后，奖励到账",
    };

    static void register(ApiServer api) {
        State state = api.state;

        api.route("GET", "/v1/products", r -> {
            ProductsResponse answer = new ProductsResponse();
            List<Product> products = new ArrayList<>();
            for (Product product : state.products.values()) {
                if (String.valueOf(product.sku_type).equals(r.field("sku_type"))) {
                    products.add(product);
                }
            }
            answer.products = products.toArray(new Product[0]);
            answer.pay_methods = state.payMethods;
            return answer;
        });

        api.route("POST", "/v1/pays/{method}", r -> {
            String memberId = r.memberId();
            if (!memberId.equals(r.field("member_id"))) {
                throw new ApiError(403, 40003, "只能为自己下单");
            }
            String method = r.path("method");
            PayResponse answer = new PayResponse();
            answer.out_trade_no = order(state, memberId, r.field("product_id"), method);
            switch (method) {
                case "huawei_pay":
                    answer.huawei_pay = huaweiOrder(state, answer.out_trade_no);
                    return answer;
                case "kuaiqian":
                    answer.kuaiqian = new HashMap<>();
                    answer.kuaiqian.put("pay_url", api.url() + "pays/pay_callback?out_trade_no=" + answer.out_trade_no);
                    return answer;
                case "fake_wechat_pay":
                    answer.fake_wechat_pay = new HashMap<>();
                    answer.fake_wechat_pay.put("callback", api.url() + "pays/pay_callback?out_trade_no=" + answer.out_trade_no);
                    return answer;
                case "yeeyk_pay":
                    return answer;
                default:
                    throw new ApiError(422, 40001, "不支持的支付方式：" + method);
            }
        });

        // A prepaid phone card for an order: kept for the card company's check, which never comes
        // here, so the order stays unpaid.
        api.route("POST", "/v1/pays/yeeyk_pay/cards", r -> {
            State.Order order = state.order(String.valueOf(r.field("out_trade_no")));
            if (order == null || !order.member_id.equals(r.memberId())) {
                throw new ApiError(404, 40004, "订单不存在");
            }
            YeeykPayResponse answer = new YeeykPayResponse();
            answer.success = !isEmpty(r.field("cardNo")) && !isEmpty(r.field("cardPwd")) && !isEmpty(r.field("cardCode"));
            answer.message = answer.success ? "充值卡已提交，等待确认" : "请填写完整的充值卡信息";
            return answer;
        });

        // The prepay servers: plain form posts without a session, as the app sends them.
        api.route("POST", "/v1//pays/weixin", r -> {
            JsonObject answer = new JsonObject();
            String outTradeNo = order(state, member(state, r.field("member_id")), r.field("product_id"), "weixin");
            answer.addProperty("out_trade_no", outTradeNo);
            JsonObject weixin = new JsonObject();
            weixin.addProperty("appid", r.field("appid"));
            weixin.addProperty("partnerid", "stand-in");
            weixin.addProperty("prepay_id", "wx" + outTradeNo);
            weixin.addProperty("package", "Sign=WXPay");
            weixin.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            weixin.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The sign here is a lowercase MD5 hex of this JSON text, with no merchant key. WeChat
            // Pay works differently: its app-pay sign is computed over the key=value parameters
            // sorted by name, with the merchant's API key appended. A client that checks the sign
            // by WeChat's rule will not match this one.
            weixin.addProperty("sign", md5(weixin.toString()));
            answer.add("weixin", weixin);
            return answer;
        });
        api.route("POST", "/v1//pays/alipay_app", r -> {
            JsonObject answer = new JsonObject();
            String outTradeNo = order(state, member(state, r.field("member_id")), r.field("product_id"), "alipay");
            Product product = state.products.get(state.order(outTradeNo).product_id);
            String order = "out_trade_no=" + outTradeNo + "&subject=" + product.name + "&total_amount=" + product.price;
            answer.addProperty("out_trade_no", outTradeNo);
            JsonObject alipay = new JsonObject();
            // The string carries only out_trade_no, subject and total_amount, followed by an MD5
            // hex of them. Alipay's app order strings are different: they also carry fields such
            // as app_id, method and biz_content, and are signed with RSA keys (sign_type RSA2),
            // not MD5.
            alipay.addProperty("sign_str", order + "&sign=" + md5(order));
            answer.add("alipay_app", alipay);
            return answer;
        });

        api.route("GET", "/pays/pay_callback", r -> {
            State.Order order = state.order(String.valueOf(r.field("out_trade_no")));
            String result = order == null ? "订单不存在" : order.paid ? "支付成功" : "未支付";
            return page(r, result, "<h2>" + result + "</h2>"
                    + (order == null ? "" : "<p>" + state.products.get(order.product_id).name + "</p>"));
        });

        // The products pages: each product's buttons call the app's bridge to pay.
        api.route("GET", "/products/{kind}", r -> {
            String memberId = r.memberId();
            int skuType = "vips".equals(r.path("kind")) ? 1 : "private_msgs".equals(r.path("kind")) ? 2 : 0;
            StringBuilder body = new StringBuilder();
            for (Product p : state.products.values()) {
                if (p.sku_type == skuType) {
                    String args = "('" + p.id + "','" + memberId + "')";
                    body.append("<p>").append(p.name).append(" ￥").append(p.price)
                            .append(" <button onclick=\"Mi.launchWxAppPay").append(args).append("\">微信支付</button>")
                            .append(" <button onclick=\"Mi.launchAliAppPay").append(args).append("\">支付宝</button></p>");
                }
            }
            return page(r, skuType == 1 ? "开通会员" : "私信特权", body.toString());
        });

        api.route("GET", "/v1/roses/consumes", r -> page(state.consumes.get(r.memberId()), r));

        api.route("GET", "/v1/cash/preview", r -> {
            String memberId = r.memberId();
            int asked = Integer.parseInt(String.valueOf(r.field("amount")));
            CashPreview preview = new CashPreview();
            preview.amount = asked > 0 ? asked : state.cash(memberId);
            preview.management_fee = preview.amount / 100;
            // Labour income over 800 yuan: 20% of what is over, kept until the tax is settled.
            preview.tax = Math.max(0, preview.amount - 80000) / 5;
            preview.amount_arrival = preview.amount - preview.management_fee - preview.tax;
            preview.real_name_certification = state.certifications.get(memberId);
            return preview;
        });

        api.route("POST", "/v1/cash/certifications", r -> {
            if (isEmpty(r.field("alipay_login")) || isEmpty(r.field("real_name"))) {
                throw new ApiError(422, 40001, "请填写支付宝账号和真实姓名");
            }
            CashPreview.RealNameCertification certification = new CashPreview.RealNameCertification();
            certification.alipay_login = r.field("alipay_login");
            certification.real_name = r.field("real_name");
            certification.status = "submitted";
            state.certifications.put(r.memberId(), certification);
            return new ApiResult();
        });

        api.route("POST", "/v1/cash/requests", r -> {
            String memberId = r.memberId();
            int amount = Integer.parseInt(String.valueOf(r.field("amount")));
            if (state.certifications.get(memberId) == null) {
                throw new ApiError(422, 40001, "请先绑定支付宝账号");
            }
            if (amount <= 0 || amount > state.cash(memberId)) {
                throw new ApiError(422, 40001, "余额不足，可提现" + state.cash(memberId) / 100.0 + "元");
            }
            state.cash.put(memberId, state.cash(memberId) - amount);
            state.cashRequests.computeIfAbsent(memberId, k -> new ArrayList<>()).add(amount);
            return new ApiResult();
        });

        api.route("GET", "/v1/cash/instructions", r -> {
            CashInstruction instruction = new CashInstruction();
            instruction.content = "<p>可提现金额为钱包中的现金余额，每次提现扣除1%手续费；单次超过800元的部分预扣20%个税押金。</p>"
                    + "<p>提现需先绑定本人实名的支付宝账号，提交后工作日24小时内到账。</p>";
            return instruction;
        });

        api.route("GET", "/v1/video_rewards/instructions", r -> {
            List<VideoRewardInstructions> rules = new ArrayList<>();
            for (String[] rule : REWARD_RULES) {
                VideoRewardInstructions instruction = new VideoRewardInstructions();
                instruction.duration_range = rule[0];
                instruction.desc = rule[1];
                rules.add(instruction);
            }
            return rules;
        });

        api.route("GET", "/v1/live_durations", r -> page(state.liveDurations.get(r.memberId()), r));

        api.route("GET", "/v1/shares/instruction", r -> {
            ShareInstruction instruction = new ShareInstruction();
            instruction.invite_code = state.inviteCode(r.memberId());
            instruction.rules = SHARE_RULES;
            return instruction;
        });

        api.route("GET", "/v1/shares/preview", r -> {
            V2Member me = state.members.get(r.memberId());
            SharePreview preview = new SharePreview();
            preview.html = "<html><body style=\"text-align:center\"><h2>" + me.nickname + " 邀请你一起来相亲</h2>"
                    + "<h1>" + state.inviteCode(me.id) + "</h1><p>注册时填写邀请码</p></body></html>";
            return preview;
        });

        api.route("POST", "/v1/shares", r -> {
            state.shares.merge(r.memberId(), 1, Integer::sum);
            return null;
        });

        api.route("GET", "/v1/shares/invited", r -> {
            String memberId = r.memberId();
            List<ShareInvite> invites = new ArrayList<>();
            for (Map.Entry<String, String[]> e : state.invitedBy.entrySet()) {
                if (e.getValue()[0].equals(memberId)) {
                    ShareInvite invite = new ShareInvite();
                    invite.member = State.liveMember(state.members.get(e.getKey()));
                    invite.created_at = e.getValue()[1];
                    invite.rewarded = state.hasPaid(e.getKey());
                    invite.desc = invite.rewarded ? "好友已充值，奖励已到账" : "好友充值后可得奖励";
                    invites.add(0, invite);
                }
            }
            return page(invites, r);
        });

        api.route("POST", "/v1/invite_codes", r -> {
            String memberId = r.memberId();
            String inviter = null;
            for (Map.Entry<String, String> e : state.inviteCodes.entrySet()) {
                if (e.getValue().equals(r.field("invite_code"))) {
                    inviter = e.getKey();
                }
            }
            if (inviter == null) {
                throw new ApiError(404, 40004, "邀请码不存在");
            }
            if (inviter.equals(memberId)) {
                throw new ApiError(422, 40001, "不能填写自己的邀请码");
            }
            if (state.invitedBy.containsKey(memberId)) {
                throw new ApiError(409, 40011, "你已经填写过邀请码");
            }
            state.invitedBy.put(memberId, new String[]{inviter, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())});
            return null;
        });
    }

    /**
     * A new unpaid order of the member for the product.
     */
    private static String order(State state, String memberId, String productId, String method) {
        if (!state.products.containsKey(String.valueOf(productId))) {
            throw new ApiError(404, 40004, "商品不存在");
        }
        return state.addOrder(memberId, productId, method);
    }

    private static String member(State state, String memberId) {
        if (!state.members.containsKey(String.valueOf(memberId))) {
            throw new ApiError(404, 40004, "用户不存在");
        }
        return memberId;
    }

    /**
     * Page "page" (from 1) of a list, PAGE a page.
     */
    private static <T> List<T> page(List<T> all, ApiServer.Request r) {
        List<T> list = all == null ? Collections.<T>emptyList() : all;
        int from = (Integer.parseInt(String.valueOf(r.field("page"))) - 1) * PAGE;
        return from < 0 || from >= list.size() ? Collections.<T>emptyList() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE)));
    }

    /**
     * An HTML page with its title.
     */
    private static byte[] page(ApiServer.Request r, String title, String body) {
        r.exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        return ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>")
                .getBytes(StandardCharsets.UTF_8);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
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
