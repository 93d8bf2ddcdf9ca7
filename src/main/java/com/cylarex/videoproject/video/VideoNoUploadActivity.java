/*
 * Lists the current user's recorded videos that are still stored in the local database, and
 * uploads one when the user asks. onCreate registers mLoginCallback and starts a CloudroomVideo
 * login straight away; isLoginCloudRoom records that the login succeeded. A click stores the item
 * in mAutoVideoModel. It then either uploads at once or, if login has not yet succeeded, logs out
 * and logs in again so that loginSuccess uploads the stored item. Each finished upload removes its
 * item from the list the adapter shows.
 */
package com.cylarex.videoproject.video;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylarex.videoproject.AppApplication;
import com.cylarex.videoproject.R;
import com.cylarex.videoproject.db.AutoVideoModelDao;
import com.cylarex.videoproject.tool.CRLog;
import com.cylarex.videoproject.utils.ConstantKey;
import com.cylarex.videoproject.video.model.AutoVideoModel;
import com.cloudroom.cloudroomvideosdk.CRMgrCallback;
import com.cloudroom.cloudroomvideosdk.CloudroomVideoMgr;
import com.cloudroom.cloudroomvideosdk.CloudroomVideoSDK;
import com.cloudroom.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.cloudroom.cloudroomvideosdk.model.LoginDat;

import java.util.List;

/**
 * Detail 未上传视频列表页面
 */
public class VideoNoUploadActivity extends AppCompatActivity {

    private LinearLayout llNoData;
    private RecyclerView rvVideoNoUpload;
    private VideoNoUploadAdapter videoNoUploadAdapter;
    private AutoVideoModelDao autoVideoModelDao;
    private List<AutoVideoModel> videoList;
    /**
     * Set only by loginSuccess. It decides whether a click uploads directly or starts a new login
     * first.
     */
    private boolean isLoginCloudRoom = false;
    /**
     * The last clicked video, kept so that a login finishing after the click can still upload it.
     * It stays null until the first click.
     */
    private AutoVideoModel mAutoVideoModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_no_upload);
        init();
        // Registered before doLogin so the login result is not missed. It is unregistered in
        // onDestroy.
        CloudroomVideoMgr.getInstance().registerCallback(mLoginCallback);
        doLogin();
    }

    private void init() {
        ImageView ivBack = findViewById(R.id.iv_back);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("未上传视频");
        llNoData = findViewById(R.id.ll_no_data);
        rvVideoNoUpload = findViewById(R.id.rv_video_no_upload);

        autoVideoModelDao = AppApplication.getInstance().getDaoSession().getAutoVideoModelDao();
        // Only rows whose UserId matches the current app user are loaded, ordered newest
        // CreateDate first, so the top row is the latest recording.
        videoList = autoVideoModelDao.queryBuilder().where(AutoVideoModelDao.Properties.UserId.eq(AppApplication.getInstance().getId())).orderDesc(AutoVideoModelDao.Properties.CreateDate).list();
        // An empty or null result shows the no-data view and creates no adapter, which leaves
        // videoNoUploadAdapter null.
        if (videoList != null && videoList.size() > 0) {
            llNoData.setVisibility(View.GONE);
            rvVideoNoUpload.setVisibility(View.VISIBLE);
            rvVideoNoUpload.setLayoutManager(new LinearLayoutManager(this));
            videoNoUploadAdapter = new VideoNoUploadAdapter(this, videoList);
            rvVideoNoUpload.setAdapter(videoNoUploadAdapter);
            videoNoUploadAdapter.setOnItemClickListener(new VideoNoUploadAdapter.OnItemClickListener() {
                @Override
                public void onVideoUploadClick(AutoVideoModel autoVideoModel) {
                    if (autoVideoModel != null) {
                        mAutoVideoModel = autoVideoModel;
                        if (isLoginCloudRoom) {
                            uploadLoadVideo(autoVideoModel);
                        } else {
                            CloudroomVideoMgr.getInstance().logout();
                            doLogin();
                        }
                    }
                }
            });
        } else {
            llNoData.setVisibility(View.VISIBLE);
            rvVideoNoUpload.setVisibility(View.GONE);
        }

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void uploadLoadVideo(AutoVideoModel autoVideoModel) {
        RecUploadDialog recUploadDialog = new RecUploadDialog(this, autoVideoModel.getFileName());
        recUploadDialog.show();
        recUploadDialog.startUpload(autoVideoModel.getFileName(), "0", autoVideoModel.getOrderId(), autoVideoModel.getProcessNodeId(), autoVideoModel.getProcessNodeName(), "2", autoVideoModel.getVideoHours(), autoVideoModel.getSignAddress(),autoVideoModel.getId(),autoVideoModel.isFaceSuccess(),autoVideoModel.getSimilarity());
        recUploadDialog.setOnVideoUploadSuccess(new RecUploadDialog.OnVideoUploadSuccess() {
            @Override
            public void onVideoUploadSuccess() {
                // The item is removed only from the in-memory list, which the adapter shares, and
                // the adapter is then refreshed. When the last item goes, the screen switches back
                // to the no-data view.
                if (autoVideoModelDao != null && videoList != null) {
                    videoList.remove(autoVideoModel);
                    if (videoNoUploadAdapter != null) videoNoUploadAdapter.notifyDataSetChanged();
                    if (videoList.size() == 0) {
                        llNoData.setVisibility(View.VISIBLE);
                        rvVideoNoUpload.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private CRMgrCallback mLoginCallback = new CRMgrCallback() {
        @Override
        public void loginFail(CRVIDEOSDK_ERR_DEF e, String msg) {
            // Other errors are left alone. The flag stays false, so the next click tries another
            // login.
            if (e == CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_LOGINSTATE_ERROR) {
                CloudroomVideoMgr.getInstance().logout();
            }
        }

        @Override
        public void loginSuccess(String m_nickName, String m_userId) {
            CRLog.debug("登录成功", "onLoginSuccess");
            CloudroomVideoMgr.getInstance().getMeetings();
            isLoginCloudRoom = true;
            // After the first login from onCreate no item has been clicked yet, so nothing
            // uploads. After a re-login started by a click, the clicked item uploads here.
            if (mAutoVideoModel != null) {
                uploadLoadVideo(mAutoVideoModel);
            }
        }

    };

    /**
     * Logs in as the current account. Unlike loginCloudRoom in UploadAutoVideoUtil, it shows no
     * loading dialog and does not log out first, so callers that need a fresh session call logout
     * themselves.
     */
    private void doLogin() {
        CloudroomVideoSDK.getInstance().setServerAddr("www.cloudroom.com");
        LoginDat dat = new LoginDat();
        dat.nickName = AppApplication.getInstance().getAccount();
        dat.privAcnt = AppApplication.getInstance().getAccount();
        dat.authAcnt = "YOUR_AUTH_ACCOUNT";
        dat.authPswd = ConstantKey.YUNWU_PSWD;
        CloudroomVideoMgr.getInstance().login(dat);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CloudroomVideoMgr.getInstance().unregisterCallback(mLoginCallback);
    }
}
