package com.valsarix.zkzntravelapp.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.suke.widget.SwitchButton;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.activitys.AuthRealNameActivity;
import com.valsarix.zkzntravelapp.activitys.FaceGuideIdentificatActivity;
import com.valsarix.zkzntravelapp.activitys.FaceIdentificatCameraActivity;
import com.valsarix.zkzntravelapp.activitys.RealNameAuthSuccessActivity;
import com.valsarix.zkzntravelapp.activitys.SafeSettingActivity;
import com.valsarix.zkzntravelapp.activitys.ZhiFuPwdInputActivity;
import com.valsarix.zkzntravelapp.activitys.ZhiFuPwdInputAgainActivity;
import com.valsarix.zkzntravelapp.activitys.ZhiFuPwdSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.AccountApi;
import standin.Model;
import standin.Server;
import standin.Session;
import standin.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Real-name with ID card photos, face registration on the face server, the payment password. */
@RunWith(RobolectricTestRunner.class)
public class IdentityTest {
    Server server;

    @Before
    public void setUp() {
        server = Server.start();
        Session.city("焦作市", "410800");
    }

    @Test
    public void realNameNeedsAValidIdNumberAndBothPhotos() throws Exception {
        Ui.consented();
        Model.User u = Session.login("13600002222");
        RuntimeEnvironment.getApplication().getSharedPreferences("logininfo", Context.MODE_PRIVATE).edit().putString("authFlag", "1").commit();
        SafeSettingActivity safe = Ui.open(SafeSettingActivity.class);
        Ui.tap(safe, R.id.ll_real_name);
        AuthRealNameActivity a = Ui.open(AuthRealNameActivity.class, Ui.next(safe));
        Ui.type(a, R.id.editUserName, "王五");
        Ui.type(a, R.id.editIDCard, "410800198512124566");
        Ui.tap(a, R.id.btnSubmit);
        assertEquals("身份证件还未选择", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Ui.tap(a, R.id.ivIDCardZheng);
        Ui.pick(a, Ui.photo("front.jpg"));
        Ui.tap(a, R.id.ivIDCardFan);
        Ui.pick(a, Ui.photo("back.jpg"));
        Ui.tap(a, R.id.btnSubmit);
        Ui.toast("身份证号码不正确");
        assertEquals("", u.idCard);

        Ui.type(a, R.id.editIDCard, "410800198512124565");
        Ui.tap(a, R.id.btnSubmit);
        Intent done = Ui.next(a);
        assertEquals(RealNameAuthSuccessActivity.class.getName(), Ui.cls(done));
        assertEquals("410800198512124565", u.idCard);
        assertEquals("王五", u.name);
        assertTrue(Ui.shown(Ui.open(RealNameAuthSuccessActivity.class, done)).contains("4108**********4565"));
        assertEquals("实名认证成功", AccountApi.extra(u).messages.get(0).get("titleMsg"));
    }

    @Test
    public void faceIsRegisteredFromACameraPhoto() {
        Model.User u = Session.login("13600001111");
        u.name = "李四";
        u.idCard = "410800198512124565";
        FaceGuideIdentificatActivity guide = Ui.open(FaceGuideIdentificatActivity.class);
        SwitchButton sw = guide.findViewById(R.id.switch_button);
        Ui.until(sw::isEnabled);
        assertFalse(sw.isChecked());
        sw.setChecked(true);
        Intent camera = Ui.next(guide);
        assertEquals(FaceIdentificatCameraActivity.class.getName(), Ui.cls(camera));
        assertFalse(camera.getBooleanExtra("isNeedModify", true));

        FaceIdentificatCameraActivity cam = Ui.open(FaceIdentificatCameraActivity.class, camera);
        Ui.tap(cam, R.id.btn_ok);
        ShadowActivity.IntentForResult shot = shadowOf(cam).getNextStartedActivityForResult();
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        shadowOf(cam).receiveResult(shot.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888)));
        Ui.toast("人脸信息已提交");
        assertFalse(AccountApi.extra(u).face.isEmpty());
        assertTrue(cam.isFinishing());
    }

    @Test
    public void faceNeedsRealNameFirst() {
        Session.login("13600004444");
        FaceGuideIdentificatActivity guide = Ui.open(FaceGuideIdentificatActivity.class);
        Ui.until(() -> ShadowDialog.getLatestDialog() != null);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("请先完成实名认证", message.getText().toString());
        assertFalse(((SwitchButton) guide.findViewById(R.id.switch_button)).isEnabled());
    }

    @Test
    public void paymentPasswordIsSetThenChangedAfterTheOldOneIsVerified() {
        Model.User u = Session.login("13600003333");
        ZhiFuPwdSettingActivity set = Ui.open(ZhiFuPwdSettingActivity.class);
        Ui.until(() -> "请设置支付密码".contentEquals(((TextView) set.findViewById(R.id.tvHint)).getText()));
        Ui.type(set, R.id.et_pay, "123456");
        ZhiFuPwdInputAgainActivity again = Ui.open(ZhiFuPwdInputAgainActivity.class, Ui.next(set));
        Ui.type(again, R.id.et_pay, "123457");
        Ui.toast("两次输入的支付密码不一致");
        Ui.type(again, R.id.et_pay, "123456");
        Ui.toast("设置成功");
        assertEquals("123456", AccountApi.extra(u).payPwd);

        ZhiFuPwdSettingActivity change = Ui.open(ZhiFuPwdSettingActivity.class);
        Ui.until(() -> "输入当前支付密码，已验证身份".contentEquals(((TextView) change.findViewById(R.id.tvHint)).getText()));
        Ui.type(change, R.id.et_pay, "111111");
        Ui.toast("支付密码错误");
        Ui.type(change, R.id.et_pay, "123456");
        ZhiFuPwdInputActivity input = Ui.open(ZhiFuPwdInputActivity.class, Ui.next(change));
        Ui.type(input, R.id.et_pay, "123456");
        Ui.toast("新密码和旧密码不能一样");
        Ui.type(input, R.id.et_pay, "654321");
        ZhiFuPwdInputAgainActivity confirm = Ui.open(ZhiFuPwdInputAgainActivity.class, Ui.next(input));
        Ui.type(confirm, R.id.et_pay, "654321");
        Ui.toast("设置成功");
        assertEquals("654321", AccountApi.extra(u).payPwd);
    }
}
