package com.valsarix.zkzntravelapp.home;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.valsarix.zkzntravelapp.AMap.SearchPoiActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.activitys.GoHomeOrCompanySettingActivity;
import com.valsarix.zkzntravelapp.activitys.HomeAndCompanyAddressSearchActivity;
import com.valsarix.zkzntravelapp.activitys.HomeSearchActivity;
import com.valsarix.zkzntravelapp.activitys.MapChooseAddressActivity;
import com.valsarix.zkzntravelapp.activitys.RealTimeBusWebViewActivity;
import com.valsarix.zkzntravelapp.activitys.RealTimeNavigaActivity;
import com.valsarix.zkzntravelapp.activitys.TrafficTransferSearchActivity;
import com.valsarix.zkzntravelapp.activitys.WebViewActivity;
import com.valsarix.zkzntravelapp.dbhelper.AllDao;
import com.valsarix.zkzntravelapp.model.NaviRecordBean;
import com.valsarix.zkzntravelapp.utils.NaviRecordUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.Server;
import standin.Session;
import standin.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Route planning, destination search, commute addresses, map picking and the real-time bus page. */
@RunWith(RobolectricTestRunner.class)
public class RouteTest {
    Server server;
    Application app;

    @Before
    public void setUp() {
        Ui.resetTapGuards();
        server = Server.start();
        app = RuntimeEnvironment.getApplication();
        Session.city("焦作市", "410800");
    }

    /** The fix MainActivity stored: 35.2150,113.2400 (GPS) on 民主南路 in 焦作, as map (GCJ-02) coordinates. */
    void located() {
        app.getSharedPreferences("SPLocation", Context.MODE_PRIVATE).edit().putString("Latitude", "35.21449").putString("Longitude", "113.24637")
                .putString("locationCity", "焦作市").putString("xiangxidizhi", "焦作市民主南路").putString("address", "焦作市民主南路").commit();
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** The screen the activity asked a result of, started as the system would; the request comes back with it. */
    static ShadowActivity.IntentForResult asked(Activity a, Class<?> cls) {
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(cls.getName(), r.intent.getComponent().getClassName());
        return r;
    }

    static void answer(Activity caller, ShadowActivity.IntentForResult request, Activity callee) {
        assertTrue(callee.isFinishing());
        shadowOf(caller).receiveResult(request.intent, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    /** Picks 焦作万达广场 through the place search, for the start (mylocation) or the end (edit_destination). */
    static void pickWanda(Activity route, int field) {
        pick(route, field, "万达", "焦作万达广场  焦作市解放区");
    }

    static void pick(Activity route, int field, String keywords, String shows) {
        route.findViewById(field).performClick();
        ShadowActivity.IntentForResult request = asked(route, SearchPoiActivity.class);
        SearchPoiActivity search = Ui.open(SearchPoiActivity.class, request.intent);
        type(search, R.id.et_search, keywords, shows);
        Ui.tap(root(search), shows);
        answer(route, request, search);
    }

    static void type(Activity a, int id, String text, String shows) {
        ((EditText) a.findViewById(id)).setText(text);
        assertTrue(Ui.until(() -> Ui.text(root(a), shows) != null));
    }

    @Test
    public void routeSearchPicksTheEndThenWalksOrTakesTheBus() {
        located();
        TrafficTransferSearchActivity route = Ui.open(TrafficTransferSearchActivity.class,
                new Intent(app, TrafficTransferSearchActivity.class).putExtra("style", "步行"));
        assertEquals("焦作市民主南路", Ui.text(route, R.id.mylocation));
        route.findViewById(R.id.edit_destination).performClick();
        ShadowActivity.IntentForResult request = asked(route, SearchPoiActivity.class);
        SearchPoiActivity search = Ui.open(SearchPoiActivity.class, request.intent);
        type(search, R.id.et_search, "万达", "焦作万达广场  焦作市解放区");
        assertEquals("万达", Ui.last("amap/poi").param("keywords"));
        assertEquals("焦作市", Ui.last("amap/poi").param("city"));
        Ui.tap(root(search), "焦作万达广场  焦作市解放区");
        answer(route, request, search);

        assertEquals("焦作万达广场", Ui.text(route, R.id.edit_destination));
        Intent walk = shadowOf(route).getNextStartedActivity();
        assertEquals(RealTimeNavigaActivity.class.getName(), walk.getComponent().getClassName());
        assertEquals("步行", walk.getStringExtra("method"));
        assertEquals(35.2170, walk.getDoubleExtra("endLatitude", 0), 1e-9);
        assertEquals(35.21449, walk.getDoubleExtra("startLatitude", 0), 1e-9);
        RealTimeNavigaActivity navi = Ui.open(RealTimeNavigaActivity.class, walk);
        assertEquals("步行导航", Ui.text(navi, R.id.title_name));
        assertTrue(Ui.text(navi, R.id.tv_content).matches("(?s).*直线距离：(2[5-9]\\d|3[0-2]\\d)米.*"));
        assertTrue(Ui.until(() -> Ui.text(route.findViewById(R.id.recycler_record), "焦作万达广场") != null));

        route.findViewById(R.id.ll_transit).performClick();
        Intent bus = shadowOf(route).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), bus.getComponent().getClassName());
        assertEquals("公交换乘", bus.getStringExtra("item"));
        assertEquals("焦作市民主南路", bus.getStringExtra("start"));
        assertEquals("焦作万达广场", bus.getStringExtra("end"));
    }

    @Test
    public void aSavedTripKeepsItsOwnStartAndClearedTripsStayGone() {
        located();
        List<NaviRecordBean> saved = new ArrayList<>();
        saved.add(new NaviRecordBean("焦作站", "35.2300", "113.2200", "焦作万达广场", "35.2170", "113.2500"));
        new NaviRecordUtil(app).putNaviRecord(saved);
        TrafficTransferSearchActivity route = Ui.open(TrafficTransferSearchActivity.class,
                new Intent(app, TrafficTransferSearchActivity.class).putExtra("style", "公交"));
        RecyclerView history = route.findViewById(R.id.recycler_record);
        Ui.row(history, 2, 0).performClick();
        Intent trip = shadowOf(route).getNextStartedActivity();
        assertEquals("焦作站", trip.getStringExtra("start"));
        assertEquals("焦作万达广场", trip.getStringExtra("end"));

        Ui.row(history, 2, 1).findViewById(R.id.clear).performClick();
        Ui.idle();
        pickWanda(route, R.id.edit_destination);
        assertEquals(2, history.getAdapter().getItemCount()); // the new trip and the footer
        assertEquals("焦作市民主南路", Ui.text(Ui.row(history, 2, 0), R.id.startPoint));
    }

    @Test
    public void aSearchedStartSwappedToTheEndKeepsItsOwnPosition() {
        located();
        TrafficTransferSearchActivity route = Ui.open(TrafficTransferSearchActivity.class,
                new Intent(app, TrafficTransferSearchActivity.class).putExtra("style", "步行"));
        pickWanda(route, R.id.mylocation); // no end yet
        Ui.idle();
        route.findViewById(R.id.iv_change).performClick();
        Ui.idle();
        pick(route, R.id.mylocation, "焦作站", "焦作站  焦作市解放区");
        Intent walk = shadowOf(route).getNextStartedActivity();
        assertEquals(35.2330, walk.getDoubleExtra("startLatitude", 0), 1e-9);
        assertEquals(35.2170, walk.getDoubleExtra("endLatitude", 0), 1e-9);
    }

    @Test
    public void theHomeShortcutEndsAtHomeAfterTheEndsWereSwapped() {
        located();
        app.getSharedPreferences("homeaddressinfo", Context.MODE_PRIVATE).edit().putString("homeAddress", "焦作站")
                .putString("homeLatitude", "35.2300").putString("homeLongitude", "113.2200").commit();
        TrafficTransferSearchActivity route = Ui.open(TrafficTransferSearchActivity.class,
                new Intent(app, TrafficTransferSearchActivity.class).putExtra("style", "公交"));
        route.findViewById(R.id.iv_change).performClick(); // the current position becomes the end
        Ui.idle();
        pickWanda(route, R.id.mylocation);
        assertEquals("焦作市民主南路", shadowOf(route).getNextStartedActivity().getStringExtra("end"));

        Ui.idle();
        route.findViewById(R.id.tv_home_address).performClick();
        Intent home = shadowOf(route).getNextStartedActivity();
        assertEquals("焦作市民主南路", home.getStringExtra("start"));
        assertEquals("焦作站", home.getStringExtra("end"));
    }

    @Test
    public void withoutAFixRouteSearchCannotUseTheCurrentPosition() {
        TrafficTransferSearchActivity route = Ui.open(TrafficTransferSearchActivity.class,
                new Intent(app, TrafficTransferSearchActivity.class).putExtra("style", "公交"));
        assertEquals("定位失败", Ui.text(route, R.id.mylocation));
        route.findViewById(R.id.iv_change).performClick();
        assertEquals("定位失败，无法获取您的当前位置", ShadowToast.getTextOfLatestToast());
        Ui.idle();
        route.findViewById(R.id.tv_home_address).performClick();
        assertEquals("请设置家地址", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(route).getNextStartedActivity());

        // a destination alone plans nothing: the start shows the failed location, not a place
        Ui.idle();
        pickWanda(route, R.id.edit_destination);
        assertEquals("请输入起点", ShadowToast.getTextOfLatestToast());
        assertEquals(SearchPoiActivity.class.getName(), Ui.cls(shadowOf(route).getNextStartedActivity())); // the newest start
    }

    @Test
    public void destinationSearchRemembersThePlaceUntilCleared() {
        located();
        HomeSearchActivity search = Ui.open(HomeSearchActivity.class, new Intent(app, HomeSearchActivity.class));
        assertFalse(search.findViewById(R.id.rl_update_dataThreeOrAll).isShown());
        type(search, R.id.search_input, "医院", "焦作市人民医院");
        Ui.tap(root(search), "焦作市人民医院");
        AllDao history = new AllDao(app);
        assertTrue(Ui.until(() -> history.SearchAllHomeSearch().size() == 1));
        assertEquals("B0FFJZ0003", Ui.last("amap/poi").param("id"));

        HomeSearchActivity again = Ui.open(HomeSearchActivity.class, new Intent(app, HomeSearchActivity.class));
        assertTrue(Ui.until(() -> Ui.text(root(again), "焦作市人民医院") != null));
        assertNotNull(Ui.text(root(again), "焦作市解放区解放中路267号"));
        Ui.tap(root(again), "清除历史记录");
        assertNull(Ui.text(root(again), "焦作市人民医院"));
        assertFalse(again.findViewById(R.id.rl_update_dataThreeOrAll).isShown());
    }

    @Test
    public void commuteHomeIsSetBySearchThenOpensTheTransitPageAndCanBeDeleted() {
        located();
        GoHomeOrCompanySettingActivity setting = Ui.open(GoHomeOrCompanySettingActivity.class, new Intent(app, GoHomeOrCompanySettingActivity.class));
        assertEquals("通勤设置", Ui.text(setting, R.id.title_name));
        setting.findViewById(R.id.home_ll).performClick();
        assertEquals("请设置家的地址", ShadowToast.getTextOfLatestToast());

        Ui.idle();
        Ui.tap(root(setting), "设置家的地址");
        ShadowActivity.IntentForResult request = asked(setting, HomeAndCompanyAddressSearchActivity.class);
        assertEquals(1, request.intent.getIntExtra("modifyType", 0));
        HomeAndCompanyAddressSearchActivity search = Ui.open(HomeAndCompanyAddressSearchActivity.class, request.intent);
        type(search, R.id.search_input, "人民政府", "焦作市人民政府");
        Ui.tap(root(search), "焦作市人民政府");
        assertTrue(Ui.until(search::isFinishing));
        assertEquals(10000, shadowOf(search).getResultCode());
        SharedPreferences home = app.getSharedPreferences("homeaddressinfo", Context.MODE_PRIVATE);
        assertEquals("焦作市人民政府", home.getString("homeAddress", ""));
        assertEquals("35.215", home.getString("homeLatitude", ""));
        answer(setting, request, search);
        assertEquals("焦作市人民政府", Ui.text(setting, R.id.homeAddress));
        assertTrue(setting.findViewById(R.id.ll_home).isShown());
        assertFalse(setting.findViewById(R.id.set_home).isShown());

        Ui.idle();
        setting.findViewById(R.id.bottom_transit).performClick();
        Ui.idle();
        setting.findViewById(R.id.home_ll).performClick();
        Intent web = shadowOf(setting).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("上下班", web.getStringExtra("item"));
        String data = web.getStringExtra("data");
        assertTrue(data, data.contains("\"homeAddress\":\"焦作市人民政府\"") && data.contains("\"trafficType\":\"1\"") && data.contains("\"cityName\":\"焦作市\""));

        Ui.idle();
        setting.findViewById(R.id.home_iv_del).performClick();
        assertTrue(home.getAll().isEmpty());
        assertEquals("请设置家的地址", Ui.text(setting, R.id.homeAddress));
        assertTrue(setting.findViewById(R.id.set_home).isShown());
    }

    @Test
    public void mapPickingListsPlacesNearTheTappedPointAndSetsTheCompany() {
        located();
        HomeAndCompanyAddressSearchActivity search = Ui.open(HomeAndCompanyAddressSearchActivity.class,
                new Intent(app, HomeAndCompanyAddressSearchActivity.class).putExtra("modifyType", 2));
        Ui.tap(root(search), "地图选点");
        ShadowActivity.IntentForResult request = asked(search, MapChooseAddressActivity.class);
        MapChooseAddressActivity map = Ui.open(MapChooseAddressActivity.class, request.intent);
        View list = map.findViewById(R.id.listView);
        assertTrue(Ui.until(() -> Ui.text(list, "焦作万达广场") != null));
        assertNotNull(Ui.text(list, "焦作市人民政府"));
        assertNotNull(Ui.text(list, "焦作市人民医院"));
        assertNull(Ui.text(list, "焦作站"));
        assertEquals("500", Ui.last("amap/poi").param("radius"));

        ((MapView) map.findViewById(R.id.mapView)).getMap().performMapClick(new LatLng(35.2330, 113.2560));
        assertTrue(Ui.until(() -> Ui.text(list, "焦作站") != null));
        Ui.tap(list, "焦作站");
        assertEquals(20, shadowOf(map).getResultCode());
        assertEquals("焦作市解放区焦作站", app.getSharedPreferences("companyaddressinfo", Context.MODE_PRIVATE).getString("companyAddress", ""));
        answer(search, request, map);
        assertTrue(search.isFinishing());
        assertEquals(10001, shadowOf(search).getResultCode());
    }

    @Test
    public void theCurrentPositionBecomesTheAddressOnlyWithAFix() {
        HomeAndCompanyAddressSearchActivity none = Ui.open(HomeAndCompanyAddressSearchActivity.class,
                new Intent(app, HomeAndCompanyAddressSearchActivity.class).putExtra("modifyType", 1));
        Ui.tap(root(none), "当前位置");
        assertEquals("定位失败,请先开启定位权限", ShadowToast.getTextOfLatestToast());
        assertFalse(none.isFinishing());

        located();
        HomeAndCompanyAddressSearchActivity here = Ui.open(HomeAndCompanyAddressSearchActivity.class,
                new Intent(app, HomeAndCompanyAddressSearchActivity.class).putExtra("modifyType", 1));
        Ui.tap(root(here), "当前位置");
        assertEquals(10000, shadowOf(here).getResultCode());
        assertEquals("焦作市民主南路", app.getSharedPreferences("homeaddressinfo", Context.MODE_PRIVATE).getString("homeAddress", ""));
    }

    @Test
    public void realtimeBusPageOpensForTheStationCityAndPosition() {
        located();
        RealTimeBusWebViewActivity station = Ui.open(RealTimeBusWebViewActivity.class, new Intent(app, RealTimeBusWebViewActivity.class)
                .putExtra("item", "实时公交_站点").putExtra("stationName", "市政府站"));
        String url = ((com.tencent.smtt.sdk.WebView) station.findViewById(R.id.webView)).getUrl();
        assertTrue(url, url.startsWith(server.url() + "/Android/ZKCX_APPjz/modular/ssgj/new_cixing_index.html?"));
        assertTrue(url, url.contains("station_name=市政府站") && url.contains("city_number=410800") && url.contains("latituede=35.21449"));
        // the page hands a picture over for sharing, from its script thread
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        RealTimeBusWebViewActivity.JavascriptCloseInterface page = (RealTimeBusWebViewActivity.JavascriptCloseInterface) shadowOf(
                (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) station.findViewById(R.id.webView)).getView()).getJavascriptInterface("ZkcxAPP");
        Ui.fromPage(() -> page.getAnnualAccountImg("data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP)));
        assertNotNull(Ui.window(R.id.shareWeiXin));

        Session.city("荥阳市", "410182");
        RealTimeBusWebViewActivity xy = Ui.open(RealTimeBusWebViewActivity.class, new Intent(app, RealTimeBusWebViewActivity.class).putExtra("item", "实时公交"));
        String xyUrl = ((com.tencent.smtt.sdk.WebView) xy.findViewById(R.id.webView)).getUrl();
        assertTrue(xyUrl, xyUrl.contains("modular/ssgj/new_cixing_index_Xy.html?") && xyUrl.contains("city_name=荥阳市"));
    }
}
