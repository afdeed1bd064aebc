package com.valsarix.zkzntravelapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.NineGridViewAdapter;
import com.valsarix.zkzntravelapp.activitys.CommentInfoActivity;
import com.valsarix.zkzntravelapp.activitys.WebViewActivity;
import com.valsarix.zkzntravelapp.model.FriendsCircleListBean;

import java.util.List;

/**
 * Images of a city-story post: a tap opens the post rather than the picture. "fromNews" posts
 * open the news page; the others ("fromGeren") open the post's comment page.
 */
public class NineGridViewClickToCommentAdapter extends NineGridViewAdapter {

    private final FriendsCircleListBean.ResultBean bean;
    private final String from;

    public NineGridViewClickToCommentAdapter(Context context, List<ImageInfo> imageInfo, FriendsCircleListBean.ResultBean bean, String from) {
        super(context, imageInfo);
        this.bean = bean;
        this.from = from;
    }

    @Override
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
        Intent intent;
        if ("fromNews".equals(from)) {
            intent = new Intent(context, WebViewActivity.class)
                    .putExtra("item", "新闻详情")
                    .putExtra("id", bean.getId())
                    .putExtra("title", bean.getTitle())
                    .putExtra("imgsurl", bean.getImgUrl());
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("list", bean);
            intent = new Intent(context, CommentInfoActivity.class).putExtra("bundle", bundle);
        }
        context.startActivity(intent);
    }
}
