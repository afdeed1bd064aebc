package com.valsarix.zkzntravelapp.account;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.valsarix.zkzntravelapp.MainActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.activitys.LogOffAccountActivity;
import com.valsarix.zkzntravelapp.activitys.ModifyPhoneChangeActivity;
import com.valsarix.zkzntravelapp.activitys.ModifyPhoneIDCardActivity;
import com.valsarix.zkzntravelapp.activitys.ModifyPhoneSuccessActivity;
import com.valsarix.zkzntravelapp.activitys.ModifyPhoneTipActivity;
import com.valsarix.zkzntravelapp.activitys.SafeSettingActivity;
import com.valsarix.zkzntravelapp.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.AccountApi;
import standin.Model;
import standin.Server;
import standin.Session;
import standin.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account security: binding WeChat, changing the phone after the ID check, deactivating the account. */
@RunWith(RobolectricTestRunner.class)
public class SecurityTest {
    Server server;
    Application app;
    SharedPreferences login;

    @Before
    public void setUp() {
        server = Server.start();
        app = RuntimeEnvironment.getApplication();
        login = app.getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        Session.city("焦作市", "410800");
    }

    @Test
    public void weChatIsBoundFromAccountSafetyAndUnbound() {
        Model.User u = Session.login("13700001111");
        ActivityController<SafeSettingActivity> c = Robolectric.buildActivity(SafeSettingActivity.class).setup();
        SafeSettingActivity safe = c.get();
        TextView wx = safe.findViewById(R.id.tv_weixin_bind);
        Ui.until(() -> "未绑定".contentEquals(wx.getText()));

        AccountApi.extra(server.model.user("13700009999")).wxOpenId = "wx_taken-1";
        WXEntryActivity refused = Ui.open(WXEntryActivity.class);
        refused.onResp(LoginTest.auth("taken-1", "zkzn_accountsafe"));
        Ui.toast("该账号已绑定其他手机号");
        assertTrue(refused.isFinishing());

        WXEntryActivity entry = Ui.open(WXEntryActivity.class);
        entry.onResp(LoginTest.auth("safe-1", "zkzn_accountsafe"));
        Ui.toast("已绑定");
        assertEquals("wx_safe-1", AccountApi.extra(u).wxOpenId);
        c.pause().resume();
        Ui.until(() -> "wx_safe-1".contentEquals(wx.getText()));

        Ui.tap(safe, R.id.ll_weixin);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.unbindAccount).performClick();
        Ui.toast("微信解绑成功");
        assertEquals("未绑定", wx.getText().toString());
        assertEquals("", AccountApi.extra(u).wxOpenId);
    }

    @Test
    public void phoneIsChangedAfterTheIdCheckAndTheNewPhonesCode() {
        Model.User u = Session.login("13700002222");
        u.name = "张三";
        u.idCard = "41080019900101123X";
        SafeSettingActivity safe = Ui.open(SafeSettingActivity.class);
        Ui.tap(safe, R.id.ll_phone_change);
        ModifyPhoneTipActivity tip = Ui.open(ModifyPhoneTipActivity.class, Ui.next(safe));
        assertTrue(Ui.shown(tip).contains("137****2222"));
        Ui.tap(tip, R.id.btn_ok);
        ModifyPhoneIDCardActivity id = Ui.open(ModifyPhoneIDCardActivity.class, Ui.next(tip));
        Ui.type(id, R.id.et_idcard, "410800198512124565");
        Ui.tap(id, R.id.tv_idcard_next);
        Ui.toast("身份证号与实名信息不一致");
        Ui.type(id, R.id.et_idcard, "41080019900101123x");
        Ui.tap(id, R.id.tv_idcard_next);

        ModifyPhoneChangeActivity change = Ui.open(ModifyPhoneChangeActivity.class, Ui.next(id));
        Ui.type(change, R.id.phone, "13700003333");
        Ui.tap(change, R.id.getSms);
        Ui.toast("验证码获取成功");
        Ui.type(change, R.id.sms, server.model.smsCodes.get("13700003333"));
        Ui.tap(change, R.id.tv_bind_btn);
        ModifyPhoneSuccessActivity done = Ui.open(ModifyPhoneSuccessActivity.class, Ui.next(change));
        assertTrue(Ui.shown(done).contains("新手机号：13700003333"));
        assertSame(u, server.model.usersByPhone.get("13700003333"));
        assertNull(server.model.usersByPhone.get("13700002222"));
        assertEquals("13700003333", login.getString("phone", ""));
    }

    @Test
    public void changingToAPhoneOfAnotherAccountIsRefused() {
        Session.login("13700004444");
        Server.start().model.user("13700005555");
        ModifyPhoneChangeActivity change = Ui.open(ModifyPhoneChangeActivity.class);
        Ui.type(change, R.id.phone, "13700005555");
        Ui.tap(change, R.id.getSms);
        Ui.toast("该手机号已注册");
        assertFalse(server.model.smsCodes.containsKey("13700005555"));
    }

    @Test
    public void deactivatingTheAccountEndsItAndItsSession() {
        Model.User u = Session.login("13700006666");
        String ticket = u.ticket;
        LogOffAccountActivity off = Ui.open(LogOffAccountActivity.class);
        Ui.tap(off, R.id.zhuxiao);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.submitDel).performClick();
        assertEquals(MainActivity.class.getName(), Ui.cls(Ui.next(off)));
        assertFalse(server.model.usersByPhone.containsKey("13700006666"));
        assertTrue(ticket != null && !ticket.equals(u.ticket));
    }
}
