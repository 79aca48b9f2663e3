/*
 * Holds three mutable static fields that any code in the process can read and set, with no logic
 * of its own.
 */
package com.shuyu.gsyvideoplayer.utils;

/**
 * 全局设置
 */
public class LYGConfigVideoType {

    public static int cacehCount;

    public static String cachePath;

    public static boolean hasInit;

}
