/*
 * Stand-in server for the app's own back end (test code, not part of the app).
 * PointsRoutes: the points of a logged-in parent (ZMParemtsAmApiInterface). The daily sign-in, which earns the
 * points the seed's rules give (the first day of a run a base amount, each further day in a row more, up to a
 * cap); the points mall, whose commodities the back office puts in the seed; the parent's delivery addresses; and
 * the exchange of a commodity for points, which takes the points and the stock and makes an order the order list
 * shows, refused when the points or the stock are short. The JSON keys are those of the app's beans (SignDataModel,
 * SignModel, PointsMallModel, CommodityList, CommodityDetailsModel, CommodityExchangeTypeModel, AddressInfo,
 * AddressListModel, ExchangeModel, OrderListModel, OrderDetailModel).
 */
package standin.server;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

final class PointsRoutes {

    private static final ZoneId CHINA = ZoneId.of("Asia/Shanghai");

    /** order status codes, as the app's OrderStatus has them */
    private static final int NEED_DELIVER = 1;
    private static final int DELIVERED = 2;
    private static final int CANCELLED = 3;
    private static final int AUDIT_PASS = 5;

    /** commodityType of a thing sent by post (the exchange needs an address) */
    private static final long PHYSICAL = 2;

    // ------------------------------------------------------------------ seed (back office)

    /** the seed's "pointsMall" */
    static final class Mall {
        SignInRules signIn;
        boolean withdrawMoneyToggle;
        boolean transferPointsToggle;
        /** points for one yuan when cashing out */
        long rate;
        /** cash-outs a month */
        long monthLimit;
        List<String> rules = new ArrayList<>();
        List<GiftGroup> giftGroups = new ArrayList<>();
        List<Commodity> commodities = new ArrayList<>();
    }

    static final class SignInRules {
        long firstDayPoints;
        long dailyIncrease;
        long maxDailyPoints;
        List<String> rules = new ArrayList<>();

        /** the points a sign-in earns on the n-th day in a row (n >= 1) */
        long pointsForDay(long n) {
            return Math.min(firstDayPoints + dailyIncrease * (n - 1), maxDailyPoints);
        }
    }

    static final class GiftGroup {
        long giftGroup;
        String groupName;
    }

    static final class Commodity {
        long commodityId;
        String commodityName;
        long giftGroup;
        long commodityType;
        long virtualType;
        long expenseType;
        long expensePoints;
        Long expenseOne2OneHours;
        Long refPrice;
        /** what is left; exchanges take from it, cancelled orders give back */
        long stock;
        String pics;
        String pics2;
        String details;
    }

    // ------------------------------------------------------------------ run-time state

    static final class Address {
        long id;
        long userId;
        String addressee;
        String mobile;
        String province;
        String city;
        String district;
        String addressDetail;
        boolean isDefault;
    }

    static final class Order {
        long id;
        String orderCode;
        long userId;
        long commodityId;
        long quantity;
        long pointsConsumption;
        long inTime;
        int orderStatus;
        Address consignee;
        String studentId;
        /** once the back office has sent it: when, by which courier under which number, the steps newest first */
        long deliveryTime;
        String expressName;
        String trackingNumber;
        List<String[]> steps = new ArrayList<>();
    }

    private final Store store;
    private final Mall mall;
    /** user id -> the days the user signed in */
    private final Map<Long, TreeSet<LocalDate>> signIns = new HashMap<>();
    private final Map<Long, Address> addresses = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private long nextAddressId = 1;
    private long nextOrderId = 1;

    PointsRoutes(Store store) {
        this.store = store;
        this.mall = store.seed.pointsMall != null ? store.seed.pointsMall : new Mall();
        if (mall.signIn == null) {
            mall.signIn = new SignInRules();
        }
    }

    void register(Map<String, StandInServer.Route> routes) {
        routes.put("/parentsApp/index/signInPageInfo", this::signInPageInfo);
        routes.put("/parentsApp/index/signIn", this::signIn);
        routes.put("/parentsApp/pointsMall/index", this::mallIndex);
        routes.put("/parentsApp/pointsMall/commodityList", this::commodityList);
        routes.put("/parentsApp/pointsMall/commodityDetail", this::commodityDetail);
        routes.put("/parentsApp/address/add", this::addAddress);
        routes.put("/parentsApp/address/list", this::addressList);
        routes.put("/parentsApp/address/edit", this::editAddress);
        routes.put("/parentsApp/address/delete", this::deleteAddress);
        routes.put("/parentsApp/address/setDefault", this::setDefaultAddress);
        routes.put("/parentsApp/address/getDefault", this::defaultAddress);
        routes.put("/parentsApp/order/purchaseOrder", this::purchaseOrder);
        routes.put("/parentsApp/order/list", this::orderList);
        routes.put("/parentsApp/order/detail", this::orderDetail);
        routes.put("/parentsApp/order/cancelOrder", this::cancelOrder);
        routes.put("/parentsApp/order/getExpressInfo", this::expressInfo);
    }

    // ------------------------------------------------------------------ sign-in

    /**
     * query: dateTime, a day of the month to show ("2026-12-7"). Logged out, only the rules come, with a total of
     * -1 (the app reads a negative total as "not logged in").
     */
    private Object signInPageInfo(Call c) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("signInRules", mall.signIn.rules);
        if (c.user == null) {
            data.put("totalPoints", -1L);
            data.put("continueDays", 0L);
            data.put("tomorrowPoints", mall.signIn.pointsForDay(1));
            data.put("monthlySignInRecord", new ArrayList<>());
            return Call.ok(data);
        }
        LocalDate today = LocalDate.now(CHINA);
        TreeSet<LocalDate> days = signIns.getOrDefault(c.user.id, new TreeSet<>());
        LocalDate month = monthOf(c.param("dateTime"), today);
        List<Object> record = new ArrayList<>();
        for (int d = 1; d <= month.lengthOfMonth(); d++) {
            Map<String, Object> day = new LinkedHashMap<>();
            day.put("day", String.valueOf(d));
            day.put("sign", days.contains(month.withDayOfMonth(d)));
            record.add(day);
        }
        // a run still alive: ending today, or yesterday when today is not signed yet
        long run = days.contains(today) ? runEnding(days, today) : runEnding(days, today.minusDays(1));
        long tomorrowRun = days.contains(today) ? run + 1 : run + 2;
        data.put("totalPoints", points(c.user));
        data.put("continueDays", run);
        data.put("tomorrowPoints", mall.signIn.pointsForDay(tomorrowRun));
        data.put("monthlySignInRecord", record);
        return Call.ok(data);
    }

    /** signs in for today: once a day, earning the points of the day's place in the run */
    private Object signIn(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        LocalDate today = LocalDate.now(CHINA);
        TreeSet<LocalDate> days = signIns.computeIfAbsent(c.user.id, k -> new TreeSet<>());
        if (days.contains(today)) {
            return Call.fail(Call.FAILED, "今天已经签到过了");
        }
        days.add(today);
        long run = runEnding(days, today);
        long earned = mall.signIn.pointsForDay(run);
        store.addPoints(c.user.id, earned, "每日签到", TaskRoutes.SIGN_IN);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("continueDays", run);
        data.put("eranPoints", earned);
        data.put("signInDate", String.valueOf(System.currentTimeMillis()));
        data.put("tomorrowPoints", mall.signIn.pointsForDay(run + 1));
        data.put("totalPoints", points(c.user));
        return Call.ok(data);
    }

    /** the points the parent's next sign-in earns: today's when not signed in yet, else tomorrow's */
    long nextSignInPoints(long userId) {
        LocalDate today = LocalDate.now(CHINA);
        TreeSet<LocalDate> days = signIns.getOrDefault(userId, new TreeSet<>());
        return mall.signIn.pointsForDay(runEnding(days, days.contains(today) ? today : today.minusDays(1)) + 1);
    }

    private static long runEnding(TreeSet<LocalDate> days, LocalDate last) {
        long n = 0;
        for (LocalDate d = last; days.contains(d); d = d.minusDays(1)) {
            n++;
        }
        return n;
    }

    /** the month of a "yyyy-M-d" day, or this month when there is none */
    private static LocalDate monthOf(String dateTime, LocalDate today) {
        if (dateTime != null) {
            String[] parts = dateTime.trim().split("-");
            if (parts.length >= 2) {
                try {
                    return LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), 1);
                } catch (RuntimeException e) {
                    // not a day: this month
                }
            }
        }
        return today.withDayOfMonth(1);
    }

    // ------------------------------------------------------------------ the mall

    /** the mall's front page: the parent's points, the cash-out settings and the commodities */
    private Object mallIndex(Call c) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("withdrawMoneyToggle", mall.withdrawMoneyToggle);
        data.put("transferPointsToggle", mall.transferPointsToggle);
        data.put("monthLimit", mall.monthLimit);
        data.put("rate", mall.rate);
        data.put("totalPoints", c.user == null ? 0L : points(c.user));
        List<Object> list = new ArrayList<>();
        for (Commodity commodity : mall.commodities) {
            list.add(listItem(commodity));
        }
        data.put("commodityList", list);
        data.put("rules", mall.rules);
        return Call.ok(data);
    }

    /** body: pageNo, pageSize, giftGroup (0: all groups) */
    private Object commodityList(Call c) {
        long group = c.longParam("giftGroup", 0);
        int pageNo = Math.max(1, c.intParam("pageNo", 1));
        int pageSize = Math.max(1, c.intParam("pageSize", 15));
        List<Commodity> inGroup = new ArrayList<>();
        for (Commodity commodity : mall.commodities) {
            if (group == 0 || commodity.giftGroup == group) {
                inGroup.add(commodity);
            }
        }
        List<Object> page = new ArrayList<>();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(inGroup.size(), pageNo * pageSize); i++) {
            page.add(listItem(inGroup.get(i)));
        }
        Map<String, Object> commodities = new LinkedHashMap<>();
        commodities.put("data", page);
        List<Object> groups = new ArrayList<>();
        for (GiftGroup g : mall.giftGroups) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("groupName", g.groupName);
            m.put("giftGroup", g.giftGroup);
            groups.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("commodities", commodities);
        data.put("totalPoints", c.user == null ? 0L : points(c.user));
        data.put("giftGroups", groups);
        return Call.ok(data);
    }

    /** query: commodityId. With the parent's points, which decide whether it can be exchanged. */
    private Object commodityDetail(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        Commodity commodity = commodity(c.longParam("commodityId", -1));
        if (commodity == null) {
            return Call.fail(Call.FAILED, "商品不存在或已下架");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("refPrice", commodity.refPrice);
        data.put("totalPoints", points(c.user));
        data.put("giftGroup", commodity.giftGroup);
        data.put("commodityName", commodity.commodityName);
        data.put("commodityType", commodity.commodityType);
        data.put("details", commodity.details);
        data.put("expenseOne2OneHours", commodity.expenseOne2OneHours);
        data.put("expensePoints", commodity.expensePoints);
        data.put("pics", commodity.pics);
        data.put("pics2", commodity.pics2);
        data.put("stock", commodity.stock);
        data.put("virtualType", commodity.virtualType);
        return Call.ok(data);
    }

    private static Map<String, Object> listItem(Commodity commodity) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("refPrice", commodity.refPrice);
        m.put("giftGroup", commodity.giftGroup);
        m.put("commodityName", commodity.commodityName);
        m.put("commodityId", commodity.commodityId);
        m.put("expensePoints", commodity.expensePoints);
        m.put("pics", commodity.pics);
        m.put("expenseType", commodity.expenseType);
        m.put("stock", commodity.stock);
        return m;
    }

    private Commodity commodity(long id) {
        for (Commodity commodity : mall.commodities) {
            if (commodity.commodityId == id) {
                return commodity;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ addresses

    /** body: an AddressInfo. The parent's first address becomes the default one. */
    private Object addAddress(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        Address address = new Address();
        String refused = fill(address, c);
        if (refused != null) {
            return Call.fail(Call.FAILED, refused);
        }
        address.id = nextAddressId++;
        address.userId = c.user.id;
        boolean first = addressesOf(c.user).isEmpty();
        addresses.put(address.id, address);
        if (first || c.longParam("isDefault", 0) == 1) {
            makeDefault(c.user, address);
        }
        return Call.ok(json(address));
    }

    private Object addressList(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        List<Object> list = new ArrayList<>();
        for (Address address : addressesOf(c.user)) {
            list.add(json(address));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("addressInfos", list);
        return Call.ok(data);
    }

    /** body: an AddressInfo with the id of one of the parent's addresses */
    private Object editAddress(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        Address address = ownAddress(c);
        if (address == null) {
            return Call.fail(Call.FAILED, "地址不存在");
        }
        Address edited = new Address();
        String refused = fill(edited, c);
        if (refused != null) {
            return Call.fail(Call.FAILED, refused);
        }
        address.addressee = edited.addressee;
        address.mobile = edited.mobile;
        address.province = edited.province;
        address.city = edited.city;
        address.district = edited.district;
        address.addressDetail = edited.addressDetail;
        return Call.ok(json(address));
    }

    /** body: an AddressInfo with its id; when it was the default, the parent's next address becomes it */
    private Object deleteAddress(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        Address address = ownAddress(c);
        if (address == null) {
            return Call.fail(Call.FAILED, "地址不存在");
        }
        addresses.remove(address.id);
        List<Address> left = addressesOf(c.user);
        if (address.isDefault && !left.isEmpty()) {
            makeDefault(c.user, left.get(0));
        }
        return Call.ok(new LinkedHashMap<String, Object>());
    }

    /** body: an AddressInfo with its id and isDefault 1 (make it the default) or 0 (no default) */
    private Object setDefaultAddress(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        Address address = ownAddress(c);
        if (address == null) {
            return Call.fail(Call.FAILED, "地址不存在");
        }
        if (c.longParam("isDefault", 1) == 1) {
            makeDefault(c.user, address);
        } else {
            address.isDefault = false;
        }
        return Call.ok(new LinkedHashMap<String, Object>());
    }

    /** the parent's default address, or no data when there is none */
    private Object defaultAddress(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        for (Address address : addressesOf(c.user)) {
            if (address.isDefault) {
                return Call.ok(json(address));
            }
        }
        return Call.ok(null);
    }

    /** takes the fields of an AddressInfo; returns why they are refused, or null */
    private static String fill(Address address, Call c) {
        address.addressee = trimmed(c.param("addressee"));
        address.mobile = trimmed(c.param("mobile"));
        address.province = trimmed(c.param("province"));
        address.city = trimmed(c.param("city"));
        address.district = trimmed(c.param("district"));
        address.addressDetail = trimmed(c.param("addressDetail"));
        if (address.addressee.isEmpty()) {
            return "请填写收货人";
        }
        if (!address.mobile.matches("1\\d{10}")) {
            return "请填写正确的手机号";
        }
        if (address.province.isEmpty() || address.city.isEmpty()) {
            return "请选择所在地区";
        }
        if (address.addressDetail.isEmpty()) {
            return "请填写详细地址";
        }
        return null;
    }

    private Address ownAddress(Call c) {
        Address address = addresses.get(c.longParam("id", -1));
        return address != null && address.userId == c.user.id ? address : null;
    }

    private List<Address> addressesOf(Store.User user) {
        List<Address> list = new ArrayList<>();
        for (Address address : addresses.values()) {
            if (address.userId == user.id) {
                list.add(address);
            }
        }
        return list;
    }

    private void makeDefault(Store.User user, Address chosen) {
        for (Address address : addressesOf(user)) {
            address.isDefault = address == chosen;
        }
    }

    private static Map<String, Object> json(Address address) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", address.id);
        m.put("addressee", address.addressee);
        m.put("mobile", address.mobile);
        m.put("province", address.province);
        m.put("city", address.city);
        m.put("district", address.district);
        m.put("addressDetail", address.addressDetail);
        m.put("isDefault", address.isDefault ? 1L : 0L);
        return m;
    }

    // ------------------------------------------------------------------ orders

    /**
     * body: commodityId, count, and consigneeAddressId (a thing sent by post) or studentId (a course). Takes the
     * points and the stock and makes an order; refused when either is short.
     */
    private Object purchaseOrder(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        Commodity commodity = commodity(c.longParam("commodityId", -1));
        if (commodity == null) {
            return Call.fail(Call.FAILED, "商品不存在或已下架");
        }
        long count = c.longParam("count", 0);
        if (count < 1) {
            return Call.fail(Call.FAILED, "兑换数量不能为0");
        }
        Address consignee = null;
        String studentId = null;
        if (commodity.commodityType == PHYSICAL) {
            consignee = addresses.get(c.longParam("consigneeAddressId", -1));
            if (consignee == null || consignee.userId != c.user.id) {
                return Call.fail(Call.FAILED, "请选择收货地址");
            }
        } else if (commodity.virtualType == 5 || commodity.virtualType == 8) {
            studentId = trimmed(c.param("studentId"));
            if (studentId.isEmpty()) {
                return Call.fail(Call.FAILED, "请选择孩子");
            }
        }
        if (commodity.stock < count) {
            return Call.fail(Call.FAILED, "商品库存不足");
        }
        long cost = commodity.expensePoints * count;
        long held = points(c.user);
        if (held < cost) {
            return Call.fail(Call.FAILED, "积分不足，当前积分" + held + "，需要" + cost + "积分");
        }
        store.addPoints(c.user.id, -cost, "兑换" + commodity.commodityName, null);
        commodity.stock -= count;

        Order order = new Order();
        order.id = nextOrderId++;
        order.inTime = System.currentTimeMillis();
        order.orderCode = "JF" + DateTimeFormatter.ofPattern("yyyyMMdd").format(Instant.ofEpochMilli(order.inTime).atZone(CHINA))
                + String.format("%06d", order.id);
        order.userId = c.user.id;
        order.commodityId = commodity.commodityId;
        order.quantity = count;
        order.pointsConsumption = cost;
        order.orderStatus = commodity.commodityType == PHYSICAL ? NEED_DELIVER : AUDIT_PASS;
        if (consignee != null) {
            // the address as it was when ordering
            Address copy = new Address();
            copy.addressee = consignee.addressee;
            copy.mobile = consignee.mobile;
            copy.province = consignee.province;
            copy.city = consignee.city;
            copy.district = consignee.district;
            copy.addressDetail = consignee.addressDetail;
            order.consignee = copy;
        }
        order.studentId = studentId;
        orders.put(order.orderCode, order);
        store.noticeRecords.add(displayName(c.user) + " 兑换了" + commodity.commodityName);

        Map<String, Object> data = new LinkedHashMap<>();
        data.put("totalPoints", points(c.user));
        data.put("orderCode", order.orderCode);
        return Call.ok(data);
    }

    /** body: pageNo, pageSize. The parent's orders, newest first. */
    private Object orderList(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        int pageNo = Math.max(1, c.intParam("pageNo", 1));
        int pageSize = Math.max(1, c.intParam("pageSize", 10));
        List<Order> own = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.userId == c.user.id) {
                own.add(0, order);
            }
        }
        List<Object> page = new ArrayList<>();
        for (int i = (pageNo - 1) * pageSize; i < Math.min(own.size(), pageNo * pageSize); i++) {
            Order order = own.get(i);
            Commodity commodity = commodity(order.commodityId);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("commodityName", commodity.commodityName);
            m.put("pointsConsumption", order.pointsConsumption);
            m.put("quantity", order.quantity);
            m.put("inTime", order.inTime);
            m.put("expensePoints", commodity.expensePoints);
            m.put("orderCode", order.orderCode);
            m.put("orderStatus", order.orderStatus);
            m.put("pics", commodity.pics);
            page.add(m);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("data", page);
        return Call.ok(data);
    }

    /** query: orderCode */
    private Object orderDetail(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        Order order = orders.get(c.param("orderCode"));
        if (order == null || order.userId != c.user.id) {
            return Call.fail(Call.FAILED, "订单不存在");
        }
        Commodity commodity = commodity(order.commodityId);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", order.id);
        data.put("orderCode", order.orderCode);
        data.put("commoditiesId", String.valueOf(commodity.commodityId));
        data.put("commodityName", commodity.commodityName);
        data.put("pics", commodity.pics);
        data.put("expensePoints", commodity.expensePoints);
        data.put("quantity", order.quantity);
        data.put("pointsConsumption", String.valueOf(order.pointsConsumption));
        data.put("commodityType", commodity.commodityType);
        data.put("virtualType", commodity.virtualType);
        data.put("inTime", order.inTime);
        data.put("orderStatus", order.orderStatus);
        if (order.consignee != null) {
            Map<String, Object> consignee = new LinkedHashMap<>();
            consignee.put("consigneeName", order.consignee.addressee);
            consignee.put("consigneePhone", order.consignee.mobile);
            consignee.put("consigneeProvince", order.consignee.province);
            consignee.put("consigneeCity", order.consignee.city);
            consignee.put("consigneeDistrict", order.consignee.district);
            consignee.put("consigneeAddressDetail", order.consignee.addressDetail);
            // the app hands this on as the order's tracking number
            consignee.put("giftCode", order.trackingNumber);
            data.put("consigneeInfo", consignee);
        }
        if (order.orderStatus == DELIVERED) {
            data.put("deliveryTime", order.deliveryTime);
            data.put("latestDeliveryTime", order.steps.get(0)[0]);
            data.put("latestDeliveryStatus", order.steps.get(0)[1]);
        }
        return Call.ok(data);
    }

    /** query: trackingNumber. The courier and the steps of the parent's order sent under that number. */
    private Object expressInfo(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        for (Order order : orders.values()) {
            if (order.userId == c.user.id && order.orderStatus == DELIVERED && order.trackingNumber.equals(c.param("trackingNumber"))) {
                List<Object> list = new ArrayList<>();
                for (String[] step : order.steps) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("time", step[0]);
                    m.put("status", step[1]);
                    list.add(m);
                }
                Map<String, Object> result = new LinkedHashMap<>();
                result.put("number", order.trackingNumber);
                result.put("list", list);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("expressName", order.expressName);
                data.put("result", result);
                return Call.ok(data);
            }
        }
        return Call.fail(Call.FAILED, "未查到该运单的物流信息");
    }

    /**
     * The back office sends a user's latest order waiting to be sent: by the courier under the number, with the
     * courier's steps so far ({time, status}, newest first). Returns the order's code, or null when none waits.
     */
    String ship(long userId, String courier, String trackingNumber, List<String[]> steps) {
        Order latest = null;
        for (Order order : orders.values()) {
            if (order.userId == userId && order.orderStatus == NEED_DELIVER) {
                latest = order;
            }
        }
        if (latest == null || steps.isEmpty()) {
            return null;
        }
        latest.orderStatus = DELIVERED;
        latest.deliveryTime = System.currentTimeMillis();
        latest.expressName = courier;
        latest.trackingNumber = trackingNumber;
        latest.steps = new ArrayList<>(steps);
        return latest.orderCode;
    }

    /** query: orderId (the order's id). An order not yet sent is cancelled: the points and the stock come back. */
    private Object cancelOrder(Call c) {
        if (c.user == null) {
            return Call.notLoggedIn();
        }
        long id = c.longParam("orderId", -1);
        Order order = null;
        for (Order o : orders.values()) {
            if (o.id == id && o.userId == c.user.id) {
                order = o;
            }
        }
        if (order == null) {
            return Call.fail(Call.FAILED, "订单不存在");
        }
        if (order.orderStatus != NEED_DELIVER) {
            return Call.fail(Call.FAILED, "该订单不能取消");
        }
        order.orderStatus = CANCELLED;
        Commodity commodity = commodity(order.commodityId);
        store.addPoints(c.user.id, order.pointsConsumption, "取消兑换" + commodity.commodityName, null);
        commodity.stock += order.quantity;
        return Call.ok(new LinkedHashMap<String, Object>());
    }

    // ------------------------------------------------------------------ helpers

    private long points(Store.User user) {
        return store.points.getOrDefault(user.id, 0L);
    }

    private static String displayName(Store.User user) {
        if (user.nickName != null && !user.nickName.isEmpty()) {
            return user.nickName;
        }
        String mobile = user.mobile == null ? "" : user.mobile;
        return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }

    private static String trimmed(String text) {
        return text == null ? "" : text.trim();
    }
}
