/* Stand-in for the app's backend (not served): the wallet, recharge choices, bills, withdrawals and payment orders. */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The wallet of a user is the "wallet" object of the profile, so a seed sets it with the user:
 * {"gou_liang": dog food, "favor": favour value, "income": income balance in fen,
 * "coupons": [...], "bills": [...], "account": {"withdraw_account","account_name","id_card"}}.
 * The recharge choices are the seed setting "rechargeList" ([{"r_id","gou_liang","cash"}]).
 * <p>
 * Payment orders are created unpaid and stay unpaid: there is no payment provider behind this
 * server, so recharging never adds dog food and the pay status always answers "not paid".
 * Withdrawals take the amount off the income or the favour value and add a bill.
 */
final class PayApi {

    /** PayDiaLogActivity's platform codes. */
    private static final int PAYMENT_ALIPAY = 202;

    private final Map<String, JSONObject> orders = new HashMap<>();

    private PayApi() {
    }

    static void register(StubServer server) {
        PayApi api = new PayApi();
        String host = StubServer.APPV2;
        Envelope envelope = Envelope.ERRCODE;
        server.route(host, "/wallet/rechargeList", envelope, call -> {
            call.user();
            Object list = call.state().config("rechargeList");
            return list == null ? new JSONArray() : list;
        });
        server.route(host, "/wallet/balance", envelope, PayApi::balance);
        server.route(host, "/wallet/income", envelope, PayApi::income);
        server.route(host, "/wallet/bills", envelope, PayApi::bills);
        server.route(host, "/wallet/info", envelope, PayApi::favorInfo);
        server.route(host, "/wallet/checkWithdraw", envelope, PayApi::checkWithdraw);
        server.route(host, "/wallet/agreeProtocol", envelope, PayApi::agreeProtocol);
        server.route(host, "/wallet/withdraw", envelope, PayApi::withdraw);
        server.route(host, "/follow/order/prepaid", envelope, api::createPrepaidOrder);
        server.route(host, "/follow/order/master", envelope, call -> api.createOrder(call, "master", null));
        server.route(host, "/follow/order/create", envelope, call -> api.createOrder(call, "play", null));
        server.route(host, "/follow/order/dispatch", envelope, call -> api.createOrder(call, "dispatch", null));
        server.route(host, "/follow/order/result", envelope, api::orderResult);
        server.route(host, "/follow/pay/status", envelope, api::payStatus);
    }

    // ---- wallet

    /**
     * A copy of the user's wallet; change it and hand it to saveWallet.
     */
    static JSONObject wallet(State state, State.User user) {
        synchronized (state) {
            JSONObject wallet = state.profile(user).getJSONObject("wallet");
            return wallet == null ? new JSONObject() : JSON.parseObject(wallet.toJSONString());
        }
    }

    static void saveWallet(State state, State.User user, JSONObject wallet) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("wallet", wallet);
        state.updateProfile(user, fields);
    }

    private static Object balance(Call call) throws ApiError {
        JSONObject wallet = wallet(call.state(), call.user());
        JSONObject account = account(wallet);
        JSONObject balance = new JSONObject();
        long gouLiang = wallet.getLongValue("gou_liang");
        balance.put("gou_liang", String.valueOf(gouLiang));
        balance.put("gou_liang_num", gouLiang);
        balance.put("balance", yuan(wallet.getLongValue("income")));
        balance.put("balance_num", wallet.getLongValue("income"));
        balance.put("favor", number(wallet.getDoubleValue("favor")));
        balance.put("name", account.getString("account_name"));
        balance.put("account", account.getString("withdraw_account"));
        balance.put("idcard", account.getString("id_card"));
        return balance;
    }

    /**
     * The income wallet (PayWalletEntity): the balance in yuan and the account on file.
     */
    private static Object income(Call call) throws ApiError {
        JSONObject wallet = wallet(call.state(), call.user());
        JSONObject account = account(wallet);
        JSONObject result = new JSONObject();
        result.put("balance_amount_str", yuan(wallet.getLongValue("income")));
        result.put("withdraw_account", account.getString("withdraw_account"));
        result.put("account_name", account.getString("account_name"));
        return result;
    }

    /**
     * One page of the bills, newest first.
     */
    private static Object bills(Call call) throws ApiError {
        JSONArray all = wallet(call.state(), call.user()).getJSONArray("bills");
        int page = Math.max(1, integer(call.param("page", "1")));
        int limit = Math.max(1, integer(call.param("limit", "20")));
        JSONArray result = new JSONArray();
        if (all != null) {
            for (int i = all.size() - 1 - (page - 1) * limit, n = 0; i >= 0 && n < limit; i--, n++) {
                result.add(all.get(i));
            }
        }
        return result;
    }

    /**
     * The favour value account (WalletInfoEntity).
     */
    private static Object favorInfo(Call call) throws ApiError {
        JSONObject wallet = wallet(call.state(), call.user());
        JSONObject account = account(wallet);
        JSONObject result = new JSONObject();
        double favor = wallet.getDoubleValue("favor");
        result.put("favor", favor);
        result.put("favor_str", number(favor));
        result.put("withdraw_account", account.getString("withdraw_account"));
        result.put("account_name", account.getString("account_name"));
        result.put("id_card", account.getString("id_card"));
        result.put("descs", new JSONArray());
        return result;
    }

    /**
     * Checks an amount against what may be withdrawn. Until the protocol was agreed to, the answer
     * is that protocol (status 1); then it is the four texts to confirm (status 0).
     */
    private static Object checkWithdraw(Call call) throws ApiError {
        State state = call.state();
        State.User user = call.user();
        JSONObject wallet = wallet(state, user);
        boolean favor = "1".equals(call.param("from"));
        long amount = integer(call.need("amount"));
        available(wallet, favor, amount);
        JSONObject notice = new JSONObject();
        if (!wallet.getBooleanValue("agreed")) {
            JSONObject content = new JSONObject();
            content.put("name", "\u63d0\u73b0\u534f\u8bae");
            content.put("url", "/x/event/withdraw_protocol.html");
            JSONArray list = new JSONArray();
            list.add(content);
            JSONObject protocols = new JSONObject();
            protocols.put("id", "1");
            protocols.put("list", list);
            notice.put("status", 1);
            notice.put("protocols", protocols);
            return notice;
        }
        String shown = favor ? String.valueOf(amount) : yuan(amount);
        JSONArray detail = new JSONArray();
        detail.add("\u63d0\u73b0\u91d1\u989d\uff1a" + shown);
        detail.add("\u5230\u8d26\u65b9\u5f0f\uff1a\u652f\u4ed8\u5b9d");
        detail.add("\u5230\u8d26\u65f6\u95f4\uff1a3\u4e2a\u5de5\u4f5c\u65e5\u5185");
        detail.add("\u63d0\u4ea4\u540e\u4e0d\u53ef\u64a4\u9500");
        notice.put("status", 0);
        notice.put("detail", detail);
        return notice;
    }

    private static Object agreeProtocol(Call call) throws ApiError {
        State state = call.state();
        State.User user = call.user();
        call.need("protocol_id");
        synchronized (state) {
            JSONObject wallet = wallet(state, user);
            wallet.put("agreed", true);
            saveWallet(state, user, wallet);
        }
        return null;
    }

    /**
     * Takes the amount (fen for the income, units for the favour value) off the balance, keeps the
     * account and adds a bill.
     */
    private static Object withdraw(Call call) throws ApiError {
        State state = call.state();
        State.User user = call.user();
        boolean favor = "1".equals(call.param("from"));
        long amount = integer(call.need("amount"));
        String account = call.need("account");
        String name = call.need("account_name");
        synchronized (state) {
            JSONObject wallet = wallet(state, user);
            if (!wallet.getBooleanValue("agreed")) {
                throw new ApiError(ApiError.FAILED, "\u8bf7\u5148\u540c\u610f\u63d0\u73b0\u534f\u8bae");
            }
            available(wallet, favor, amount);
            if (favor) {
                wallet.put("favor", wallet.getDoubleValue("favor") - amount);
            } else {
                wallet.put("income", wallet.getLongValue("income") - amount);
            }
            JSONObject stored = account(wallet);
            stored.put("withdraw_account", account);
            stored.put("account_name", name);
            if (call.param("id_card") != null && !call.param("id_card").isEmpty()) {
                stored.put("id_card", call.param("id_card"));
            }
            wallet.put("account", stored);
            JSONObject bill = new JSONObject();
            bill.put("biz_desc", favor ? "\u597d\u611f\u503c\u63d0\u73b0" : "\u6536\u5165\u63d0\u73b0");
            bill.put("biz_type", "withdraw");
            bill.put("trade_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            bill.put("trade_fee_str", "-" + (favor ? String.valueOf(amount) : yuan(amount)));
            JSONArray bills = wallet.getJSONArray("bills");
            if (bills == null) {
                bills = new JSONArray();
            }
            bills.add(bill);
            wallet.put("bills", bills);
            saveWallet(state, user, wallet);
        }
        JSONObject result = new JSONObject();
        result.put("desc", "\u63d0\u73b0\u7533\u8bf7\u5df2\u63d0\u4ea4\uff1a" + (favor ? String.valueOf(amount) : yuan(amount)));
        return result;
    }

    private static void available(JSONObject wallet, boolean favor, long amount) throws ApiError {
        double held = favor ? wallet.getDoubleValue("favor") : wallet.getLongValue("income");
        if (amount <= 0 || amount > held) {
            throw new ApiError(ApiError.FAILED, "\u53ef\u63d0\u73b0\u4f59\u989d\u4e0d\u8db3");
        }
    }

    private static JSONObject account(JSONObject wallet) {
        JSONObject account = wallet.getJSONObject("account");
        return account == null ? new JSONObject() : account;
    }

    // ---- payment orders

    private Object createPrepaidOrder(Call call) throws ApiError {
        call.user();
        String rechargeId = call.need("recharge_id");
        Object choices = call.state().config("rechargeList");
        JSONObject choice = null;
        if (choices instanceof JSONArray) {
            for (Object entry : (JSONArray) choices) {
                if (entry instanceof JSONObject && rechargeId.equals(((JSONObject) entry).getString("r_id"))) {
                    choice = (JSONObject) entry;
                }
            }
        }
        if (choice == null) {
            throw new ApiError(ApiError.NOT_FOUND, "\u5145\u503c\u9879\u4e0d\u5b58\u5728");
        }
        return createOrder(call, "prepaid", choice.getString("cash"));
    }

    /**
     * Keeps the order unpaid and answers with its id, payment transaction number and the channel
     * parameters for the chosen platform (202 Alipay, else WeChat).
     */
    private Object createOrder(Call call, String kind, String cash) throws ApiError {
        State.User user = call.user();
        String orderId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        String tradeNo = "T" + orderId;
        boolean alipay = integer(call.param("payment_type", String.valueOf(PAYMENT_ALIPAY))) == PAYMENT_ALIPAY;
        JSONObject order = new JSONObject();
        order.put("order_id", orderId);
        order.put("payment_trans_no", tradeNo);
        order.put("kind", kind);
        order.put("user_id", user.id);
        order.put("cash", cash);
        order.put("params", new JSONObject(new HashMap<>(call.params())));
        order.put("paid", false);
        synchronized (orders) {
            orders.put(orderId, order);
            orders.put(tradeNo, order);
        }
        JSONObject payParams = new JSONObject();
        if (alipay) {
            payParams.put("reco_type", "4");
            payParams.put("alipay_info", "out_trade_no=" + tradeNo + "&total_amount=" + (cash == null ? "" : cash));
        } else {
            JSONObject weixin = new JSONObject();
            weixin.put("partnerid", "stub");
            weixin.put("prepayid", tradeNo);
            weixin.put("package", "Sign=WXPay");
            weixin.put("noncestr", orderId);
            weixin.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            weixin.put("sign", "");
            payParams.put("reco_type", "1");
            payParams.put("weixin_info", weixin.toJSONString());
        }
        JSONObject result = new JSONObject();
        result.put("order_id", orderId);
        result.put("payment_trans_no", tradeNo);
        result.put("pay_params", payParams.toJSONString());
        return result;
    }

    /**
     * The state of an order: 1 while unpaid (the app treats it as not paid).
     */
    private Object orderResult(Call call) throws ApiError {
        State.User user = call.user();
        JSONObject order = order(call.need("order_id"), user);
        JSONObject result = new JSONObject();
        result.put("status", order.getBooleanValue("paid") ? 2 : 1);
        return result;
    }

    private Object payStatus(Call call) throws ApiError {
        State.User user = call.user();
        JSONObject order = order(call.need("payment_trans_no"), user);
        JSONObject result = new JSONObject();
        result.put("is_payed", order.getBooleanValue("paid"));
        return result;
    }

    private JSONObject order(String id, State.User user) throws ApiError {
        JSONObject order;
        synchronized (orders) {
            order = orders.get(id);
        }
        if (order == null || !user.id.equals(order.getString("user_id"))) {
            throw new ApiError(ApiError.NOT_FOUND, "\u8ba2\u5355\u4e0d\u5b58\u5728");
        }
        return order;
    }

    // ---- formats

    /**
     * Fen as yuan: 1200 is "12", 1250 is "12.50".
     */
    static String yuan(long fen) {
        return fen % 100 == 0 ? String.valueOf(fen / 100) : String.format("%d.%02d", fen / 100, Math.abs(fen % 100));
    }

    private static String number(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    private static int integer(String text) throws ApiError {
        try {
            return (int) Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            throw new ApiError(ApiError.FAILED, "\u53c2\u6570\u9519\u8bef");
        }
    }
}
