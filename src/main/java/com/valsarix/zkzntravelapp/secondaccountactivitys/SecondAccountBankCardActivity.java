/*
 * Lists bank cards in a RecyclerView of four fixed content rows followed by one footer row, and
 * turns taps on them into navigation or an unbind dialog. The nested adapter reports each tap as a
 * position and a view id through OnItemClickListener. The switch in initView then decides the
 * result: a row body opens SecondAccountBackCardInfoActivity, its unbind text opens a centered
 * popup, and the footer opens SecondAccountTianUserInfoActivity. The adapter takes its
 * LayoutInflater from the static mInstance, so onCreate must set that field before initView builds
 * the adapter.
 */
package com.valsarix.zkzntravelapp.secondaccountactivitys;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valsarix.zkzntravelapp.BaseActivity;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.utils.PopUpUtils;

public class SecondAccountBankCardActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.title)
    RelativeLayout title;
    @BindView(R.id.rView)
    RecyclerView rView;
    /**
     * Read by the adapter's constructor. onDestroy clears it only when it still points to this
     * instance, so a newer instance's reference survives an older one's destruction.
     */
    private static SecondAccountBankCardActivity mInstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_list);
        ButterKnife.bind(this);
        // Must come before initView, because the HeaderBottomAdapter constructor inflates through
        // mInstance.
        mInstance = this;
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mInstance == this) {
            mInstance = null;
        }
    }

    private void initView() {
        rView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HeaderBottomAdapter();
        rView.setAdapter(adapter);

        // Rows report the view id they were tapped on, so one switch handles every row; ids other
        // than these three are ignored.
        adapter.setItemClickListener(new HeaderBottomAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClick(int pos, int viewId) {
                switch (viewId) {
                    case R.id.llAll:
                        startActivity(new Intent(SecondAccountBankCardActivity.this, SecondAccountBackCardInfoActivity.class));
                        break;
                    case R.id.unbindCard:
                        showUnBindCard();
                        break;
                    case R.id.ll:
                        startActivity(new Intent(SecondAccountBankCardActivity.this, SecondAccountTianUserInfoActivity.class));
                        break;
                }
            }
        });
    }

    /**
     * Reassigned on every showUnBindCard call. The cancel and close listeners dismiss whichever
     * popup this field holds at the time they run.
     */
    PopupWindow popupWindow;

    private void showUnBindCard() {
        // Inflated with a null parent because the popup window, not a view group, hosts this view.
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_unbindcard_secondaccount, null);
        popupWindow = PopUpUtils.getPopUp(contentView, this);
        // 设置PopupWindow的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        //设置PopupWindow的布局视图
        popupWindow.setContentView(contentView);
        // 点击外部不关闭
        popupWindow.setOutsideTouchable(false);
        //显示在屏幕中间位置
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        //取消
        contentView.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //确认解绑
        contentView.findViewById(R.id.submitUnBind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        //关闭
        contentView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    HeaderBottomAdapter adapter;
    /**
     * Number of footer rows added after the content rows. 1 adds one footer; 0 removes it and
     * makes every position a content row.
     */
    private static int mBottomCount = 1;

    static class HeaderBottomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private LayoutInflater mLayoutInflater;
        public static final int ITEM_TYPE_CONTENT = 1;  // 内容条目的type
        public static final int ITEM_TYPE_BOTTOM = 2;

        public OnItemClickListener mItemClickListener = null;

        public void setItemClickListener(OnItemClickListener onItemClickListener) {
            this.mItemClickListener = onItemClickListener;
        }

        public HeaderBottomAdapter() {

            mLayoutInflater = LayoutInflater.from(mInstance);
        }

        /**
         * With four content rows and one footer, position 4 is the footer and positions 0-3 are
         * content. While mBottomCount is not 0, any position at or past the content count counts
         * as footer.
         */
        public boolean isBottomView(int position) {
            int contentItemCount = getContentItemCount();
            return mBottomCount == 0 ? false : position >= contentItemCount;
        }

        @Override
        public int getItemViewType(int position) {
            int contentItemCount = getContentItemCount();
            // Same rule as isBottomView, so only the two declared types are ever returned.
            if (mBottomCount != 0 && position >= contentItemCount) {
                return ITEM_TYPE_BOTTOM;
            } else {
                return ITEM_TYPE_CONTENT;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == ITEM_TYPE_CONTENT) {
                return new ContentViewHolder(mLayoutInflater.inflate(R.layout.item_banklist, parent, false));
            } else if (viewType == ITEM_TYPE_BOTTOM)
                return new BottomViewHolder(mLayoutInflater.inflate(R.layout.footer_banklist, parent, false));
            // getItemViewType returns only the two types handled above, so this null is not
            // reached through it.
            return null;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof HeaderViewHolder) {


            } else if (holder instanceof ContentViewHolder) {
                ContentViewHolder rh = (ContentViewHolder) holder;
                // Listeners are reset on each bind. They read getAdapterPosition at tap time
                // rather than the bound position, so a moved row still reports its current place.
                rh.mTvUnbindCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemClickListener.setOnItemClick(holder.getAdapterPosition(), R.id.unbindCard);
                    }
                });
                rh.mLLAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemClickListener.setOnItemClick(holder.getAdapterPosition(), R.id.llAll);
                    }
                });
            } else if (holder instanceof BottomViewHolder) {
                // Hides the footer's clickable row when exactly five content rows are reported;
                // with the count at 4 the footer stays visible.
                if (getContentItemCount() == 5) {
                    ((BottomViewHolder) holder).mLl.setVisibility(View.GONE);
                }
                ((BottomViewHolder) holder).mLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mItemClickListener.setOnItemClick(holder.getAdapterPosition(), R.id.ll);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // Example: 4 content rows + 1 footer = 5 items.
            return getContentItemCount() + mBottomCount;
        }

        public int getContentItemCount() {
            // Fixed at 4. The content rows bind no data, so each one shows the same layout with
            // the same two tap targets.
            return 4;
        }

        public class HeaderViewHolder extends RecyclerView.ViewHolder {

            public HeaderViewHolder(View view) {
                super(view);

            }
        }

        public class ContentViewHolder extends RecyclerView.ViewHolder {
            TextView mTvUnbindCard;
            LinearLayout mLLAll;

            public ContentViewHolder(View view) {
                super(view);
                mTvUnbindCard = (TextView) view.findViewById(R.id.unbindCard);
                mLLAll = (LinearLayout) view.findViewById(R.id.llAll);

            }
        }

        public class BottomViewHolder extends RecyclerView.ViewHolder {
            LinearLayout mLl;

            public BottomViewHolder(View view) {
                super(view);
                mLl = (LinearLayout) view.findViewById(R.id.ll);
            }
        }

        public interface OnItemClickListener {
            void setOnItemClick(int pos, int viewId);
        }
    }

    /**
     * Only the back icon is bound here; list taps go through the adapter listener instead.
     */
    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }
}
