// Stand-in for the cloud video SDK: one item placed in the mixed picture.
package com.cloudroom.cloudroomvideosdk.model;

import android.graphics.Rect;

public class MixerCotent {
    public MIXER_VCONTENT_TYPE type;
    public Rect rect;
    public boolean bKeepAspectRatio;
    public String userId;  //MIXVTP_VIDEO
    public short videoID;  //MIXVTP_VIDEO
    public String resId;   //MIXVTP_PIC

    public MixerCotent(MIXER_VCONTENT_TYPE type, Rect rect) {
        this.type = type;
        this.rect = rect;
    }

    public static MixerCotent createVideoContent(String userId, short videoID, Rect rect) {
        MixerCotent c = new MixerCotent(MIXER_VCONTENT_TYPE.MIXVTP_VIDEO, rect);
        c.userId = userId;
        c.videoID = videoID;
        return c;
    }

    public static MixerCotent createPicContent(String resId, Rect rect) {
        MixerCotent c = new MixerCotent(MIXER_VCONTENT_TYPE.MIXVTP_PIC, rect);
        c.resId = resId;
        return c;
    }

    @Override
    public String toString() {
        String what = type == MIXER_VCONTENT_TYPE.MIXVTP_VIDEO ? userId + "/" + videoID
                : type == MIXER_VCONTENT_TYPE.MIXVTP_PIC ? resId : "";
        return type + " " + what + " " + rect.toShortString();
    }
}
