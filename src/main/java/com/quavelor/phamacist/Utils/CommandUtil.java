/*
 * String keys naming refresh commands for user data, course attendance and job resumes.
 */
package com.quavelor.phamacist.Utils;

/**
 * 命令工具类
 */
public class CommandUtil {
    public static String USER_DATA_REFRESH="USER_DATA_REFRESH";
    public static String COURSE_ATTEND_REFRESH="COURSE_ATTEND_REFRESH";
    public static String JOB_RESUME_REFRESH="JOB_RESUME_REFRESH";
}
