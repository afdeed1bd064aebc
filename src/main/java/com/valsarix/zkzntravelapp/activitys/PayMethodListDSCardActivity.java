/*
 * Lists the payment cards for the current city and lets the user choose a preferred one. On each
 * onResume a loading dialog is shown and a request is posted with login headers. When the reply
 * code is "000", the body is parsed into payMethodBean, and a Handler message copies its pay ways
 * into mPayList and refreshes the list. Tapping a card with status "1" or "2" only shows a toast,
 * and a low-balance card opens a top-up popup. Any other card is returned to the caller with
 * result code 100 and saved to shared preferences before the activity finishes.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.model.PayMethodBean;
import com.valsarix.zkzntravelapp.utils.MyDialog;
import com.valsarix.zkzntravelapp.utils.PopUpUtils;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PayMethodListDSCardActivity extends BaseActivity {

    /**
     * Value of msg.what that tells mHandler the fetched card list is ready to show.
     */
    public static final int Message_Success_getPayMethod = 0;
    LinearLayout back;
    TextView titleName;
    ListView mLv;
    /**
     * Taken from the starting Intent (default 0) and sent back unchanged in the result Intent.
     */
    private int clickPosition;
    private String from;
    /**
     * Written by the success callback before it sends the message, and read by mHandler to fill
     * mPayList.
     */
    PayMethodBean payMethodBean;

    MyDialog mDialog;
    /**
     * The adapter holds this same list object, so clear and addAll in the handler change what the
     * list shows.
     */
    List<PayMethodBean.ResultBean.PayWayBean> mPayList = new ArrayList<>();
    DSPayMethodListAdapter adapter;
    /**
     * Static, so the static adapter class can read it; each onCreate overwrites it for every
     * instance.
     */
    private static String dsPayName;
    PopupWindow popupWindow;
    /**
     * Created on the thread that builds the activity, so handleMessage runs there and can update
     * the adapter.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == Message_Success_getPayMethod) {
                mPayList.clear();
                mPayList.addAll(payMethodBean.getResult().getPayWay());//支付方式
                adapter .notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_method_list_dscard);
        ButterKnife.bind(this);
        titleName.setText("选择优先付款方式");

        // Title of the card chosen earlier; the adapter compares each row's title against it.
        dsPayName = getIntent().getStringExtra("dsPayName");
        from = getIntent().getStringExtra("from");
        clickPosition = getIntent().getIntExtra("clickPosition", 0);
        Log.i("返回拉码--跳到地市卡页面", "onCreate: " + clickPosition);
        adapter = new DSPayMethodListAdapter(this, mPayList);
        mLv.setAdapter(adapter);
        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The checks run in order: status "1", then "2", then colorFlag 1 with status "0"
                // or "3". For example, status "1" with colorFlag 1 shows the frozen-card toast,
                // and status "3" with colorFlag 0 goes to selection.
                PayMethodBean.ResultBean.PayWayBean bean = mPayList.get(position);
                int colorFlag = bean.getColorFlag();
                String status = bean.getStatus();
                if ("1".equals(status)) {
                    Toast.makeText(PayMethodListDSCardActivity.this, "当前卡已被冻结", Toast.LENGTH_SHORT).show();
                } else if ("2".equals(status)) {
                    Toast.makeText(PayMethodListDSCardActivity.this, "当前卡已被拉黑", Toast.LENGTH_SHORT).show();
                } else if (colorFlag == 1 && ("0".equals(status) || "3".equals(status))) {
                    //余额不足，提示充值
                    showTopUpPopup(bean.getCardId());

                } else {
                    // Flips the row's selection flag, and notifyDataSetChanged then redraws its
                    // icon.
                    if (bean.isSelected) {
                        bean.setSelected(false);
                    } else {
                        bean.setSelected(true);
                    }
                    adapter.notifyDataSetChanged();

                    String title = bean.getTitle();
                    // Keeps the text before the first "(", so a title such as "Card A(1234)"
                    // becomes "Card A".
                    String cardName = title.substring(0, title.indexOf("("));
                    Log.i("截取后2", "onItemClick: " + cardName);
                    Intent intent = new Intent();
                    intent.putExtra("dscardName", cardName);
                    intent.putExtra("cardId", bean.getCardId());
                    intent.putExtra("clickPosition", clickPosition);
                    // The caller reads the card name, the card id and clickPosition from the
                    // result under code 100.
                    setResult(100, intent);

                    //缓存用户选择的地市卡片
                    SharedPreferences sp = getSharedPreferences("QRDSCardInfo", Context.MODE_PRIVATE);
                    // commit writes synchronously, so the chosen card is stored before finish
                    // runs.
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString("dscardName", cardName);
                    edit.putString("cardId", bean.getCardId());
                    Log.i("默认卡", "handleMessage: " + bean.getTitle() + ",cardId=" + bean.getCardId());
                    edit.commit();
                    finish();
                }
            }
        });


    }

    /**
     * Shows the low-balance prompt for one card. Submit closes the popup and opens
     * CardBagsDSInfoActivity with the card id as "id"; cancel only closes the popup. Each call
     * replaces the popupWindow field.
     */
    private void showTopUpPopup(final String CardId) {
        final View view = LayoutInflater.from(this).inflate(R.layout.item_clearcache_pop, null);
        popupWindow = PopUpUtils.getPopUp(view, this);
        TextView mTvdel = view.findViewById(R.id.tv_del);
        mTvdel.setText("余额不足，请及时充值");

        Button mBtnSubmit = view.findViewById(R.id.submit);
        mBtnSubmit.setText("立即充值");
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                startActivity(new Intent(PayMethodListDSCardActivity.this, CardBagsDSInfoActivity.class).putExtra("id", CardId));
            }
        });

        View mCancel = view.findViewById(R.id.cancel);
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded every time the screen resumes, so returning from the top-up screen
        // shows fresh balances.
        mDialog = MyDialog.getInstance(PayMethodListDSCardActivity.this);
        mDialog.show();
        getDSCardPayMethodList();
    }

    private void getDSCardPayMethodList() {
        // The tag lets OkGo cancel requests by this activity. mLoginId, mTicket and cityCode are
        // inherited from BaseActivity.
        OkGo.<String>post(Urls.GetDSPayMethod)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        // The body is first read as a generic map just to get code and msg; it is
                        // parsed into the full bean only when the code is "000".
                        Map map = new Gson().fromJson(body, Map.class);
                        String code = (String) map.get("code");
                        final String msg = (String) map.get("msg");
                        // Code "000" is success, and "109" goes to the device authorisation
                        // handler. Every path dismisses the loading dialog first.
                        mDialog.dismiss();
                        if ("000".equals(code)) {
                            payMethodBean = new Gson().fromJson(body, PayMethodBean.class);
                            // The list update is handed to mHandler rather than done in the
                            // callback.
                            mHandler.sendEmptyMessage(Message_Success_getPayMethod);
                        } else if ("109".equals(code)) {
                            Utils.getDeviceAuth(PayMethodListDSCardActivity.this, msg);
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(PayMethodListDSCardActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mDialog.dismiss();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.i("刷码乘车", "onError: ");
                                Toast.makeText(PayMethodListDSCardActivity.this, getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                });
    }

    /**
     * Called by the binding class when the back view is clicked.
     */
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Draws each pay way as a name and a selection icon, reading straight from the list it was
     * given.
     */
    static class DSPayMethodListAdapter extends BaseAdapter {
        Context mContext;
        List<PayMethodBean.ResultBean.PayWayBean> mList;

        public DSPayMethodListAdapter(Context context, List<PayMethodBean.ResultBean.PayWayBean> list) {
            this.mContext = context;
            this.mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DSPayMethodHolder mHolder;
            // A new row is inflated only when no recycled view is offered; its holder is stored in
            // the tag so that later calls skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ds_rv, parent, false);
                mHolder = new DSPayMethodHolder();
                mHolder.mDSPayName = convertView.findViewById(R.id.dsName);
                mHolder.mIsChoose = convertView.findViewById(R.id.ismoren);
                convertView.setTag(mHolder);
            } else {
                mHolder = (DSPayMethodHolder) convertView.getTag();
            }

            PayMethodBean.ResultBean.PayWayBean payMethod = mList.get(position);
            mHolder.mDSPayName.setText(payMethod.getTitle());

            if (payMethod.getTitle().equals(dsPayName)) {
                mHolder.mIsChoose.setImageResource(R.mipmap.pay_selected);
            } else {
                mHolder.mIsChoose.setImageResource(R.mipmap.pay_normal);
            }
            // This block sets the icon last, so the icon finally shown is pay_selected when
            // isSelected is true and pay_normal otherwise.
            if (payMethod.isSelected) {
                mHolder.mIsChoose.setImageResource(R.mipmap.pay_selected);
            } else {
                mHolder.mIsChoose.setImageResource(R.mipmap.pay_normal);
            }
            return convertView;
        }

        /**
         * Caches the two views of one row.
         */
        class DSPayMethodHolder {
            TextView mDSPayName;
            ImageView mIsChoose;
        }
    }
}
