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
import com.valsarix.zkzntravelapp.activitys.CardBagsActivity;
import com.valsarix.zkzntravelapp.activitys.CardBagsDSInfoActivity;
import com.valsarix.zkzntravelapp.activitys.CardBagsInfoActivity;
import com.valsarix.zkzntravelapp.activitys.CardRidingRecordActivity;
import com.valsarix.zkzntravelapp.activitys.ChooseDSCardChongZhiActivity;
import com.valsarix.zkzntravelapp.activitys.DSCardChongZhiActivity;
import com.valsarix.zkzntravelapp.activitys.DSCardListActivity;
import com.valsarix.zkzntravelapp.activitys.DSCardRidingRecordActivity;
import com.valsarix.zkzntravelapp.activitys.DSCardServiceAddActivity;
import com.valsarix.zkzntravelapp.activitys.DSCardTuiKuanActivity;
import com.valsarix.zkzntravelapp.activitys.TransitCodeActivityCopy;
import com.valsarix.zkzntravelapp.activitys.TuiKuanRefundActivity;
import com.valsarix.zkzntravelapp.activitys.UnionCardBagsActivity;
import com.valsarix.zkzntravelapp.activitys.UnionCardInfoActivity;
import com.valsarix.zkzntravelapp.activitys.UnionCardRightActivity;
import com.valsarix.zkzntravelapp.utils.ActivityUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import standin.HomeApi;
import standin.Model;
import standin.PayApi;
import standin.Server;
import standin.Session;
import standin.Ui;
import standin.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The electronic city cards (电子卡) and the card bag (卡包), with the trade-union card. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardBagsTest {
    Server server;
    Model.User user;

    @Before
    public void setUp() {
        server = Server.start();
        Session.city("焦作市", "410800");
        user = Session.login("137" + server.model.next() + "0002");
        Ui.resetTapGuards();
    }

    @After
    public void tearDown() {
        Ui.settle();
    }

    Intent label(String label) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtils.JumpToFuncationActivity(home, label);
        return Ui.next(home);
    }

    /** On the top-up screen, picks the second of the user's two cards from the card list. */
    static void pickSecondCard(DSCardChongZhiActivity topUp) {
        Ui.click(topUp.findViewById(R.id.rlHasCard));
        Intent toChoose = Ui.next(topUp);
        ChooseDSCardChongZhiActivity choose = Ui.start(toChoose);
        ListView cards = choose.findViewById(R.id.list);
        assertTrue(Wait.until(() -> cards.getAdapter().getCount() == 2));
        shadowOf(cards).performItemClick(1);
        shadowOf(topUp).receiveResult(toChoose, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
    }

    PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void applyForTheCityCardThenRideWithIt() {
        DSCardListActivity list = Ui.start(label("电子卡办理"));
        RecyclerView rows = list.findViewById(R.id.UserRView);
        assertTrue(Wait.until(() -> rows.getAdapter().getItemCount() == 5));
        View jiaozuo = Ui.row(rows, 0);
        assertEquals("焦作公交电子卡", Ui.text(jiaozuo, R.id.dsName));
        Ui.tap(jiaozuo, "领卡");

        DSCardServiceAddActivity apply = Ui.start(Ui.next(list));
        assertEquals("焦作公交电子卡", Ui.text(apply, R.id.tvCardName));
        Ui.click(apply.findViewById(R.id.instantKaiTong));
        assertTrue(Ui.toast("请先同意协议"));
        ((CheckBox) apply.findViewById(R.id.checkbox)).setChecked(true);
        Ui.click(apply.findViewById(R.id.instantKaiTong));
        assertTrue(Wait.until(() -> popup() != null && popup().isShowing()));
        popup().getContentView().findViewById(R.id.instantRiding).performClick();

        Intent toCode = Ui.next(apply);
        assertEquals(TransitCodeActivityCopy.class.getName(), toCode.getComponent().getClassName());
        assertEquals("地市卡", toCode.getStringExtra("from"));
        String cardId = toCode.getStringExtra("cardId");
        assertEquals(cardId, apply.getSharedPreferences("QRDSCardInfo", Context.MODE_PRIVATE).getString("cardId", ""));
        assertTrue("the home tiles now know the card", HomeApi.CARDS.contains(user.loginId + "/410800"));

        DSCardListActivity again = Ui.start(label("电子卡办理"));
        RecyclerView rows2 = again.findViewById(R.id.UserRView);
        assertTrue(Wait.until(() -> rows2.getAdapter().getItemCount() == 5));
        Ui.tap(Ui.row(rows2, 0), "已领取");
        assertTrue(Ui.toast("您已领过该卡"));
    }

    @Test
    public void topUpTheCardAlipayIsCancelledAndOnlyAPaidOrderRaisesTheBalance() {
        String cardId = Ui.card(user, "410800", 0);
        CardBagsActivity bag = Ui.start(label("卡包"));
        RecyclerView ds = bag.findViewById(R.id.rvDSCard);
        assertTrue(Wait.until(() -> ds.getAdapter().getItemCount() == 1));
        assertEquals("0.00", Ui.text(Ui.row(ds, 0), R.id.tv_card_yue));
        Ui.row(ds, 0).findViewById(R.id.llDSCard).performClick();

        ActivityController<CardBagsDSInfoActivity> infoCtl = Robolectric.buildActivity(CardBagsDSInfoActivity.class, Ui.next(bag)).setup();
        CardBagsDSInfoActivity info = infoCtl.get();
        assertTrue(Wait.until(() -> "余额: 0.00".equals(Ui.text(info, R.id.tvIcCardYuE))));
        Ui.click(info.findViewById(R.id.tvIccardChongZhi));

        DSCardChongZhiActivity topUp = Ui.start(Ui.next(info));
        assertEquals("10", ((EditText) topUp.findViewById(R.id.editChange)).getText().toString());
        Ui.click(topUp.findViewById(R.id.tvTwoPrice));
        Ui.click(topUp.findViewById(R.id.btnReCharge));
        assertTrue(Ui.toast("用户取消"));
        assertEquals("2000", Ui.calls("rideCard/dsCardRecharge", user).get(0).param("money"));

        infoCtl.pause().resume();
        assertTrue(Wait.until(() -> Ui.calls("rideCard/getUserDSCardDetail", user).size() == 2));
        Ui.settle();
        assertEquals("余额: 0.00", Ui.text(info, R.id.tvIcCardYuE));
        assertTrue("the provider reports the order paid", PayApi.paid(user));
        infoCtl.pause().resume();
        assertTrue(Wait.until(() -> "余额: 20.00".equals(Ui.text(info, R.id.tvIcCardYuE))));
        assertEquals("20.00", Ui.balance(user, cardId));
    }

    @Test
    public void theRulesOfATopUp() {
        Ui.card(user, "410800", 15000);
        Ui.card(user, "411100", 0);
        DSCardChongZhiActivity topUp = Ui.start(label("电子卡充值"));
        assertTrue(Wait.until(() -> Ui.text(topUp, R.id.cardChongZhiName).equals("焦作公交电子卡（剩余:150.00元）")));
        EditText amount = topUp.findViewById(R.id.editChange);
        amount.setText(".");
        Ui.click(topUp.findViewById(R.id.btnReCharge));
        assertTrue(Ui.toast("充值金额格式不正确"));
        amount.setText("5");
        Ui.click(topUp.findViewById(R.id.btnReCharge));
        assertTrue(Ui.toast("充值金额不能小于10元"));
        amount.setText("25");
        Ui.click(topUp.findViewById(R.id.btnReCharge));
        assertTrue(Ui.toast("充值金额必须是10的整数倍"));
        amount.setText("60");
        Ui.click(topUp.findViewById(R.id.btnReCharge));
        assertTrue(Ui.toast("卡内金额不能大于200元"));
        assertTrue(Ui.calls("rideCard/dsCardRecharge", user).size() == 1);

        // another of the user's cards
        pickSecondCard(topUp);
        assertEquals("漯河公交电子卡（剩余:0.00元）", Ui.text(topUp, R.id.cardChongZhiName));
        assertEquals("10", amount.getText().toString());
    }

    @Test
    public void aFrozenCardIsNotToppedUpButAnotherPickedCardIs() {
        Ui.card(user, "410800", 1000);
        Ui.card(user, "411100", 0);
        PayApi.freeze(user, "410800");
        DSCardChongZhiActivity topUp = Ui.start(label("电子卡充值"));
        assertTrue(Wait.until(() -> Ui.text(topUp, R.id.cardChongZhiName).equals("焦作公交电子卡（冻结中）")));
        ((EditText) topUp.findViewById(R.id.editChange)).setText("20");
        Ui.click(topUp.findViewById(R.id.btnReCharge));
        assertTrue(Ui.toast("该卡暂无法充值"));
        assertEquals(1, Ui.calls("rideCard/dsCardRecharge", user).size());

        pickSecondCard(topUp);
        Ui.resetTapGuards();
        Ui.click(topUp.findViewById(R.id.btnReCharge));
        assertTrue(Wait.until(() -> Ui.calls("rideCard/dsCardRecharge", user).size() == 2));
    }

    @Test
    public void refundTheCardBalance() {
        String cardId = Ui.card(user, "410800", 3000);
        CardBagsDSInfoActivity info = Ui.start(new Intent(RuntimeEnvironment.getApplication(), CardBagsDSInfoActivity.class).putExtra("id", cardId));
        assertTrue(Wait.until(() -> "余额: 30.00".equals(Ui.text(info, R.id.tvIcCardYuE))));
        Ui.click(info.findViewById(R.id.tvIccardTuiKuan));
        DSCardTuiKuanActivity refund = Ui.start(Ui.next(info));
        assertEquals("30.00", Ui.text(refund, R.id.tvKeTuiJInE));
        Ui.click(refund.findViewById(R.id.btnTuiKuan));
        popup().getContentView().findViewById(R.id.submit).performClick();

        TuiKuanRefundActivity done = Ui.start(Ui.next(refund));
        assertEquals("30.00元", Ui.text(done, R.id.refundJInE));
        assertTrue(Ui.text(done, R.id.tvHint).startsWith("退款申请已提交"));
        assertEquals("0.00", Ui.balance(user, cardId));

        CardBagsDSInfoActivity after = Ui.start(new Intent(RuntimeEnvironment.getApplication(), CardBagsDSInfoActivity.class).putExtra("id", cardId));
        assertTrue(Wait.until(() -> "余额: 0.00".equals(Ui.text(after, R.id.tvIcCardYuE))));
        Ui.click(after.findViewById(R.id.tvIccardTuiKuan));
        assertTrue(Ui.toast("该卡余额不足，暂不支持退款"));
        Ui.click(after.findViewById(R.id.btnSaoMa));
        assertTrue(Ui.toast("该卡余额不足，请及时充值"));
    }

    @Test
    public void rideWithTheCardFromItsDetailThenSeeItsRides() {
        String cardId = Ui.card(user, "410800", 1000);
        Ui.post(user, "410800", "gongjiao/openIsRide", Ui.params());
        CardBagsDSInfoActivity info = Ui.start(new Intent(RuntimeEnvironment.getApplication(), CardBagsDSInfoActivity.class).putExtra("id", cardId));
        assertTrue(Wait.until(() -> "余额: 10.00".equals(Ui.text(info, R.id.tvIcCardYuE))));
        Ui.click(info.findViewById(R.id.btnSaoMa));
        TransitCodeActivityCopy code = Ui.start(Ui.next(info));
        assertTrue(Ui.toast("乘车码获取成功"));
        assertTrue(PayApi.scan(Ui.read((ImageView) code.findViewById(R.id.qrCode)), "L1"));

        Ui.click(info.findViewById(R.id.tvIccardRidingRecord));
        DSCardRidingRecordActivity rides = Ui.start(Ui.next(info));
        assertEquals("焦作公交电子卡乘车记录", Ui.text(rides, R.id.title_name));
        RecyclerView list = rides.findViewById(R.id.rView);
        assertTrue(Wait.until(() -> list.getAdapter().getItemCount() == 1));
        assertEquals("-1.00", Ui.text(Ui.row(list, 0), R.id.tvCost));
        assertEquals("9.00", Ui.balance(user, cardId));
    }

    @Test
    public void aMonthPassInTheCardBagOpensTheCodeAndListsItsRides() throws Exception {
        assertEquals(null, PayApi.buyPass(user, "410800", 2, 1, ""));
        CardBagsActivity bag = Ui.start(label("卡包"));
        RecyclerView zk = bag.findViewById(R.id.rvZkCard);
        assertTrue(Wait.until(() -> zk.getAdapter().getItemCount() == 1));
        assertEquals("焦作公交月卡", Ui.text(Ui.row(zk, 0), R.id.tv_card_name));
        Ui.row(zk, 0).findViewById(R.id.rl).performClick();

        CardBagsInfoActivity pass = Ui.start(Ui.next(bag));
        assertEquals("剩余60次", Ui.text(pass, R.id.tvCiShu));
        Ui.post(user, "410800", "gongjiao/openIsRide", Ui.params());
        Ui.click(pass.findViewById(R.id.btnSaoMa));
        Intent toCode = Ui.next(pass);
        assertEquals("月卡", toCode.getStringExtra("from"));
        TransitCodeActivityCopy code = Ui.start(toCode);
        assertTrue(Ui.toast("乘车码获取成功"));
        assertEquals("2", Ui.calls("gongjiao/createQrCode", user).get(0).param("rideType"));
        assertTrue(PayApi.scan(Ui.read((ImageView) code.findViewById(R.id.qrCode)), "L3"));

        Ui.click(pass.findViewById(R.id.btnRidingRecord));
        CardRidingRecordActivity rides = Ui.start(Ui.next(pass));
        RecyclerView list = rides.findViewById(R.id.rView);
        assertTrue(Wait.until(() -> list.getAdapter().getItemCount() == 1));
        assertEquals("焦作 3路", Ui.text(Ui.row(list, 0), R.id.tvRoute));
    }

    @Test
    public void theTradeUnionCardShowsTheMembersCardItsCodeAndItsRights() {
        String cardId = Ui.card(user, "410800", 500);
        Ui.card(user, "411100", 0);
        PayApi.union(user, "410800", "焦作市总工会");
        UnionCardBagsActivity unions = Ui.start(new Intent(RuntimeEnvironment.getApplication(), UnionCardBagsActivity.class));
        RecyclerView list = unions.findViewById(R.id.rvDSCard);
        assertTrue(Wait.until(() -> list.getAdapter().getItemCount() == 1));
        assertEquals("焦作市总工会", Ui.text(Ui.row(list, 0), R.id.tv_card_name));
        Ui.row(list, 0).performClick();

        UnionCardInfoActivity union = Ui.start(Ui.next(unions));
        assertEquals("5.00", Ui.text(union, R.id.tv_card_yue));
        union.findViewById(R.id.ll_saoma).performClick();
        Intent toCode = Ui.next(union);
        assertEquals(cardId, toCode.getStringExtra("cardId"));
        union.findViewById(R.id.ll_union_rule).performClick();
        UnionCardRightActivity rights = Ui.start(Ui.next(union));
        assertTrue(Wait.until(() -> Ui.text(rights, R.id.tv_right_content).contains("八折")));
    }
}
