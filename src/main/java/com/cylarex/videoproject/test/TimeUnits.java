package com.cylarex.videoproject.test;

/**
 * 期单位：年 / 月 / 天
 */
public enum TimeUnits {
    year, month, day
}
