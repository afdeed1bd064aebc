package com.valsarix.zkzntravelapp.home;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.activitys.EditFunctionActivity;
import com.valsarix.zkzntravelapp.activitys.HomeSearchActivity;
import com.valsarix.zkzntravelapp.activitys.MonthWeekWebViewActivity;
import com.valsarix.zkzntravelapp.activitys.TransitMainActivity;
import com.valsarix.zkzntravelapp.activitys.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Server;
import standin.Session;
import standin.Ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The legacy home screens: the 公交 hub (TransitMainActivity) and the shortcut editor (EditFunctionActivity). */
@RunWith(RobolectricTestRunner.class)
public class LegacyHubTest {
    Server server;
    Application app;

    @Before
    public void setUp() {
        Ui.resetTapGuards();
        server = Server.start();
        app = RuntimeEnvironment.getApplication();
        Session.city("焦作市", "410800");
    }

    TransitMainActivity hub() {
        return Robolectric.buildActivity(TransitMainActivity.class, new Intent(app, TransitMainActivity.class).putExtra("style", "公交")).setup().get();
    }

    @Test
    public void hubShowsTheTimesCardWhereSoldAndOpensItsPage() {
        Session.login("13800000021");
        TransitMainActivity hub = hub();
        RecyclerView cards = hub.findViewById(R.id.CardRView);
        assertTrue(Ui.until(() -> cards.getAdapter().getItemCount() == 3 && cards.findViewHolderForAdapterPosition(2) != null));
        assertEquals("410800", Ui.last("user/getCityLimit").param("params"));
        cards.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ivCard).performClick();
        Intent card = shadowOf(hub).getNextStartedActivity();
        assertEquals(MonthWeekWebViewActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("次卡", card.getStringExtra("item"));

        Session.city("许昌市", "411000");
        int asked = server.calls("user/getCityLimit").size();
        TransitMainActivity xuchang = hub();
        assertTrue(Ui.until(() -> server.calls("user/getCityLimit").size() > asked));
        Ui.settle();
        assertEquals(2, ((RecyclerView) xuchang.findViewById(R.id.CardRView)).getAdapter().getItemCount());
    }

    @Test
    public void hubTilesSearchAndCustomBus() {
        Session.login("13800000022");
        TransitMainActivity hub = hub();
        Ui.tap(hub.getWindow().getDecorView(), "定制公交");
        assertTrue(Ui.until(() -> shadowOf(hub).peekNextStartedActivity() != null));
        Intent web = shadowOf(hub).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("定制公交", web.getStringExtra("item"));
        hub.findViewById(R.id.ll_search).performClick();
        assertEquals(HomeSearchActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void editorKeepsAtMostFourShortcutsAndOpensThem() {
        EditFunctionActivity edit = Robolectric.buildActivity(EditFunctionActivity.class).setup().get();
        View grid = edit.findViewById(R.id.grid_my);
        View root = edit.getWindow().getDecorView();
        for (String name : new String[]{"编辑", "公交", "路况", "导航", "上下班", "美食"}) {
            Ui.tap(root, name);
            Ui.idle();
        }
        assertEquals("只能添加四个功能", ShadowToast.getTextOfLatestToast());
        assertEquals("完成", ((TextView) edit.findViewById(R.id.edit_tv)).getText().toString());
        assertNotNull(Ui.text(grid, "上下班"));
        assertNull(Ui.text(grid, "美食"));
        edit.findViewById(R.id.edit_back).performClick();
        assertEquals("请先完成编辑", ShadowToast.getTextOfLatestToast());

        Ui.idle();
        Ui.tap(edit.findViewById(R.id.edit_journey_transit), "公交");
        Ui.idle();
        assertNull(Ui.text(grid, "公交"));
        Ui.tap(root, "完成");
        Ui.idle();
        Ui.tap(grid, "路况");
        Intent web = shadowOf(edit).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("路况", web.getStringExtra("item"));
    }
}
