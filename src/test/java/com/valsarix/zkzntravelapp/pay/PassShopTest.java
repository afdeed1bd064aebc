package com.valsarix.zkzntravelapp.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.activitys.MonthWeekWebViewActivity;
import com.valsarix.zkzntravelapp.activitys.OrderCenterActivity;
import com.valsarix.zkzntravelapp.activitys.OrderDetailActivity;
import com.valsarix.zkzntravelapp.utils.ActivityUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import standin.AccountApi;
import standin.Model;
import standin.PayApi;
import standin.Server;
import standin.Session;
import standin.Ui;
import standin.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The H5 pass shop (周卡/月卡/次卡) with its native pay bridge, and the order centre. */
@RunWith(RobolectricTestRunner.class)
public class PassShopTest {
    Server server;
    Model.User user;

    @Before
    public void setUp() {
        server = Server.start();
        Session.city("焦作市", "410800");
        user = Session.login("133" + server.model.next() + "0005");
        Ui.resetTapGuards();
    }

    @After
    public void tearDown() {
        Ui.settle();
    }

    static WebView web(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = web(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        return null;
    }

    /** What the shop page calls on the app's "ZkcxAPP" bridge. */
    static Object bridge(WebView w, String method, Object... args) throws Exception {
        Object app = shadowOf(w).getJavascriptInterface("ZkcxAPP");
        for (Method m : app.getClass().getMethods()) if (m.getName().equals(method)) return m.invoke(app, args);
        throw new AssertionError("no bridge method " + method);
    }

    MonthWeekWebViewActivity shop(String label) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtils.JumpToFuncationActivity(home, label);
        return Ui.start(Ui.next(home));
    }

    /** Types digits on the pay keyboard of the dialog that is showing. */
    static void type(String digits) {
        Dialog d = ShadowDialog.getLatestDialog();
        for (char c : digits.toCharArray()) Ui.text(d.findViewById(R.id.dialog_pay_pkv), String.valueOf(c)).performClick();
    }

    @Test
    public void buyAMonthPassPayingFromTheBalanceWithThePayPasswordThenSeeTheOrder() throws Exception {
        user.balanceCents = 10000;
        MonthWeekWebViewActivity shop = shop("公交月卡");
        WebView w = web(shop.findViewById(R.id.webView));
        String url = shadowOf(w).getLastLoadedUrl();
        assertTrue(url.startsWith(server.url() + "/modular/card/month/openCard.html?"));
        assertTrue(url.contains("loginId=" + user.loginId) && url.contains("ticket=" + user.ticket) && url.contains("cityCode=410800"));
        assertTrue(((String) bridge(w, "UserInfo")).contains("\"loginId\":\"" + user.loginId + "\""));

        // no pay password yet: the balance cannot pay
        bridge(w, "PayChange");
        assertTrue(Ui.toast("您还未设置支付密码，请先设置支付密码"));

        AccountApi.extra(user).payPwd = "246810";
        shop.getSharedPreferences("logininfo", Context.MODE_PRIVATE).edit().putInt("isPayPassWord", 1).commit();
        bridge(w, "PayChange");
        type("246810");
        assertTrue(Wait.until(() -> "javascript:card_password('246810')".equals(shadowOf(w).getLastLoadedUrl())));
        // the shop page sends the password to the server with the purchase
        assertNull(PayApi.buyPass(user, "410800", 2, 3, "246810"));
        assertEquals(4000, user.balanceCents);

        bridge(w, "seeOrderList");
        OrderCenterActivity orders = Ui.start(Ui.next(shop));
        RecyclerView rows = orders.findViewById(R.id.rv);
        assertTrue(Wait.until(() -> rows.getAdapter().getItemCount() == 1));
        assertEquals("焦作公交月卡", Ui.text(Ui.row(rows, 0), R.id.tv_card_name));
        Ui.row(rows, 0).performClick();
        OrderDetailActivity order = Ui.start(Ui.next(orders));
        assertEquals("钱包", Ui.text(order, R.id.tv_good_paytype));
        assertEquals("60.00", Ui.text(order, R.id.tv_good_paymoney));
    }

    @Test
    public void aPassPaidWithAlipayIsCancelledAndNothingIsBought() throws Exception {
        MonthWeekWebViewActivity shop = shop("公交周卡");
        WebView w = web(shop.findViewById(R.id.webView));
        assertTrue(shadowOf(w).getLastLoadedUrl().contains("/modular/card/week/openCard.html?"));
        bridge(w, "PayAli", "out_trade_no=C1&total_amount=18.00&subject=公交周卡");
        assertTrue(Ui.toast("用户取消"));
        assertTrue("the page is not told of a payment", shadowOf(w).getLastLoadedUrl().startsWith("http"));

        bridge(w, "seeOrderList");
        OrderCenterActivity orders = Ui.start(Ui.next(shop));
        assertTrue(Wait.until(() -> !Ui.calls("perCenter/getMyOrderList", user).isEmpty()));
        Ui.settle();
        assertEquals(0, ((RecyclerView) orders.findViewById(R.id.rv)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, orders.findViewById(R.id.llNoData).getVisibility());
    }
}
