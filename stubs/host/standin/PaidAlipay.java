/*
 * Test-only: Alipay when the user pays. The stand-in in stubs/java answers cancelled; this shadow of PayTask
 * pays the order it is given and answers as Alipay does: resultStatus 9000 and, in result, the
 * alipay_trade_app_pay_response for the order's out_trade_no and total_amount with the trade number Alipay gave.
 * Use with @Config(shadows = PaidAlipay.class).
 */
package standin;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

@Implements(PayTask.class)
public class PaidAlipay {
    private static final AtomicLong trades = new AtomicLong();

    @Implementation
    protected Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> order = new HashMap<>();
        for (String pair : orderInfo.split("&")) order.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
        Date now = new Date();
        Map<String, String> paid = new LinkedHashMap<>();
        paid.put("code", "10000");
        paid.put("msg", "Success");
        paid.put("out_trade_no", order.get("out_trade_no"));
        paid.put("trade_no", new SimpleDateFormat("yyyyMMdd").format(now) + "2200" + String.format("%014d", trades.incrementAndGet()));
        paid.put("total_amount", order.get("total_amount"));
        paid.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(now));
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", "9000");
        answer.put("result", new Gson().toJson(Collections.singletonMap("alipay_trade_app_pay_response", paid)));
        answer.put("memo", "");
        return answer;
    }
}
