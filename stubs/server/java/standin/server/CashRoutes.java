/*
 * Stand-in server for the app's own back end (test code, not part of the app).
 * CashRoutes: what a logged-in parent does with points beyond the mall (ZMParentsApiInterface,
 * ZMParemtsAmApiInterface). The bound children's points (the back office's students hold them, seed "points") and
 * their move to the parent, checked with the child's own password; the Alipay account that cash-outs go to, bound
 * with an SMS code (codeType bindAlipay) and a cash password, shown and unbound; and the cash-out itself: a request
 * id per attempt, an SMS code (pointsToMoney), the cash password, whole yuan at the mall's rate, no more than the
 * points held and the mall's cash-outs a month. A forgotten cash password is set again with an SMS code
 * (forgetPointsToMoneyPwd). The server keeps the cash-outs and takes the points; no money moves. The JSON keys are
 * those of the app's beans (MyChildPointsBean, ShowAliPayInfoModel, RequestCodeModel).
 */
package standin.server;

import java.time.Instant;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CashRoutes {

    /** the ledger's policy for points moved in from a child, and for points cashed out */
    static final String FROM_CHILD = "child_points_transfer";
    static final String CASH_OUT = "points_to_money";
    static final String NOT_BOUND = "请先绑定支付宝账号";
    static final String WRONG_PASSWORD = "提现密码错误";
    private static final ZoneId CHINA = ZoneId.of("Asia/Shanghai");

    /** an Alipay account bound for cash-outs, with the cash password set when binding */
    static final class AliPay {
        String userName;
        String idCardNo;
        String account;
        String mobile;
        String cashPassword;
    }

    private final Store store;
    private final AccountRoutes accounts;
    private final ChildRoutes children;
    /** parent user id -> the bound account */
    private final Map<Long, AliPay> aliPays = new HashMap<>();
    /** cash-out request id -> the user it was handed to; a request is used once */
    private final Map<Long, Long> requests = new HashMap<>();
    /** user id -> the times of the user's cash-outs */
    private final Map<Long, List<Long>> cashOuts = new HashMap<>();
    private long lastRequestId = 5000;

    CashRoutes(Store store, AccountRoutes accounts, ChildRoutes children) {
        this.store = store;
        this.accounts = accounts;
        this.children = children;
    }

    void register(Map<String, StandInServer.Route> routes) {
        routes.put("/parentsApp/points/childrenPoints", this::childrenPoints);
        routes.put("/parentsApp/points/transferPoints", this::transferPoints);
        routes.put("/parentsApp/alipay/bindAccount", this::bindAccount);
        routes.put("/parentsApp/alipay/getAccountInfo", this::accountInfo);
        routes.put("/parentsApp/alipay/unbindAccount", this::unbindAccount);
        routes.put("/parentsApp/points/pointsToMoneyRequestId", this::requestId);
        routes.put("/parentsApp/points/pointsToMoney", this::pointsToMoney);
        routes.put("/parentsApp/alipay/account/forgetPassword", this::forgetPassword);
    }

    /** the money a cash-out of these points pays, in yuan */
    static long money(Store store, long points) {
        long rate = store.seed.pointsMall == null ? 0 : store.seed.pointsMall.rate;
        return rate > 0 ? Math.abs(points) / rate : 0;
    }

    /** the parent's children with the points each holds */
    private Object childrenPoints(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        List<Object> list = new ArrayList<>();
        for (ChildRoutes.Child child : children.childrenOf(c.user)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("childName", child.name);
            m.put("childMobile", child.mobile);
            m.put("childPoints", child.student == null ? 0 : child.student.points);
            list.add(m);
        }
        return Call.ok(list);
    }

    /** body: childMobile, childName, points, childPassword (RSA). Moves the child's points to the parent. */
    private Object transferPoints(Call c) throws Exception {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        ChildRoutes.Child child = null;
        for (ChildRoutes.Child own : children.childrenOf(c.user)) {
            if (own.mobile != null && own.mobile.equals(c.param("childMobile"))) {
                child = own;
            }
        }
        if (child == null || child.student == null) {
            return Call.fail(Call.FAILED, ChildRoutes.NOT_YOUR_CHILD);
        }
        if (!child.student.password.equals(AccountRoutes.decrypt(c.param("childPassword")))) {
            return Call.fail(Call.FAILED, "孩子的登录密码错误");
        }
        long points = c.longParam("points", 0);
        if (points <= 0 || points > child.student.points) {
            return Call.fail(Call.FAILED, "孩子的积分不足");
        }
        child.student.points -= points;
        store.addPoints(c.user.id, points, child.name + "的积分转入", FROM_CHILD);
        return Call.envelope(Call.OK, "积分转出成功", new LinkedHashMap<>());
    }

    /** body: userName, idCardNo, account, pwd (the cash password, RSA), validCode (bindAlipay) */
    private Object bindAccount(Call c) throws Exception {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        if (aliPays.containsKey(c.user.id)) {
            return Call.fail(Call.FAILED, "已绑定支付宝账号，请先解除绑定");
        }
        String password = AccountRoutes.decrypt(c.param("pwd"));
        if (isBlank(c.param("userName")) || isBlank(c.param("idCardNo")) || isBlank(c.param("account"))
                || password == null || !password.matches("\\d{6}")) {
            return Call.fail(Call.FAILED, "请填写完整的支付宝账号信息");
        }
        if (!accounts.takeCode(c.user.mobile, "bindAlipay", c.param("validCode"))) {
            return Call.fail(Call.FAILED, AccountRoutes.WRONG_CODE);
        }
        AliPay aliPay = new AliPay();
        aliPay.userName = c.param("userName").trim();
        aliPay.idCardNo = c.param("idCardNo").trim();
        aliPay.account = c.param("account").trim();
        aliPay.mobile = c.user.mobile;
        aliPay.cashPassword = password;
        aliPays.put(c.user.id, aliPay);
        return Call.envelope(Call.OK, "", new LinkedHashMap<>());
    }

    /** the bound account, or no data when none is bound */
    private Object accountInfo(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        AliPay aliPay = aliPays.get(c.user.id);
        if (aliPay == null) {
            return Call.ok(null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("mobile", aliPay.mobile);
        data.put("account", aliPay.account);
        data.put("idCardNo", aliPay.idCardNo);
        data.put("userName", aliPay.userName);
        return Call.ok(data);
    }

    /** body: account, idCardNo, userName, pwd (the cash password, RSA) */
    private Object unbindAccount(Call c) throws Exception {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        AliPay aliPay = aliPays.get(c.user.id);
        if (aliPay == null || !aliPay.account.equals(c.param("account"))) {
            return Call.fail(Call.FAILED, NOT_BOUND);
        }
        if (!aliPay.cashPassword.equals(AccountRoutes.decrypt(c.param("pwd")))) {
            return Call.fail(Call.FAILED, WRONG_PASSWORD);
        }
        aliPays.remove(c.user.id);
        return Call.envelope(Call.OK, "", new LinkedHashMap<>());
    }

    /** a fresh id for one cash-out attempt */
    private Object requestId(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        long id = ++lastRequestId;
        requests.put(id, c.user.id);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("requestId", id);
        return Call.ok(data);
    }

    /** body: requestId, validCode (pointsToMoney), points, pwd (the cash password, RSA) */
    private Object pointsToMoney(Call c) throws Exception {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        Long owner = requests.remove(c.longParam("requestId", 0));
        if (owner == null || owner != c.user.id) {
            return Call.fail(Call.FAILED, "提现请求已失效，请重试");
        }
        AliPay aliPay = aliPays.get(c.user.id);
        if (aliPay == null) {
            return Call.fail(Call.FAILED, NOT_BOUND);
        }
        if (!aliPay.cashPassword.equals(AccountRoutes.decrypt(c.param("pwd")))) {
            return Call.fail(Call.FAILED, WRONG_PASSWORD);
        }
        if (!accounts.takeCode(c.user.mobile, "pointsToMoney", c.param("validCode"))) {
            return Call.fail(Call.FAILED, AccountRoutes.WRONG_CODE);
        }
        PointsRoutes.Mall mall = store.seed.pointsMall;
        long points = c.longParam("points", 0);
        if (mall == null || mall.rate <= 0 || points < mall.rate || points % mall.rate != 0) {
            return Call.fail(Call.FAILED, "提现积分须为" + (mall == null ? 0 : mall.rate) + "的整数倍");
        }
        if (points > store.points.getOrDefault(c.user.id, 0L)) {
            return Call.fail(Call.FAILED, "积分不足");
        }
        List<Long> own = cashOuts.computeIfAbsent(c.user.id, k -> new ArrayList<>());
        YearMonth month = YearMonth.now(CHINA);
        long thisMonth = own.stream().filter(at -> YearMonth.from(Instant.ofEpochMilli(at).atZone(CHINA)).equals(month)).count();
        if (thisMonth >= mall.monthLimit) {
            return Call.fail(Call.FAILED, "本月提现次数已用完");
        }
        own.add(System.currentTimeMillis());
        store.addPoints(c.user.id, -points, "积分提现到支付宝" + aliPay.account, CASH_OUT);
        return Call.envelope(Call.OK, "", new LinkedHashMap<>());
    }

    /** body: validCode (forgetPointsToMoneyPwd), pwd (the new cash password, RSA) */
    private Object forgetPassword(Call c) throws Exception {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        AliPay aliPay = aliPays.get(c.user.id);
        if (aliPay == null) {
            return Call.fail(Call.FAILED, NOT_BOUND);
        }
        String password = AccountRoutes.decrypt(c.param("pwd"));
        if (password == null || !password.matches("\\d{6}")) {
            return Call.fail(Call.FAILED, "请输入6位数字提现密码");
        }
        if (!accounts.takeCode(c.user.mobile, "forgetPointsToMoneyPwd", c.param("validCode"))) {
            return Call.fail(Call.FAILED, AccountRoutes.WRONG_CODE);
        }
        aliPay.cashPassword = password;
        return Call.envelope(Call.OK, "", new LinkedHashMap<>());
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
