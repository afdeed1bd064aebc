package com.valsarix.zkzntravelapp.card;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.ListView;

import com.valsarix.zkzntravelapp.MainActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.bluetooth.CompleteDeviceActivity;
import com.valsarix.zkzntravelapp.bluetooth.XyBTPayMentNewActivity;
import com.valsarix.zkzntravelapp.bluetooth.XyScanDeviceActivity;
import com.valsarix.zkzntravelapp.nfc.utils.Commons;
import com.valsarix.zkzntravelapp.nfc.yw.xy.XyNFCCardInfoActivity;
import com.valsarix.zkzntravelapp.nfc.yw.xy.XyNFCChongZhiActivity;
import com.valsarix.zkzntravelapp.nfc.yw.xy.XyNFCReadCardActivity;
import com.valsarix.zkzntravelapp.nfc.yw.xy.XyNFCRechargeSuccActivity;
import com.valsarix.zkzntravelapp.nfc.yw.xy.XyNFCWriteCardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BtReader;
import standin.CardApi;
import standin.CpuCard;
import standin.HomeApi;
import standin.Model;
import standin.Nfc;
import standin.PaidAlipay;
import standin.Server;
import standin.Session;
import standin.Ui;
import standin.Wait;

import static com.valsarix.zkzntravelapp.card.JzNfcTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Ui.text;

/** Xingyang (荥阳, 410182) top-up from the Bus tab's tiles: 贴卡充值 by NFC and 蓝牙充值 at the booth reader. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Nfc.ShadowCardIsoDep.class, Nfc.ShadowCardMifareClassic.class, BtReader.ShadowReaderSocket.class})
public class XingyangTest {
    Model.User user;
    MainActivity main;

    /** A real-named user holding a Xingyang card, on the Bus tab with 荥阳市 chosen. */
    @Before
    public void setUp() {
        user = JzNfcTest.start();
        user.name = "张三";
        user.idCard = "410182199001011234";
        HomeApi.CARDS.add(user.loginId + "/410182");
        Session.city("荥阳市", "410182");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_bus).performClick();
    }

    /** The order the user placed for this card, paid as Alipay's notice tells the server. */
    static CardApi.Order paid(String cardNo) {
        CardApi.Order order = null;
        for (CardApi.Order o : CardApi.orders.values()) if (o.cardNo.equals(cardNo)) order = o;
        assertEquals("410182", order.region);
        order.status = "PAID";
        return order;
    }

    @Test
    @Config(shadows = PaidAlipay.class)
    public void nfcTopUpOf20IsWrittenOntoTheCard() {
        CpuCard card = CityNfcTest.card("04550000000001", true, "5070", "0000000000000031", 1500);
        main.findViewById(R.id.tv_bus_nfccardrecharge).performClick();
        ActivityController<XyNFCReadCardActivity> read = next(main, XyNFCReadCardActivity.class);
        Nfc.touch(read, card);
        Activity info = next(read.get(), XyNFCCardInfoActivity.class).get();
        assertEquals("15.00", text(info, R.id.tv_balance_no));
        info.findViewById(R.id.bt_recharge).performClick();
        Activity pay = next(info, XyNFCChongZhiActivity.class).get();
        pay.findViewById(R.id.recharge_money_20).performClick();
        pay.findViewById(R.id.btn_recharge).performClick();
        ActivityController<XyNFCWriteCardActivity> write = next(pay, XyNFCWriteCardActivity.class);
        CardApi.Order order = paid(card.cardAsn());
        Nfc.touch(write, card);
        Activity done = next(write.get(), XyNFCRechargeSuccActivity.class).get();
        assertEquals(3500, card.balance);
        assertEquals("WRITTEN", order.status);
        assertEquals("35.00元", text(done, R.id.activity_recharge_success_cardBalance));
    }

    /** 蓝牙充值 through the reader, which the scan finds: the card's 12 yuan shows, and 20 yuan is ordered but not paid in Alipay. */
    ActivityController<XyScanDeviceActivity> orderTwentyThrough(BluetoothDevice reader, CpuCard card) {
        BtReader.card = card;
        main.findViewById(R.id.tv_bus_btcardrecharge).performClick();
        ActivityController<XyScanDeviceActivity> scan = next(main, XyScanDeviceActivity.class);
        BtReader.found(reader);
        assertTrue(Wait.until(() -> "12.0".equals(text(scan.get(), R.id.card_balance))));
        scan.get().findViewById(R.id.recharge_money_20).performClick();
        scan.get().findViewById(R.id.tv_recharge).performClick();
        assertTrue(Wait.until(() -> "用户取消".equals(ShadowToast.getTextOfLatestToast())));
        return scan;
    }

    /** 充值补领: picks the one paid order of 20 yuan to write. */
    static void writePaidOrder(XyScanDeviceActivity scan) {
        scan.findViewById(R.id.tv_buling).performClick();
        Intent toList = shadowOf(scan).peekNextStartedActivity();
        XyBTPayMentNewActivity list = next(scan, XyBTPayMentNewActivity.class).get();
        ListView lv = list.findViewById(R.id.lv_order);
        assertTrue(Wait.until(() -> lv.getAdapter().getCount() == 1));
        shadowOf(lv).populateItems();
        assertEquals("20.0元", ((android.widget.TextView) lv.getChildAt(0).findViewById(R.id.tv_payment_money)).getText().toString());
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        shadowOf(scan).receiveResult(toList, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
    }

    @Test
    public void boothTopUpIsWrittenThroughTheReader() {
        BluetoothDevice di200 = BtReader.reader("00:11:22:33:44:90", "DI200-0010");
        CpuCard card = CityNfcTest.card("04550000000002", true, "5070", "0000000000000032", 1200);
        ActivityController<XyScanDeviceActivity> scan = orderTwentyThrough(di200, card);
        CardApi.Order order = paid(card.cardAsn());

        // 充值补领: the paid order, written through the reader
        writePaidOrder(scan.get());
        Activity done = next(scan.get(), CompleteDeviceActivity.class).get();
        assertEquals(3200, card.balance);
        assertEquals("WRITTEN", order.status);
        assertEquals("32.0元", text(done, R.id.tv_balance));
    }

    @Test
    public void aReaderWriteWhoseLastStepFailsOnTheNetworkIsTold() {
        BluetoothDevice di200 = BtReader.reader("00:11:22:33:44:91", "DI200-0011");
        CpuCard card = CityNfcTest.card("04550000000003", true, "5070", "0000000000000033", 1200);
        ActivityController<XyScanDeviceActivity> scan = orderTwentyThrough(di200, card);
        paid(card.cardAsn());
        // the network drops on the write's last step
        Server server = Server.start();
        int[] writes = {0};
        Server.Endpoint[] booth = new Server.Endpoint[1];
        booth[0] = server.route("cardRecharge/XyRecharge", r -> {
            if (new String(r.body, "UTF-8").contains("writeCard") && ++writes[0] == 3) throw new java.io.IOException("connection reset");
            return booth[0].answer(r);
        });
        writePaidOrder(scan.get());
        assertTrue(Ui.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && Commons.NetError.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()))));
        server.route("cardRecharge/XyRecharge", booth[0]);
    }
}
