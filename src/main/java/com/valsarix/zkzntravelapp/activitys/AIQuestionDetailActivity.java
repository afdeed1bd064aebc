/*
 * Shows one AI customer-service question with its answer lines and a list of related questions,
 * and lets the user rate whether the answer helped. onCreate reads the login headers and the id
 * and question extras, requests the detail, and sets up the related-question list over the shared
 * Questions list. The detail callback stores answers and relevanceQuests and signals mHandler,
 * which joins the answers into tvAnswer and refills Questions. Both rating buttons post the same
 * question id, with type 1 or 0, and show a thank-you toast on success. Tapping a related question
 * opens another instance of this screen on top of the current one.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * AI客服问题详情
 */
public class AIQuestionDetailActivity extends BaseActivity {
    private SharedPreferences logininfo;
    private QuestionsAdapter questionAdapter;
    /**
     * Answer lines from the detail response; only mHandler reads them, to build the answer text.
     */
    private List<String> answers;
    /**
     * Related-question maps, each read for id and questionName, which replace the contents of
     * Questions.
     */
    private List<Map> relevanceQuests;
    private String id;
    private String question;//问题
    private TextView tvQuestion;
    private TextView tvQuestionUseful;
    private TextView tvQuestionUseless;
    private TextView tvAnswer;

    private RecyclerView rv;
    /**
     * Backing list shared by reference with questionAdapter and refilled in place.
     */
    private List<Map> Questions = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_detail);
        logininfo = getSharedPreferences("logininfo", Context.MODE_PRIVATE);
        mLoginId = logininfo.getString("loginId", "");
        mTicket = logininfo.getString("ticket", "");
        Intent intent = getIntent();
        if (intent != null) {
            // Without these extras both fields stay null, and getQuestionDetail is still called.
            id = intent.getStringExtra("id");
            question = intent.getStringExtra("question");
        }
        // Called before the views are looked up; the answer text and related list are filled in
        // only when mHandler handles getAnswers.
        getQuestionDetail(id);
        tvQuestion = findViewById(R.id.tv_question);
        tvQuestionUseful = findViewById(R.id.tv_question_useful);
        tvQuestionUseless = findViewById(R.id.tv_question_useless);
        tvAnswer = findViewById(R.id.tv_answer);

        // Shows the question passed in the intent right away, before the detail response arrives.
        tvQuestion.setText(question);

        rv = findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(AIQuestionDetailActivity.this));
        rv.addItemDecoration(new DividerItemDecoration(AIQuestionDetailActivity.this, LinearLayoutManager.VERTICAL));
        questionAdapter = new QuestionsAdapter(this, Questions);
        rv.setAdapter(questionAdapter);

        tvQuestionUseful.setOnClickListener(new View.OnClickListener() {//问题是否解决有用
            @Override
            public void onClick(View v) {
                // The same request is posted on every tap, with type 1 here and 0 for the other
                // button.
                questionUsefulOrNot(id, 1);
            }
        });
        tvQuestionUseless.setOnClickListener(new View.OnClickListener() {//问题是否解决：差评
            @Override
            public void onClick(View v) {
                questionUsefulOrNot(id, 0);
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Message code for mHandler; it has the same value as a code in AICustomerServiceActivity, but
     * each activity has its own handler.
     */
    public static final int getAnswers = 1122;

    private void getQuestionDetail(String id) {
        Map param = new HashMap();
        // Body is {"params":{"questionId":id}}, with no paging data.
        param.put("questionId", id);
        Map data = new HashMap();
        data.put("params", param);
        Gson gson = new Gson();
        String json = gson.toJson(data);//转换成json
        PostRequest request = OkGo.post(Urls.AiQuestionDetail);
        request.tag(this);
        request.headers("loginId", mLoginId);
        request.headers("ticket", mTicket);
        request.headers("cityCode", cityCode);
        request.upJson(json).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                // Numbers in an untyped Map parse as Double, so the code is compared as text; any
                // code other than "000" only shows the server msg.
                Map map = gson.fromJson(response.body(), Map.class);
                String code = String.valueOf(map.get("code"));//000
                String msg = String.valueOf(map.get("msg"));
                if ("000".equals(code)) {
                    // result must hold answers, a list of strings, and relevanceQuest, a list of
                    // maps; both are passed to the main thread through mHandler.
                    Map result = (Map) map.get("result");
                    answers = (List<String>) result.get("answers");
                    relevanceQuests = (List<Map>) result.get("relevanceQuest");
                    mHandler.sendEmptyMessage(getAnswers);
                } else {
                    Toast.makeText(AIQuestionDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Toast.makeText(AIQuestionDetailActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Created on the main thread's looper during construction, so the view updates below run on
     * the UI thread.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case getAnswers:
                    // Joins the answers after a fixed prefix, with a newline between entries and
                    // none after the last: ["A","B"] gives the prefix + "A\nB"; an empty list
                    // leaves only the prefix.
                    String answer = "解决方法：";
                    for (int i = 0; i < answers.size(); i++) {//解析解决方法
                        if (i == answers.size() - 1) {
                            answer += answers.get(i);
                        } else {
                            answer += answers.get(i) + "\n";
                        }
                    }
                    tvAnswer.setText(answer);
                    // Replaces the related list rather than appending to it.
                    Questions.clear();
                    Questions.addAll(relevanceQuests);
                    questionAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };


    /**
     * 问题是否解决的判断
     *
     * @param questionId 问题id
     * @param type       0-无用，1-有用
     */
    private void questionUsefulOrNot(String questionId, int type) {
        Map param = new HashMap();
        param.put("questionId", questionId);
        // type stays an int, so Gson writes it as a JSON number, while questionId is written as a
        // string.
        param.put("type", type);
        Map data = new HashMap();
        data.put("params", param);
        Gson gson = new Gson();
        String json = gson.toJson(data);//转换成json
        PostRequest request = OkGo.post(Urls.AiQuestionUsefulOrNot);
        request.tag(this);
        request.headers("loginId", mLoginId);
        request.headers("ticket", mTicket);
        request.headers("cityCode", cityCode);
        request.upJson(json).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                Gson gson = new Gson();
                Map map = gson.fromJson(response.body(), Map.class);
                String code = String.valueOf(map.get("code"));//000
                String msg = String.valueOf(map.get("msg"));
                if ("000".equals(code)) {
                    // Success only shows a thank-you toast; the buttons and the screen stay as
                    // they are.
                    Toast.makeText(AIQuestionDetailActivity.this, "感谢你的反馈！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(AIQuestionDetailActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Toast.makeText(AIQuestionDetailActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * 相关问题列表
     */
    private class QuestionsAdapter extends RecyclerView.Adapter<QuestionsAdapter.QuestionsViewHolder> {

        /**
         * The same list instance as Questions in the activity.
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
            // Starts a new detail activity for the related question while the current one stays on
            // the back stack, so related questions can chain; getAdapterPosition reads the row's
            // position at click time.
            holder1.itemView.setOnClickListener(v -> {//重新执行查看问题详情
                mContext.startActivity(new Intent(mContext, AIQuestionDetailActivity.class)
                        .putExtra("id", datas.get(holder1.getAdapterPosition()).get("id") + "")
                        .putExtra("question", datas.get(holder1.getAdapterPosition()).get("questionName") + "")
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
}
