/*
 * Lets the user pick one of three video quality levels, and the chosen index selects matching
 * entries in parallel arrays. The camera's VideoCfg is pushed to the meeting instance as soon as a
 * level is picked. getMixerCfg builds the recording mixer settings from the same level when it is
 * called.
 */
package com.cylarex.videoproject.video;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.cloudroom.cloudroomvideosdk.CloudroomVideoMeeting;
import com.cloudroom.cloudroomvideosdk.model.MixerCfg;
import com.cloudroom.cloudroomvideosdk.model.Size;
import com.cloudroom.cloudroomvideosdk.model.VIDEO_SIZE_TYPE;
import com.cloudroom.cloudroomvideosdk.model.VideoCfg;

/**
 * 视频清晰度设置: 摄像头的编码配置和本地录制混流器的配置都按所选清晰度给出。
 * 远程面签默认360P(省流量), 录制模式默认720P。
 */
public class VideoSettingDialog {
    //业务模式, 需在构造前设置
    public static VideoActivity.ServiceMode mServiceMode = VideoActivity.ServiceMode.REMOTE_REC;

    /**
     * NAMES, SIZE_TYPES, RESOLUTIONS and BIT_RATES are indexed together by mLevel, so a new level
     * needs an entry in each, in the same position.
     */
    private static final String[] NAMES = {"流畅 360P", "标清 480P", "高清 720P"};
    private static final VIDEO_SIZE_TYPE[] SIZE_TYPES = {VIDEO_SIZE_TYPE.VSIZE_SZ_360,
            VIDEO_SIZE_TYPE.VSIZE_SZ_480, VIDEO_SIZE_TYPE.VSIZE_SZ_720};
    private static final int[][] RESOLUTIONS = {{640, 360}, {848, 480}, {1280, 720}};
    private static final int[] BIT_RATES = {350000, 500000, 1000000};
    private static final int FRAME_RATE = 15;
    private static final int DEFAULT_QP = 26;

    private final Context mContext;
    private int mLevel;

    public VideoSettingDialog(Context context) {
        mContext = context;
        // The mode is read only here, so changing mServiceMode later does not affect an existing
        // dialog. REMOTE_REC starts at level 0, and any other mode starts at level 2.
        mLevel = mServiceMode == VideoActivity.ServiceMode.REMOTE_REC ? 0 : 2;
    }

    public void show() {
        new AlertDialog.Builder(mContext)
                .setTitle("视频清晰度")
                .setSingleChoiceItems(NAMES, mLevel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The selected row index becomes the level that both config getters read.
                        mLevel = which;
                        // 立即作用于摄像头; 混流配置在下次开始录制时使用
                        CloudroomVideoMeeting.getInstance().setVideoCfg(getVideoCfg());
                        dialog.dismiss();
                    }
                })
                .show();
    }

    public VideoCfg getVideoCfg() {
        VideoCfg cfg = new VideoCfg();
        cfg.sizeType = SIZE_TYPES[mLevel];
        cfg.fps = FRAME_RATE;
        return cfg;
    }

    /**
     * Example: level 1 gives an 848x480 target, bit rate 500000, 15 fps and QP 26.
     */
    public MixerCfg getMixerCfg() {
        MixerCfg cfg = new MixerCfg();
        cfg.dstResolution = new Size(RESOLUTIONS[mLevel][0], RESOLUTIONS[mLevel][1]);
        cfg.frameRate = FRAME_RATE;
        cfg.bitRate = BIT_RATES[mLevel];
        cfg.defaultQP = DEFAULT_QP;
        return cfg;
    }
}
