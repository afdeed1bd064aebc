/*
 * Searches questions by name and lists the matches, with a placeholder when there are none. The
 * search text from the launching intent is used both as the title and as the questionName
 * parameter posted to the question-by-like endpoint, along with the login id and ticket headers.
 * On a "000" reply the callback stores the result list and signals the handler with getAnswers.
 * Any other code shows the server message and signals noAnswers. The handler copies the results
 * into the list the adapter shares and shows or hides llNoData. Tapping a row opens
 * AIQuestionDetailActivity with that row's id and name.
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
import android.widget.LinearLayout;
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

public class AIQuestionsByLikeActivity extends BaseActivity {
    private SharedPreferences logininfo;
    private QuestionsAdapter questionAdapter;
    /**
     * Message codes for the handler: 1122 means results are ready, and 1123 means the server
     * refused the search.
     */
    public static final int getAnswers = 1122;
    public static final int noAnswers = 1123;
    /**
     * Shared with the adapter and refilled in place, so the adapter always reads the current
     * matches.
     */
    private List<Map> Questions = new ArrayList<>();
    /**
     * Matches from the latest "000" reply, handed from the callback to the handler.
     */
    private List<Map> questionList;
    private TextView titleName;
    private RecyclerView rv;
    private LinearLayout llNoData;
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case getAnswers:
                    // An empty result list, size 0, shows the placeholder. Any match hides it. In
                    // both cases the rows are then replaced by the new list.
                    if (questionList.size() <= 0) {
                        llNoData.setVisibility(View.VISIBLE);
                    } else {
                        llNoData.setVisibility(View.GONE);
                    }
                    Questions.clear();
                    Questions.addAll(questionList);
                    questionAdapter.notifyDataSetChanged();
                    break;
                // Shows the placeholder but leaves the existing rows unchanged.
                case noAnswers:
                    llNoData.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_type);
        logininfo = getSharedPreferences("logininfo", MODE_PRIVATE);
        mLoginId = logininfo.getString("loginId","");
        mTicket = logininfo.getString("ticket","");

        Intent intent = getIntent();
        // Read without a null check on the intent. A missing extra gives a null search term and an
        // empty title.
        String questionLike = intent.getStringExtra("questionLike");
        // Called before llNoData and the adapter are assigned below. The handler uses them only
        // after the reply arrives.
        getQuestionsByLike(questionLike);
        titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText(questionLike);
        findViewById(R.id.back).setOnClickListener(v ->finish());

        rv = (RecyclerView) findViewById(R.id.rv);
        llNoData = (LinearLayout) findViewById(R.id.llNoData);
        rv.setLayoutManager(new LinearLayoutManager(AIQuestionsByLikeActivity.this));
        rv.addItemDecoration(new DividerItemDecoration(AIQuestionsByLikeActivity.this,LinearLayoutManager.VERTICAL));
        questionAdapter = new QuestionsAdapter(this,Questions);
        rv.setAdapter(questionAdapter);
    }

    private void getQuestionsByLike(String questionLike) {
        Map<String,Object> parms = new HashMap<>();
        // The search text travels under questionName. For the text "abc" the body is
        // {"params":{"questionName":"abc"}}.
        parms.put("questionName",questionLike);
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("params",parms);
        String s = new Gson().toJson(paramsMap);
        PostRequest postRequest = OkGo.<String>post(Urls.AiQuestionByLike);
        // The tag ties the request to this activity so it can be cancelled by tag.
        postRequest.tag(this);
        postRequest.headers("loginId",mLoginId);
        postRequest.headers("ticket",mTicket);
        postRequest.headers("cityCode", cityCode);
        postRequest.upJson(s);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                // Gson returns untyped maps with numbers as Double. Only a string code of "000"
                // matches below.
                Map<String,Object> map = new Gson().fromJson(body, Map.class);
                String code = String.valueOf(map.get("code"));
                String msg = String.valueOf(map.get("msg"));
                if ("000".equals(code)) {
                    // Here "result" is itself the list, not an object wrapping questionListVOS as
                    // in the by-type reply.
                    questionList = (List<Map>)map.get("result");
                    mHandler.sendEmptyMessage(getAnswers);
                } else {
                    Toast.makeText(AIQuestionsByLikeActivity.this,msg,Toast.LENGTH_SHORT).show();
                    // A refused search shows the server's message and also switches on the empty
                    // placeholder.
                    mHandler.sendEmptyMessage(noAnswers);
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A transport failure only shows the toast. No handler message is sent, so the
                // placeholder and rows stay as they were.
                Toast.makeText(AIQuestionsByLikeActivity.this,"网络异常，请稍后再试",Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Turns each match map into a row. It reads "questionName" for the text and "id" for the
     * detail screen.
     */
    private class QuestionsAdapter extends RecyclerView.Adapter<QuestionsAdapter.QuestionsViewHolder> {
        private List<Map> datas;
        private Activity mContext;

        public QuestionsAdapter(Activity context,List<Map> datas){
            this.datas = datas;
            mContext = context;
        }

        @Override
        public QuestionsAdapter.QuestionsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_questions,parent,false);
            return new QuestionsAdapter.QuestionsViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final QuestionsAdapter.QuestionsViewHolder holder, final int position) {
            holder.itemView.setTag(position);
            // Appending "" turns the value into text. A map without questionName shows "null".
            holder.tvQuestion.setText(datas.get(position).get("questionName")+"");

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time so the tapped row's current data is
                    // used. A numeric id from Gson, such as 7, is sent as "7.0".
                    mContext.startActivity(new Intent(mContext, AIQuestionDetailActivity.class)
                            .putExtra("id",""+datas.get(holder.getAdapterPosition()).get("id"))
                            .putExtra("question",""+datas.get(holder.getAdapterPosition()).get("questionName")));
                }
            });

        }

        @Override
        public int getItemCount() {
            // Zero until the first successful search has been copied in.
            return datas.size();
        }

        private class QuestionsViewHolder extends RecyclerView.ViewHolder {
            TextView tvQuestion;
            public QuestionsViewHolder(View itemView) {
                super(itemView);
                tvQuestion = itemView.findViewById(R.id.tv_question);
            }
        }
    }

}
