package com.valsarix.zkzntravelapp.home;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.valsarix.zkzntravelapp.MainActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.activitys.CitySelectActivity;
import com.valsarix.zkzntravelapp.fragment.BusFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;


import standin.Device;
import standin.Server;
import standin.Session;
import standin.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The located city, and picking a city in CitySelectActivity. */
@RunWith(RobolectricTestRunner.class)
/* a tall screen, so the whole city list shows without scrolling */
@Config(shadows = Device.Geo.class, qualifiers = "h1200dp")
public class CityTest {
    Server server;
    Application app;

    @Before
    public void setUp() {
        Ui.resetTapGuards();
        server = Server.start();
        app = RuntimeEnvironment.getApplication();
    }

    CitySelectActivity picker(String from, String currentCity) {
        Intent i = new Intent(app, CitySelectActivity.class).putExtra("from", from).putExtra("currentCity", currentCity);
        CitySelectActivity cs = Robolectric.buildActivity(CitySelectActivity.class, i).setup().get();
        assertTrue(Ui.until(() -> Ui.text(cs.getWindow().getDecorView(), "郑州市") != null));
        return cs;
    }

    SharedPreferences city() {
        return app.getSharedPreferences("locaiton", Context.MODE_PRIVATE);
    }

    @Test
    public void mainLocatesStoresTheFixAndAsksForACity() {
        Device.locate(35.2150, 113.2400, "焦作市", "民主南路");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Ui.until(() -> shadowOf(main).peekNextStartedActivity() != null));
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(CitySelectActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("homecityclick", pick.getStringExtra("from"));
        assertEquals("焦作市", pick.getStringExtra("currentCity"));
        SharedPreferences loc = app.getSharedPreferences("SPLocation", Context.MODE_PRIVATE);
        assertEquals("焦作市", loc.getString("locationCity", ""));
        assertEquals("焦作市民主南路", loc.getString("address", ""));
        assertEquals(35.215, Double.parseDouble(loc.getString("Latitude", "")), 0.01);
        assertEquals(113.240, Double.parseDouble(loc.getString("Longitude", "")), 0.01);
    }

    @Test
    public void tappingTheHomeCityPicksAnotherAndTheTabsFollowIt() {
        Session.city("焦作市", "410800");
        Device.locate(35.2150, 113.2400, "焦作市", "民主南路");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Ui.until(() -> !app.getSharedPreferences("SPLocation", Context.MODE_PRIVATE).getString("locationCity", "").isEmpty()));
        Ui.tap(main.getWindow().getDecorView(), "焦作市");
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals("homecityclick", pick.getStringExtra("from"));
        CitySelectActivity cs = picker(pick.getStringExtra("from"), pick.getStringExtra("currentCity"));
        assertNotNull(Ui.text(cs.getWindow().getDecorView(), "当前所在:焦作市"));
        Ui.tap(cs.getWindow().getDecorView(), "鹤壁市");
        shadowOf(main).receiveResult(pick, shadowOf(cs).getResultCode(), null);
        assertTrue(Ui.until(() -> server.calls("perCenter/carTrafficMsg").stream().anyMatch(r -> "410600".equals(r.header("cityCode")))));
        main.findViewById(R.id.main_tab_bus).performClick();
        TextView year = HomeTabsTest.tab(main, BusFragment.class).getView().findViewById(R.id.tv_bus_year);
        assertTrue(Ui.until(() -> "公交年卡".contentEquals(year.getText()) && year.isShown()));
    }

    @Test
    public void withoutAFixThePickerOpensForTheErrorAndBackTellsHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(Ui.until(() -> shadowOf(main).peekNextStartedActivity() != null));
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals("locationerror", pick.getStringExtra("from"));

        CitySelectActivity cs = picker("locationerror", "");
        cs.findViewById(R.id.back).performClick();
        assertTrue(cs.isFinishing());
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(b -> "com.homefragment.locationerror".equals(b.getAction())));
        assertFalse(shadowOf(cs).getResultCode() == 200);
    }

    @Test
    public void pickingACityStoresItAndListsItAsRecent() {
        CitySelectActivity cs = picker("homecityclick", "焦作市");
        View root = cs.getWindow().getDecorView();
        assertNotNull(Ui.text(root, "当前所在:焦作市"));
        assertEquals("2", Ui.last("user/getCityByLevel").param("params"));
        Ui.tap(root, "漯河市");
        assertTrue(cs.isFinishing());
        assertEquals(200, shadowOf(cs).getResultCode());
        assertEquals("漯河市", city().getString("city", ""));
        assertEquals("411100", city().getString("cityCode", ""));

        View again = picker("homecityclick", "焦作市").getWindow().getDecorView();
        assertNotNull(Ui.text(again.findViewById(R.id.tagFL), "漯河市"));
    }

    @Test
    public void recentKeepsThreeCitiesDroppingTheSecondOldest() {
        for (String name : new String[]{"焦作市", "漯河市", "鹤壁市", "许昌市"}) {
            Ui.tap(picker(null, "").getWindow().getDecorView(), name);
        }
        View tags = picker(null, "").findViewById(R.id.tagFL);
        assertNotNull(Ui.text(tags, "焦作市"));
        assertNull(Ui.text(tags, "漯河市"));
        assertNotNull(Ui.text(tags, "鹤壁市"));
        assertNotNull(Ui.text(tags, "许昌市"));
    }

    @Test
    public void theCurrentCityOpensItsAreasAndADistrictKeepsTheCityCode() {
        Session.city("焦作市", "410800");
        CitySelectActivity cs = picker(null, "");
        View root = cs.getWindow().getDecorView();
        assertNotNull(Ui.text(root, "当前所在:焦作市"));
        root.findViewById(R.id.ll_showData).performClick();
        assertTrue(Ui.until(() -> Ui.text(root, "山阳区") != null));
        assertEquals("410800", Ui.last("user/getChildCity").param("params"));
        Ui.tap(root, "山阳区");
        assertEquals(200, shadowOf(cs).getResultCode());
        assertEquals("山阳区", city().getString("city", ""));
        assertEquals("410811", city().getString("code", ""));
        assertEquals("410800", city().getString("cityCode", ""));
    }

    @Test
    public void areasAreRefusedForADistrictAndReportedMissingByTheServer() {
        Session.city("山阳区", "410800");
        View root = picker(null, "").getWindow().getDecorView();
        int asked = server.calls("user/getChildCity").size();
        root.findViewById(R.id.ll_showData).performClick();
        assertEquals("暂不支持该地市", ShadowToast.getTextOfLatestToast());
        assertEquals(asked, server.calls("user/getChildCity").size());

        Session.city("鹤壁市", "410600");
        picker(null, "").getWindow().getDecorView().findViewById(R.id.ll_showData).performClick();
        assertTrue(Ui.until(() -> ShadowToast.showedToast("该城市暂无下级地市")));
    }
}
