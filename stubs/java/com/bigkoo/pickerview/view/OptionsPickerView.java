/* Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview.view): two linked wheels, the second
   showing the sub-list of the first's choice; items show getPickerViewText() or toString(). */
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.os.Build;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker first, second;
    private final boolean cyclic1, cyclic2;
    private final int textColor, textSize;
    private List<? extends List<?>> subItems = Collections.emptyList();

    /** textColor / textSize (sp) of 0 keep the defaults; both need API 29. */
    public OptionsPickerView(Context context, OnOptionsSelectListener listener, boolean cyclic1, boolean cyclic2,
                             int textColor, int textSize) {
        super(context, null);
        this.listener = listener;
        this.cyclic1 = cyclic1;
        this.cyclic2 = cyclic2;
        this.textColor = textColor;
        this.textSize = textSize;
        first = addWheel();
        second = addWheel();
        first.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) { showSubItems(newVal); }
        });
    }

    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items) {
        subItems = options2Items == null ? Collections.<List<?>>emptyList() : options2Items;
        setItems(first, options1Items, cyclic1);
        showSubItems(0);
    }

    private void showSubItems(int index) {
        setItems(second, index < subItems.size() ? subItems.get(index) : null, cyclic2);
    }

    private void setItems(NumberPicker wheel, List<?> items, boolean cyclic) {
        int n = items == null ? 0 : items.size();
        String[] labels = new String[Math.max(1, n)];
        labels[0] = ""; // a NumberPicker cannot be empty
        for (int i = 0; i < n; i++) {
            Object item = items.get(i);
            labels[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(0);
        wheel.setWrapSelectorWheel(cyclic);
        if (Build.VERSION.SDK_INT >= 29) {
            if (textColor != 0) wheel.setTextColor(textColor);
            if (textSize > 0) wheel.setTextSize(textSize * context.getResources().getDisplayMetrics().scaledDensity);
        }
    }

    @Override
    protected void onSubmit() {
        if (listener != null) listener.onOptionsSelect(first.getValue(), second.getValue(), 0, null);
    }
}
