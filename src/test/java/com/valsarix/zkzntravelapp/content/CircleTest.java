package com.valsarix.zkzntravelapp.content;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valsarix.zkzntravelapp.MainActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.activitys.CommentInfoActivity;
import com.valsarix.zkzntravelapp.fragment.DiscoverFragment;
import com.valsarix.zkzntravelapp.fragment.subDiscoverFragment.CityStoryJuHeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import standin.Model;
import standin.Server;
import standin.Session;
import standin.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A18 city circle: the feed in the Discover tab, likes, favourites, comments, reports, posting, user centre. */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {
    Server server;
    Model.User me, friend;

    @Before
    public void setUp() {
        server = Server.start();
        me = Session.login("13800000001");
        Session.city("焦作市", "410800");
        friend = Outside.user("13900000002");
    }

    Server.Req last(String path) {
        java.util.List<Server.Req> calls = server.calls(path);
        return calls.get(calls.size() - 1);
    }

    static Map<String, Object> params(Object... kv) {
        Map<String, Object> p = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) p.put((String) kv[i], kv[i + 1]);
        Map<String, Object> body = new HashMap<>();
        body.put("params", p);
        return body;
    }

    /** The friend publishes a text post; returns its id. */
    static String friendPosts(Model.User friend, String text) {
        return (String) Outside.post("circle/saveCircleFriends", friend, params("content", text, "imgUrl", "", "address", "焦作市·解放区", "isPublicLocation", 0)).get("result");
    }

    static RecyclerView openCircle(MainActivity main) {
        main.findViewById(R.id.main_tab_discover).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        DiscoverFragment discover = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof DiscoverFragment) discover = (DiscoverFragment) f;
        DiscoverFragment d = discover;
        assertTrue(Wait.until(() -> {
            d.getView().measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            d.getView().layout(0, 0, 1080, 1920);
            for (Fragment f : d.getChildFragmentManager().getFragments()) if (f instanceof CityStoryJuHeFragment && f.getView() != null) return true;
            return false;
        }));
        for (Fragment f : d.getChildFragmentManager().getFragments())
            if (f instanceof CityStoryJuHeFragment) return f.getView().findViewById(R.id.recycler);
        throw new AssertionError();
    }

    @Test
    public void feedShowsPostsAndLikeAndFavouriteCount() {
        String id = friendPosts(friend, "解放路公交站换新了 " + System.nanoTime());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rv = openCircle(main);
        View row = Outside.row(rv, 1, 0);
        assertTrue(((TextView) row.findViewById(R.id.conent)).getText().toString().startsWith("解放路公交站换新了"));
        assertEquals("用户0002", ((TextView) row.findViewById(R.id.userName)).getText().toString());

        row.findViewById(R.id.dianzan_ll).performClick();
        assertTrue(Wait.until(() -> "1".equals(((TextView) Outside.row(rv, 1, 0).findViewById(R.id.DianZanSum)).getText().toString())));
        Outside.row(rv, 1, 0).findViewById(R.id.collect_ll).performClick();
        assertTrue(Wait.until(() -> "1".equals(((TextView) Outside.row(rv, 1, 0).findViewById(R.id.CollectSum)).getText().toString())));
        assertEquals(id, last("circle/thumbsUp").param("circleId"));
        assertEquals("0", last("circle/collectCircleFriends").param("isCollectType"));

        Outside.row(rv, 1, 0).findViewById(R.id.ll_toinfo).performClick();
        Intent info = shadowOf(main).getNextStartedActivity();
        assertEquals(CommentInfoActivity.class.getName(), info.getComponent().getClassName());
    }
}
