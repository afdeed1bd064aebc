package com.valsarix.zkzntravelapp.content;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.valsarix.zkzntravelapp.MyApp;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.activitys.DingZhiCodeActivity;
import com.valsarix.zkzntravelapp.activitys.GameWebViewActivity;
import com.valsarix.zkzntravelapp.activitys.LoginEntryActivity;
import com.valsarix.zkzntravelapp.activitys.SystemMessageListActivity;
import com.valsarix.zkzntravelapp.activitys.WebViewActivity;
import com.valsarix.zkzntravelapp.activitys.WebViewActivityXiaoxiangtehui;
import com.valsarix.zkzntravelapp.activitys.WebViewhotActivity;
import com.valsarix.zkzntravelapp.nfc.yw.jz.JzNFCWriteCardActivity;
import com.valsarix.zkzntravelapp.utils.ActivityUtils;
import com.valsarix.zkzntravelapp.wxapi.WXPayEntryActivity;
import com.valsarix.zkzntravelapp.zxing.android.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Map;

import standin.Model;
import standin.Server;
import standin.Session;
import standin.Ui;
import standin.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web container's pages, its ZkcxAPP bridge as the pages call it, and the WeChat Pay callback. */
@RunWith(RobolectricTestRunner.class)
public class WebContainerTest {
    Server server;
    Model.User me;
    Application app;
    String h5;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        server = Server.start();
        me = Session.login("13811110051");
        Session.city("焦作市", "410800");
        Ui.resetTapGuards();
        h5 = server.url() + "/";
    }

    Intent label(Activity from, String label) {
        ActivityUtils.JumpToFuncationActivity(from, label);
        return shadowOf(from).getNextStartedActivity();
    }

    WebViewActivity web(String item) {
        return Robolectric.buildActivity(WebViewActivity.class, new Intent(app, WebViewActivity.class).putExtra("item", item)).setup().get();
    }

    @Test
    public void functionLabelsOpenTheirPages() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity cabinet = Robolectric.buildActivity(WebViewActivity.class, label(home, "智能柜")).setup().get();
        assertEquals(h5 + "modular/zhiNengGui/index.html?loginId=" + me.loginId + "&ticket=" + me.ticket + "&loginTerminal=1", Web.loaded(cabinet));
        assertEquals(h5 + "modular/integral/index.html?type=h5", Web.loaded(web("积分")));

        // a third party's page: its notice shows on the first visit only
        Intent games = label(home, "休闲游戏");
        WebViewActivity g = Robolectric.buildActivity(WebViewActivity.class, games).setup().get();
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().contains("乐趣游戏"));
        assertEquals("http://www.appvendor.example:9024/otherFront/game_list/index.html?type=2", Web.loaded(g));
        assertEquals("休闲游戏", ((TextView) g.findViewById(com.valsarix.zkzntravelapp.R.id.title_name)).getText().toString());
        ShadowDialog.reset();
        Robolectric.buildActivity(WebViewActivity.class, games).setup();
        assertNull(ShadowDialog.getLatestDialog());

        GameWebViewActivity game = Robolectric.buildActivity(GameWebViewActivity.class, label(home, "游戏")).setup().get();
        assertEquals("http://www.appvendor.example:9024/otherFront/game_list/index.html?type=2", Web.loaded(game));
        WebViewActivityXiaoxiangtehui welfare = Robolectric.buildActivity(WebViewActivityXiaoxiangtehui.class, label(home, "专享福利")).setup().get();
        assertEquals("https://b2c.member-mall.example/defh5/#/?cId=YOUR_CHANNEL_CODE", Web.loaded(welfare));

        Session.city("漯河市", "411100");
        label(home, "智能柜");
        assertEquals("本区域暂未开通", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bridgeOpensNativeScreens() {
        WebViewActivity w = web("定制公交");
        assertTrue(Web.loaded(w).startsWith(h5 + "modular/dzgj/index.html?loginId=" + me.loginId + "&userPhone=13811110051"));
        WebViewActivity.JavascriptCloseInterface page = (WebViewActivity.JavascriptCloseInterface) Web.bridge(w);

        Map<?, ?> user = new Gson().fromJson(page.UserInfo(), Map.class);
        assertEquals(me.loginId, user.get("loginId"));
        assertEquals(me.ticket, user.get("ticket"));
        assertEquals("410800", user.get("cityCode"));
        assertEquals("焦作市", user.get("cityName"));

        page.JumpQrCode("TK88");
        Intent code = shadowOf(w).getNextStartedActivity();
        assertEquals(DingZhiCodeActivity.class.getName(), code.getComponent().getClassName());
        assertEquals("TK88", code.getStringExtra("ticketId"));
        assertEquals("定制码", code.getStringExtra("flag"));

        page.jumpToDZGJMessage();
        Intent messages = shadowOf(w).getNextStartedActivity();
        assertEquals(SystemMessageListActivity.class.getName(), messages.getComponent().getClassName());
        assertEquals(2, messages.getIntExtra("messageType", 0));

        String link = h5 + "news/hot/12.html";
        page.goNews(link);
        Intent hot = shadowOf(w).getNextStartedActivity();
        assertEquals(WebViewhotActivity.class.getName(), hot.getComponent().getClassName());
        assertEquals(link, Web.loaded(Robolectric.buildActivity(WebViewhotActivity.class, hot).setup().get()));

        String gameUrl = "http://www.appvendor.example:9024/game/2048/index.html";
        page.jumpToGame(gameUrl);
        Intent game = shadowOf(w).getNextStartedActivity();
        assertEquals(gameUrl, Web.loaded(Robolectric.buildActivity(GameWebViewActivity.class, game).setup().get()));

        page.jumpToCaptainEval("车长评价");
        Intent scan = shadowOf(w).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals("车长评价", scan.getStringExtra("comeFrom"));
        assertTrue(w.isFinishing());

        WebViewActivity other = web("积分");
        ((WebViewActivity.JavascriptCloseInterface) Web.bridge(other)).over();
        assertTrue(other.isFinishing());
    }

    @Test
    public void pageAsksToLogInAgain() {
        WebViewActivity w = web("卡券");
        assertEquals(h5 + "modular/cardVoucher/myCouponOrElectronicCard.html?loginId=" + me.loginId + "&ticket=" + me.ticket + "&loginTerminal=1&cityCode=410800", Web.loaded(w));
        WebViewActivity.JavascriptCloseInterface page = (WebViewActivity.JavascriptCloseInterface) Web.bridge(w);
        page.jumpLogin();
        assertEquals(LoginEntryActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", app.getSharedPreferences("logininfo", Context.MODE_PRIVATE).getString("loginId", ""));

        // logged out, the captain evaluation asks for a login instead of scanning
        WebViewActivity again = web("车长评价入口");
        ((WebViewActivity.JavascriptCloseInterface) Web.bridge(again)).jumpToCaptainEval("车长评价");
        assertEquals(LoginEntryActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertFalse(again.isFinishing());
    }

    @Test
    public void ticketPagesOfAThirdPartyTellSoTheFirstTimeOnly() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity train = Robolectric.buildActivity(WebViewActivity.class, label(home, "火车票")).setup().get();
        assertEquals("https://m.ly.com/universal/touch/?refid=YOUR_REFID#/index", Web.loaded(train));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("本服务由同程提供。相关服务和责任将由该第三方承担。如有问题请咨询该公司客服。",
                ((TextView) notice.findViewById(android.R.id.message)).getText().toString());
        notice.dismiss();
        Robolectric.buildActivity(WebViewActivity.class, label(home, "火车票")).setup();
        assertSame(notice, ShadowDialog.getLatestDialog());
        Robolectric.buildActivity(WebViewActivity.class, label(home, "飞机票")).setup();
        assertNotSame(notice, ShadowDialog.getLatestDialog());
    }

    @Test
    public void annualBillImageIsSavedAndOfferedForSharing() {
        WebViewActivity w = web("积分");
        WebViewActivity.JavascriptCloseInterface page = (WebViewActivity.JavascriptCloseInterface) Web.bridge(w);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Ui.fromPage(() -> page.getAnnualAccountImg("data:image/png;base64," + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP)));
        assertTrue(new File(app.getFilesDir(), "AnnualAccountImg/AAImg.jpg").length() > 0);
        // sharing needs WeChat, which is not on this phone: the share ends cancelled
        Ui.click(Ui.window(R.id.shareWeiXin));
        assertTrue(Wait.until(() -> "取消分享".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void payingFromThePageEndsUnpaid() {
        // a later start: MyApp has registered the app with WeChat
        app.getSharedPreferences("isFirst", Context.MODE_PRIVATE).edit().putBoolean("first", false).commit();
        ((MyApp) app).onCreate();
        WebViewActivity w = web("乘车券");
        WebViewActivity.JavascriptCloseInterface page = (WebViewActivity.JavascriptCloseInterface) Web.bridge(w);
        String before = Web.loaded(w);
        page.PayAli("app_id=YOUR_ALIPAY_APP_ID&biz_content=%7B%22out_trade_no%22%3A%22Q1%22%7D");
        assertTrue(Wait.until(() -> "用户取消".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(before, Web.loaded(w));

        Ui.fromPage(() -> page.PayWeiXin("wx201", "SIGN", "1900000109", "n0nce", "1700000000", "5.00", "Q2"));
        assertEquals("正常调起支付", ShadowToast.getTextOfLatestToast());
        assertEquals("5.00", app.getSharedPreferences("weixinPay", Context.MODE_PRIVATE).getString("jine", ""));
        assertEquals("Q2", app.getSharedPreferences("weixinPay", Context.MODE_PRIVATE).getString("orderid", ""));
        assertNull(shadowOf(w).getNextStartedActivity());
    }

    /** The intent WeChat starts the app's pay callback with. */
    Intent fromWeChat(int errCode, String extData) {
        PayResp r = new PayResp();
        r.errCode = errCode;
        r.extData = extData;
        r.prepayId = "wx201";
        Bundle b = new Bundle();
        r.toBundle(b);
        String content = "weixin://sendresp", pkg = "com.tencent.mm";
        int sdk = 0x27000D00;
        return new Intent(app, WXPayEntryActivity.class).putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", sdk).putExtra("_mmessage_appPackage", pkg)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, pkg));
    }

    @Test
    public void weChatPayCallbackRoutesByWhereThePaymentStarted() {
        app.getSharedPreferences("nfcChongZhi", Context.MODE_PRIVATE).edit().putString("order_id", "N77").putString("txn_time", "20240102030405")
                .putString("cardFee", "1000").putString("paytype", "2").commit();
        WXPayEntryActivity paid = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(BaseResp.ErrCode.ERR_OK, "fromJZNFCCPUCard")).setup().get();
        Intent write = shadowOf(paid).getNextStartedActivity();
        assertEquals(JzNFCWriteCardActivity.class.getName(), write.getComponent().getClassName());
        assertEquals("N77", write.getStringExtra("order_id"));
        assertEquals("1000", write.getStringExtra("cardFee"));
        assertTrue(paid.isFinishing());

        WXPayEntryActivity card = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(BaseResp.ErrCode.ERR_OK, "fromDSCharge")).setup().get();
        assertTrue(card.isFinishing());
        assertNull(shadowOf(card).getNextStartedActivity());

        WXPayEntryActivity cancelled = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(BaseResp.ErrCode.ERR_USER_CANCEL, "fromJZNFCCPUCard")).setup().get();
        assertEquals("用户取消", ShadowToast.getTextOfLatestToast());
        assertTrue(cancelled.isFinishing());
        assertNull(shadowOf(cancelled).getNextStartedActivity());

        Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(BaseResp.ErrCode.ERR_COMM, null)).setup();
        assertEquals("微信支付失败", ShadowToast.getTextOfLatestToast());

        // an intent that did not come from WeChat does nothing
        Intent notWeChat = fromWeChat(BaseResp.ErrCode.ERR_OK, "fromDSCharge");
        notWeChat.removeExtra("_mmessage_checksum");
        WXPayEntryActivity forged = Robolectric.buildActivity(WXPayEntryActivity.class, notWeChat).setup().get();
        assertFalse(forged.isFinishing());
    }
}
