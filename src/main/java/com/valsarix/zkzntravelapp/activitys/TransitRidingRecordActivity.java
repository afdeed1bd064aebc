/*
 * Shows a paged list of ride billing records fetched from Urls.RideRecord, with pull-to-refresh
 * and load-more. onCreate binds the views, attaches an adapter over `result` and requests page 1.
 * getRidingRecorList posts a JSON page request, stores the parsed rows in resultList and signals
 * mHandler. mHandler then either replaces `result` (page 1) or appends to it. mPageNo is the
 * shared paging state: refresh resets it to 1, load-more increments it, and a failed later page
 * decrements it. Tapping a row opens TransitRidingInfoActivity with that record's fields as string
 * extras.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransitRidingRecordActivity  extends BaseActivity implements  OnRefreshLoadMoreListener{

  public static final String TAG = "TransitRidingRecord";

  /**
   * Handler message codes: 0 replaces the list with a first page, 1 appends a later page.
   */
  public static final int Message_Success_getList = 0;
  public static final int Message_Success_getListMore = 1;

  @BindView(R.id.back) LinearLayout back;
  @BindView(R.id.title_name) TextView titleName;
  @BindView(R.id.rView) RecyclerView rView;
  /**
   * The adapter holds this list by reference, so it is only changed in place with clear and
   * addAll. Reassigning it would leave the adapter showing a stale list.
   */
  private List<Map> result = new ArrayList<>();
  private RidingRecordAdapter adapter;
  /**
   * Static reference to the current activity; it is cleared when the activity is destroyed.
   */
  static TransitRidingRecordActivity mInstance;
  @BindView(R.id.llNoData) LinearLayout llNoData;
  @BindView(R.id.smartrefresh) SmartRefreshLayout smartrefresh;
  @BindView(R.id.ll_noNetWork) LinearLayout llNoNetWork;
  /**
   * The rows of the most recent successful response, written in onSuccess and read by mHandler.
   */
  private List<Map> resultList;
  /**
   * The 1-based page last requested. Its value when the response arrives decides between replacing
   * and appending.
   */
  int mPageNo = 1;
  private String dealMoney;

  /**
   * Created while the activity is constructed on the main thread, so its messages are handled
   * there and may touch views.
   */
  Handler mHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what) {
        case Message_Success_getList:
          result.clear();
          // An empty first page shows llNoData instead of the list. Both branches hide the
          // no-network view that an earlier failure may have shown.
          if (resultList.size() == 0) {
            smartrefresh.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
            llNoNetWork.setVisibility(View.GONE);
          } else {
            smartrefresh.setVisibility(View.VISIBLE);
            llNoData.setVisibility(View.GONE);
            llNoNetWork.setVisibility(View.GONE);
          }
          // Adding only after the clear makes a refresh fully replace any pages loaded earlier.
          result.addAll(resultList);
          adapter.notifyDataSetChanged();
          smartrefresh.finishRefresh();
          break;
        case Message_Success_getListMore:
          // When rows are already shown and a later page comes back empty, only a toast appears.
          // For example, 10 rows plus an empty page 2 stays at 10 rows, while a page 2 holding 4
          // rows gives 14.
          if (result.size() > 0 && resultList.size() == 0) {
            Toast.makeText(TransitRidingRecordActivity.this, "没有更多数据了", Toast.LENGTH_SHORT)
                .show();
            smartrefresh.finishLoadMore();
          } else {
            result.addAll(resultList);
            adapter.notifyDataSetChanged();
            smartrefresh.finishLoadMore();
          }
          break;
        default:
          break;
      }
    }
  };


  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_riding_record);
    ButterKnife.bind(this);
    // Published for other code to reach the live screen; onDestroy clears it.
    mInstance = this;
    titleName.setText("电子卡账单");
    rView.setLayoutManager(new LinearLayoutManager(this));
    adapter = new RidingRecordAdapter(result);
    rView.setAdapter(adapter);
    adapter.setItemClickListener(new RidingRecordAdapter.OnItemClickListener() {
      @Override public void setOnItemClick(int position, int TypeID) {
       // position comes from getAdapterPosition(), which is -1 if the row is being removed;
       // such a click is ignored.
       if (position == RecyclerView.NO_POSITION) {
         return;
       }
       // Extras are built with "" + value, so a key missing from the record is sent as the text
       // "null".
       Map recorItem = result.get(position);
        Intent intent = new Intent(TransitRidingRecordActivity.this,TransitRidingInfoActivity.class);

        intent.putExtra("recordId",""+recorItem.get("recordId"));
        intent.putExtra("dealMoney",""+recorItem.get("dealMoney"));
        intent.putExtra("cityCode",""+recorItem.get("cityCode")); //城市编码
        intent.putExtra("rideType",""+recorItem.get("rideType"));
        startActivity(intent);
      }
    });
    // Refresh resets mPageNo to 1 and load-more increments it, and both then call
    // getRidingRecorList.
    smartrefresh.setOnRefreshLoadMoreListener(this);
    // 获账单列表
    getRidingRecorList();
  }

  //获取记录信息
  private void getRidingRecorList() {
    String url = Urls.RideRecord;


    // The body takes the form {"params":{"loginId":...},"page":{"pageNo":2,"pageSize":"10"}}. Gson
    // writes pageNo as a number and pageSize as a string.
    Map<String, String> params = new HashMap<>();
    params.put("loginId", mLoginId);

    Map<String, Object> page = new HashMap<>();  // 页码，页条数
    int pageSize = 10;
    page.put("pageNo", mPageNo);
    page.put("pageSize", pageSize + "");

    Map<String, Object> requestParams = new HashMap<>();
    requestParams.put("params", params);
    requestParams.put("page", page);

    String JSonStr = new Gson().toJson(requestParams);

    // tag(this) lets onDestroy cancel in-flight requests. The loginId, ticket and cityCode headers
    // come from inherited fields.
    OkGo.<String>post(url)
        .tag(this)
        .headers("loginId", mLoginId)
        .headers("ticket", mTicket)
        .headers("cityCode", cityCode)
        .upJson(JSonStr).execute(new StringCallback() {
      @Override public void onSuccess(Response<String> response) {
        Log.i(TAG, "onSuccess: " + response.body());
        Map map = new HashMap<>();
        // Parsed into a raw Map. Codes are compared as strings through String.valueOf.
        Map resultJSON = new Gson().fromJson(response.body(), Map.class);

        String code = String.valueOf(resultJSON.get("code"));
        String msg = String.valueOf(resultJSON.get("msg"));

        // On "000", the page number at response time picks the message: 1 replaces the list,
        // anything else appends to it.
        if (code.equals("000")){
           resultList = (List<Map>) resultJSON.get("result");
          if (mPageNo == 1) {
            mHandler.sendEmptyMessage(Message_Success_getList);
          } else {
            mHandler.sendEmptyMessage(Message_Success_getListMore);
          }
        } else if (code.equals("109")) {
          // On "109", the server message goes to Utils.getDeviceAuth, and the list is left
          // unchanged.
          Utils.getDeviceAuth(TransitRidingRecordActivity.this, msg);
        }else {
          // On any other code, a failed later page rolls mPageNo back so the same page is retried;
          // if page 3 fails, mPageNo returns to 2 and the next load-more asks for 3 again. A
          // failed first page switches to the no-network view.
          runOnUiThread(new Runnable() {
            @Override public void run() {
              if (mPageNo != 1) {
                mPageNo--;
                smartrefresh.finishLoadMore();
              } else {
                smartrefresh.finishRefresh();
                smartrefresh.setVisibility(View.GONE);
                llNoData.setVisibility(View.GONE);
                llNoNetWork.setVisibility(View.VISIBLE);
              }
              Toast.makeText(TransitRidingRecordActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
          });
        }
      }

      // Transport or HTTP failures take the same rollback and view path, but show a fixed message
      // instead of a server one.
      @Override public void onError(Response<String> response) {
        super.onError(response);
        runOnUiThread(new Runnable() {
          @Override public void run() {
            if (mPageNo != 1) {
              mPageNo--;
              smartrefresh.finishLoadMore();
            } else {
              smartrefresh.finishRefresh();
              smartrefresh.setVisibility(View.GONE);
              llNoData.setVisibility(View.GONE);
              llNoNetWork.setVisibility(View.VISIBLE);
            }
            Toast.makeText(TransitRidingRecordActivity.this, "网络异常，请稍后再试",
                Toast.LENGTH_SHORT).show();
          }
        });
      }
    });
  }

  @OnClick(R.id.back) public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back:
        finish();
        break;
    }
  }

  /**
   * Requests the next page; a failure decrements mPageNo again.
   */
  @Override public void onLoadMore(RefreshLayout refreshLayout) {
    mPageNo++;
    getRidingRecorList();
  }

  @Override public void onRefresh(RefreshLayout refreshLayout) {
    mPageNo = 1;
    getRidingRecorList();
  }

  @Override protected void onPause() {
    super.onPause();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Cancels the requests started with tag(this).
    OkGo.getInstance().cancelTag(this);
    // Clears the static reference only if it still points here, so a newer instance created before
    // this onDestroy keeps its reference.
    if (mInstance == this) {
      mInstance = null;
    }
  }

  /**
   * Renders the activity's shared `result` list and reports row taps to one listener.
   */
  static class RidingRecordAdapter
      extends RecyclerView.Adapter<RidingRecordAdapter.RidingRecordHolder> {

    List<Map> data;
    /**
     * Must be set before any row is tapped, because onClick calls it directly.
     */
    public OnItemClickListener mItemClickListener = null;

    public RidingRecordAdapter(List<Map> data) {
      this.data = data;
    }

    class RidingRecordHolder extends RecyclerView.ViewHolder {
      LinearLayout mLlAll;
      TextView mTvRoute;
      TextView mTvCost;
      TextView mTvTime;

      public RidingRecordHolder(View itemView) {
        super(itemView);
        mLlAll = (LinearLayout) itemView.findViewById(R.id.ll_all);
        mTvRoute = (TextView) itemView.findViewById(R.id.tvRoute);
        mTvCost = (TextView) itemView.findViewById(R.id.tvCost);
        mTvTime = (TextView) itemView.findViewById(R.id.tvTime);
      }
    }

    public void setItemClickListener(OnItemClickListener ItemClickListener) {
      this.mItemClickListener = ItemClickListener;
    }

    interface OnItemClickListener {
      void setOnItemClick(int position, int TypeID);
    }
    @Override
    public RidingRecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // attachToRoot is false because RecyclerView attaches the row itself.
      return new RidingRecordHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_riderecord_rview, parent, false));
    }

    @Override
    public void onBindViewHolder(final RidingRecordHolder holder, int position) {
      Map eachdata = data.get(position);
      holder.mTvTime.setText(eachdata.get("dealTime")+"");

      // dealMoney, rideType and cityCode are cast to String, so each must be a string or absent in
      // the parsed map.
      String dealMoney = (String)eachdata.get("dealMoney");
      String rideType = (String)eachdata.get("rideType");
      // A record with cityCode "410800" and rideType "7" shows the fixed label "-1次". Any other
      // record shows the amount with a minus sign, so a dealMoney of "2.00" shows "-2.00".
      if ("410800".equals((String)eachdata.get("cityCode")) && "7".equals(rideType)){
        holder.mTvCost.setText("-1次");
      }else {
        holder.mTvCost.setText("-"+dealMoney);

      }

      holder.mTvRoute.setText(eachdata.get("title")+"");
      holder.mLlAll.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // The position is read at click time rather than captured at bind time, so a row that
          // has since shifted reports its current index. The second argument is always
          // R.id.ll_all.
          mItemClickListener.setOnItemClick(holder.getAdapterPosition(),R.id.ll_all);

        }
      });
    }

    @Override
    public int getItemCount() {
      // The count follows the shared list, which the activity changes in place.
      return data.size();
    }
  }
}
