/*
 * Server stand-in's endpoints for the Home area (see Api): the opened cities and their child areas, the
 * traffic-restriction and bus notices per city, nearby bus stations (the H5 host's nearStations), the
 * function-router gates (city card held, custom bus open, times card open) and the AMap place search
 * (GET /amap/poi) that the AMap search stand-in asks. The data are the in-memory tables below.
 */
package standin;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import static standin.Api.expired;

public class HomeApi {

    /** Cities (level 2) and their child areas (level 3), as {name, areaCode, pCode, level}. */
    static final String[][] CITIES = {
            {"焦作市", "410800", "410000", "2"}, {"漯河市", "411100", "410000", "2"}, {"鹤壁市", "410600", "410000", "2"},
            {"许昌市", "411000", "410000", "2"}, {"三门峡市", "411200", "410000", "2"}, {"郑州市", "410100", "410000", "2"},
            {"解放区", "410802", "410800", "3"}, {"山阳区", "410811", "410800", "3"}, {"修武县", "410821", "410800", "3"},
            {"沁阳市", "410882", "410800", "3"}, {"孟州市", "410883", "410800", "3"},
            {"源汇区", "411102", "411100", "3"}, {"临颍县", "411122", "411100", "3"}, {"荥阳市", "410182", "410100", "3"}};
    /** Cities with a licence-plate restriction on weekdays (the last digits banned Monday..Friday). */
    static final Set<String> RESTRICTED = new HashSet<>(Arrays.asList("410800", "410100"));
    static final String[] BANNED = {"1和6", "2和7", "3和8", "4和9", "5和0"};
    static final Map<String, String> NOTICES = new HashMap<>();
    /** Bus stations with real-time data, GPS (WGS-84) coordinates: {cityCode, name, lat, lng, lines}. */
    static final String[][] STATIONS = {
            {"410800", "市政府站", "35.2160", "113.2410", "1,3,16"}, {"410800", "人民广场站", "35.2130", "113.2380", "2,5"},
            {"410800", "民主路口站", "35.2180", "113.2430", "7"}, {"410800", "解放路站", "35.2200", "113.2460", "3,10"},
            {"410800", "焦作东站", "35.2400", "113.2700", "21"}, {"411100", "漯河火车站", "33.5810", "114.0100", "1,2"}};
    /** Places for the AMap search, GCJ-02 as AMap answers: {id, name, address, lat, lng, city, adName}. */
    static final String[][] PLACES = {
            {"B0FFJZ0001", "焦作市人民政府", "民主南路", "35.2150", "113.2465", "焦作市", "解放区"},
            {"B0FFJZ0002", "焦作万达广场", "人民路与塔南路交叉口", "35.2170", "113.2480", "焦作市", "解放区"},
            {"B0FFJZ0003", "焦作市人民医院", "解放中路267号", "35.2120", "113.2440", "焦作市", "解放区"},
            {"B0FFJZ0004", "焦作站", "站前路", "35.2330", "113.2560", "焦作市", "解放区"},
            {"B0FFJZ0005", "河南理工大学", "世纪大道2001号", "35.1860", "113.2740", "焦作市", "山阳区"},
            {"B0FFZZ0001", "郑州站", "二七路", "34.7460", "113.6580", "郑州市", "二七区"}};
    /** Electronic city cards held, as "loginId/cityCode"; the card screens add to it. */
    public static final Set<String> CARDS = ConcurrentHashMap.newKeySet();
    /** Cities where custom bus (定制公交) runs, and cities that sell times cards. */
    static final Set<String> CUSTOM_BUS = new HashSet<>(Arrays.asList("410800", "411100"));
    static final Set<String> TIMES_CARD = new HashSet<>(Arrays.asList("410800", "410600"));

    static {
        NOTICES.put("410800", "因道路施工，3路、16路公交车临时绕行人民路，请乘客合理安排出行。");
        NOTICES.put("411100", "漯河市公交乘车码已支持全部线路，欢迎扫码乘车。");
    }

    static void register(Server s) {
        s.route("user/getCityByLevel", r -> Server.ok(cities(3, r.param("params"))));
        s.route("user/getChildCity", r -> {
            List<Map<String, Object>> children = cities(2, r.param("params"));
            return children.isEmpty() ? Server.fail("001", "该城市暂无下级地市") : Server.ok(children);
        });
        s.route("perCenter/carTrafficMsg", r -> {
            int day = weekday(r.param("dayName"));
            if (day < 0) return Server.fail("002", "日期无效");
            if (!RESTRICTED.contains(r.header("cityCode"))) return Server.fail("-1", "本市暂无限行信息");
            Map<String, Object> res = new HashMap<>();
            res.put("trafficRule", day < 5 ? "限行尾号为" + BANNED[day] : "不限行");
            return Server.ok(res);
        });
        s.route("current/notify", r -> {
            String detail = NOTICES.get(r.header("cityCode"));
            if (detail == null) return Server.fail("233", "暂无公告");
            Map<String, Object> res = new HashMap<>();
            res.put("detail", detail);
            return Server.ok(res);
        });
        s.route("jz_ssgj/busInfoTime/nearStations", r -> nearStations(s, r));
        s.route("rideCard/cityCardIsExist", r -> {
            Model.User u = s.model.session(r);
            if (u == null) return expired();
            if (u.idCard.isEmpty()) return Server.fail("112", "请先进行实名认证");
            if (!CARDS.contains(u.loginId + "/" + r.param("params"))) return Server.fail("-1", "您还没有本市电子卡，是否去领卡？");
            return Server.ok(null);
        });
        s.route("user/getCityCodes", r -> {
            if (s.model.session(r) == null) return expired();
            Map<String, Object> res = new HashMap<>();
            res.put("flag", CUSTOM_BUS.contains(r.header("cityCode")));
            return Server.ok(res);
        });
        s.route("user/getCityLimit", r -> {
            if (s.model.session(r) == null) return expired();
            Map<String, Object> res = new HashMap<>();
            res.put("isTimesCard", TIMES_CARD.contains(r.param("params")) ? 1 : 0);
            return Server.ok(res);
        });
        s.route("amap/poi", HomeApi::poi);
    }

    /** The places of a level ("2" = cities; by = 3, the level column), or the children of a city code (by = 2). */
    private static List<Map<String, Object>> cities(int by, String value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String[] c : CITIES) {
            if (!c[by].equals(value)) continue;
            Map<String, Object> m = new HashMap<>();
            m.put("name", c[0]);
            m.put("areaCode", c[1]);
            m.put("pCode", c[2]);
            out.add(m);
        }
        return out;
    }

    /** 0 = Monday .. 6 = Sunday, from the short weekday name in English or Chinese; -1 if unknown. */
    static int weekday(String name) {
        List<String> en = Arrays.asList("mon", "tue", "wed", "thu", "fri", "sat", "sun");
        String lower = name.toLowerCase();
        for (int i = 0; i < 7; i++) if (lower.startsWith(en.get(i))) return i;
        int i = "一二三四五六日天".indexOf(name.isEmpty() ? '?' : name.charAt(name.length() - 1));
        return (name.startsWith("周") || name.startsWith("星期")) && i >= 0 ? Math.min(i, 6) : -1;
    }

    /** Stations of the city within range metres of the (GCJ-02) point sent, nearest first. */
    private static Object nearStations(Server s, Server.Req r) throws Exception {
        Model.User u = s.model.session(r);
        if (!r.header("loginId").isEmpty() && u == null) return expired();
        String city = r.header("cityCode");
        boolean open = false;
        for (String[] st : STATIONS) open |= st[0].equals(city);
        if (!open) return Server.fail("117", "本市暂未开通实时公交");
        double lat, lng, range;
        try {
            lat = Double.parseDouble(r.param("lat"));
            lng = Double.parseDouble(r.param("lng"));
            range = Double.parseDouble(r.param("range"));
        } catch (NumberFormatException e) {
            return Server.fail("001", "定位信息缺失");
        }
        List<Object[]> found = new ArrayList<>();
        for (String[] st : STATIONS) {
            if (!st[0].equals(city)) continue;
            DPoint gcj = new CoordinateConverter(null).from(CoordinateConverter.CoordType.GPS)
                    .coord(new DPoint(Double.parseDouble(st[2]), Double.parseDouble(st[3]))).convert();
            double d = metres(lat, lng, gcj.getLatitude(), gcj.getLongitude());
            if (d <= range) found.add(new Object[]{d, st});
        }
        if (found.isEmpty()) return Server.fail("116", "附近暂无站点");
        found.sort(Comparator.comparingDouble(o -> (double) o[0]));
        List<Object> data = new ArrayList<>();
        for (Object[] f : found) {
            String[] st = (String[]) f[1];
            Map<String, Object> m = new HashMap<>();
            m.put("stationName", st[1]);
            m.put("lat", st[2]);
            m.put("lng", st[3]);
            m.put("distance", Math.round((double) f[0]));
            List<Object> lines = new ArrayList<>();
            for (String no : st[4].split(",")) lines.add(Collections.singletonMap("lineNo", no));
            m.put("lineList", lines);
            data.add(m);
        }
        Map<String, Object> out = Server.ok(null);
        out.remove("result");
        out.put("data", data);
        return out;
    }

    /** GET amap/poi: by id, or by keyword (in name or address), city and a circle around lat/lng, paged. */
    private static Object poi(Server.Req r) {
        String id = r.param("id"), kw = r.param("keywords"), city = r.param("city");
        boolean bound = !r.param("lat").isEmpty() && !r.param("lng").isEmpty();
        double lat = bound ? Double.parseDouble(r.param("lat")) : 0, lng = bound ? Double.parseDouble(r.param("lng")) : 0;
        double radius = r.param("radius").isEmpty() ? Double.MAX_VALUE : Double.parseDouble(r.param("radius"));
        List<Map<String, Object>> found = new ArrayList<>();
        for (String[] p : PLACES) {
            double d = bound ? metres(lat, lng, Double.parseDouble(p[3]), Double.parseDouble(p[4])) : 0;
            boolean hit = !id.isEmpty() ? p[0].equals(id)
                    : (p[1].contains(kw) || p[2].contains(kw)) && (p[5] + p[6]).contains(city)
                    && (!bound || d <= radius);
            if (!hit) continue;
            Map<String, Object> m = new HashMap<>();
            m.put("id", p[0]);
            m.put("name", p[1]);
            m.put("address", p[2]);
            m.put("lat", Double.parseDouble(p[3]));
            m.put("lng", Double.parseDouble(p[4]));
            m.put("city", p[5]);
            m.put("adName", p[6]);
            m.put("distance", Math.round(d));
            found.add(m);
        }
        if (bound) found.sort(Comparator.comparingLong(m -> (long) m.get("distance")));
        int size = r.param("size").isEmpty() ? 20 : Integer.parseInt(r.param("size"));
        int from = Math.max(r.param("page").isEmpty() ? 1 : Integer.parseInt(r.param("page")), 1) - 1;
        List<Map<String, Object>> page = found.subList(Math.min(from * size, found.size()), Math.min(from * size + size, found.size()));
        return Collections.singletonMap("pois", page);
    }

    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double a = Math.pow(Math.sin((p2 - p1) / 2), 2)
                + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }
}
