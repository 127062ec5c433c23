/*
 * Writes diagnostic text to daily log files and prunes the web image cache. formatException
 * renders a Throwable and its direct cause as a text block that writeLog can append to the file
 * for the current date under IWorkApplication.getLogDir(). The two cache methods share
 * webImageCachePath under the external cache directory and catch all exceptions, so a failure
 * leaves files in place.
 */
package com.raldara.iwork.util;

import android.text.TextUtils;

import com.raldara.iwork.activity.IWorkApplication;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日志文件帮助类
 */
public final class LogFileUtil {

    /**
     * 格式化异常对象返回字符串
     */
    public static String formatException(Throwable e) {
        Date date = new Date();
        StringBuilder builder = new StringBuilder();
        // Prints the time of day only; the date is in the file name that writeLog chooses.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");

        builder.append(sdf.format(date) + "====================================================\n");
        builder.append("===>Message:" + e.getMessage()).append("\n");
        StackTraceElement[] stackTrace = e.getStackTrace();
        if (null != stackTrace) {
            for (StackTraceElement s : stackTrace) {
                builder.append(s.getClassName() + "." + s.getMethodName() + "  (" + s.getFileName() + ":" + s.getLineNumber()).append(")\n");
            }
        }
        builder.append("\n");
        builder.append("===>Cause:" + e.getCause()).append("\n");
        // Only one level of cause is expanded; a deeper cause appears only through the cause's
        // toString on the line above.
        if (null != e.getCause()) {
            StackTraceElement[] causeTrace = e.getCause().getStackTrace();
            if (null != causeTrace) {
                for (StackTraceElement s : causeTrace) {
                    builder.append(s.getClassName() + "." + s.getMethodName() + "  (" + s.getFileName() + ":" + s.getLineNumber()).append(")\n");
                }
            }
        }
        builder.append("\n\n");
        return builder.toString();
    }

    /**
     * 向本地文件写日志
     */
    public static void writeLog(String txt) {
        // Null or empty text returns before any directory or file is created.
        if (TextUtils.isEmpty(txt)) {
            return;
        }
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        File dir = new File(IWorkApplication.getLogDir());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Each day's entries go into one file named log_ plus yyyy-MM-dd, and later calls on the
        // same day append to it.
        File file = new File(dir, "log_" + sdf.format(date) + ".txt");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
        FileOutputStream fos = null;
        try {
            // Append mode keeps earlier entries. The text is written as UTF-8 bytes with no
            // separator added, so callers supply their own line breaks; formatException ends its
            // block with two.
            fos = new FileOutputStream(file, true);
            fos.write(txt.getBytes("utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on both success and failure, so the stream is closed even when write throws.
            closeQuietly(fos);
        }
    }


    /*
     * 关闭资源
     */
    private static void closeQuietly(Closeable closeable) {
        if (null != closeable) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void ensureDirectory(String path) {
        try {
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by both cache methods; it begins with a slash because it is appended to an absolute
     * path that has no trailing separator.
     */
    static String webImageCachePath = "/web_image_cache/";

    /**
     * 删除缓存目录里面文件名包含特定字符串的所有文件
     */
    public static void deleteCacheFilesContaining(String suffix) {
        try {
            String path = IWorkApplication.getInstance().getExternalCacheDir().getAbsolutePath() + webImageCachePath;
            File rootFile = new File(path);
            // listFiles returns null when the directory is missing, which makes the loop throw;
            // the empty catch turns that into a silent no-op.
            File[] files = rootFile.listFiles();
            for (File file : files) {
                // Matches the string anywhere in the file name, not only at the end.
                if (file.getName().contains(suffix)) {
                    file.delete();
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     *  清理过期的缓存
     */
    public static void clearOldCache() {
        try {
            String path = IWorkApplication.getInstance().getExternalCacheDir().getAbsolutePath() + webImageCachePath;
            File rootFile = new File(path);
            if (rootFile.exists() && !rootFile.isFile()) {
                File[] files = rootFile.listFiles();
                for (File file : files) {
                    // 超过三天未修改的文件视为过期
                    if (System.currentTimeMillis() - file.lastModified() > 259200L * 1000) {
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
