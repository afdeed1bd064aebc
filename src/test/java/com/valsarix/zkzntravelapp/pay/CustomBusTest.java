package com.valsarix.zkzntravelapp.pay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valsarix.zkzntravelapp.MyApp;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.activitys.BuyTicketActivity;
import com.valsarix.zkzntravelapp.activitys.DingZhiCodeActivity;
import com.valsarix.zkzntravelapp.activitys.TicketListActivity;
import com.valsarix.zkzntravelapp.activitys.TransitCodeActivityCopy;
import com.valsarix.zkzntravelapp.activitys.WeddingCeleOrderInfoHasPayActivity;
import com.valsarix.zkzntravelapp.activitys.ZhiFuBaoPaySuccessActivity;
import com.valsarix.zkzntravelapp.utils.SerializableMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

import standin.Model;
import standin.PaidAlipay;
import standin.PayApi;
import standin.Server;
import standin.Session;
import standin.Ui;
import standin.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Custom-bus (定制公交) ticket codes from the dzgj host, and paying a wedding-car order. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomBusTest {
    Server server;
    Model.User user;

    @Before
    public void setUp() {
        server = Server.start();
        Session.city("焦作市", "410800");
        user = Session.login("132" + server.model.next() + "0006");
        Ui.resetTapGuards();
    }

    @After
    public void tearDown() {
        Ui.settle();
    }

    /** The custom-bus pages call JumpQrCode(ticket): the code screen with flag 定制码. */
    DingZhiCodeActivity codeFor(String ticketId) {
        TransitCodeActivityCopy copy = Ui.start(new Intent(RuntimeEnvironment.getApplication(), TransitCodeActivityCopy.class)
                .putExtra("flag", "定制码").putExtra("ticketId", ticketId));
        return Ui.start(Ui.next(copy));
    }

    /** A wedding order as the trade message list hands it on: the order map under "map". */
    Bundle orderExtras(Map<String, Object> order) {
        SerializableMap data = new SerializableMap();
        data.setMap(order);
        Bundle extras = new Bundle();
        extras.putSerializable("map", data);
        return extras;
    }

    /** The wedding order's pay screen, as the trade message list opens it. */
    BuyTicketActivity payScreen(Map<String, Object> order, String id) {
        return Ui.start(new Intent(RuntimeEnvironment.getApplication(), BuyTicketActivity.class)
                .putExtras(orderExtras(order)).putExtra("id", id).putExtra("cityCode", "410800"));
    }

    @Test
    public void aCityWithoutCustomBusHasNoMoreTicketsToLoad() {
        Session.city("鹤壁市", "410600");
        TicketListActivity tickets = Ui.start(new Intent(RuntimeEnvironment.getApplication(), TicketListActivity.class));
        assertTrue(Ui.toast("当前城市暂未开通定制公交"));
        assertTrue(((SmartRefreshLayout) tickets.findViewById(R.id.refreshLayout)).autoLoadMore());
        assertTrue(Ui.toast("已经是最后一页"));
    }

    @Test
    public void showATicketsBoardingCodeThenSwitchToAnotherTicket() {
        String first = PayApi.book(user, "定制1线", "焦作站", "河南理工大学", "2026-12-20 07:30", 500);
        PayApi.book(user, "定制2线", "市政府站", "焦作东站", "2026-12-21 08:00", 800);
        DingZhiCodeActivity code = codeFor(first);
        assertTrue(Wait.until(() -> "定制1线".equals(Ui.text(code, R.id.tv_line))));
        assertEquals("5.00元", Ui.text(code, R.id.tv_price));
        assertEquals("单程票", Ui.text(code, R.id.tv_type));
        // the code's image comes with its own answer, after the ticket's texts
        assertTrue(Wait.until(() -> {
            try {
                return Ui.read((ImageView) code.findViewById(R.id.qrCode)).startsWith("ZKCX410800");
            } catch (AssertionError notYet) {
                return false;
            }
        }));

        Ui.tap(code.getWindow().getDecorView(), "选择车票");
        Intent toList = Ui.next(code);
        TicketListActivity tickets = Ui.start(toList);
        RecyclerView rows = tickets.findViewById(R.id.rv);
        assertTrue(Wait.until(() -> rows.getAdapter().getItemCount() == 2));
        assertEquals("8.00 元", Ui.text(Ui.row(rows, 1), R.id.tv_price));
        Ui.row(rows, 1).findViewById(R.id.toDingZhiCode).performClick();
        assertEquals(300, shadowOf(tickets).getResultCode());

        shadowOf(code).receiveResult(toList, 300, shadowOf(tickets).getResultIntent());
        assertTrue(Wait.until(() -> "定制2线".equals(Ui.text(code, R.id.tv_line))));
        assertEquals("市政府站", Ui.text(code, R.id.startPoint));
    }

    @Test
    public void noCodeWithoutATicketOrWhereCustomBusDoesNotRun() {
        DingZhiCodeActivity none = codeFor(null);
        assertTrue(Wait.until(() -> "暂无可用的定制车票".equals(Ui.text(none, R.id.tvGetQRCodeErr))));

        Session.city("鹤壁市", "410600");
        DingZhiCodeActivity elsewhere = codeFor(null);
        assertTrue(Wait.until(() -> elsewhere.findViewById(R.id.llAllView).getVisibility() == View.GONE));
        assertEquals("当前城市暂未开通定制公交", Ui.text(elsewhere, R.id.tvDingZhi));
    }

    @Test
    public void payAWeddingCarOrderAlipayIsCancelledWeChatNeverAnswers() {
        Map<String, Object> order = PayApi.wedding(user, "焦作站", "焦作万达广场", "2026-12-24 10:00", 3, 30000);
        BuyTicketActivity buy = payScreen(order, "M1");
        assertEquals("3人", Ui.text(buy, R.id.tvSum));
        assertEquals("￥300.00", Ui.text(buy, R.id.tvJinE));

        Ui.click(buy.findViewById(R.id.btnPay));
        assertTrue(Ui.toast("用户取消"));
        assertEquals(order.get("demandId"), Ui.calls("dzgjDemand/payWeddingOrder", user).get(0).param("demandId"));

        if (MyApp.api == null) MyApp.api = WXAPIFactory.createWXAPI(RuntimeEnvironment.getApplication(), "wx_app", true);
        Ui.click(buy.findViewById(R.id.weixinPay));
        Ui.resetTapGuards();
        Ui.click(buy.findViewById(R.id.btnPay));
        assertTrue(Ui.toast("正常调起支付"));
        assertEquals("2", Ui.calls("dzgjDemand/payWeddingOrder", user).get(1).param("payType"));
        assertTrue("the order stays on this screen, unpaid", shadowOf(buy).peekNextStartedActivity() == null);

        // paid later (the provider's notice): the trade message shows the booked order
        assertTrue(PayApi.paid(user));
        WeddingCeleOrderInfoHasPayActivity booked = Ui.start(new Intent(RuntimeEnvironment.getApplication(), WeddingCeleOrderInfoHasPayActivity.class)
                .putExtras(orderExtras(order)).putExtra("createTime", "2026-12-18 12:00:00"));
        assertEquals("预定成功", Ui.text(booked, R.id.tvPayStatus));
        assertEquals("焦作万达广场", Ui.text(booked, R.id.tvEndPoint));
        assertEquals("3", Ui.text(booked, R.id.tvTicketSum));
    }

    @Test
    @Config(shadows = PaidAlipay.class)
    public void aWeddingCarOrderPaidByAlipayOpensItsReceipt() {
        Map<String, Object> order = PayApi.wedding(user, "焦作站", "焦作万达广场", "2026-12-24 10:00", 2, 20000);
        BuyTicketActivity buy = payScreen(order, "M2");
        Ui.click(buy.findViewById(R.id.btnPay));
        Intent paid = Ui.next(buy);
        assertEquals(ZhiFuBaoPaySuccessActivity.class.getName(), paid.getComponent().getClassName());
        assertTrue(buy.isFinishing());
        ZhiFuBaoPaySuccessActivity receipt = Ui.start(paid);
        assertEquals("200.00", Ui.text(receipt, R.id.TotalPrice));
        assertEquals("200.00", Ui.text(receipt, R.id.tvJinE));
        assertEquals("支付宝", Ui.text(receipt, R.id.tvPayMethod));
        assertTrue(Ui.text(receipt, R.id.tvOrderNo).matches("Z\\d+"));
    }
}
