/*
 * Shows one goods category as a two-column grid with coupon prices, paged by pull-to-refresh and
 * load-more. getGoodsData posts the page, category id and category title to the goods endpoint. A
 * good reply goes to mHandler, which replaces the list for page one and appends for later pages;
 * any other reply or an error goes to loadFailed. mPageNo is the shared page state: refresh sets
 * it to 1 and load-more raises it, while each request keeps its own copy so its reply is routed by
 * the page it asked for. Tapping an item opens the detail screen with that item's JSON and reports
 * the choice to a second endpoint.
 */
package com.valsarix.zkzntravelapp.fragment.subCardCouponFragment;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.utils.CommonUtil;
import com.valsarix.zkzntravelapp.nfc.utils.L;
import com.valsarix.zkzntravelapp.nfc.utils.MoneyUtils;
import com.valsarix.zkzntravelapp.tb.TaoBaoGoodsDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CardFragment extends Fragment {

    private SmartRefreshLayout refreshLayout;
    private String mTitle;
    private String mId;
    /**
     * Next or current page number; it starts at 1, and page 1 means replace rather than append.
     */
    private int mPageNo = 1;
    private RecyclerView rv;
    /**
     * The adapter holds this same list instance, so it is only changed in place with clear and
     * addAll, never reassigned.
     */
    private List<Map> AllGoods = new ArrayList<>();
    private AllGoodsAdapter allGoodsAdapter;
    /**
     * The list from the last handled message, overwritten by each message.
     */
    private List<Map> resultList;
    /**
     * Message code for a first-page result.
     */
    private final int GetGoods = 10011;
    /**
     * Message code for a later-page result.
     */
    private final int GetGoodsMoreData = 10012;
    /**
     * The login fields below are read from preferences in onCreateView and sent only as headers of
     * the choice report.
     */
    private String nickName;
    private String headImg;
    private String phone;
    private String mLoginId;
    private String mTicket;
    private String cityCode;
    /**
     * Recorded from setUserVisibleHint and used only in log lines.
     */
    private boolean isVisible;


    /**
     * Title and id are also kept in the arguments, so a fragment recreated by the system after
     * process death still has both.
     */
    public static CardFragment getInstance(String title, String id) {
        CardFragment fragment = new CardFragment();
        fragment.mTitle = title;
        fragment.mId = id;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Reads title and id back from the arguments, which covers both a fresh instance and one the
     * system rebuilt with its no-argument constructor.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTitle = getArguments().getString("title");
            mId = getArguments().getString("id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card, null);
        //获取个人信息
        SharedPreferences logininfo = getActivity().getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        phone = logininfo.getString("phone", "");
        mLoginId = logininfo.getString("loginId", "");
        mTicket = logininfo.getString("ticket", "");
        headImg = logininfo.getString("headImg", "");
        nickName = logininfo.getString("nickName", "");
        SharedPreferences locaiton = getActivity().getSharedPreferences("locaiton", Context.MODE_PRIVATE);
        cityCode = locaiton.getString("cityCode", "");//获取当前定位城市编码

        refreshLayout = view.findViewById(R.id.smartrefresh);
        rv = view.findViewById(R.id.rView);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 1 makes the reply replace the whole list instead of appending to it.
                mPageNo = 1;
                getGoodsData(mTitle, mId);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before the request; a failed request rolls it back, an empty page
                // does not.
                mPageNo++;
                getGoodsData(mTitle, mId);
            }
        });
        //准备RecyclerView
        //设置样式(两列网格)
        rv.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        //设置适配器
        allGoodsAdapter = new AllGoodsAdapter(getActivity(),AllGoods);
        rv.setAdapter(allGoodsAdapter);
        // 设置间隙
        rv.addItemDecoration(new SpaceItemDecoration(20));
        allGoodsAdapter.setItemClickListener(new AllGoodsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //跳转到商品详情
                String itemId = String.valueOf(AllGoods.get(position).get("item_id"));
                // The whole item map is serialized, so the detail screen gets every field the list
                // reply carried.
                String json = new Gson().toJson(AllGoods.get(position));
                Intent intent = new Intent(getActivity(), TaoBaoGoodsDetailActivity.class);
                intent.putExtra("data", json);
                startActivity(intent);
                //点击上报
                String title = String.valueOf(AllGoods.get(position).get("title"));
                String shopTitle = String.valueOf(AllGoods.get(position).get("shop_title"));
                uplodeChooseGoods(title,shopTitle,itemId);
            }
        });
        Log.d("TAG", "onCreateView: ------"+mTitle+getUserVisibleHint());
        //先加载一次数据
        getGoodsData(mTitle, mId);
        return view;
    }

    /**
     * Sends the tapped item together with the category and the user's phone, wrapped as
     * {"params":{...}}, using the login headers. The reply is not read.
     */
    private void uplodeChooseGoods(String title,String shopTitle,String itemId) {
        Map<String, Object> params = new HashMap<>();
        params.put("title", title);
        params.put("shopTitle", shopTitle);
        params.put("itemId", itemId);
        params.put("favoritesId", mId);
        params.put("favoritesTitle", mTitle);
        params.put("userPhone", phone);
        Map<String, Object> params2 = new HashMap();
        params2.put("params", params);
        String json = new Gson().toJson(params2);
        PostRequest<String> request = OkGo.<String>post(Urls.UplodeChooseGood)
                .headers("loginId", mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(json);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
            }
        });
    }

    /**
     * 列表项间隙，传入间距即可
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every cell gets the gap below it and to its left. Even positions, which are the left
            // column in the two-column grid, get no left gap. With space 20, position 0 gets left
            // 0 and bottom 20, and position 1 gets left 20 and bottom 20.
            outRect.bottom = outRect.left = space;

            if (parent.getChildLayoutPosition(view) % 2 == 0) {
                outRect.left = 0;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisible = isVisibleToUser;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("TAG", "onHiddenChanged:--"+mTitle+isVisible+"********"+mPageNo+"---------"+hidden);

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("TAG", "onResume:--"+mTitle+isVisible+"********"+mPageNo);

    }

    private void getGoodsData(String title, String favoritesId) {
        // Captured now so that a later refresh or load-more changing mPageNo cannot change how
        // this reply is routed or rolled back.
        final int pageNo = mPageNo;
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", mPageNo);
        // pageSize is sent as the string "10", while pageNo goes out as a JSON number.
        params.put("pageSize", "10");
        params.put("favoritesId", favoritesId);
        params.put("favoritesTitle", title);
        Map<String, Object> params2 = new HashMap();
        params2.put("params", params);
        String json = new Gson().toJson(params2);
        // This request sends empty login and city headers, unlike the choice report.
        PostRequest<String> request = OkGo.<String>post(Urls.GetGoods)
                .headers("loginId", "")
                .headers("ticket", "")
                .headers("cityCode", "")
                .upJson(json);
        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                // Gson parses into a Map with JSON numbers as Double. So only a string code "000"
                // matches; a numeric code takes the failure path.
                Map map = new Gson().fromJson(body, Map.class);
                String code = String.valueOf(map.get("code"));
                String msg = String.valueOf(map.get("msg"));
                if ("000".equals(code)) {
                    // Each message carries its own list, and the page is the one requested.
                    List<Map> list = (List<Map>) map.get("result");
                    if (pageNo == 1) {
                        // handleMessage runs on the thread whose looper mHandler was bound to when
                        // the fragment was constructed.
                        mHandler.obtainMessage(GetGoods, list).sendToTarget();
                    } else {
                        mHandler.obtainMessage(GetGoodsMoreData, list).sendToTarget();
                    }
                } else {
                    loadFailed(pageNo, msg);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                loadFailed(pageNo, "网络异常，请稍后再试");
            }
        });
    }

    /** A failed page: a raised page number is rolled back, then text shows and the spinner stops. */
    private void loadFailed(final int pageNo, final String text) {
        // Rolls back only if no other request has moved the page since. For example, load-more
        // raises the page from 1 to 2 and page 2 fails, so it goes back to 1. If a refresh had
        // already reset it to 1, the check 1 == 2 fails and it stays at 1.
        if (pageNo > 1 && mPageNo == pageNo) {
            mPageNo--;
        }
        // A late reply after leaving the screen has no activity to show it.
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The toast and the spinner calls touch views, so they run on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
                // Page 1 stops the refresh spinner and any other page stops the load-more spinner,
                // both reported as finished successfully.
                if (pageNo == 1) {
                    refreshLayout.finishRefresh(true);
                } else {
                    refreshLayout.finishLoadMore(true);
                }
            }
        });
    }

    /**
     * Receives the page results. msg.what selects replace or append, and msg.obj carries that
     * page's list.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            resultList = (List<Map>) msg.obj;
            switch (msg.what) {
                case GetGoods:
                    // An empty first page clears the previous items from the screen.
                    if (resultList == null || resultList.size() == 0) {
                        Toast.makeText(getActivity(), "暂无商品数据", Toast.LENGTH_SHORT).show();
                        AllGoods.clear();
                        allGoodsAdapter.notifyDataSetChanged();
                    } else {
                        // The list is cleared and refilled rather than swapped, because the
                        // adapter reads this same instance.
                        AllGoods.clear();
                        AllGoods.addAll(resultList);
                        L.i("okgo", "输出数据长度：" + resultList.size() + "适配数据长度：" + AllGoods.size());
                        allGoodsAdapter.notifyDataSetChanged();
                    }
                    refreshLayout.finishRefresh(true);
                    break;

                case GetGoodsMoreData:
                    if (resultList.size() == 0) {
                        Toast.makeText(getActivity(), "暂无更多商品了...", Toast.LENGTH_SHORT).show();
                    } else {
                        // Earlier pages stay in place and the new items are added after them.
                        // notifyDataSetChanged then rebinds every row.
                        AllGoods.addAll(resultList);
                        L.i("okgo", "输出数据长度：" + resultList.size() + "适配数据长度：" + AllGoods.size());
                        allGoodsAdapter.notifyDataSetChanged();
                    }
                    refreshLayout.finishLoadMore(true);
                    break;

            }
        }
    };

    /**
     * Binds goods maps to cards. The adapter itself is the one click listener for every card and
     * maps a click to its bound position.
     */
    public static class AllGoodsAdapter extends RecyclerView.Adapter<AllGoodsAdapter.AllGoodsViewHolder>implements View.OnClickListener {
        private List<Map> datas;
        private Activity mContext;
        public AllGoodsAdapter(Activity mContext,List<Map> datas) {
            this.datas = datas;
            this.mContext = mContext;
        }
        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // The tag is the Integer position stored at bind time.
                mItemClickListener.onItemClick((Integer) v.getTag());
            }
        }

        @NonNull
        @Override
        public AllGoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
            Context mContext = parent.getContext();
            LayoutInflater from = LayoutInflater.from(mContext);
            View view = from.inflate(R.layout.item_taobao_list, parent, false);
            AllGoodsViewHolder allGoodsViewHolder = new AllGoodsViewHolder(view);
            view.setOnClickListener(this);
                // Clips each card to a rectangle with 10-pixel rounded corners that follows the
                // view's current size.
                view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 10);
                }
            });
            view.setClipToOutline(true);
            return allGoodsViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull AllGoodsViewHolder allGoodsViewHolder, int i) {
            //保存位置供点击事件使用
            allGoodsViewHolder.itemView.setTag(i);
            allGoodsViewHolder.good_title.setText(datas.get(i).get("title") + "");
            String picUrl = "http:" + datas.get(i).get("pict_url");
            Glide.with(mContext)
                    .load(picUrl)
                    .into(allGoodsViewHolder.goods_pic);
            // When the coupon amount arrives as a JSON number, Gson has made it a Double, so 5
            // shows as "5.0元券".
            allGoodsViewHolder.good_coupon.setText(datas.get(i).get("coupon_amount") + "元券");
            Object coupon = datas.get(i).get("coupon_amount");
            Object zk_final_price = datas.get(i).get("zk_final_price");
            // The after-coupon price is computed from the price and coupon as strings, then
            // formatted by CommonUtil.formatnum.
            String sub = MoneyUtils.subtraction(String.valueOf(zk_final_price), String.valueOf(coupon));
            String formatnum = CommonUtil.formatnum(sub);
            allGoodsViewHolder.good_after_price.setText(formatnum);
            allGoodsViewHolder.good_ori_price.setText("¥" + CommonUtil.formatnum(zk_final_price + ""));
            TextPaint paint = allGoodsViewHolder.good_ori_price.getPaint();
            // setFlags replaces all of the paint's flags with just strike-through and anti-alias.
            // This runs again on every bind.
            paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);//设置中划线
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        /**
         * Null until setItemClickListener is called; clicks before that are ignored.
         */
        private OnItemClickListener mItemClickListener;

        public void setItemClickListener(OnItemClickListener itemClickListener) {

            mItemClickListener = itemClickListener;
        }

        public interface OnItemClickListener {


            //  这个是 点击事件的 回调
            void onItemClick(int position);
        }


        /**
         * Looks up the five card views once when a row is created, so binding does not search the
         * view tree again.
         */
        class AllGoodsViewHolder extends RecyclerView.ViewHolder {
            ImageView goods_pic;
            TextView good_title;
            TextView good_coupon;
            TextView good_after_price;
            TextView good_ori_price;

            public AllGoodsViewHolder(@NonNull View itemView) {
                super(itemView);
                goods_pic = itemView.findViewById(R.id.iv_goods_pic);
                good_title = itemView.findViewById(R.id.tv_good_title);
                good_coupon = itemView.findViewById(R.id.tv_good_coupon);
                good_after_price = itemView.findViewById(R.id.tv_good_after);
                good_ori_price = itemView.findViewById(R.id.tv_good_ori);
            }
        }
    }

}
