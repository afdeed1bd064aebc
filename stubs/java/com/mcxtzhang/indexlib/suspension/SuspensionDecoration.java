/* Stand-in for SuspensionIndexBar (com.mcxtzhang.indexlib.suspension): draws a title bar with the group
   tag above the first item of each group, and keeps the current group's title pinned at the top of
   the list (pushed up by the next one). Positions before headerViewCount are header views. */
package com.mcxtzhang.indexlib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    private List<? extends ISuspensionInterface> datas;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int titleHeight, colorTitleBg = 0xffefefef, colorTitleFont = Color.BLACK, headerViewCount;

    public SuspensionDecoration(Context context, List<? extends ISuspensionInterface> datas) {
        this.datas = datas;
        density = context.getResources().getDisplayMetrics().density;
        titleHeight = (int) (30 * density);
        paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public SuspensionDecoration setmTitleHeight(int height) { titleHeight = height; return this; }
    public SuspensionDecoration setColorTitleBg(int color) { colorTitleBg = color; return this; }
    public SuspensionDecoration setTitleFontSize(int size) { paint.setTextSize(size); return this; }
    public SuspensionDecoration setColorTitleFont(int color) { colorTitleFont = color; return this; }
    public SuspensionDecoration setHeaderViewCount(int count) { headerViewCount = count; return this; }
    public SuspensionDecoration setmDatas(List<? extends ISuspensionInterface> datas) { this.datas = datas; return this; }

    /** The tag shown above data item pos, or null when none is. */
    private String titleAt(int pos) {
        if (datas == null || pos < 0 || pos >= datas.size() || !datas.get(pos).isShowSuspension()) return null;
        String tag = datas.get(pos).getSuspensionTag();
        return tag != null && (pos == 0 || !tag.equals(datas.get(pos - 1).getSuspensionTag())) ? tag : null;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (titleAt(parent.getChildAdapterPosition(view) - headerViewCount) != null) outRect.top = titleHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            String title = titleAt(parent.getChildAdapterPosition(child) - headerViewCount);
            if (title != null) drawTitle(c, parent, child.getTop() - titleHeight, title);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildCount() == 0 || datas == null) return;
        View first = parent.getChildAt(0);
        int pos = parent.getChildAdapterPosition(first) - headerViewCount;
        if (pos < 0 || pos >= datas.size() || !datas.get(pos).isShowSuspension()) return;
        int top = parent.getPaddingTop();
        if (titleAt(pos + 1) != null && first.getBottom() < top + titleHeight) top = first.getBottom() - titleHeight;
        drawTitle(c, parent, top, datas.get(pos).getSuspensionTag());
    }

    private void drawTitle(Canvas c, RecyclerView parent, int top, String title) {
        paint.setColor(colorTitleBg);
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + titleHeight, paint);
        paint.setColor(colorTitleFont);
        Paint.FontMetrics fm = paint.getFontMetrics();
        c.drawText(String.valueOf(title), parent.getPaddingLeft() + 16 * density, top + titleHeight / 2f - (fm.ascent + fm.descent) / 2, paint);
    }
}
