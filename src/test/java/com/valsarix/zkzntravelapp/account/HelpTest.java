package com.valsarix.zkzntravelapp.account;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.activitys.AIQuestionDetailActivity;
import com.valsarix.zkzntravelapp.activitys.AIQuestionsActivity;
import com.valsarix.zkzntravelapp.activitys.AIQuestionsByLikeActivity;
import com.valsarix.zkzntravelapp.activitys.AICustomerServiceActivity;
import com.valsarix.zkzntravelapp.activitys.AdviceFBRecordInfoActivity;
import com.valsarix.zkzntravelapp.activitys.AdviceFaceBackActivity;
import com.valsarix.zkzntravelapp.activitys.AdviceFaceBackRecordActivity;
import com.valsarix.zkzntravelapp.activitys.AdviceFaceBackSuccessActivity;
import com.valsarix.zkzntravelapp.activitys.HelpAndFaceBackActivity;
import com.valsarix.zkzntravelapp.activitys.ProblemListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.AccountApi;
import standin.Model;
import standin.Server;
import standin.Session;
import standin.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** FAQ, feedback and its record, and the AI customer service's questions and answers. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {
    Server server;

    @Before
    public void setUp() {
        server = Server.start();
        Session.city("焦作市", "410800");
    }

    @Test
    public void faqCategoryListsItsQuestionsWithAnswers() {
        Session.login("13300001111");
        HelpAndFaceBackActivity help = Ui.open(HelpAndFaceBackActivity.class);
        Ui.tap(help.getWindow().getDecorView(), "充值问题");
        Intent i = Ui.next(help);
        assertEquals("1", i.getStringExtra("type"));
        ProblemListActivity list = Ui.open(ProblemListActivity.class, i);
        Ui.until(() -> Ui.shown(list).contains("充值后余额没有变化怎么办？") && Ui.shown(list).contains("充值支持哪些方式？"));
        assertFalse(Ui.shown(list).contains("退款多久到账？"));
        Ui.tap(help, R.id.tv_advicefaceback);
        assertEquals(AdviceFaceBackActivity.class.getName(), Ui.cls(Ui.next(help)));
    }

    @Test
    public void feedbackIsSubmittedAndShownInTheRecord() {
        Model.User u = Session.login("13300002222");
        AdviceFaceBackActivity a = Ui.open(AdviceFaceBackActivity.class);
        ViewGroup tags = a.findViewById(R.id.flowlayout);
        Ui.until(() -> tags.getChildCount() == 4);
        Ui.type(a, R.id.edit, "乘车码偶尔刷不出来");
        assertEquals("9", ((TextView) a.findViewById(R.id.zishu)).getText().toString());
        Ui.tap(a, R.id.submit);
        assertEquals("请选择你要反馈的意见类型", ShadowToast.getTextOfLatestToast());
        for (int k = 0; k < tags.getChildCount(); k++)
            if ("乘车码问题".contentEquals(((TextView) tags.getChildAt(k)).getText())) tags.getChildAt(k).performClick();
        Ui.tap(a, R.id.submit);
        assertEquals(AdviceFaceBackSuccessActivity.class.getName(), Ui.cls(Ui.next(a)));
        assertEquals("乘车码偶尔刷不出来", AccountApi.extra(u).feedback.get(0).get("content"));

        AdviceFaceBackRecordActivity record = Ui.open(AdviceFaceBackRecordActivity.class);
        Ui.until(() -> Ui.shown(record).contains("【乘车码问题】") && Ui.shown(record).contains("乘车码偶尔刷不出来"));
        ViewGroup rows = record.findViewById(R.id.RView);
        rows.getChildAt(0).findViewById(R.id.rlClick).performClick();
        AdviceFBRecordInfoActivity info = Ui.open(AdviceFBRecordInfoActivity.class, Ui.next(record));
        assertTrue(Ui.shown(info).contains("您的反馈已收到，我们会尽快回复"));
    }

    @Test
    public void aiServiceBrowsesSearchesAndRatesAnswers() {
        Session.login("13300004444");
        AICustomerServiceActivity ai = Ui.open(AICustomerServiceActivity.class);
        Ui.until(() -> Ui.shown(ai).contains("乘车码") && Ui.shown(ai).contains("账户"));
        assertFalse(Ui.shown(ai).contains("电子卡"));
        Ui.tap(ai, R.id.tv_ai_changequestion);
        Ui.until(() -> Ui.shown(ai).contains("电子卡如何领取？"));

        Ui.tap(ai, R.id.ll_question_search);
        assertEquals("请输入问题", ShadowToast.getTextOfLatestToast());
        Ui.type(ai, R.id.et_question, "手机号");
        Ui.tap(ai, R.id.ll_question_search);
        AIQuestionsByLikeActivity like = Ui.open(AIQuestionsByLikeActivity.class, Ui.next(ai));
        Ui.until(() -> Ui.shown(like).contains("如何更换手机号？"));

        AIQuestionsActivity type = Ui.open(AIQuestionsActivity.class, new Intent(RuntimeEnvironment.getApplication(), AIQuestionsActivity.class)
                .putExtra("id", "3").putExtra("questiontype", "账户"));
        Ui.until(() -> Ui.shown(type).contains("如何更换手机号？") && Ui.shown(type).contains("如何注销账户？"));
        ((ViewGroup) type.findViewById(R.id.rv)).getChildAt(0).performClick();
        Intent q = Ui.next(type);
        assertEquals("301", q.getStringExtra("id"));

        AIQuestionDetailActivity detail = Ui.open(AIQuestionDetailActivity.class, q);
        Ui.until(() -> Ui.shown(detail).contains("解决方法：设置-账户安全-更换手机号\n验证身份证后输入新手机号"));
        assertTrue(Ui.shown(detail).contains("如何注销账户？"));
        Ui.tap(detail, R.id.tv_question_useful);
        Ui.toast("感谢你的反馈！");
        Ui.tap(detail, R.id.tv_question_useless);
        Ui.toast("您已评价过该问题");
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_answer).getVisibility());
    }
}
