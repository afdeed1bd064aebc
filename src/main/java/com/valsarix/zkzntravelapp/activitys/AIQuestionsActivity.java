/*
 * Shows the questions that belong to one question type and opens a detail screen for the one
 * tapped. onCreate reads the login id and ticket from the "logininfo" preferences and the type id
 * and title from the launching intent, then posts the type id to the question-by-type endpoint. A
 * "000" reply stores result.questionListVOS in questionList, and the callback posts a message to
 * the handler. The handler copies that list into Questions, which is the list the adapter reads,
 * and refreshes the rows. Tapping a row starts AIQuestionDetailActivity with that row's id and
 * questionName.
 */
package com.valsarix.zkzntravelapp.activitys;

import com.valsarix.zkzntravelapp.utils.Urls;
import android.app.Activity;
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

public class AIQuestionsActivity extends BaseActivity {
    private SharedPreferences logininfo;
    private QuestionsAdapter questionAdapter;
    /**
     * Message code the network callback sends to the handler once a new question list is ready.
     */
    public static final int getAnswers = 1122;
    /**
     * The list object the adapter holds. It is cleared and refilled in place, never reassigned, so
     * the adapter's reference keeps pointing at the current data.
     */
    private List<Map> Questions = new ArrayList<>();
    /**
     * Raw list from the latest successful reply, passed from the callback to the handler.
     */
    private List<Map> questionList;
    private TextView titleName;
    private RecyclerView rv;
    private String id, question;


    /**
     * Created with no looper argument, so it binds to the looper of the thread that constructs the
     * activity. Updates to the list and adapter therefore run there.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case getAnswers:
                    // The clear comes before the addAll so a second reply replaces the rows
                    // instead of appending to them. notifyDataSetChanged then redraws every row.
                    Questions.clear();
                    Questions.addAll(questionList);
                    questionAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_type);
        logininfo = getSharedPreferences("logininfo", MODE_PRIVATE);
        // An empty string is used when nothing is saved. These values are sent as the loginId and
        // ticket headers.
        mLoginId = logininfo.getString("loginId", "");
        mTicket = logininfo.getString("ticket", "");

        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
            question = intent.getStringExtra("questiontype");
        }

        // The request starts before the views and the adapter are set up below. Only the handler
        // touches the adapter, once the reply comes back.
        getQuestionsByType(id);
        titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText(question);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(AIQuestionsActivity.this));
        rv.addItemDecoration(new DividerItemDecoration(AIQuestionsActivity.this, LinearLayoutManager.VERTICAL));
        questionAdapter = new QuestionsAdapter(this, Questions);
        rv.setAdapter(questionAdapter);
    }

    private void getQuestionsByType(String id) {
        Map<String, Object> parms = new HashMap<>();
        parms.put("questionTypeId", id);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("params", parms);
        // For id "3" the body is {"params":{"questionTypeId":"3"}}.
        String s = new Gson().toJson(paramsMap);
        PostRequest postRequest = OkGo.<String>post(Urls.AiQuestionByType);
        // Tagging with the activity lets the request be cancelled by this tag.
        postRequest.tag(this);
        postRequest.headers("loginId", mLoginId);
        postRequest.headers("ticket", mTicket);
        postRequest.headers("cityCode", cityCode);
        postRequest.upJson(s);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                // Gson parses into untyped maps in which JSON numbers become Double. A numeric
                // code 0 would give "0.0", so only the string "000" counts as success below.
                Map<String, Object> map = new Gson().fromJson(body, Map.class);
                String code = String.valueOf(map.get("code"));
                String msg = String.valueOf(map.get("msg"));
                if ("000".equals(code)) {
                    Map<String, Object> result = (Map<String, Object>) map.get("result");
                    // Each element is a map that must carry "questionName" for display and "id"
                    // for the detail screen.
                    questionList = (List<Map>) result.get("questionListVOS");
                    mHandler.sendEmptyMessage(getAnswers);

                } else {
                    Toast.makeText(AIQuestionsActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Toast.makeText(AIQuestionsActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Binds each map in the shared list to one row from item_questions.
     */
    private class QuestionsAdapter extends RecyclerView.Adapter<QuestionsAdapter.QuestionsViewHolder> {
        private List<Map> datas;
        private Activity mContext;

        public QuestionsAdapter(Activity context, List<Map> datas) {
            this.datas = datas;
            mContext = context;
        }

        @Override
        public QuestionsAdapter.QuestionsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_questions, parent, false);
            return new QuestionsAdapter.QuestionsViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final QuestionsAdapter.QuestionsViewHolder holder, final int position) {
            holder.itemView.setTag(position);
            // Appending "" turns the value into text. A missing key shows as "null".
            holder.tvQuestion.setText(datas.get(position).get("questionName") + "");

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read with getAdapterPosition when the click happens, not
                    // from the bound position, so it reflects where the row is now. Numeric ids
                    // arrive as Double, so an id of 5 is passed on as "5.0".
                    mContext.startActivity(new Intent(mContext, AIQuestionDetailActivity.class)
                            .putExtra("id", "" + datas.get(holder.getAdapterPosition()).get("id"))
                            .putExtra("question", "" + datas.get(holder.getAdapterPosition()).get("questionName")));
                }
            });

        }

        @Override
        public int getItemCount() {
            // Zero until the first reply has been copied into the shared list.
            return datas.size();
        }

        private class QuestionsViewHolder extends RecyclerView.ViewHolder {
            TextView tvQuestion;

            public QuestionsViewHolder(View itemView) {
                super(itemView);
                tvQuestion = (TextView) itemView.findViewById(R.id.tv_question);
            }
        }
    }

}
