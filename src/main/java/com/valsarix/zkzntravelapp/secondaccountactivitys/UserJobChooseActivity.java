/*
 * Shows the job names from the string array R.array.string_job in a list and returns the tapped
 * one to the calling screen. onCreate reads the current choice from the "jobName" extra, fills
 * mJobData through initData, and attaches JobAdapter. The adapter marks a row when its bean is
 * selected or its name equals jobName. A tap returns result code 500 with the name and a 1-based
 * index, then finishes; the back icon finishes without setting a result here.
 */
package com.valsarix.zkzntravelapp.secondaccountactivitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.model.JobBean;

import java.util.ArrayList;

public class UserJobChooseActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.lvJob)
    ListView lvJob;

    /**
     * Filled once by initData in array order, so a list position is also the index into the string
     * array.
     */
    ArrayList<JobBean> mJobData = new ArrayList<>();
    private String jobName;
    private JobAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_job_choose);
        ButterKnife.bind(this);
        // Null when the caller sends no extra; the equals check in getView then never matches, so
        // no row starts out marked.
        jobName = getIntent().getStringExtra("jobName");
        initData();
        adapter = new JobAdapter();
        lvJob.setAdapter(adapter);
        lvJob.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flips the tapped bean's selected flag; the screen closes right after this, so
                // the flag is not kept.
                JobBean bean = mJobData.get(position);
                if (bean.isSelected) {
                    bean.setSelected(false);
                } else {
                    bean.setSelected(true);
                }
                jobName = bean.JobName;
                adapter.notifyDataSetChanged();
                Intent intent = new Intent();
                intent.putExtra("jobName", bean.getJobName());
                // The index is one-based: tapping the first row sends 1, the third sends 3.
                intent.putExtra("jobIndex", position + 1);
                // The caller must check for result code 500 to read jobName and jobIndex from the
                // returned intent.
                setResult(500, intent);
                finish();
            }
        });
    }

    private void initData() {
        String string_job[] = getResources().getStringArray(R.array.string_job);
        for (int i = 0; i < string_job.length; i++) {
            JobBean bean = new JobBean(string_job[i]);
            mJobData.add(bean);
        }
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        // Leaves with no setResult call in this class.
        finish();
    }

    class JobAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mJobData.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the row's position, not its JobBean.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return mJobData.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new row view is inflated on every call; convertView is not used.
            View view = LayoutInflater.from(UserJobChooseActivity.this).inflate(R.layout.item_job_lv, parent, false);
            TextView jobName = (TextView) view.findViewById(R.id.jobName);
            LinearLayout llClicked = (LinearLayout) view.findViewById(R.id.llClicked);
            String JobName = mJobData.get(position).JobName;
            jobName.setText(JobName);
            // A row is marked when its bean was tapped or its name matches the name passed in, so
            // the caller's current job shows as chosen on entry.
            if (mJobData.get(position).isSelected || JobName.equals(UserJobChooseActivity.this.jobName)) {
                llClicked.setVisibility(View.VISIBLE);
            } else {
                llClicked.setVisibility(View.GONE);
            }
            return view;
        }
    }
}
