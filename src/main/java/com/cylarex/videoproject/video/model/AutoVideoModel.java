/*
 * Plain data holder for one locally recorded video, together with the order, process step and
 * face-check result it belongs to. It has an empty constructor and one that takes every field in
 * column order, plus a getter and a setter for each field.
 */
package com.cylarex.videoproject.video.model;

import java.util.Date;

/**
 * 本地录制的自助面签视频记录 (表 AUTO_VIDEO_MODEL，见 db/AutoVideoModelDao)，上传成功后删除。
 */
public class AutoVideoModel {

    /**
     * Boxed so it can be null before the row is inserted; greenDAO's insert then sets it, and
     * loads and deleteByKey use it.
     */
    private Long id;

    /**
     * A user's list of recordings filters on this value.
     */
    private String userId; // 用户id

    private String fileName; // 录制文件名(不含目录)

    private String videoType; // 视频类型

    /**
     * Also a query key: the recordings of one order are found by it.
     */
    private String orderId; // 订单id

    private String processNodeId; // 流程节点id

    private String processNodeName; // 流程节点名称

    private String uploadType; // 上传方式

    private String videoHours; // 时长(秒)或"未知"

    private String signAddress; // 面签地点

    /**
     * Newest-first lists sort on this column.
     */
    private Date createDate; // 创建时间

    /**
     * Primitive, so a record made with the empty constructor starts as false.
     */
    private boolean faceSuccess; // 人脸核身是否通过

    /**
     * Kept as text exactly as given; nothing here parses it.
     */
    private String similarity; // 人脸相似度

    public AutoVideoModel() {
    }

    /** Used by AutoVideoModelDao.readEntity; arguments in column order. */
    public AutoVideoModel(Long id, String userId, String fileName, String videoType,
            String orderId, String processNodeId, String processNodeName, String uploadType,
            String videoHours, String signAddress, Date createDate, boolean faceSuccess,
            String similarity) {
        // Assigns every argument unchanged and without checks, so nulls pass straight into the
        // fields.
        this.id = id;
        this.userId = userId;
        this.fileName = fileName;
        this.videoType = videoType;
        this.orderId = orderId;
        this.processNodeId = processNodeId;
        this.processNodeName = processNodeName;
        this.uploadType = uploadType;
        this.videoHours = videoHours;
        this.signAddress = signAddress;
        this.createDate = createDate;
        this.faceSuccess = faceSuccess;
        this.similarity = similarity;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProcessNodeId() {
        return processNodeId;
    }

    public void setProcessNodeId(String processNodeId) {
        this.processNodeId = processNodeId;
    }

    public String getProcessNodeName() {
        return processNodeName;
    }

    public void setProcessNodeName(String processNodeName) {
        this.processNodeName = processNodeName;
    }

    public String getUploadType() {
        return uploadType;
    }

    public void setUploadType(String uploadType) {
        this.uploadType = uploadType;
    }

    public String getVideoHours() {
        return videoHours;
    }

    public void setVideoHours(String videoHours) {
        this.videoHours = videoHours;
    }

    public String getSignAddress() {
        return signAddress;
    }

    public void setSignAddress(String signAddress) {
        this.signAddress = signAddress;
    }

    /**
     * Returns the stored Date object itself, so changing that object changes this record's
     * creation time too.
     */
    public Date getCreateDate() {
        return createDate;
    }

    /**
     * Keeps the caller's Date object rather than a copy of it.
     */
    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public boolean isFaceSuccess() {
        return faceSuccess;
    }

    public void setFaceSuccess(boolean faceSuccess) {
        this.faceSuccess = faceSuccess;
    }

    public String getSimilarity() {
        return similarity;
    }

    public void setSimilarity(String similarity) {
        this.similarity = similarity;
    }
}
