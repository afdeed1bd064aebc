/*
 * Server stand-in's endpoints for the Pay area (see Api): the ride QR code with its pay methods, ride records and
 * opened lines; the electronic city cards (电子卡) and the card bag; pass orders; custom-bus tickets on the dzgj
 * host (this server itself); the account balance (零钱) and the Class II bank account (二类户). Money is kept in
 * fen. What happens outside the app comes in through the static methods: a payment provider reporting a pending
 * Alipay/WeChat order paid (paid), a bus validator scanning a code this server issued (scan), the H5 pass shop
 * and custom-bus pages completing a purchase, a booking or a wedding-car request (buyPass, book, wedding) and a
 * trade union registering a card (union).
 */
package standin;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static standin.Api.expired;
import static standin.Api.map;
import static standin.Api.now;
import static standin.Api.page;
import static standin.Api.qrPng;
import static standin.Api.wxPay;
import static standin.Api.yuan;

public class PayApi {

    /** Cities where the ride code and the electronic card run. */
    static final Map<String, String> CITY = new LinkedHashMap<>();
    /** Opened lines: {id, cityCode, company, lineName, fare in fen, stations separated by "," }. */
    static final String[][] LINES = {
            {"L1", "410800", "焦作市公共交通有限公司", "1路", "100", "焦作站,人民广场站,市政府站,河南理工大学"},
            {"L3", "410800", "焦作市公共交通有限公司", "3路", "100", "市政府站,解放路站,焦作东站"},
            {"L16", "410800", "焦作市公共交通有限公司", "16路", "200", "市政府站,民主路口站,修武县"},
            {"H1", "411100", "漯河市公交公司", "1路", "100", "漯河火车站,源汇区政府"}};
    /** Pass cards sold in the H5 shop: cardType → {name, ride type on the code, price in fen, days, rides}. */
    static final Map<Integer, Object[]> PASSES = new LinkedHashMap<>();
    static final String[] RIDE_NAMES = {"", "零钱", "月卡", "周卡", "地市卡", "乘车券", "", "次卡"};
    /** By city: the least first top-up of a new electronic card (yuan) and the ride vouchers for opening a Class II account. */
    static final Map<String, int[]> OFFERS = new LinkedHashMap<>();

    static {
        CITY.put("410800", "焦作");
        CITY.put("411100", "漯河");
        CITY.put("410600", "鹤壁");
        CITY.put("411000", "许昌");
        CITY.put("411200", "三门峡");
        OFFERS.put("410800", new int[]{10, 4});
        OFFERS.put("411100", new int[]{10, 0});
        OFFERS.put("410600", new int[]{20, 2});
        OFFERS.put("411000", new int[]{20, 0});
        OFFERS.put("411200", new int[]{30, 0});
        PASSES.put(2, new Object[]{"公交月卡", 2, 6000L, 30, 60});
        PASSES.put(1, new Object[]{"公交周卡", 3, 1800L, 7, 14});
        PASSES.put(5, new Object[]{"公交次卡", 7, 3000L, 365, 30});
    }

    static class Card {
        String id, cityCode, cardNo, unionName = "", status = "0";
        long balance;
        boolean charged;
    }

    static class Pass {
        String id, cityCode, cardNo, endDate;
        int cardType, times;
    }

    static class Second {
        String mediumId, bindMedium, custName, certNo, created;
        long balance;
        final List<Map<String, Object>> detail = new CopyOnWriteArrayList<>();
    }

    /** One user's state in this area. */
    static class Acc {
        boolean rideOpen;
        int rideType;
        final List<Card> cards = new CopyOnWriteArrayList<>();
        final List<Pass> passes = new CopyOnWriteArrayList<>();
        final List<Map<String, Object>> rides = new CopyOnWriteArrayList<>(), deals = new CopyOnWriteArrayList<>(),
                orders = new CopyOnWriteArrayList<>(), tickets = new CopyOnWriteArrayList<>(), topUps = new CopyOnWriteArrayList<>(),
                weddings = new CopyOnWriteArrayList<>();
        Second second, opening;
        String openingPhone;
    }

    /** A payment waiting for the provider's notice; done runs when it is reported paid. */
    static class Pending {
        Model.User user;
        String orderNo;
        Runnable done;
    }

    static final Map<String, Acc> ACCS = new ConcurrentHashMap<>();
    static final List<Pending> PENDING = new CopyOnWriteArrayList<>();
    /** Ride codes handed out and not yet used: payload → {user, cityCode, rideType, cardId}. */
    static final Map<String, Object[]> CODES = new ConcurrentHashMap<>();
    static Server server;

    interface Handler {
        Object answer(Model.User u, Acc a, Server.Req r) throws Exception;
    }

    /** An endpoint for a logged-in user: without a valid session it answers 109. */
    static void on(String path, Handler h) {
        server.route(path, r -> {
            Model.User u = server.model.session(r);
            return u == null ? expired() : h.answer(u, acc(u), r);
        });
    }

    static void register(Server s) {
        server = s;
        // ---- ride code (乘车码) ----
        on("gongjiao/openIsRide", (u, a, r) -> {
            if (!CITY.containsKey(r.header("cityCode"))) return Server.fail("115", "当前城市未开通乘车功能");
            a.rideOpen = true;
            return Server.ok(null);
        });
        on("gongjiao/getPayTypeList", (u, a, r) -> {
            String city = r.header("cityCode");
            if (!a.rideOpen) return Server.fail("111", "您还未开通乘车码");
            if (!CITY.containsKey(city)) return Server.fail("115", "当前城市未开通乘车功能");
            List<Map<String, Object>> ways = methods(u, a, city);
            Map<String, Object> chosen = way(ways, a.rideType);
            for (Map<String, Object> w : ways) if (chosen == null && (int) w.get("colorFlag") == 0) chosen = w;
            int rideFlag = chosen != null ? (int) chosen.get("rideType") : card(a, city) != null ? 4 : 0;
            return Server.ok(map("flag", chosen != null && (int) chosen.get("colorFlag") == 0, "rideFlag", rideFlag, "payWay", ways));
        });
        on("gongjiao/updateRideType", (u, a, r) -> {
            if (!a.rideOpen) return Server.fail("111", "您还未开通乘车码");
            int type = (int) Double.parseDouble(r.param("rideType"));
            if (way(methods(u, a, r.header("cityCode")), type) == null) return Server.fail("116", "您暂无此付款方式");
            a.rideType = type;
            return Server.ok(null);
        });
        on("gongjiao/createQrCode", (u, a, r) -> {
            String city = r.header("cityCode");
            if (!a.rideOpen) return Server.fail("111", "您还未开通乘车码");
            if (!CITY.containsKey(city)) return Server.fail("115", "当前城市未开通乘车功能");
            int type = (int) Double.parseDouble(r.param("rideType"));
            Map<String, Object> w = way(methods(u, a, city), type);
            if (w == null || type == 4) return Server.fail("116", "请选择付款方式");
            if ((int) w.get("colorFlag") != 0) return Server.fail("113", type == 1 ? "零钱余额不足，请先充值" : "该卡已无可用次数");
            return Server.ok(map("qrCode", qrPng(issue(u, city, type, null))));
        });
        on("gongjiao/createDsQrCodeString", (u, a, r) -> {
            Card c = card(a, r.param("cardId"));
            if (c == null || !c.cityCode.equals(r.header("cityCode"))) return Server.fail("-1", "该卡不能在当前城市使用");
            if (!"0".equals(c.status)) return Server.fail("-1", "该卡已冻结");
            if (c.balance <= 0) return Server.fail("114", "地市卡余额不足，请先充值");
            return Server.ok(map("qrCode", issue(u, c.cityCode, 4, c.id)));
        });
        on("gongjiao/getDsCardList", (u, a, r) -> {
            List<Map<String, Object>> ways = new ArrayList<>();
            for (Card c : a.cards)
                if (c.cityCode.equals(r.header("cityCode")))
                    ways.add(map("title", name(c) + "(余额:" + yuan(c.balance) + "元)", "cardId", c.id, "rideType", 4,
                            "colorFlag", c.balance > 0 ? 0 : 1, "status", c.status));
            return Server.ok(map("flag", !ways.isEmpty(), "rideFlag", 4, "payWay", ways));
        });
        // ---- ride records ----
        on("gongjiao/getRideBusRecordListNew", (u, a, r) -> page(r, rides(a, "cityCode", r.header("cityCode"))));
        on("rideCard/getUserCardRecordNew", (u, a, r) -> page(r, rides(a, "cardId", r.param("cardId"))));
        on("rideCard/getDsCardRideRecordNew", (u, a, r) -> page(r, rides(a, "cardId", r.param("cardId"))));
        on("gongjiao/getRideRecordDetails", (u, a, r) -> {
            for (Map<String, Object> ride : a.rides) if (ride.get("recordId").equals(r.param("recordId"))) return Server.ok(ride);
            return Server.fail("001", "未找到该乘车记录");
        });
        // ---- opened lines ----
        on("gongjiao/getAlreadyOpenLineList", (u, a, r) -> {
            Map<String, Map<String, Object>> byCompany = new LinkedHashMap<>();
            for (String[] l : LINES) {
                if (!l[1].equals(r.header("cityCode")) || !l[3].contains(r.param("lineNo"))) continue;
                String[] st = l[5].split(",");
                Map<String, Object> company = byCompany.computeIfAbsent(l[2], k -> map("company", k, "zkOpenLine", new ArrayList<>()));
                ((List<Object>) company.get("zkOpenLine")).add(map("id", l[0], "lineName", l[3], "price", yuan(Long.parseLong(l[4])) + "元",
                        "stationFrist", st[0], "stationLast", st[st.length - 1]));
            }
            return Server.ok(new ArrayList<>(byCompany.values()));
        });
        on("gongjiao/getAlreadyOpenLineDetail", (u, a, r) -> {
            String[] l = line(r.param("params"));
            if (l == null) return Server.fail("001", "线路不存在");
            String[] st = l[5].split(",");
            List<Object> sites = new ArrayList<>();
            for (String name : st) sites.add(map("name", name));
            return Server.ok(map("ticketType", "一票制", "lineName", l[3], "price", yuan(Long.parseLong(l[4])) + "元",
                    "stationFrist", st[0], "stationLast", st[st.length - 1], "summerFristTime", "06:00", "summerLastTime", "21:00",
                    "winterFristTime", "06:30", "winterLastTime", "20:00", "taktTime", "10", "stationSum", st.length,
                    "remarks", "支持乘车码、电子卡扫码乘车", "listSite", sites));
        });
        // ---- card bag and electronic city cards ----
        on("rideCard/getUserCardList", (u, a, r) -> {
            List<Object> zk = new ArrayList<>(), ds = new ArrayList<>();
            for (Pass p : a.passes)
                zk.add(map("id", p.id, "cardName", CITY.get(p.cityCode) + PASSES.get(p.cardType)[0], "cardNo", p.cardNo, "cardType", p.cardType,
                        "cardTimes", p.times, "endDate", p.endDate, "cityCode", p.cityCode, "remarks", "有效期内乘坐本市公交线路可用"));
            for (Card c : a.cards) ds.add(cardMap(c));
            return Server.ok(map("zkCard", zk, "dsCard", ds));
        });
        on("rideCard/getCityCard", (u, a, r) -> {
            List<Object> out = new ArrayList<>();
            for (String city : CITY.keySet())
                out.add(map("cardName", CITY.get(city) + "公交电子卡", "areaCode", city, "cardImgUrl", "", "iscard", card(a, city) != null ? 1 : 0));
            return Server.ok(out);
        });
        on("rideCard/createUserDSCard", (u, a, r) -> {
            String city = r.param("cardCode");
            if (!CITY.containsKey(city)) return Server.fail("001", "该城市暂未开通电子卡");
            if (card(a, city) != null) return Server.fail("002", "您已领过该卡");
            Card c = new Card();
            c.id = "DS" + server.model.next();
            c.cityCode = city;
            c.cardNo = "3100" + (100000000000L + server.model.next());
            a.cards.add(c);
            HomeApi.CARDS.add(u.loginId + "/" + city);
            return Server.ok(cardMap(c));
        });
        on("rideCard/getUserDSCardDetail", (u, a, r) -> {
            Card c = card(a, r.param("cardId"));
            return c == null ? Server.fail("001", "未找到该卡") : Server.ok(cardMap(c));
        });
        on("rideCard/dsCardRecharge", (u, a, r) -> {
            Card c = card(a, r.param("cardId"));
            long fen = fen(r.param("money"));
            if (c == null) return Server.fail("001", "未找到该卡");
            if (!"0".equals(c.status)) return Server.fail("002", "该卡暂无法充值");
            if (fen <= 0 || c.balance + fen > 20000) return Server.fail("003", "充值金额有误，卡内金额不能大于200元");
            String payType = r.param("payType");
            return Server.ok(order(u, "5".equals(payType) ? 2 : 1, fen, "电子卡充值", () -> {
                c.balance += fen;
                c.charged = true;
                a.topUps.add(map("message", name(c) + "充值", "createDate", now(), "money", "" + fen));
            }, "1".equals(payType) ? "data" : null));
        });
        on("rideCard/dsCardrefund", (u, a, r) -> {
            Card c = card(a, r.param("cardId"));
            if (c == null) return Server.fail("001", "未找到该卡");
            if (c.balance <= 0) return Server.fail("002", "该卡余额为0，无需退款");
            c.balance = 0;
            return Server.ok(map("code", "0", "message", "退款申请已提交，款项将在3-5个工作日内原路退回"));
        });
        server.route("jzCiKa/jzCKInfo", r -> Server.ok(HomeApi.TIMES_CARD.contains(r.header("cityCode"))
                ? map("msg", "电子卡可在公交场站兑换次卡") : null));
        server.route("perCenter/getZkAgreement", r -> {
            String type = r.param("type");
            String text = "15".equals(type) || "16".equals(type) ? "<p>工会会员持工会卡乘坐公交享受八折优惠。</p>"
                    : "19".equals(type) ? "<p>邀请好友注册并乘车，双方各得乘车券一张。</p>" : null;
            return text == null ? Server.fail("001", "暂无该协议") : Server.ok(map("type", type, "content", text));
        });
        // ---- pass orders ----
        on("perCenter/getMyOrderList", (u, a, r) -> page(r, a.orders));
        // ---- custom bus: the dzgj host is this server ----
        on("gongjiao/isOpenDzgj", (u, a, r) -> {
            if (HomeApi.CUSTOM_BUS.contains(r.header("cityCode")))
                return Server.ok(map("isDzgj", 1, "dzgj_url", server.url().replaceFirst("^https?://", "")));
            Map<String, Object> res = Server.ok(map("isDzgj", 0));
            res.put("msg", "当前城市暂未开通定制公交");
            return res;
        });
        on("dzgjticket/ticketListMy", (u, a, r) -> page(r, a.tickets));
        on("dzgjticket/madeQrCode", (u, a, r) -> {
            for (Map<String, Object> t : a.tickets)
                if (r.param("ticketId").isEmpty() || t.get("id").equals(r.param("ticketId"))) {
                    Map<String, Object> res = new LinkedHashMap<>(t);
                    res.put("qrCode", qrPng(issue(u, r.header("cityCode"), 0, (String) t.get("id"))));
                    return Server.ok(res);
                }
            return Server.fail("201", "暂无可用的定制车票");
        });
        on("dzgjDemand/payWeddingOrder", (u, a, r) -> {
            Map<String, Object> d = null;
            for (Map<String, Object> w : a.weddings) if (w.get("demandId").equals(r.param("demandId"))) d = w;
            if (d == null) return Server.fail("001", "订单不存在");
            if (d.containsKey("paid")) return Server.fail("002", "该订单已支付");
            Map<String, Object> demand = d;
            return Server.ok(order(u, (int) Double.parseDouble(r.param("payType")), Math.round(Double.parseDouble((String) d.get("money")) * 100),
                    "婚庆用车", () -> demand.put("paid", now()), "orderString"));
        });
        // ---- balance (零钱) ----
        on("user/getBalanceByLoginId", (u, a, r) -> Server.ok(yuan(u.balanceCents)));
        on("perCenter/getDealDetail", (u, a, r) -> page(r, a.deals));
        on("perCenter/getDealTotal", (u, a, r) -> {
            long in = 0;
            for (Map<String, Object> d : a.deals) if ("1".equals(d.get("incomeType"))) in += fen((String) d.get("fen"));
            return Server.ok(map("balance", yuan(u.balanceCents), "money", yuan(in)));
        });
        on("user/rechargeBalance", (u, a, r) -> {
            long fen = fen(r.param("money"));
            if (fen <= 0) return Server.fail("001", "充值金额有误");
            int payType = (int) Double.parseDouble(r.param("payType"));
            return Server.ok(order(u, payType, fen, "零钱充值", () -> {
                u.balanceCents += fen;
                deal(a, "零钱充值", "1", fen, payType);
                a.topUps.add(map("message", "零钱充值", "createDate", now(), "money", "" + fen));
            }, "orderString"));
        });
        on("user/depositBalance", (u, a, r) -> {
            long fen = fen(r.param("money"));
            if (fen < 100) return Server.fail("001", "提现金额最小为1元");
            if (r.param("account").isEmpty()) return Server.fail("002", "到账人信息不能为空");
            synchronized (u) {
                if (fen > u.balanceCents) return Server.fail("003", "可提现余额不足");
                u.balanceCents -= fen;
            }
            deal(a, "提现到支付宝" + r.param("account"), "2", fen, 1);
            return Server.ok(null);
        });
        on("rechargeRecord/getMonthBilDetails", (u, a, r) -> page(r, month(a, r.param("dateStr"))));
        on("rechargeRecord/getTotalMoney", (u, a, r) -> {
            long sum = 0;
            for (Map<String, Object> t : month(a, r.param("dateStr"))) sum += Long.parseLong((String) t.get("money"));
            return Server.ok(map("totalMoney", "" + sum));
        });
        // ---- Class II bank account (二类户) ----
        on("account/findUserInfo", (u, a, r) -> Server.ok(a.second == null ? map("isOpen", 0) : map("isOpen", 1, "userAccountOpen", opened(a.second))));
        on("account/accountOpenCard", (u, a, r) -> {
            if (a.second != null) return Server.ok(bank(1, "您已开通二类账户"));
            if (!r.param("bind_medium").matches("\\d{16,19}")) return Server.ok(bank(1, "银行卡号有误"));
            Second o = new Second();
            o.bindMedium = r.param("bind_medium");
            o.custName = r.param("cust_name");
            o.certNo = r.param("cert_no");
            a.opening = o;
            a.openingPhone = r.param("mobile_no");
            server.model.smsCodes.put(a.openingPhone, String.valueOf(100000 + server.model.next() % 900000));
            return Server.ok(bank(0, "验证码已发送"));
        });
        on("account/CodeVerify", (u, a, r) -> {
            Second o = a.opening;
            if (o == null || !o.certNo.equals(r.param("cert_no"))) return Server.ok(bank(1, "请先获取验证码"));
            if (!r.param("sms_scode").equals(server.model.smsCodes.get(a.openingPhone))) return Server.ok(bank(1, "验证码错误"));
            o.mediumId = "6230" + (100000000000000L + server.model.next());
            o.created = now();
            a.second = o;
            a.opening = null;
            server.model.smsCodes.remove(a.openingPhone);
            bankDeal(o, "开户", "2", 0);
            Map<String, Object> res = bank(0, "开户成功");
            res.put("ticketNum", "" + OFFERS.getOrDefault(r.header("cityCode"), new int[2])[1]);
            res.put("userAccountOpen", opened(o));
            return Server.ok(res);
        });
        on("account/accountQuerybalance", (u, a, r) -> {
            Second o = second(a, r);
            if (o == null) return Server.ok(bank(1, "账户不存在或已销户"));
            Map<String, Object> res = bank(0, "查询成功");
            res.put("account_balance", "" + o.balance);
            res.put("hold_balance", "0");
            return Server.ok(res);
        });
        on("account/accountRecharge", (u, a, r) -> {
            Second o = second(a, r);
            long fen = Math.round(Double.parseDouble(r.param("money")));
            if (o == null) return Server.ok(bank(1, "账户不存在或已销户"));
            if (fen <= 0) return Server.ok(bank(1, "转入金额有误"));
            o.balance += fen;
            bankDeal(o, "绑定卡转入", "2", fen);
            return Server.ok(bank(0, "转入成功"));
        });
        on("account/accountWithdraw", (u, a, r) -> {
            Second o = second(a, r);
            long fen = Math.round(Double.parseDouble(r.param("money")));
            if (o == null) return Server.ok(bank(1, "账户不存在或已销户"));
            if (fen <= 0 || fen > o.balance) return Server.ok(bank(1, "账户可用余额不足"));
            o.balance -= fen;
            bankDeal(o, "转出至绑定卡", "1", fen);
            return Server.ok(bank(0, "转出成功"));
        });
        on("account/queryAccount", (u, a, r) -> {
            Second o = second(a, r);
            if (o == null) return Server.ok(bank(1, "账户不存在或已销户"));
            int pageNo = Math.max(1, (int) Double.parseDouble(r.param("page")));
            List<Map<String, Object>> all = new ArrayList<>(o.detail);
            java.util.Collections.reverse(all);
            List<Map<String, Object>> part = all.subList(Math.min(all.size(), (pageNo - 1) * 10), Math.min(all.size(), pageNo * 10));
            Map<String, Object> res = bank(0, "查询成功");
            res.put("detailInfo", new Gson().toJson(map("recordNum", part.size(), "nextpageFlag", all.size() > pageNo * 10 ? 1 : 0, "orderDetail", part)));
            return Server.ok(res);
        });
        on("account/closeAccount", (u, a, r) -> {
            Second o = second(a, r);
            if (o == null) return Server.ok(bank(1, "账户不存在或已销户"));
            if (o.balance > 0) return Server.ok(bank(1, "账户余额不为零，请先转出"));
            a.second = null;
            return Server.ok(bank(0, "销户成功"));
        });
    }

    // ---------------- what happens outside the app ----------------

    /** The payment provider reports the user's latest pending order paid; false when nothing is pending. */
    public static boolean paid(Model.User u) {
        for (int i = PENDING.size() - 1; i >= 0; i--) {
            Pending p = PENDING.get(i);
            if (p.user == u) {
                PENDING.remove(i);
                p.done.run();
                return true;
            }
        }
        return false;
    }

    /**
     * A bus validator on line lineId reads a code this server issued: the fare is taken from the card, the
     * balance or the pass the code was made for, and the ride is recorded. False when the code is unknown,
     * already used, or the money is not there.
     */
    public static boolean scan(String payload, String lineId) {
        Object[] code = CODES.remove(payload);
        String[] l = line(lineId);
        if (code == null || l == null || !l[1].equals(code[1])) return false;
        Model.User u = (Model.User) code[0];
        Acc a = acc(u);
        int type = (int) code[2];
        long fare = Long.parseLong(l[4]), paid = fare;
        String cardId = (String) code[3];
        synchronized (u) {
            if (type == 1) {
                if (u.balanceCents < fare) return false;
                u.balanceCents -= fare;
                deal(a, "乘车消费 " + l[3], "2", fare, 3);
            } else if (type == 4) {
                Card c = card(a, cardId);
                if (c == null || c.balance < fare) return false;
                c.balance -= fare;
            } else {
                Pass p = null;
                for (Pass q : a.passes) if ((int) PASSES.get(q.cardType)[1] == type && q.cityCode.equals(l[1])) p = q;
                if (p == null || (p.cardType == 5 && p.times <= 0)) return false;
                if (p.cardType == 5) p.times--;
                cardId = p.id;
                paid = 0;
            }
        }
        String time = now();
        a.rides.add(0, map("recordId", "R" + server.model.next(), "cityCode", l[1], "cardId", cardId == null ? "" : cardId,
                "rideType", "" + type, "title", CITY.get(l[1]) + " " + l[3], "dealTime", time, "dealMoney", yuan(paid),
                "realMoney", yuan(paid), "orderMoney", yuan(fare), "reduceMoney", 0, "companyMoney", 0, "payType", RIDE_NAMES[type],
                "orderId", "O" + System.nanoTime(), "rideDate", time, "cityName", CITY.get(l[1]) + "市", "busLine", l[3],
                "costType", "乘车消费", "createDate", time));
        return true;
    }

    /**
     * The H5 shop sells a pass (cardType 1 week, 2 month, 5 times). payType 3 pays from the balance and needs
     * the pay password the user set; 1/2 (Alipay/WeChat) come here once the provider has reported them paid.
     * Null when done, otherwise the refusal.
     */
    public static String buyPass(Model.User u, String cityCode, int cardType, int payType, String payPassword) throws Exception {
        Object[] kind = PASSES.get(cardType);
        long price = (long) kind[2];
        Acc a = acc(u);
        if (payType == 3) {
            if (!payPasswordOk(u, payPassword)) return "支付密码错误";
            synchronized (u) {
                if (u.balanceCents < price) return "零钱余额不足";
                u.balanceCents -= price;
            }
            deal(a, "购买" + kind[0], "2", price, 3);
        }
        Pass p = new Pass();
        p.id = "P" + server.model.next();
        p.cityCode = cityCode;
        p.cardType = cardType;
        p.cardNo = "8600" + (10000000L + server.model.next());
        p.times = (int) kind[4];
        p.endDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + (int) kind[3] * 86400000L));
        a.passes.add(p);
        a.orders.add(0, map("cardName", CITY.get(cityCode) + kind[0], "cardImg", "", "endDate", p.endDate, "payTotal", yuan(price),
                "payType", payType, "orderNo", "C" + server.model.next(), "payTime", now(), "cardDesc", kind[3] + "天内不限次乘坐本市公交"));
        return null;
    }

    /** The custom-bus H5 pages booked (and took payment for) a ticket; returns its id. */
    public static String book(Model.User u, String lineName, String start, String end, String rideTime, long fen) {
        String id = "T" + server.model.next();
        acc(u).tickets.add(map("id", id, "lineType", "1", "lineName", lineName, "startStation", start, "endStation", end,
                "rideTime", rideTime, "money", yuan(fen)));
        return id;
    }

    /** The custom-bus H5 pages took a wedding-car request; what the trade message about it carries (weddingData). */
    public static Map<String, Object> wedding(Model.User u, String start, String end, String startTime, int passengers, long fen) {
        Map<String, Object> d = map("demandId", "W" + server.model.next(), "startPoint", start, "endPoint", end, "startTime", startTime,
                "passengerNum", (double) passengers, "money", yuan(fen), "phone", u.phone, "userName", u.nickName);
        acc(u).weddings.add(d);
        return new LinkedHashMap<>(d);
    }

    /** A trade union registers the user's card in the city as a member's card. */
    public static void union(Model.User u, String cityCode, String unionName) {
        card(acc(u), cityCode).unionName = unionName;
    }

    /** The operator freezes the user's card in the city (status 1). */
    public static void freeze(Model.User u, String cityCode) {
        card(acc(u), cityCode).status = "1";
    }

    // ---------------- helpers ----------------

    /** Whether pwd is the pay password the user set. */
    static boolean payPasswordOk(Model.User u, String pwd) {
        String set = AccountApi.extra(u).payPwd;
        return !set.isEmpty() && set.equals(pwd);
    }

    static Acc acc(Model.User u) {
        return ACCS.computeIfAbsent(u.loginId, k -> new Acc());
    }

    static long fen(String s) {
        try {
            return Math.round(Double.parseDouble(s));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String name(Card c) {
        return CITY.get(c.cityCode) + "公交电子卡";
    }

    /** The user's card with this id, or in this city. */
    static Card card(Acc a, String idOrCity) {
        for (Card c : a.cards) if (c.id.equals(idOrCity) || c.cityCode.equals(idOrCity)) return c;
        return null;
    }

    static String[] line(String id) {
        for (String[] l : LINES) if (l[0].equals(id)) return l;
        return null;
    }

    static Map<String, Object> cardMap(Card c) {
        return map("id", c.id, "cardName", name(c), "cardNo", c.cardNo, "cardBalance", yuan(c.balance), "cityCode", c.cityCode,
                "status", c.status, "userCard", c.unionName.isEmpty() ? 0 : 1, "unionName", c.unionName, "cardImg", "",
                "isFirstCharge", c.charged ? 0 : 1, "firstChargeMoney", "" + OFFERS.get(c.cityCode)[0]);
    }

    /** The ways to pay a ride in a city: the balance, the city card, and the passes held there. */
    static List<Map<String, Object>> methods(Model.User u, Acc a, String city) {
        List<Map<String, Object>> ways = new ArrayList<>();
        ways.add(map("title", "零钱(余额" + yuan(u.balanceCents) + "元)", "cardId", "", "rideType", 1, "colorFlag", u.balanceCents > 0 ? 0 : 1, "status", "0"));
        Card c = card(a, city);
        if (c != null) ways.add(map("title", name(c), "cardId", c.id, "rideType", 4, "colorFlag", c.balance > 0 ? 0 : 1, "status", c.status));
        for (Pass p : a.passes)
            if (p.cityCode.equals(city))
                ways.add(map("title", CITY.get(city) + PASSES.get(p.cardType)[0], "cardId", p.id, "rideType", PASSES.get(p.cardType)[1],
                        "colorFlag", p.cardType == 5 && p.times <= 0 ? 1 : 0, "status", "0"));
        return ways;
    }

    static Map<String, Object> way(List<Map<String, Object>> ways, int type) {
        for (Map<String, Object> w : ways) if ((int) w.get("rideType") == type) return w;
        return null;
    }

    /** Hands out a one-time ride code and remembers what it pays with. */
    static String issue(Model.User u, String city, int type, String cardId) {
        String payload = "ZKCX" + city + type + UUID.randomUUID().toString().replace("-", "");
        CODES.put(payload, new Object[]{u, city, type, cardId});
        return payload;
    }

    static List<Map<String, Object>> rides(Acc a, String key, String value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> ride : a.rides) if (value.equals(ride.get(key))) out.add(ride);
        return out;
    }

    /** A payment to be made with Alipay (1) or WeChat (2): what the app hands to the SDK. */
    static Map<String, Object> order(Model.User u, int payType, long fen, String subject, Runnable done, String alipayKey) {
        Pending p = new Pending();
        p.user = u;
        p.orderNo = "Z" + System.currentTimeMillis() + server.model.next();
        p.done = done;
        PENDING.add(p);
        if (payType == 1 && alipayKey != null)
            return map(alipayKey, "out_trade_no=" + p.orderNo + "&total_amount=" + yuan(fen) + "&subject=" + subject, "orderId", p.orderNo);
        Map<String, Object> wx = wxPay(p.orderNo);
        wx.put("orderId", p.orderNo);
        return wx;
    }

    static void deal(Acc a, String reason, String incomeType, long fen, int payType) {
        a.deals.add(0, map("orderNo", "D" + server.model.next(), "conreason", reason, "incomeType", incomeType, "money", yuan(fen),
                "fen", "" + fen, "payType", payType, "createDate", now()));
    }

    static List<Map<String, Object>> month(Acc a, String yyyyMM) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : a.topUps) if (((String) t.get("createDate")).startsWith(yyyyMM)) out.add(0, t);
        return out;
    }

    static Map<String, Object> bank(int code, String msg) {
        return map("return_code", code, "return_msg", msg);
    }

    static Second second(Acc a, Server.Req r) {
        return a.second != null && a.second.mediumId.equals(r.param("mediumId")) ? a.second : null;
    }

    static Map<String, Object> opened(Second o) {
        return map("custName", o.custName, "certNo", o.certNo, "bindMedium", o.bindMedium, "bindMediumid", o.mediumId, "createDate", o.created);
    }

    static void bankDeal(Second o, String remarks, String drcrf, long fen) {
        Date d = new Date();
        o.detail.add(map("busidate", new SimpleDateFormat("yyyyMMdd").format(d), "busitime", new SimpleDateFormat("HHmmss").format(d),
                "amount", "" + fen, "drcrf", drcrf, "remarks", remarks, "serialno", "S" + server.model.next(), "rowRecord", o.detail.size() + 1));
    }
}
