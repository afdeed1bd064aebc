/*
 * Renders posts in RecyclerView rows: author name or a default, avatar, post time, decoded text,
 * optional address, like, collect and comment counts, and up to three images in a nine-grid. On
 * each bind the stored login id is compared with the post owner's id and, together with the
 * constructor flag, decides whether the delete control appears. Every tappable area reports the
 * row position and the tapped view's id to one static OnItemClickListener, leaving the actions to
 * the host. The list is the caller's own object; delItem removes from it and rebinds every row.
 */
package com.valsarix.zkzntravelapp.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.valsarix.zkzntravelapp.R;
import com.valsarix.zkzntravelapp.model.FriendsCircleListBean;
import com.valsarix.zkzntravelapp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CollectOrPublishAdapter extends RecyclerView.Adapter<CollectOrPublishAdapter.ViewHolder> {

    Activity mContext;
    List<FriendsCircleListBean.ResultBean> mFriendsList;
    /**
     * Scratch list of the current row's image URLs, cleared and refilled on every bind, so it only
     * holds the most recently bound row's images.
     */
    ArrayList<String> mList = new ArrayList<>();
    String[] mGridList;
    /**
     * Static, so a listener set through any instance replaces it for every instance of this
     * adapter.
     */
    public static OnItemClickListener mItemClickListener;
    /**
     * With 0, the user's own posts show the delete control; with 1, they do not.
     */
    int fromUserInfoOrMyCollect;

    public CollectOrPublishAdapter(Activity context, List<FriendsCircleListBean.ResultBean> list, int fromUserInfoOrMyCollect) {
        mContext = context;
        mFriendsList = list;
        this.fromUserInfoOrMyCollect = fromUserInfoOrMyCollect;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the layout params resolve.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_citystory_one, parent, false));

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Read on every bind; a missing entry yields an empty string, which is then compared with
        // each post's login id.
        String loginId = mContext.getSharedPreferences("logininfo", Activity.MODE_PRIVATE).getString("loginId", "");

        FriendsCircleListBean.ResultBean bean = mFriendsList.get(position);
        String nickName = mFriendsList.get(position).getNickName();

        if (nickName == null || nickName.equals("")) {
            holder.mUserName.setText("此行先锋");
        } else {
            holder.mUserName.setText(nickName);

        }
        holder.mFaBuTime.setText(bean.getCreateDate());


        String content = bean.getContent();
        // Null or empty content hides the text with GONE so it takes no space; otherwise it goes
        // through Utils.unicodeToString first.
        if (content != null && !content.equals("")) {
            holder.mConent.setVisibility(View.VISIBLE);
            holder.mConent.setText(Utils.unicodeToString(bean.getContent()));
        } else {
            holder.mConent.setVisibility(View.GONE);
        }

        // The address shows when the public-location value is 0 and is cleared otherwise, so a
        // recycled row never keeps an earlier post's address.
        if (bean.getIsPublicLocation() == 0) {
            holder.mLocation.setText(bean.getAddress());
        } else {
            holder.mLocation.setText("");
        }


        holder.mDianZanSum.setText(Utils.getCommentNum(bean.getIsGood() + ""));
        holder.mCollectSum.setText(Utils.getCommentNum(bean.getCollect() + ""));
        holder.mCommentSum.setText(Utils.getCommentNum(bean.getComment() + ""));
        // With a URL the avatar is circle-cropped and uses the default portrait while loading or
        // on error; without one the default portrait loads uncropped.
        if (bean.getHeadImg() != null && !bean.getHeadImg().equals("")) {
            RequestOptions mRequestOptions = RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.mine_portrait).placeholder(R.mipmap.mine_portrait);
            Glide.with(mContext).load(bean.getHeadImg()).apply(mRequestOptions).into(holder.mUserProtrait);
        } else {
            Glide.with(mContext).load(R.mipmap.mine_portrait).into(holder.mUserProtrait);

        }

        // Delete shows only for the user's own post with flag 0; it is hidden for flag 1 or for
        // another user's post.
        if (loginId.equals(bean.getLoginId()) && fromUserInfoOrMyCollect==0) {
            holder.mDel.setVisibility(View.VISIBLE);
        }else if (loginId.equals(bean.getLoginId()) && fromUserInfoOrMyCollect == 1){
            holder.mDel.setVisibility(View.GONE);

        }else if (!loginId.equals(bean.getLoginId())){
            holder.mDel.setVisibility(View.GONE);

        }
        // Icons are set on every bind for states 0 and 1 because the holder may be recycled from
        // another post.
        if (bean.getIsUp() == 0) {
            holder.mIvDianzan.setImageResource(R.mipmap.citystory_dianzan_unclicked);

        } else if (bean.getIsUp() == 1) {
            holder.mIvDianzan.setImageResource(R.mipmap.citystory_dianzan_clicked);

        }
        if (bean.getIsCollect() == 0) {
            holder.mIvCollect.setImageResource(R.mipmap.citystory_collect_unclicked);

        } else if (bean.getIsCollect() == 1) {
            holder.mIvCollect.setImageResource(R.mipmap.citystory_collect_clicked);

        }

        if (!bean.getImgUrl().equals("")) {
            // Splitting on commas gives one entry per URL; an empty string gets an empty array
            // instead, which hides the grid.
            mGridList = bean.getImgUrl().split(",");

        } else {
            mGridList = new String[]{};
        }
        Log.i("图片数量：", "onBindViewHolder: " + mGridList.length + "------------" + position);
        if (mList.size() != 0) {
            mList.clear();
        }
        // One to three URLs are copied as they are; from four up only indexes 0 to 2 are copied,
        // so "a,b,c,d" yields a, b and c.
        if (mGridList.length == 0) {
            holder.mGridView.setVisibility(View.GONE);
        } else if (mGridList.length <= 3) {
            holder.mGridView.setVisibility(View.VISIBLE);
            holder.mGridView.setSingleImageSize(250);
            holder.mGridView.setSingleImageRatio(1);
            for (int i = 0; i < mGridList.length; i++) {
                mList.add(mGridList[i]);
            }
        } else {
            holder.mGridView.setVisibility(View.VISIBLE);
            holder.mGridView.setSingleImageSize(250);
            holder.mGridView.setSingleImageRatio(1);

            // only the first three images are shown
            for (int i = 0; i < 3; i++) {
                mList.add(mGridList[i]);
            }

        }

        // A fresh ImageInfo list is built, so the grid never holds the reused scratch list; only
        // the big-image URL is set on each entry.
        ArrayList<ImageInfo> imageInfo = new ArrayList<>();
        Log.i("图片数量mList", "onBindViewHolder: " + mList.toString());
        if (mList != null) {
            for (String url : mList) {
                ImageInfo info = new ImageInfo();
                info.setBigImageUrl(url);
                imageInfo.add(info);
            }
        }
        // A new grid adapter, given the post and a source tag, replaces whatever adapter a
        // recycled row carried.
        holder.mGridView.setAdapter(new NineGridViewClickToCommentAdapter(mContext, imageInfo, bean, "fromGeren"));


        // Each handler sends the position captured at bind time plus its view's id; delItem's
        // notifyDataSetChanged rebinds rows, so positions are recaptured after a removal.
        holder.mLlDianZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.setOnItemClick(position, R.id.dianzan_ll);

            }
        });
        holder.mLlCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.setOnItemClick(position, R.id.collect_ll);

            }
        });


        holder.mLlComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.setOnItemClick(position, R.id.comment_ll);
            }
        });
        holder.mLlUserInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.setOnItemClick(position, R.id.UserInfo);

            }
        });
        holder.mDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.setOnItemClick(position, R.id.del);

            }
        });
        holder.mLlToInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.setOnItemClick(position, R.id.ll_toinfo);

            }
        });

    }

    @Override
    public int getItemCount() {
        return mFriendsList.size();
    }

    /**
     * Removes from the caller's own list object, then redraws everything; an index outside 0 to
     * size-1 makes List.remove throw.
     */
    public void delItem(int i) {
        mFriendsList.remove(i);
        notifyDataSetChanged();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView mUserProtrait;
        TextView mUserName,
                mFaBuTime,
                mConent,
                mLocation;
        NineGridView mGridView;
        public TextView mCollectSum, mDianZanSum, mCommentSum;
        LinearLayout mLlCollect, mLlDianZan, mLlComment, mLlUserInfo, mDel,mLlToInfo;
        public ImageView mIvComment, mIvDianzan, mIvCollect;

        public ViewHolder(View view) {
            super(view);
            mUserProtrait = (ImageView) view.findViewById(R.id.user_image);
            mUserName = (TextView) view.findViewById(R.id.userName);
            mFaBuTime = (TextView) view.findViewById(R.id.fabuTime);
            mConent = (TextView) view.findViewById(R.id.conent);
            mLocation = (TextView) view.findViewById(R.id.location);
            mCollectSum = (TextView) view.findViewById(R.id.CollectSum);
            mDianZanSum = (TextView) view.findViewById(R.id.DianZanSum);
            mCommentSum = (TextView) view.findViewById(R.id.CommectSum);
            mIvComment = (ImageView) view.findViewById(R.id.iv_commentSum);
            mIvDianzan = (ImageView) view.findViewById(R.id.iv_DianZanSum);
            mIvCollect = (ImageView) view.findViewById(R.id.iv_CollectSum);
            mGridView = (NineGridView) view.findViewById(R.id.multi_image);
            mLlCollect = (LinearLayout) view.findViewById(R.id.collect_ll);
            mLlDianZan = (LinearLayout) view.findViewById(R.id.dianzan_ll);
            mLlComment = (LinearLayout) view.findViewById(R.id.comment_ll);
            mLlUserInfo = (LinearLayout) view.findViewById(R.id.UserInfo);
            mDel = (LinearLayout) view.findViewById(R.id.del);
            mLlToInfo = (LinearLayout) view.findViewById(R.id.ll_toinfo);



        }
    }

    /**
     * viewId is one of R.id.dianzan_ll, collect_ll, comment_ll, UserInfo, del or ll_toinfo,
     * telling the host which area of the row was tapped.
     */
    public interface OnItemClickListener {
        void setOnItemClick(int position, int viewId);
    }
}
