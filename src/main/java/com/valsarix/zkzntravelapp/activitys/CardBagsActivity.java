/*
 * Shows the signed-in user's card wallet as two lists, discount cards and city cards, fetched from
 * the server each time the screen resumes or is pulled to refresh. onCreate reads session and
 * location values from shared preferences, gives each RecyclerView an adapter over the activity's
 * own mZKCardList or mDSCardList, and sets the click and refresh listeners. getData posts the
 * request with loginId, ticket and cityCode headers. On code "000" it stores zkCard and dsCard and
 * sends Message_GetData_Success, and the handler copies them into the adapter lists and updates
 * the headers and empty-state panels. Both adapters read the static headImg, nickName and phone
 * filled in onCreate.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.bannerImageLoader.GlideRoundedCornersTransform;
import com.valsarix.zkzntravelapp.utils.MyDialog;
import com.valsarix.zkzntravelapp.utils.SerializableMap;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardBagsActivity extends BaseActivity {
    public static final String TAG = "CardBagsActivity";
    @BindView(R.id.back)
    LinearLayout back;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.rvZkCard)
    RecyclerView rvZkCard;
    @BindView(R.id.rvDSCard)
    RecyclerView rvDSCard;
    @BindView(R.id.tvAddCard)
    TextView tvAddCard;
    @BindView(R.id.llAddCard)
    LinearLayout llAddCard;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;
    @BindView(R.id.ll_noNetWork)
    LinearLayout llNoNetWork;
    @BindView(R.id.smartrefresh)
    SmartRefreshLayout smartrefresh;

    /**
     * Read from the "locaiton" preferences in onCreate and sent as the cityCode header; an empty
     * string when nothing was saved.
     */
    private String cityCode;
    /**
     * Raw lists from the latest "000" reply, replaced on each success. The handler copies them,
     * and the discount-card click listener indexes zkCard directly.
     */
    private List<Map> zkCard, dsCard;
    /**
     * The adapters hold these exact list objects, so the handler clears and refills them in place
     * instead of assigning new lists; notifyDataSetChanged then shows the new rows.
     */
    private List<Map> mZKCardList = new ArrayList<>();
    private List<Map> mDSCardList = new ArrayList<>();
    private CardDataAdapter ZKCardAdapter;
    private DSCardAdapter dsCardAdapter;
    private SharedPreferences mSPUserInfo;
    /**
     * Recreated through MyDialog.getInstance before every fetch and dismissed in both the success
     * and error callbacks.
     */
    private MyDialog dialog;
    /**
     * Static so the static nested CardDataAdapter can read the current user's avatar and name for
     * every row without holding the activity.
     */
    private static String headImg, nickName, phone;
    /**
     * The only message what-value the handler acts on; anything else falls to the empty default
     * case.
     */
    public static final int Message_GetData_Success = 0;
    /**
     * Section headers above each list, looked up by findViewById in onCreate. Each is hidden when
     * its list is empty and otherwise shows the card count.
     */
    static TextView tvDSCard;
    static TextView tvZKCard;

    /**
     * Does the view update after a successful fetch. The network callback only stores the lists
     * and sends Message_GetData_Success, so all view changes for that path happen here.
     */
    Handler mHanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Message_GetData_Success:
                    // The empty panel shows only when both lists are empty. For example, 0
                    // discount cards and 2 city cards hides llNoData and shows just the city
                    // section.
                    if (zkCard.size() == 0 && dsCard.size() == 0) {
                        llNoData.setVisibility(View.VISIBLE);
                        llNoNetWork.setVisibility(View.GONE);
                    } else {
                        llNoData.setVisibility(View.GONE);
                        llNoNetWork.setVisibility(View.GONE);
                    }
                    // Cleared before addAll so a repeated fetch replaces the rows instead of
                    // appending a second copy.
                    mZKCardList.clear();
                    if (zkCard.size() != 0) {
                        mZKCardList.addAll(zkCard);
                        ZKCardAdapter.notifyDataSetChanged();
                        tvZKCard.setVisibility(View.VISIBLE);
                        // The header carries the count, so three discount cards give 优惠卡（3）.
                        tvZKCard.setText("优惠卡（" + mZKCardList.size() + "）");
                        tvZKCard.setVisibility(View.VISIBLE);
                    } else {
                        ZKCardAdapter.notifyDataSetChanged();
                        tvZKCard.setVisibility(View.GONE);
                    }
                    mDSCardList.clear();
                    if (dsCard.size() != 0) {
                        Log.i("地市卡", "handleMessage: 11" );
                        mDSCardList.addAll(dsCard);
                        dsCardAdapter.notifyDataSetChanged();
                        tvDSCard.setVisibility(View.VISIBLE);
                        tvDSCard.setText("地市卡（" + mDSCardList.size() + "）");
                        tvDSCard.setVisibility(View.VISIBLE);
                    } else {
                        Log.i("地市卡", "handleMessage:22 " );
                        dsCardAdapter.notifyDataSetChanged();
                        tvDSCard.setVisibility(View.GONE);
                    }
                    // Stops the pull-to-refresh indicator once the lists are in place.
                    smartrefresh.finishRefresh();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cardbags);
        ButterKnife.bind(this);
        titleName.setText("卡包");
        // Session values saved under "logininfo" all default to an empty string. mLoginId and
        // mTicket are inherited fields that getData sends as request headers.
        mSPUserInfo = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        mLoginId = mSPUserInfo.getString("loginId", "");
        mTicket = mSPUserInfo.getString("ticket", "");
        headImg = mSPUserInfo.getString("headImg", "");
        nickName = mSPUserInfo.getString("nickName", "");
        phone = mSPUserInfo.getString("phone", "");
        SharedPreferences mSPCityCode = getSharedPreferences("locaiton", MODE_PRIVATE);
        cityCode = mSPCityCode.getString("cityCode", "");
        tvZKCard = findViewById(R.id.tvZKCard);
        // These two headers are not ButterKnife-bound, so they are looked up here after
        // setContentView.
        tvDSCard = findViewById(R.id.tvDSCard);
        //优惠卡
        LinearLayoutManager zkLayoutManager = new LinearLayoutManager(this);
        rvZkCard.setLayoutManager(zkLayoutManager);
        // Each adapter keeps the list reference passed here, which is why later fetches must
        // mutate mZKCardList and mDSCardList rather than replace them.
        ZKCardAdapter = new CardDataAdapter(mZKCardList, this);
        rvZkCard.setAdapter(ZKCardAdapter);
        ZKCardAdapter.setItemClickListener(new CardDataAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClick(int Position, int viewType) {
                switch (viewType){
                    case R.id.rl:
                        // The card is looked up in zkCard by adapter position. That index matches
                        // because the handler copies zkCard into mZKCardList in the same order.
                        // The whole card map is wrapped in SerializableMap and sent as the "map"
                        // Bundle extra to CardBagsInfoActivity.
                        Map card = zkCard.get(Position);
                        Intent intent = new Intent(CardBagsActivity.this,CardBagsInfoActivity.class);
                        SerializableMap serializableMap = new SerializableMap();
                        serializableMap.setMap(card);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("map", serializableMap);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                }

            }
        });
        // Pull-to-refresh shows the loading dialog and refetches. The success handler or the
        // failure paths call finishRefresh to end the indicator.
        smartrefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                dialog = MyDialog.getInstance(CardBagsActivity.this);
                dialog.show();
                getData();
            }
        });
        //地市卡
        LinearLayoutManager dsLayoutManager = new LinearLayoutManager(this);
        rvDSCard.setLayoutManager(dsLayoutManager);
        dsCardAdapter = new DSCardAdapter(mDSCardList, this);
        rvDSCard.setAdapter(dsCardAdapter);
        dsCardAdapter.setItemClickListener(new DSCardAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClick(int Position, int viewType) {
                // City cards hand only their id to CardBagsDSInfoActivity, turned into a string by
                // concatenation. The viewType argument is not checked here.
                Log.i("地市卡id地市卡列表", "setOnItemClick: "+mDSCardList.get(Position).get("id"));
                    startActivity(new Intent(CardBagsActivity.this,CardBagsDSInfoActivity.class).putExtra("id",""+mDSCardList.get(Position).get("id")));
            }
        });


    }

    /**
     * Fetching on every resume means coming back from CardBagsInfoActivity, CardBagsDSInfoActivity
     * or DSCardListActivity reloads both lists.
     */
    @Override
    protected void onResume() {
        super.onResume();
        dialog = MyDialog.getInstance(this);
        dialog.show();
        getData();
    }

    /**
     * Posts the card-list request and routes the outcome. A "000" code goes to the handler, code
     * "109" goes to device authentication, any other code goes to an inline error display, and a
     * transport failure goes to onError.
     */
    private void getData() {
        Log.i(TAG, "getData: "+mLoginId+",cityCode="+cityCode);
        // The request is tagged with this activity so onDestroy can cancel it. The three headers
        // identify the user session and the city the cards are listed for.
        PostRequest<String> request = OkGo.<String>post(Urls.CardList)
                .tag(this)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode);
            request.execute(new StringCallback() {

                @Override
                public void onSuccess(final Response<String> response) {
                    String msg;
                    final String s = response.body();
                    Log.i(TAG, "获取数据" + s);
                    dialog.dismiss();
                    Map<String, Object> curData = new HashMap<>();
                    Gson gson = new Gson();
                    // Gson parsing into a raw Map turns JSON objects into maps, arrays into lists
                    // and every number into Double. That is why the adapters cast numeric fields
                    // such as cardTimes and userCard to Double.
                    curData = gson.fromJson(s, Map.class);
                    // String.valueOf turns a missing code into the text "null" rather than
                    // throwing. That text matches neither "000" nor "109", so it falls to the
                    // final branch and toasts msg.
                    String code = String.valueOf(curData.get("code"));
                    msg = String.valueOf(curData.get("msg"));
                    // Success carries a result object holding the zkCard and dsCard arrays.
                    if ("000".equals(code)) {
                        Map map = (Map) curData.get("result");
                        zkCard = (List<Map>) map.get("zkCard");
                        dsCard = (List<Map>) map.get("dsCard");
                        Log.i("地市卡长度", "onSuccess: "+dsCard.size() );
                        Log.i("TAG--zkcard", "onSuccess: "+zkCard);
                        Log.i("TAG--dscard", "onSuccess: " + dsCard);
                        // Only the fields are set here; the view work is left to mHanlder.
                        mHanlder.sendEmptyMessage(Message_GetData_Success);
                    } else if (code.equals("109")) {
                        //获取服务器的令牌(设备认证)
                        Utils.getDeviceAuth(CardBagsActivity.this,msg);
                    } else {
                        // Any other code toasts the server's msg and shows the no-network panel.
                        // The "109" branch above only passes msg to Utils.getDeviceAuth and leaves
                        // the panels and refresh state unchanged.
                        final String finalMsg = msg;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(CardBagsActivity.this, finalMsg, Toast.LENGTH_SHORT).show();
                                llNoNetWork.setVisibility(View.VISIBLE);
                                llNoData.setVisibility(View.GONE);
                                smartrefresh.finishRefresh();
                            }
                        });
                    }

                }

                // On a transport failure, both lists and their headers are cleared so earlier
                // cards do not stay visible under the no-network panel. The net_error string is
                // then shown.
                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            mZKCardList.clear();
                            mDSCardList.clear();
                            tvZKCard.setVisibility(View.GONE);
                            tvDSCard.setVisibility(View.GONE);
                            ZKCardAdapter.notifyDataSetChanged();
                            dsCardAdapter.notifyDataSetChanged();
                            llNoNetWork.setVisibility(View.VISIBLE);
                            llNoData.setVisibility(View.GONE);
                            smartrefresh.finishRefresh();
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
                        }
                    });

                }
            });
    }

    /**
     * Wired through CardBagsActivity_ViewBinding: back closes the screen, and llAddCard opens
     * DSCardListActivity.
     */
    @OnClick({R.id.back, R.id.llAddCard})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.llAddCard:
                startActivity(new Intent(this,DSCardListActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests still tagged with this activity from getData.
        OkGo.getInstance().cancelTag(this);
    }
    /**
     * Renders city cards from the list it was given. Each row shows the balance, the card image,
     * the name and, when userCard is non-zero, a union badge.
     */
    static class DSCardAdapter extends RecyclerView.Adapter<DSCardAdapter.DSCardHolder> {
        /**
         * Static, so calling setItemClickListener on any instance replaces the listener shared by
         * every DSCardAdapter.
         */
        public static OnItemClickListener mItemClickListener;
        List<Map>  list;
        Context mContext;
        public DSCardAdapter( List<Map>  list,Context mContext) {
            this.list = list;
            this.mContext=mContext;
        }

        public void setItemClickListener(OnItemClickListener itemClickListener) {
            this.mItemClickListener = itemClickListener;
        }



        @Override
        public DSCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_card_ds, parent, false);
            return new DSCardHolder(view);
        }

        @Override
        public void onBindViewHolder(final DSCardHolder holder, int position) {
            Map map = list.get(position);
            holder.cardYuE.setText(""+map.get("cardBalance"));
            Log.i(TAG, "onBindViewHolder: "+map);
            String cardImg = (String) map.get("cardImg");
            // A missing or empty cardImg loads the bundled img_card_bg. Otherwise the URL is
            // loaded with rounded corners of 30, and that same image serves as placeholder and
            // error fallback.
            if (cardImg != null && !TextUtils.isEmpty(cardImg)) {
                RequestOptions option = RequestOptions
                        .bitmapTransform(new GlideRoundedCornersTransform(30, GlideRoundedCornersTransform.CornerType.ALL))
                        .error(R.mipmap.img_card_bg)
                        .placeholder(R.mipmap.img_card_bg);
                Glide.with(mContext).load(cardImg).apply(option).into(holder.cardImg);
            } else {
                Glide.with(mContext).load(R.mipmap.img_card_bg).into(holder.cardImg);
            }
            holder.cardName.setText(""+map.get("cardName"));

            // userCard arrives as a Double from Gson. A value of 0 hides the union badge; any
            // other value, such as 1.0, shows it.
            Double userCard = (Double) map.get("userCard");
            String unionImgUrl = (String) map.get("unionImgUrl");
            String unionName = (String) map.get("unionName");
            if (userCard.intValue()==0)
            {
                holder.mLlUnionIcon.setVisibility(View.GONE);
            }else {
                holder.mLlUnionIcon.setVisibility(View.VISIBLE);
                // An empty unionName falls back to the label 工会会员. The union icon is
                // circle-cropped, with the union mipmap as placeholder and error image.
                if (unionName != null && !TextUtils.isEmpty(unionName)){
                    holder.mTvUnionIcon.setText(unionName);
                }else {
                    holder.mTvUnionIcon.setText("工会会员");
                }
                RequestOptions optionsUnion = RequestOptions
                        .bitmapTransform(new CircleCrop())
                        .placeholder(R.mipmap.union)
                        .error(R.mipmap.union);
                Glide.with(mContext).load(unionImgUrl).apply(optionsUnion).into(holder.mIvUnionIcon);
            }
            // The position is read with getAdapterPosition at click time rather than taken from
            // the bind call, so it reflects the row's current place. R.id.llDSCard is passed as
            // the viewType.
            holder.mLlDSCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mItemClickListener.setOnItemClick(holder.getAdapterPosition(), R.id.llDSCard);
                }
            });
        }
        /**
         * Counts the shared list, so the row count changes as soon as the activity refills it.
         */
        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Caches the row's view lookups once per inflated item.
         */
        class DSCardHolder extends RecyclerView.ViewHolder {
            ImageView cardImg;
            TextView cardName;
            TextView cardYuE;
            LinearLayout mLlDSCard;
            TextView mTvUnionIcon;
            ImageView mIvUnionIcon;
            LinearLayout mLlUnionIcon;
            public DSCardHolder(View itemView) {
                super(itemView);
                cardImg = itemView.findViewById(R.id.iv_card_bg);
                cardName = itemView.findViewById(R.id.tv_card_name);
                cardYuE = itemView.findViewById(R.id.tv_card_yue);
                mLlDSCard = itemView.findViewById(R.id.llDSCard);
                mTvUnionIcon = itemView.findViewById(R.id.unionIcon);
                mIvUnionIcon = itemView.findViewById(R.id.ivUnionIcon);
                mLlUnionIcon = itemView.findViewById(R.id.llUnionIcon);
            }

        }
        /**
         * viewType carries the id of the clicked view rather than a RecyclerView view type.
         */
        interface OnItemClickListener {
            void setOnItemClick(int Position, int viewType);
        }


    }
    /**
     * Renders discount cards. Each row shows card details plus the same user avatar and name,
     * taken from the activity's static fields.
     */
    static class CardDataAdapter extends RecyclerView.Adapter<CardDataAdapter.CardDataViewHolder> {
        /**
         * Static in the same way as DSCardAdapter's listener: the last setItemClickListener call
         * wins for all instances.
         */
        public static OnItemClickListener mItemClickListener;
        private List<Map> datas;
        private Activity mContext;

        public CardDataAdapter(List<Map> datas, Activity mContext) {
            this.datas = datas;
            this.mContext = mContext;
        }
        public void setItemClickListener(CardDataAdapter.OnItemClickListener mItemClickListener) {
            this.mItemClickListener = mItemClickListener;
        }
        @Override
        public CardDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card, parent, false);
            return new CardDataViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final CardDataAdapter.CardDataViewHolder holder, int position) {
            Map map = datas.get(position);
            String cardImg = (String) map.get("cardImg");
            if (cardImg != null && !TextUtils.isEmpty(cardImg)) {
                RequestOptions option = RequestOptions
                        .bitmapTransform(new GlideRoundedCornersTransform(30, GlideRoundedCornersTransform.CornerType.ALL))
                        .error(R.mipmap.img_card_bg);
                Glide.with(mContext).load(cardImg).apply(option).into(holder.cardimg);
            } else {
                // Without a card image URL, the bundled background is used directly.
                Glide.with(mContext).load(R.mipmap.img_card_bg).into(holder.cardimg);
            }
            holder.card_name.setText(""+map.get("cardName"));
            holder.card_no.setText("NO:"+map.get("cardNo"));
            // cardTimes is a Gson Double cut to an int, so 3.0 shows as 剩余3次.
            Double cardTimes = (Double) map.get("cardTimes");
            holder.tv_card_times.setText("剩余"+cardTimes.intValue()+"次");
            // endDate is appended exactly as the server sent it.
            holder.card_validitytime.setText("有效期至"+map.get("endDate"));
            Double cardType = (Double) map.get("cardType");
            // The avatar is the same for every row and comes from headImg. It falls back to
            // mine_portrait when that value is empty.
            if (headImg != null && !TextUtils.isEmpty(headImg)) {
                RequestOptions option = RequestOptions
                        .bitmapTransform(new CircleCrop())
                        .placeholder(R.mipmap.mine_portrait)
                        .error(R.mipmap.mine_portrait);
                Glide.with(mContext).load(headImg).apply(option).into(holder.headimg);
            } else {
                Glide.with(mContext).load(R.mipmap.mine_portrait).into(holder.headimg);
            }
            // An empty nickName shows the phone number instead; both default to an empty string
            // when not saved.
            if (!nickName.equals("")) {
                holder.nickname.setText(nickName);
            } else {
                holder.nickname.setText(phone);
            }
            holder.mRl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // R.id.rl is the viewType the activity's switch matches to open the card
                    // details.
                    mItemClickListener.setOnItemClick(holder.getAdapterPosition(), R.id.rl);
                }
            });

        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        /**
         * Holds every view of the item_card layout, looked up once when the row is inflated.
         */
        class CardDataViewHolder extends RecyclerView.ViewHolder {
            ImageView cardimg;
            LinearLayout userinfo;
            ImageView headimg;
            TextView nickname;
            TextView card_name;
            TextView card_type;
            TextView card_no;
            LinearLayout ll_card_times;
            TextView tv_card_times;
            TextView card_validitytime;
            RelativeLayout mRl;

            public CardDataViewHolder(View itemView) {
                super(itemView);
                cardimg = itemView.findViewById(R.id.iv_card_bg);
                userinfo = itemView.findViewById(R.id.ll_userinfo);
                headimg = itemView.findViewById(R.id.iv_headimg);
                nickname = itemView.findViewById(R.id.tv_nickname);
                card_name = itemView.findViewById(R.id.tv_card_name);
                card_type = itemView.findViewById(R.id.tv_card_type);
                card_no = itemView.findViewById(R.id.tv_card_no);
                ll_card_times = itemView.findViewById(R.id.ll_card_times);
                tv_card_times = itemView.findViewById(R.id.tv_card_times);
                card_validitytime = itemView.findViewById(R.id.tv_card_validitytime);
                mRl = itemView.findViewById(R.id.rl);
            }
        }
        interface OnItemClickListener {
            void setOnItemClick(int Position, int viewType);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Pauses Glide requests tied to this activity when it leaves the foreground.
        Glide.with(this).pauseRequests();
    }
}
