// Stand-in for the cloud video SDK: the meeting (members, cameras, mic/speaker, media playing,
// local recording, record-file upload, IM). Nothing is captured or encoded: the user has two
// cameras ("Camera FRONT" id 1, "Camera BACK" id 2); a call's agent joins right after the user
// enters and shows one camera; media "plays" MEDIA_LENGTH_MS with a data event per second; a
// local mixer writes a real file (an ISO-BMFF "ftyp" box, then a "free" box holding a journal of
// what was mixed) that is finished when the mixer is destroyed; an upload reports progress and
// copies the file to getUploadedFile(svrPathName). Test hook: agentSendIMmsg(String).
package com.cloudroom.cloudroomvideosdk;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;

import com.cloudroom.cloudroomvideosdk.model.CRVIDEOSDK_ERR_DEF;
import com.cloudroom.cloudroomvideosdk.model.MEDIA_STOP_REASON;
import com.cloudroom.cloudroomvideosdk.model.MemberInfo;
import com.cloudroom.cloudroomvideosdk.model.MixerCfg;
import com.cloudroom.cloudroomvideosdk.model.MixerCotent;
import com.cloudroom.cloudroomvideosdk.model.MixerOutPutCfg;
import com.cloudroom.cloudroomvideosdk.model.RecordFileShow;
import com.cloudroom.cloudroomvideosdk.model.Size;
import com.cloudroom.cloudroomvideosdk.model.UsrVideoId;
import com.cloudroom.cloudroomvideosdk.model.UsrVideoInfo;
import com.cloudroom.cloudroomvideosdk.model.VSTATUS;
import com.cloudroom.cloudroomvideosdk.model.VideoCfg;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class CloudroomVideoMeeting {
    /** Length of every played media clip (ms, the unit of notifyMediaOpened/Data and setMediaPlayPos). */
    public static final int MEDIA_LENGTH_MS = 3000;
    private static final int MEDIA_TICK_MS = 1000;
    private static final int UPLOAD_STEP_MS = 200;
    private static final int UPLOAD_ERR_NO_FILE = 1;
    private static final short FRONT = 1, BACK = 2;

    private static final CloudroomVideoMeeting INSTANCE = new CloudroomVideoMeeting();

    private final Callbacks<CRMeetingCallback> callbacks = new Callbacks<>();

    private boolean inMeeting = false;
    private int meetingId = 0;
    private String agentId = null; //会议中的坐席
    private VSTATUS myVideo = VSTATUS.VCLOSE;
    private short defaultVideo = FRONT;
    private VideoCfg mediaCfg = new VideoCfg();

    //媒体播放
    private String mediaPath = null;
    private int mediaPos = 0;
    private int mediaTotal = 0;
    private boolean mediaPauseAtEnd = false;

    //本地录制
    private final Map<String, Mixer> mixers = new HashMap<>();
    private final LinkedHashMap<String, File> recordFiles = new LinkedHashMap<>();
    private final Map<String, Integer> recordDurations = new HashMap<>();
    private final Map<String, Runnable> uploads = new HashMap<>();
    private int imCount = 0;

    private static class Mixer {
        final long start = SystemClock.uptimeMillis();
        final StringBuilder journal = new StringBuilder();
        final ArrayList<File> files = new ArrayList<>();

        void note(String line) {
            journal.append(SystemClock.uptimeMillis() - start).append(' ').append(line).append('\n');
        }
    }

    public static CloudroomVideoMeeting getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CRMeetingCallback cb) {
        callbacks.add(cb);
    }

    public void unregisterCallback(CRMeetingCallback cb) {
        callbacks.remove(cb);
    }

    /** Enters a meeting (password not checked); a call's agent is already in it. */
    public void enterMeeting(final int meetID, String pswd) {
        // 结果在调用方紧接着post的任务之后才送达
        CloudroomVideoSDK.post(() -> CloudroomVideoSDK.post(() -> {
            inMeeting = true;
            meetingId = meetID;
            agentId = CloudroomVideoMgr.getInstance().meetingAgents.get(meetID);
            callbacks.fire(cb -> cb.enterMeetingRslt(CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOERR));
            final String agent = agentId;
            if (agent != null) {
                callbacks.post(cb -> cb.userEnterMeeting(agent));
            }
        }, 0), 0);
    }

    public void exitMeeting() {
        if (!inMeeting) {
            return;
        }
        for (String id : new ArrayList<>(mixers.keySet())) {
            destroyLocMixer(id);
        }
        CloudroomVideoSDK.cancel(mediaTick);
        mediaPath = null;
        inMeeting = false;
        meetingId = 0;
        agentId = null;
        myVideo = VSTATUS.VCLOSE;
        defaultVideo = FRONT;
    }

    public String getMyUserID() {
        return CloudroomVideoMgr.getInstance().loginUserId;
    }

    public ArrayList<MemberInfo> getAllMembers() {
        ArrayList<MemberInfo> members = new ArrayList<>();
        if (inMeeting) {
            members.add(new MemberInfo(getMyUserID()));
            if (agentId != null) {
                members.add(new MemberInfo(agentId));
            }
        }
        return members;
    }

    // ---- 摄像头 ----
    public ArrayList<UsrVideoInfo> getAllVideoInfo(String userId) {
        ArrayList<UsrVideoInfo> list = new ArrayList<>();
        if (getMyUserID().equals(userId)) {
            list.add(new UsrVideoInfo(userId, FRONT, "Camera FRONT"));
            list.add(new UsrVideoInfo(userId, BACK, "Camera BACK"));
        } else if (userId != null && userId.equals(agentId)) {
            list.add(new UsrVideoInfo(userId, FRONT, "Camera FRONT"));
        }
        return list;
    }

    public short getDefaultVideo(String userId) {
        return getMyUserID().equals(userId) ? defaultVideo : FRONT;
    }

    public void setDefaultVideo(final String userId, final short videoID) {
        if (!getMyUserID().equals(userId)) {
            return;
        }
        defaultVideo = videoID;
        noteMixers("camera " + videoID);
        callbacks.post(cb -> cb.defVideoChanged(userId, videoID));
    }

    public void openVideo(String userId) {
        setMyVideo(userId, VSTATUS.VOPEN);
    }

    public void closeVideo(String userId) {
        setMyVideo(userId, VSTATUS.VCLOSE);
    }

    private void setMyVideo(final String userId, final VSTATUS status) {
        if (!getMyUserID().equals(userId) || myVideo == status) {
            return;
        }
        final VSTATUS old = myVideo;
        myVideo = status;
        callbacks.post(cb -> cb.videoStatusChanged(userId, old, status));
    }

    public VSTATUS getVideoStatus(String userId) {
        if (getMyUserID().equals(userId)) {
            return myVideo;
        }
        return userId != null && userId.equals(agentId) ? VSTATUS.VOPEN : VSTATUS.VCLOSE;
    }

    public ArrayList<UsrVideoId> getWatchableVideos() {
        ArrayList<UsrVideoId> list = new ArrayList<>();
        if (inMeeting && myVideo == VSTATUS.VOPEN) {
            list.add(new UsrVideoId(getMyUserID(), defaultVideo));
        }
        if (inMeeting && agentId != null) {
            list.add(new UsrVideoId(agentId, FRONT));
        }
        return list;
    }

    /**
     * The configuration is ignored in this stub, so the local camera's size and frame rate stay as
     * they are; the SDK applies it to the user's video.
     */
    public void setVideoCfg(VideoCfg cfg) {
    }

    // ---- 音频 ----
    public void setMicVolumeScaling(int scaling) {
    }

    /**
     * Ignored in this stub; the SDK switches sound between the loudspeaker and the earpiece.
     */
    public void setSpeakerOut(boolean speakerOut) {
    }

    /**
     * This stub has no microphone, so opening and closing it do nothing and report no audio
     * status; the SDK opens or closes the given user's microphone.
     */
    public void openMic(String userId) {
    }

    public void closeMic(String userId) {
    }

    // ---- 媒体播放 ----
    public VideoCfg getMediaCfg() {
        return mediaCfg;
    }

    public void setMediaCfg(VideoCfg cfg) {
        mediaCfg = cfg;
    }

    /** Plays for MEDIA_LENGTH_MS; at the end pauses (bPauseWhenFinished) or stops. */
    public void startPlayMedia(String pathOrUrl, boolean bLocPlay, boolean bPauseWhenFinished) {
        playMedia(pathOrUrl, bPauseWhenFinished, MEDIA_LENGTH_MS);
    }

    public void playbackRecordFile(String fileName) {
        Integer ms = recordDurations.get(fileName);
        playMedia(recordFile(fileName).getPath(), false, ms != null ? ms : MEDIA_LENGTH_MS);
    }

    private void playMedia(final String path, boolean pauseAtEnd, final int total) {
        CloudroomVideoSDK.cancel(mediaTick);
        mediaPath = path;
        mediaPos = 0;
        mediaTotal = total;
        mediaPauseAtEnd = pauseAtEnd;
        noteMixers("media " + path);
        callbacks.post(cb -> cb.notifyMediaOpened(total, new Size(640, 360)));
        callbacks.post(cb -> cb.notifyMediaStart(path));
        CloudroomVideoSDK.post(mediaTick, MEDIA_TICK_MS);
    }

    private final Runnable mediaTick = new Runnable() {
        @Override
        public void run() {
            final String path = mediaPath;
            if (path == null) {
                return;
            }
            mediaPos = Math.min(mediaPos + MEDIA_TICK_MS, mediaTotal);
            final int pos = mediaPos;
            callbacks.fire(cb -> cb.notifyMediaData(path, pos));
            if (pos < mediaTotal) {
                CloudroomVideoSDK.post(this, MEDIA_TICK_MS);
            } else if (mediaPauseAtEnd) {
                callbacks.fire(cb -> cb.notifyMediaPause(path, true));
            } else {
                mediaPath = null;
                callbacks.fire(cb -> cb.notifyMediaStop(path, MEDIA_STOP_REASON.MEDIA_END));
            }
        }
    };

    public void setMediaPlayPos(int pos) {
        mediaPos = Math.max(0, Math.min(pos, mediaTotal));
    }

    public void stopPlayMedia() {
        final String path = mediaPath;
        if (path == null) {
            return;
        }
        CloudroomVideoSDK.cancel(mediaTick);
        mediaPath = null;
        noteMixers("media stop");
        callbacks.post(cb -> cb.notifyMediaStop(path, MEDIA_STOP_REASON.MEDIA_USER_STOP));
    }

    // ---- 本地录制 ----
    public void setPicResource(String resId, View view) {
        noteMixers("pic " + resId + " " + view.getWidth() + "x" + view.getHeight());
    }

    public void setPicResource(String resId, Bitmap bitmap) {
        noteMixers("pic " + resId + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
    }

    public CRVIDEOSDK_ERR_DEF createLocMixer(String mixerID, MixerCfg cfg, ArrayList<MixerCotent> contents) {
        Mixer mixer = new Mixer();
        mixer.note("mixer " + cfg.dstResolution.width + "x" + cfg.dstResolution.height + " fps " + cfg.frameRate
                + " bps " + cfg.bitRate + " qp " + cfg.defaultQP);
        mixer.note("content " + contents);
        mixers.put(mixerID, mixer);
        return CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOERR;
    }

    public CRVIDEOSDK_ERR_DEF addLocMixerOutput(String mixerID, ArrayList<MixerOutPutCfg> outputs) {
        Mixer mixer = mixers.get(mixerID);
        for (MixerOutPutCfg out : outputs) {
            File file = recordFile(out.fileName);
            file.getParentFile().mkdirs();
            try (OutputStream os = new FileOutputStream(file)) {
                os.write(box("ftyp", "isom\0\0\2\0isommp41".getBytes(StandardCharsets.ISO_8859_1)));
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            mixer.files.add(file);
        }
        return CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOERR;
    }

    public void updateLocMixerContent(String mixerID, ArrayList<MixerCotent> contents) {
        Mixer mixer = mixers.get(mixerID);
        if (mixer != null) {
            mixer.note("content " + contents);
        }
    }

    /** Finishes the mixer's files before returning; they are then listed by getAllRecordFiles(). */
    public void destroyLocMixer(String mixerID) {
        Mixer mixer = mixers.remove(mixerID);
        if (mixer == null) {
            return;
        }
        int duration = (int) (SystemClock.uptimeMillis() - mixer.start);
        mixer.note("end");
        for (File file : mixer.files) {
            try (OutputStream os = new FileOutputStream(file, true)) {
                os.write(box("free", mixer.journal.toString().getBytes(StandardCharsets.UTF_8)));
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            recordFiles.put(file.getName(), file);
            recordDurations.put(file.getName(), Math.max(duration, MEDIA_TICK_MS));
        }
    }

    public ArrayList<RecordFileShow> getAllRecordFiles() {
        ArrayList<RecordFileShow> list = new ArrayList<>();
        for (String name : recordFiles.keySet()) {
            list.add(new RecordFileShow(name));
        }
        return list;
    }

    // ---- 录制文件上传 ----
    /** Reports progress 0,25..100 then success; the file ends up at getUploadedFile(svrPathName). */
    public void uploadRecordFile(final String fileName, final String svrPathName) {
        cancelUploadRecordFile(fileName);
        final File src = recordFile(fileName);
        if (!src.isFile()) {
            callbacks.post(cb -> cb.uploadRecordFileErr(fileName, UPLOAD_ERR_NO_FILE));
            return;
        }
        Runnable step = new Runnable() {
            int percent = 0;

            @Override
            public void run() {
                final int p = percent;
                callbacks.fire(cb -> cb.notifyRecordFileUploadProgress(fileName, p));
                if (p < 100) {
                    percent += 25;
                    CloudroomVideoSDK.post(this, UPLOAD_STEP_MS);
                    return;
                }
                uploads.remove(fileName);
                final File dst = getUploadedFile(svrPathName);
                try {
                    dst.getParentFile().mkdirs();
                    copy(src, dst);
                } catch (IOException e) {
                    callbacks.fire(cb -> cb.uploadRecordFileErr(fileName, UPLOAD_ERR_NO_FILE));
                    return;
                }
                callbacks.fire(cb -> cb.uploadRecordFileSuccess(fileName, Uri.fromFile(dst).toString()));
            }
        };
        uploads.put(fileName, step);
        CloudroomVideoSDK.post(step, 0);
    }

    public void cancelUploadRecordFile(String fileName) {
        Runnable step = uploads.remove(fileName);
        if (step != null) {
            CloudroomVideoSDK.cancel(step);
        }
    }

    /** Where an uploaded record file is stored ("cloud" storage under the SDK data dir). */
    public static File getUploadedFile(String svrPathName) {
        return new File(new File(CloudroomVideoSDK.getInstance().getDatDir(), ".cloud"), svrPathName);
    }

    // ---- IM ----
    /** Delivered to every member, the sender included. */
    public String sendIMmsg(final String text, final String cookie) {
        final String taskID = "im" + (++imCount);
        final String me = getMyUserID();
        final int now = (int) (System.currentTimeMillis() / 1000);
        callbacks.post(cb -> cb.sendIMmsgRlst(taskID, CRVIDEOSDK_ERR_DEF.CRVIDEOSDK_NOERR, cookie));
        callbacks.post(cb -> cb.notifyIMmsg(me, text, now));
        return taskID;
    }

    /** Test hook: the agent in the meeting sends an IM message. */
    public static void agentSendIMmsg(final String text) {
        final String agent = INSTANCE.agentId;
        if (!INSTANCE.inMeeting || agent == null) {
            return;
        }
        final int now = (int) (System.currentTimeMillis() / 1000);
        INSTANCE.callbacks.post(cb -> cb.notifyIMmsg(agent, text, now));
    }

    //坐席离开会议(挂断时)
    void agentLeft(int meetID) {
        final String agent = agentId;
        if (!inMeeting || meetID != meetingId || agent == null) {
            return;
        }
        agentId = null;
        callbacks.post(cb -> cb.userLeftMeeting(agent));
    }

    private File recordFile(String name) {
        File known = recordFiles.get(name);
        if (known != null) {
            return known;
        }
        File file = new File(name);
        return file.isAbsolute() ? file : new File(CloudroomVideoSDK.getInstance().getDatDir(), name);
    }

    private void noteMixers(String line) {
        for (Mixer mixer : mixers.values()) {
            mixer.note(line);
        }
    }

    private static void copy(File src, File dst) throws IOException {
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
    }

    private static byte[] box(String type, byte[] body) {
        int size = 8 + body.length;
        byte[] b = new byte[size];
        b[0] = (byte) (size >>> 24);
        b[1] = (byte) (size >>> 16);
        b[2] = (byte) (size >>> 8);
        b[3] = (byte) size;
        System.arraycopy(type.getBytes(StandardCharsets.ISO_8859_1), 0, b, 4, 4);
        System.arraycopy(body, 0, b, 8, body.length);
        return b;
    }
}
