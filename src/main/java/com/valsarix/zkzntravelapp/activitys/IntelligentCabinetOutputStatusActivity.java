/*
 * Shows the details of one smart-cabinet order whose data arrives entirely as Intent string
 * extras. onCreate turns the cart JSON into a list of maps for a RecyclerView, maps the numeric
 * shipment status to a colored label, and fills the summary text views. The unmodified view fields
 * are filled by ButterKnife.bind through the companion ViewBinding, so they are usable only after
 * that call. The nested GoodsDataAdapter renders one row per cart map from its commodityPicture,
 * commodityPrice, commodityName and count keys.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.decoration.DividerItemDecoration;
import com.valsarix.zkzntravelapp.nfc.utils.CharUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 智能柜-出货状态详情
 */
public class IntelligentCabinetOutputStatusActivity extends BaseActivity {
    /**
     * Package-private so the generated binding can assign them; they stay null until
     * ButterKnife.bind runs in onCreate.
     */
    LinearLayout back;
    TextView titleName;
    RelativeLayout rlTitle;
    TextView tvOrderStatus;
    RecyclerView rvGoogslist;
    TextView tvOrderCount;
    TextView tvOrderTotalMoney;
    TextView tvOrderId;
    TextView tvOrderPaytype;
    TextView tvOrderMoney;
    TextView tvOrderTime;

    private String goodsJson;//购物车json数据
    private String orderid;//订单ID
    private String goodsMoney;//商品总金额
    private String orderTime;
    private String goodsCount;
    private String openStatus;//订单状态
    /**
     * Found again by findViewById with the same id as the bound rvGoogslist; the adapter and
     * divider are attached through this reference.
     */
    private RecyclerView rvGoodsList;
    private GoodsDataAdapter goodsDataAdapter;
    private List<Map> AllGoods = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligent_cabinet_outputstatus);
        // Must follow setContentView so the lookups find views in the inflated layout; the status
        // and summary setters below depend on it.
        ButterKnife.bind(this);

        goodsJson = getIntent().getStringExtra("goodsJson");//购物车json数据
        orderid = getIntent().getStringExtra("orderid");//订单ID
        goodsMoney = getIntent().getStringExtra("goodsMoney");
        orderTime = getIntent().getStringExtra("orderTime");
        goodsCount = getIntent().getStringExtra("goodsCount");
        openStatus = getIntent().getStringExtra("openStatus");
        Gson gson = new Gson();
        // goodsJson is expected to be JSON array text; wrapping it as the value of a key makes an
        // object that parses into a Map, e.g. [{...}] becomes {"goodsJson":[{...}]}. Gson's Map
        // parsing turns JSON numbers into Double, which is why the adapter parses prices and
        // counts as doubles.
        Map m = gson.fromJson("{\"goodsJson\":" + goodsJson + "}", Map.class);
        // If the extra is absent, the concatenation yields {"goodsJson":null}, so this list is
        // null.
        List<Map> goodsList = (List) m.get("goodsJson");
        rvGoodsList = (RecyclerView) findViewById(R.id.rv_googslist);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        rvGoodsList.setLayoutManager(mLayoutManager);
        goodsDataAdapter = new GoodsDataAdapter(this, goodsList);
        rvGoodsList.setAdapter(goodsDataAdapter);
        rvGoodsList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // Parsing as double lets both "2" and "2.0" match; a null extra throws
        // NullPointerException and non-numeric text throws NumberFormatException, while values
        // other than 0 to 3 leave the label as the layout defines it.
        if (0.0 == Double.parseDouble(openStatus)) {
            tvOrderStatus.setTextColor(Color.parseColor("#6a6a6a"));
            tvOrderStatus.setText("未出货");
        } else if (1.0 == Double.parseDouble(openStatus)) {
            tvOrderStatus.setTextColor(Color.parseColor("#1296db"));
            tvOrderStatus.setText("出货中");
        } else if (2.0 == Double.parseDouble(openStatus)) {
            tvOrderStatus.setTextColor(Color.parseColor("#00cc33"));
            tvOrderStatus.setText("出货成功");
        } else if (3.0 == Double.parseDouble(openStatus)) {
            tvOrderStatus.setTextColor(Color.parseColor("#ea3030"));
            tvOrderStatus.setText("出货失败");
        }
        // The count text is used unchanged, e.g. "3" gives 共3件.
        tvOrderCount.setText("共" + goodsCount + "件");
        tvOrderId.setText(orderid);
        // The payment type is a fixed label, not taken from the intent.
        tvOrderPaytype.setText("支付宝");
        // goodsMoney is shown here and below as received, with no unit conversion, unlike item
        // prices, which go through fen2YuanNew.
        tvOrderTotalMoney.setText("￥" + goodsMoney);
        tvOrderTime.setText(orderTime);
        tvOrderMoney.setText(goodsMoney + "元");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });
    }


    public class GoodsDataAdapter extends RecyclerView.Adapter<GoodsDataAdapter.GoodsDataViewHolder> {

        private List<Map> datas;
        private Activity mContext;

        public GoodsDataAdapter(Activity context, List<Map> datas) {
            this.datas = datas;
            mContext = context;

        }

        @Override
        public GoodsDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_order_goodsinfo_itcab, parent, false);
            return new GoodsDataViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final GoodsDataViewHolder holder, final int position) {
            holder.itemView.setTag(position);
            // Appending "" turns a missing key into the text "null", which is then passed to
            // Glide.
            String commodityPicture = datas.get(position).get("commodityPicture") + "";
            Glide.with(mContext)
                    .load(commodityPicture)

                    .into(holder.goods_img);
            // Gson delivers the price as a Double such as 150.0; intValue truncates it to 150, and
            // "150" goes to CharUtils.fen2YuanNew, whose result gets 元 appended.
            Double price = Double.parseDouble(datas.get(position).get("commodityPrice") + "");
            holder.goods_money.setText(CharUtils.fen2YuanNew(price.intValue() + "") + "元");
            holder.goods_name.setText(datas.get(position).get("commodityName") + "");
            // A count of 2.0 is shown as "2"; fractional parts are dropped.
            Double goodscount = Double.parseDouble(datas.get(position).get("count") + "");
            holder.goods_count.setText(goodscount.intValue() + "");

        }

        @Override
        public void onViewRecycled(GoodsDataViewHolder holder) {
            super.onViewRecycled(holder);
        }

        @Override
        public int getItemCount() {
            // Throws if the adapter was built with a null list.
            return datas.size();
        }

        /**
         * Caches the four child views once per inflated row so binding does not repeat
         * findViewById.
         */
        class GoodsDataViewHolder extends RecyclerView.ViewHolder {

            ImageView goods_img;
            TextView goods_money;
            TextView goods_name;
            TextView goods_count;


            public GoodsDataViewHolder(View view) {
                super(view);
                goods_img = (ImageView) view.findViewById(R.id.iv_goods_img);
                goods_money = (TextView) view.findViewById(R.id.tv_goods_money);
                goods_name = (TextView) view.findViewById(R.id.tv_goods_name);
                goods_count = (TextView) view.findViewById(R.id.tv_goods_count);

            }


        }
    }
}
