/*
 * The start: launches MyApp and the launcher WelcomeActivity under Robolectric as a first start would, with the
 * server stand-in and a device location; agrees to the consent dialog, swipes to the guide's last page and enters,
 * follows the started activities as the system would, then prints the activity reached and its visible texts
 * and saves a screenshot to target/start.png. Not named like a test: run it with
 *   mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
package standin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.valsarix.zkzntravelapp.GuideActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.WelcomeActivity;
import com.valsarix.zkzntravelapp.activitys.CitySelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.Deque;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Device.Geo.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Server.start();
        Device.locate(35.2156, 113.2420, "焦作市", "民主南路");
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(WelcomeActivity.class).setup();
        Activity current = controller.get();
        Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
        Deque<Intent> started = new ArrayDeque<>();
        for (int step = 0; step < 12; step++) {
            ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
            Wait.until(() -> false, 500);
            if (current instanceof GuideActivity && current.findViewById(R.id.ll_protocol_dialog).getVisibility() == View.VISIBLE) {
                current.findViewById(R.id.tv_protocol_agree).performClick();
                Wait.until(() -> false, 300);
                ((ViewPager) current.findViewById(R.id.vp)).setCurrentItem(2);
                Wait.until(() -> false, 300);
                current.findViewById(R.id.ll).performClick();
            }
            // the city picker: the user takes the located city
            TextView city = current instanceof CitySelectActivity ? Ui.text(current.getWindow().getDecorView(), "焦作市") : null;
            if (city != null) {
                View item = city;
                while (!item.isClickable() && item.getParent() instanceof View) item = (View) item.getParent();
                item.performClick();
                Wait.until(() -> false, 300);
            }
            // a finished screen hands its result back to the one below, which comes back to the front, as the system would
            if (current.isFinishing() && !stack.isEmpty()) {
                controller = stack.pop().restart().start();
                shadowOf(controller.get()).receiveResult(started.pop(), shadowOf(current).getResultCode(), shadowOf(current).getResultIntent());
                current = controller.resume().get();
                System.out.println("start: <- " + current.getClass().getSimpleName());
                continue;
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) continue;
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            if (!current.isFinishing()) {
                stack.push(controller.pause().stop());
                started.push(next);
            }
            controller = Robolectric.buildActivity(cls, next).setup();
            current = controller.get();
            System.out.println("start: -> " + cls.getSimpleName());
        }
        Wait.until(() -> false, 3000);
        View decor = current.getWindow().getDecorView();
        System.out.println("start: reached " + current.getClass().getName());
        System.out.println("start: texts " + Ui.texts(decor));
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        File out = new File("target/start.png");
        try (FileOutputStream fo = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fo);
        }
        System.out.println("start: screenshot " + out.getAbsolutePath());
    }
}
