/*
 * Shows the AI customer-service home screen: a greeting built from the saved nickname, a pageable
 * list of question categories that each hold their own nested list of questions, a search box and
 * a feedback entry. onCreate reads the login headers from the logininfo preferences, binds the
 * RecyclerView to QuestionDataAdapter over the shared AllQuestions list, and calls getData for
 * page 1. getData posts the page request; its callback stores the result in resultList and signals
 * mHandler, which copies resultList into AllQuestions and refreshes the adapter. The
 * change-question button advances mPageNo and fetches again, and reaching the last page resets
 * mPageNo so the next press wraps to page 1. Tapping a category or a question opens the category
 * list or the detail screen with string extras.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.valsarix.zkzntravelapp.AppManager;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AI客服主页
 */
public class AICustomerServiceActivity extends BaseActivity {
    /**
     * Preference file holding loginId, ticket and nickName; the first two become the request
     * headers sent by getData.
     */
    private SharedPreferences logininfo;
    private EditText etQuestion;//搜索问题
    private TextView tvName;
    private String nickName;
    private RecyclerView rv;
    /**
     * Backing list shared by reference with QuestionDataAdapter; it is cleared and refilled in
     * place, so the adapter sees each new page without being recreated.
     */
    private List<Map> AllQuestions = new ArrayList<>();
    private QuestionDataAdapter QuestionDataAdapter;
    /**
     * Latest page of category maps from the server, handed from the network callback to mHandler;
     * each map is read for img, typeName, id and quesVOS.
     */
    private List<Map> resultList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai);
        logininfo = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        // mLoginId and mTicket are inherited fields; when nothing is saved they hold empty
        // strings, and getData still sends them as headers.
        mLoginId = logininfo.getString("loginId", "");
        mTicket = logininfo.getString("ticket", "");
        nickName = logininfo.getString("nickName", "");

        findViewById(R.id.back).setOnClickListener(v -> finish());//返回
        rv = findViewById(R.id.rv);
        tvName = findViewById(R.id.tv_name);
        // The + "" turns a null nickname into the text "null", so this branch is taken only for an
        // empty string, which is also the default when the key is missing.
        if (TextUtils.isEmpty(nickName + "")) {
            tvName.setText("Hi");
        } else {
            tvName.setText("Hi," + nickName);
        }
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rv.setLayoutManager(manager);
        QuestionDataAdapter = new QuestionDataAdapter(this, AllQuestions);
        rv.setAdapter(QuestionDataAdapter);

        // Loads page 1 at start, since mPageNo starts at 1.
        getData();
        findViewById(R.id.tv_ai_changequestion).setOnClickListener(v -> {
            // Each press asks for the next page of three categories; after the last page mHandler
            // has set mPageNo to 0, so this increment brings it back to 1.
            mPageNo++;
            getData();
        });
        etQuestion = findViewById(R.id.et_question);
        findViewById(R.id.ll_question_search).setOnClickListener(v -> {//问题搜索
            String question = etQuestion.getText().toString();
            // Only empty input is rejected with a toast; any other text, including spaces only, is
            // passed as questionLike to the search screen.
            if (TextUtils.isEmpty(question)) {
                Toast.makeText(AICustomerServiceActivity.this, "请输入问题", Toast.LENGTH_SHORT).show();
            } else {
                startActivity(new Intent(AICustomerServiceActivity.this, AIQuestionsByLikeActivity.class).
                        putExtra("questionLike", question));
            }
        });
        findViewById(R.id.tv_ai_feedback).setOnClickListener(v -> {//意见反馈
            startActivity(new Intent(AICustomerServiceActivity.this, AdviceFaceBackActivity.class));
        });
    }


    /**
     * Message codes for mHandler; the last-page code also makes the paging wrap around.
     */
    public static final int getQuestionList = 1122;
    public static final int getQuestionList_lastPage = 1133;
    /**
     * 1-based page number read by getData and reset to 0 by mHandler on the last page.
     */
    int mPageNo = 1;

    private void getData() {
        // Captures the page this request is for, so the last-page check uses it even if mPageNo
        // changes before the reply arrives.
        final int requestedPage = mPageNo;
        // Request body shape: {"page":{"pageNo":"n","pageSize":"3"},"params":{}}, with both page
        // values sent as strings.
        Map page = new HashMap();
        page.put("pageNo", mPageNo + "");
        page.put("pageSize", "3");
        Map param = new HashMap();
        Map data = new HashMap();
        data.put("page", page);
        data.put("params", param);
        Gson gson = new Gson();
        String json = gson.toJson(data);//转换成json
        PostRequest request = OkGo.post(Urls.AiQuestionList);
        // Tags the request with this activity so OkGo can cancel it by tag.
        request.tag(this);
        request.headers("loginId", mLoginId);
        request.headers("ticket", mTicket);
        request.headers("cityCode", cityCode);
        request.upJson(json).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                Map map = gson.fromJson(response.body(), Map.class);
                // Gson parses numbers in an untyped Map as Double, so the code is compared as
                // text; a missing code becomes "null" and falls to the toast branch.
                String code = String.valueOf(map.get("code"));//000
                String msg = String.valueOf(map.get("msg"));
                Map page = null;
                if ("000".equals(code)) {
                    page = (Map) map.get("page");
                    // pages is parsed through its string form, which accepts both a number and a
                    // numeric string. Example: pages 3.0 and requestedPage 3; the int is widened,
                    // 3 == 3.0 holds and the last-page message is sent.
                    Double pages = new Double(String.valueOf(page.get("pages")));
                    resultList = (List<Map>) map.get("result");
                    if (requestedPage == pages)
                        mHandler.sendEmptyMessage(getQuestionList_lastPage);//最后一页
                    else
                        mHandler.sendEmptyMessage(getQuestionList);
                } else if (code.equals("109")) {
                    // For code 109 the toast is followed by clearing every saved login value,
                    // closing all activities except the main one through AppManager, and opening
                    // the login entry screen.
                    Toast.makeText(AICustomerServiceActivity.this, msg, Toast.LENGTH_SHORT).show();
                    SharedPreferences logininfo = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
                    logininfo.edit().clear().commit();
                    AppManager.getAppManager().finishAllActivityButMain();
                    startActivity(new Intent(AICustomerServiceActivity.this, LoginEntryActivity.class));
                } else {
                    Toast.makeText(AICustomerServiceActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A network or HTTP failure only shows a toast; the list keeps its old contents
                // while mPageNo keeps the value it was advanced to.
                Toast.makeText(AICustomerServiceActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Created during activity construction without an explicit Looper, so it runs on the main
     * thread and can safely touch the adapter.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case getQuestionList:
                    // Replaces rather than appends, so the screen shows only the current page.
                    AllQuestions.clear();
                    AllQuestions.addAll(resultList);
                    QuestionDataAdapter.notifyDataSetChanged();
                    break;
                case getQuestionList_lastPage:
                    AllQuestions.clear();
                    AllQuestions.addAll(resultList);
                    QuestionDataAdapter.notifyDataSetChanged();
                    // Set to 0 rather than 1 because the change-question click increments before
                    // fetching; with 2 pages, page 2 is last, mPageNo becomes 0, and the next
                    // click requests page 1.
                    mPageNo = 0;
                    break;
            }
        }
    };

    /**
     * 沉浸式
     */
    @Override
    protected void initImmersionBar() {
        Log.i("沉浸式状态", "initImmersionBar:执行方法 ");
        // API 23 and above get the question_topcolor status bar; older versions get a white one,
        // with all other bar settings the same.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.question_topcolor)
                    .autoDarkModeEnable(true)
                    .keyboardEnable(true)
                    .navigationBarColor(R.color.transparent)
                    .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                    .init();
        } else {
            ImmersionBar.with(this)
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.white)
                    .autoDarkModeEnable(true)
                    .keyboardEnable(true)
                    .navigationBarColor(R.color.transparent)
                    .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                    .init();
        }

    }

    /**
     * Outer list adapter with one row per category: an icon, a title and a nested list of that
     * category's questions. It also acts as the click listener for every row it inflates.
     */
    public static class QuestionDataAdapter extends RecyclerView.Adapter<QuestionDataAdapter.QuestionDataViewHolder>
            implements View.OnClickListener {

        /**
         * The same list instance the activity refills; the adapter does not copy it.
         */
        private List<Map> datas;
        private OnItemClickListener mItemClickListener;// 声明自定义的接口
        private Activity mContext;

        public QuestionDataAdapter(Activity context, List<Map> datas) {
            this.datas = datas;
            mContext = context;
        }


        /**
         * 接口的点击方法
         *
         * @param view
         */
        @Override
        public void onClick(View view) {
            // The position comes from the tag set in onBindViewHolder; with no listener registered
            // the click does nothing.
            if (mItemClickListener != null) {
                //注意这里使用getTag方法获取数据
                mItemClickListener.onItemClick((Integer) view.getTag());
            }
        }

        /**
         * 声明自定义的接口
         */
        public interface OnItemClickListener {
            /**
             * @param position 点击返回的Item位置
             */
            void onItemClick(int position);
        }

        /**
         * 点击事件注册
         *
         * @param itemClickListener
         */
        public void setItemClickListener(OnItemClickListener itemClickListener) {
            this.mItemClickListener = itemClickListener;
        }


        @Override
        public QuestionDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ai_questionlist, parent, false);
            QuestionDataViewHolder holder = new QuestionDataViewHolder(item);
            // One listener object, the adapter itself, serves all rows; each row is told apart
            // later by its tag.
            item.setOnClickListener(this);
            return holder;
        }

        @Override
        public void onBindViewHolder(QuestionDataViewHolder holder, int position) {
            // Stores the row's current adapter position as the tag that onClick reads.
            holder.itemView.setTag(holder.getAdapterPosition());
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.loading_img_more)
                    .error(R.mipmap.loading_img_more);
            // The same loading image is used as the placeholder and as the error image; a missing
            // img becomes the text "null" through + "".
            Glide.with(mContext).load(datas.get(position).get("img") + "").apply(options).into(holder.ivQuestionIcon);
            holder.tvQuestlistTitle.setText(datas.get(position).get("typeName") + "");

            // quesVOS is the category's question list; a new nested adapter is built on every
            // bind, so a recycled row never keeps a previous category's questions.
            List<Map> lists = (List<Map>) datas.get(position).get("quesVOS");
            holder.rvQuestlist.setAdapter(new QuestionsAdapter(mContext,lists));
            // The position is read through getAdapterPosition at click time, so the extras match
            // the row's data even after the list has changed.
            holder.llQuestionType.setOnClickListener(v -> {//跳转问题类型列表
                mContext.startActivity(new Intent(mContext,AIQuestionsActivity.class)
                .putExtra("id",datas.get(holder.getAdapterPosition()).get("id")+"")
                        .putExtra("questiontype",datas.get(holder.getAdapterPosition()).get("typeName")+"")
                );
            });
        }


        @Override
        public void onViewRecycled(QuestionDataViewHolder holder) {
            super.onViewRecycled(holder);
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        //适配每行显示问题
        private class QuestionsAdapter extends RecyclerView.Adapter<QuestionsAdapter.QuestionsViewHolder> {

            /**
             * Questions of one category, taken directly from that category's quesVOS entry.
             */
            private List<Map> datas;
            private Activity mContext;

            public QuestionsAdapter(Activity context, List<Map> datas) {
                this.datas = datas;
                mContext = context;
            }

            @Override
            public QuestionsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_questions, parent, false);
                return new QuestionsViewHolder(item);
            }

            @Override
            public void onBindViewHolder(QuestionsViewHolder holder1, int position) {
                holder1.itemView.setTag(position);
                holder1.tvQuestion.setText(datas.get(position).get("questionName") + "");
                // Opens the detail screen with id and questionName as string extras, which
                // AIQuestionDetailActivity reads as id and question.
                holder1.itemView.setOnClickListener(v -> {
                    mContext.startActivity(new Intent(mContext, AIQuestionDetailActivity.class)
                            .putExtra("id",datas.get(holder1.getAdapterPosition()).get("id")+"")
                            .putExtra("question",datas.get(holder1.getAdapterPosition()).get("questionName")+"")
                    );
                });
            }

            @Override
            public int getItemCount() {
                return datas.size();
            }

            private class QuestionsViewHolder extends RecyclerView.ViewHolder {
                TextView tvQuestion;

                public QuestionsViewHolder(View item) {
                    super(item);
                    tvQuestion = item.findViewById(R.id.tv_question);
                }
            }
        }


        class QuestionDataViewHolder extends RecyclerView.ViewHolder {
            ImageView ivQuestionIcon;
            TextView tvQuestlistTitle;
            LinearLayout llQuestionType;
            RecyclerView rvQuestlist;

            public QuestionDataViewHolder(View itemView) {
                super(itemView);
                ivQuestionIcon = itemView.findViewById(R.id.iv_questlist_icon);
                tvQuestlistTitle = itemView.findViewById(R.id.tv_questlist_title);
                llQuestionType = itemView.findViewById(R.id.ll_question_type);
                rvQuestlist = itemView.findViewById(R.id.rv_questlist);
                // The layout manager and divider are set once per holder here, not in
                // onBindViewHolder, so rebinding a recycled row does not stack extra dividers.
                rvQuestlist.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
                rvQuestlist.addItemDecoration(new DividerItemDecoration(itemView.getContext(), LinearLayoutManager.VERTICAL));
            }
        }

    }
}
