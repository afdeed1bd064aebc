/*
 * Server stand-in's endpoints for the Card area (see Api): the NFC top-up server behind
 * cardRecharge/recharge, multiplexed by params.uri (orders YW012 / yw012list, checks YW098 / YW099,
 * CPU-card loads YW010 / YW011 with file 19 updates YW006 / YW007 and the Sanmenxia read YW019, M1 loads
 * YW016 / YW017 / YW018 sealed with Commons.ECC_key, booth readers YW030), and the elderly-card check
 * (oldagecard/readCharge YW050 / YW051 / YW052, checkTime, checkUserCard, payOrderCard). It is also the card
 * issuer: it knows each card's keys (CpuCard.mac, M1Card.key) and the holders of elderly cards. An order
 * is paid only through payment (never here: the Alipay stand-in cancels) or by test code (paid()).
 */
package standin;

import com.google.gson.Gson;
import com.valsarix.util.security2.EccSecurityMethod;
import com.valsarix.zkzntravelapp.nfc.utils.Commons;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static standin.Api.expired;
import static standin.Api.map;
import static standin.Api.wxPay;
import static standin.Api.yuan;

public class CardApi {

    public static class Order {
        public String id, region, cardNo, phone, payType, txnTime, status = "CREATED";
        public int fen;
        /** an elderly card's annual check rather than a top-up */
        public boolean check;
    }

    /** A load or check the server answered and whose confirmation it waits for. */
    static class Pending {
        Order order;
        String cardNo, terminal, tradeDate, startMonth;
        int atc, money;
    }

    public static final Map<String, Order> orders = new ConcurrentHashMap<>();
    static final Map<String, Pending> pending = new ConcurrentHashMap<>();
    /** file 19 updates handed out (YW006) whose result (YW007) is still to come, by centerSn */
    static final Set<String> updates = ConcurrentHashMap.newKeySet();
    /** elderly cards by card id: {name, id card number, valid until yyyyMM} */
    public static final Map<String, String[]> holders = new ConcurrentHashMap<>();
    /** MAC addresses of the booth readers the server knows */
    public static final Set<String> readers = ConcurrentHashMap.newKeySet();
    private static final Gson gson = new Gson();
    private static Server server;

    /** Test code: an order paid earlier (e.g. the write after payment failed), waiting to be written. */
    public static Order paid(String region, String cardNo, String phone, int fen) {
        Order o = order(region, cardNo, phone, fen, "04");
        o.status = "PAID";
        return o;
    }

    static void register(Server s) {
        server = s;
        s.route("cardRecharge/recharge", r -> {
            Map<String, Object> p = params(r);
            String uri = String.valueOf(p.get("uri")), region = String.valueOf(p.get("cityCode"));
            Map<String, Object> j = body(p);
            switch (uri) {
                case "YW012": return Server.ok(order(j, region));
                case "yw012list": return Server.ok(list(str(j, "PHONE"), region));
                case "YW098":
                case "YW099": return Server.ok(check(str(j, "cardNo")));
                case "YW010": return Server.ok(recharge(j));
                case "YW011": return Server.ok(confirm(j));
                case "YW006": return Server.ok(update19(j));
                case "YW007": return Server.ok(updates.remove(str(j, "centerSn")) ? ret("00000", "成功") : ret("C014", "无此更新流水"));
                case "YW019": return Server.ok(smxRead(j));
                case "YW030": return readers.contains(str(j, "mac")) ? Server.ok(ret("0000", "设备已登记")) : Server.fail("001", "设备不存在");
                case "YW016": return Server.ok(seal(m1Keys(j, 7)));
                case "YW017": return Server.ok(seal(m1Charge(j)));
                case "YW018": return Server.ok(seal(m1Confirm(j)));
                default: return Server.fail("404", "未知业务 " + uri);
            }
        });
        // Xingyang (410182) has its own address; the answer's result is the inner answer as a JSON string
        s.route("cardRecharge/XyRecharge", r -> {
            Map<String, Object> p = params(r), j = body(p);
            switch (String.valueOf(p.get("uri"))) {
                case "Xingyang_NFC/userCharge/charge": return Server.ok(gson.toJson(xyOrder(j)));
                case "Xingyang_NFC/userCard/replacementCard": return Server.ok(gson.toJson(xyList(str(j, "mobile"))));
                case "Xingyang_NFC/userCard/writeCard": return Server.ok(gson.toJson(xyWrite(j)));
                default: return Server.fail("404", "未知业务");
            }
        });
        s.route("oldagecard/readCharge", r -> {
            if (s.model.session(r) == null) return expired();
            Map<String, Object> p = params(r);
            Map<String, Object> j = body(p);
            switch (String.valueOf(p.get("uri"))) {
                case "YW050": return Server.ok(gson.toJson(m1Keys(j, 11)));
                case "YW051": return Server.ok(gson.toJson(checkWrite(j)));
                case "YW052": return Server.ok(gson.toJson(m1Confirm(j)));
                default: return Server.fail("404", "未知业务");
            }
        });
        s.route("oldagecard/checkTime", r -> {
            if (s.model.session(r) == null) return expired();
            String[] h = holders.get(r.param("cardId"));
            if (h == null) return Server.fail("205", "未查询到该老年卡的实名信息");
            if ("1".equals(r.param("blackFlag"))) return Server.fail("206", "该卡已挂失，请到服务大厅办理");
            Order o = paidCheck(r.param("cardId"));
            if (o != null) return answer("201", "已缴费未写卡", checkInfo(h, o));
            if (r.param("time").compareTo(month(0)) > 0) return Server.fail("202", "本卡年审有效期至" + r.param("time") + "，无需年审");
            Map<String, Object> m = checkInfo(h, null);
            m.put("username", h[0]);
            return Server.ok(m);
        });
        s.route("oldagecard/checkUserCard", r -> {
            if (s.model.session(r) == null) return expired();
            String[] h = holders.get(r.param("cardId"));
            String id = r.param("idCard");
            // with a face photo the app knows only the masked id (its first 12 digits): the face stands for the rest
            boolean face = isPhoto(r.param("fileImg"));
            if (h == null || !h[0].equals(r.param("idName")) || !(face ? id.regionMatches(true, 0, h[1], 0, 12) : h[1].equalsIgnoreCase(id)))
                return Server.fail("301", "身份信息与持卡人不符");
            Order o = paidCheck(r.param("cardId"));
            return o != null ? answer("201", "已缴费未写卡", checkInfo(h, o)) : Server.ok(checkInfo(h, null));
        });
        s.route("oldagecard/payOrderCard", r -> {
            Model.User u = s.model.session(r);
            if (u == null) return expired();
            if (!holders.containsKey(r.param("cardId"))) return Server.fail("205", "未查询到该老年卡的实名信息");
            Order o = order("410800", r.param("cardId"), u.phone, 1000, "04");
            o.check = true;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("orderId", o.id);
            m.put("orderString", alipayOrder(o));
            return Server.ok(m);
        });
    }

    /** A face photo as the app's camera screen sends it: a JPEG, base64 encoded. */
    private static boolean isPhoto(String img) {
        try {
            byte[] b = java.util.Base64.getDecoder().decode(img);
            return b.length > 100 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    // ---- top-up orders ----

    private static Order order(String region, String cardNo, String phone, int fen, String payType) {
        Order o = new Order();
        o.id = "NFC" + server.model.next();
        o.region = region;
        o.cardNo = cardNo;
        o.phone = phone;
        o.fen = fen;
        o.payType = payType;
        o.txnTime = CpuCard.now();
        orders.put(o.id, o);
        return o;
    }

    private static Map<String, Object> order(Map<String, Object> j, String region) {
        int fen = num(j, "rechangeMoney"), balance = num(j, "cardAmount");
        if (fen <= 0 || fen % 1000 != 0 || fen > 20000) return ret("C010", "充值金额须为10元的整数倍，单笔不超过200元");
        if (balance + fen > 100000) return ret("C011", "充值后卡内余额不能超过1000元");
        Order o = order(region, str(j, "cardNo"), str(j, "mobile"), fen, str(j, "channelType"));
        Map<String, Object> m = ret("00000", "下单成功");
        m.put("channel", o.payType);
        m.put("orderId", o.id);
        m.put("txnTime", o.txnTime);
        m.put("tradeNo", alipayOrder(o));
        if ("05".equals(o.payType)) m.put("weixinPayParams", wxPay(o.id));
        return m;
    }

    private static String alipayOrder(Order o) {
        return "app_id=standin&method=alipay.trade.app.pay&out_trade_no=" + o.id + "&total_amount=" + yuan(o.fen);
    }

    private static Map<String, Object> list(String phone, String region) {
        List<Object> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.check || !"PAID".equals(o.status) || !o.region.equals(region) || !o.phone.equals(phone)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("CARDSEQ", o.cardNo);
            m.put("PAYAMT", yuan(o.fen));
            m.put("PAYNO", o.id);
            m.put("PAYTYPE", o.payType);
            m.put("PTIME", o.txnTime);
            list.add(m);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("CODE", list.isEmpty() ? "2" : "1");
        if (list.isEmpty()) m.put("MESSAGE", "暂无待补领的订单");
        m.put("list", list);
        return m;
    }

    /** YW098 / YW099: may this card be topped up, or does a paid order wait to be written onto it? */
    private static Map<String, Object> check(String cardNo) {
        List<Object> waiting = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.check || !"PAID".equals(o.status) || !o.cardNo.equals(cardNo)) continue;
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("cardFee", String.valueOf(o.fen));
            m.put("txn_time", o.txnTime);
            m.put("order_id", o.id);
            m.put("paytype", o.payType);
            m.put("cardAsn", o.cardNo);
            waiting.add(m);
        }
        if (waiting.isEmpty()) return ret("C001", "可以充值");
        Map<String, Object> m = ret("C003", "您有已支付未写卡的订单，请将卡片放在手机背面完成写卡");
        m.put("orders", waiting);
        return m;
    }

    // ---- CPU card loads ----

    private static Map<String, Object> recharge(Map<String, Object> j) {
        Order o = orders.get(str(j, "orderId"));
        String cardNo = str(j, "cardNo"), terminal = str(j, "terminalId"), random = str(j, "domNo");
        int money = num(j, "rechangeMoney"), atc = num(j, "cardIndex"), left = num(j, "cardLeft");
        if (o == null) return ret("C005", "订单不存在");
        if (!"PAID".equals(o.status)) return ret("C006", "订单未支付或已写卡");
        if (!o.cardNo.equals(cardNo) || o.fen != money) return ret("C007", "订单与卡片或金额不符");
        String data = random + String.format("%04X", atc);
        if (!CpuCard.mac(cardNo, data + String.format("%08X%08X", left, money) + "02" + terminal).equals(str(j, "mac1")))
            return ret("C013", "卡片认证失败(MAC1)");
        Pending p = new Pending();
        p.order = o;
        p.cardNo = cardNo;
        p.atc = atc;
        p.money = money;
        p.terminal = terminal;
        p.tradeDate = CpuCard.now();
        String centerSn = "CS" + server.model.next();
        pending.put(centerSn, p);
        Map<String, Object> m = ret("00000", "成功");
        m.put("tradeData", p.tradeDate);
        m.put("mac2", CpuCard.mac(cardNo, data + String.format("%08X", money) + "02" + terminal + p.tradeDate));
        m.put("centerSn", centerSn);
        return m;
    }

    /** YW011: a load is done when the card's TAC proves it. */
    private static Map<String, Object> confirm(Map<String, Object> j) {
        Pending p = pending.remove(str(j, "centerSn"));
        if (p == null) return ret("C014", "无此充值流水");
        if ("0".equals(str(j, "result")) && CpuCard.tac(p.cardNo, p.atc, p.money, p.terminal, p.tradeDate).equals(str(j, "tac")))
            p.order.status = "WRITTEN";
        return ret("00000", "成功");
    }

    /** YW006: the record 07 of file 19 the app built, as a MAC-protected UPDATE RECORD for the card. */
    private static Map<String, Object> update19(Map<String, Object> j) {
        String data = str(j, "apduCmd");
        Map<String, Object> m = ret("00000", "成功");
        m.put("apduCmd", "04DC07CC" + String.format("%02X", data.length() / 2 + 4) + data + CpuCard.mac(str(j, "cardNo"), str(j, "domNo") + data));
        String centerSn = "CS" + server.model.next();
        updates.add(centerSn);
        m.put("centerSn", centerSn);
        return m;
    }

    /** YW019 (Sanmenxia): step 1 lists the APDUs to run, step 2 reads their answers. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> smxRead(Map<String, Object> j) {
        Map<String, Object> input = (Map<String, Object>) j.get("INPUT");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("RESULT", "9000");
        if ("0".equals(String.valueOf(input.get("STEP")))) {
            List<Object> apdus = new ArrayList<>();
            for (String a : new String[]{"00A4040008A000000632010105", "00B0950000", "805C000204"}) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("APDUDATA", a);
                apdus.add(c);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("APDU", apdus);
            m.put("STEP", "1");
            m.put("OUTAPDU", out);
            return m;
        }
        String f0015 = "", balance = "0";
        for (Map<String, Object> a : (List<Map<String, Object>>) ((Map<String, Object>) input.get("INAPDU")).get("APDU")) {
            if ("00B0950000".equals(a.get("APDUDATA"))) f0015 = String.valueOf(a.get("RETDATA"));
            if ("805C000204".equals(a.get("APDUDATA"))) balance = String.valueOf(Integer.parseInt(String.valueOf(a.get("RETDATA")), 16));
        }
        boolean local = f0015.length() >= 60 && "5050".equals(f0015.substring(4, 8)) && "01".equals(f0015.substring(56, 58));
        m.put("STEP", "2");
        m.put("CITYCODE", f0015.length() >= 8 ? f0015.substring(4, 8) : "");
        m.put("MTBALANCE", balance);
        m.put("WCALLOWED", local ? "1" : "0");
        m.put("DESCRIBE", local ? "可以充值" : "本卡暂不支持充值");
        return m;
    }

    // ---- Xingyang ----

    /** An order (code 010) with the Alipay order to sign, under the rules of YW012. */
    private static Map<String, Object> xyOrder(Map<String, Object> j) {
        int fen = num(j, "rechangemoney");
        if (fen <= 0 || fen % 1000 != 0 || fen > 20000) return map("code", "C010", "msg", "充值金额须为10元的整数倍，单笔不超过200元");
        Order o = order("410182", str(j, "physicsno"), str(j, "mobile"), fen, str(j, "channeltype"));
        return map("code", "010", "msg", "下单成功", "result", map("orderid", o.id, "signStr", alipayOrder(o)));
    }

    /** The phone's paid orders not yet written (code 015), amounts in fen; code 2 when there are none. */
    private static Map<String, Object> xyList(String mobile) {
        List<Object> list = new ArrayList<>();
        for (Order o : orders.values())
            if (!o.check && "PAID".equals(o.status) && o.region.equals("410182") && o.phone.equals(mobile))
                list.add(map("orderid", o.id, "ptime", o.txnTime, "physicsno", o.cardNo, "channeltype", o.payType, "rechangemoney", String.valueOf(o.fen)));
        return list.isEmpty() ? map("code", "2", "msg", "暂无待补领的订单") : map("code", "015", "msg", "成功", "result", list);
    }

    /**
     * A booth write, which the server runs on the card through the phone in steps (process), each answered
     * with code 011, the APDUs to run and the trans_data to send back: "request" reads file 0015 and
     * initialises the load of the paid order, "load" checks the card and MAC1 (as YW010) and credits it,
     * "confirm" checks the TAC (as YW011).
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> xyWrite(Map<String, Object> j) {
        Order o = orders.get(str(j, "orderId"));
        Map<String, Object> res = (Map<String, Object>) j.get("apdusResult"), trans = (Map<String, Object>) j.get("trans_data");
        String terminal = str(j, "terminal_no"), process = str(j, "process");
        if (o == null || !"PAID".equals(o.status) || !o.cardNo.equals(str(j, "physicsno"))) return map("code", "C006", "msg", "订单未支付或已写卡");
        if (process.equals("request"))
            return xyStep("load", trans, "00B0950000", "f0015", "805000020B01" + String.format("%08X", o.fen) + terminal, "init");
        if (process.equals("load")) {
            String f0015 = answer(res, "f0015"), init = answer(res, "init");
            if (f0015 == null || init == null || !f0015.substring(20, 40).endsWith(o.cardNo)) return map("code", "C007", "msg", "订单与卡片不符");
            Map<String, Object> m = recharge(map("orderId", o.id, "cardNo", o.cardNo, "terminalId", terminal, "rechangeMoney", o.fen, "domNo", init.substring(16, 24),
                    "cardIndex", Integer.parseInt(init.substring(8, 12), 16), "cardLeft", Integer.parseInt(init.substring(0, 8), 16), "mac1", init.substring(24, 32)));
            if (!"00000".equals(m.get("retCode"))) return map("code", m.get("retCode"), "msg", m.get("retMsg"));
            return xyStep("confirm", map("centerSn", m.get("centerSn")), "805200000B" + m.get("tradeData") + m.get("mac2") + "04", "tac");
        }
        confirm(map("centerSn", trans.get("centerSn"), "result", "0", "tac", answer(res, "tac")));
        return "WRITTEN".equals(o.status) ? xyStep("end", trans) : map("code", "C015", "msg", "写卡确认失败");
    }

    private static Map<String, Object> xyStep(String process, Object trans, String... apduAndName) {
        List<Object> apdus = new ArrayList<>();
        for (int i = 0; i < apduAndName.length; i += 2) apdus.add(map("apdu", apduAndName[i], "type", "noCheckReturn", "name", apduAndName[i + 1]));
        return map("code", "011", "msg", "成功", "result", map("process", process, "trans_data", trans, "apdus", gson.toJson(apdus)));
    }

    /** The card's answer to an APDU that the phone sent back, less its status word; null unless it is 9000. */
    private static String answer(Map<String, Object> res, String name) {
        String a = String.valueOf(res.get(name));
        return a.endsWith("9000") ? a.substring(0, a.length() - 4) : null;
    }

    // ---- M1 cards (ordinary and elderly) ----

    /** YW016 / YW050: the key A list, slot n (from 1) keying sector n, after the card's auth code checks out. */
    private static Map<String, Object> m1Keys(Map<String, Object> j, int slots) {
        String cardNo = str(j, "cardNo"), uid = str(j, "physicsNo");
        if (!M1Card.authCode(cardNo).equals(str(j, "cardAuthCode"))) return ret("1", "卡片认证失败，请到服务大厅办理");
        if (slots == 11 && !holders.containsKey(M1Card.cardId(uid))) return ret("1", "非本市老年卡");
        Map<String, Object> m = ret("0", "成功");
        m.put("keyaList", keys(uid, cardNo, 1, slots, 'A'));
        m.put("centerSn", "CS" + server.model.next());
        m.put("cardNo", cardNo);
        return m;
    }

    /** YW017: the key B list for writing a paid M1 top-up. */
    private static Map<String, Object> m1Charge(Map<String, Object> j) {
        Order o = orders.get(str(j, "orderId"));
        String uid = str(j, "physicsNo");
        if (o == null || !"PAID".equals(o.status)) return ret("C006", "订单未支付或已写卡");
        if (!o.cardNo.equals(M1Card.cardId(uid)) || o.fen != num(j, "rechangeMoney")) return ret("C007", "订单与卡片或金额不符");
        if (num(j, "cardLeft") + o.fen > 100000) return ret("C011", "充值后卡内余额不能超过1000元");
        Pending p = new Pending();
        p.order = o;
        p.tradeDate = CpuCard.now();
        pending.put(str(j, "centerSn"), p);
        Map<String, Object> m = ret("0", "成功");
        m.put("tradeDate", p.tradeDate);
        m.put("keybList", keys(uid, str(j, "cardNo"), 1, 7, 'B'));
        return m;
    }

    /** YW051: the key B list for writing a paid annual check onto an elderly card (sectors 6-10). */
    private static Map<String, Object> checkWrite(Map<String, Object> j) {
        Order o = orders.get(str(j, "orderId"));
        if (o == null || !o.check || !"PAID".equals(o.status) || !o.cardNo.equals(str(j, "cardId"))) return ret("1", "未查询到已缴费的年审订单");
        Pending p = new Pending();
        p.order = o;
        p.tradeDate = CpuCard.now();
        p.startMonth = str(j, "startMonth");
        String centerSn = "CS" + server.model.next();
        pending.put(centerSn, p);
        Map<String, Object> m = ret("0", "成功");
        m.put("centerSn", centerSn);
        m.put("tradeDate", p.tradeDate);
        m.put("keybList", keys(str(j, "physicsNo"), str(j, "cardNo"), 6, 6, 'B'));
        return m;
    }

    /** YW018 / YW052: the card was written (result "0") or not. */
    private static Map<String, Object> m1Confirm(Map<String, Object> j) {
        Pending p = pending.remove(str(j, "centerSn"));
        if (p == null) return ret("1", "无此写卡流水");
        if ("0".equals(str(j, "result"))) {
            p.order.status = "WRITTEN";
            String[] h = holders.get(p.order.cardNo);
            if (p.order.check && h != null) h[2] = p.startMonth;
        }
        return ret("0", "成功");
    }

    private static String keys(String uid, String cardNo, int firstSector, int slots, char type) {
        StringBuilder sb = new StringBuilder("0000000000000000");
        for (int i = 1; i < slots; i++) sb.append(M1Card.key(uid, cardNo, firstSector + i - 1, type)).append("FF07");
        return sb.toString();
    }

    private static Order paidCheck(String cardId) {
        for (Order o : orders.values()) if (o.check && "PAID".equals(o.status) && o.cardNo.equals(cardId)) return o;
        return null;
    }

    private static Map<String, Object> checkInfo(String[] h, Order o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("nowTime", month(0));
        m.put("idCardName", h[0]);
        m.put("idCard", h[1].substring(0, 12) + "******");
        if (o != null) m.put("orderId", o.id);
        return m;
    }

    /** Test code: an elderly card whose holder the issuer knows. */
    public static void elderly(String cardId, String name, String idCard) {
        holders.put(cardId, new String[]{name, idCard, ""});
    }

    /** Test code: the annual check of this elderly card was paid earlier and waits to be written. */
    public static Order paidCheck(String cardId, String phone) {
        Order o = paid("410800", cardId, phone, 1000);
        o.check = true;
        return o;
    }

    // ---- helpers ----

    /** yyyyMM of this month plus n months. */
    static String month(int n) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, n);
        return new SimpleDateFormat("yyyyMM", Locale.CHINA).format(c.getTime());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> params(Server.Req r) {
        Object p = r.json.get("params");
        return p instanceof Map ? (Map<String, Object>) p : new LinkedHashMap<>();
    }

    /** params.json: an object, a JSON string, or a JSON string sealed with Commons.ECC_key. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> body(Map<String, Object> p) {
        Object j = p.get("json");
        if (j instanceof Map) return (Map<String, Object>) j;
        String s = j == null ? "{}" : j.toString().trim();
        if (!s.startsWith("{")) s = EccSecurityMethod.decryption(Commons.ECC_key, s);
        Map<String, Object> m = s == null ? null : gson.fromJson(s, Map.class);
        return m == null ? new LinkedHashMap<>() : m;
    }

    private static String seal(Map<String, Object> m) {
        return EccSecurityMethod.encryption(Commons.ECC_key, gson.toJson(m));
    }

    private static Map<String, Object> answer(String code, String msg, Object result) {
        Map<String, Object> m = Server.fail(code, msg);
        m.put("result", result);
        return m;
    }

    static Map<String, Object> ret(String code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("retCode", code);
        m.put("retMsg", msg);
        return m;
    }

    private static String str(Map<String, Object> m, String key) {
        Object v = m.get(key);
        if (v instanceof Double && (Double) v == Math.floor((Double) v)) return String.valueOf(((Double) v).longValue());
        return v == null ? "" : String.valueOf(v);
    }

    private static int num(Map<String, Object> m, String key) {
        String s = str(m, key);
        return s.isEmpty() ? 0 : Integer.parseInt(s);
    }
}
