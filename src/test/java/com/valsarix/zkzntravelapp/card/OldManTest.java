package com.valsarix.zkzntravelapp.card;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.oldman.jz.JzOldManFaceIdentificatCameraActivity;
import com.valsarix.zkzntravelapp.nfc.oldman.jz.JzOldManM1CardInfoActivity;
import com.valsarix.zkzntravelapp.nfc.oldman.jz.JzOldManM1PersonInfoActivity;
import com.valsarix.zkzntravelapp.nfc.oldman.jz.JzOldManM1RechargeSuccActivity;
import com.valsarix.zkzntravelapp.nfc.oldman.jz.JzOldManM1WriteCardActivity;
import com.valsarix.zkzntravelapp.nfc.oldman.jz.JzOldManNFCReadCardActivity;
import com.valsarix.zkzntravelapp.nfc.yw.jz.JzNFCReadCardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import standin.CardApi;
import standin.M1Card;
import standin.Model;
import standin.Nfc;
import standin.Server;
import standin.Ui;
import standin.Wait;

import static com.valsarix.zkzntravelapp.card.JzNfcTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Ui.text;

/** Elderly card (老年卡) annual check by NFC: the card is read, the holder confirms their identity and pays, the check is written. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Nfc.ShadowCardIsoDep.class, Nfc.ShadowCardMifareClassic.class})
public class OldManTest {
    Model.User user;

    @Before
    public void setUp() {
        user = JzNfcTest.start();
    }

    /** An elderly card whose last annual check covered 2023; the issuer knows its holder. */
    static M1Card elderlyCard(String uid) {
        M1Card card = new M1Card(uid, "01", 0);
        card.checkedUntil("202301", "202304", "202307", "202310");
        CardApi.elderly(card.cardId(), "张三", "410802195001011234");
        return card;
    }

    static JzOldManM1CardInfoActivity readElderly(M1Card card) {
        ActivityController<JzNFCReadCardActivity> read = Robolectric.buildActivity(JzNFCReadCardActivity.class).setup();
        Nfc.touch(read, card);
        return next(read.get(), JzOldManM1CardInfoActivity.class).get();
    }

    @Test
    public void dueCardHolderVerifiedThenPaymentCancelled() {
        M1Card card = elderlyCard("B1B2C3D4");
        JzOldManM1CardInfoActivity info = readElderly(card);
        assertEquals(card.cardId(), text(info, R.id.tv_cardno));
        assertEquals("202310", text(info, R.id.tv_lastmonth));
        assertEquals("可年审", text(info, R.id.tv_status));

        JzOldManM1PersonInfoActivity person = next(info, JzOldManM1PersonInfoActivity.class).get();
        assertEquals("张三", text(person, R.id.tvName));
        assertEquals("410802******", text(person, R.id.tv_idcard_012));
        ((EditText) person.findViewById(R.id.etIDCard6)).setText("011234");
        person.findViewById(R.id.ll_oldman_check).performClick();
        assertTrue(Wait.until(() -> "用户取消".equals(ShadowToast.getTextOfLatestToast())));
        CardApi.Order order = null;
        for (CardApi.Order o : CardApi.orders.values()) if (o.check && o.cardNo.equals(card.cardId())) order = o;
        assertEquals("CREATED", order.status);
    }

    @Test
    public void holderConfirmedByAFacePhoto() {
        M1Card card = elderlyCard("B1B2C3D9");
        JzOldManM1PersonInfoActivity person = next(readElderly(card), JzOldManM1PersonInfoActivity.class).get();
        Ui.resetTapGuards();
        person.findViewById(R.id.tvFaceIdentity).performClick();
        // the user lets the app use the camera
        assertEquals(Manifest.permission.CAMERA, shadowOf(person).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        person.onRequestPermissionsResult(JzOldManM1PersonInfoActivity.REQUEST_PERMISSION_CAMERA,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult face = shadowOf(person).getNextStartedActivityForResult();
        JzOldManFaceIdentificatCameraActivity cam = Robolectric.buildActivity(JzOldManFaceIdentificatCameraActivity.class, face.intent).setup().get();
        cam.findViewById(R.id.btn_ok).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(cam).getNextStartedActivityForResult();
        shadowOf(cam).receiveResult(shot.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888)));
        assertTrue(Wait.until(cam::isFinishing));
        assertEquals(101, shadowOf(cam).getResultCode());
        List<Server.Req> checks = Server.start().calls("oldagecard/checkUserCard");
        Server.Req sent = checks.get(checks.size() - 1);
        assertEquals("张三", sent.param("idName"));
        assertFalse(sent.param("fileImg").isEmpty());
        shadowOf(person).receiveResult(face.intent, shadowOf(cam).getResultCode(), null);
        assertEquals(View.GONE, person.findViewById(R.id.tvFaceIdentity).getVisibility());
        assertFalse(person.findViewById(R.id.etIDCard6).isEnabled());
        // confirmed by the face, the holder goes on to pay without the id digits
        Ui.resetTapGuards();
        person.findViewById(R.id.ll_oldman_check).performClick();
        assertTrue(Wait.until(() -> "用户取消".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void paidCheckIsWrittenOntoTheCard() {
        M1Card card = elderlyCard("B1B2C3D5");
        CardApi.Order order = CardApi.paidCheck(card.cardId(), user.phone);
        JzOldManM1CardInfoActivity info = readElderly(card);
        // the server says this card's check is paid and not yet written: the write screen writes it
        ActivityController<JzOldManM1WriteCardActivity> write = next(info, JzOldManM1WriteCardActivity.class);
        JzOldManM1RechargeSuccActivity done = next(write.get(), JzOldManM1RechargeSuccActivity.class).get();
        assertEquals(card.cardId(), text(done, R.id.tvOldCardNo));
        // sectors 7-9 now hold the twelve months from this one on, 80 rides each
        Calendar c = Calendar.getInstance();
        String months = card.block(28) + card.block(32) + card.block(36), now = new SimpleDateFormat("yyyyMM").format(c.getTime());
        c.add(Calendar.MONTH, 11);
        assertTrue(months.contains(now) && months.contains(new SimpleDateFormat("yyyyMM").format(c.getTime())));
        assertTrue(card.block(28).startsWith("00000050"));
        assertEquals("00", card.block(24).substring(14, 16));
        assertTrue(Wait.until(() -> "WRITTEN".equals(order.status)));
    }

    @Test
    public void elderlyCardReaderOfTheBusHomeOpensTheCheck() {
        M1Card card = elderlyCard("B1B2C3D8");
        ActivityController<JzOldManNFCReadCardActivity> read = Robolectric.buildActivity(JzOldManNFCReadCardActivity.class).setup();
        Nfc.touch(read, card);
        JzOldManM1CardInfoActivity info = next(read.get(), JzOldManM1CardInfoActivity.class).get();
        assertEquals(card.cardId(), text(info, R.id.tv_cardno));
        assertEquals("可年审", text(info, R.id.tv_status));
    }

    @Test
    public void cardCheckedForThisYearNeedsNoCheck() {
        M1Card card = elderlyCard("B1B2C3D6");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, 3);
        String until = new SimpleDateFormat("yyyyMM").format(c.getTime());
        card.checkedUntil(until);
        JzOldManM1CardInfoActivity info = readElderly(card);
        assertEquals("不可年审", text(info, R.id.tv_status));
        assertTrue(Wait.until(() -> ShadowDialog.getLatestDialog() != null));
        assertEquals("本卡年审有效期至" + until + "，无需年审", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog__msg)).getText().toString());
    }

    @Test
    public void expiredSessionIsToldWhenTheCardIsRead() {
        M1Card card = elderlyCard("B1B2C3D7");
        user.ticket = "T-new-login-elsewhere";
        ActivityController<JzNFCReadCardActivity> read = Robolectric.buildActivity(JzNFCReadCardActivity.class).setup();
        Nfc.touch(read, card);
        assertTrue(Wait.until(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(read.get()).getNextStartedActivity());
    }
}
