/*
 * Server stand-in's in-memory model: the users, their sessions and the codes sent to them. The areas'
 * endpoints (Api and the classes it registers) keep their own state beside it.
 */
package standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class Model {

    public static class User {
        public String loginId, ticket, phone, nickName, sex = "", name = "", idCard = "", headImg = "";
        public long balanceCents;
    }

    public final Map<String, User> usersByPhone = new ConcurrentHashMap<>();
    /** the last SMS code sent to each phone, and the last image captcha handed out */
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    public volatile String captcha = "";
    /** What circle/getAdStatus answers: 0 no ad, 1 and 2 an ad network's ad. */
    public volatile int adStatus;
    private final AtomicInteger seq = new AtomicInteger(1000);

    public int next() {
        return seq.incrementAndGet();
    }

    public User user(String phone) {
        return usersByPhone.computeIfAbsent(phone, p -> {
            User u = new User();
            u.phone = p;
            u.loginId = "U" + next();
            u.nickName = "用户" + p.substring(Math.max(0, p.length() - 4));
            return u;
        });
    }

    /** The user whose loginId and ticket headers match a session handed out at login, or null. */
    public User session(Server.Req req) {
        for (User u : usersByPhone.values())
            if (u.ticket != null && u.loginId.equals(req.header("loginId")) && u.ticket.equals(req.header("ticket"))) return u;
        return null;
    }
}
