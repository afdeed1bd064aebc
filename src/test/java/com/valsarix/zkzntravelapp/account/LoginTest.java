package com.valsarix.zkzntravelapp.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.valsarix.zkzntravelapp.MainActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.activitys.LoginBindAccountActivity;
import com.valsarix.zkzntravelapp.activitys.LoginEntryActivity;
import com.valsarix.zkzntravelapp.activitys.LoginSmsActivity;
import com.valsarix.zkzntravelapp.activitys.PhoneLoginActivity;
import com.valsarix.zkzntravelapp.activitys.XieYiGuideWebViewActivity;
import com.valsarix.zkzntravelapp.activitys.XieYiWebViewActivity;
import com.valsarix.zkzntravelapp.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.AccountApi;
import standin.Model;
import standin.Server;
import standin.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Phone login (captcha, SMS code), WeChat / Alipay login with phone binding, agreements. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    Server server;
    SharedPreferences login;

    @Before
    public void setUp() {
        server = Server.start();
        login = RuntimeEnvironment.getApplication().getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        Ui.device();
    }

    PhoneLoginActivity phoneScreen() {
        LoginEntryActivity entry = Ui.open(LoginEntryActivity.class);
        Ui.tap(entry, R.id.loginPhone);
        assertEquals("请先阅读并勾选页面协议", ShadowToast.getTextOfLatestToast());
        Ui.tap(entry, R.id.iv_agree_protocol);
        Ui.tap(entry, R.id.loginPhone);
        PhoneLoginActivity p = Ui.open(PhoneLoginActivity.class, Ui.next(entry));
        Ui.until(() -> ((ImageView) p.findViewById(R.id.iv_imgcode)).getBackground() != null);
        return p;
    }

    @Test
    public void phoneLoginTakesCaptchaThenSmsCodeAndOpensMain() {
        PhoneLoginActivity p = phoneScreen();
        Ui.type(p, R.id.editPhone, "13800001111");
        Ui.type(p, R.id.editImgCode, server.model.captcha);
        Ui.tap(p, R.id.getSms);
        Intent sms = Ui.next(p);
        assertEquals(LoginSmsActivity.class.getName(), Ui.cls(sms));
        assertEquals("13800001111", sms.getStringExtra("phone"));

        LoginSmsActivity s = Ui.open(LoginSmsActivity.class, sms);
        assertTrue(((TextView) s.findViewById(R.id.hintInfo)).getText().toString().contains("138****1111"));
        Ui.type(s, R.id.et_pay, server.model.smsCodes.get("13800001111"));
        assertEquals(MainActivity.class.getName(), Ui.cls(Ui.next(s)));
        Model.User u = server.model.usersByPhone.get("13800001111");
        assertEquals(u.loginId, login.getString("loginId", ""));
        assertEquals(u.ticket, login.getString("ticket", ""));
        assertEquals("13800001111", login.getString("phone", ""));
    }

    @Test
    public void wrongCaptchaSendsNoSmsAndWrongSmsCodeDoesNotLogIn() {
        PhoneLoginActivity p = phoneScreen();
        Ui.type(p, R.id.editPhone, "13800002222");
        Ui.type(p, R.id.editImgCode, String.valueOf(Integer.parseInt(server.model.captcha) + 1));
        Ui.tap(p, R.id.getSms);
        Ui.toast("图形验证码错误");
        assertFalse(server.model.smsCodes.containsKey("13800002222"));

        Ui.type(p, R.id.editPhone, "1380000");
        Ui.tap(p, R.id.getSms);
        assertEquals("手机号码输入不正确，请重新输入", ShadowToast.getTextOfLatestToast());

        Ui.type(p, R.id.editPhone, "13800002222");
        Ui.type(p, R.id.editImgCode, server.model.captcha);
        Ui.tap(p, R.id.getSms);
        LoginSmsActivity s = Ui.open(LoginSmsActivity.class, Ui.next(p));
        String code = server.model.smsCodes.get("13800002222");
        Ui.type(s, R.id.et_pay, code.equals("000000") ? "111111" : "000000");
        Ui.toast("短信验证码错误");
        assertEquals("", login.getString("loginId", ""));
        assertFalse(s.isFinishing());
    }

    @Test
    public void weChatLoginBindsAPhoneOnceThenLogsStraightIn() {
        WXEntryActivity wx = Ui.open(WXEntryActivity.class);
        wx.onResp(auth("wxcode-7", "zkzn_login_loginEntry"));
        Intent bind = Ui.next(wx);
        assertEquals(LoginBindAccountActivity.class.getName(), Ui.cls(bind));
        assertEquals("wxcode-7", bind.getStringExtra("authCode"));
        assertEquals("1", bind.getStringExtra("type"));

        LoginBindAccountActivity b = Ui.open(LoginBindAccountActivity.class, bind);
        Ui.until(() -> ((ImageView) b.findViewById(R.id.iv_imgcode)).getBackground() != null);
        Ui.type(b, R.id.phone, "13800003333");
        Ui.type(b, R.id.editImgCode, server.model.captcha);
        Ui.tap(b, R.id.getSms);
        Ui.toast("获取验证码成功");
        Ui.type(b, R.id.sms, server.model.smsCodes.get("13800003333"));
        Ui.tap(b, R.id.login_btn);
        assertEquals(MainActivity.class.getName(), Ui.cls(Ui.next(b)));
        Model.User u = server.model.usersByPhone.get("13800003333");
        assertEquals("wx_wxcode-7", AccountApi.extra(u).wxOpenId);
        assertEquals(u.ticket, login.getString("ticket", ""));

        login.edit().clear().commit();
        WXEntryActivity again = Ui.open(WXEntryActivity.class);
        again.onResp(auth("wxcode-7", "zkzn_login_phoneLogin"));
        assertEquals(MainActivity.class.getName(), Ui.cls(Ui.next(again)));
        assertEquals(u.loginId, login.getString("loginId", ""));
        assertEquals("13800003333", login.getString("phone", ""));
    }

    @Test
    public void alipayLoginOnThePhoneScreenKeepsTheAccountsOwnPhone() {
        Model.User u = server.model.user("13800006666");
        AccountApi.extra(u).aliOpenId = "ali_alicode-9"; // bound to Alipay earlier
        PhoneLoginActivity p = Ui.open(PhoneLoginActivity.class);
        p.postAuthCode("2", "alicode-9"); // Alipay's answer to the sign-in, with no SMS code asked first
        assertEquals(MainActivity.class.getName(), Ui.cls(Ui.next(p)));
        assertEquals(u.loginId, login.getString("loginId", ""));
        assertEquals("13800006666", login.getString("phone", ""));
    }

    @Test
    public void alipayLoginCancelledInAlipayShowsFailure() {
        LoginEntryActivity entry = Ui.open(LoginEntryActivity.class);
        Ui.tap(entry, R.id.iv_agree_protocol);
        Ui.tap(entry, R.id.loginAli);
        Ui.toast("支付宝授权失败，请稍后再试");
        assertFalse(server.calls("user/getAliSign").isEmpty());
        assertFalse(entry.isFinishing());
    }

    @Test
    public void agreementLinksOpenTheUserAgreementAndPrivacyPages() {
        LoginEntryActivity entry = Ui.open(LoginEntryActivity.class);
        TextView xieyi = entry.findViewById(R.id.tvXieYi);
        ClickableSpan[] links = ((Spanned) xieyi.getText()).getSpans(0, xieyi.length(), ClickableSpan.class);
        assertEquals("《用户协议》", xieyi.getText().subSequence(7, 13).toString());
        links[0].onClick(xieyi);
        Intent agreement = Ui.next(entry);
        assertEquals(XieYiWebViewActivity.class.getName(), Ui.cls(agreement));
        assertEquals(1, agreement.getIntExtra("type", 0));
        links[1].onClick(xieyi);
        assertEquals(2, Ui.next(entry).getIntExtra("type", 0));

        XieYiWebViewActivity page = Ui.open(XieYiWebViewActivity.class, agreement);
        String url = ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.webView)).getUrl();
        assertEquals(server.url() + "/modular/xieyiAndtiaokuan/xy_xieyi.html", url);
        // the guide's consent dialog opens the same pages in XieYiGuideWebViewActivity
        XieYiGuideWebViewActivity guide = Ui.open(XieYiGuideWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), XieYiGuideWebViewActivity.class).putExtra("type", 2));
        assertEquals(server.url() + "/modular/xieyiAndtiaokuan/xy_yinsi.html", ((android.webkit.WebView) guide.findViewById(R.id.webView)).getUrl());
    }

    static SendAuth.Resp auth(String code, String state) {
        SendAuth.Resp r = new SendAuth.Resp();
        r.errCode = BaseResp.ErrCode.ERR_OK;
        r.code = code;
        r.state = state;
        return r;
    }
}
