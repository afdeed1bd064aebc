package com.valsarix.zkzntravelapp.card;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.ListView;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valsarix.zkzntravelapp.MyApp;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.bluetooth.BTOldManReaderActivity;
import com.valsarix.zkzntravelapp.bluetooth.BTPayMentActivity;
import com.valsarix.zkzntravelapp.bluetooth.BTReaderActivity;
import com.valsarix.zkzntravelapp.bluetooth.BluetoothEntryActivity;
import com.valsarix.zkzntravelapp.bluetooth.CompleteActivity;
import com.valsarix.zkzntravelapp.bluetooth.CompleteDeviceActivity;
import com.valsarix.zkzntravelapp.bluetooth.JzOldManM1DeviceRechargeSuccActivity;
import com.valsarix.zkzntravelapp.bluetooth.JzOldManScanDeviceActivity;
import com.valsarix.zkzntravelapp.bluetooth.JzScanDeviceActivity;
import com.valsarix.zkzntravelapp.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import standin.BtReader;
import standin.CardApi;
import standin.CpuCard;
import standin.M1Card;
import standin.Model;
import standin.Server;
import standin.Wait;

import static com.valsarix.zkzntravelapp.card.JzNfcTest.jzCard;
import static com.valsarix.zkzntravelapp.card.JzNfcTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.Ui.text;

/** Bluetooth reader top-up (蓝牙充值): the phone finds the booth reader, reads the card on it and writes paid orders. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BtReader.ShadowReaderSocket.class)
public class BtReaderTest {
    Model.User user;
    BluetoothDevice reader;

    @Before
    public void setUp() {
        user = JzNfcTest.start();
        reader = BtReader.reader("00:11:22:33:44:55", "ACR1255U-J1");
        // the user allowed what BluetoothEntryActivity asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_ADVERTISE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN");
    }

    @Test
    public void knownBoothReaderIsFoundAndReadsTheCard() {
        CardApi.readers.add(reader.getAddress());
        CpuCard card = jzCard("04330000000001", "0000000000000021", 1234);
        BtReader.card = card;
        BluetoothEntryActivity entry = Robolectric.buildActivity(BluetoothEntryActivity.class).setup().get();
        entry.findViewById(R.id.tv_bluetooth_recharge).performClick();
        ActivityController<JzScanDeviceActivity> scan = next(entry, JzScanDeviceActivity.class);
        BtReader.found(reader);
        BTReaderActivity bt = next(scan.get(), BTReaderActivity.class).get();
        assertTrue(Wait.until(() -> text(bt, R.id.tv_status).contains("余额：12.34元")));
        assertTrue(text(bt, R.id.tv_status).contains(card.cardAsn()));
    }

    @Test
    public void unknownReaderIsRefused() {
        BluetoothDevice other = BtReader.reader("00:11:22:33:44:66", "ACR1255U-J1");
        ActivityController<JzScanDeviceActivity> scan = Robolectric.buildActivity(JzScanDeviceActivity.class).setup();
        BtReader.found(other);
        assertTrue(Wait.until(() -> "设备不存在！".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(null, shadowOf(scan.get()).getNextStartedActivity());
    }

    @Test
    public void paidOrderIsWrittenOnTheReader() {
        CpuCard card = jzCard("04330000000002", "0000000000000022", 1200);
        BtReader.card = card;
        CardApi.Order order = CardApi.paid("410800", card.cardAsn(), user.phone, 1999);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BTReaderActivity.class)
                .putExtra("DEVICE_NAME", reader.getName()).putExtra("DEVICE_ADDRESS", reader.getAddress());
        BTReaderActivity bt = Robolectric.buildActivity(BTReaderActivity.class, start).setup().get();
        assertTrue(Wait.until(() -> text(bt, R.id.tv_status).contains("余额：12.00元")));
        bt.findViewById(R.id.btn_orders).performClick();
        Activity list = next(bt, BTPayMentActivity.class).get();
        ListView lv = list.findViewById(R.id.lv_order);
        assertTrue(Wait.until(() -> lv.getAdapter().getCount() > 0));
        shadowOf(lv).populateItems();
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        BTReaderActivity writer = next(list, BTReaderActivity.class).get();
        Activity done = next(writer, CompleteActivity.class).get();
        assertEquals(3199, card.balance);
        assertEquals("WRITTEN", order.status);
        assertEquals("31.99元", text(done, R.id.tv_balance));
    }

    @Test
    public void di200ReaderReadsTheCardOnTheRechargeScreen() {
        BluetoothDevice di200 = BtReader.reader("00:11:22:33:44:77", "DI200-0001");
        CpuCard card = jzCard("04330000000003", "0000000000000023", 2345);
        BtReader.card = card;
        ActivityController<JzScanDeviceActivity> scan = Robolectric.buildActivity(JzScanDeviceActivity.class).setup();
        BtReader.found(di200);
        assertTrue(Wait.until(() -> "23.45".equals(text(scan.get(), R.id.card_balance))));
        assertEquals(card.cardAsn(), text(scan.get(), R.id.card_no));
    }

    @Test
    public void paidOrderIsWrittenThroughTheDi200Reader() {
        BluetoothDevice di200 = BtReader.reader("00:11:22:33:44:78", "DI200-0002");
        CpuCard card = jzCard("04330000000004", "0000000000000024", 1000);
        BtReader.card = card;
        CardApi.Order order = CardApi.paid("410800", card.cardAsn(), user.phone, 5000);
        ActivityController<JzScanDeviceActivity> scan = Robolectric.buildActivity(JzScanDeviceActivity.class).setup();
        BtReader.found(di200);
        // after the read the server tells of the paid order; confirming writes it through the reader
        assertTrue(Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_ok) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_ok).performClick();
        Activity done = next(scan.get(), CompleteDeviceActivity.class).get();
        assertEquals(6000, card.balance);
        assertEquals("WRITTEN", order.status);
        assertEquals("60.0元", text(done, R.id.tv_balance));
    }

    @Test
    public void di200TopUpPaidByWeChatIsWrittenOnTheRunningScreen() throws Exception {
        BluetoothDevice di200 = BtReader.reader("00:11:22:33:44:7A", "DI200-0004");
        CpuCard card = jzCard("04330000000005", "0000000000000025", 1000);
        BtReader.card = card;
        MyApp.api = WXAPIFactory.createWXAPI(RuntimeEnvironment.getApplication(), "wx_app", true); // registered after consent
        ActivityController<JzScanDeviceActivity> scan = Robolectric.buildActivity(JzScanDeviceActivity.class).setup();
        BtReader.found(di200);
        assertTrue(Wait.until(() -> "10.00".equals(text(scan.get(), R.id.card_balance))));
        scan.get().findViewById(R.id.recharge_money_30).performClick();
        scan.get().findViewById(R.id.ll_chongzhi_weixin).performClick();
        scan.get().findViewById(R.id.tv_recharge).performClick();
        assertTrue(Wait.until(() -> "正常调起支付".equals(ShadowToast.getTextOfLatestToast())));
        CardApi.Order order = CardApi.orders.values().stream().filter(o -> o.cardNo.equals(card.cardAsn())).findFirst().get();
        assertEquals("05", order.payType);
        assertEquals(3000, order.fen);

        // the user pays in WeChat: WeChat tells the server, then answers the app's pay callback
        order.status = "PAID";
        PayResp r = new PayResp();
        r.errCode = BaseResp.ErrCode.ERR_OK;
        r.extData = "fromJZBigBoothCharge";
        Bundle b = new Bundle();
        r.toBundle(b);
        String content = "weixin://sendresp", pkg = "com.tencent.mm";
        Intent paid = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class).putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 0x27000D00).putExtra("_mmessage_appPackage", pkg)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x27000D00, pkg));
        WXPayEntryActivity wx = Robolectric.buildActivity(WXPayEntryActivity.class, paid).setup().get();
        // the system hands the started screen's intent to the running one when the manifest says so
        Intent back = shadowOf(wx).getNextStartedActivity();
        int mode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode;
        Activity shown = mode == ActivityInfo.LAUNCH_SINGLE_TASK || mode == ActivityInfo.LAUNCH_SINGLE_TOP
                ? scan.newIntent(back).get() : Robolectric.buildActivity(JzScanDeviceActivity.class, back).setup().get();
        Activity done = next(shown, CompleteDeviceActivity.class).get();
        assertEquals(4000, card.balance);
        assertEquals("WRITTEN", order.status);
        assertEquals("40.0元", text(done, R.id.tv_balance));
    }

    @Test
    public void anM1WriteTheServerRefusesIsToldAndClosesTheScreen() {
        BluetoothDevice di200 = BtReader.reader("00:11:22:33:44:7B", "DI200-0005");
        M1Card card = new M1Card("A1B2C3E8", "02", 1550);
        BtReader.card = card;
        CardApi.Order order = CardApi.paid("410800", card.cardId(), user.phone, 2000);
        ActivityController<JzScanDeviceActivity> scan = Robolectric.buildActivity(JzScanDeviceActivity.class).setup();
        BtReader.found(di200);
        assertTrue(Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_ok) != null));
        order.status = "WRITTEN"; // written meanwhile on another reader, so the server refuses the key B
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_ok).performClick();
        assertTrue(Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "订单未支付或已写卡".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString())));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(scan.get().isFinishing());
        assertEquals(1550, card.balance());
    }

    /** 蓝牙老年卡年审 with the card on the reader, which the scan then finds. */
    static ActivityController<JzOldManScanDeviceActivity> elderlyCheckThrough(BluetoothDevice reader, M1Card card) {
        BtReader.card = card;
        BluetoothEntryActivity entry = Robolectric.buildActivity(BluetoothEntryActivity.class).setup().get();
        entry.findViewById(R.id.tv_bluetooth_oldman).performClick();
        ActivityController<JzOldManScanDeviceActivity> scan = next(entry, JzOldManScanDeviceActivity.class);
        BtReader.found(reader);
        return scan;
    }

    @Test
    public void paidElderlyCheckIsWrittenThroughTheDi200Reader() {
        BluetoothDevice di200 = BtReader.reader("00:11:22:33:44:79", "DI200-0003");
        M1Card card = OldManTest.elderlyCard("C1B2C3D4");
        CardApi.Order order = CardApi.paidCheck(card.cardId(), user.phone);
        ActivityController<JzOldManScanDeviceActivity> scan = elderlyCheckThrough(di200, card);
        Activity done = next(scan.get(), JzOldManM1DeviceRechargeSuccActivity.class).get();
        assertEquals(card.cardId(), text(done, R.id.tvOldCardNo));
        assertTrue(card.block(28).startsWith("00000050"));
        assertTrue(Wait.until(() -> "WRITTEN".equals(order.status)));
    }

    @Test
    public void aFirstElderlyCheckIsWrittenThroughTheDi200Reader() {
        BluetoothDevice di200 = BtReader.reader("00:11:22:33:44:7A", "DI200-0004");
        M1Card card = new M1Card("C1B2C3D5", "01", 0); // never checked: no months on it yet
        CardApi.elderly(card.cardId(), "张三", "410802195001011234");
        CardApi.Order order = CardApi.paidCheck(card.cardId(), user.phone);
        ActivityController<JzOldManScanDeviceActivity> scan = elderlyCheckThrough(di200, card);
        next(scan.get(), JzOldManM1DeviceRechargeSuccActivity.class);
        assertEquals("00", card.block(24).substring(14, 16));
        assertTrue(Wait.until(() -> "WRITTEN".equals(order.status)));
    }

    @Test
    public void anElderlyWriteWhoseKeyRequestFailsIsToldAndClosesTheScreen() {
        BluetoothDevice di200 = BtReader.reader("00:11:22:33:44:7C", "DI200-0006");
        M1Card card = OldManTest.elderlyCard("C1B2C3D6");
        CardApi.paidCheck(card.cardId(), user.phone);
        // the network drops when the write asks for the card's keys
        Server.Endpoint[] elderly = new Server.Endpoint[1];
        elderly[0] = Server.start().route("oldagecard/readCharge", r -> {
            if ("YW051".equals(((Map<?, ?>) r.json.get("params")).get("uri"))) throw new IOException("connection reset");
            return elderly[0].answer(r);
        });
        ActivityController<JzOldManScanDeviceActivity> scan = elderlyCheckThrough(di200, card);
        boolean told = Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "网络请求异常，请稍后再试".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        Server.start().route("oldagecard/readCharge", elderly[0]);
        assertTrue(told);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(scan.get().isFinishing());
    }

    @Test
    public void paidElderlyCheckIsWrittenThroughTheAcrReader() {
        CardApi.readers.add(reader.getAddress());
        M1Card card = OldManTest.elderlyCard("C1B2C3E4");
        CardApi.Order order = CardApi.paidCheck(card.cardId(), user.phone);
        ActivityController<JzOldManScanDeviceActivity> scan = elderlyCheckThrough(reader, card);
        Activity bt = next(scan.get(), BTOldManReaderActivity.class).get();
        Activity done = next(bt, JzOldManM1DeviceRechargeSuccActivity.class).get();
        assertEquals(card.cardId(), text(done, R.id.tvOldCardNo));
        // the due card now holds this month among its new months, and sector 6 is no longer flagged
        assertTrue((card.block(28) + card.block(32) + card.block(36)).contains(new SimpleDateFormat("yyyyMM").format(new Date())));
        assertEquals("00", card.block(24).substring(14, 16));
        assertTrue(Wait.until(() -> "WRITTEN".equals(order.status)));
    }
}
