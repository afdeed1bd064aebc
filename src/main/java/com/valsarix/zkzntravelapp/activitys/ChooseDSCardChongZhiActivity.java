/*
 * Shows the user's city cards for top-up, lets them pick one and hands it back to the calling
 * screen. onCreate binds the views, attaches an adapter over the dsCard list and calls getData,
 * which posts the card-list request with the login headers. A successful reply stores the cards in
 * resultList and posts a message, so mHandler copies them into dsCard and refreshes the adapter.
 * Tapping a usable card flips its isSelected flag, packs it into a result Intent with result code
 * 200 and finishes; a frozen or blacklisted card only shows a toast.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.model.CardListInfo;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChooseDSCardChongZhiActivity extends BaseActivity {

    public static final String TAG = "DSChooseCardChong" ;
    /**
     * The adapter holds this same list instance, so it must be cleared and refilled in place,
     * never reassigned, or notifyDataSetChanged would keep drawing the old list.
     */
    List<CardListInfo.ResultBean.DsCardBean> dsCard = new ArrayList<>();
    private CardListInfo cardListInfo;
    LinearLayout back;
    TextView titleName;
    ListView list;
    private DSPayMethodListAdapter adapter;
    /**
     * Name of the card chosen on the previous screen; any row whose card name equals it gets the
     * selected icon.
     */
    private String dsPayName;
    /**
     * Raw list from the last successful response; mHandler copies it into dsCard, and the click
     * log reads it by position.
     */
    List<CardListInfo.ResultBean.DsCardBean> resultList;

   public static final int Message_success_getData=1;

    /**
     * Created while the activity is constructed, so the no-argument Handler attaches to that
     * thread's looper and handleMessage runs there, where touching the adapter is allowed.
     */
    Handler mHandler=new Handler()
    {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Message_success_getData:
                    dsCard.clear();
                    // A response with no card list leaves resultList null and the list empty.
                    if (resultList != null) {
                        dsCard.addAll(resultList);
                    }
                    adapter.notifyDataSetChanged();
                    break;

            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pay_method_list_dscard);

        //绑定初始化
        ButterKnife.bind(this);

        titleName.setText("地市卡充值");

        //获取传参
        Intent intent = getIntent();
        //拿到上个页面所选的支付类型的名称
        dsPayName = intent.getStringExtra("dsPayName");
        Log.i(TAG, "onCreate: "+dsPayName);
        adapter = new DSPayMethodListAdapter(ChooseDSCardChongZhiActivity.this,dsCard);
        list.setAdapter(adapter);
        //对list的每一项点击事件
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes resultList here and dsCard below; after mHandler's addAll
                // both hold the same cards in the same order.
                Log.i("TAG--ChooseDSCard", "onItemClick: "+resultList.get(position).toString());


                CardListInfo.ResultBean.DsCardBean dsCardBean = dsCard.get(position);
                //判断卡的状态
                String status = dsCardBean.getStatus();
                // Only statuses "1" and "2" block selection; any other value, null included, falls
                // through to the selectable branch.
                if ("1".equals(status)){
                    // 卡已冻结
                    Toast.makeText(ChooseDSCardChongZhiActivity.this, "卡已冻结", Toast.LENGTH_SHORT).show();

                }else if ("2".equals(status)){
                    // 卡被拉黑
                    Toast.makeText(ChooseDSCardChongZhiActivity.this, "卡已被拉黑", Toast.LENGTH_SHORT).show();

                }else {

                // Flipping the flag makes getView draw the icon for the new state before the
                // activity finishes.
                if (dsCardBean.isSelected) {
                    dsCardBean.setSelected(false);
                } else {
                    dsCardBean.setSelected(true);
                }

                adapter.notifyDataSetChanged();

                //点击后回到前一个界面
                Intent intent = new Intent(ChooseDSCardChongZhiActivity.this, DSCardChongZhiActivity.class);

                //设置bundle传递
                Bundle dsCardBundle = new Bundle();
                //将对象封装到Bundle体中
                dsCardBundle.putSerializable("dsCardInfo",dsCardBean);

                //封装到intent对象中去
                intent.putExtra("bundle",dsCardBundle);

                Log.i(TAG, "cardName: "+dsCardBean.getCardName()+",cardid="+dsCardBean.getId());

                // The caller gets result code 200 and must read the extra "bundle" and then the
                // key "dsCardInfo" to recover the DsCardBean.
                setResult(200,intent);
                finish();
                    }
            }
        });

        // Runs after the adapter is attached, so mHandler always finds a non-null adapter when the
        // reply arrives.
        getData();

    }


private void getData(){
    Log.i(TAG, "getData: "+ mLoginId + ",ticket=" + mTicket+ ",cityCode="+cityCode);

    // The request is tagged with this activity, and the three header values come from fields this
    // class does not declare.
    PostRequest<String> getCardList = OkGo.<String>post(Urls.CardList)// 请求方式和请求url
            .tag(ChooseDSCardChongZhiActivity.this)
            .headers("loginId",mLoginId)
            .headers("ticket",mTicket)
            .headers("cityCode",cityCode);


    getCardList.execute(new StringCallback() {
        @Override
        public void onSuccess(final Response<String> response) {

            String getCardListResponse = response.body();

            // The body is first parsed as a plain Map just to read code and msg; the typed parse
            // into CardListInfo happens only for code "000".
            Map map = new Gson().fromJson(getCardListResponse, Map.class);
            String code = (String) map.get("code");
            final String msg = (String) map.get("msg");

            if ("000".equals(code)){

                //数据
                cardListInfo = new Gson().fromJson(getCardListResponse, CardListInfo.class);

                CardListInfo.ResultBean result = cardListInfo.getResult();

                // dsCard is not touched here; the Handler message does the copy, so the size
                // logged below is still the old count.
                resultList = result.getDsCard();

                Log.i("地市卡长度", "onSuccess: " + dsCard.size());

                mHandler.sendEmptyMessage(Message_success_getData);


            }else if(code.equals("109")){
                // Code "109" passes msg to Utils.getDeviceAuth instead of showing it as a toast.
                Utils.getDeviceAuth(ChooseDSCardChongZhiActivity.this,msg);
            }else{
                // runOnUiThread keeps the Toast on the main thread whichever thread delivers the
                // callback.
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(ChooseDSCardChongZhiActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
            }

        }

        @Override
        public void onError(final Response<String> response) {
            // On a network or HTTP failure only a generic toast appears, and the list keeps
            // whatever it already showed.
            super.onError(response);

            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                }
            });

        }
    });

}

    /**
     * Draws one row per card from the list it was given, reusing recycled rows through a holder
     * kept in the view's tag.
     */
    class DSPayMethodListAdapter extends BaseAdapter {
        Context mContext;
        List<CardListInfo.ResultBean.DsCardBean> mList;


        public DSPayMethodListAdapter(Context mContext, List<CardListInfo.ResultBean.DsCardBean> mList) {
            this.mContext = mContext;
            this.mList = mList;
        }


        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            DSPayMethodHolder holder;
            // A row is inflated only when the ListView offers none to recycle; a recycled row
            // already carries its holder in the tag.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_ds_rv, viewGroup, false);
                holder = new DSPayMethodHolder();
                holder.mDSPayName = view.findViewById(R.id.dsName);

                holder.mIsChoose = view.findViewById(R.id.ismoren);

                view.setTag(holder);
            } else {
                holder = (DSPayMethodHolder) view.getTag();
            }


            CardListInfo.ResultBean.DsCardBean dsCardBean = mList.get(i);
            //判断卡的状态
            String status = dsCardBean.getStatus();
            // Example: a card named X with status "1" shows "X（已冻结）", with status "2" shows
            // "X（已被拉黑）", and with any other status shows just "X".
            if ("1".equals(status)) {
                // 卡已冻结
                holder.mDSPayName.setText(dsCardBean.getCardName() + "（已冻结）");

            } else if ("2".equals(status)) {
                // 卡被拉黑

                holder.mDSPayName.setText(dsCardBean.getCardName() + "（已被拉黑）");

            } else {
                holder.mDSPayName.setText(dsCardBean.getCardName());
            }

            if (dsCardBean.getCardName().equals(dsPayName)) {
                //若支付名字为本人所选中的, 面前的照片改为选中
                holder.mIsChoose.setImageResource(R.mipmap.pay_selected);
            } else {
                holder.mIsChoose.setImageResource(R.mipmap.pay_normal);
            }

            // This sets the icon again, keeping the selected icon for a card that is marked
            // isSelected or whose name matches dsPayName.
            if (dsCardBean.isSelected || dsCardBean.getCardName().equals(dsPayName)){

                holder.mIsChoose.setImageResource(R.mipmap.pay_selected);

            } else {

                holder.mIsChoose.setImageResource(R.mipmap.pay_normal);

            }
            return view;
        }

        /**
         * Caches the two row views so findViewById runs once per inflated row rather than on every
         * getView.
         */
        class DSPayMethodHolder {
            TextView mDSPayName;
            ImageView mIsChoose;
        }
    }

    /**
     * Bound to the back view's click; it finishes without calling setResult, so the caller
     * receives the default cancelled result.
     */
    public void onViewClicked() {
        finish();
    }
}
