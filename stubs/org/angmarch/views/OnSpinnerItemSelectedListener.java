// Small working replacement for the NiceSpinner library's item listener: a user chose item `position`.
package org.angmarch.views;

import android.view.View;

public interface OnSpinnerItemSelectedListener {
    void onItemSelected(NiceSpinner parent, View view, int position, long id);
}
