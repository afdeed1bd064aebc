package com.valsarix.zkzntravelapp.account;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valsarix.zkzntravelapp.MainActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.activitys.AboutUsActivity;
import com.valsarix.zkzntravelapp.activitys.HelpAndFaceBackActivity;
import com.valsarix.zkzntravelapp.activitys.LogOffAccountActivity;
import com.valsarix.zkzntravelapp.activitys.LoginEntryActivity;
import com.valsarix.zkzntravelapp.activitys.ModifyNickNameActivity;
import com.valsarix.zkzntravelapp.activitys.ModifySexActivity;
import com.valsarix.zkzntravelapp.activitys.SafeSettingActivity;
import com.valsarix.zkzntravelapp.activitys.SettingActivity;
import com.valsarix.zkzntravelapp.activitys.TuiSongActivity;
import com.valsarix.zkzntravelapp.activitys.UserInfoActivity;
import com.valsarix.zkzntravelapp.activitys.UserProtraitModifyActivity;
import com.valsarix.zkzntravelapp.activitys.WxGzhActivity;
import com.valsarix.zkzntravelapp.activitys.XieYiWebViewActivity;
import com.valsarix.zkzntravelapp.fragment.MineFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import standin.AccountApi;
import standin.Model;
import standin.Server;
import standin.Session;
import standin.Ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab, the profile (nickname, sex, avatar), settings and logout, and About. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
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
    public void mineTabShowsNicknameAndPointsAndOpensSettings() {
        Model.User u = Session.login("13900001111");
        AccountApi.extra(u).credits = 120;
        MainActivity main = Ui.open(MainActivity.class);
        main.findViewById(R.id.main_tab_mine).performClick();
        Ui.until(() -> Ui.shown(main).contains("Hi,用户1111") && Ui.shown(main).contains("120积分"));
        assertEquals("1", login.getString("authFlag", ""));
        View mine = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MineFragment) mine = f.getView();
        mine.findViewById(R.id.setting).performClick();
        assertEquals(SettingActivity.class.getName(), Ui.cls(Ui.next(main)));
    }

    @Test
    public void profileChangesNicknameAndSex() {
        Model.User u = Session.login("13900002222");
        ActivityController<UserInfoActivity> c = Robolectric.buildActivity(UserInfoActivity.class).setup();
        UserInfoActivity info = c.get();
        Ui.until(() -> Ui.shown(info).contains("13900002222") && Ui.shown(info).contains("用户2222"));
        // not real-named: the name row shows the phone, and each row says what it holds
        assertTrue(Ui.shown(info).contains("13900002222\n\n姓名\n") && Ui.shown(info).contains("13900002222\n手机号\n"));

        Ui.tap(info, R.id.rl_user_nick);
        ModifyNickNameActivity nick = Ui.open(ModifyNickNameActivity.class, Ui.next(info));
        Ui.type(nick, R.id.et_input_nickname, "用户2222");
        Ui.tap(nick, R.id.tv_modify);
        Ui.toast("您输入的昵称与原昵称相同，请重新输入");
        Ui.type(nick, R.id.et_input_nickname, "小明");
        Ui.tap(nick, R.id.tv_modify);
        Ui.toast("修改成功");
        assertEquals("小明", u.nickName);
        assertTrue(nick.isFinishing());

        Ui.tap(info, R.id.rl_user_sex);
        ModifySexActivity sex = Ui.open(ModifySexActivity.class, Ui.next(info));
        Ui.tap(sex, R.id.tv_female);
        Ui.until(sex::isFinishing);
        assertEquals("1", u.sex);

        c.pause().resume();
        Ui.until(() -> Ui.shown(info).contains("小明") && Ui.shown(info).contains("女"));
    }

    @Test
    public void profileSetsBirthdayAndRegionWithThePickers() {
        Model.User u = Session.login("13900005555");
        ActivityController<UserInfoActivity> c = Robolectric.buildActivity(UserInfoActivity.class).setup();
        UserInfoActivity info = c.get();
        Ui.until(() -> Ui.shown(info).contains("13900005555"));

        Ui.tap(info, R.id.rl_user_age);
        Dialog birthday = ShadowDialog.getLatestDialog();
        List<NumberPicker> date = wheels(birthday.getWindow().getDecorView(), new ArrayList<>());
        turn(date.get(0), 2000);
        turn(date.get(1), 1);
        turn(date.get(2), 1);
        confirm(birthday);
        Ui.toast("修改成功");
        assertEquals("2000-01-01", AccountApi.extra(u).birthDay);
        String age = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 2000);
        Ui.until(() -> age.contentEquals(((TextView) info.findViewById(R.id.tvAge)).getText()));

        Ui.tap(info, R.id.rl_address);
        Ui.until(() -> ShadowDialog.getLatestDialog() != birthday && ShadowDialog.getLatestDialog().isShowing());
        Dialog region = ShadowDialog.getLatestDialog();
        wheels(region.getWindow().getDecorView(), new ArrayList<>()).get(1).setValue(1);
        confirm(region);
        Ui.toast("河南省焦作市");
        Ui.until(() -> "410800".equals(AccountApi.extra(u).cityId));
        c.pause().resume();
        Ui.until(() -> "河南省焦作市".contentEquals(((TextView) info.findViewById(R.id.tvAddress)).getText()));
    }

    /** The user turns the wheel to the value. */
    static void turn(NumberPicker wheel, int value) {
        int old = wheel.getValue();
        wheel.setValue(value);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, value);
    }

    static void confirm(Dialog d) {
        for (View b : d.getWindow().getDecorView().getTouchables())
            if (b instanceof TextView && "确定".contentEquals(((TextView) b).getText())) b.performClick();
    }

    static List<NumberPicker> wheels(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) wheels(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    @Test
    public void avatarIsUploadedToQiniuAndSaved() throws Exception {
        Ui.consented();
        Model.User u = Session.login("13900003333");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserProtraitModifyActivity p = Ui.open(UserProtraitModifyActivity.class);
        Ui.tap(p, R.id.choosePicture);
        PopupWindow choose = shadowOf(app).getLatestPopupWindow();
        choose.getContentView().findViewById(R.id.tv_pickAlum).performClick();
        File photo = Ui.photo("me.jpg");
        Ui.pick(p, photo);
        assertEquals(View.VISIBLE, p.findViewById(R.id.submit).getVisibility());
        Ui.tap(p, R.id.submit);
        Ui.toast("修改成功");
        String head = login.getString("headImg", "");
        assertEquals(head, u.headImg);
        assertArrayEquals(Files.readAllBytes(photo.toPath()), AccountApi.uploads.get(head.substring(head.indexOf("key=") + 4)));
        assertTrue(p.isFinishing());
    }

    @Test
    public void settingsLeadToTheAccountScreensAndLogoutForgetsTheSession() {
        SettingActivity loggedOut = Ui.open(SettingActivity.class);
        assertEquals(View.GONE, loggedOut.findViewById(R.id.btn_logout).getVisibility());
        Ui.tap(loggedOut, R.id.ll_safe_setting);
        assertEquals(LoginEntryActivity.class.getName(), Ui.cls(Ui.next(loggedOut)));

        Session.login("13900004444");
        SettingActivity s = Ui.open(SettingActivity.class);
        int[] rows = {R.id.ll_safe_setting, R.id.ll_tuisong, R.id.ll_help, R.id.ll_about, R.id.ll_logoff};
        Class<?>[] screens = {SafeSettingActivity.class, TuiSongActivity.class, HelpAndFaceBackActivity.class, AboutUsActivity.class,
                LogOffAccountActivity.class};
        for (int i = 0; i < rows.length; i++) {
            Ui.tap(s, rows[i]);
            assertEquals(screens[i].getName(), Ui.cls(Ui.next(s)));
        }
        Ui.tap(s, R.id.btn_logout);
        assertEquals(MainActivity.class.getName(), Ui.cls(Ui.next(s)));
        assertEquals("", login.getString("loginId", ""));
        assertTrue(s.isFinishing());
    }

    @Test
    public void settingsClearTheCacheOnceConfirmed() throws Exception {
        File cached = new File(app.getCacheDir(), "image_manager_disk_cache/cover.0");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[5000]);
        SettingActivity s = Ui.open(SettingActivity.class);
        TextView row = s.findViewById(R.id.ll_clear_cache);
        String empty = "清除缓存  " + Formatter.formatFileSize(app, 0);
        assertNotEquals(empty, row.getText().toString());
        Ui.tap(s, R.id.ll_clear_cache);
        PopupWindow ask = shadowOf(app).getLatestPopupWindow();
        assertEquals("确定清除缓存吗？", ((TextView) ask.getContentView().findViewById(R.id.tv_del)).getText().toString());
        ask.getContentView().findViewById(R.id.cancel).performClick();
        assertTrue(cached.exists());
        Ui.tap(s, R.id.ll_clear_cache);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.submit).performClick();
        assertTrue(!cached.exists() && app.getCacheDir().exists());
        assertEquals(empty, row.getText().toString());
    }

    /** The Mine tab, once the user's profile has come. */
    MainActivity mineTab() {
        MainActivity main = Ui.open(MainActivity.class);
        main.findViewById(R.id.main_tab_mine).performClick();
        Ui.until(() -> login.getBoolean("mineHasInfo", false));
        return main;
    }

    @Test
    public void onlyLuoheBusStaffOpenTheBusMallAndTheCorporateCard() {
        Session.city("漯河市", "411100");
        AccountApi.extra(Session.login("13900006666")).userType = 3;
        MainActivity main = mineTab();
        Ui.tap(main, R.id.ll_minefunc_shop);
        assertEquals("公交商城", Ui.next(main).getStringExtra("item"));
        Ui.tap(main, R.id.ll_YiKaTong);
        assertEquals("漯河企业一卡通", Ui.next(main).getStringExtra("item"));

        login.edit().clear().commit(); // logged out, another user logs in
        Session.login("13900007777");
        MainActivity other = mineTab();
        Ui.tap(other, R.id.ll_minefunc_shop);
        Ui.toast("目前暂支持漯河公交内部使用");
        ShadowToast.reset();
        Ui.tap(other, R.id.ll_YiKaTong);
        Ui.toast("目前暂支持漯河公交内部使用");
        assertNull(shadowOf(other).getNextStartedActivity());
    }

    @Test
    public void aboutShowsTheCityServicePhoneAndOffersTheUpdate() {
        AccountApi.releaseVersion = "9.9.9";
        AboutUsActivity about = Ui.open(AboutUsActivity.class);
        Ui.until(() -> "0391-3569999".contentEquals(((TextView) about.findViewById(R.id.waitorPhone)).getText())
                && about.findViewById(R.id.ll_new).getVisibility() == View.VISIBLE);
        Ui.tap(about, R.id.ll_checkupdate);
        assertEquals("发现新版本V9.9.9，请更新", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        Ui.tap(about, R.id.rl_wxgzh);
        assertEquals(WxGzhActivity.class.getName(), Ui.cls(Ui.next(about)));
        Ui.tap(about, R.id.llYinSiXieYi);
        assertEquals(XieYiWebViewActivity.class.getName(), Ui.cls(Ui.next(about)));

        Session.city("郑州市", "410100");
        AboutUsActivity elsewhere = Ui.open(AboutUsActivity.class);
        Ui.toast("该城市暂未开通客服热线");
        assertEquals("", ((TextView) elsewhere.findViewById(R.id.waitorPhone)).getText().toString());
    }
}
