// Stand-in for the cloud video SDK: the view that shows one member's camera. Nothing is decoded;
// it only keeps which camera it shows (and is drawn dark).
package com.cloudroom.cloudroomvideosdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.cloudroom.cloudroomvideosdk.model.UsrVideoId;

public class VideoUIView extends View {
    private UsrVideoId usrVideoId = null;

    public VideoUIView(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
    }

    public void setUsrVideoId(UsrVideoId id) {
        usrVideoId = id;
    }

    public UsrVideoId getUsrVideoId() {
        return usrVideoId;
    }
}
