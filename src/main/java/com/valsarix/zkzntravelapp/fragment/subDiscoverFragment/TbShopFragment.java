/*
 * Shows one favorites category of shop goods as a vertical list of groups, each with a nested
 * two-column grid of goods. onCreateView reads the login and city values from shared preferences,
 * attaches AllGoodsAdapter to the AllGoods list and calls getGoodsData. The request callback
 * stores the parsed groups in resultList and posts GetGoods to mHandler. The handler copies the
 * groups that have goods into AllGoods and refreshes the adapter. Tapping a good opens its detail
 * screen and calls uplodeChooseGoods, which posts the choice with this fragment's category id and
 * title.
 */
package com.valsarix.zkzntravelapp.fragment.subDiscoverFragment;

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
import android.support.v7.widget.LinearLayoutManager;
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
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.nfc.utils.CommonUtil;
import com.valsarix.zkzntravelapp.nfc.utils.MoneyUtils;
import com.valsarix.zkzntravelapp.tb.TaoBaoGoodsDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TbShopFragment extends Fragment {

    /**
     * The adapter holds this same list instance, so mHandler refills it in place and then calls
     * notifyDataSetChanged; replacing the reference would leave the adapter showing the old list.
     */
    private List<Map> AllGoods = new ArrayList<>();
    private AllGoodsAdapter allGoodsAdapter;
    /**
     * Written by the getGoodsData callback and read by mHandler; it holds the raw "result" groups
     * before any filtering.
     */
    private List<Map> resultList;
    private RecyclerView rv;
    /**
     * Message code that getGoodsData's callback sends to mHandler when the response code is "000".
     */
    private final int GetGoods = 10011;
    private LinearLayout llNoData;
    private LinearLayout ll_noNetWork;
    private String mTitle;
    /**
     * mId and mTitle come from getInstance or the arguments, and uplodeChooseGoods sends them as
     * favoritesId and favoritesTitle.
     */
    private String mId;
    /**
     * phone, mLoginId, mTicket and cityCode are filled in onCreateView, and only uplodeChooseGoods
     * sends them.
     */
    private String phone;
    private String mLoginId;
    private String mTicket;
    private String cityCode;

    /**
     * Title and id are set on the fields and also put in arguments, so they are restored in
     * onCreate after the system recreates the fragment.
     */
    public static TbShopFragment getInstance(String title,String id) {
        TbShopFragment shopFragment = new TbShopFragment();
        shopFragment.mTitle = title;
        shopFragment.mId = id;
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("id", id);
        shopFragment.setArguments(args);
        return shopFragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments survive recreation while the fields set in getInstance do not, so this
        // restores the title and id.
        if (getArguments() != null) {
            mTitle = getArguments().getString("title");
            mId = getArguments().getString("id");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tb_shop,null);
        // A missing key gives an empty string, so the upload then sends empty headers or an empty
        // userPhone.
        SharedPreferences sp = getActivity().getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        phone = sp.getString("phone","");
        mLoginId = sp.getString("loginId","");
        mTicket = sp.getString("ticket","");
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("locaiton", Context.MODE_PRIVATE);
        cityCode = sharedPreferences.getString("cityCode", "");
        rv = (RecyclerView) view.findViewById(R.id.rView);
        llNoData = (LinearLayout) view.findViewById(R.id.llNoData);
        ll_noNetWork = (LinearLayout) view.findViewById(R.id.ll_noNetWork);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(linearLayoutManager);
        // The adapter starts empty and gets rows only after mHandler handles GetGoods.
        allGoodsAdapter = new AllGoodsAdapter(getActivity(),AllGoods);
        rv.setAdapter(allGoodsAdapter);
        Log.d("TAG", "onCreateView: ------"+mTitle+getUserVisibleHint());
        // The request goes out on each onCreateView, so a recreated view fetches the list again.
        getGoodsData();
        return view;
    }

    /**
     * 上报用户点选的商品
     * */
    private void uplodeChooseGoods(String title,String shopTitle,String itemId){
        // Request body is {"params":{title, shopTitle, itemId, favoritesId, favoritesTitle,
        // userPhone}}. The favorites fields come from this fragment, not from the group the good
        // sits in.
        String url = Urls.UplodeChooseGood;
        Map<String,String> params = new HashMap<>();
        params.put("title",title);
        params.put("shopTitle",shopTitle);
        params.put("itemId",itemId);
        params.put("favoritesId",mId);
        params.put("favoritesTitle",mTitle);
        params.put("userPhone",phone);
        Map<String,Object> body = new HashMap<>();
        body.put("params",params);
        String s = new Gson().toJson(body);
        // The success callback is empty, so the response body is not read.
        OkGo.<String>post(url)
                .headers("loginId",mLoginId)
                .headers("ticket",mTicket)
                .headers("cityCode",cityCode)
                .upJson(s)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                    }
                });
    }


    /**
     * Set from setUserVisibleHint and read only by the log lines in onHiddenChanged and onResume.
     */
    private boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisible = isVisibleToUser;

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("TAG", "onHiddenChanged:--" + mTitle + isVisible + "********" + hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("TAG", "onResume:--" + mTitle + isVisible);
    }

    private void getGoodsData() {
        // Always asks for page 1 with 20 groups; no further pages are requested.
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNo","1");
        map.put("pageSize","20");
        Map<String, Object> map1 = new HashMap<>();
        map1.put("params",map);
        String json = new Gson().toJson(map1);
        String url = Urls.GetAllGoods;
        // Sends empty loginId, ticket and cityCode headers, not the values read in onCreateView.
        OkGo.<String>post(url)
                .headers("loginId","")
                .headers("ticket","")
                .headers("cityCode","")
                .upJson(json)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        // Gson parses into a Map, where JSON numbers become Double. A numeric 0
                        // would turn into "0.0", so only a JSON string "000" passes the check
                        // below.
                        Map map = new Gson().fromJson(body, Map.class);
                        String code = String.valueOf(map.get("code"));
                        String msg = String.valueOf(map.get("msg"));
                        if("000".equals(code)){
                            // Expected to be a list of group maps, each with an "fvo" map and a
                            // "smallResVOS" list of goods.
                            resultList = (List<Map>) map.get("result");
                            // The UI update runs in mHandler, whose handleMessage reads
                            // resultList.
                            mHandler.sendEmptyMessage(GetGoods);
                        }else {
                            // getActivity() returns null once the fragment is detached, so the
                            // toast is skipped if the response arrives after the user has left.
                            final Activity activity = getActivity();
                            if (activity != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        final Activity activity = getActivity();
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
    }

    /**
     * One row per favorites group: the title comes from the group's fvo.favoritesTitle and the
     * goods fill a nested grid.
     */
    class AllGoodsAdapter extends RecyclerView.Adapter<AllGoodsAdapter.AllGoodsViewHolder>{
        private List<Map> datas;
        private Activity mContext;

        public AllGoodsAdapter(Activity context,List<Map> list) {
            datas = list;
            mContext = context;
        }

        @NonNull
        @Override
        public AllGoodsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_tb_shop, null, false);
            return new AllGoodsViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull AllGoodsViewHolder allGoodsViewHolder, int i) {
            // The layout manager is set again on each bind, so a recycled row gets a fresh
            // two-column GridLayoutManager along with its new adapter.
            allGoodsViewHolder.good_rv.setHasFixedSize(true);
            allGoodsViewHolder.good_rv.setLayoutManager(new GridLayoutManager(mContext, 2));
            Map map = datas.get(i);
            // Each group must have an "fvo" map and a "smallResVOS" list. mHandler has already
            // dropped the groups whose list is empty.
            Map fvo = (Map) map.get("fvo");
            String favoritesTitle = String.valueOf(fvo.get("favoritesTitle"));
            String favoritesId = String.valueOf(fvo.get("favoritesId"));
            allGoodsViewHolder.name.setText(favoritesTitle);
            List smallResVOS = (List) map.get("smallResVOS");
            // A new inner adapter is built on each bind and wraps the group's smallResVOS list
            // directly.
            AllClassGoodsAdapter adapter = new AllClassGoodsAdapter(mContext,smallResVOS);
            allGoodsViewHolder.good_rv.setAdapter(adapter);
            // Turning nested scrolling off on the inner grid lets scroll gestures move the outer
            // list.
            allGoodsViewHolder.good_rv.setNestedScrollingEnabled(false);
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }


        public class AllGoodsViewHolder extends RecyclerView.ViewHolder{
            RecyclerView good_rv;
            TextView name;
            public AllGoodsViewHolder(View view) {
                super(view);
                name = (TextView) view.findViewById(R.id.tv_name);
                good_rv = (RecyclerView) view.findViewById(R.id.rview);
            }
        }
    }

    /**
     * Binds one good per grid cell: title, picture, coupon amount, price after the coupon and the
     * struck-through original price.
     */
    public class AllClassGoodsAdapter extends RecyclerView.Adapter<AllClassGoodsAdapter.AllClassGoodsViewHolder>{
        private List<Map> datas;
        private Activity mContext;

        public AllClassGoodsAdapter(Activity context,List<Map> list) {
            datas = list;
            mContext = context;
        }

        @NonNull
        @Override
        public AllClassGoodsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_taobao_list, viewGroup, false);
            AllClassGoodsViewHolder hv = new AllClassGoodsViewHolder(view);
            // Rounds the corners with radius 10 and starts the outline at (7, 7). For a 200×300
            // view the clip covers x 7..200 and y 7..300, so a 7-pixel strip on the top and left
            // is cut off.
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    int left = 7;
                    int top = 7;
                    int round = 10;
                    int width = view.getWidth();
                    int height = view.getHeight();
                    outline.setRoundRect(left, top, width, height, round);//设置圆角
                }
            });
            // Without this the outline only affects the shadow; with it the content is clipped to
            // the rounded rectangle.
            view.setClipToOutline(true);
            return hv;
        }

        @Override
        public void onBindViewHolder(@NonNull AllClassGoodsViewHolder allGoodsViewHolder, int i) {
            // The position is read at bind time and captured by the click listener below, so a
            // click always uses that index into datas.
            int position = allGoodsViewHolder.getAdapterPosition();
            allGoodsViewHolder.itemView.setTag(position);
            allGoodsViewHolder.good_title.setText(""+ datas.get(position).get("title"));
            String pin = "http:";
            // pict_url gets an "http:" prefix, so the stored value is expected to have no scheme,
            // as in "//host/path".
            String url = pin + datas.get(position).get("pict_url");
            Glide.with(mContext).load(url)
                    .into(allGoodsViewHolder.goods_pic);
            allGoodsViewHolder.good_coupon.setText(datas.get(position).get("coupon_amount")+"元券");
            // The value shown is MoneyUtils.subtraction of zk_final_price and coupon_amount, each
            // taken as a String, then formatted with CommonUtil.formatnum.
            allGoodsViewHolder.good_after_price.setText(CommonUtil.formatnum(MoneyUtils.subtraction(String.valueOf(datas.get(position).get("zk_final_price")), String.valueOf(datas.get(position).get("coupon_amount")))));
            allGoodsViewHolder.good_ori_price.setText("¥"+ CommonUtil.formatnum(datas.get(position).get("zk_final_price")+"" ));
            // setFlags replaces all paint flags, so anti-aliasing is set again here together with
            // the strike-through.
            allGoodsViewHolder.good_ori_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |Paint.ANTI_ALIAS_FLAG);
            // The detail screen gets the whole item map as a JSON "data" extra. The selection
            // report is sent after startActivity.
            allGoodsViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String title = String.valueOf(datas.get(position).get("title"));
                    String shopTitle = String.valueOf(datas.get(position).get("shop_title"));
                    String itemId = String.valueOf(datas.get(position).get("item_id"));
                    String jsonString = new Gson().toJson(datas.get(position));
                    Intent intent = new Intent(mContext, TaoBaoGoodsDetailActivity.class);
                    intent.putExtra("data",jsonString);
                    mContext.startActivity(intent);
                    uplodeChooseGoods( title, shopTitle, itemId);
                }
            });
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }


        class AllClassGoodsViewHolder extends RecyclerView.ViewHolder{
            ImageView goods_pic;
            TextView good_title;
            TextView good_coupon;
            TextView good_after_price;
            TextView good_ori_price;
            public AllClassGoodsViewHolder(View view) {
                super(view);
                goods_pic = (ImageView) view.findViewById(R.id.iv_goods_pic);
                good_title = (TextView) view.findViewById(R.id.tv_good_title);
                good_coupon = (TextView) view.findViewById(R.id.tv_good_coupon);
                good_after_price = (TextView) view.findViewById(R.id.tv_good_after);
                good_ori_price = (TextView) view.findViewById(R.id.tv_good_ori);
            }
        }
    }

    /**
     * 商品图片之间的间隔
     * */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration{
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

            // Each item gets `space` below it and on its left, except even positions, which get no
            // left gap. In a two-column grid, position 0 gets left 0, position 1 gets left = space
            // and position 2 gets left 0 again.
            outRect.left = outRect.bottom = space;
            //偶数不需要左边的间隔
            if (parent.getChildLayoutPosition(view) % 2 == 0) {
                outRect.left = 0;
            }

        }
    }

    /**
     * Created on the thread that builds the fragment, so handleMessage runs there; getGoodsData's
     * callback posts GetGoods here and the handler touches the views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if(msg.what == GetGoods){
                // An empty result only shows the no-data view; AllGoods keeps its old content and
                // the adapter is not notified.
                if(resultList.size() == 0){
                    llNoData.setVisibility(View.VISIBLE);
                }else {
                    llNoData.setVisibility(View.GONE);
                    AllGoods.clear();
                    // Copies only the groups whose smallResVOS list has goods. For example, 5
                    // groups with 2 empty give 3 rows. A group without smallResVOS would throw
                    // here.
                    for (Map map:resultList) {
                        List list = (List) map.get("smallResVOS");
                        if(list.size() != 0){
                            AllGoods.add(map);
                        }
                    }
                    // The result had groups but none had goods, so the no-data view shows over an
                    // adapter that has been emptied.
                    if(AllGoods.isEmpty()){
                        llNoData.setVisibility(View.VISIBLE);
                    }
                    Log.i("okgo", "输出数据长度："+resultList.size()+"适配数据长度："+AllGoods.size());
                    // The adapter wraps AllGoods itself, so this redraws the list with the
                    // filtered groups.
                    allGoodsAdapter.notifyDataSetChanged();
                }
            }
        }
    };
}
