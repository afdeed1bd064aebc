package com.valsarix.zkzntravelapp.content;

import android.app.Application;
import android.content.Context;
import android.widget.ListView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.valsarix.zkzntravelapp.MyApp;
import com.valsarix.zkzntravelapp.activitys.AllCityStoryActivity;
import com.valsarix.zkzntravelapp.activitys.CommentMakeActivity;
import com.valsarix.zkzntravelapp.utils.ActivityUtils;
import com.valsarix.zkzntravelapp.activitys.CommentNearByActivity;
import com.valsarix.zkzntravelapp.activitys.CommentUserCenterActivity;
import com.valsarix.zkzntravelapp.activitys.MyCollectActivity;
import org.robolectric.android.controller.ActivityController;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.google.gson.Gson;
import com.valsarix.zkzntravelapp.activitys.CommentReportActivity;
import com.valsarix.zkzntravelapp.model.FriendsCircleListBean;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import java.util.List;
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
import standin.Ui;
import standin.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The city circle: the feed in the Discover tab, likes, favourites, comments, reports, posting, user centre. */
@RunWith(RobolectricTestRunner.class)
public class CircleTest {
    Server server;
    Model.User me, friend;
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Ui.resetTapGuards();
        server = Server.start();
        me = Session.login("13811110001");
        Session.city("焦作市", "410800");
        friend = Ui.user("13911110002");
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
        return (String) Ui.post("circle/saveCircleFriends", friend, params("content", text, "imgUrl", "", "address", "焦作市·解放区", "isPublicLocation", 0)).get("result");
    }

    static RecyclerView openCircle(MainActivity main) {
        return circle(main).getView().findViewById(R.id.recycler);
    }

    static Fragment circle(MainActivity main) {
        Ui.click(main.findViewById(R.id.main_tab_discover));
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
        for (Fragment f : d.getChildFragmentManager().getFragments()) if (f instanceof CityStoryJuHeFragment) return f;
        throw new AssertionError();
    }

    @Test
    public void feedShowsPostsAndLikeAndFavouriteCount() {
        String id = friendPosts(friend, "解放路公交站换新了 " + System.nanoTime());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rv = openCircle(main);
        View row = Ui.row(rv, 1, 0);
        assertTrue(((TextView) row.findViewById(R.id.conent)).getText().toString().startsWith("解放路公交站换新了"));
        assertEquals("用户0002", ((TextView) row.findViewById(R.id.userName)).getText().toString());

        Ui.click(row.findViewById(R.id.dianzan_ll));
        assertTrue(Wait.until(() -> "1".equals(((TextView) Ui.row(rv, 1, 0).findViewById(R.id.DianZanSum)).getText().toString())));
        Ui.click(Ui.row(rv, 1, 0).findViewById(R.id.collect_ll));
        assertTrue(Wait.until(() -> "1".equals(((TextView) Ui.row(rv, 1, 0).findViewById(R.id.CollectSum)).getText().toString())));
        assertEquals(id, last("circle/thumbsUp").param("circleId"));
        assertEquals("0", last("circle/collectCircleFriends").param("isCollectType"));

        Ui.click(Ui.row(rv, 1, 0).findViewById(R.id.ll_toinfo));
        Intent info = shadowOf(main).getNextStartedActivity();
        assertEquals(CommentInfoActivity.class.getName(), info.getComponent().getClassName());
    }

    /** The intent the feed builds for a post's detail, as the server lists it now. */
    Intent detailIntent(String circleId) {
        Map<String, Object> body = params();
        Map<String, Object> page = new HashMap<>();
        page.put("pageNo", "1");
        page.put("pageSize", "50");
        body.put("page", page);
        Object bean = null;
        for (Object o : (List<?>) Ui.post("circle/getCircleFriendsList", me, body).get("result"))
            if (circleId.equals(((Map<?, ?>) o).get("id"))) bean = o;
        Bundle b = new Bundle();
        b.putSerializable("list", new Gson().fromJson(new Gson().toJson(bean), FriendsCircleListBean.ResultBean.class));
        return new Intent(app, CommentInfoActivity.class).putExtra("bundle", b);
    }

    @Test
    public void commentOnPostLikeFavouriteAndReportAComment() {
        String id = friendPosts(friend, "周末去植物园 " + System.nanoTime());
        CommentInfoActivity info = Robolectric.buildActivity(CommentInfoActivity.class, detailIntent(id)).setup().get();
        TextView sum = info.findViewById(R.id.commentSum);
        assertTrue(Wait.until(() -> "评论数  0".equals(sum.getText().toString())));

        Ui.click(info.findViewById(R.id.ecitComment));
        assertEquals(View.VISIBLE, info.findViewById(R.id.llCommentReal).getVisibility());
        ((EditText) info.findViewById(R.id.editComment)).setText("我也想去");
        Ui.click(info.findViewById(R.id.sendComment));
        assertTrue(Wait.until(() -> "评论数  1".equals(sum.getText().toString())));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, info.findViewById(R.id.llBottom).getVisibility());
        View comment = Ui.row(info.findViewById(R.id.rView), 1, 0);
        assertEquals("我也想去", ((TextView) comment.findViewById(R.id.tvComment)).getText().toString());
        assertTrue(notified());

        Ui.click(info.findViewById(R.id.ivDianZan));
        assertTrue(Wait.until(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast())));
        Ui.click(info.findViewById(R.id.ivDianZan));
        assertTrue(Wait.until(() -> "取消点赞".equals(ShadowToast.getTextOfLatestToast())));
        Ui.click(info.findViewById(R.id.ivCollect));
        assertTrue(Wait.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("1", last("circle/thumbsUp").param("thumbsType"));
        // sharing the post needs QQ, which is not on this phone: the share ends cancelled
        Ui.click(info.findViewById(R.id.ivShare));
        assertEquals("QQ", ((TextView) Ui.window(R.id.shareQQ)).getText().toString());
        Ui.click(Ui.window(R.id.shareQQ));
        assertTrue(Wait.until(() -> "取消分享".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(id, last("user/toCircleFriendsDetails").param("circleId"));

        Ui.tap(comment, "举报");
        Intent report = shadowOf(info).getNextStartedActivity();
        assertEquals(CommentReportActivity.class.getName(), report.getComponent().getClassName());
        CommentReportActivity r = Robolectric.buildActivity(CommentReportActivity.class, report).setup().get();
        ((EditText) r.findViewById(R.id.editReport)).setText("广告");
        Ui.click(r.findViewById(R.id.btnSubmit));
        assertTrue(Wait.until(r::isFinishing));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("广告", last("circle/saveCircleReport").param("reportContent"));
        assertEquals(report.getStringExtra("id"), last("circle/saveCircleReport").param("replyId"));
    }

    @Test
    public void emptyCommentAndReportAreNotSent() {
        String id = friendPosts(friend, "空评论 " + System.nanoTime());
        CommentInfoActivity info = Robolectric.buildActivity(CommentInfoActivity.class, detailIntent(id)).setup().get();
        int sent = server.calls("circle/commentOrReply").size();
        Ui.click(info.findViewById(R.id.sendComment));
        assertEquals("请先发表评论", ShadowToast.getTextOfLatestToast());

        CommentReportActivity r = Robolectric.buildActivity(CommentReportActivity.class,
                new Intent(app, CommentReportActivity.class).putExtra("id", "R1")).setup().get();
        Ui.click(r.findViewById(R.id.btnSubmit));
        assertEquals("请输入举报内容", ShadowToast.getTextOfLatestToast());
        assertFalse(r.isFinishing());
        assertEquals(sent, server.calls("circle/commentOrReply").size());
        assertTrue(server.calls("circle/saveCircleReport").stream().noneMatch(q -> q.param("replyId").equals("R1")));
    }

    @Test
    public void favouritingAPostDeletedMeanwhileIsRefused() {
        String id = friendPosts(friend, "即将删除 " + System.nanoTime());
        Intent intent = detailIntent(id);
        CommentInfoActivity info = Robolectric.buildActivity(CommentInfoActivity.class, intent).setup().get();
        Ui.post("circle/deleteCircleFriends", friend, params("circleId", id));
        Ui.click(info.findViewById(R.id.ivCollect));
        assertTrue(Wait.until(() -> "动态不存在".equals(ShadowToast.getTextOfLatestToast())));
    }

    boolean notified() {
        for (Intent i : shadowOf(app).getBroadcastIntents()) if ("com.cityfragment.notify".equals(i.getAction())) return true;
        return false;
    }

    @Test
    public void publishPostWithPhotoFromTheCircle() throws Exception {
        // a later start: MyApp has set up the SDKs, Qiniu among them
        app.getSharedPreferences("isFirst", Context.MODE_PRIVATE).edit().putBoolean("first", false).commit();
        ((MyApp) app).onCreate();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        Fragment circle = circle(main);
        Ui.click(circle.getView().findViewById(R.id.pickPicture));
        Ui.click(Ui.window(R.id.tv_pickAlum));
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());

        File photo = new File(app.getCacheDir(), "station.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        ImageItem item = new ImageItem();
        item.path = photo.getPath();
        shadowOf(main).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(Collections.singletonList(item))));
        Intent make = shadowOf(main).getNextStartedActivity();
        assertEquals(CommentMakeActivity.class.getName(), make.getComponent().getClassName());

        CommentMakeActivity m = Robolectric.buildActivity(CommentMakeActivity.class, make).setup().get();
        // the picked photo shows in the grid, with its delete badge, before the add cell
        assertEquals(View.VISIBLE, Ui.row(m.findViewById(R.id.recyclerView), 2, 0).findViewById(R.id.iv_del).getVisibility());
        String text = "新站台启用了 " + System.nanoTime();
        ((EditText) m.findViewById(R.id.editTxt)).setText(text);
        Ui.click(m.findViewById(R.id.edit_tv));
        assertTrue(Wait.until(m::isFinishing));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        Server.Req req = last("circle/saveCircleFriends");
        assertEquals(text, req.param("content"));
        assertEquals("1", req.param("isPublicLocation"));
        assertTrue(req.param("imgUrl").matches(java.util.regex.Pattern.quote(server.url() + "/qiniu/file?key=") + "\\d+\\.jpg"));
        assertTrue(notified());

        // back on the circle, the new post heads the list
        controller.pause().resume();
        RecyclerView rv = circle.getView().findViewById(R.id.recycler);
        assertTrue(Wait.until(() -> text.equals(((TextView) Ui.row(rv, 1, 0).findViewById(R.id.conent)).getText().toString())));
    }

    @Test
    public void thePlacePickerOpensBeforeAnyLocationIsKnown() {
        CommentNearByActivity n = Robolectric.buildActivity(CommentNearByActivity.class,
                new Intent(app, CommentNearByActivity.class).putExtra("titleLocation", "所在位置")).setup().get();
        assertFalse(n.isFinishing());
    }

    @Test
    public void textPostWithAPlacePickedNearby() {
        app.getSharedPreferences("SPLocation", Context.MODE_PRIVATE).edit().putString("Latitude", "35.2150").putString("Longitude", "113.2465")
                .putString("locationCity", "焦作市").commit();
        Bundle none = new Bundle();
        none.putSerializable("images", new ArrayList<ImageItem>());
        CommentMakeActivity m = Robolectric.buildActivity(CommentMakeActivity.class,
                new Intent(app, CommentMakeActivity.class).putExtra("bundle", none)).setup().get();
        Ui.click(m.findViewById(R.id.edit_tv));
        assertEquals("请输入要发布的内容", ShadowToast.getTextOfLatestToast());

        Ui.click(m.findViewById(R.id.location));
        Intent near = shadowOf(m).getNextStartedActivity();
        assertEquals("所在位置", near.getStringExtra("titleLocation"));
        CommentNearByActivity n = Robolectric.buildActivity(CommentNearByActivity.class, near).setup().get();
        ListView list = n.findViewById(R.id.resultList);
        assertTrue(Wait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2));
        assertEquals("焦作市人民政府", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.name)).getText().toString());
        list.performItemClick(null, 2, 2);
        assertTrue(n.isFinishing());
        shadowOf(m).receiveResult(near, shadowOf(n).getResultCode(), shadowOf(n).getResultIntent());
        assertTrue(Wait.until(() -> "焦作市人民政府".equals(((TextView) m.findViewById(R.id.tv_location)).getText().toString())));

        ((EditText) m.findViewById(R.id.editTxt)).setText("在市政府站等车");
        Ui.click(m.findViewById(R.id.edit_tv));
        assertTrue(Wait.until(m::isFinishing));
        Server.Req req = last("circle/saveCircleFriends");
        assertEquals("焦作市人民政府", req.param("address"));
        assertEquals("0", req.param("isPublicLocation"));
        assertEquals("", req.param("imgUrl"));
    }

    @Test
    public void userCentreListsOwnPostsAndDeletesOne() {
        Ui.post("circle/saveCircleFriends", me, params("content", "第一条", "imgUrl", "", "isPublicLocation", 1));
        String second = (String) Ui.post("circle/saveCircleFriends", me, params("content", "第二条", "imgUrl", "", "isPublicLocation", 1)).get("result");
        int before = ((Number) ((Map<?, ?>) Ui.post("circle/getPresonCircleFriendsList", me, paged(params("presonLoginId", me.loginId))).get("page")).get("total")).intValue();
        CommentUserCenterActivity c = Robolectric.buildActivity(CommentUserCenterActivity.class,
                new Intent(app, CommentUserCenterActivity.class).putExtra("loginId", me.loginId).putExtra("nickname", "我")).setup().get();
        TextView sum = c.findViewById(R.id.fabuSum);
        assertTrue(Wait.until(() -> ("动态 " + before).equals(sum.getText().toString())));
        View row = Ui.row(c.findViewById(R.id.r_view_user), 1, 0);
        assertEquals("第二条", ((TextView) row.findViewById(R.id.conent)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.del).getVisibility());

        Ui.tap(row, "删除");
        Ui.click(Ui.window(R.id.submitDel));
        assertTrue(Wait.until(() -> ("动态 " + (before - 1)).equals(sum.getText().toString())));
        assertEquals(second, last("circle/deleteCircleFriends").param("circleId"));
        assertEquals("第一条", ((TextView) Ui.row(c.findViewById(R.id.r_view_user), 1, 0).findViewById(R.id.conent)).getText().toString());
        assertTrue(notified());

        // someone else's centre offers no delete
        friendPosts(friend, "朋友的动态");
        CommentUserCenterActivity other = Robolectric.buildActivity(CommentUserCenterActivity.class,
                new Intent(app, CommentUserCenterActivity.class).putExtra("loginId", friend.loginId)).setup().get();
        View theirs = Ui.row(other.findViewById(R.id.r_view_user), 1, 0);
        assertEquals(View.GONE, theirs.findViewById(R.id.del).getVisibility());
        assertEquals("此行先锋", ((TextView) other.findViewById(R.id.ll_UserName)).getText().toString());
    }

    @Test
    public void favouritesListAndTakingOneBack() {
        String id = friendPosts(friend, "收藏这条 " + System.nanoTime());
        Ui.post("circle/collectCircleFriends", me, params("circleId", id, "isCollectType", 0));
        MyCollectActivity c = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        RecyclerView rv = c.findViewById(R.id.recyclerView);
        View row = Ui.row(rv, 1, 0);
        assertTrue(((TextView) row.findViewById(R.id.conent)).getText().toString().startsWith("收藏这条"));
        assertEquals("1", ((TextView) row.findViewById(R.id.CollectSum)).getText().toString());

        int shown = rv.getAdapter().getItemCount();
        Ui.click(row.findViewById(R.id.collect_ll));
        assertTrue(Wait.until(() -> rv.getAdapter().getItemCount() == shown - 1));
        assertEquals("成功取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals("1", last("circle/collectCircleFriends").param("isCollectType"));
        assertTrue(notified());
    }

    static Map<String, Object> paged(Map<String, Object> body) {
        Map<String, Object> page = new HashMap<>();
        page.put("pageNo", "1");
        page.put("pageSize", "10");
        body.put("page", page);
        return body;
    }

    @Test
    public void circleLabelOpensAllStoriesExceptInHebi() {
        friendPosts(friend, "全部圈子 " + System.nanoTime());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityUtils.JumpToFuncationActivity(main, "圈子");
        Intent all = shadowOf(main).getNextStartedActivity();
        assertEquals(AllCityStoryActivity.class.getName(), all.getComponent().getClassName());
        AllCityStoryActivity a = Robolectric.buildActivity(AllCityStoryActivity.class, all).setup().get();
        View row = Ui.row(a.findViewById(R.id.rv), 1, 0);
        assertTrue(((TextView) row.findViewById(R.id.conent)).getText().toString().startsWith("全部圈子"));

        Session.city("鹤壁市", "410600");
        ActivityUtils.JumpToFuncationActivity(main, "圈子");
        assertEquals("本区域暂未开通", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
