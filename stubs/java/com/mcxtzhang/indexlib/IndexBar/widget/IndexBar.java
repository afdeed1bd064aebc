/* Stand-in for SuspensionIndexBar (com.mcxtzhang.indexlib.IndexBar.widget): a vertical strip of index
   letters (A-Z and #, or only the tags present with setNeedRealIndex(true)); touching a letter shows it
   in the pressed TextView and scrolls the list to the first item with that tag. getDataHelper() gives
   the pinyin tags and the sort: the first letter of getTarget() in Latin (Chinese through ICU's
   Han-Latin transliterator), '#' for anything else, '#' last. */
package com.mcxtzhang.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.icu.text.Transliterator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class IndexBar extends View {
    private static final List<String> ALL = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#");
    private List<String> indexDatas = ALL;
    private List<? extends BaseIndexPinyinBean> sourceDatas;
    private TextView pressedShowTextView;
    private LinearLayoutManager layoutManager;
    private boolean needRealIndex;
    private int headerViewCount;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DataHelper dataHelper = new DataHelper();

    public IndexBar(Context context) { this(context, null); }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public IndexBar setmPressedShowTextView(TextView view) { pressedShowTextView = view; return this; }
    public IndexBar setNeedRealIndex(boolean need) { needRealIndex = need; return this; }
    public IndexBar setmLayoutManager(LinearLayoutManager manager) { layoutManager = manager; return this; }
    public IndexBar setHeaderViewCount(int count) { headerViewCount = count; return this; }
    public DataHelper getDataHelper() { return dataHelper; }

    /** The items in list order (after any header views); tags are filled in where missing. */
    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
        sourceDatas = datas;
        List<String> tags = new ArrayList<>();
        for (BaseIndexPinyinBean bean : datas) {
            if (bean.getBaseIndexTag() == null && bean.isNeedToPinyin()) dataHelper.tag(bean);
            if (bean.getBaseIndexTag() != null && !tags.contains(bean.getBaseIndexTag())) tags.add(bean.getBaseIndexTag());
        }
        indexDatas = needRealIndex ? tags : ALL;
        requestLayout();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indexDatas.isEmpty()) return;
        float cell = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / indexDatas.size();
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < indexDatas.size(); i++) {
            float centre = getPaddingTop() + cell * (i + 0.5f);
            canvas.drawText(indexDatas.get(i), getWidth() / 2f, centre - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || indexDatas.isEmpty()) {
            setBackgroundColor(Color.TRANSPARENT);
            if (pressedShowTextView != null) pressedShowTextView.setVisibility(GONE);
            return true;
        }
        setBackgroundColor(0x39000000);
        float cell = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / indexDatas.size();
        int i = Math.max(0, Math.min(indexDatas.size() - 1, (int) ((event.getY() - getPaddingTop()) / cell)));
        String index = indexDatas.get(i);
        if (pressedShowTextView != null) {
            pressedShowTextView.setVisibility(VISIBLE);
            pressedShowTextView.setText(index);
        }
        if (layoutManager != null && sourceDatas != null) {
            for (int p = 0; p < sourceDatas.size(); p++) {
                if (index.equals(sourceDatas.get(p).getBaseIndexTag())) {
                    layoutManager.scrollToPositionWithOffset(p + headerViewCount, 0);
                    break;
                }
            }
        }
        return true;
    }

    public static class DataHelper {
        private static Transliterator toLatin;

        /** Fills in each item's pinyin and tag, then sorts by tag ('#' last) and pinyin. */
        public void sortSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
            if (datas == null) return;
            for (BaseIndexPinyinBean bean : datas) if (bean.isNeedToPinyin()) tag(bean);
            Collections.sort(datas, new Comparator<BaseIndexPinyinBean>() {
                @Override
                public int compare(BaseIndexPinyinBean a, BaseIndexPinyinBean b) {
                    String ta = String.valueOf(a.getBaseIndexTag()), tb = String.valueOf(b.getBaseIndexTag());
                    if (!ta.equals(tb)) return "#".equals(ta) ? 1 : "#".equals(tb) ? -1 : ta.compareTo(tb);
                    return String.valueOf(a.getBaseIndexPinyin()).compareTo(String.valueOf(b.getBaseIndexPinyin()));
                }
            });
        }

        void tag(BaseIndexPinyinBean bean) {
            String pinyin = toPinyin(bean.getTarget());
            bean.setBaseIndexPinyin(pinyin);
            char first = pinyin.isEmpty() ? '#' : pinyin.charAt(0);
            bean.setBaseIndexTag(first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#");
        }

        private static String toPinyin(String text) {
            if (text == null) return "";
            try {
                if (toLatin == null) toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
                text = toLatin.transliterate(text);
            } catch (RuntimeException | LinkageError e) {
                // no ICU transliterator here (before API 29): Chinese text gets the '#' tag
            }
            return text.trim().toUpperCase(Locale.ROOT);
        }
    }
}
