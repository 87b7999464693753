/*
 * Stand-in server for the app's own back end (test code, not part of the app).
 * ChargeRoutes: a parent's course hours and buying them (ZMParemtsAmApiInterface). The hour packages and their
 * prices are what the back office puts in the seed ("coursePay": the kinds of lessons, the packages of each kind,
 * the ways to pay). A parent's remaining hours, by kind, are those of the current child's lessons to come
 * (LessonRoutes, which also serves the courses and lessons learned). Confirming an order makes
 * an unpaid order, which the payment record lists until it expires. Paying asks for the pay information: for Alipay
 * the order string the Alipay SDK's PayTask takes. An order becomes paid only when the payment service notifies the
 * server of a payment, which no service here can do: this server takes no such notice, so orders stay unpaid. The
 * JSON keys are those of the app's beans (RemainCourseModel, CourseChargeModel, OrderConfirmModel, DiscountCodeModel,
 * CreateOrderModel, PayInfoModel, PayRecordModel).
 */
package standin.server;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ChargeRoutes {

    private static final ZoneId CHINA = ZoneId.of("Asia/Shanghai");
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static final String NO_PACKAGE = "该课时包已下架";
    static final String NO_ORDER = "订单不存在";
    static final String ORDER_EXPIRED = "订单已过期，请重新下单";
    static final String ORDER_PAID = "订单已支付";
    static final String NO_COUPON = "优惠码无效";
    static final String FILL_IN = "请填写姓名、电话和地址";
    static final String NO_PAY_WAY = "不支持该支付方式";

    /** payWayCode of Alipay, as PayActivity reads it */
    private static final long ALIPAY = 1;
    /** depositType of a record: 0 waiting for payment, 1 paid */
    private static final long UNPAID = 0;
    private static final long PAID = 1;

    // ------------------------------------------------------------------ seed (back office)

    /** the seed's "coursePay" */
    static final class Catalogue {
        List<Category> hourCategories = new ArrayList<>();
        List<HourPackage> packages = new ArrayList<>();
        List<PayWay> payWays = new ArrayList<>();
        /** coupons the back office issued: code -> yuan off */
        Map<String, Long> coupons = new LinkedHashMap<>();
        boolean enableActivityCode;
        /** how long an order waits for its payment */
        long orderValidHours = 24;
        /** the merchant's Alipay application id, written into the order string */
        String alipayAppId;
    }

    /** a kind of lessons, one tab of the charge screen */
    static final class Category {
        long hourPkgType;
        String tabTitle;
        String picUrl;
        /** shown in the remaining hours list */
        String courseType;
        String headImg;
    }

    static final class HourPackage {
        long id;
        long hourPkgType;
        String grade;
        long hours;
        long giftMins;
        long originPrice;
        long price;
        String discount;
        String giftPubCou;
        String classService;
    }

    static final class PayWay {
        long payWayCode;
        String payWayName;
    }

    // ------------------------------------------------------------------ run-time state

    static final class Order {
        long id;
        String orderNo;
        long userId;
        HourPackage hourPackage;
        long price;
        String parentName;
        String parentMobile;
        String addr;
        String couponCode;
        long createdAt;
        long expiresAt;
        /** set only by a payment notice, which never comes here */
        Long paidAt;
    }

    private final Store store;
    private final ChildRoutes children;
    private final Catalogue catalogue;
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private long nextOrderId = 1;

    ChargeRoutes(Store store, ChildRoutes children) {
        this.store = store;
        this.children = children;
        this.catalogue = store.seed.coursePay != null ? store.seed.coursePay : new Catalogue();
    }

    void register(Map<String, StandInServer.Route> routes) {
        routes.put("/parentsApp/course/getLeftCourseList", this::remainCourse);
        routes.put("/parentsApp/coursePay/products", this::products);
        routes.put("/parentsApp/coursePay/orderConfirm", this::orderConfirm);
        routes.put("/parentsApp/coursePay/coupon", this::coupon);
        routes.put("/parentsApp/coursePay/createOrder", this::createOrder);
        routes.put("/parentsApp/coursePay/getPayInfo", this::payInfo);
        routes.put("/parentsApp/coursePay/paymentList", this::paymentList);
    }

    // ------------------------------------------------------------------ course hours

    /** the hours left of each kind of lessons: those of the current child's lessons to come (LessonRoutes) */
    private Object remainCourse(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        LessonRoutes.Student student = children.studentOf(c.user);
        List<Object> list = new ArrayList<>();
        double total = 0;
        for (Category category : catalogue.hourCategories) {
            double left = student == null ? 0 : children.lessons().comingHours(student, category.hourPkgType);
            total += left;
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("courseType", category.courseType);
            row.put("headImg", category.headImg);
            row.put("leftCourse", left);
            row.put("typeCode", category.hourPkgType);
            list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("courseList", list);
        data.put("courseNum", total);
        return Call.ok(data);
    }

    // ------------------------------------------------------------------ packages and orders

    /** body: hourPkgType. The kinds of lessons and the packages of the kind asked for (else of the first kind). */
    private Object products(Call c) {
        long type = c.longParam("hourPkgType", 0);
        if (category(type) == null && !catalogue.hourCategories.isEmpty()) {
            type = catalogue.hourCategories.get(0).hourPkgType;
        }
        List<Object> categories = new ArrayList<>();
        for (Category category : catalogue.hourCategories) {
            Map<String, Object> tab = new LinkedHashMap<>();
            tab.put("hourPkgType", category.hourPkgType);
            tab.put("picUrl", category.picUrl);
            tab.put("tabTitle", category.tabTitle);
            categories.add(tab);
        }
        List<Object> hourList = new ArrayList<>();
        for (HourPackage p : catalogue.packages) {
            if (p.hourPkgType != type) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", p.id);
            row.put("hours", p.hours);
            row.put("originPrice", p.originPrice);
            row.put("price", p.price);
            row.put("discount", p.discount);
            Map<String, Object> gift = new LinkedHashMap<>();
            gift.put("giftPubCou", p.giftPubCou);
            gift.put("classService", p.classService);
            row.put("gradeHourGiftInfo", gift);
            hourList.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("hourCategories", categories);
        data.put("hourList", hourList);
        return Call.ok(data);
    }

    /** body: productId. What the order of a package will be. */
    private Object orderConfirm(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        HourPackage p = hourPackage(c.longParam("productId", 0));
        if (p == null) {
            return Call.fail(Call.FAILED, NO_PACKAGE);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("unitPrice", p.hours == 0 ? 0.0 : Math.round(p.price * 100.0 / p.hours) / 100.0);
        data.put("grade", p.grade);
        data.put("enableActivityCode", catalogue.enableActivityCode);
        data.put("originPrice", p.originPrice);
        data.put("giftMins", p.giftMins);
        data.put("hours", (double) p.hours);
        data.put("money", p.price);
        return Call.ok(data);
    }

    /** body: couponCode, productId. The price with the coupon taken off; an unknown coupon is refused. */
    private Object coupon(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        HourPackage p = hourPackage(c.longParam("productId", 0));
        if (p == null) {
            return Call.fail(Call.FAILED, NO_PACKAGE);
        }
        Long off = catalogue.coupons.get(trim(c.param("couponCode")));
        if (off == null) {
            return Call.fail(Call.FAILED, NO_COUPON);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("discountPrice", Math.max(0, p.price - off));
        return Call.ok(data);
    }

    /** body: parentName, parentMobile, addr, couponCode, productId. Makes an unpaid order. */
    private Object createOrder(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        HourPackage p = hourPackage(c.longParam("productId", 0));
        if (p == null) {
            return Call.fail(Call.FAILED, NO_PACKAGE);
        }
        String name = trim(c.param("parentName"));
        String mobile = trim(c.param("parentMobile"));
        String addr = trim(c.param("addr"));
        if (name.isEmpty() || mobile.isEmpty() || addr.isEmpty()) {
            return Call.fail(Call.FAILED, FILL_IN);
        }
        String couponCode = trim(c.param("couponCode"));
        long price = p.price;
        if (!couponCode.isEmpty()) {
            Long off = catalogue.coupons.get(couponCode);
            if (off == null) {
                return Call.fail(Call.FAILED, NO_COUPON);
            }
            price = Math.max(0, price - off);
        }
        Order order = new Order();
        order.id = nextOrderId++;
        order.createdAt = System.currentTimeMillis();
        order.expiresAt = order.createdAt + catalogue.orderValidHours * 3600_000L;
        order.orderNo = "KS" + DateTimeFormatter.ofPattern("yyyyMMddHHmmss").format(Instant.ofEpochMilli(order.createdAt)
                .atZone(CHINA)) + String.format("%04d", order.id);
        order.userId = c.user.id;
        order.hourPackage = p;
        order.price = price;
        order.parentName = name;
        order.parentMobile = mobile;
        order.addr = addr;
        order.couponCode = couponCode;
        orders.put(order.orderNo, order);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("orderNo", order.orderNo);
        data.put("price", order.price);
        data.put("payWayInfo", payWays());
        return Call.ok(data);
    }

    /**
     * body: tradeNo, payWayCode, orderType, pkgName. For Alipay the order string its SDK pays (app pay); the
     * ways the seed does not offer get no pay information.
     */
    private Object payInfo(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        Order order = orders.get(trim(c.param("tradeNo")));
        if (order == null || order.userId != c.user.id) {
            return Call.fail(Call.FAILED, NO_ORDER);
        }
        if (order.paidAt != null) {
            return Call.fail(Call.FAILED, ORDER_PAID);
        }
        if (System.currentTimeMillis() > order.expiresAt) {
            return Call.fail(Call.FAILED, ORDER_EXPIRED);
        }
        long way = c.longParam("payWayCode", 0);
        if (way != ALIPAY || !offered(way)) {
            return Call.fail(Call.FAILED, NO_PAY_WAY);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("sdkPay", alipayOrderString(order, c.param("pkgName")));
        return Call.ok(data);
    }

    /** body: pageNo, pageSize. The parent's orders, newest first; unpaid ones until they expire. */
    private Object paymentList(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        int pageNo = Math.max(1, c.intParam("pageNo", 1));
        int pageSize = Math.max(1, c.intParam("pageSize", 10));
        long now = System.currentTimeMillis();
        List<Order> mine = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.userId == c.user.id && (order.paidAt != null || now <= order.expiresAt)) {
                mine.add(0, order);
            }
        }
        List<Object> list = new ArrayList<>();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(mine.size(), pageNo * pageSize); i++) {
            Order order = mine.get(i);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", order.id);
            row.put("contactId", order.id);
            row.put("tradeNo", order.orderNo);
            row.put("money", order.price);
            row.put("mins", String.valueOf(order.hourPackage.hours));
            Category category = category(order.hourPackage.hourPkgType);
            row.put("courseTypeString", category == null ? "" : category.courseType);
            row.put("splitType", 0);
            row.put("depositType", order.paidAt != null ? PAID : UNPAID);
            row.put("expiredAt", shown(order.expiresAt));
            row.put("dealAt", order.paidAt == null ? null : shown(order.paidAt));
            // the course contract holds once the order is paid
            row.put("showContract", order.paidAt != null);
            list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("payWayInfo", payWays());
        data.put("list", list);
        return Call.ok(data);
    }

    // ------------------------------------------------------------------ helpers

    /**
     * The app-pay order string of the Alipay SDK (its parameters, each value URL-encoded). It is not signed: this
     * server holds no merchant key, so Alipay would refuse it, and no payment can come of it.
     */
    private String alipayOrderString(Order order, String subject) {
        Map<String, Object> biz = new LinkedHashMap<>();
        biz.put("out_trade_no", order.orderNo);
        biz.put("total_amount", String.format("%d.00", order.price));
        biz.put("subject", subject == null || subject.isEmpty() ? order.hourPackage.hours + "课时" : subject);
        biz.put("product_code", "QUICK_MSECURITY_PAY");
        Map<String, String> params = new LinkedHashMap<>();
        params.put("app_id", catalogue.alipayAppId == null ? "" : catalogue.alipayAppId);
        params.put("biz_content", Store.gson().toJson(biz));
        params.put("charset", "utf-8");
        params.put("format", "json");
        params.put("method", "alipay.trade.app.pay");
        params.put("timestamp", DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").format(Instant.now().atZone(CHINA)));
        params.put("version", "1.0");
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
        }
        return sb.toString();
    }

    private List<Object> payWays() {
        List<Object> ways = new ArrayList<>();
        for (PayWay way : catalogue.payWays) {
            Map<String, Object> w = new LinkedHashMap<>();
            w.put("payWayName", way.payWayName);
            w.put("payWayCode", way.payWayCode);
            ways.add(w);
        }
        return ways;
    }

    private boolean offered(long code) {
        for (PayWay way : catalogue.payWays) {
            if (way.payWayCode == code) {
                return true;
            }
        }
        return false;
    }

    private Category category(long type) {
        for (Category category : catalogue.hourCategories) {
            if (category.hourPkgType == type) {
                return category;
            }
        }
        return null;
    }

    private HourPackage hourPackage(long id) {
        for (HourPackage p : catalogue.packages) {
            if (p.id == id) {
                return p;
            }
        }
        return null;
    }

    private static String shown(long millis) {
        return SHOWN.format(Instant.ofEpochMilli(millis).atZone(CHINA));
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }
}
