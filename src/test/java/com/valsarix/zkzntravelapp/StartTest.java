package com.valsarix.zkzntravelapp;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.valsarix.zkzntravelapp.fragment.BusFragment;
import com.valsarix.zkzntravelapp.fragment.MineFragment;
import com.valsarix.zkzntravelapp.fragment.TravelFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.Server;
import standin.Ui;
import standin.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: first start through the guide and consent, a later start through the splash, and the tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    Server server;
    Context app;

    @Before
    public void setUp() {
        server = Server.start();
        server.model.adStatus = 0;
        app = RuntimeEnvironment.getApplication();
        // a city chosen earlier, so MainActivity does not open the city picker
        app.getSharedPreferences("locaiton", Context.MODE_PRIVATE).edit().putString("city", "焦作市").putString("cityCode", "410800").commit();
    }

    @Test
    public void firstStartGoesThroughGuideAndConsentToMain() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent guide = shadowOf(welcome).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        GuideActivity g = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        g.findViewById(R.id.tv_protocol_agree).performClick();
        assertFalse(app.getSharedPreferences("isFirst", Context.MODE_PRIVATE).getBoolean("first", true));
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per looper turn
        ((ViewPager) g.findViewById(R.id.vp)).setCurrentItem(2);
        assertEquals(android.view.View.VISIBLE, g.findViewById(R.id.ll).getVisibility());
        g.findViewById(R.id.ll).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(g).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theGuideIsNotEnteredPastTheConsent() {
        GuideActivity g = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ((ViewPager) g.findViewById(R.id.vp)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // a tap where the last page's enter button shows, while the consent is still asked
        android.view.View enter = g.findViewById(R.id.ll);
        int[] at = new int[2];
        enter.getLocationInWindow(at);
        float x = at[0] + enter.getWidth() / 2f, y = at[1] + enter.getHeight() / 2f;
        g.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        g.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(g).getNextStartedActivity());
        assertTrue(app.getSharedPreferences("isFirst", Context.MODE_PRIVATE).getBoolean("first", true));
    }

    @Test
    public void laterStartAsksForTheAdAndOpensMain() {
        Ui.consented();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(Wait.until(() -> shadowOf(welcome).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertEquals("startupimg1", server.calls("circle/getAdStatus").get(0).param("dictType"));
        // the app is not a debuggable build, so no request or reply is written to the log
        assertTrue(ShadowLog.getLogsForTag("OkGo").isEmpty());
    }

    @Test
    public void anAdStatusTheAppDoesNotKnowStillOpensMain() {
        app.getSharedPreferences("isFirst", Context.MODE_PRIVATE).edit().putBoolean("first", false).commit();
        server.model.adStatus = 3;
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(Wait.until(() -> shadowOf(welcome).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tabsSwitchAndTravelJumpsToBus() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment travel = fragment(main, TravelFragment.class), bus = fragment(main, BusFragment.class), mine = fragment(main, MineFragment.class);
        assertTrue(travel.isVisible());
        main.findViewById(R.id.main_tab_mine).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(mine.isVisible());
        assertFalse(travel.isVisible());
        main.findViewById(R.id.main_tab_travel).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        travel.getView().findViewById(R.id.tv_travelfunction_bus).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(bus.isVisible());
        assertFalse(travel.isVisible());
    }

    static Fragment fragment(MainActivity main, Class<?> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f;
        throw new AssertionError("no " + cls.getSimpleName());
    }
}
