/*
 * Test helper: runs the main looper until a condition holds or a generous timeout ends (HTTP runs on OkHttp's
 * threads and its callbacks come back through the main looper).
 */
package standin;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public class Wait {

    public static boolean until(BooleanSupplier condition) {
        return until(condition, 20000);
    }

    public static boolean until(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }
}
