package com.cylarex.videoproject.common;

public class IMmsg {

    //发送人id
    public String fromUserID = null;

    //消息内容
    public String text = null;

    //发送的时间 以毫秒为单位
    public long sendTime = 0;


}
