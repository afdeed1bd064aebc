/*
 * Shows one goods item that arrives as a JSON string in the "data" extra, the form in which the
 * list screen serializes a row. Before filling the views, it shows a notice dialog once per
 * source: each known "from" value has its own boolean in the "ThreePartExemptionSP" preferences,
 * which is set once the notice has been shown. It then shows the original and after-coupon prices,
 * the coupon amount, the title, the picture twice and the coupon period from the parsed map.
 */
package com.valsarix.zkzntravelapp.tb;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.utils.CommonUtil;
import com.valsarix.zkzntravelapp.nfc.utils.MoneyUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class TaoBaoGoodsDetailActivity extends BaseActivity {
    /**
     * Refers to this activity and is used as Glide's context.
     */
    private Context mContext = TaoBaoGoodsDetailActivity.this;
    private TextView tvGoodsOri;
    private TextView tvGoodsAfter;
    private TextView tvGoodsCoupon;
    private TextView tvGoodsCouponUseTime;
    private TextView tvGoodsTitle;
    private ImageView ivGoodsPic;
    private ImageView ivGoodsPic1;
    private TextView tvGetCoupon;
    private TextView tvGetCoupon1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tbgoods_detail);

        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The four known "from" values ("tb", "home1", "home2", "home3") each have their own flag,
        // so the notice appears once for each source; any other value, or no value, shows no
        // notice.
        SharedPreferences sp = getSharedPreferences("ThreePartExemptionSP", Context.MODE_PRIVATE);
        String from = getIntent().getStringExtra("from");
        if ("tb".equals(from)) {
            boolean taobao = sp.getBoolean("taobao", false);
            if (!taobao) {
                showAlertDialogWarn("本服务由淘宝提供。相关服务和责任将由该第三方承担。如有问题请咨询该公司客服。");
                // commit() writes the flag synchronously, so it is stored before the rest of
                // onCreate runs.
                sp.edit().putBoolean("taobao", true).commit();
            }
        } else if ("home1".equals(from)) {
            boolean shangpin1 = sp.getBoolean("shangpin1", false);
            if (!shangpin1) {
                showAlertDialogWarn("本服务由淘宝提供。相关服务和责任将由该第三方承担。如有问题请咨询该公司客服。");
                sp.edit().putBoolean("shangpin1", true).commit();
            }
        } else if ("home2".equals(from)) {
            boolean shangpin2 = sp.getBoolean("shangpin2", false);
            if (!shangpin2) {
                showAlertDialogWarn("本服务由淘宝提供。相关服务和责任将由该第三方承担。如有问题请咨询该公司客服。");
                sp.edit().putBoolean("shangpin2", true).commit();
            }
        } else if ("home3".equals(from)) {
            boolean shangpin3 = sp.getBoolean("shangpin3", false);
            if (!shangpin3) {
                showAlertDialogWarn("本服务由淘宝提供。相关服务和责任将由该第三方承担。如有问题请咨询该公司客服。");
                sp.edit().putBoolean("shangpin3", true).commit();
            }
        }

        tvGoodsOri = (TextView) findViewById(R.id.tv_goods_ori);
        tvGoodsAfter = (TextView) findViewById(R.id.tv_goods_after);
        tvGoodsCoupon = (TextView) findViewById(R.id.tv_goods_coupon);
        tvGoodsCouponUseTime = (TextView) findViewById(R.id.tv_coupon_usetime);
        tvGoodsTitle = (TextView) findViewById(R.id.tv_goods_title);
        ivGoodsPic = (ImageView) findViewById(R.id.iv_goodsdetail_pic);
        ivGoodsPic1 = (ImageView) findViewById(R.id.iv_goodsdetail_pic1);
        tvGetCoupon = (TextView) findViewById(R.id.tv_get_coupon);
        tvGetCoupon1 = (TextView) findViewById(R.id.tv_get_coupon1);

        String data = getIntent().getStringExtra("data");
        // Parsed into a plain Map; JSON numbers become Double and strings stay strings.
        final Map map = new Gson().fromJson(data, Map.class);
        tvGoodsCoupon.setText("" + map.get("coupon_amount"));
        tvGoodsOri.setText("¥" + CommonUtil.formatnum("" + map.get("zk_final_price")));
        tvGoodsOri.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //删除线
        // Same computation as the list row: zk_final_price minus coupon_amount, then formatted.
        tvGoodsAfter.setText(CommonUtil.formatnum(MoneyUtils.subtraction(String.valueOf(map.get("zk_final_price")), String.valueOf(map.get("coupon_amount")))));
        tvGoodsTitle.setText("" + map.get("title"));

        //商品图片
        if (String.valueOf(map.get("pict_url")).startsWith("http")) {
            Glide.with(mContext).load(String.valueOf(map.get("pict_url"))).into(ivGoodsPic);
            Glide.with(mContext).load(String.valueOf(map.get("pict_url"))).into(ivGoodsPic1);
        } else {
            Glide.with(mContext).load("http:" + map.get("pict_url")).into(ivGoodsPic);
            Glide.with(mContext).load("http:" + map.get("pict_url")).into(ivGoodsPic1);
        }
        //优惠券使用时间
        if (map.get("coupon_start_time") == null || TextUtils.isEmpty(String.valueOf(map.get("coupon_start_time")))) {
            tvGoodsCouponUseTime.setText("");
        } else {
            SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd");
            // Both times are parsed as milliseconds since the epoch and shown as yyyy.MM.dd,
            // joined by "-".
            String start = sf.format(new Date(Long.valueOf("" + map.get("coupon_start_time")).longValue()));
            String end = sf.format(new Date(Long.valueOf("" + map.get("coupon_end_time")).longValue()));
            tvGoodsCouponUseTime.setText("使用期限：" + start + "-" + end);
        }


        tvGetCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when coupon_share_url is empty; a missing key gives the text
                // "null", which is not empty.
                if (TextUtils.isEmpty(String.valueOf(map.get("coupon_share_url")))) {
                    return;
                }
            }
        });
        tvGetCoupon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(String.valueOf(map.get("coupon_share_url")))) {
                    return;
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
