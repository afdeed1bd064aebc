/*
 * Test helper: a user who has logged in earlier — the server stand-in knows them with a ticket, and the app's
 * "logininfo" preferences hold what the login screens store (loginId, ticket, phone).
 */
package standin;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

public class Session {

    public static Model.User login(String phone) {
        Model.User u = Server.start().model.user(phone);
        if (u.ticket == null) u.ticket = "T" + Server.start().model.next();
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("logininfo", Context.MODE_PRIVATE).edit()
                .putString("loginId", u.loginId).putString("ticket", u.ticket).putString("phone", u.phone).commit();
        return u;
    }

    /** The city chosen earlier in the city picker, as CitySelectActivity stores it. */
    public static void city(String city, String cityCode) {
        RuntimeEnvironment.getApplication().getSharedPreferences("locaiton", Context.MODE_PRIVATE).edit()
                .putString("city", city).putString("cityCode", cityCode).commit();
    }
}
