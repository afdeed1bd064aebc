/*
 * Server stand-in's endpoints, by path (utils/Urls.java less the host and "zkcx_api/"). Each answer is computed
 * from the request and the model. The helpers below are the ones the area classes share.
 */
package standin;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class Api {

    static void register(Server s) {
        // start-up: the splash asks whether to show an ad; the stand-in has no ads (status 0 unless set)
        s.route("circle/getAdStatus", r -> Server.ok(map("status", s.model.adStatus)));
        HomeApi.register(s);
        AccountApi.register(s);
        PayApi.register(s);
        CardApi.register(s);
        ContentApi.register(s);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** One page of a list as {"result": [...], "page": {total, pages}}, by the request's page.pageNo/pageSize. */
    static Map<String, Object> page(Server.Req r, List<?> all) {
        Map<?, ?> p = r.json.get("page") instanceof Map ? (Map<?, ?>) r.json.get("page") : new LinkedHashMap<>();
        int no = Math.max(1, whole(p.get("pageNo"), 1)), size = Math.max(1, whole(p.get("pageSize"), 10));
        int from = Math.min(all.size(), (no - 1) * size);
        Map<String, Object> m = Server.ok(new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
        m.put("page", map("total", all.size(), "pages", (all.size() + size - 1) / size));
        return m;
    }

    private static int whole(Object v, int dflt) {
        try {
            return (int) Double.parseDouble(String.valueOf(v).trim());
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String yuan(long fen) {
        return String.format(Locale.US, "%d.%02d", fen / 100, Math.abs(fen % 100));
    }

    /** The QR code of text as a base64 PNG. */
    static String qrPng(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 240; y++) for (int x = 0; x < 240; x++) img.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /** The answer to a request without a valid session. */
    static Map<String, Object> expired() {
        return Server.fail("109", "登录已失效，请重新登录");
    }

    /** What the app hands to the WeChat SDK to pay an order. */
    static Map<String, Object> wxPay(String orderNo) {
        return map("appid", "wxstandin", "partnerid", "1500000000", "prepayid", "wx" + orderNo, "noncestr", UUID.randomUUID().toString().substring(0, 16),
                "timestamp", "" + System.currentTimeMillis() / 1000, "package", "Sign=WXPay", "sign", Integer.toHexString(orderNo.hashCode()));
    }
}
