package com.valsarix.zkzntravelapp.content;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.tb.MarketCardFragment;
import com.valsarix.zkzntravelapp.tb.TaoBaoGoodsDetailActivity;
import com.valsarix.zkzntravelapp.tb.TaoBaoMarketActivity;
import com.valsarix.zkzntravelapp.utils.ActivityUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Server;
import standin.Session;
import standin.Ui;
import standin.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The goods mall (label 淘宝/商城): favourites groups, goods pages, the chosen item and its detail. */
@RunWith(RobolectricTestRunner.class)
public class MallTest {
    Server server;

    @Before
    public void setUp() {
        server = Server.start();
        Session.login("13811110031");
        Session.city("焦作市", "410800");
        Ui.resetTapGuards();
    }

    static RecyclerView goods(TaoBaoMarketActivity t) {
        View decor = t.getWindow().getDecorView();
        RecyclerView[] rv = new RecyclerView[1];
        assertTrue(Wait.until(() -> {
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
            for (Fragment f : t.getSupportFragmentManager().getFragments())
                if (f instanceof MarketCardFragment && f.getView() != null && f.isMenuVisible()) rv[0] = f.getView().findViewById(R.id.rView);
            return rv[0] != null && rv[0].getAdapter().getItemCount() > 0;
        }));
        return rv[0];
    }

    @Test
    public void groupsGoodsAndTheChosenItemsDetail() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtils.JumpToFuncationActivity(from, "淘宝");
        Intent mall = shadowOf(from).getNextStartedActivity();
        TaoBaoMarketActivity t = Robolectric.buildActivity(TaoBaoMarketActivity.class, mall).setup().get();
        RecyclerView rv = goods(t);
        TabLayout tabs = t.findViewById(R.id.tab_layout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("精选好物", tabs.getTabAt(0).getText().toString());
        assertEquals(10, rv.getAdapter().getItemCount());
        View cell = Ui.row(rv, 1, 0);
        assertEquals("精选好物 商品1", ((TextView) cell.findViewById(R.id.tv_good_title)).getText().toString());
        assertEquals("5元券", ((TextView) cell.findViewById(R.id.tv_good_coupon)).getText().toString());
        assertEquals("24.90", ((TextView) cell.findViewById(R.id.tv_good_after)).getText().toString());

        Ui.click(cell);
        Intent detail = shadowOf(t).getNextStartedActivity();
        assertEquals(TaoBaoGoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(Wait.until(() -> !server.calls("taobao/smallDetails").isEmpty()));
        Server.Req chosen = server.calls("taobao/smallDetails").get(server.calls("taobao/smallDetails").size() - 1);
        assertEquals("2001001", chosen.param("itemId"));
        assertEquals("2001", chosen.param("favoritesId"));
        assertEquals("13811110031", chosen.param("userPhone"));

        // the third-party notice shows on the first visit only
        TaoBaoGoodsDetailActivity d = Robolectric.buildActivity(TaoBaoGoodsDetailActivity.class, detail).setup().get();
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().startsWith("本服务由淘宝提供"));
        assertEquals("精选好物 商品1", ((TextView) d.findViewById(R.id.tv_goods_title)).getText().toString());
        assertEquals("¥29.90", ((TextView) d.findViewById(R.id.tv_goods_ori)).getText().toString());
        assertTrue(((TextView) d.findViewById(R.id.tv_coupon_usetime)).getText().toString().startsWith("使用期限："));
        ShadowDialog.reset();
        Robolectric.buildActivity(TaoBaoGoodsDetailActivity.class, detail).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void loadingMoreGoodsUntilTheLastPage() {
        TaoBaoMarketActivity t = Robolectric.buildActivity(TaoBaoMarketActivity.class).setup().get();
        RecyclerView rv = goods(t);
        SmartRefreshLayout refresh = (SmartRefreshLayout) ((View) rv.getParent()).findViewById(R.id.smartrefresh);
        assertTrue(refresh.autoLoadMore());
        assertTrue(Wait.until(() -> rv.getAdapter().getItemCount() == 12));
        assertTrue(Wait.until(refresh::autoLoadMore));
        assertTrue(Wait.until(() -> "暂无更多商品了...".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(12, rv.getAdapter().getItemCount());
    }
}
