// Small working replacement for the NiceSpinner library's text formatter: the text shown for an item.
package org.angmarch.views;

import android.text.Spannable;

public interface SpinnerTextFormatter<T> {
    Spannable format(T item);
}
