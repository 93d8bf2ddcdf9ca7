/*
 * Pairs a node's interview settings with the list of videos for self-service interviews. Only the
 * nested video entry type is Serializable, so the wrapper and ProcessInfo cannot go through Java
 * serialization.
 */
package com.cylarex.videoproject.order.model;

import java.io.Serializable;
import java.util.List;

/**
 * 流程节点的面签设置
 */
public class ProcessInfoResult {

    private ProcessInfo reviewProcess;

    /**
     * Null rather than empty when not supplied, since nothing here initializes it.
     */
    private List<AutoVideoInfo> list;

    public ProcessInfo getReviewProcess() {
        return reviewProcess;
    }

    public List<AutoVideoInfo> getList() {
        return list;
    }

    /** 面签流程设置 */
    public static class ProcessInfo {

        /**
         * Read this as a comma-joined list: "1,0" and "0,1" differ as strings, so a check for one
         * mode should look for its digit rather than compare the whole value.
         */
        private String interviewType; // 0自助 1远程 0,1/1,0都有

        private String sign; // 是否录制签字

        private String nodeName;

        public String getInterviewType() {
            return interviewType;
        }

        public String getSign() {
            return sign;
        }

        public String getNodeName() {
            return nodeName;
        }
    }

    /** 自助面签播放的视频 */
    public static class AutoVideoInfo implements Serializable {

        private static final long serialVersionUID = 1L;

        private String videoUrl;

        public String getVideoUrl() {
            return videoUrl;
        }
    }
}
