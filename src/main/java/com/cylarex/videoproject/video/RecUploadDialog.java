/*
 * Uploads one recorded file through the video SDK's meeting interface, shows its progress and then
 * reports the upload to the backend. The caller builds the dialog with the local file name, shows
 * it, which registers the meeting callback, and calls one of the startUpload overloads. Callback
 * events are filtered by file name: progress moves the bar, success calls uploadAutoOrderInfo to
 * post the stored metadata and server path over HTTP, and failure leaves only Close. Any dismissal
 * unregisters the callback.
 */
package com.cylarex.videoproject.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cylarex.videoproject.AppApplication;
import com.cylarex.videoproject.R;
import com.cylarex.videoproject.retrofit.HttpHelper;
import com.cylarex.videoproject.retrofit.RxHelper;
import com.cylarex.videoproject.retrofit.RxSubscribe;
import com.cylarex.videoproject.tool.CRLog;
import com.cylarex.videoproject.utils.ComUtils;
import com.cloudroom.cloudroomvideosdk.CRMeetingCallback;
import com.cloudroom.cloudroomvideosdk.CloudroomVideoMeeting;
import com.cloudroom.cloudroomvideosdk.model.RECORD_FILE_STATE;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RecUploadDialog extends Dialog implements DialogInterface.OnDismissListener {
	private static final String TAG = "RecUploadDialog";
	private ProgressBar mUploadPB = null;
	/**
	 * Local record file name, also used to match SDK callback events to this dialog; when null,
	 * both startUpload overloads do nothing.
	 */
	private String mUploadFileName = null;
	private View mStopUploadBtn = null;
	private View mReuploadBtn = null;
	private View mCloseBtn = null;
	private TextView mUploadTV = null;

	/**
	 * This and the following metadata fields are filled only by the long startUpload overload and
	 * sent by uploadAutoOrderInfo; with the short overload they keep their earlier values.
	 */
	private String videoName = "";
	private String videoType = "";
	private String orderId = "";
	private String nodeId = "";
	private String nodeName = "";
	private String upload_type = "";
	private String videoHours = "";
	private String signAddress = "";
	/**
	 * Local database key of the saved video, deleted once the backend accepts the upload; null
	 * skips the deletion.
	 */
	private Long videoIdDb;
	private boolean isFaceSuccess;
	private String similarity;

	private OnVideoUploadSuccess onVideoUploadSuccess;

	/**
	 * Server path built in startUpload and sent to the backend in uploadAutoOrderInfo.
	 */
	private String serverPathName = "";

	/**
	 * Stop cancels the SDK upload for this file and closes; reupload restarts through the short
	 * overload, which keeps metadata already stored.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.btn_stopupload:
					//取消上传
					if(mUploadFileName != null){
						CloudroomVideoMeeting.getInstance().cancelUploadRecordFile(mUploadFileName);
					}
					dismiss();
					break;
				case R.id.btn_reupload:
					startUpload();
					break;
				case R.id.btn_close:
					dismiss();
					break;
			}
		}
	};

	/**
	 * The context is cast to Activity, so it must be one; the dialog cannot be cancelled, so only
	 * its own buttons or a successful report close it.
	 */
	public RecUploadDialog(Context context, String fileName) {
		super(context, R.style.CommonDialog);
		// RxSubscribe gets this activity (loading dialog, re-login on a stale token)
		setOwnerActivity((Activity) context);
		mUploadFileName = fileName;
		this.setCancelable(false);
		initViews();
		this.setOnDismissListener(this);
	}

	/**
	 * Every way of closing (stop, close, successful report) goes through here, so callbacks stop
	 * after dismissal.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		CloudroomVideoMeeting.getInstance().unregisterCallback(mMeetingCallback);
	}

	/**
	 * Upload events for this file reach the dialog only between show and dismiss.
	 */
	@Override
	public void show() {
		super.show();
		CloudroomVideoMeeting.getInstance().registerCallback(mMeetingCallback);
	}

	@SuppressLint("InflateParams")
	private void initViews() {
		View layout = getLayoutInflater().inflate(R.layout.layout_record_upload, null);
		layout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		setContentView(layout);
		mUploadPB = (ProgressBar) layout.findViewById(R.id.pb_upload);
		mStopUploadBtn = layout.findViewById(R.id.btn_stopupload);
		mReuploadBtn = layout.findViewById(R.id.btn_reupload);
		mCloseBtn = layout.findViewById(R.id.btn_close);

		mStopUploadBtn.setOnClickListener(mOnClickListener);
		mReuploadBtn.setOnClickListener(mOnClickListener);
		mCloseBtn.setOnClickListener(mOnClickListener);

		mUploadTV = (TextView) layout.findViewById(R.id.tv_upload);
		mUploadTV.setText(mUploadFileName + "\n" + getContext().getString(R.string.uploading));
	}

	/**
	 * The server path is the device's current date in yyyy-MM-dd form plus the file name, e.g.
	 * rec.mp4 becomes /<date>/rec.mp4; only Stop stays visible until a callback arrives.
	 */
	public void startUpload() {
		if(mUploadFileName == null) return;

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		//格式化日期
		Date date = new Date(System.currentTimeMillis());
		serverPathName = "/" + dateFormat.format(date)+"/"+ mUploadFileName;

		CloudroomVideoMeeting.getInstance().uploadRecordFile(mUploadFileName, serverPathName);
		CRLog.debug(TAG, "startUpload:" + mUploadFileName + " server:" + serverPathName);
		mStopUploadBtn.setVisibility(View.VISIBLE);
		mReuploadBtn.setVisibility(View.GONE);
		mCloseBtn.setVisibility(View.GONE);
	}

	/**
	 * Stores the metadata before starting so uploadAutoOrderInfo can send it once the SDK reports
	 * success; the path and button states are set as in the short overload.
	 */
	public void startUpload(String videoName, String videoType, String orderId,
							String nodeId, String nodeName, String upload_type,
							String videoHours, String signAddress, Long id,
							boolean isFaceSuccess,
							String similarity) {
		if(mUploadFileName == null) return;

		this.videoName = videoName;
		this.videoType = videoType;
		this.orderId = orderId;
		this.nodeId = nodeId;
		this.nodeName = nodeName;
		this.upload_type = upload_type;
		this.videoHours = videoHours;
		this.signAddress = signAddress;
		this.videoIdDb = id;
		this.isFaceSuccess = isFaceSuccess;
		this.similarity = similarity;

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		//格式化日期
		Date date = new Date(System.currentTimeMillis());
		serverPathName = "/" + dateFormat.format(date) +"/"+ mUploadFileName;
		CloudroomVideoMeeting.getInstance().uploadRecordFile(mUploadFileName, serverPathName);
		CRLog.debug(TAG, "startUpload:" + mUploadFileName + " server:" + serverPathName);
		mStopUploadBtn.setVisibility(View.VISIBLE);
		mReuploadBtn.setVisibility(View.GONE);
		mCloseBtn.setVisibility(View.GONE);
	}

	/**
	 * 自动子单上传
	 */
	private void uploadAutoOrderInfo(){
		// Sends the stored metadata with the server path and the face result as "1" or "0"; on
		// success it shows a toast, deletes the local video row, notifies the listener and closes,
		// while on error it shows the message and stays open with Close available.
		HttpHelper.getApiService().uploadAutoVideo(videoName,videoType,orderId,nodeId,nodeName,upload_type,videoHours,signAddress,serverPathName,
				isFaceSuccess? "1" : "0",similarity)
				.compose(RxHelper.<Object>handleResult())
				.subscribe(new RxSubscribe<Object>(getOwnerActivity()) {
					@Override
					protected void _onNext(Object o) {
						Log.e("上传完成","成功");
						ComUtils.showToast("上传成功");
						if(videoIdDb != null){
							//删除数据库视频
							AppApplication.getInstance().getDaoSession().getAutoVideoModelDao().deleteByKey(videoIdDb);
						}
						if(onVideoUploadSuccess != null)onVideoUploadSuccess.onVideoUploadSuccess();
						RecUploadDialog.this.dismiss();
					}
					@Override
					protected void _onError(String message) {
						Toast.makeText(RecUploadDialog.this.getContext(), message, Toast.LENGTH_LONG).show();
					}
				});
	}

	public void setOnVideoUploadSuccess(OnVideoUploadSuccess onVideoUploadSuccess) {
		this.onVideoUploadSuccess = onVideoUploadSuccess;
	}

	public interface OnVideoUploadSuccess{
		void onVideoUploadSuccess();
	}
	private CRMeetingCallback mMeetingCallback = new CRMeetingCallback() {

		@Override
		public void uploadRecordFileSuccess(String fileName, String recFileUrl) {

			// Events for other file names are ignored, so several uploads can share the SDK
			// without moving this dialog.
			if (mUploadFileName != null && fileName.equals(mUploadFileName)) {

				mStopUploadBtn.setVisibility(View.GONE);
				// Fills the bar to its maximum regardless of the last reported percentage.
				if(mUploadPB!=null) mUploadPB.setProgress(mUploadPB.getMax());
				mReuploadBtn.setVisibility(View.GONE);
				mCloseBtn.setVisibility(View.VISIBLE);
				Log.d(TAG, "recFileUploadSuccess fileName:"+fileName+"fileUrl:"+recFileUrl);
				// The backend report is sent only after the SDK confirms the file is on the
				// server.
				uploadAutoOrderInfo();

			}
		}

		@Override
		public void uploadRecordFileErr(String uploadFileName, int errCode) {
			// Shows the failure text with only Close visible; the reupload button stays hidden in
			// this state.
			if (mUploadFileName != null && uploadFileName.equals(mUploadFileName)) {

				mStopUploadBtn.setVisibility(View.GONE);
				mReuploadBtn.setVisibility(View.GONE);
				mCloseBtn.setVisibility(View.VISIBLE);
				mUploadTV.setText(uploadFileName + "\n" + getContext().getString(R.string.upload_fail));
			}
		}

		@Override
		public void notifyRecordFileUploadProgress(String fileName, int percentage) {
			if (mUploadFileName != null && fileName.equals(mUploadFileName)) {
				// The SDK percentage is written straight into the bar.
				if(mUploadPB != null) mUploadPB.setProgress(percentage);
			}
		}

		@Override
		public void notifyRecordFileStateChanged(String fileName, RECORD_FILE_STATE state) {
			super.notifyRecordFileStateChanged(fileName, state);
		}
	};
}
