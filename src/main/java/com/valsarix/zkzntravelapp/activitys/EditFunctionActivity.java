/*
 * Shows the user's chosen shortcut functions in a four-column grid and lets the user add or remove
 * them from a fixed set of function rows. The grid is backed by a list loaded from a local
 * database through AllDao. An edit button toggles isEdit. In edit mode, tapping a row adds or
 * removes that function in both the database and the grid, capped at four, and tapping a grid cell
 * deletes it. Outside edit mode, rows and cells open the matching function screen through
 * ActivityUtils. The grid list, the database rows and each row's add/remove icon are kept in step
 * by updating all three on every change.
 */
package com.valsarix.zkzntravelapp.activitys;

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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.dbhelper.AllDao;
import com.valsarix.zkzntravelapp.dbhelper.EditBean;
import com.valsarix.zkzntravelapp.utils.ActivityUtils;
import com.valsarix.zkzntravelapp.utils.Utils;
import com.valsarix.zkzntravelapp.views.MyGridView;

import java.util.List;

public class EditFunctionActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public static final String TAG = "EditFunctionActivity";
    ImageView mIv;
    RelativeLayout mTopRelative;
    TextView mEditTv;
    MyGridView mGridMy;
    LinearLayout mEditBack;
    LinearLayout editJourneyTransit;
    private FunctionGridViewAdapter mGridTopAdapter;
    private RelativeLayout mRelative;

    private AllDao mDao;
    /**
     * Read by the adapter's getView and by the click handlers to choose between editing and
     * navigating; it is flipped by the edit button.
     */
    public boolean isEdit = false;
    /**
     * Backing data of the grid, loaded once in initData; the adapter reads it by position, and
     * addItem, delItem and the handler change it in place.
     */
    List<EditBean> list;
    //各个条目
    RelativeLayout rlCompany;
    RelativeLayout rlCycle;
    RelativeLayout rlErwerma;
    RelativeLayout rlFinefood;
    RelativeLayout rlGuide;
    RelativeLayout rlPlane;
    RelativeLayout rlRouteCondition;
    RelativeLayout rlTakeout;
    RelativeLayout rlTransit;
    RelativeLayout rlWalk;
    RelativeLayout rlWinehouse;
    RelativeLayout rlmovie;
    //各个图标
    ImageView ivCar;
    ImageView ivErweima;
    ImageView ivRouteCondition;
    ImageView ivTransit;
    ImageView ivPlane;
    ImageView ivCompany;
    ImageView ivFinefood;
    ImageView ivTakeout;
    ImageView ivWinehouse;
    ImageView ivWalk;
    ImageView ivCycler;
    //电影票
    ImageView ivMovie;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_project);
        ButterKnife.bind(this);
        initData();
    }

    /**
     * The DAO and the list must be ready before the adapter is attached, because the grid calls
     * getCount, which reads list.size().
     */
    private void initData() {
        mDao = new AllDao(this);
        //我的功能
        list = mDao.SearchAllData();
        mGridTopAdapter = new FunctionGridViewAdapter();

        // Four columns lets the four-item cap in setData fill exactly one grid row.
        mGridMy.setNumColumns(4);
        //我的功能
        mGridMy.setAdapter(mGridTopAdapter);
        mGridMy.setOnItemClickListener(this);

    }


    /**
     * Routes clicks. Each function row either toggles its membership through setData in edit mode
     * or opens its screen, using the same label in both cases.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edit_back:
                // Leaving is blocked while editing, so the user must press the finish button
                // first.
                if (isEdit) {
                    Toast.makeText(this, "请先完成编辑", Toast.LENGTH_SHORT).show();
                } else {
                    finish();
                }

                break;
            case R.id.edit_tv:
                //点击编辑
                if (mEditTv.getText().toString().equals("编辑")) {
                    isEdit = true;
                    mEditTv.setText("完成");
                    mEditTv.setTextColor(getResources().getColor(R.color.text_color));
                    // Re-running getView makes every grid cell show or hide its remove indicator
                    // for the new mode.
                    mGridTopAdapter.notifyDataSetChanged();
                } else {
                    isEdit = false;
                    mEditTv.setText("编辑");
                    mEditTv.setTextColor(getResources().getColor(R.color.app_theme_color));
                    mGridTopAdapter.notifyDataSetChanged();
                }
                // Called after isEdit is updated, so the row icons match the new mode.
                showIndicator(isEdit);
                break;
            case R.id.rl_route_condition:
                //选择路况
                Log.e(TAG, "onViewClicked:路况");
                if (isEdit) {
                    setData("editor_journey_roadcondition", ivRouteCondition, "路况");
                } else {
                    ActivityUtils.JumpToFuncationActivity(this, "路况");
                }
                break;
            case R.id.rl_erwerma:
                //选择乘车码
                Log.e(TAG, "onViewClicked:乘车码 ");
                // These lines only log the resource id looked up by name next to the clicked view
                // id; they do not affect the branch below.
                int i = Utils.getResource("editor_journey_erweima", this);
                Log.i("utils", "onViewClicked: " + i);
                Log.e("utils", "onViewClicked: " + view.getId());

                Log.i("utils", "onViewClicked: " + (i == view.getId()));
                if (isEdit) {
                    setData("editor_journey_erweima", ivErweima, "乘车码");
                } else {
                    ActivityUtils.JumpToFuncationActivity(this, "乘车码");
                }
                break;

            case R.id.rl_transit:
                //选择公交
                Log.e(TAG, "onViewClicked:公交");
                if (isEdit) {
                    setData("editor_journey_transit", ivTransit, "公交");
                } else {
                    ActivityUtils.JumpToFuncationActivity(this, "公交");
                }
                break;
            case R.id.rl_guide:
                //选择导航
                Log.e(TAG, "onViewClicked:导航 ");
                if (isEdit) {
                    setData("editor_journey_guide", ivCar, "导航");
                } else {
                    ActivityUtils.JumpToFuncationActivity(this, "导航");
                }
                break;

            case R.id.rl_plane:
                //选择飞机票
                Log.e(TAG, "onViewClicked:飞机票");
                if (isEdit) {
                    // This row stores and opens the function under the label "火车票".
                    setData("editor_journey_plane", ivPlane, "火车票");
                } else {
                    ActivityUtils.JumpToFuncationActivity(this, "火车票");
                }
                break;
            case R.id.rl_company:
                //选择上下班
                Log.e(TAG, "onViewClicked:上下班 ");
                if (isEdit) {
                    setData("editor_journey_company", ivCompany, "上下班");
                } else {
                    ActivityUtils.JumpToFuncationActivity(this, "上下班");
                }

                break;
            case R.id.rl_finefood:
                //选择美食
                Log.e(TAG, "onViewClicked:美食 ");
                if (isEdit) {
                    setData("editor_eatfood_finefood", ivFinefood, "美食");
                } else {
                    ActivityUtils.JumpToFuncationActivity(this, "美食");
                }
                break;
            case R.id.rl_takeout:
                //选择外卖
                Log.e(TAG, "onViewClicked:外卖 ");
                if (isEdit) {
                    setData("editor_eatfood_takeout", ivTakeout, "外卖");
                } else {
                    ActivityUtils.JumpToFuncationActivity(this, "外卖");
                }
                break;
            case R.id.rl_winehouse:
                //选择酒店
                Log.e(TAG, "onViewClicked:酒店 ");
                if (isEdit) {
                    setData("editor_house_winehouse", ivWinehouse, "酒店");
                } else {
                    ActivityUtils.JumpToFuncationActivity(this, "酒店");
                }

                break;
            case R.id.rl_movie:
                //电影票
                Log.e(TAG, "onViewClicked:电影票 ");
                if (isEdit) {
                    setData("editor_entertain_movie", ivMovie, "电影");
                } else {
                    ActivityUtils.JumpToFuncationActivity(this, "电影");
                }
                break;
        }
    }

    //添加或者删除
    private void setData(String key, ImageView view, String name) {
        // Membership is decided by searching for the key in the string form of all stored rows,
        // not by comparing bean fields.
        String sb = mDao.SearchAllData().toString();
        Log.i(TAG, "setData: " + sb);

        EditBean bean = new EditBean(key, name);
        // The key is already stored, so the row icon turns back to "add", the row is deleted from
        // the database and the cell is dropped from the grid.
        if (sb.contains(key)) {
            //包含的时候删除数据库
            Log.e(TAG, "setData:删除数据 ");
            view.setImageResource(R.mipmap.edit_add);
            Log.e(TAG, "setData: " + bean);
            bean.setAdd(false);
            mDao.delData(bean);
            mGridTopAdapter.delItem(bean);
        } else {
            Log.e(TAG, "setData:添加数据 ");
            //添加数据这里还限制一下数值
            if (mGridTopAdapter.getCount() == 4) {
                Toast.makeText(this, "只能添加四个功能", Toast.LENGTH_SHORT).show();
            } else {
                // The grid list gets this bean before setAdd(true) runs, but it is the same
                // object, so both the list and the database insert see the flag set.
                EditBean bean1 = new EditBean(key, name);
                view.setImageResource(R.mipmap.edit_reduce);
                mGridTopAdapter.addItem(bean1);
                bean1.setAdd(true);
                mDao.insertData(bean1);
            }
        }
    }

    //判断是否显示
    //判断参数
    private void showIndicator(boolean flag) {
        if (flag) {
            //显示
            ivErweima.setVisibility(View.VISIBLE);
            ivRouteCondition.setVisibility(View.VISIBLE);
            ivTransit.setVisibility(View.VISIBLE);
            ivCar.setVisibility(View.VISIBLE);
            ivPlane.setVisibility(View.VISIBLE);
            ivCompany.setVisibility(View.VISIBLE);
            ivFinefood.setVisibility(View.VISIBLE);
            ivTakeout.setVisibility(View.VISIBLE);
            ivWinehouse.setVisibility(View.VISIBLE);
            ivMovie.setVisibility(View.VISIBLE);

            //数据库里面有就无还能有就加

            AllDao dao = new AllDao(this);
            String sb = dao.SearchAllData().toString();
            Log.e(TAG, "showIndicator: " + sb);

            //乘车码
            ivErweima.setImageResource(sb.contains("editor_journey_erweima") ? R.mipmap.edit_reduce : R.mipmap.edit_add);
            //路况
            ivRouteCondition.setImageResource(sb.contains("editor_journey_roadcondition") ? R.mipmap.edit_reduce : R.mipmap.edit_add);

            //公交
            ivTransit.setImageResource(sb.contains("editor_journey_transit") ? R.mipmap.edit_reduce : R.mipmap.edit_add);

            //导航
            ivCar.setImageResource(sb.contains("editor_journey_guide") ? R.mipmap.edit_reduce : R.mipmap.edit_add);

            //飞机火车票
            ivPlane.setImageResource(sb.contains("editor_journey_plane") ? R.mipmap.edit_reduce : R.mipmap.edit_add);
            //上下班
            ivCompany.setImageResource(sb.contains("editor_journey_company") ? R.mipmap.edit_reduce : R.mipmap.edit_add);
            //美食
            ivFinefood.setImageResource(sb.contains("editor_eatfood_finefood") ? R.mipmap.edit_reduce : R.mipmap.edit_add);
            //外卖
            ivTakeout.setImageResource(sb.contains("editor_eatfood_takeout") ? R.mipmap.edit_reduce : R.mipmap.edit_add);
            //酒店
            ivWinehouse.setImageResource(sb.contains("editor_house_winehouse") ? R.mipmap.edit_reduce : R.mipmap.edit_add);
            //电影票
            ivMovie.setImageResource(sb.contains("editor_entertain_movie") ? R.mipmap.edit_reduce : R.mipmap.edit_add);


        } else {
            //隐藏
            ivErweima.setVisibility(View.INVISIBLE);
            ivRouteCondition.setVisibility(View.INVISIBLE);
            ivTransit.setVisibility(View.INVISIBLE);
            ivCar.setVisibility(View.INVISIBLE);
            ivPlane.setVisibility(View.INVISIBLE);
            ivCompany.setVisibility(View.INVISIBLE);
            ivFinefood.setVisibility(View.INVISIBLE);
            ivTakeout.setVisibility(View.INVISIBLE);
            ivWinehouse.setVisibility(View.INVISIBLE);
            ivMovie.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Adapter over the activity's list field. It reads and changes that list directly, so every
     * change made through it is also visible to the activity.
     */
    public class FunctionGridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than a bean; callers index list themselves.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // A new cell is inflated only when none is recycled, and its child views are cached in
            // a holder stored as the view's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gridview_edit, null, false);
                holder = new ViewHolder();
                holder.mLl = (RelativeLayout) convertView.findViewById(R.id.ll_grid);
                holder.mIv = (ImageView) convertView.findViewById(R.id.iv_grid);
                holder.mTv = (TextView) convertView.findViewById(R.id.tv_grid);
                holder.mIvIndicator = (ImageView) convertView.findViewById(R.id.rl_indicator);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Both branches must set the indicator, because a recycled cell may still carry the
            // previous mode's state. In normal mode GONE also removes its space.
            if (isEdit) {
                holder.mIvIndicator.setVisibility(View.VISIBLE);
                holder.mIvIndicator.setImageResource(R.mipmap.edit_reduce);
            } else {
                holder.mIvIndicator.setVisibility(View.GONE);
            }
            //我的功能
            Log.e("EditProject", "getView: " + list.get(position).getImgName());
            // imgName doubles as a drawable resource name. For example, "editor_journey_transit"
            // is resolved to an id by Utils.getResource.
            holder.mIv.setImageResource(Utils.getResource(list.get(position).getImgName(), EditFunctionActivity.this));
            holder.mTv.setText(list.get(position).getTvName());
            return convertView;

        }

        class ViewHolder {
            ImageView mIv, mIvIndicator;
            TextView mTv;
            RelativeLayout mLl;
        }

        /**
         * Appends and redraws. The four-item cap is checked by the caller, not here.
         */
        public void addItem(EditBean bean) {
            list.add(bean);
            Log.e("EditFunctionActivity**", "addItem: " + list);
            notifyDataSetChanged();
        }

        /**
         * Removes list entries whose imgName equals the given bean's, matching by key rather than
         * by object identity.
         */
        public void delItem(EditBean bean) {
            Log.e(TAG, "delItem: :" + list.size());
            for (int i = 0; i < list.size(); i++) {
                String imgName = list.get(i).getImgName();
                if (bean.getImgName().equals(imgName)) {
                    list.remove(i);
                }
            }
            Log.e(TAG, "delItem: :" + list.size());
            notifyDataSetChanged();
        }
    }

    /**
     * Finishes a grid deletion started in onItemClick. msg.what is an int, so list.remove removes
     * by index, and the bean in msg.obj names the row whose icon is reset to "add".
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //点击需要去掉图标
            list.remove(msg.what);

            setIndicator(((EditBean) msg.obj).getImgName());
            mGridTopAdapter.notifyDataSetChanged();
        }
    };

    //删除的图标箭头添加
    public void setIndicator(String imgName) {
        if (imgName.contains("editor_journey_erweima")) {
            ivErweima.setImageResource(R.mipmap.edit_add);
        } else if (imgName.contains("editor_journey_roadcondition")) {
            ivRouteCondition.setImageResource(R.mipmap.edit_add);
        } else if (imgName.contains("editor_journey_transit")) {
            ivTransit.setImageResource(R.mipmap.edit_add);
        } else if (imgName.contains("editor_journey_guide")) {
            ivCar.setImageResource(R.mipmap.edit_add);
        } else if (imgName.contains("editor_journey_plane")) {
            ivPlane.setImageResource(R.mipmap.edit_add);
        } else if (imgName.contains("editor_journey_company")) {
            ivCompany.setImageResource(R.mipmap.edit_add);
        } else if (imgName.contains("editor_eatfood_finefood")) {
            ivFinefood.setImageResource(R.mipmap.edit_add);
        } else if (imgName.contains("editor_eatfood_takeout")) {
            ivTakeout.setImageResource(R.mipmap.edit_add);
        } else if (imgName.contains("editor_house_winehouse")) {
            ivWinehouse.setImageResource(R.mipmap.edit_add);
        } else if (imgName.contains("editor_journey_livein")) {

        } else if (imgName.contains("editor_entertain_movie")) {
            ivMovie.setImageResource(R.mipmap.edit_add);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String imgName = list.get(position).getImgName();
        if (isEdit) {
            isEdit = true;
            // A fresh bean with add set to false is built from the tapped row's key and label and
            // passed to delData.
            EditBean bean = new EditBean(list.get(position).getImgName(), list.get(position).getTvName());
            bean.setAdd(false);
            mDao.delData(bean);
            Message message = Message.obtain();
            message.obj = bean;
            // The position travels in msg.what, so the handler removes the entry at that index.
            message.what = position;
            mHandler.sendMessage(message);

        } else {
            //我的功能
            switch (imgName) {
                case "editor_journey_erweima":
                    ActivityUtils.JumpToFuncationActivity(this, "乘车码");
                    break;
                case "editor_journey_roadcondition":
                    ActivityUtils.JumpToFuncationActivity(this, "路况");
                    break;
                case "editor_journey_transit":
                    ActivityUtils.JumpToFuncationActivity(this, "公交");
                    break;
                case "editor_journey_guide":
                    ActivityUtils.JumpToFuncationActivity(this, "导航");
                    break;
                case "editor_journey_plane":
                    ActivityUtils.JumpToFuncationActivity(this, "火车票");
                    break;
                case "editor_journey_company":
                    ActivityUtils.JumpToFuncationActivity(this, "上下班");
                    break;
                case "editor_eatfood_finefood":
                    ActivityUtils.JumpToFuncationActivity(this, "美食");
                    break;
                case "editor_eatfood_takeout":
                    ActivityUtils.JumpToFuncationActivity(this, "外卖");
                    break;
                case "editor_house_winehouse":
                    ActivityUtils.JumpToFuncationActivity(this, "酒店");
                    break;
                case "editor_house_livein":
                    ActivityUtils.JumpToFuncationActivity(this, "民宿");
                    break;
                case "editor_entertain_movie":
                    ActivityUtils.JumpToFuncationActivity(this, "电影");
                    break;
            }
        }
    }
}
