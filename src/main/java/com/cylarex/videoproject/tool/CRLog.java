/*
 * Static logging facade that forwards each message to the CloudroomVideoSDK log at debug, info,
 * warn or error level, all four through one private helper.
 */
package com.cylarex.videoproject.tool;

import com.cloudroom.cloudroomvideosdk.CloudroomVideoSDK;
import com.cloudroom.cloudroomvideosdk.model.SDK_LOG_LEVEL_DEF;

public class CRLog {

    /**
     * Joins tag and message with a colon, so debug("Main", "start") writes "Main:start" at debug
     * level.
     */
    private static void log(SDK_LOG_LEVEL_DEF loglv, String loginfo , String log){
        CloudroomVideoSDK.getInstance().writeLog(loglv,loginfo + ":" + log );
    }

    public static void debug(String loginfo ,String log){
        log(SDK_LOG_LEVEL_DEF.SDKLEVEL_DEBUG , loginfo , log);
    }

    public static void info(String loginfo ,String log){
        log(SDK_LOG_LEVEL_DEF.SDKLEVEL_INFO , loginfo , log);
    }

    public static void warn(String loginfo ,String log){
        log(SDK_LOG_LEVEL_DEF.SDKLEVEL_WARN , loginfo , log);
    }

    public static void error(String loginfo ,String log){
        log(SDK_LOG_LEVEL_DEF.SDKLEVEL_ERR , loginfo , log);
    }
}
