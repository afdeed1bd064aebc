package com.valsarix.zkzntravelapp.pay;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valsarix.zkzntravelapp.MainActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.activitys.AliyAccountInputActivity;
import com.valsarix.zkzntravelapp.activitys.ChangeChongZhiActivity;
import com.valsarix.zkzntravelapp.activitys.ChangeDealInfoActivity;
import com.valsarix.zkzntravelapp.activitys.ChangeDealRecordActivity;
import com.valsarix.zkzntravelapp.activitys.ChangeTiXianActivity;
import com.valsarix.zkzntravelapp.activitys.ChangeTiXianSuccessActivity;
import com.valsarix.zkzntravelapp.activitys.MonthBillActivity;
import com.valsarix.zkzntravelapp.fragment.MineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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

/** The balance (零钱): its wallet screen, top-up, withdrawal to Alipay and the monthly bill. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    Server server;
    Model.User user;

    @Before
    public void setUp() {
        server = Server.start();
        Session.city("焦作市", "410800");
        user = Session.login("136" + server.model.next() + "0003");
        Ui.resetTapGuards();
    }

    @After
    public void tearDown() {
        Ui.settle();
    }

    /** A top-up of fen that the user paid in Alipay (the provider's notice reached the server). */
    void paidTopUp(long fen) {
        Ui.post(user, "410800", "user/rechargeBalance", Ui.params("money", "" + fen, "payType", 1));
        assertTrue(PayApi.paid(user));
    }

    /** 我的 → 零钱 */
    ChangeDealRecordActivity wallet() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof MineFragment) f.getView().findViewById(R.id.ll_yue).performClick();
        Intent next = Ui.next(main);
        while (!next.getComponent().getClassName().equals(ChangeDealRecordActivity.class.getName())) next = Ui.next(main);
        return Ui.start(next);
    }

    @Test
    public void theWalletShowsTheBalanceAndEachDeal() {
        paidTopUp(5000);
        Ui.post(user, "410800", "user/depositBalance", Ui.params("money", "1000", "payType", "1", "account", "13800138000", "accountName", "张三"));
        ChangeDealRecordActivity wallet = wallet();
        assertTrue(Wait.until(() -> "40.00".equals(Ui.text(wallet, R.id.totalPrice))));
        assertEquals("50.00", Ui.text(wallet, R.id.tvAddPrice));
        RecyclerView deals = wallet.findViewById(R.id.rView);
        assertTrue(Wait.until(() -> deals.getAdapter().getItemCount() == 2));
        assertEquals("- 10.00", Ui.text(Ui.row(deals, 0), R.id.tvDealPrice));
        assertEquals("+ 50.00", Ui.text(Ui.row(deals, 1), R.id.tvDealPrice));

        Ui.row(deals, 1).findViewById(R.id.ll).performClick();
        ChangeDealInfoActivity deal = Ui.start(Ui.next(wallet));
        assertEquals("零钱充值", Ui.text(deal, R.id.tvDealType));
        assertEquals("支付宝", Ui.text(deal, R.id.tvPayType));
    }

    @Test
    public void topUpTheBalanceAlipayIsCancelledSoTheBalanceStays() {
        ChangeDealRecordActivity wallet = wallet();
        Ui.click(wallet.findViewById(R.id.ll_chongzhi));
        ChangeChongZhiActivity topUp = Ui.start(Ui.next(wallet));
        Ui.click(topUp.findViewById(R.id.btnReCharge));
        assertTrue(Ui.toast("请输入充值金额"));
        Ui.click(topUp.findViewById(R.id.tvThreePrice));
        assertEquals("30", ((EditText) topUp.findViewById(R.id.editChange)).getText().toString());
        Ui.click(topUp.findViewById(R.id.btnReCharge));
        assertTrue(Ui.toast("用户取消"));
        assertEquals("3000", Ui.calls("user/rechargeBalance", user).get(0).param("money"));
        assertEquals(0, user.balanceCents);

        // only the provider's notice of a paid order raises it
        assertTrue(PayApi.paid(user));
        assertEquals(3000, user.balanceCents);
    }

    @Test
    public void withdrawTheBalanceToAnAlipayAccount() {
        paidTopUp(3000);
        ChangeDealRecordActivity wallet = wallet();
        Ui.click(wallet.findViewById(R.id.tvTiXian));
        ChangeTiXianActivity withdraw = Ui.start(Ui.next(wallet));
        assertTrue(Wait.until(() -> "30.00".equals(Ui.text(withdraw, R.id.tvAllCanTiXian))));
        EditText amount = withdraw.findViewById(R.id.editShuRuJinE);
        amount.setText("10");
        Ui.click(withdraw.findViewById(R.id.btnTiXian));
        assertTrue(Ui.toast("到账人信息不能为空"));

        Ui.click(withdraw.findViewById(R.id.tvEdit));
        Intent toAccount = Ui.next(withdraw);
        AliyAccountInputActivity account = Ui.start(toAccount);
        ((EditText) account.findViewById(R.id.edAliyAcount)).setText("13800138000");
        ((EditText) account.findViewById(R.id.edRealName)).setText("张三");
        Ui.click(account.findViewById(R.id.btnSave));
        shadowOf(withdraw).receiveResult(toAccount, 100, shadowOf(account).getResultIntent());
        assertEquals("138******000", Ui.text(withdraw, R.id.aliyAccount));

        amount.setText("40");
        Ui.click(withdraw.findViewById(R.id.btnTiXian));
        assertTrue(Ui.toast("当前输入金额不能大于可提现金额"));
        amount.setText("10");
        Ui.click(withdraw.findViewById(R.id.btnTiXian));
        ChangeTiXianSuccessActivity done = Ui.start(Ui.next(withdraw));
        assertEquals("10.0", Ui.text(done, R.id.tvJinE));
        assertEquals(2000, user.balanceCents);
        assertEquals("13800138000", Ui.calls("user/depositBalance", user).get(0).param("account"));
    }

    @Test
    public void theServerRefusesAWithdrawalTheBalanceNoLongerCovers() {
        paidTopUp(3000);
        RuntimeEnvironment.getApplication().getSharedPreferences("aliyUserInfo", Context.MODE_PRIVATE).edit()
                .putString("aliyAccount", "a@b.cn").putString("aliyUsername", "张三").commit();
        ChangeTiXianActivity withdraw = Ui.start(new Intent(RuntimeEnvironment.getApplication(), ChangeTiXianActivity.class));
        assertTrue(Wait.until(() -> "30.00".equals(Ui.text(withdraw, R.id.tvAllCanTiXian))));
        // meanwhile most of it was withdrawn from the user's other phone
        Ui.post(user, "410800", "user/depositBalance", Ui.params("money", "2500", "account", "13800138000"));
        ((EditText) withdraw.findViewById(R.id.editShuRuJinE)).setText("10");
        Ui.click(withdraw.findViewById(R.id.btnTiXian));
        assertTrue(Ui.toast("可提现余额不足"));
        assertEquals(500, user.balanceCents);
    }

    @Test
    public void theMonthlyBillListsThisMonthsPaidTopUps() {
        paidTopUp(5000);
        String card = Ui.card(user, "410800", 2000);
        Ui.post(user, "410800", "user/rechargeBalance", Ui.params("money", "9900", "payType", 1));   // never paid
        ChangeDealRecordActivity wallet = wallet();
        Ui.click(wallet.findViewById(R.id.ll_month));
        MonthBillActivity bill = Ui.start(Ui.next(wallet));
        assertTrue(Wait.until(() -> "充值金额：70.00".equals(Ui.text(bill, R.id.tv_total_money))));
        RecyclerView rows = bill.findViewById(R.id.rv);
        assertTrue(Wait.until(() -> rows.getAdapter().getItemCount() == 2));
        assertEquals("焦作公交电子卡充值", Ui.text(Ui.row(rows, 0), R.id.tv_monthbill_text));
        assertEquals("50.00", Ui.text(Ui.row(rows, 1), R.id.tv_monthbill_money));
        assertTrue(card.startsWith("DS"));
    }

    @Test
    public void aMonthlyBillPageThatFailedToLoadComesOnTheNextPull() {
        for (int i = 0; i < 11; i++) paidTopUp(1000);
        ChangeDealRecordActivity wallet = wallet();
        Ui.click(wallet.findViewById(R.id.ll_month));
        MonthBillActivity bill = Ui.start(Ui.next(wallet));
        RecyclerView rows = bill.findViewById(R.id.rv);
        assertTrue(Wait.until(() -> rows.getAdapter().getItemCount() == 10));
        SmartRefreshLayout refresh = bill.findViewById(R.id.refreshLayout);
        // the server is busy for the second page once
        Server.Endpoint bills = server.route("rechargeRecord/getMonthBilDetails", r -> Server.fail("500", "系统繁忙"));
        assertTrue(refresh.autoLoadMore());
        assertTrue(Ui.until(() -> Ui.toast("系统繁忙")));
        server.route("rechargeRecord/getMonthBilDetails", bills);
        assertTrue(Wait.until(refresh::autoLoadMore));
        assertTrue(Ui.until(() -> rows.getAdapter().getItemCount() == 11));
    }
}
