/*
 * Shows the goods of one favorites group in a two-column grid, loading them from the server one
 * page at a time. Pull-to-refresh goes back to page 1 and load-more moves to the next page;
 * getGoodsData posts the request, and on success passes the page's list to mHandler in a message
 * whose code decides whether it replaces or extends the grid. Failures go through loadFailed,
 * which also rolls the page number back. AllGoods is the one list that the fragment and
 * AllGoodsAdapter share, so mHandler changes it in place and then notifies the adapter. Tapping an
 * item opens TaoBaoGoodsDetailActivity with the item as JSON and reports the choice to the server.
 */
package com.valsarix.zkzntravelapp.tb;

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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.utils.CommonUtil;
import com.valsarix.zkzntravelapp.nfc.utils.L;
import com.valsarix.zkzntravelapp.nfc.utils.MoneyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarketCardFragment extends Fragment {
    private String mTitle;
    /**
     * The 1-based page that was last asked for. Refresh resets it to 1, load-more raises it, and
     * loadFailed lowers it again only for a failed later page.
     */
    private int mPageNo = 1;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView rv;
    private AllGoodsAdapter allGoodsAdapter;
    /**
     * This same list object is handed to AllGoodsAdapter, so it must only be changed in place
     * (clear, addAll); giving the field a new list would leave the adapter showing the old one.
     */
    private List<Map> AllGoods = new ArrayList<>();
    private String cityCode;
    /**
     * The page mHandler is applying, taken from the message it handles on the main thread.
     */
    private List<Map> resultList;
    private LinearLayout llNoData;
    private String mTicket;
    private String mLoginId;
    private String mId;
    private String phone;
    /**
     * Message codes for mHandler: GetGoods replaces the grid with page 1, and GetGoodsMoreData
     * appends a later page.
     */
    private final int GetGoods = 10011;
    private final int GetGoodsMoreData = 10012;

    /**
     * 获取 MarketCardFragment 的一个实例
     */
    public static MarketCardFragment getInstance(String title,String mId) {
        // mTitle and mId are also kept in the arguments, so a fragment recreated by the system
        // still has both of them.
        MarketCardFragment sf = new MarketCardFragment();
        sf.mTitle = title;
        sf.mId = mId;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("id", mId);
        sf.setArguments(args);
        return sf;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments win over the fields set in getInstance; without arguments, the title and id
        // stay as they were.
        if (getArguments() != null) {
            mTitle = getArguments().getString("title");
            mId = getArguments().getString("id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fr_market_card, null);

        // The login values are read each time the view is created, with an empty string for any
        // missing key; uplodeChooseGoods sends them as headers.
        SharedPreferences sp = getActivity().getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        phone = sp.getString("phone", "");
        mLoginId = sp.getString("loginId","");
        mTicket = sp.getString("ticket","");
        SharedPreferences sLocaiton = getActivity().getSharedPreferences("locaiton", Context.MODE_PRIVATE);
        cityCode = sLocaiton.getString("cityCode", "");
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.smartrefresh);
        rv = view.findViewById(R.id.rView);
        llNoData = view.findViewById(R.id.llNoData);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 1 makes the reply come back as GetGoods, so the grid is replaced instead of
                // extended.
                mPageNo = 1;
                getGoodsData(mTitle,mId);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is raised before the request; a failed request rolls it back,
                // an empty page does not.
                mPageNo += 1;

                getGoodsData(mTitle,mId);

            }
        });
        // Two spans; SpaceItemDecoration's even/odd rule depends on this column count.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);

        rv.setLayoutManager(gridLayoutManager);
        allGoodsAdapter = new AllGoodsAdapter(getActivity(), AllGoods);
        rv.setAdapter(allGoodsAdapter);
        rv.addItemDecoration(new MarketCardFragment.SpaceItemDecoration(20));
        allGoodsAdapter.setItemClickListener(new AllGoodsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position is the tag that onBindViewHolder set, used directly as an index into
                // AllGoods; a missing key becomes the text "null".
                String title = String.valueOf(AllGoods.get(position).get("title"));
                String shop_title = String.valueOf(AllGoods.get(position).get("shop_title"));
                String item_id = String.valueOf(AllGoods.get(position).get("item_id"));
                // The whole row map is serialized so the detail screen can rebuild it with Gson;
                // "from" = "tb" picks which one-time notice flag that screen checks.
                String data = new Gson().toJson(AllGoods.get(position));
                Intent intent = new Intent(getActivity(), TaoBaoGoodsDetailActivity.class);
                intent.putExtra("data", data);
                intent.putExtra("from","tb");
                startActivity(intent);
                // The report is sent after the detail screen starts, and its reply does not affect
                // the grid.
                uplodeChooseGoods(title, shop_title, item_id);
            }
        });

        Log.d("TAG", "onCreateView: ------"+mTitle+getUserVisibleHint());
        // Each view creation asks for whatever page mPageNo holds at that moment.
        getGoodsData(mTitle,mId);
        return view;

    }

    /**
     * Posts the tapped item together with this fragment's favorites id and title and the user's
     * phone, wrapped under "params" like getGoodsData, and sends the stored login values as
     * headers.
     */
    private void uplodeChooseGoods(String title, String shop_title, String item_id) {
        Map<String, Object> params = new HashMap<>();
        params.put("title", title);
        params.put("shopTitle", shop_title);
        params.put("itemId", item_id);
        params.put("favoritesId",mId);
        params.put("favoritesTitle",mTitle);
        params.put("userPhone",phone);
        Map<String, Object> val = new HashMap<>();
        val.put("params", params);
        String toJson = new Gson().toJson(val);
        OkGo.<String>post(Urls.UplodeChooseGood)
                .headers("loginId",mLoginId)
                .headers("ticket", mTicket)
                .headers("cityCode", cityCode)
                .upJson(toJson)
                .execute(new StringCallback() {
                    // The reply is ignored; nothing in the fragment depends on this upload.
                    @Override
                    public void onSuccess(Response<String> response) {
                    }
                });

    }
    /**
     * Set from setUserVisibleHint and only written to the log.
     */
    private boolean isVisible;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
    }

    //fragment隐藏时调用
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("TAG", "onHiddenChanged:--" + mTitle + isVisible + "********" + mPageNo+"---------"+hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("TAG", "onResume:--" + mTitle + isVisible + "********" + mPageNo);
    }

    /**
     * Asks for page mPageNo, 10 items per page, of the favorites group given by id and title. The
     * body is {"params": {...}}.
     */
    private void getGoodsData(String title,String id) {
        // The page is captured here so the reply is routed by the page it answers, even if mPageNo
        // moves while the request runs. For example, a load-more to page 3 followed by a refresh
        // to page 1: the late page-3 reply is still handled as GetGoodsMoreData.
        final int pageNo = mPageNo;
        // 获取商品数据（根据类型）
        Map<String, Object> params = new HashMap<>();
        params.put("pageNo", mPageNo);
        // pageSize goes out as the string "10", while pageNo goes out as a number.
        params.put("pageSize", "10");
        params.put("favoritesId", id);
        params.put("favoritesTitle", title);
        Map<String, Object> val = new HashMap<>();
        val.put("params", params);
        String toJson = new Gson().toJson(val);
        OkGo.<String>post(Urls.GetGoods)
                .headers("loginId", "")
                .headers("ticket", "")
                .headers("cityCode", "")
                .upJson(toJson)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        // Gson parses into a plain Map, where JSON numbers become Double, so only
                        // a code sent as the string "000" matches below.
                        Map map = new Gson().fromJson(body, Map.class);
                        String code = String.valueOf(map.get("code"));
                        String msg = String.valueOf(map.get("msg"));
                        if ("000".equals(code)) {
                            // Each message carries its own list, and the page is the one requested.
                            List<Map> list = (List<Map>) map.get("result");
                            // The captured page, not mPageNo, picks replace (page 1) or append
                            // (any later page).
                            if(pageNo == 1){
                                // The message carries its own list, so an earlier reply cannot be
                                // overwritten before mHandler applies it.
                                mHandler.obtainMessage(GetGoods, list).sendToTarget();
                            }else{
                                mHandler.obtainMessage(GetGoodsMoreData, list).sendToTarget();
                            }
                        }else{
                            // The server's msg is shown, or the text "null" if the reply has none.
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
        // A later page is rolled back only if no other request has moved mPageNo since. For
        // example, load-more raises 1 to 2, page 2 fails, and mPageNo returns to 1, so the next
        // load-more asks for page 2 again. If a refresh had already reset it to 1, it is left
        // alone. Page 1 is never lowered.
        if (pageNo > 1 && mPageNo == pageNo) {
            mPageNo--;
        }
        // A late reply after leaving the screen has no activity to show it.
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The toast and the spinner calls are posted to the activity's UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
                // The failed page decides which spinner stops: refresh for page 1, load-more
                // otherwise.
                if (pageNo == 1) {
                    refreshLayout.finishRefresh(true);
                } else {
                    refreshLayout.finishLoadMore(true);
                }
            }
        });
    }

    /**
     * Built with the no-argument Handler constructor, so it uses the looper of the thread that
     * creates the fragment, and processes the messages that getGoodsData sends there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            resultList = (List<Map>) msg.obj;
            switch (msg.what) {
                case GetGoods:
                    // An empty first page shows llNoData and clears the rows that were there.
                    if (resultList == null || resultList.size() == 0) {
                        llNoData.setVisibility(View.VISIBLE);
                        AllGoods.clear();
                        allGoodsAdapter.notifyDataSetChanged();
                    } else {
                        llNoData.setVisibility(View.GONE);
                        AllGoods.clear();
                        AllGoods.addAll(resultList);
                        L.i("okgo", "输出数据长度：" + resultList.size() + "适配数据长度：" + AllGoods.size());
                        allGoodsAdapter.notifyDataSetChanged();
                    }
                    // The refresh spinner stops whether or not the page had items.
                    refreshLayout.finishRefresh(true);
                    break;
                case GetGoodsMoreData:
                    // An empty later page leaves AllGoods unchanged and only tells the user;
                    // mPageNo stays raised, so the next load-more asks for the page after it.
                    if (resultList.size() == 0) {
                        Toast.makeText(getActivity(), "暂无更多商品了...", Toast.LENGTH_SHORT).show();
                    } else {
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
     * Adds gaps between grid cells, sized in pixels by the constructor argument.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int i) {
            space = i;
        }


        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Every cell gets space on its left and bottom, and even positions (the left column
            // with two spans) get no left gap. With 20: positions 0, 2, 4 have left 0, and 1, 3
            // have left 20, so the gap falls only between the columns.
            outRect.left = outRect.bottom = space;
            if (parent.getChildLayoutPosition(view) % 2 == 0) {
                outRect.left = 0;
            }
        }
    }

    /**
     * Shows the list it was given without copying it and handles clicks for every row itself,
     * passing the row's position to one OnItemClickListener.
     */
    public static class AllGoodsAdapter extends RecyclerView.Adapter<AllGoodsAdapter.AllGoodsViewHolder> implements View.OnClickListener {

        private Activity mContext;
        private List<Map> datas;

        private OnItemClickListener mItemClickListener;

        /**
         * 数据接口
         */
        public AllGoodsAdapter(Activity context, List<Map> datas) {
            this.datas = datas;
            this.mContext = context;
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // The tag is the adapter position that onBindViewHolder stored; with no listener
                // set, the click does nothing.
                mItemClickListener.onItemClick((Integer) v.getTag());
            }
        }

        @NonNull
        @Override
        public AllGoodsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_taobao_list, viewGroup,
                    false);
            AllGoodsViewHolder allGoodsViewHolder = new AllGoodsViewHolder(view);
            //将创建的View注册点击事件
            view.setOnClickListener(this);
            // The outline is a rectangle with 10 px rounded corners, and clipToOutline cuts the
            // row's content to it.
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 10);
                }
            });
            view.setClipToOutline(true);//裁掉父块区域外的View
            return allGoodsViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull final AllGoodsViewHolder allGoodsViewHolder, int i) {
            // The tag is reset on every bind, so a recycled view reports its current position.
            allGoodsViewHolder.itemView.setTag(i);
            allGoodsViewHolder.good_title.setText("" + datas.get(i).get("title"));
            // pict_url always gets "http:" put in front here, unlike the detail screen, which
            // first checks for an "http" prefix.
            String img_url = "http:" + datas.get(i).get("pict_url");
            Glide.with(mContext).load(img_url).into(allGoodsViewHolder.goods_pic);
            allGoodsViewHolder.good_coupon.setText(datas.get(i).get("coupon_amount") + "元券");
            // The after-coupon price is zk_final_price minus coupon_amount from
            // MoneyUtils.subtraction, then formatted by CommonUtil.formatnum.
            allGoodsViewHolder.good_after_price.setText(CommonUtil.formatnum(MoneyUtils.subtraction(String.valueOf(datas.get(i).get("zk_final_price")), String.valueOf(datas.get(i).get("coupon_amount")))));
            allGoodsViewHolder.good_ori_price.setText("¥" + CommonUtil.formatnum("" + datas.get(i).get("zk_final_price")));
            // setFlags replaces all of the paint's flags with just strike-through and anti-alias.
            allGoodsViewHolder.good_ori_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //删除线
        }

        @Override
        public int getItemCount() {
            // The count reads the shared list directly, so it changes as soon as AllGoods does.
            return datas.size();
        }

        class AllGoodsViewHolder extends RecyclerView.ViewHolder {

            ImageView goods_pic;
            TextView good_title;
            TextView good_coupon;
            TextView good_after_price;
            TextView good_ori_price;

            public AllGoodsViewHolder(@NonNull View itemView) {
                super(itemView);
                goods_pic = (ImageView) itemView.findViewById(R.id.iv_goods_pic);
                good_title = (TextView) itemView.findViewById(R.id.tv_good_title);
                good_coupon = (TextView) itemView.findViewById(R.id.tv_good_coupon);
                good_after_price = (TextView) itemView.findViewById(R.id.tv_good_after);
                good_ori_price = (TextView) itemView.findViewById(R.id.tv_good_ori);
            }
        }

        /**
         * 接口回调
         */
        public interface OnItemClickListener {
            void onItemClick(int position);
        }

        /**
         * 单击事件
         */
        public void setItemClickListener(OnItemClickListener itemClickListener) {
            this.mItemClickListener = itemClickListener;
        }
    }
}
