/*
 * Read-only holder of a queue id and a name; nothing in the class assigns them.
 */
package com.cylarex.videoproject.video.model;

/**
 * 坐席队列
 */
public class QueueModel {

    private String queueId; // 坐席队列id

    private String name;

    public String getQueueId() {
        return queueId;
    }

    public String getName() {
        return name;
    }
}
