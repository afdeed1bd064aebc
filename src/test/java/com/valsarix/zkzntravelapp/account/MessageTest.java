package com.valsarix.zkzntravelapp.account;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.activitys.BuyTicketActivity;
import com.valsarix.zkzntravelapp.activitys.MessageCenterActivity;
import com.valsarix.zkzntravelapp.activitys.MessageListActivity;
import com.valsarix.zkzntravelapp.activitys.MessageTypeActivity;
import com.valsarix.zkzntravelapp.activitys.SystemMessageListActivity;
import com.valsarix.zkzntravelapp.utils.SerializableMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import standin.AccountApi;
import standin.Model;
import standin.PayApi;
import standin.Server;
import standin.Session;
import standin.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The message centre, the lists by kind, and the system message list. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    Server server;

    @Before
    public void setUp() {
        server = Server.start();
        Session.city("焦作市", "410800");
    }

    @Test
    public void messageCentreListsTheUsersNoticesAndOpensTheSystemList() {
        Model.User u = Session.login("13500001111");
        AccountApi.notify(u, "支付密码设置成功", "您的支付密码已设置");
        AccountApi.notify(u, "实名认证成功", "您已完成实名认证");
        AccountApi.notify(Session.login("13500009999"), "别人的通知", "不应出现");
        Session.login("13500001111");
        MessageCenterActivity centre = Ui.open(MessageCenterActivity.class);
        Ui.until(() -> Ui.shown(centre).contains("实名认证成功"));
        String shown = Ui.shown(centre);
        assertTrue(shown.contains("您的支付密码已设置"));
        assertFalse(shown.contains("别人的通知"));
        assertEquals(View.GONE, centre.findViewById(R.id.llNoData).getVisibility());

        Ui.tap(centre, R.id.tv_system_message);
        Intent list = Ui.next(centre);
        assertEquals(MessageListActivity.class.getName(), Ui.cls(list));
        MessageListActivity system = Ui.open(MessageListActivity.class, list);
        Ui.until(() -> Ui.shown(system).contains("支付密码设置成功"));
        assertTrue(Ui.shown(system).contains("系统消息"));
        java.util.List<Server.Req> calls = server.calls("rideCard/getTypeMsgList");
        assertEquals("2", calls.get(calls.size() - 1).param("type"));
    }

    @Test
    public void systemMessagesOpenFromTheMessageTypesScreen() {
        Model.User u = Session.login("13500002222");
        AccountApi.notify(u, "手机号更换成功", "您的账号已绑定新手机号");
        MessageTypeActivity types = Ui.open(MessageTypeActivity.class);
        Ui.tap(types, R.id.ll_system);
        Intent i = Ui.next(types);
        assertEquals(1, i.getIntExtra("messageType", 0));
        // on a slow network the user pulls for more before the first page has come
        Server.Endpoint[] messages = new Server.Endpoint[1];
        messages[0] = server.route("user/getMessageList", r -> {
            Thread.sleep(1500);
            return messages[0].answer(r);
        });
        SystemMessageListActivity list = Ui.open(SystemMessageListActivity.class, i);
        assertTrue(((SmartRefreshLayout) list.findViewById(R.id.refreshlayout)).autoLoadMore());
        Ui.until(() -> Ui.shown(list).contains("手机号更换成功") && Ui.shown(list).contains("您的账号已绑定新手机号"));
        server.route("user/getMessageList", messages[0]);

        Ui.tap(types, R.id.ll_message_deal);
        SystemMessageListActivity deals = Ui.open(SystemMessageListActivity.class, Ui.next(types));
        Ui.toast("无数据");
        assertEquals(View.VISIBLE, deals.findViewById(R.id.llNoData).getVisibility());

        // a wedding-car order waits for payment: a finger on its trade message's label opens the order
        Map<String, Object> order = PayApi.wedding(u, "焦作站", "焦作万达广场", "2026-12-24 10:00", 3, 30000);
        Map<String, Object> m = new HashMap<>();
        m.put("id", "M" + server.model.next());
        m.put("typeMsg", "2");
        m.put("messageType", 2);
        m.put("clickType", 2);
        m.put("titleMsg", "婚庆用车待支付");
        m.put("contentMsg", "焦作站 → 焦作万达广场");
        m.put("timeMsg", "2026-12-18 12:00:00");
        m.put("cityCode", "410800");
        m.put("weddingData", order);
        AccountApi.extra(u).messages.add(0, m);
        Ui.tap(types, R.id.ll_message_deal);
        SystemMessageListActivity trade = Ui.open(SystemMessageListActivity.class, Ui.next(types));
        Ui.until(() -> Ui.shown(trade).contains("前往支付"));
        View label = ((ListView) trade.findViewById(R.id.recycler_messagelist)).getChildAt(0).findViewById(R.id.tvClickType);
        int[] at = new int[2];
        label.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            trade.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + 10, at[1] + label.getHeight() / 2f, 0));
        Intent buy = Ui.next(trade);
        assertEquals(BuyTicketActivity.class.getName(), Ui.cls(buy));
        assertEquals(order.get("demandId"), ((SerializableMap) buy.getExtras().get("map")).getMap().get("demandId"));
    }
}
