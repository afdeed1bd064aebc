/*
 * Shows a list of cabinet orders fetched from the server and lets the user open one, scan a code
 * or view transaction records. getGoodsOrders posts {"params":{"orderType":"0"}} with the session
 * headers and parses the JSON reply into Maps. A non-empty result is handed to mHandler, which
 * copies it into AllGoods, the list the adapter also holds, and refreshes the RecyclerView. An
 * empty result clears the list and shows the no-data view instead. Tapping a row reads that row's
 * map and passes its fields as string extras to IntelligentCabinetOutputStatusActivity.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.valsarix.zkzntravelapp.utils.Utils;
import com.valsarix.zkzntravelapp.zxing.android.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 智能柜首页
 */

public class IntelligentCabinetHomeActivity extends BaseActivity {
    /**
     * Message code sent when the server answers "000" with a non-empty result; NoData is sent for
     * "000" with an empty result.
     */
    private static final int GetOrders = 1001;
    private static final int NoData = 1011;
    private RecyclerView rvUnoutGoodsList;
    /**
     * Set by the network callback just before GetOrders is sent; the handler copies its contents
     * into AllGoods rather than handing this list to the adapter.
     */
    private  List<Map> goodsList;
    /**
     * The adapter keeps this exact list instance, so its contents are changed in place with
     * clear/addAll; assigning a new list here would leave the adapter showing the old one.
     */
    private List<Map> AllGoods = new ArrayList<>();
    private GoodsDataAdapter goodsDataAdapter;
    private LinearLayout mNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligent_cabinet_home);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ll_itcab_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IntelligentCabinetHomeActivity.this,CaptureActivity.class));
            }
        });
        findViewById(R.id.tv_itcab_payrecord).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IntelligentCabinetHomeActivity.this,IntelligentCabinetOrderListActivity.class));
            }
        });
        // The request starts before the adapter and mNoData exist. This still works because
        // results reach the views only through mHandler, whose messages run on the main looper
        // after onCreate has returned.
        getGoodsOrders();
        rvUnoutGoodsList = findViewById(R.id.rv_unoutgoodslist);
        LinearLayoutManager layoutManagers = new LinearLayoutManager(this);
        rvUnoutGoodsList.setLayoutManager(layoutManagers);
        // AllGoods is passed by reference, so the handler's in-place updates plus
        // notifyDataSetChanged are all the adapter needs.
        goodsDataAdapter = new GoodsDataAdapter(IntelligentCabinetHomeActivity.this, AllGoods);
        rvUnoutGoodsList.setAdapter(goodsDataAdapter);
        mNoData = findViewById(R.id.ll_nodata);
        //item点击监听事件
        goodsDataAdapter.setItemClickListener(new GoodsDataAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // pos is the adapter position stored in the row's tag in onBindViewHolder, so it
                // indexes the same AllGoods entry that was drawn.
                String goodsJson = (String) AllGoods.get(pos).get("goodsJson");
                String orderId = (String) AllGoods.get(pos).get("orderId");
                String goodsMoney = (String) AllGoods.get(pos).get("goodsMoney");
                String orderTime = (String) AllGoods.get(pos).get("orderTime");

                // Gson reads JSON numbers in an untyped Map as Double, so a count of 3 arrives as
                // 3.0. String.valueOf gives "3.0", parsing and intValue give 3, and the extra is
                // "3". A missing count becomes "0".
                String goodsCountStr = AllGoods.get(pos).get("goodsCount") == null ? "0" : String.valueOf(AllGoods.get(pos).get("goodsCount"));
                String goodsCount = ""+ Double.valueOf(Double.parseDouble(goodsCountStr)).intValue();
                // openStatus goes through the same Double-to-int conversion, so 2.0 becomes 2 and
                // is sent as the string "2"; a missing value is treated as 0.
                String openStatusStr = AllGoods.get(pos).get("openStatus") == null ? "0" : String.valueOf(AllGoods.get(pos).get("openStatus"));
                int openStatus = Double.valueOf(Double.parseDouble(openStatusStr)).intValue();
                Intent toOutputStatus = new Intent(IntelligentCabinetHomeActivity.this, IntelligentCabinetOutputStatusActivity.class);
                toOutputStatus.putExtra("goodsJson",goodsJson);
                // The extra key is "orderid" in lower case, while the map key is "orderId"; the
                // receiving screen must read the lower-case key.
                toOutputStatus.putExtra("orderid",orderId);
                toOutputStatus.putExtra("goodsMoney",goodsMoney);
                toOutputStatus.putExtra("orderTime",orderTime);
                toOutputStatus.putExtra("goodsCount",goodsCount);
                toOutputStatus.putExtra("openStatus",openStatus+"");
                startActivity(toOutputStatus);
            }
        });
    }

    /**
     * Created while the activity is constructed, so it is bound to the main looper and touches the
     * views on the UI thread. Both branches empty AllGoods first, so rows from a previous response
     * never remain.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GetOrders:
                    mNoData.setVisibility(View.GONE);
                    AllGoods.clear();
                    AllGoods.addAll(goodsList);
                    goodsDataAdapter.notifyDataSetChanged();
                    break;
                case NoData:
                    // Clearing and notifying before the no-data view is shown removes any rows
                    // that were left from an earlier load.
                    AllGoods.clear();
                    goodsDataAdapter.notifyDataSetChanged();
                    mNoData.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * The body is {"params":{"orderType":"0"}}. mLoginId, mTicket and cityCode come from
     * BaseActivity. tag(this) marks the request with this activity so OkGo can cancel it by tag.
     */
    private void getGoodsOrders() {
        Map<String, String> params = new HashMap<>();
        params.put("orderType", "0");
        Map<String, Object> paramsM = new HashMap<>();
        paramsM.put("params", params);
        Gson gson = new Gson();
        String toJson = gson.toJson(paramsM);
        PostRequest<String> stringPostRequest = OkGo.<String>post(Urls.ItCabGoodsorders)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(toJson);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String json = response.body();
                Log.i("okgo", "获取数据" + json);
                Map<String,Object> result = new HashMap<>();
                Gson gson = new Gson();
                // Gson turns the reply into nested Maps and Lists and reads every number as a
                // Double. A status that must match "000" therefore has to be sent as a JSON
                // string; a numeric 0 would become "0.0".
                result = gson.fromJson(json,Map.class);
                // String.valueOf turns a missing key into the text "null", which then falls
                // through to the toast branch.
                String code = String.valueOf(result.get("code"));
                String msg = String.valueOf(result.get("msg"));
                if(code.equals("000")){
                    // The result is expected to be a JSON array of objects, each parsed into one
                    // Map. Every row is read later by key: orderId, goodsMoney, orderTime,
                    // goodsCount, openStatus and goodsJson.
                    goodsList = (List<Map>) result.get("result");
                    if (goodsList.size()>0){
                        mHandler.sendEmptyMessage(GetOrders);
                    }else{
                        mHandler.sendEmptyMessage(NoData);
                    }
                }else if (code.equals("109")) {
                    // Code 109 passes the server's message to Utils.getDeviceAuth with this
                    // activity and does not change the list.
                    Utils.getDeviceAuth(IntelligentCabinetHomeActivity.this,msg);
                } else { //其他原因获取订单失败
                    // Any other code shows the server's msg text and leaves the current list as it
                    // is.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(IntelligentCabinetHomeActivity.this, msg, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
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

    /**
     * Renders one order per map in datas. The adapter is the single click listener for every row,
     * and it turns a click back into a position through the view tag set at bind time.
     */
    public static class GoodsDataAdapter extends RecyclerView.Adapter<GoodsDataAdapter.GoodsDataViewHolder> implements View.OnClickListener {
        private List<Map> datas;
        private Activity mContext;
        public GoodsDataAdapter(Activity mContext, List<Map> datas) {
            this.datas = datas;
            this.mContext = mContext;
        }
        @Override
        public void onClick(View view) {
            // Clicks are ignored until a listener is registered; the cast relies on
            // onBindViewHolder having stored an Integer tag.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick((Integer) view.getTag());
            }
        }

        //define interface
        public static interface OnItemClickListener {
            void onItemClick(int position);
        }

        private OnItemClickListener mItemClickListener;

        public void setItemClickListener(OnItemClickListener listener){
            this.mItemClickListener = listener;
        }
        @Override
        public GoodsDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_orderinfo_itcab, parent, false);
            GoodsDataViewHolder holder = new GoodsDataViewHolder(view);
            // One shared listener is attached when the row is inflated rather than on each bind;
            // the tag keeps the position current when the view is reused for another row.
            view.setOnClickListener(this);
            return holder;
        }

        @Override
        public void onBindViewHolder(GoodsDataViewHolder holder, int position) {
            //将position保存在itemView的Tag中，以便点击时进行获取
            holder.itemView.setTag(position);
            // goodsJson is a string holding a JSON array. For example, "[{...},{...}]" becomes
            // {"goodsJson":[{...},{...}]}, and get("goodsJson") then yields a two-element list of
            // item maps.
            String goodsJson = (String) datas.get(position).get("goodsJson");
            //goodsJson是商品数组，包一层对象后再解析成Map
            Log.i("adapter", "onBindViewHolder: {\"goodsJson\":"+goodsJson+"}");
            Gson gson = new Gson();
            Map<String,List<Map<String,String>>> goodsOrderInfoMap = gson.fromJson("{\"goodsJson\":"+goodsJson+"}", Map.class);
            // Holds only the first item's picture URL, for the log line after the branches; it
            // stays null for an empty list.
            String goodsimg = null;
            List<Map<String, String>> goodsMaplist = goodsOrderInfoMap.get("goodsJson");
            // Up to three thumbnails are shown. A fourth view is shown as an overflow marker only
            // when there are more than three items. Slots in use are made visible again, so a
            // recycled row shows them. An empty list clears the first image and hides the rest.
            if (goodsMaplist.size() == 0) {
                Glide.with(mContext)
                        .load((String) null)
                        .into(holder.goodsimg_1);
                holder.goodsimg_2.setVisibility(View.GONE);
                holder.goodsimg_3.setVisibility(View.GONE);
                holder.goodsimg_4.setVisibility(View.GONE);
            }
            if (goodsMaplist.size() == 1) {
                goodsimg = goodsMaplist.get(0).get("commodityPicture");
                Glide.with(mContext)
                        .load(goodsimg)
                        .into(holder.goodsimg_1);
                holder.goodsimg_2.setVisibility(View.GONE);
                holder.goodsimg_3.setVisibility(View.GONE);
                holder.goodsimg_4.setVisibility(View.GONE);
            }
            if (goodsMaplist.size() == 2) {
                goodsimg = goodsMaplist.get(0).get("commodityPicture");
                String goodsimg2 = goodsMaplist.get(1).get("commodityPicture");
                Glide.with(mContext)
                        .load(goodsimg)
                        .into(holder.goodsimg_1);
                Glide.with(mContext)
                        .load(goodsimg2)
                        .into(holder.goodsimg_2);
                holder.goodsimg_2.setVisibility(View.VISIBLE);
                holder.goodsimg_3.setVisibility(View.GONE);
                holder.goodsimg_4.setVisibility(View.GONE);
            }
            if (goodsMaplist.size() == 3) {
                goodsimg = goodsMaplist.get(0).get("commodityPicture");
                String goodsimg2 = goodsMaplist.get(1).get("commodityPicture");
                String goodsimg3 = goodsMaplist.get(2).get("commodityPicture");
                Glide.with(mContext)
                        .load(goodsimg)
                        .into(holder.goodsimg_1);
                Glide.with(mContext)
                        .load(goodsimg2)
                        .into(holder.goodsimg_2);
                Glide.with(mContext)
                        .load(goodsimg3)
                        .into(holder.goodsimg_3);
                holder.goodsimg_2.setVisibility(View.VISIBLE);
                holder.goodsimg_3.setVisibility(View.VISIBLE);
                holder.goodsimg_4.setVisibility(View.GONE);
            }
            if (goodsMaplist.size() > 3) {
                goodsimg = goodsMaplist.get(0).get("commodityPicture");
                String goodsimg2 = goodsMaplist.get(1).get("commodityPicture");
                String goodsimg3 = goodsMaplist.get(2).get("commodityPicture");
                Glide.with(mContext)
                        .load(goodsimg)
                        .into(holder.goodsimg_1);
                Glide.with(mContext)
                        .load(goodsimg2)
                        .into(holder.goodsimg_2);
                Glide.with(mContext)
                        .load(goodsimg3)
                        .into(holder.goodsimg_3);
                holder.goodsimg_2.setVisibility(View.VISIBLE);
                holder.goodsimg_3.setVisibility(View.VISIBLE);
                holder.goodsimg_4.setVisibility(View.VISIBLE);
            }
            Log.i("adapter", "onBindViewHolder: "+goodsimg);
            // The count arrives as a Double, so 5.0 is shown as "共5件"; a missing count shows 0.
            String goodsCountStr = datas.get(position).get("goodsCount") == null ? "0" : String.valueOf(datas.get(position).get("goodsCount"));
            Double goodsCount = Double.parseDouble(goodsCountStr);
            // Values are joined into text as they are, so a missing orderId, goodsMoney or
            // orderTime shows as "null".
            holder.order_id.setText("订单号：" + datas.get(position).get("orderId"));
            holder.order_money.setText("￥" + datas.get(position).get("goodsMoney"));
            holder.order_count.setText("共" + goodsCount.intValue() + "件");
            holder.order_time.setText("" + datas.get(position).get("orderTime"));
            // openStatus 0 to 3 maps to not shipped, shipping, shipped and failed, each with its
            // own color. Any other value leaves the previous row's text on a recycled view. A
            // missing value counts as 0, as in the click handler.
            if (0.0 == Double.parseDouble(datas.get(position).get("openStatus") == null ? "0" : String.valueOf(datas.get(position).get("openStatus")))){
                holder.order_status.setTextColor(Color.parseColor("#6a6a6a"));
                holder.order_status.setText("未出货");
            }else if(1.0 == Double.parseDouble(String.valueOf(datas.get(position).get("openStatus")))){
                holder.order_status.setTextColor(Color.parseColor("#1296db"));
                holder.order_status .setText("出货中");
            }else if(2.0 == Double.parseDouble(String.valueOf(datas.get(position).get("openStatus")))){
                holder.order_status.setTextColor(Color.parseColor("#00cc33"));
                holder.order_status .setText("出货成功");
            }else if(3.0 == Double.parseDouble(String.valueOf(datas.get(position).get("openStatus")))){
                holder.order_status.setTextColor(Color.parseColor("#ea3030"));
                holder.order_status .setText("出货失败");
            }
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
         * Looks up every row view once when the row is inflated, so binding does not search the
         * layout again. goodsimg_4 only has its visibility changed and never gets an image.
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
