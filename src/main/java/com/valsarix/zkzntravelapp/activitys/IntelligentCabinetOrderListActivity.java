/*
 * Shows the transaction-record screen. It sets the title, lays out a RecyclerView over AllGoods,
 * and sends a JSON POST with the qrcode field and the session headers from BaseActivity. A
 * successful response posts GetGoods to mHandler; a failed one shows Commons.NetError in a toast.
 * The adapter binds each map in AllGoods to the same row layout the home screen uses, loading
 * cardImg into the first three image slots. The two payment-type rows and the pay button all send
 * their clicks to this activity's onClick.
 */
package com.valsarix.zkzntravelapp.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.utils.Commons;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 交易记录
 */

public class IntelligentCabinetOrderListActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Message code that onSuccess sends to mHandler once the request succeeds.
     */
    public static final int GetGoods = 1010;
    private TextView titleName;
    private String qrcode;
    private RecyclerView rvGoodsList;
    private GoodsDataAdapter goodsDataAdapter;
    /**
     * The same instance is given to the adapter, so any update must change this list in place and
     * then notify the adapter.
     */
    private List<Map> AllGoods = new ArrayList<>();
    /**
     * Selected payment type, defaulting to 1. The click handler never changes it.
     */
    private int payType = 1;
    private TextView itCabAliChecked;
    private TextView itCabWechatChecked;
    private TextView goodsTotal;
    /*****阿里支付*****/
    private String orderString;
    public static final int SDK_PAY_FLAG = 10100;
    /*****微信支付*****/
    private String timestamp ;
    private String sign ;
    private String orderId;
    private String partnerid;
    private String prepayid;
    private String appid;
    private String noncestr;
    private String Package;
    public static final int GET_ORDER_INFO = 10101;
    public static final int Get_WECHAT_INFO = 10111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligent_cabinet_orderlist);
        titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText("交易记录");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rvGoodsList = (RecyclerView) findViewById(R.id.rv_googslist);
        getOrderList();
        LinearLayoutManager layoutManagers = new LinearLayoutManager(this);
        rvGoodsList.setLayoutManager(layoutManagers);
        // The adapter reads AllGoods directly, and getItemCount returns its size, so the list
        // starts empty until entries are added to it.
        goodsDataAdapter = new GoodsDataAdapter(IntelligentCabinetOrderListActivity.this, AllGoods);
        rvGoodsList.setAdapter(goodsDataAdapter);
        // The activity is the listener for the payment-type rows and the pay button, so all three
        // clicks go to the one onClick method.
        findViewById(R.id.ll_itcab_paytype_alipay).setOnClickListener(this);
        findViewById(R.id.ll_itcab_paytype_wechat).setOnClickListener(this);
        findViewById(R.id.tv_itcab_pay).setOnClickListener(this);
        itCabAliChecked = (TextView) findViewById(R.id.tv_itcab_alichecked);
        itCabWechatChecked = (TextView) findViewById(R.id.tv_itcab_wechatchecked);
    }



    /**
     * Created during construction, so its messages run on the main looper, after onCreate has
     * returned.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GetGoods:
                    break;
            }
        }
    };

    /**
     * The body has the shape {"params":{"qrcode":<qrcode>}}. It carries the same loginId, ticket
     * and cityCode headers that the home screen sends.
     */
    private void getOrderList() {
        Map<String, String> params = new HashMap<>();
        params.put("qrcode", qrcode);
        Map<String, Object> paramsM = new HashMap<>();
        paramsM.put("params", params);
        Gson gson = new Gson();
        String toJson = gson.toJson(paramsM);
        // tag(this) marks the request with this activity, so OkGo can cancel it by that tag.
        PostRequest<String> stringPostRequest = OkGo.<String>post("")
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode",cityCode)
                .upJson(toJson);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                mHandler.sendEmptyMessage(GetGoods);
            }
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), Commons.NetError, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * An inner class rather than a static nested one, so each adapter keeps a reference to the
     * enclosing activity as well as to mContext.
     */
    public class GoodsDataAdapter extends RecyclerView.Adapter<GoodsDataAdapter.GoodsDataViewHolder> {
        private List<Map> datas;
        private Activity mContext;

        public GoodsDataAdapter(Activity mContext, List<Map> datas) {
            this.datas = datas;
            this.mContext = mContext;
        }

        @Override
        public GoodsDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses item_orderinfo_itcab, the same row layout as the home screen, so the holder
            // looks up the same view ids.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_orderinfo_itcab, parent, false);
            return new GoodsDataViewHolder(view);
        }

        @Override
        public void onBindViewHolder(GoodsDataViewHolder holder, int position) {
            //将position保存在itemView的Tag中
            holder.itemView.setTag(position);
            String imgUrl = "" + datas.get(position).get("cardImg");
            // One cardImg URL is loaded into all three image slots. goodsimg_4's visibility is
            // never set here, so it keeps whatever the layout or an earlier bind of this view gave
            // it.
            Glide.with(mContext)
                    .load(imgUrl)
                    .into(holder.goodsimg_1);
            Glide.with(mContext)
                    .load(imgUrl)
                    .into(holder.goodsimg_2);
            Glide.with(mContext)
                    .load(imgUrl)
                    .into(holder.goodsimg_3);
            holder.order_id.setText("订单号：" + datas.get(position).get("payTotal"));
            holder.order_money.setText("￥" + datas.get(position).get("payTotal"));
            holder.order_count.setText("共" + datas.get(position).get("payTotal") + "件");
            holder.order_time.setText("" + datas.get(position).get("payTotal"));
            holder.order_status .setText("" + datas.get(position).get("payTotal"));
        }

        @Override
        public void onViewRecycled(GoodsDataViewHolder holder) {
            super.onViewRecycled(holder);
        }


        @Override
        public int getItemCount() {
            return datas.size();
        }


        /**
         * Each view is looked up once per inflated row. The fields mirror the home screen's holder
         * because both read the same layout.
         */
        class GoodsDataViewHolder extends RecyclerView.ViewHolder {
            TextView order_id;
            ImageView goodsimg_1;
            ImageView goodsimg_2;
            ImageView goodsimg_3;
            ImageView goodsimg_4;
            TextView order_money;
            TextView order_count;
            TextView order_time;
            TextView order_status;

            public GoodsDataViewHolder(View itemView) {
                super(itemView);
                order_id = itemView.findViewById(R.id.tv_order_id);
                goodsimg_1 = itemView.findViewById(R.id.iv_goodsimg_1);
                goodsimg_2 = itemView.findViewById(R.id.iv_goodsimg_2);
                goodsimg_3 = itemView.findViewById(R.id.iv_goodsimg_3);
                goodsimg_4 = itemView.findViewById(R.id.iv_goodsimg_4);
                order_money = itemView.findViewById(R.id.tv_order_money);
                order_count = itemView.findViewById(R.id.tv_order_count);
                order_time = itemView.findViewById(R.id.tv_order_time);
                order_status= itemView.findViewById(R.id.tv_order_status);
            }
        }
    }


}
