package com.valsarix.zkzntravelapp.card;

import android.app.Activity;
import android.widget.ListView;

import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.yw.hb.HbNFCCardInfoActivity;
import com.valsarix.zkzntravelapp.nfc.yw.hb.HbNFCPayMentActivity;
import com.valsarix.zkzntravelapp.nfc.yw.hb.HbNFCReadCardActivity;
import com.valsarix.zkzntravelapp.nfc.yw.hb.HbNFCRechargeSuccActivity;
import com.valsarix.zkzntravelapp.nfc.yw.hb.HbNFCWriteCardActivity;
import com.valsarix.zkzntravelapp.nfc.yw.lh.LhNFCCardInfoActivity;
import com.valsarix.zkzntravelapp.nfc.yw.lh.LhNFCChongZhiActivity;
import com.valsarix.zkzntravelapp.nfc.yw.lh.LhNFCPayMentActivity;
import com.valsarix.zkzntravelapp.nfc.yw.lh.LhNFCReadCardActivity;
import com.valsarix.zkzntravelapp.nfc.yw.lh.LhNFCRechargeSuccActivity;
import com.valsarix.zkzntravelapp.nfc.yw.lh.LhNFCWriteCardActivity;
import com.valsarix.zkzntravelapp.nfc.yw.smx.SmxNFCCardInfoActivity;
import com.valsarix.zkzntravelapp.nfc.yw.smx.SmxNFCPayMentActivity;
import com.valsarix.zkzntravelapp.nfc.yw.smx.SmxNFCReadCardActivity;
import com.valsarix.zkzntravelapp.nfc.yw.smx.SmxNFCRechargeSuccActivity;
import com.valsarix.zkzntravelapp.nfc.yw.smx.SmxNFCWriteCardActivity;
import com.valsarix.zkzntravelapp.nfc.yw.xc.XcNFCCardInfoActivity;
import com.valsarix.zkzntravelapp.nfc.yw.xc.XcNFCPayMentActivity;
import com.valsarix.zkzntravelapp.nfc.yw.xc.XcNFCReadCardActivity;
import com.valsarix.zkzntravelapp.nfc.yw.xc.XcNFCRechargeSuccActivity;
import com.valsarix.zkzntravelapp.nfc.yw.xc.XcNFCWriteCardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.CardApi;
import standin.CpuCard;
import standin.Model;
import standin.Nfc;
import standin.Ui;
import standin.Wait;

import static com.valsarix.zkzntravelapp.card.JzNfcTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Ui.text;

/** NFC top-up in Luohe, Hebi, Xuchang and Sanmenxia: read the card, order a top-up, write a paid order. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Nfc.ShadowCardIsoDep.class, Nfc.ShadowCardMifareClassic.class})
public class CityNfcTest {
    Model.User user;

    @Before
    public void setUp() {
        user = JzNfcTest.start();
    }

    static CpuCard card(String uid, boolean transport, String city, String serial, int balance) {
        return new CpuCard(uid, transport, city, "0310" + serial, "00000000000000000000000000000000000000000000000000000000000000", balance)
                .trade("09", 150, "20240105", "083000");
    }

    /** Reads the card (balance shown), then writes the user's paid order from the 充值补领 list onto it. */
    private Activity readThenWritePaidOrder(Class<? extends Activity> readCls, Class<? extends Activity> infoCls, Class<? extends Activity> listCls,
                                            Class<? extends Activity> writeCls, Class<? extends Activity> doneCls, String region, CpuCard card, int fen) {
        int before = card.balance;
        CardApi.Order order = CardApi.paid(region, card.cardAsn(), user.phone, fen);
        ActivityController<? extends Activity> read = Robolectric.buildActivity(readCls).setup();
        Nfc.touch(read, card);
        Activity info = next(read.get(), infoCls).get();
        assertEquals(card.cardAsn(), text(info, R.id.tv_card_no));
        assertEquals(String.format("%d.%02d", before / 100, before % 100), text(info, R.id.tv_balance_no));

        Ui.tap(read.get().getWindow().getDecorView(), "充值补领");
        Activity list = next(read.get(), listCls).get();
        ListView lv = list.findViewById(R.id.lv_order);
        assertTrue(Wait.until(() -> lv.getAdapter().getCount() > 0));
        shadowOf(lv).populateItems();
        lv.getChildAt(0).findViewById(R.id.ll_item).performClick();
        ActivityController<? extends Activity> write = next(list, writeCls);
        Nfc.touch(write, card);
        Activity done = next(write.get(), doneCls).get();
        assertEquals(before + fen, card.balance);
        assertEquals("WRITTEN", order.status);
        int after = before + fen;
        assertEquals(String.format("%d.%02d元", after / 100, after % 100), text(done, R.id.activity_recharge_success_cardBalance));
        return info;
    }

    @Test
    public void luoheReadsWritesAndUpdatesFile19() {
        CpuCard card = card("04220000000001", true, "8010", "0000000000000011", 860);
        readThenWritePaidOrder(LhNFCReadCardActivity.class, LhNFCCardInfoActivity.class, LhNFCPayMentActivity.class,
                LhNFCWriteCardActivity.class, LhNFCRechargeSuccActivity.class, "411100", card, 1050);
        // a transport card also gets its last-load record (file 19) rewritten through the server
        assertFalse(Arrays.equals(new byte[48], card.record19));
    }

    @Test
    public void hebiMohurdCardReadsAndWrites() {
        CpuCard card = card("04220000000002", false, "4970", "0000000000000012", 500);
        readThenWritePaidOrder(HbNFCReadCardActivity.class, HbNFCCardInfoActivity.class, HbNFCPayMentActivity.class,
                HbNFCWriteCardActivity.class, HbNFCRechargeSuccActivity.class, "410600", card, 1999);
    }

    @Test
    public void xuchangReadsAndWrites() {
        CpuCard card = card("04220000000003", true, "4610", "0000000000000013", 0);
        readThenWritePaidOrder(XcNFCReadCardActivity.class, XcNFCCardInfoActivity.class, XcNFCPayMentActivity.class,
                XcNFCWriteCardActivity.class, XcNFCRechargeSuccActivity.class, "411000", card, 5000);
    }

    @Test
    public void sanmenxiaReadsThroughServerStepsAndWrites() {
        CpuCard card = card("04220000000004", true, "5050", "0000000000000014", 3210);
        readThenWritePaidOrder(SmxNFCReadCardActivity.class, SmxNFCCardInfoActivity.class, SmxNFCPayMentActivity.class,
                SmxNFCWriteCardActivity.class, SmxNFCRechargeSuccActivity.class, "411200", card, 1000);
    }

    @Test
    public void luoheTopUpOrderedAndAlipayCancelled() {
        CpuCard card = card("04220000000005", true, "8010", "0000000000000015", 1000);
        ActivityController<LhNFCReadCardActivity> read = Robolectric.buildActivity(LhNFCReadCardActivity.class).setup();
        Nfc.touch(read, card);
        Activity info = next(read.get(), LhNFCCardInfoActivity.class).get();
        info.findViewById(R.id.bt_recharge).performClick();
        Activity pay = next(info, LhNFCChongZhiActivity.class).get();
        pay.findViewById(R.id.recharge_money_30).performClick();
        pay.findViewById(R.id.btn_recharge).performClick();
        assertTrue(Wait.until(() -> "用户取消".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(pay).getNextStartedActivity());
        CardApi.Order order = null;
        for (CardApi.Order o : CardApi.orders.values()) if (o.cardNo.equals(card.cardAsn())) order = o;
        assertEquals("411100", order.region);
        assertEquals(3000, order.fen);
        assertEquals("CREATED", order.status);
    }
}
