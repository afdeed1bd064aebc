package com.valsarix.zkzntravelapp.home;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valsarix.zkzntravelapp.MainActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.activitys.DSCardListActivity;
import com.valsarix.zkzntravelapp.activitys.LoginEntryActivity;
import com.valsarix.zkzntravelapp.activitys.RealTimeBusWebViewActivity;
import com.valsarix.zkzntravelapp.activitys.WebViewActivity;
import com.valsarix.zkzntravelapp.fragment.BusFragment;
import com.valsarix.zkzntravelapp.fragment.TravelFragment;
import com.valsarix.zkzntravelapp.nfc.yw.jz.JzNFCReadCardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.HomeApi;
import standin.Model;
import standin.Server;
import standin.Session;
import standin.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The function tiles and ActivityUtils' gates (login, city, card held, custom bus open). */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {
    Server server;
    Application app;
    MainActivity main;

    @Before
    public void setUp() {
        Ui.resetTapGuards();
        server = Server.start();
        app = RuntimeEnvironment.getApplication();
        Session.city("焦作市", "410800");
    }

    /** The tab's page, after tapping it in the bottom bar. */
    View tab(Class<? extends Fragment> cls) {
        if (main == null) main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(cls == BusFragment.class ? R.id.main_tab_bus : R.id.main_tab_travel).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (cls.isInstance(f)) return f.getView();
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** Taps a tile on the Bus tab and waits for the screen it opens. */
    Intent open(String tile) {
        Ui.tap(tab(BusFragment.class), tile);
        assertTrue(Ui.until(() -> shadowOf(main).peekNextStartedActivity() != null));
        return shadowOf(main).getNextStartedActivity();
    }

    Model.User realNamed(String phone) {
        Model.User u = Session.login(phone);
        u.name = "张三";
        u.idCard = "410802199001011234";
        return u;
    }

    @Test
    public void cardTopUpOpensTheCardReaderForAHeldCard() {
        Model.User u = realNamed("13800000011");
        HomeApi.CARDS.add(u.loginId + "/410800");
        assertEquals(JzNFCReadCardActivity.class.getName(), open("贴卡充值").getComponent().getClassName());
        Server.Req asked = Ui.last("rideCard/cityCardIsExist");
        assertEquals("410800", asked.param("params"));
        assertEquals(u.loginId, asked.header("loginId"));
    }

    @Test
    public void cardTopUpAsksToLogInToBeNamedOrToClaimACard() {
        int asked = server.calls("rideCard/cityCardIsExist").size();
        assertEquals(LoginEntryActivity.class.getName(), open("贴卡充值").getComponent().getClassName());
        assertEquals(asked, server.calls("rideCard/cityCardIsExist").size());

        Model.User u = Session.login("13800000012");
        Ui.tap(tab(BusFragment.class), "贴卡充值");
        assertTrue(Ui.until(() -> ShadowToast.showedToast("请先进行实名认证")));

        u.name = "李四";
        u.idCard = "410802199202022345";
        Ui.tap(tab(BusFragment.class), "贴卡充值");
        assertTrue(Ui.until(() -> shadowOf(app).getLatestPopupWindow() != null));
        PopupWindow claim = shadowOf(app).getLatestPopupWindow();
        assertEquals("您还没有本市电子卡，是否去领卡？", ((TextView) claim.getContentView().findViewById(R.id.tv_del)).getText().toString());
        Ui.tap(claim.getContentView(), "去领卡");
        assertEquals(DSCardListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cityGatesTurnAwayUnsupportedCities() {
        Session.city("郑州市", "410100");
        Session.login("13800000013");
        int asked = server.calls("rideCard/cityCardIsExist").size();
        Ui.tap(tab(BusFragment.class), "贴卡充值");
        assertEquals("本区域暂未开通贴卡充值功能", ShadowToast.getTextOfLatestToast());
        Ui.tap(tab(BusFragment.class), "实时公交");
        assertEquals("本区域暂未开通", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(asked, server.calls("rideCard/cityCardIsExist").size());

        Ui.tap(tab(TravelFragment.class), "单车");
        assertEquals("本区域暂未开通", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void realtimeBusOpensForTheCity() {
        Intent rt = open("实时公交");
        assertEquals(RealTimeBusWebViewActivity.class.getName(), rt.getComponent().getClassName());
        assertEquals("实时公交", rt.getStringExtra("item"));
    }

    @Test
    public void customBusOpensOnlyWhereItRuns() {
        Session.login("13800000014");
        Intent web = open("定制公交");
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("定制公交", web.getStringExtra("item"));
        assertEquals("410800", Ui.last("user/getCityCodes").header("cityCode"));

        Session.city("鹤壁市", "410600");
        Ui.tap(tab(BusFragment.class), "定制公交");
        assertTrue(Ui.until(() -> ShadowToast.showedToast("本区域暂未开通！")));
    }
}
