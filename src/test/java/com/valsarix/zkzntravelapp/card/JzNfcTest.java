package com.valsarix.zkzntravelapp.card;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.common.ContentManager;
import com.valsarix.zkzntravelapp.nfc.yw.jz.JzM1CardInfoActivity;
import com.valsarix.zkzntravelapp.nfc.yw.jz.JzM1ChongZhiActivity;
import com.valsarix.zkzntravelapp.nfc.yw.jz.JzM1RechargeSuccActivity;
import com.valsarix.zkzntravelapp.nfc.yw.jz.JzM1WriteCardActivity;
import com.valsarix.zkzntravelapp.nfc.yw.jz.JzNFCCardInfoActivity;
import com.valsarix.zkzntravelapp.nfc.yw.jz.JzNFCChongZhiActivity;
import com.valsarix.zkzntravelapp.nfc.yw.jz.JzNFCPayMentActivity;
import com.valsarix.zkzntravelapp.nfc.yw.jz.JzNFCReadCardActivity;
import com.valsarix.zkzntravelapp.nfc.yw.jz.JzNFCRechargeSuccActivity;
import com.valsarix.zkzntravelapp.nfc.yw.jz.JzNFCWriteCardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.CardApi;
import standin.CpuCard;
import standin.M1Card;
import standin.Model;
import standin.Nfc;
import standin.Server;
import standin.Session;
import standin.Ui;
import standin.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Ui.text;

/** Jiaozuo CPU card top-up by NFC (贴卡充值): read the card, order a top-up, write a paid order onto the card. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Nfc.ShadowCardIsoDep.class, Nfc.ShadowCardMifareClassic.class})
public class JzNfcTest {
    Server server;
    Model.User user;

    @Before
    public void setUp() {
        server = Server.start();
        user = start();
    }

    /**
     * A logged-in user of their own in Jiaozuo, on an app started afresh: what MyApp does once the user has
     * agreed to the terms (ContentManager), and no recent tap on a pay button.
     */
    static Model.User start() {
        Server.start();
        Model.User user = Session.login(newPhone());
        Session.city("焦作市", "410800");
        ContentManager.init(RuntimeEnvironment.getApplication());
        Ui.resetTapGuards();
        return user;
    }

    /** A user of their own for each test, so one test's orders do not show in another's lists. */
    static String newPhone() {
        return "139" + String.format("%08d", System.nanoTime() / 1000 % 100000000);
    }

    /** A Jiaozuo transport card: 1001 carries city 5010 and the enabled flag; one load and one ride on it. */
    static CpuCard jzCard(String uid, String serial, int balance) {
        return new CpuCard(uid, true, "4540", "0310" + serial, "00000000000000" + "01" + "000000000000" + "5010" + "00000000000000000000000000000000", balance)
                .trade("02", 5000, "20240102", "101500").trade("09", 200, "20240105", "083000");
    }

    static JzNFCCardInfoActivity readAndShow(CpuCard card) {
        ActivityController<JzNFCReadCardActivity> read = Robolectric.buildActivity(JzNFCReadCardActivity.class).setup();
        Nfc.touch(read, card);
        return next(read.get(), JzNFCCardInfoActivity.class).get();
    }

    /** 充值补领 from the read screen: the user's first paid order, opened for writing. */
    static ActivityController<JzNFCWriteCardActivity> openFirstPaidOrder() {
        ActivityController<JzNFCReadCardActivity> read = Robolectric.buildActivity(JzNFCReadCardActivity.class).setup();
        Ui.tap(read.get().getWindow().getDecorView(), "充值补领");
        JzNFCPayMentActivity list = next(read.get(), JzNFCPayMentActivity.class).get();
        ListView lv = list.findViewById(R.id.lv_order);
        assertTrue(Wait.until(() -> lv.getAdapter().getCount() > 0));
        shadowOf(lv).populateItems();
        lv.getChildAt(0).findViewById(R.id.ll_item).performClick();
        return next(list, JzNFCWriteCardActivity.class);
    }

    static <T extends android.app.Activity> ActivityController<T> next(android.app.Activity from, Class<T> expected) {
        Intent i = Ui.next(from);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(expected, i).setup();
    }

    @Test
    public void readCardShowsBalanceAndRecords() {
        CpuCard card = jzCard("04112233445566", "0000000000000001", 1234);
        ActivityController<JzNFCReadCardActivity> read = Robolectric.buildActivity(JzNFCReadCardActivity.class).setup();
        Nfc.touch(read, card);
        JzNFCCardInfoActivity info = next(read.get(), JzNFCCardInfoActivity.class).get();
        assertEquals(card.cardAsn(), text(info, R.id.tv_card_no));
        assertEquals("12.34", text(info, R.id.tv_balance_no));
        assertEquals(2, ((ListView) info.findViewById(R.id.lv_trade_info)).getAdapter().getCount());
    }

    @Test
    public void topUpOrderedAndAlipayCancelledLeavesCardAsIs() {
        CpuCard card = jzCard("04112233445567", "0000000000000002", 2000);
        ActivityController<JzNFCReadCardActivity> read = Robolectric.buildActivity(JzNFCReadCardActivity.class).setup();
        Nfc.touch(read, card);
        JzNFCCardInfoActivity info = next(read.get(), JzNFCCardInfoActivity.class).get();
        info.findViewById(R.id.bt_recharge).performClick();
        JzNFCChongZhiActivity pay = next(info, JzNFCChongZhiActivity.class).get();
        assertEquals("20.00", text(pay, R.id.card_balance));
        pay.findViewById(R.id.ll_chongzhi_input).performClick();
        ((EditText) pay.findViewById(R.id.et_input_money)).setText("50.0");
        pay.findViewById(R.id.btn_recharge).performClick();
        assertTrue(Wait.until(() -> "用户取消".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(pay).getNextStartedActivity());
        CardApi.Order order = null;
        for (CardApi.Order o : CardApi.orders.values()) if (o.cardNo.equals(card.cardAsn())) order = o;
        assertEquals(5000, order.fen);
        assertEquals("CREATED", order.status);
        assertEquals(2000, card.balance);
    }

    @Test
    public void paidOrderIsWrittenFromPendingList() {
        CpuCard card = jzCard("04112233445568", "0000000000000003", 1000);
        CardApi.Order order = CardApi.paid("410800", card.cardAsn(), user.phone, 3000);
        ActivityController<JzNFCWriteCardActivity> write = openFirstPaidOrder();
        Nfc.touch(write, card);
        JzNFCRechargeSuccActivity done = next(write.get(), JzNFCRechargeSuccActivity.class).get();
        assertEquals(4000, card.balance);
        assertEquals("WRITTEN", order.status);
        assertEquals("40.00元", text(done, R.id.activity_recharge_success_cardBalance));
        assertEquals("30.00元", text(done, R.id.activity_recharge_success_tradeMoney));
    }

    @Test
    public void m1CardShowsBalanceAndWritesItsPaidOrder() {
        M1Card card = new M1Card("A1B2C3D4", "02", 1550);
        CardApi.Order order = CardApi.paid("410800", card.cardId(), user.phone, 2000);
        ActivityController<JzNFCReadCardActivity> read = Robolectric.buildActivity(JzNFCReadCardActivity.class).setup();
        Nfc.touch(read, card);
        JzM1CardInfoActivity info = next(read.get(), JzM1CardInfoActivity.class).get();
        assertEquals(card.cardId(), text(info, R.id.tv_card_no));
        assertEquals("15.50", text(info, R.id.tv_balance_no));
        // the server says a paid order waits for this card; confirming opens the write screen
        assertTrue(Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_ok).performClick();
        ActivityController<JzM1WriteCardActivity> write = next(info, JzM1WriteCardActivity.class);
        Nfc.touch(write, card);
        JzM1RechargeSuccActivity done = next(write.get(), JzM1RechargeSuccActivity.class).get();
        assertEquals(3550, card.balance());
        assertEquals("WRITTEN", order.status);
        assertEquals("35.50元", text(done, R.id.activity_recharge_success_cardBalance));
    }

    @Test
    public void m1TopUpOrderedAndAlipayCancelledLeavesCardAsIs() {
        M1Card card = new M1Card("A1B2C3D6", "02", 1550);
        ActivityController<JzNFCReadCardActivity> read = Robolectric.buildActivity(JzNFCReadCardActivity.class).setup();
        Nfc.touch(read, card);
        JzM1CardInfoActivity info = next(read.get(), JzM1CardInfoActivity.class).get();
        // once the server has checked the card (no paid order waits), the user asks for a top-up
        assertTrue(Wait.until(() -> info.findViewById(R.id.bt_recharge).isClickable()));
        info.findViewById(R.id.bt_recharge).performClick();
        JzM1ChongZhiActivity pay = next(info, JzM1ChongZhiActivity.class).get();
        assertEquals("15.50", text(pay, R.id.card_balance));
        pay.findViewById(R.id.recharge_money_50).performClick();
        pay.findViewById(R.id.btn_recharge).performClick();
        assertTrue(Wait.until(() -> "用户取消".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(pay).getNextStartedActivity());
        CardApi.Order order = null;
        for (CardApi.Order o : CardApi.orders.values()) if (o.cardNo.equals(card.cardId())) order = o;
        assertEquals(5000, order.fen);
        assertEquals("CREATED", order.status);
        assertEquals(1550, card.balance());

        // another amount, typed with a decimal point
        pay.findViewById(R.id.ll_chongzhi_input).performClick();
        ((EditText) pay.findViewById(R.id.et_input_money)).setText("30.0");
        ShadowToast.reset();
        Ui.resetTapGuards();
        pay.findViewById(R.id.btn_recharge).performClick();
        assertTrue(Wait.until(() -> "用户取消".equals(ShadowToast.getTextOfLatestToast())));
        boolean ordered = false;
        for (CardApi.Order o : CardApi.orders.values()) ordered |= o.cardNo.equals(card.cardId()) && o.fen == 3000;
        assertTrue(ordered);
    }

    @Test
    public void cardOfAnotherCityIsNotToppedUp() {
        CpuCard card = new CpuCard("04112233445569", true, "4540", "03100000000000000004",
                "00000000000000" + "01" + "000000000000" + "5020" + "00000000000000000000000000000000", 500);
        JzNFCCardInfoActivity info = readAndShow(card);
        info.findViewById(R.id.bt_recharge).performClick();
        assertEquals("本卡暂不支持充值业务", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog__msg)).getText().toString());
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void topUpOverThousandYuanOnTheCardIsRefused() {
        CpuCard card = jzCard("0411223344556A", "0000000000000005", 98000);
        JzNFCCardInfoActivity info = readAndShow(card);
        info.findViewById(R.id.bt_recharge).performClick();
        JzNFCChongZhiActivity pay = next(info, JzNFCChongZhiActivity.class).get();
        pay.findViewById(R.id.recharge_money_50).performClick();
        pay.findViewById(R.id.btn_recharge).performClick();
        assertEquals("为个人财产安全、账户金额不能超过一千元！", ShadowToast.getTextOfLatestToast());
        for (CardApi.Order o : CardApi.orders.values()) assertTrue(!o.cardNo.equals(card.cardAsn()));
    }

    @Test
    public void paidOrderIsNotWrittenOntoAnotherCard() {
        CpuCard card = jzCard("0411223344556B", "0000000000000006", 1000), other = jzCard("0411223344556C", "0000000000000007", 1000);
        CardApi.Order order = CardApi.paid("410800", card.cardAsn(), user.phone, 3000);
        ActivityController<JzNFCWriteCardActivity> write = openFirstPaidOrder();
        Nfc.touch(write, other);
        assertTrue(Wait.until(() -> "非相同卡片，请换卡重试".equals(text(write.get(), R.id.tv_card_prompt))));
        assertEquals(1000, other.balance);
        assertEquals("PAID", order.status);
    }
}
