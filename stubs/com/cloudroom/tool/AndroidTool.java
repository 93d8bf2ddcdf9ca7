// Stand-in for the cloud video SDK's tool class: dp to px.
package com.cloudroom.tool;

import android.content.Context;

public class AndroidTool {
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
