package com.valsarix.zkzntravelapp.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;

/**
 * The "承诺告知书" (commitment notice) the real-name page links to: title, notice text and a button
 * that closes it.
 */
public class GaozhishuPopup extends CenterPopupView {

    private static final String NOTICE = "为做好疫情防控工作，保障您和他人的出行安全，请您如实填报本人身份及健康相关信息。\n\n"
            + "一、本人承诺所填报的身份信息和健康信息真实、准确、完整。\n\n"
            + "二、如因隐瞒、虚报信息引起疫情传播和扩散，本人愿承担由此带来的全部法律责任。\n\n"
            + "三、所填报的信息仅用于乘车实名登记和疫情防控，不作他用。";

    public GaozhishuPopup(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        float dp = getResources().getDisplayMetrics().density;
        int pad = (int) (16 * dp);
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(pad, pad, pad, pad / 2);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(10 * dp);
        box.setBackground(bg);
        TextView title = new TextView(getContext());
        title.setText("承诺告知书");
        title.setTextSize(18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setGravity(Gravity.CENTER);
        TextView content = new TextView(getContext());
        content.setText(NOTICE);
        content.setPadding(0, pad / 2, 0, pad / 2);
        ScrollView scroll = new ScrollView(getContext());
        scroll.addView(content);
        Button ok = new Button(getContext());
        ok.setText("我知道了");
        ok.setTextColor(Color.parseColor("#01A5E7"));
        ok.setBackgroundColor(Color.TRANSPARENT);
        ok.setOnClickListener(v -> dismiss());
        box.addView(title);
        box.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        box.addView(ok);
        addView(box);
    }
}
