/*
 * Shows the transit-code payment methods passed in by the caller, lets the user pick one, saves
 * the pick on the server and returns it with result code 400. onCreate reads the list and the
 * current rideType from the Intent. A row click updates rideFlag and payTitle and calls
 * upDatePayMethod. For rideType 4, a "000" reply opens PayMethodListDSCardActivity (request 200),
 * and its reply in onActivityResult renames the row and stores cardId. PayMethodAdapter compares
 * each row with rideFlag to draw the check marks. onViewClicked builds the result from rideFlag,
 * payTitle, cardId and the "QRDSCardInfo" preferences.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.valsarix.zkzntravelapp.model.PayMethodBean;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 乘车码支付方式列表
 */
public class TransitCodePayMethodListActivity extends BaseActivity {


    /**
     * These view fields are filled by TransitCodePayMethodListActivity_ViewBinding when
     * ButterKnife.bind runs in onCreate, so they are null before that call.
     */
    LinearLayout llBack;
    ListView rRView;
    Button consider;
    /**
     * The adapter holds this same list instance, so title or selection changes made on these items
     * show up after notifyDataSetChanged.
     */
    private List<PayMethodBean.ResultBean.PayWayBean> mPayList;//支付方式list列表
    PayMethodAdapter adapter;
    /**
     * Because it is static, one value is shared by every instance of this activity and outlives
     * finish(). onCreate overwrites it from the Intent, defaulting to 0. The value 4 sends the
     * adapter, the server reply and the confirm button down the city-card branch.
     */
    private static int rideFlag = 0;//带过来的当前支付使用的方式，后台返回的整形
    /**
     * Set only in onActivityResult, so it stays null until the card list returns; confirm then
     * falls back to the saved preferences.
     */
    private String cardId;//地市卡号
    private String cardName;//地市卡名字

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_transit_code_pay_method_list);
        ButterKnife.bind(this);
        //拿数据
        Intent intent = getIntent();
        // Callers must put the list under "payList" inside a Bundle extra named "bundle". Without
        // that extra, bundle is null and the next line throws.
        Bundle bundle = intent.getBundleExtra("bundle");
        mPayList = (List<PayMethodBean.ResultBean.PayWayBean>) bundle.getSerializable("payList");
        rideFlag = getIntent().getIntExtra("rideFlag", 0);
        // cardName is read only for rideType 4 and is used only in the log below.
        if (rideFlag == 4) cardName = getIntent().getStringExtra("cardName");
        Log.i("付款方式传递", "onCreate: " + mPayList + ",rideFlag=" + rideFlag + cardName);
        adapter = new PayMethodAdapter(this, mPayList);
        rRView.setAdapter(adapter);
        rRView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                PayMethodBean.ResultBean.PayWayBean mItem = mPayList.get(position);
                // colorFlag 1 marks an unavailable method. Clicking it only shows a toast and
                // leaves rideFlag and the server setting unchanged.
                if (mItem.getColorFlag() == 1) {
                    Toast.makeText(TransitCodePayMethodListActivity.this, "此种方式不可用", Toast.LENGTH_SHORT).show();
                } else {
                    if (mItem.isSelected) {
                        mItem.setSelected(false);
                    } else {
                        mItem.setSelected(true);
                    }
                    // Rows are rebuilt on a later layout pass. By then rideFlag, set on the next
                    // line, already holds the clicked type, so the check mark moves to this row.
                    adapter.notifyDataSetChanged();
                    rideFlag = mItem.getRideType();
                    Log.i("付款方式--更新默认", rideFlag + "");
                    // Remembered so that confirm can return the clicked row's title without
                    // searching the list again.
                    payTitle = mPayList.get(position).getTitle();
                    // rideFlag and payTitle are already changed locally even when
                    // Utils.isFastClick() makes this skip the server update.
                    if (!Utils.isFastClick()) {//修改默认付款方式
                        upDatePayMethod(position);
                    }
                }
            }
        });
    }
    String payTitle;

    String dsCardPayName;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 200 is the city-card list opened from upDatePayMethod, and result 100 is its
        // reply. The reply echoes the clicked row back: for example, clickPosition 3 renames row 3
        // to the chosen card name.
        if (requestCode == 200 && resultCode == 100) {
            //地市卡列表返回的信息
            dsCardPayName = data.getStringExtra("dscardName");
            cardId = data.getStringExtra("cardId");
            // The default is 0, so a reply without clickPosition renames the first row.
            int clickPosition = data.getIntExtra("clickPosition", 0);
            mPayList.get(clickPosition).setTitle(dsCardPayName);
            adapter.notifyDataSetChanged();
            Log.i("返回拉码--返回cardId", "onActivityResult: dsCardPayName=" + dsCardPayName+"cardId="+cardId+",clickPosition="+clickPosition);
        }
    }

    //修改默认付款方式
    private void upDatePayMethod(int position) {
        // The body sent is {"params":{"rideType":rideFlag}}, e.g. {"params":{"rideType":2}} after
        // a weekday-card row is clicked.
        Map uMap = new HashMap();

        uMap.put("rideType", rideFlag);
        Log.i("付款方式", "setOnItemClick: " + rideFlag);
        Map upMap = new HashMap();
        upMap.put("params", uMap);
        Gson gson = new Gson();
        String toJson = gson.toJson(upMap);
        // loginId, ticket and cityCode are fields inherited from BaseActivity.
        PostRequest<String> request = OkGo.<String>post(Urls.UpdatePayMethod).tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(toJson);

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson2 = new Gson();
                // Gson turns a JSON object into a Map with numbers as Double, so code and msg must
                // arrive as JSON strings or the casts below throw ClassCastException.
                Map gMap = gson2.fromJson(response.body(), Map.class);
                String code = (String) gMap.get("code");
                final String msg = (String) gMap.get("msg");
                // On success only rideType 4 has a follow-up step. Other types stay on this screen
                // with the new check mark and no message.
                if("000".equals(code)){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // This reads rideFlag when the reply arrives, not when the request was
                            // sent.
                            if(rideFlag == 4){
                                //rideFlag==4 点击是地市卡
                                startActivityForResult(new Intent(TransitCodePayMethodListActivity.this,PayMethodListDSCardActivity.class)
                                                .putExtra("dsPayName",mPayList.get(position).getTitle())
                                                .putExtra("clickPosition",position)
                                        ,200);//打开地市卡列表
                                Log.i("返回拉码--点及地市卡", "run: "+position);
                            }

                        }
                    });

                }else if ("109".equals(code)) {
                    Utils.getDeviceAuth(TransitCodePayMethodListActivity.this, msg);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(TransitCodePayMethodListActivity.this, msg, Toast.LENGTH_SHORT).show();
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
                        Toast.makeText(TransitCodePayMethodListActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
    }

    /**
     * Adapter over the activity's payment list; the check mark on each row comes from the outer
     * static rideFlag, not from the item's own state.
     */
    class PayMethodAdapter extends BaseAdapter {
        Activity mContext;
        List<PayMethodBean.ResultBean.PayWayBean> mlist;

        public PayMethodAdapter(Activity mContext, List<PayMethodBean.ResultBean.PayWayBean> mlist) {
            this.mContext = mContext;
            this.mlist = mlist;
        }

        @Override
        public int getCount() {
            return mlist.size();
        }

        @Override
        public Object getItem(int i) {
            return mlist.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            PayMethodHolder mHolder;
            // Rows are recycled through the holder tag, so every branch below must set each
            // visibility and image it uses, or a reused row keeps the previous row's state.
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_paymethod_rv, viewGroup, false);
                mHolder = new PayMethodHolder();
                mHolder.mTvPayMethod = (TextView) view.findViewById(R.id.tvPayMethod);
                mHolder.mTvTuiJian = (TextView) view.findViewById(R.id.tvTuiJian);
                mHolder.mChecked = (ImageView) view.findViewById(R.id.ivChecked);
                mHolder.mLlPayMethodUpdate = (RelativeLayout) view.findViewById(R.id.ll_update_payMethod);
                mHolder.mIvPay = (ImageView) view.findViewById(R.id.iv_pay);
                mHolder.mLlClicked = (LinearLayout) view.findViewById(R.id.llClicked);
                mHolder.llIsGo = (LinearLayout) view.findViewById(R.id.llIsGo);
                view.setTag(mHolder);
            } else {
                mHolder = (PayMethodHolder) view.getTag();
            }
            PayMethodBean.ResultBean.PayWayBean mPayMsg = mlist.get(i);
            final int rdtype = mPayMsg.getRideType();
            // For a city-card row, a non-empty "dscardName" saved in "QRDSCardInfo" takes the
            // place of the bean title. A name written by onActivityResult is shown only while that
            // preference is empty.
            if(rdtype == 4){
            //地市卡
                SharedPreferences sp = getSharedPreferences("QRDSCardInfo",MODE_PRIVATE);
                String dscardName = sp.getString("dscardName", "");
                if(TextUtils.isEmpty(dscardName)){
                    mHolder.mTvPayMethod.setText(mPayMsg.getTitle());
                }else{
                    mHolder.mTvPayMethod.setText(dscardName);
            }
            } else{
                mHolder.mTvPayMethod.setText(mPayMsg.getTitle());
            }
//按是否可用设置文字颜色
            if (mPayMsg.getColorFlag() == 0) {
                mHolder.mTvPayMethod.setTextColor(mContext.getResources().getColor(R.color.text_color_second));
            } else if (mPayMsg.getColorFlag() == 1) {//不可用
                mHolder.mTvPayMethod.setTextColor(mContext.getResources().getColor(R.color.tv_color));
            }
            Log.i("付款方式-rideFlag-rideTypa", "rideFlag=" + rideFlag + ",rideType=" + mPayMsg.getRideType());

            // Types not listed here (such as 6) show no icon and no recommend tag.
            if (mPayMsg.getRideType() == 1) {//零钱==1
                // Type 1 is the only type that shows the recommend tag.
                mHolder.mTvTuiJian.setVisibility(View.VISIBLE);
                mHolder.mIvPay.setImageResource(R.mipmap.transit_pay_lingqian);
                mHolder.llIsGo.setVisibility(View.GONE);
            } else if (mPayMsg.getRideType() == 2) {//工作日==2
                mHolder.mTvTuiJian.setVisibility(View.GONE);
                mHolder.mIvPay.setImageResource(R.mipmap.transit_pay_weekcard);
                mHolder.llIsGo.setVisibility(View.GONE);
            } else if (mPayMsg.getRideType() == 3) {//周末==3
                mHolder.mTvTuiJian.setVisibility(View.GONE);
                mHolder.mIvPay.setImageResource(R.mipmap.transit_pay_weekcard);
                mHolder.llIsGo.setVisibility(View.GONE);
            } else if (mPayMsg.getRideType() == 4) { //===地市卡
                mHolder.mTvTuiJian.setVisibility(View.GONE);
                mHolder.mIvPay.setImageResource(R.mipmap.transit_pay_weekcard);
                // The llIsGo state set in this chain is replaced by the block below, which leaves
                // it visible for type 4 rows and hidden for every other row.
                mHolder.llIsGo.setVisibility(View.VISIBLE);
            } else if (mPayMsg.getRideType() == 5) {//城乡拉码
                mHolder.mTvTuiJian.setVisibility(View.GONE);
                mHolder.mIvPay.setImageResource(R.mipmap.transit_pay_chengchequan);
                mHolder.llIsGo.setVisibility(View.GONE);
            }  else if (mPayMsg.getRideType() == 7) {//工作日拉码
                mHolder.mTvTuiJian.setVisibility(View.GONE);
                mHolder.mIvPay.setImageResource(R.mipmap.transit_pay_weekcard);
                mHolder.llIsGo.setVisibility(View.GONE);
            } else {
                mHolder.mTvTuiJian.setVisibility(View.GONE);
                mHolder.mIvPay.setImageDrawable(null);
                mHolder.llIsGo.setVisibility(View.GONE);
            }
            // Worked cases: with rideFlag 2, the type 2 row is checked, the type 4 row shows
            // llIsGo with no check box, and the others are unchecked. With rideFlag 4, no row is
            // checked and only the type 4 row shows llIsGo.
            if(rideFlag == 4){
                //默认是地市卡付款方式
                if (rdtype == 4) {
                    //判断，如果是地市卡就显示
                    mHolder.llIsGo.setVisibility(View.VISIBLE);
                    mHolder.mLlClicked.setVisibility(View.GONE);
                } else {
                    mHolder.llIsGo.setVisibility(View.GONE);
                    mHolder.mLlClicked.setVisibility(View.VISIBLE);
                    mHolder.mChecked.setImageResource(R.mipmap.pay_normal);//统一不选中
                }
            } else if (rdtype == 4) {
                mHolder.llIsGo.setVisibility(View.VISIBLE);
                mHolder.mLlClicked.setVisibility(View.GONE);
            } else if(rideFlag == rdtype){//当前默认方式显示选中
                mHolder.llIsGo.setVisibility(View.GONE);
                mHolder.mLlClicked.setVisibility(View.VISIBLE);
                mHolder.mChecked.setImageResource(R.mipmap.pay_selected);
            }else{//其他方式不选中
                mHolder.mLlClicked.setVisibility(View.VISIBLE);
                mHolder.mChecked.setImageResource(R.mipmap.pay_normal);
                mHolder.llIsGo.setVisibility(View.GONE);
            }

            return view;
        }

        /**
         * Holds the row's looked-up child views so a recycled row skips findViewById.
         */
        class PayMethodHolder {
            TextView mTvPayMethod;
            TextView mTvTuiJian;
            ImageView mChecked, mIvPay;
            RelativeLayout mLlPayMethodUpdate;
            LinearLayout mLlClicked , llIsGo;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("返回--选择电子卡付款方式之后", "onResume: "+cardId);
    }

    /**
     * Click handler for the back row and the confirm button, wired by the binding class.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_Back:
                Log.i("返回", "onViewClicked: "+cardId);
                finish();
                break;
            case R.id.consider:
                Log.i("返回----", "onViewClicked: "+cardId);
                // With a city card as the method and no card picked from the list this session,
                // the saved card is used. If none is saved, a toast appears and the screen stays
                // open.
                if(rideFlag == 4){
                    if(cardId == null || TextUtils.isEmpty(cardId)){
                        //未选择地市卡时取本地保存的卡信息
                        SharedPreferences sp = getSharedPreferences("QRDSCardInfo",MODE_PRIVATE);
                        dsCardPayName = sp.getString("dscardName", "");
                        String cardid = sp.getString("cardId", "");
                        if(TextUtils.isEmpty(dsCardPayName)){
                            Toast.makeText(this, "请选择要用哪张电子卡刷码", Toast.LENGTH_SHORT).show();
                            return;
                        }else{//有值
                            Log.i("返回--从地市卡列表出来，没有点击", "onViewClicked: "+cardid+",dsCardPayName="+dsCardPayName);
                            Intent intent = new Intent();
                            intent.putExtra("rideType", rideFlag);
                            intent.putExtra("morenpayName",dsCardPayName);
                            intent.putExtra("cardId",cardid);
                            // Both confirm paths return result code 400 with the extras rideType,
                            // morenpayName and cardId.
                            setResult(400, intent);
                            finish();
                            return;
                        }
                    }
                }

                Intent intent = new Intent();
                intent.putExtra("rideType", rideFlag);
                // dsCardPayName and cardId here come from the card list reply in onActivityResult.
                if(rideFlag == 4){//地市卡
                    intent.putExtra("morenpayName",dsCardPayName);
                    intent.putExtra("cardId",cardId);
                } else {
                    // payTitle is set only by a row click. Otherwise the list is scanned for rows
                    // whose rideType equals rideFlag; the last match wins, and with no match
                    // morenpayName is left out.
                    if (!TextUtils.isEmpty(payTitle)&&payTitle!=null){
                        intent.putExtra("morenpayName", payTitle);
                    }else{
                        for (int i = 0; i < mPayList.size(); i++) {
                            if (rideFlag == mPayList.get(i).getRideType()) {
                                intent.putExtra("morenpayName", (mPayList.get(i).getTitle()));
                            }
                        }
                    }
                    Log.i("返回拉码", "cardId: "+cardId+",payTitle="+payTitle);
                }
                setResult(400, intent);
                finish();
                break;
        }
    }


}
