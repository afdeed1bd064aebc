/*
 * Shows a list of question entries fetched from the server. Tapping an entry expands it to reveal
 * its answer and, when the server enables ads, a native express ad. onCreate shows a loading
 * dialog and calls justifyAD, which asks circle/getAdStatus for the ad status. Whatever that
 * request returns, getProblemList then fetches the entries, and a successful reply goes to
 * mHandler, which copies it into the list the adapter shares. The ad manager is created only for a
 * status of 1 or 2, and the adapter's tap handler stores the tapped row's ad slot in container so
 * onADLoaded knows where to put the ad. onDestroy cancels the requests tagged with this activity
 * and destroys every ad view still held in adViews.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.model.ProblemData;
import com.valsarix.zkzntravelapp.utils.MyDialog;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 问题列表
 */
public class ProblemListActivity extends BaseActivity implements NativeExpressAD.NativeExpressADListener {

    public static final String TAG = "ProblemListActivity";
    /**
     * Message_getList and Message_failure_getList are the what codes that mHandler switches on.
     */
    public static final int Message_getList = 0;
    public static final int Message_failure_getList = 1;
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.lv_wenti)
    RecyclerView lvWenti;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.ll_noNetWork)
    LinearLayout llNoNetWork;
    /**
     * The same instance is handed to MyAdapter, so it is only cleared and refilled, never
     * reassigned; assigning a new list here would leave the adapter showing the old one.
     */
    private List<ProblemData.ResultBean> list = new ArrayList<>();
    /**
     * Holds the latest parsed server list. getProblemList's callback writes it, and mHandler reads
     * it when handling Message_getList.
     */
    private List<ProblemData.ResultBean> result;
    private String type;
    /**
     * Ad status from getAdStatus as a whole-number string. It stays "0" until that reply arrives,
     * and only "1" or "2" enables ads.
     */
    String status = "0";
    private MyAdapter adapter;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity's fields,
     * so these cases run on the main thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Message_getList:
                    // An empty reply shows the no-data view and hides the no-network view. The
                    // list is still cleared below, so old rows disappear.
                    if (result.size() == 0) {
                        llNoData.setVisibility(View.VISIBLE);
                        llNoNetWork.setVisibility(View.GONE);
                    }
                    list.clear();
                    list.addAll(result);
                    adapter.notifyDataSetChanged();


                    break;

                case Message_failure_getList:

                    // msg.obj carries the server's msg text, set in getProblemList.
                    Toast.makeText(ProblemListActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();

                    break;
                default:
                    break;
            }
        }
    };
    Dialog mDialog;
    FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problem_list);
        ButterKnife.bind(this);
        titleName.setText("问题列表");
        // Sent as the params value of the request body in getProblemList.
        type = getIntent().getStringExtra("type");
        lvWenti.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets list by reference; see the note on the list field.
        adapter = new MyAdapter(list, this);
        lvWenti.setAdapter(adapter);
        mDialog = MyDialog.getInstance(this);
        // The dialog stays up until getProblemList's success or error callback dismisses it.
        mDialog.show();
        justifyAD();
    }

    private void justifyAD() { //判断是否加载广告，状态为1或2时加载
        Map<String, String> params = new HashMap<String, String>();
        // Request body is {"params":{"dictType":"feedback"}}. The cityCode header here is fixed,
        // unlike getProblemList, which uses the inherited cityCode.
        params.put("dictType", "feedback");
        Map<String, Object> mapParams = new HashMap<String, Object>();//params里放参数
        mapParams.put("params", params);
        String json = new Gson().toJson(mapParams);
        PostRequest<String> stringPostRequest = OkGo.<String>post(Urls.BaseUrl + "circle/getAdStatus")
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", "100000")
                .upJson(json);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Gson parses into a plain Map, so numeric JSON values come back as Double.
                Map resultMap = new Gson().fromJson(response.body(), Map.class);
                String code = (String) resultMap.get("code");
                if ("000".equals(code)) {
                    Map result = (Map) resultMap.get("result");
                    // Example: a status of 2 arrives as Double 2.0, the concatenation gives "2.0",
                    // and intValue turns it into "2". A quoted "2" takes the same path.
                    Double status1 = new Double(result.get("status") + "");
                    status = String.valueOf(status1.intValue());
                    if ("2".equals(status) || "1".equals(status)) {
                        // This runs before the list loads, so mADManager exists by the time the
                        // adapter calls loadAD under the same status check.
                        initNativeExpressAD();
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }
                // The list loads after the ad check whatever code came back, so status is settled
                // before any row can be tapped.
                getProblemList();
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed ad-status request leaves status at "0", so the list loads
                        // without ads.
                        getProblemList();
                    }
                });
            }
        });
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    /**
     * 获取问题列表
     */
    private void getProblemList() {
        Map<String, String> params = new HashMap<String, String>();
        // Request body is {"params": type}, where type is the intent extra read in onCreate.
        params.put("params", type);
        String requestJson = new Gson().toJson(params);
        // Posts to Urls.AdviceFaceBack with the mLoginId, mTicket and cityCode inherited from
        // BaseActivity.
        PostRequest<String> stringPostRequest = OkGo.<String>post(Urls.AdviceFaceBack)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(requestJson);
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Dismissed before the code is checked, so the dialog closes for every reply code.
                mDialog.dismiss();
                String json = response.body();
                Map resultMap = new Gson().fromJson(json, Map.class);
                String resultCode = (String) resultMap.get("code");
                String msg = (String) resultMap.get("msg");
                // "000" is success. "109" passes msg to Utils.getDeviceAuth and leaves the views
                // alone. Any other code shows the no-network view and toasts msg through mHandler.
                if (resultCode.equals("000")) {
                    ProblemData data = new Gson().fromJson(json, ProblemData.class);
                    result = data.getResult();
                    // The handler, not this callback, copies result into the adapter's list.
                    mHandler.sendEmptyMessage(Message_getList);
                } else if (resultCode.equals("109")) {
                    Utils.getDeviceAuth(ProblemListActivity.this, msg);
                } else {
                    llNoData.setVisibility(View.GONE);
                    llNoNetWork.setVisibility(View.VISIBLE);
                    Message message = Message.obtain();
                    message.obj = (msg);
                    message.what = Message_failure_getList;
                    mHandler.sendMessage(message);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A transport error also closes the dialog, then shows the no-network view with a
                // fixed toast.
                mDialog.dismiss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        llNoData.setVisibility(View.GONE);
                        llNoNetWork.setVisibility(View.VISIBLE);
                        Toast.makeText(ProblemListActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Binds each ResultBean to an item_problem row. The title is always shown; the answer and the
     * ad slot are shown only while the bean is selected, and tapping the row toggles that flag.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ADViewHolder> {

        List<ProblemData.ResultBean> list;
        Context mContext;

        public MyAdapter(List<ProblemData.ResultBean> list, Context tempContext) {
            super();
            this.list = list;
            mContext = tempContext;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public MyAdapter.ADViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ADViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_problem, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MyAdapter.ADViewHolder holder, int position) {
            // Uses getAdapterPosition rather than the position argument, so the bean matches the
            // holder's current place.
            ProblemData.ResultBean bean = list.get(holder.getAdapterPosition());
            holder.tv_chuli.setText(bean.getTitle());
            holder.tv_answer.setText(bean.getContent());
            // Visibility is reset from the bean on every bind because holders are reused across
            // rows.
            holder.tv_answer.setVisibility(bean.isSelected() ? View.VISIBLE : View.GONE);
            holder.ad_container.setVisibility(bean.isSelected() ? View.VISIBLE : View.GONE);
            holder.mLlClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean is looked up again at click time because the holder may have been
                    // rebound to another bean since this listener was set.
                    ProblemData.ResultBean resultBean = list.get(holder.getAdapterPosition());
                    boolean isSelected = resultBean.isSelected();
                    if (isSelected) {
                        holder.tv_answer.setVisibility(View.GONE);
                        holder.ad_container.setVisibility(View.GONE);
                    } else {
                        holder.tv_answer.setVisibility(View.VISIBLE);
                        holder.ad_container.setVisibility(View.VISIBLE);
                        int childCount = holder.ad_container.getChildCount();
                        // Ads are requested only for status 1 or 2, the only case in which
                        // initNativeExpressAD created mADManager.
                        if ("2".equals(status) || "1".equals(status)) {
                            // container is one shared field, so it always points at the slot of
                            // the row most recently expanded with ads on; onADLoaded fills that
                            // slot.
                            container = holder.ad_container;
                            // A slot that already holds an ad keeps it instead of requesting
                            // another.
                            if (childCount == 0) {
                                mADManager.loadAD(1);//加载一条广告，结果在onADLoaded中返回
                            }
                        }
                    }
                    // The flag is flipped after the views change, so the next bind shows the new
                    // state. The bean is then removed and put back at the same index, which leaves
                    // the order as it was.
                    resultBean.setSelected(!isSelected);
                    list.remove(holder.getAdapterPosition());
                    list.add(holder.getAdapterPosition(), resultBean);
                }
            });
        }

        /**
         * Holds the row's ad slot, title text, answer text and the tappable rl_item area.
         */
        private class ADViewHolder extends RecyclerView.ViewHolder {
            private FrameLayout ad_container;
            private TextView tv_chuli;
            private TextView tv_answer;
            private LinearLayout mLlClick;

            public ADViewHolder(View view) {
                super(view);
                tv_chuli = view.findViewById(R.id.tv_chuli);
                tv_answer = view.findViewById(R.id.tv_answer);
                ad_container = view.findViewById(R.id.ad_container);
                mLlClick = view.findViewById(R.id.rl_item);
            }
        }
    }

    /**
     * Stays null unless initNativeExpressAD ran.
     */
    NativeExpressAD mADManager;
    private NativeExpressADView nativeExpressADView;
    /**
     * Tracks the ad views still alive so onDestroy can destroy them.
     */
    private final List<NativeExpressADView> adViews = new ArrayList<>();
    VideoOption option = null;

    /**
     * Builds the ad manager for full-width ads whose height fits their content. Its video option
     * uses autoplay policy 1, autoplays muted and keeps sound on in the detail page.
     */
    private void initNativeExpressAD() {
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT); // 消息流中用AUTO_HEIGHT
        mADManager = new NativeExpressAD(this, adSize, "YOUR_NATIVE_EXPRESS_POS_ID", this);

        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(1);
        builder.setAutoPlayMuted(true);
        builder.setDetailPageMuted(false);
        option = builder.build();
        mADManager.setVideoOption(option);
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> adList) {
        // 广告加载成功，取第一条放入当前展开项的容器中
        if (container.getVisibility() != View.VISIBLE) {
            container.setVisibility(View.VISIBLE);

        }
        if (container.getChildCount() > 0) {
            destroyAdViews(container);
        }
        nativeExpressADView = adList.get(0);
        adViews.add(nativeExpressADView);
        container.addView(nativeExpressADView);
        nativeExpressADView.render(); //渲染广告
    }

    /**
     * Destroys each ad view among the group's children and drops it from adViews, then removes all
     * children, ads or not.
     */
    private void destroyAdViews(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof NativeExpressADView) {
                ((NativeExpressADView) child).destroy();
                adViews.remove(child);
            }
        }
        group.removeAllViews();
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
//渲染广告成功回调

    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
//原生模板渲染失败回调
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
//        广告展示回调。
    }

    @Override
    public void onADClicked(NativeExpressADView adView) {
//         广告点击回调
    }

    @Override
    public void onADClosed(NativeExpressADView adView) {

        // The closed ad's own row container is used, since container only tracks the latest row.
        ViewGroup parent = (ViewGroup) adView.getParent();
        if (parent != null) {
            parent.removeView(adView);
            parent.setVisibility(View.GONE);
        }
        adView.destroy();
        adViews.remove(adView);
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {

    }

    @Override
    public void onNoAD(AdError adError) {
//        广告请求失败回调
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tagged with this activity, namely the ones from justifyAD and
        // getProblemList.
        OkGo.getInstance().cancelTag(this);
        // Destroys each ad still tracked. Ads already handled by destroyAdViews or onADClosed have
        // left the list.
        for (NativeExpressADView ad : adViews) {
            ad.destroy();
        }
        adViews.clear();
    }
}
