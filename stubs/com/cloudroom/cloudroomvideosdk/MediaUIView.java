// Stand-in for the cloud video SDK: the view media is played in (nothing is decoded; drawn black).
package com.cloudroom.cloudroomvideosdk;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class MediaUIView extends View {
    public MediaUIView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }
}
