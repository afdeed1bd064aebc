package com.valsarix.zkzntravelapp.pay;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.activitys.ChangeDealRecordActivity;
import com.valsarix.zkzntravelapp.secondaccountactivitys.SecondAccountBackCardInfoActivity;
import com.valsarix.zkzntravelapp.secondaccountactivitys.SecondAccountChangeSuccessActivity;
import com.valsarix.zkzntravelapp.secondaccountactivitys.SecondAccountChargeActivity;
import com.valsarix.zkzntravelapp.secondaccountactivitys.SecondAccountDealInfoActivity;
import com.valsarix.zkzntravelapp.secondaccountactivitys.SecondAccountDealRecordActivity;
import com.valsarix.zkzntravelapp.secondaccountactivitys.SecondAccountInfoActivity;
import com.valsarix.zkzntravelapp.secondaccountactivitys.SecondAccountOpenActivity;
import com.valsarix.zkzntravelapp.secondaccountactivitys.SecondAccountOpenSuccessActivity;
import com.valsarix.zkzntravelapp.secondaccountactivitys.SecondAccountPwdCheckActivity;
import com.valsarix.zkzntravelapp.secondaccountactivitys.SecondAccountTianUserInfoActivity;
import com.valsarix.zkzntravelapp.secondaccountactivitys.UserJobChooseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import standin.AccountApi;
import standin.Model;
import standin.Server;
import standin.Session;
import standin.Ui;
import standin.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Class II bank account (二类户): open it with the bank's SMS code, move money in and out, close it. */
@RunWith(RobolectricTestRunner.class)
public class SecondAccountTest {
    static final String BANK_CARD = "6217000010001234567";
    Server server;
    Model.User user;

    @Before
    public void setUp() {
        server = Server.start();
        Session.city("焦作市", "410800");
        user = Session.login("135" + server.model.next() + "0004");
        Ui.resetTapGuards();
    }

    @After
    public void tearDown() {
        Ui.settle();
    }

    /** 零钱 → 二类账户 */
    SecondAccountOpenActivity entry() {
        ChangeDealRecordActivity wallet = Ui.start(new Intent(RuntimeEnvironment.getApplication(), ChangeDealRecordActivity.class));
        Ui.click(wallet.findViewById(R.id.tv_bankcard));
        return Ui.start(Ui.next(wallet));
    }

    /** An account the user opened earlier (with the bank's code), through the server as the app does. */
    void openedEarlier() {
        Ui.post(user, "410800", "account/accountOpenCard", Ui.params("bind_medium", BANK_CARD, "cert_no", "11010519491231002X",
                "cust_name", "张三", "mobile_no", "13912345678"));
        Ui.post(user, "410800", "account/CodeVerify", Ui.params("cert_no", "11010519491231002X", "sms_scode", server.model.smsCodes.get("13912345678")));
    }

    @Test
    public void openTheAccountWithTheSmsCodeTheBankSends() {
        SecondAccountOpenActivity intro = entry();
        assertTrue(Wait.until(() -> !Ui.calls("account/findUserInfo", user).isEmpty()));
        Ui.settle();
        Ui.click(intro.findViewById(R.id.btnToWriteOpenUserInfo));
        SecondAccountTianUserInfoActivity form = Ui.start(Ui.next(intro));
        ((EditText) form.findViewById(R.id.ed_name)).setText("张三");
        ((EditText) form.findViewById(R.id.ed_idcard)).setText("11010519491231002X");
        ((TextView) form.findViewById(R.id.ed_idcardvalitate_qian)).setText("2015-01-01");
        ((TextView) form.findViewById(R.id.ed_idcardvalitate_hou)).setText("2035-01-01");
        Ui.click(form.findViewById(R.id.ed_job));
        Intent toJobs = Ui.next(form);
        UserJobChooseActivity jobs = Ui.start(toJobs);
        shadowOf((ListView) jobs.findViewById(R.id.lvJob)).performItemClick(0);
        shadowOf(form).receiveResult(toJobs, shadowOf(jobs).getResultCode(), shadowOf(jobs).getResultIntent());
        ((EditText) form.findViewById(R.id.ed_cardno)).setText(BANK_CARD);
        ((EditText) form.findViewById(R.id.ed_userphone)).setText("13912345678");
        Ui.click(form.findViewById(R.id.getSms));
        assertTrue(Ui.toast("验证码获取成功"));
        String sms = server.model.smsCodes.get("13912345678");

        ((EditText) form.findViewById(R.id.ed_usersms)).setText("000000");
        ((CheckBox) form.findViewById(R.id.checkbox)).setChecked(true);
        Ui.click(form.findViewById(R.id.btnOpenAccount));
        assertTrue(Ui.toast("验证码错误"));
        Ui.resetTapGuards();
        ((EditText) form.findViewById(R.id.ed_usersms)).setText(sms);
        Ui.click(form.findViewById(R.id.btnOpenAccount));
        SecondAccountOpenSuccessActivity opened = Ui.start(Ui.next(form));
        assertEquals("4", Ui.text(opened, R.id.tvQuanSum));
        Ui.click(opened.findViewById(R.id.finish));

        SecondAccountBackCardInfoActivity account = Ui.start(Ui.next(opened));
        assertTrue(Wait.until(() -> "0.00".equals(Ui.text(account, R.id.moneyShow))));
        String number = form.getSharedPreferences("userOpenAccountInfo", Context.MODE_PRIVATE).getString("bindMediumid", "");
        assertEquals("卡号：" + number, Ui.text(account, R.id.cardNo));

        // next time the entry goes straight to the account
        assertEquals(SecondAccountBackCardInfoActivity.class.getName(), Ui.next(entry()).getComponent().getClassName());
    }

    @Test
    public void transferInAndOutAfterThePayPasswordIsChecked() {
        openedEarlier();
        AccountApi.extra(user).payPwd = "135790";
        SecondAccountOpenActivity intro = entry();
        SecondAccountBackCardInfoActivity account = Ui.start(Ui.next(intro));
        assertTrue(Wait.until(() -> "0.00".equals(Ui.text(account, R.id.moneyShow))));

        Ui.click(account.findViewById(R.id.bankcard_charge));
        SecondAccountChargeActivity in = Ui.start(Ui.next(account));
        assertEquals("621700********34567", Ui.text(in, R.id.tvCard));
        ((EditText) in.findViewById(R.id.EDzhuanRuChange)).setText("50");
        Ui.click(in.findViewById(R.id.submitZhuanRu));
        SecondAccountPwdCheckActivity pwd = Ui.start(Ui.next(in));
        ((EditText) pwd.findViewById(R.id.et_pay)).setText("123456");
        assertTrue(Ui.toast("支付密码错误"));
        ((EditText) pwd.findViewById(R.id.et_pay)).setText("135790");
        SecondAccountChangeSuccessActivity done = Ui.start(Ui.next(pwd));
        assertEquals("50元", Ui.text(done, R.id.tvJInE));
        SecondAccountBackCardInfoActivity after = Ui.start(new Intent(RuntimeEnvironment.getApplication(), SecondAccountBackCardInfoActivity.class));
        assertTrue(Wait.until(() -> "50.00".equals(Ui.text(after, R.id.moneyShow))));

        Ui.click(after.findViewById(R.id.bankcard_tixian));
        SecondAccountChargeActivity out = Ui.start(Ui.next(after));
        ((EditText) out.findViewById(R.id.EDzhuanRuChange)).setText("80");
        Ui.click(out.findViewById(R.id.submitZhuanRu));
        assertTrue(Ui.toast("当前卡可转余额不足"));
        ((EditText) out.findViewById(R.id.EDzhuanRuChange)).setText("20");
        Ui.click(out.findViewById(R.id.submitZhuanRu));
        SecondAccountPwdCheckActivity pwd2 = Ui.start(Ui.next(out));
        ((EditText) pwd2.findViewById(R.id.et_pay)).setText("135790");
        Ui.start(Ui.next(pwd2));
        Map<?, ?> balance = (Map<?, ?>) Ui.post(user, "", "account/accountQuerybalance",
                Ui.params("mediumId", after.getSharedPreferences("userOpenAccountInfo", Context.MODE_PRIVATE).getString("bindMediumid", ""))).get("result");
        assertEquals("3000", balance.get("account_balance"));

        Ui.click(after.findViewById(R.id.bankcard_dealrecord));
        SecondAccountDealRecordActivity records = Ui.start(Ui.next(after));
        RecyclerView rows = records.findViewById(R.id.rView);
        assertTrue(Wait.until(() -> rows.getAdapter().getItemCount() == 3));
        assertEquals("- 20.00 元", Ui.text(Ui.row(rows, 0), R.id.ruMoney));
        Ui.row(rows, 0).findViewById(R.id.rlClick).performClick();
        SecondAccountDealInfoActivity deal = Ui.start(Ui.next(records));
        assertEquals("转出", Ui.text(deal, R.id.tvDealType));
        assertEquals("20.00 元", Ui.text(deal, R.id.tvDealMoney));
    }

    @Test
    public void aTransferNeedsAPayPasswordAndClosingNeedsAnEmptyAccount() {
        openedEarlier();
        // the bank is busy: the balance never comes
        Server.Endpoint balance = server.route("account/accountQuerybalance", r -> Server.fail("500", "系统繁忙"));
        SecondAccountBackCardInfoActivity account = Ui.start(Ui.next(entry()));
        assertTrue(Ui.until(() -> Ui.toast("系统繁忙")));
        server.route("account/accountQuerybalance", balance);
        Ui.click(account.findViewById(R.id.bankcard_charge));
        SecondAccountChargeActivity in = Ui.start(Ui.next(account));
        Ui.click(in.findViewById(R.id.submitZhuanRu));
        assertTrue(Ui.toast("请输入正确的金额"));
        ((EditText) in.findViewById(R.id.EDzhuanRuChange)).setText("10");
        Ui.click(in.findViewById(R.id.submitZhuanRu));
        assertTrue(Ui.toast("您还未设置支付密码"));

        String medium = account.getSharedPreferences("userOpenAccountInfo", Context.MODE_PRIVATE).getString("bindMediumid", "");
        Ui.post(user, "", "account/accountRecharge", Ui.params("mediumId", medium, "money", "1000.0"));
        Ui.click(account.findViewById(R.id.bankcard_saccountinfo));
        SecondAccountInfoActivity info = Ui.start(Ui.next(account));
        assertEquals("张三", Ui.text(info, R.id.tvUserName));
        Ui.click(info.findViewById(R.id.btnXiaoKa));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.submitUnBind).performClick();
        assertTrue(Ui.toast("账户余额不为零，请先转出"));

        Ui.post(user, "", "account/accountWithdraw", Ui.params("mediumId", medium, "money", "1000.0"));
        Ui.click(info.findViewById(R.id.btnXiaoKa));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.submitUnBind).performClick();
        assertTrue(Ui.toast("销户成功"));
        assertTrue(info.isFinishing());
        assertTrue(account.isFinishing());
    }
}
