package com.elnofen.bosiditai.utils;

public class Constants {
    /** 已用的最大 range（设备序号） */
    public static int MAX_RANGE = 0;
    /** 已用的最大分组 id */
    public static int MAX_GID = 0;
}
