package com.valsarix.zkzntravelapp.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.activitys.OpenedLinesActivity;
import com.valsarix.zkzntravelapp.activitys.PayMethodListDSCardActivity;
import com.valsarix.zkzntravelapp.activitys.RealNameActivity;
import com.valsarix.zkzntravelapp.activitys.TransitCodeActivityCopy;
import com.valsarix.zkzntravelapp.activitys.TransitCodePayMethodListActivity;
import com.valsarix.zkzntravelapp.activitys.TransitHasOpenLineInfoActivity;
import com.valsarix.zkzntravelapp.activitys.TransitRidingInfoActivity;
import com.valsarix.zkzntravelapp.activitys.TransitRidingRecordActivity;
import com.valsarix.zkzntravelapp.utils.ActivityUtils;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import standin.Model;
import standin.PayApi;
import standin.Server;
import standin.Session;
import standin.Ui;
import standin.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ride QR code (乘车码), how it is paid, the ride bills and the opened lines. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransitCodeTest {
    Server server;
    Model.User user;

    @Before
    public void setUp() {
        server = Server.start();
        Session.city("焦作市", "410800");
        user = Session.login("139" + server.model.next() + "0001");
        Ui.resetTapGuards();
    }

    @After
    public void tearDown() {
        Ui.settle();
    }

    /** The 乘车码 tile (BusFragment, through ActivityUtils) opens the code screen. */
    TransitCodeActivityCopy open() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtils.JumpToFuncationActivity(home, "乘车码");
        return Ui.start(Ui.next(home));
    }

    /** The code screen of a user who opened the ride code earlier, showing a code. */
    TransitCodeActivityCopy opened() {
        TransitCodeActivityCopy code = open();
        assertTrue(Ui.toast("您还未开通乘车码"));
        ((CheckBox) code.findViewById(R.id.checkbox)).setChecked(true);
        Ui.click(code.findViewById(R.id.tvKaiTongCode));
        assertTrue(Wait.until(() -> code.findViewById(R.id.ll_NotKaiTong).getVisibility() == View.GONE));
        Ui.click(code.findViewById(R.id.tvShuaMaChengChe));
        return code;
    }

    @Test
    public void openTheRideCodeAgreeingToTheTermsThenShowTheCodePaidFromTheBalance() {
        user.balanceCents = 500;
        TransitCodeActivityCopy code = open();
        assertTrue(Ui.toast("您还未开通乘车码"));
        assertEquals(View.VISIBLE, code.findViewById(R.id.ll_NotKaiTong).getVisibility());

        Ui.click(code.findViewById(R.id.tvKaiTongCode));
        assertTrue(Ui.toast("请先同意公交乘车码服务条款"));
        ((CheckBox) code.findViewById(R.id.checkbox)).setChecked(true);
        Ui.click(code.findViewById(R.id.tvKaiTongCode));
        assertTrue(Wait.until(() -> code.findViewById(R.id.ll_NotKaiTong).getVisibility() == View.GONE));

        Ui.click(code.findViewById(R.id.tvShuaMaChengChe));
        assertTrue(Ui.toast("乘车码获取成功"));
        assertEquals("零钱(余额5.00元)", Ui.text(code, R.id.payMethodContent));
        assertEquals("1", Ui.calls("gongjiao/createQrCode", user).get(0).param("rideType"));
        assertTrue(Ui.read((ImageView) code.findViewById(R.id.qrCode)).startsWith("ZKCX410800"));
    }

    @Test
    public void rideWithTheCodeThenSeeTheBillAndItsDetail() {
        user.balanceCents = 500;
        TransitCodeActivityCopy code = opened();
        assertTrue(Ui.toast("乘车码获取成功"));
        String shown = Ui.read((ImageView) code.findViewById(R.id.qrCode));
        assertTrue(PayApi.scan(shown, "L3"));
        assertEquals(400, user.balanceCents);

        Ui.click(code.findViewById(R.id.ll_showPupUp));
        PopupWindow hints = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        hints.getContentView().findViewById(R.id.transitRecord).performClick();
        TransitRidingRecordActivity bills = Ui.start(Ui.next(code));
        RecyclerView list = bills.findViewById(R.id.rView);
        assertTrue(Wait.until(() -> list.getAdapter().getItemCount() == 1));
        View row = Ui.row(list, 0);
        assertEquals("焦作 3路", Ui.text(row, R.id.tvRoute));
        assertEquals("-1.00", Ui.text(row, R.id.tvCost));

        Ui.click(row.findViewById(R.id.ll_all));
        TransitRidingInfoActivity detail = Ui.start(Ui.next(bills));
        assertTrue(Wait.until(() -> "零钱".equals(Ui.text(detail, R.id.tvPayMethod))));
        assertEquals("3路", Ui.text(detail, R.id.tvRidingRoute));
        assertEquals("焦作市", Ui.text(detail, R.id.tvRidingPlace));

        // back on the code screen, which stopped refreshing while away, the used code is replaced
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(code);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(code);
        assertTrue(Wait.until(() -> !shown.equals(Ui.read((ImageView) code.findViewById(R.id.qrCode)))));
    }

    @Test
    public void chooseTheCityCardToPayThenTheCodeIsMadeForThatCard() {
        String cardId = Ui.card(user, "410800", 2000);
        TransitCodeActivityCopy code = opened();
        // no balance, one card: the card is the way to pay, but which card is not chosen yet
        assertTrue(Wait.until(() -> code.findViewById(R.id.llAllView).getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, code.findViewById(R.id.rl_notChooseDSCard).getVisibility());

        Ui.click(code.findViewById(R.id.tvToChoosePayMethod));
        Intent toList = Ui.next(code);
        TransitCodePayMethodListActivity methods = Ui.start(toList);
        ListView rows = methods.findViewById(R.id.LView);
        shadowOf(rows).performItemClick(0);
        assertTrue("the empty balance cannot pay", Ui.toast("此种方式不可用"));
        shadowOf(rows).performItemClick(1);
        Intent toCards = Ui.next(methods);
        assertEquals(PayMethodListDSCardActivity.class.getName(), toCards.getComponent().getClassName());
        assertEquals("4", Ui.calls("gongjiao/updateRideType", user).get(0).param("rideType"));

        PayMethodListDSCardActivity cards = Ui.start(toCards);
        ListView cardRows = cards.findViewById(R.id.list);
        assertTrue(Wait.until(() -> cardRows.getAdapter().getCount() == 1));
        shadowOf(cardRows).performItemClick(0);
        shadowOf(methods).receiveResult(toCards, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        Ui.click(methods.findViewById(R.id.consider));
        assertEquals(400, shadowOf(methods).getResultCode());
        assertEquals(cardId, shadowOf(methods).getResultIntent().getStringExtra("cardId"));

        shadowOf(code).receiveResult(toList, 400, shadowOf(methods).getResultIntent());
        assertTrue(Ui.toast("乘车码获取成功"));
        assertEquals("焦作公交电子卡", Ui.text(code, R.id.payMethodContent));
        assertTrue(PayApi.scan(Ui.read((ImageView) code.findViewById(R.id.qrCode)), "L16"));
        assertEquals("18.00", Ui.balance(user, cardId));
    }

    @Test
    public void fillInTheHolderIdWhenTheHealthCodeIsAbnormal() {
        user.balanceCents = 100;
        TransitCodeActivityCopy code = opened();
        assertTrue(Ui.toast("乘车码获取成功"));
        assertEquals(View.VISIBLE, code.findViewById(R.id.ll_jiankangmyichang).getVisibility());
        Ui.click(code.findViewById(R.id.bulu));
        Intent toForm = Ui.next(code);
        RealNameActivity form = Ui.start(toForm);
        ((EditText) form.findViewById(R.id.ed_name)).setText("张三");
        ((EditText) form.findViewById(R.id.ed_idcard)).setText("110105194912310021");
        Ui.click(form.findViewById(R.id.btn_commint));
        assertTrue(Ui.toast("身份证号码不合法"));
        ((EditText) form.findViewById(R.id.ed_idcard)).setText("11010519491231002X");
        Ui.click(form.findViewById(R.id.btn_commint));
        assertTrue(Ui.toast("请先勾选信息协议"));
        Ui.click(form.findViewById(R.id.iv_agree));
        Ui.click(form.findViewById(R.id.btn_commint));
        assertEquals(1200, shadowOf(form).getResultCode());

        shadowOf(code).receiveResult(toForm, 1200, shadowOf(form).getResultIntent());
        assertEquals(View.GONE, code.findViewById(R.id.ll_jiankangmyichang).getVisibility());
        assertTrue(code.getSharedPreferences("locaiton", Context.MODE_PRIVATE).getBoolean("IsRealName", false));
    }

    @Test
    public void browseTheOpenedLinesSearchOneAndSeeItsStops() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtils.JumpToFuncationActivity(home, "已开线路");
        OpenedLinesActivity lines = Ui.start(Ui.next(home));
        assertTrue(Ui.shows(lines.getWindow().getDecorView(), "焦作市公共交通有限公司"));
        assertTrue(Ui.shows(lines.getWindow().getDecorView(), "3路"));

        ((EditText) lines.findViewById(R.id.search_input)).setText("16");
        assertTrue(Wait.until(() -> Ui.find(Ui.layout(lines.getWindow().getDecorView()), "3路") == null));
        View line16 = Ui.find(lines.getWindow().getDecorView(), "16路");
        ((View) line16.getParent()).findViewById(R.id.ll).performClick();
        TransitHasOpenLineInfoActivity info = Ui.start(Ui.next(lines));
        assertTrue(Wait.until(() -> "16路".equals(Ui.text(info, R.id.tv_lineName))));
        assertEquals("3站", Ui.text(info, R.id.tv_stationsum));
        assertTrue(Ui.shows(info.getWindow().getDecorView(), "民主路口站"));
    }

    @Test
    public void theServerDecidesWhatTheCodeScreenShows() {
        // a card with nothing on it, opened from the card (from 地市卡): no code, an offer to top the card up
        String empty = Ui.card(user, "410800", 0);
        Ui.post(user, "410800", "gongjiao/openIsRide", Ui.params());
        TransitCodeActivityCopy card = Ui.start(new Intent(RuntimeEnvironment.getApplication(), TransitCodeActivityCopy.class)
                .putExtra("flag", "公交码").putExtra("from", "地市卡").putExtra("cardId", empty).putExtra("cardName", "焦作公交电子卡"));
        assertTrue(Wait.until(() -> "暂无可消费金额，无法进行刷码乘车".equals(Ui.text(card, R.id.tvCardType))));
        assertEquals("4", Ui.calls("gongjiao/updateRideType", user).get(0).param("rideType"));
        assertTrue(Ui.calls("gongjiao/createDsQrCodeString", user).isEmpty());
        Ui.click(card.findViewById(R.id.tvLingQianChange));
        assertEquals("fromGetQRCode", Ui.next(card).getStringExtra("from"));

        // a city where the ride code does not run
        Session.city("洛阳市", "410300");
        TransitCodeActivityCopy elsewhere = open();
        assertTrue(Wait.until(() -> "当前城市未开通乘车功能".equals(Ui.text(elsewhere, R.id.tvGetQRCodeErr))));
    }
}
