// Small working replacement for the NiceSpinner library: a TextView that, when clicked, lists all
// attached items in a dialog; choosing one sets the text and calls the listener.
// `android:entries` in a layout fills the list.
package org.angmarch.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NiceSpinner extends AppCompatTextView {

    private static final SpinnerTextFormatter DEFAULT_FORMATTER = new SpinnerTextFormatter<Object>() {
        @Override
        public Spannable format(Object item) {
            return new SpannableString(String.valueOf(item));
        }
    };

    private final List<Object> items = new ArrayList<>();
    private SpinnerTextFormatter spinnerTextFormatter = DEFAULT_FORMATTER;
    private SpinnerTextFormatter selectedTextFormatter = DEFAULT_FORMATTER;
    private OnSpinnerItemSelectedListener onSpinnerItemSelectedListener;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        CharSequence[] entries = a.getTextArray(0);
        a.recycle();
        if (entries != null) {
            items.addAll(Arrays.asList(entries));
        }
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDropDown();
            }
        });
    }

    /** 换一组数据：清除文字和选择，等用户选择 */
    public <T> void attachDataSource(List<T> list) {
        // Replacing the list leaves the text empty and nothing selected, unlike the NiceSpinner
        // library, whose attachDataSource selects index 0 and shows that item's text.
        items.clear();
        items.addAll(list);
        setText("");
    }

    public void setSpinnerTextFormatter(SpinnerTextFormatter formatter) {
        spinnerTextFormatter = formatter;
    }

    public void setSelectedTextFormatter(SpinnerTextFormatter formatter) {
        selectedTextFormatter = formatter;
    }

    public void setOnSpinnerItemSelectedListener(OnSpinnerItemSelectedListener listener) {
        onSpinnerItemSelectedListener = listener;
    }

    public Object getItemAtPosition(int position) {
        return items.get(position);
    }

    /** 用户在下拉列表里点了第 position 项（列表的点击走这里） */
    @SuppressWarnings("unchecked")
    public void selectItem(int position) {
        setText(selectedTextFormatter.format(items.get(position)));
        if (onSpinnerItemSelectedListener != null) {
            onSpinnerItemSelectedListener.onItemSelected(this, this, position, position);
        }
    }

    @SuppressWarnings("unchecked")
    private void showDropDown() {
        if (!isEnabled() || items.isEmpty()) {
            return;
        }
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = spinnerTextFormatter.format(items.get(i));
        }
        // The choices appear in a modal AlertDialog, while the library shows a ListPopupWindow
        // dropdown under the view.
        new AlertDialog.Builder(getContext())
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectItem(which);
                    }
                })
                .show();
    }
}
