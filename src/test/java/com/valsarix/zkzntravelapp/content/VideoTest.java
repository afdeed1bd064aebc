package com.valsarix.zkzntravelapp.content;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valsarix.zkzntravelapp.MainActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.activitys.WebViewActivity;
import com.valsarix.zkzntravelapp.fragment.DiscoverFragment;
import com.valsarix.zkzntravelapp.fragment.subDiscoverFragment.VideoFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.jzvd.JzvdStd;
import standin.Server;
import standin.Session;
import standin.Ui;
import standin.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hot-video page of the Discover tab (the third-party feed, here the server stand-in). */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    Server server;

    @Before
    public void setUp() {
        server = Server.start();
        Session.login("13811110011");
        Session.city("焦作市", "410800");
        Ui.resetTapGuards();
    }

    @Test
    public void hotVideosWithoutAdsAndOpeningOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.click(main.findViewById(R.id.main_tab_discover));
        main.getSupportFragmentManager().executePendingTransactions();
        DiscoverFragment discover = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof DiscoverFragment) discover = (DiscoverFragment) f;
        View page = discover.getView();
        ((ViewPager) page.findViewById(R.id.vp)).setCurrentItem(1);
        VideoFragment[] video = new VideoFragment[1];
        DiscoverFragment d = discover;
        assertTrue(Wait.until(() -> {
            page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            page.layout(0, 0, 1080, 1920);
            for (Fragment f : d.getChildFragmentManager().getFragments()) if (f instanceof VideoFragment) video[0] = (VideoFragment) f;
            return video[0] != null && video[0].getView() != null;
        }));
        RecyclerView rv = video[0].getView().findViewById(R.id.rv);
        assertTrue(Wait.until(() -> rv.getAdapter().getItemCount() > 0));
        // 24 in the feed, every sixth an ad
        assertEquals(20, rv.getAdapter().getItemCount());
        java.util.List<Server.Req> feed = server.calls("api/v4/discovery/hot");
        assertEquals("1", feed.get(feed.size() - 1).param("start"));
        View row = Ui.row(rv, 1, 0);
        assertEquals("公交探访 第1期", ((JzvdStd) row.findViewById(R.id.videoplayer)).titleTextView.getText().toString());

        Ui.click(row);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), open.getComponent().getClassName());
        String page1 = server.url() + "/video/detail.html?vid=90001";
        assertEquals(page1, open.getStringExtra("url"));
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        assertEquals(page1, Web.loaded(web));
    }
}
