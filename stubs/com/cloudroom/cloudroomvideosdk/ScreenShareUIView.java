// Stand-in for the cloud video SDK: the view a shared screen is shown in (no screen share happens).
package com.cloudroom.cloudroomvideosdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ScreenShareUIView extends View {
    public ScreenShareUIView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
