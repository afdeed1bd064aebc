package com.valsarix.zkzntravelapp.content;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valsarix.zkzntravelapp.MainActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.activitys.MyWelcomeRecordActivity;
import com.valsarix.zkzntravelapp.activitys.WelcomeHasGiftActivity;
import com.valsarix.zkzntravelapp.fragment.MineFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import standin.Model;
import standin.Server;
import standin.Session;
import standin.Ui;
import standin.Wait;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Invite-with-gift from the Mine tab, and the invite records. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest {
    Server server;

    @Before
    public void setUp() {
        server = Server.start();
        Session.city("焦作市", "410800");
        Ui.resetTapGuards();
    }

    /** A friend opens the invite link and registers with their phone. */
    static void friendRegisters(Model.User inviter, String phone) {
        Map<String, Object> form = new HashMap<>();
        form.put("inviteCode", inviter.loginId);
        form.put("phone", phone);
        assertEquals("000", Ui.post("modular/invite/register", null, form).get("code"));
    }

    @Test
    public void giftPageShowsCouponsRulesShareAndInvitedFriends() {
        Model.User me = Session.login("13811110021");
        friendRegisters(me, "13711111234");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.click(main.findViewById(R.id.main_tab_mine));
        main.getSupportFragmentManager().executePendingTransactions();
        MineFragment mine = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MineFragment) mine = (MineFragment) f;
        Ui.click(mine.getView().findViewById(R.id.ll_gift));
        Intent gift = shadowOf(main).getNextStartedActivity();
        assertEquals(WelcomeHasGiftActivity.class.getName(), gift.getComponent().getClassName());

        WelcomeHasGiftActivity g = Robolectric.buildActivity(WelcomeHasGiftActivity.class, gift).setup().get();
        TextView coupons = g.findViewById(R.id.tvQuanShu), rule = g.findViewById(R.id.tv_rule);
        assertTrue(Wait.until(() -> "2".equals(coupons.getText().toString()) && rule.getText().toString().contains("邀请")));
        assertTrue(g.findViewById(R.id.qrCode).getBackground() instanceof BitmapDrawable);
        assertEquals("19", server.calls("perCenter/getZkAgreement").get(server.calls("perCenter/getZkAgreement").size() - 1).param("type"));
        Ui.click(g.findViewById(R.id.tv_rule_new));
        assertEquals(View.VISIBLE, g.findViewById(R.id.ll_dialog_rule).getVisibility());
        Ui.click(g.findViewById(R.id.tv_rule_ok));
        assertEquals(View.GONE, g.findViewById(R.id.ll_dialog_rule).getVisibility());

        // sharing needs WeChat, which is not on this phone: the share ends cancelled
        Ui.click(g.findViewById(R.id.tvInstantWel));
        Ui.click(Ui.window(R.id.shareWeiXin));
        assertTrue(Wait.until(() -> "取消分享".equals(ShadowToast.getTextOfLatestToast())));

        Ui.click(g.findViewById(R.id.myWelcome));
        Intent records = shadowOf(g).getNextStartedActivity();
        MyWelcomeRecordActivity r = Robolectric.buildActivity(MyWelcomeRecordActivity.class, records).setup().get();
        View row = Ui.row(r.findViewById(R.id.recyclerView), 1, 0);
        assertEquals("137****1234", ((TextView) row.findViewById(R.id.tvPhone)).getText().toString());
        assertEquals(1, ((RecyclerView) r.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void noInvitesYet() {
        Session.login("13811110022");
        WelcomeHasGiftActivity g = Robolectric.buildActivity(WelcomeHasGiftActivity.class).setup().get();
        assertTrue(Wait.until(() -> "0".equals(((TextView) g.findViewById(R.id.tvQuanShu)).getText().toString())));
        MyWelcomeRecordActivity r = Robolectric.buildActivity(MyWelcomeRecordActivity.class).setup().get();
        assertTrue(Wait.until(() -> r.findViewById(R.id.llNoData).getVisibility() == View.VISIBLE));
    }
}
