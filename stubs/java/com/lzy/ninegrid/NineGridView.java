/* Stand-in for NineGridView (com.lzy.ninegrid): a ViewGroup that lays out up to maxSize images of its
   adapter in a grid (3 columns, 2 for four images; one image at singleImageSize / singleImageRatio),
   loading them through the static ImageLoader and passing taps to the adapter. */
package com.lzy.ninegrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class NineGridView extends ViewGroup {
    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);

        Bitmap getCacheImage(String url);
    }

    private static ImageLoader imageLoader;
    private NineGridViewAdapter adapter;
    private int singleImageSize = 250, maxSize = 9, gridSpacing, columns, cell;
    private float singleImageRatio = 1f;

    public NineGridView(Context context) { this(context, null); }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridSpacing = Math.round(3 * context.getResources().getDisplayMetrics().density);
    }

    public static void setImageLoader(ImageLoader loader) { imageLoader = loader; }
    public static ImageLoader getImageLoader() { return imageLoader; }

    public void setSingleImageSize(int size) { singleImageSize = size; requestLayout(); }
    public void setSingleImageRatio(float ratio) { singleImageRatio = ratio; requestLayout(); }
    public void setMaxSize(int size) { maxSize = size; }

    public void setAdapter(NineGridViewAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        final List<ImageInfo> infos = adapter.getImageInfo();
        int count = infos == null ? 0 : Math.min(infos.size(), maxSize);
        setVisibility(count == 0 ? GONE : VISIBLE);
        for (int i = 0; i < count; i++) {
            final int index = i;
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NineGridView.this.adapter.onImageItemClick(getContext(), NineGridView.this, index, infos);
                }
            });
            addView(iv);
            if (imageLoader != null) imageLoader.onDisplayImage(getContext(), iv, infos.get(i).getThumbnailUrl());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec), height = 0, count = getChildCount();
        int inner = width - getPaddingLeft() - getPaddingRight();
        if (count == 1) {
            columns = 1;
            cell = singleImageSize > 0 && singleImageSize < inner ? singleImageSize : inner;
            height = Math.round(cell / singleImageRatio);
            measureChildren(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else if (count > 1) {
            columns = count == 4 ? 2 : 3;
            cell = (inner - gridSpacing * 2) / 3;
            int rows = (count + columns - 1) / columns;
            height = rows * cell + (rows - 1) * gridSpacing;
            int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
            measureChildren(spec, spec);
        }
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (i % columns) * (cell + gridSpacing);
            int top = getPaddingTop() + (i / columns) * (cell + gridSpacing);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
