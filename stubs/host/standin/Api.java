/*
 * Server stand-in's endpoints, by path (utils/Urls.java less the host and "zkcx_api/"). Each answer is computed
 * from the request and the model.
 */
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Api {

    static void register(Server s) {
        // start-up: the splash asks whether to show an ad; the stand-in has no ads (status 0)
        s.route("circle/getAdStatus", r -> {
            Map<String, Object> res = new HashMap<>();
            res.put("status", 0);
            res.put("dictType", r.param("dictType"));
            return Server.ok(res);
        });
        HomeApi.register(s);
        AccountApi.register(s);
        PayApi.register(s);
        CardApi.register(s);
        ContentApi.register(s);
    }

    static List<Object> list(Object... items) {
        List<Object> l = new ArrayList<>();
        for (Object o : items) l.add(o);
        return l;
    }
}
