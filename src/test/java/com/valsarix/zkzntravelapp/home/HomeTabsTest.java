package com.valsarix.zkzntravelapp.home;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.valsarix.zkzntravelapp.MainActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.activitys.LoginEntryActivity;
import com.valsarix.zkzntravelapp.activitys.RealTimeBusWebViewActivity;
import com.valsarix.zkzntravelapp.fragment.BusFragment;
import com.valsarix.zkzntravelapp.fragment.TravelFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Supplier;

import standin.Device;
import standin.Server;
import standin.Session;
import standin.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Travel tab (restriction banner, station markers) and the Bus tab (notice, nearby stations). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Device.Geo.class)
public class HomeTabsTest {
    Server server;
    Application app;

    @Before
    public void setUp() {
        Ui.resetTapGuards();
        server = Server.start();
        app = RuntimeEnvironment.getApplication();
        Session.city("焦作市", "410800");
        Device.locate(35.2150, 113.2400, "焦作市", "民主南路");
    }

    static <T extends Fragment> T tab(MainActivity main, Class<T> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return cls.cast(f);
        throw new AssertionError("no " + cls.getSimpleName());
    }

    static Marker marker(AMap map, String title) {
        for (Marker m : map.getMapScreenMarkers()) if (title.equals(m.getTitle())) return m;
        return null;
    }

    MainActivity showBus() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_bus).performClick();
        return main;
    }

    @Test
    public void travelTabShowsTodaysRestrictionAndStationsThatOpenRealtimeBus() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View travel = tab(main, TravelFragment.class).getView();
        TextView banner = travel.findViewById(R.id.tv_travel_message);
        assertTrue(Ui.until(() -> banner.isShown()));
        assertTrue(banner.getText().toString().matches("温馨提示：今日本市(限行尾号为\\d和\\d|不限行)，.*"));
        Server.Req asked = Ui.last("perCenter/carTrafficMsg");
        assertEquals("410800", asked.header("cityCode"));
        assertFalse(asked.param("dayName").isEmpty());

        AMap map = ((MapView) travel.findViewById(R.id.map)).getMap();
        assertTrue(Ui.until(() -> marker(map, "市政府站") != null && marker(map, "人民广场站") != null));
        assertTrue(map.getMapScreenMarkers().stream().noneMatch(m -> "焦作东站".equals(m.getTitle())));
        map.performMarkerClick(marker(map, "市政府站"));
        Intent rt = shadowOf(main).getNextStartedActivity();
        assertEquals(RealTimeBusWebViewActivity.class.getName(), rt.getComponent().getClassName());
        assertEquals("实时公交_站点", rt.getStringExtra("item"));
        assertEquals("市政府站", rt.getStringExtra("stationName"));
    }

    @Test
    public void aDismissedBannerStaysHiddenForThatCity() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View travel = tab(main, TravelFragment.class).getView();
        assertTrue(Ui.until(() -> travel.findViewById(R.id.ll_travel_message).isShown()));
        travel.findViewById(R.id.ll_travel_delete).performClick();
        assertFalse(travel.findViewById(R.id.ll_travel_message).isShown());
        assertTrue(app.getSharedPreferences("trafficLimit", Context.MODE_PRIVATE).getBoolean("410800", false));

        int asked = server.calls("perCenter/carTrafficMsg").size();
        main.findViewById(R.id.main_tab_bus).performClick();
        main.findViewById(R.id.main_tab_travel).performClick();
        assertTrue(Ui.until(() -> server.calls("perCenter/carTrafficMsg").size() > asked));
        Ui.settle();
        assertEquals(View.GONE, travel.findViewById(R.id.ll_travel_message).getVisibility());
    }

    @Test
    public void busTabShowsTheNoticeTheThreeNearestStationsAndTheTimesCard() {
        MainActivity main = showBus();
        // the tab is remade when the location arrives: look at the view shown now
        Supplier<View> bus = () -> tab(main, BusFragment.class).getView();
        assertTrue(Ui.until(() -> Ui.text(bus.get(), "市政府站") != null));
        assertNotNull(Ui.text(bus.get(), "因道路施工，3路、16路公交车临时绕行人民路，请乘客合理安排出行。"));
        RecyclerView stations = bus.get().findViewById(R.id.recycler_subway);
        assertEquals(3, stations.getAdapter().getItemCount());
        assertNotNull(Ui.text(stations, "16路"));
        assertTrue(server.calls("jz_ssgj/busInfoTime/nearStations").stream().anyMatch(r -> "1000".equals(r.param("range"))));
        assertEquals("公交次卡", ((TextView) bus.get().findViewById(R.id.tv_bus_year)).getText().toString());
        assertTrue(bus.get().findViewById(R.id.tv_bus_year).isShown());

        Ui.tap(stations, "市政府站");
        Intent rt = shadowOf(main).getNextStartedActivity();
        assertEquals("实时公交_站点", rt.getStringExtra("item"));
        assertEquals("市政府站", rt.getStringExtra("stationName"));
    }

    @Test
    public void busTabSaysWhenTheCityHasNoRealtimeBusOrNoStationIsNear() {
        Session.city("鹤壁市", "410600");
        MainActivity hebi = showBus();
        Supplier<View> bus = () -> tab(hebi, BusFragment.class).getView();
        assertTrue(Ui.until(() -> bus.get().findViewById(R.id.llCityNotOpen).isShown()));
        assertFalse(bus.get().findViewById(R.id.llNearByStation).isShown());
        assertFalse(bus.get().findViewById(R.id.ll_bus_message).isShown());
        assertEquals("公交年卡", ((TextView) bus.get().findViewById(R.id.tv_bus_year)).getText().toString());

        Session.city("焦作市", "410800");
        Device.locate(35.30, 113.40, "焦作市", "远郊");
        MainActivity main = showBus();
        Supplier<View> far = () -> tab(main, BusFragment.class).getView();
        assertTrue(Ui.until(() -> far.get().findViewById(R.id.llNearByStation).isShown()));
        assertFalse(far.get().findViewById(R.id.llCityNotOpen).isShown());
    }

    @Test
    public void anExpiredSessionOnTheBusTabLeadsToLogin() {
        Session.login("13800000001");
        app.getSharedPreferences("logininfo", Context.MODE_PRIVATE).edit().putString("ticket", "expired").commit();
        MainActivity main = showBus();
        assertTrue(Ui.until(() -> shadowOf(main).peekNextStartedActivity() != null));
        assertEquals(LoginEntryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowToast.showedToast("登录已失效，请重新登录"));
        assertTrue(app.getSharedPreferences("logininfo", Context.MODE_PRIVATE).getAll().isEmpty());
    }

}
