/*
 * Server stand-in's endpoints for the Content area (see Api): the city circle (posts, likes, favourites,
 * comments, reports), the hot-video feed, invite-with-gift, the Taobao goods mall and the smart cabinet.
 * Besides the app's endpoints it answers what the outside world does here: a friend registering through an
 * invite link (modular/invite/register), a cabinet creating an order for its QR code (yunYin/cabinet/createOrder)
 * and the pay channel's notice that a cabinet order was paid (yunYin/cabinet/paid).
 */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import static standin.Api.expired;
import static standin.Api.now;
import static standin.Api.qrPng;
import static standin.Api.wxPay;
import static standin.Api.yuan;

class ContentApi {

    static class Post {
        String id, loginId, content, imgUrl, address, cityCode, createDate, latitude, longitude;
        int isPublicLocation;
        final Set<String> likers = new LinkedHashSet<>(), collectors = new LinkedHashSet<>();
        final List<Map<String, Object>> comments = new CopyOnWriteArrayList<>();
    }

    static class Invite {
        String inviterId, phone, createDate;
    }

    static class CabinetOrder {
        String orderId, loginId, createDate, payTime;
        List<Map<String, Object>> goods;
        long totalFen;
        boolean paid;
    }

    static final List<Post> posts = new CopyOnWriteArrayList<>();
    /** who collected which post, newest last (the favourites list shows the newest first) */
    static final List<String[]> collections = new CopyOnWriteArrayList<>();
    static final List<Map<String, Object>> reports = new CopyOnWriteArrayList<>();
    static final List<Invite> invites = new CopyOnWriteArrayList<>();
    static final List<Map<String, Object>> chosenGoods = new CopyOnWriteArrayList<>();
    static final Map<String, CabinetOrder> cabinetOrders = new LinkedHashMap<>();
    /** the hot-video feed and the Taobao favourites groups with their goods (the third parties' catalogues) */
    static final List<Map<String, Object>> videos = new ArrayList<>();
    static final Map<String, List<Map<String, Object>>> goodsByGroup = new LinkedHashMap<>();

    static void register(Server s) {
        catalogues(s);
        circle(s);
        s.route("api/v4/discovery/hot", r -> {
            int start = Math.max(1, num(r.param("start"), 1)), count = num(r.param("num"), 10);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("itemList", slice(videos, start - 1, count));
            m.put("count", Math.max(0, Math.min(count, videos.size() - start + 1)));
            m.put("total", videos.size());
            return m;
        });
        invite(s);
        mall(s);
        cabinet(s);
    }

    // ---------------------------------------------------------------------------------------- circle

    private static void circle(Server s) {
        s.route("circle/getCircleFriendsList", r -> {
            Model.User u = s.model.session(r);
            if (u == null && !r.header("loginId").isEmpty()) return expired();
            String city = r.header("cityCode");
            return page(r, filter(p -> city.isEmpty() || city.equals(p.cityCode)), u, s);
        });
        s.route("circle/getPresonCircleFriendsList", r -> {
            Model.User u = s.model.session(r);
            if (u == null) return expired();
            String who = r.param("presonLoginId");
            return page(r, filter(p -> p.loginId.equals(who)), u, s);
        });
        s.route("circle/getCollectCircleFriendsList", r -> {
            Model.User u = s.model.session(r);
            if (u == null) return expired();
            List<Post> mine = new ArrayList<>();
            for (int i = collections.size() - 1; i >= 0; i--) {
                Post p = post(collections.get(i)[1]);
                if (collections.get(i)[0].equals(u.loginId) && p != null) mine.add(p);
            }
            return page(r, mine, u, s);
        });
        s.route("circle/saveCircleFriends", r -> {
            Model.User u = s.model.session(r);
            if (u == null) return expired();
            if (r.param("content").trim().isEmpty() && r.param("imgUrl").isEmpty()) return Server.fail("001", "请输入要发布的内容");
            Post p = new Post();
            p.id = "C" + s.model.next();
            p.loginId = u.loginId;
            p.content = r.param("content");
            p.imgUrl = r.param("imgUrl");
            p.address = r.param("address");
            p.isPublicLocation = num(r.param("isPublicLocation"), 1);
            p.latitude = r.param("latitude");
            p.longitude = r.param("longitude");
            p.cityCode = r.header("cityCode");
            p.createDate = now();
            posts.add(0, p);
            return ok("发布成功", p.id);
        });
        s.route("circle/deleteCircleFriends", r -> {
            Model.User u = s.model.session(r);
            if (u == null) return expired();
            Post p = post(r.param("circleId"));
            if (p == null) return Server.fail("001", "动态不存在");
            if (!p.loginId.equals(u.loginId)) return Server.fail("001", "只能删除自己发布的动态");
            posts.remove(p);
            return ok("删除成功", null);
        });
        s.route("circle/thumbsUp", r -> toggle(s, r, r.param("thumbsType"), true));
        s.route("circle/collectCircleFriends", r -> toggle(s, r, r.param("isCollectType"), false));
        s.route("circle/getCommentOrReplyList", r -> {
            Model.User u = s.model.session(r);
            if (u == null) return expired();
            Post p = post(r.param("circleId"));
            if (p == null) return Server.fail("001", "动态不存在");
            return Api.page(r, new ArrayList<Object>(p.comments));
        });
        s.route("circle/commentOrReply", r -> {
            Model.User u = s.model.session(r);
            if (u == null) return expired();
            Post p = post(r.param("circleId"));
            if (p == null) return Server.fail("001", "动态不存在");
            if (r.param("content").trim().isEmpty()) return Server.fail("001", "评论内容不能为空");
            Map<String, Object> c = new LinkedHashMap<>();
            c.put("id", "R" + s.model.next());
            c.put("loginId", u.loginId);
            c.put("nickName", u.nickName);
            c.put("headImg", u.headImg);
            c.put("content", r.param("content"));
            c.put("replyType", num(r.param("replyType"), 1));
            c.put("replyFlag", "0");
            c.put("createDate", now());
            p.comments.add(0, c);
            return ok("评论成功", null);
        });
        s.route("circle/saveCircleReport", r -> {
            Model.User u = s.model.session(r);
            if (u == null) return expired();
            if (r.param("reportContent").trim().isEmpty()) return Server.fail("001", "请输入举报内容");
            boolean known = false;
            for (Post p : posts) for (Map<String, Object> c : p.comments) known |= c.get("id").equals(r.param("replyId"));
            if (!known) return Server.fail("001", "评论不存在");
            Map<String, Object> rep = new LinkedHashMap<>();
            rep.put("replyId", r.param("replyId"));
            rep.put("reportContent", r.param("reportContent"));
            rep.put("loginId", u.loginId);
            reports.add(rep);
            return ok("提交成功", null);
        });
        s.route("user/toCircleFriendsDetails", r -> {
            Post p = post(r.param("circleId"));
            return p == null ? Server.fail("001", "动态不存在")
                    : Server.ok(s.url() + "/modular/circleDetail/index.html?circleId=" + p.id);
        });
    }

    /** A like (thumbsUp) or favourite: state is the user's state before the tap, 0 adds and 1 takes back. */
    private static Object toggle(Server s, Server.Req r, String state, boolean like) {
        Model.User u = s.model.session(r);
        if (u == null) return expired();
        Post p = post(r.param("circleId"));
        if (p == null) return Server.fail("001", "动态不存在");
        boolean on = "0".equals(state);
        if (like) {
            if (on ? !p.likers.add(u.loginId) : !p.likers.remove(u.loginId))
                return Server.fail("001", on ? "您已点过赞" : "您还没有点赞");
            return ok(on ? "点赞成功" : "取消点赞", null);
        }
        if (on ? !p.collectors.add(u.loginId) : !p.collectors.remove(u.loginId))
            return Server.fail("001", on ? "您已收藏过" : "您还没有收藏");
        if (on) collections.add(new String[]{u.loginId, p.id});
        else collections.removeIf(c -> c[0].equals(u.loginId) && c[1].equals(p.id));
        return ok(on ? "收藏成功" : "取消收藏", null);
    }

    private static Map<String, Object> page(Server.Req r, List<Post> list, Model.User viewer, Server s) {
        List<Object> beans = new ArrayList<>();
        for (Post p : list) beans.add(bean(p, viewer, s));
        return Api.page(r, beans);
    }

    private static Map<String, Object> bean(Post p, Model.User viewer, Server s) {
        Model.User author = null;
        for (Model.User u : s.model.usersByPhone.values()) if (u.loginId.equals(p.loginId)) author = u;
        String me = viewer == null ? "" : viewer.loginId;
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("id", p.id);
        b.put("loginId", p.loginId);
        b.put("nickName", author == null ? "" : author.nickName);
        b.put("headImg", author == null ? "" : author.headImg);
        b.put("phone", author == null ? "" : author.phone);
        b.put("title", "");
        b.put("content", p.content);
        b.put("imgUrl", p.imgUrl);
        b.put("createDate", p.createDate);
        b.put("address", p.address);
        b.put("source", "");
        b.put("type", 1);
        b.put("isPublicLocation", p.isPublicLocation);
        b.put("isUp", p.likers.contains(me) ? 1 : 0);
        b.put("isCollect", p.collectors.contains(me) ? 1 : 0);
        b.put("isGood", p.likers.size());
        b.put("collect", p.collectors.size());
        b.put("comment", p.comments.size());
        return b;
    }

    // ---------------------------------------------------------------------------------------- invite

    private static void invite(Server s) {
        s.route("user/toInvitedPage", r -> {
            Model.User u = s.model.session(r);
            if (u == null) return expired();
            String spreadUrl = s.url() + "/modular/invite/index.html?inviteCode=" + u.loginId;
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("qrCode", qrPng(spreadUrl));
            res.put("spreadUrl", spreadUrl);
            res.put("rideNum", 2 * invitesOf(u.loginId).size());
            return Server.ok(res);
        });
        s.route("user/getMyInviteRecordList", r -> {
            Model.User u = s.model.session(r);
            if (u == null) return expired();
            List<Object> rows = new ArrayList<>();
            List<Invite> mine = invitesOf(u.loginId);
            for (int i = mine.size() - 1; i >= 0; i--) {
                Map<String, Object> row = new LinkedHashMap<>();
                String ph = mine.get(i).phone;
                row.put("phone", ph.length() == 11 ? ph.substring(0, 3) + "****" + ph.substring(7) : ph);
                row.put("createDate", mine.get(i).createDate);
                rows.add(row);
            }
            return Api.page(r, rows);
        });
        // the invite page's form: a friend registers with the inviter's code
        s.route("modular/invite/register", r -> {
            String code = r.param("inviteCode"), phone = r.param("phone");
            boolean inviterKnown = false;
            for (Model.User u : s.model.usersByPhone.values()) inviterKnown |= u.loginId.equals(code);
            if (!inviterKnown) return Server.fail("001", "邀请码无效");
            if (!phone.matches("1\\d{10}")) return Server.fail("001", "手机号格式不正确");
            if (s.model.usersByPhone.containsKey(phone)) return Server.fail("001", "该手机号已注册");
            s.model.user(phone);
            Invite i = new Invite();
            i.inviterId = code;
            i.phone = phone;
            i.createDate = now();
            invites.add(i);
            return ok("注册成功", null);
        });
    }

    private static List<Invite> invitesOf(String loginId) {
        List<Invite> out = new ArrayList<>();
        for (Invite i : invites) if (i.inviterId.equals(loginId)) out.add(i);
        return out;
    }

    // ---------------------------------------------------------------------------------------- mall

    private static void mall(Server s) {
        s.route("taobao/favorites", r -> {
            List<Object> groups = new ArrayList<>();
            for (String key : goodsByGroup.keySet()) groups.add(group(key));
            return Server.ok(groups);
        });
        s.route("taobao/smalls", r -> {
            List<Map<String, Object>> goods = goodsByGroup.get(r.param("favoritesId") + "|" + r.param("favoritesTitle"));
            if (goods == null) return Server.fail("001", "该分类不存在");
            int size = num(r.param("pageSize"), 10);
            return Server.ok(slice(goods, (num(r.param("pageNo"), 1) - 1) * size, size));
        });
        s.route("taobao/getAll", r -> {
            List<Object> all = new ArrayList<>();
            for (Map.Entry<String, List<Map<String, Object>>> e : goodsByGroup.entrySet()) {
                Map<String, Object> g = new LinkedHashMap<>();
                g.put("fvo", group(e.getKey()));
                g.put("smallResVOS", e.getValue());
                all.add(g);
            }
            int size = num(r.param("pageSize"), 20);
            return Server.ok(slice(all, (num(r.param("pageNo"), 1) - 1) * size, size));
        });
        s.route("taobao/smallDetails", r -> {
            if (r.param("itemId").isEmpty()) return Server.fail("001", "缺少商品");
            Map<String, Object> c = new LinkedHashMap<>();
            for (String k : new String[]{"itemId", "title", "shopTitle", "favoritesId", "favoritesTitle", "userPhone"}) c.put(k, r.param(k));
            chosenGoods.add(c);
            return Server.ok(null);
        });
    }

    private static Map<String, Object> group(String key) {
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("favoritesId", key.substring(0, key.indexOf('|')));
        g.put("favoritesTitle", key.substring(key.indexOf('|') + 1));
        return g;
    }

    // ---------------------------------------------------------------------------------------- cabinet

    private static void cabinet(Server s) {
        // the cabinet: the buyer picked goods on its screen; it creates the order and shows its QR code
        s.route("yunYin/cabinet/createOrder", r -> {
            CabinetOrder o = new CabinetOrder();
            o.orderId = "YY" + s.model.next();
            o.createDate = now();
            o.goods = new ArrayList<>();
            Object goods = r.json.get("goods");
            if (!(goods instanceof List) || ((List<?>) goods).isEmpty()) return Server.fail("001", "请选择商品");
            for (Object g : (List<?>) goods) {
                Map<?, ?> m = (Map<?, ?>) g;
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("commodityName", m.get("name"));
                c.put("commodityPrice", ((Number) m.get("price")).longValue());
                c.put("count", ((Number) m.get("count")).intValue());
                c.put("commodityPicture", s.url() + "/img/" + m.get("name") + ".png");
                o.goods.add(c);
                o.totalFen += ((Number) m.get("price")).longValue() * ((Number) m.get("count")).intValue();
            }
            synchronized (cabinetOrders) {
                cabinetOrders.put(o.orderId, o);
            }
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("orderId", o.orderId);
            res.put("qrcode", s.url() + "/zkcx_api/yunYin/scanOrder?cabinet=JZ01&orderID=" + o.orderId);
            return Server.ok(res);
        });
        // the address in the cabinet's QR code
        s.route("yunYin/scanOrder", r -> {
            CabinetOrder o = cabinetOrder(r.param("orderID"));
            if (o == null) return Server.fail("001", "订单不存在");
            if (o.paid) return Server.fail("001", "订单已支付");
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("totalMoney", yuan(o.totalFen));
            res.put("commodityList", o.goods);
            return Server.ok(res);
        });
        s.route("yunYin/payOrder", r -> {
            Model.User u = s.model.session(r);
            if (u == null) return expired();
            CabinetOrder o = cabinetOrder(r.param("orderId"));
            if (o == null) return Server.fail("001", "订单不存在");
            if (o.paid) return Server.fail("001", "订单已支付");
            boolean weChat = "2".equals(r.param("payType"));
            if (!weChat && !"1".equals(r.param("payType"))) return Server.fail("001", "暂不支持该支付方式");
            o.loginId = u.loginId;
            if (weChat) return Server.ok(wxPay(o.orderId));
            Map<String, Object> res = new LinkedHashMap<>();
            res.put("orderId", o.orderId);
            res.put("money", yuan(o.totalFen));
            res.put("time", now());
            res.put("orderString", "app_id=YOUR_ALIPAY_APP_ID&method=alipay.trade.app.pay&out_trade_no=" + o.orderId
                    + "&total_amount=" + yuan(o.totalFen));
            return Server.ok(res);
        });
        // the pay channel's notice for an order the app started paying
        s.route("yunYin/cabinet/paid", r -> {
            CabinetOrder o = cabinetOrder(r.param("orderId"));
            if (o == null || o.loginId == null) return Server.fail("001", "订单不存在");
            o.paid = true;
            o.payTime = now();
            return Server.ok(null);
        });
        s.route("yunYin/orderList", r -> {
            Model.User u = s.model.session(r);
            if (u == null) return expired();
            List<Object> out = new ArrayList<>();
            synchronized (cabinetOrders) {
                for (CabinetOrder o : cabinetOrders.values()) {
                    if (!o.paid || !u.loginId.equals(o.loginId)) continue;
                    int count = 0;
                    for (Map<String, Object> g : o.goods) count += (Integer) g.get("count");
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("orderId", o.orderId);
                    m.put("goodsJson", new com.google.gson.Gson().toJson(o.goods));
                    m.put("goodsMoney", yuan(o.totalFen));
                    m.put("orderTime", o.payTime);
                    m.put("goodsCount", count);
                    m.put("openStatus", 0);
                    out.add(0, m);
                }
            }
            return Server.ok(out);
        });
    }

    private static CabinetOrder cabinetOrder(String id) {
        synchronized (cabinetOrders) {
            return cabinetOrders.get(id);
        }
    }

    // ---------------------------------------------------------------------------------------- shared

    /** The third parties' catalogues: the hot-video feed and the Taobao favourites groups. */
    private static void catalogues(Server s) {
        synchronized (videos) {
            if (!videos.isEmpty()) return;
            String[] topics = {"城市夜景", "公交探访", "美食街", "老街记忆", "周末骑行"};
            for (int i = 1; i <= 24; i++) {
                Map<String, Object> data = new LinkedHashMap<>();
                boolean ad = i % 6 == 0;
                data.put("id", 90000 + i);
                data.put("title", ad ? "推广 " + i : topics[i % topics.length] + " 第" + i + "期");
                data.put("category", ad ? "广告" : "生活");
                data.put("playUrl", s.url() + "/video/" + (90000 + i) + ".mp4");
                Map<String, Object> cover = new LinkedHashMap<>();
                cover.put("detail", s.url() + "/video/" + (90000 + i) + ".jpg");
                data.put("cover", cover);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("type", "video");
                item.put("data", data);
                item.put("weburl", s.url() + "/video/detail.html?vid=" + (90000 + i));
                videos.add(item);
            }
            String[][] groups = {{"2001", "精选好物"}, {"2002", "居家日用"}};
            long start = System.currentTimeMillis() - 86400000L, end = start + 30 * 86400000L;
            for (String[] g : groups) {
                List<Map<String, Object>> goods = new ArrayList<>();
                for (int i = 1; i <= 12; i++) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    long id = Long.parseLong(g[0]) * 1000 + i;
                    m.put("item_id", String.valueOf(id));
                    m.put("title", g[1] + " 商品" + i);
                    m.put("shop_title", g[1] + "旗舰店");
                    m.put("pict_url", "//img.taobao.example/" + id + ".jpg");
                    m.put("zk_final_price", String.format("%.2f", 19.9 + 10 * i));
                    m.put("coupon_amount", String.valueOf(i % 3 == 0 ? 10 : 5));
                    m.put("coupon_start_time", String.valueOf(start));
                    m.put("coupon_end_time", String.valueOf(end));
                    m.put("coupon_share_url", "//uland.taobao.example/coupon?itemId=" + id);
                    goods.add(m);
                }
                goodsByGroup.put(g[0] + "|" + g[1], goods);
            }
        }
    }

    private static Map<String, Object> ok(String msg, Object result) {
        Map<String, Object> m = Server.ok(result);
        m.put("msg", msg);
        return m;
    }

    private static <T> List<T> slice(List<T> all, int from, int count) {
        synchronized (all) {
            return new ArrayList<>(all.subList(Math.min(Math.max(0, from), all.size()), Math.min(all.size(), Math.max(0, from) + Math.max(0, count))));
        }
    }

    private static List<Post> filter(Predicate<Post> p) {
        List<Post> out = new ArrayList<>();
        for (Post x : posts) if (p.test(x)) out.add(x);
        return out;
    }

    private static Post post(String id) {
        for (Post p : posts) if (p.id.equals(id)) return p;
        return null;
    }

    private static int num(String v, int dflt) {
        try {
            return (int) Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }
}
