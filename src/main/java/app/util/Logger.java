/*
 * Writes Android log lines tagged with the caller's source file name, prefixed with the time and
 * the caller's method and line. Each entry point first records its caller into the shared static
 * fields through saveCallerInfo. format then reads those fields, so the two calls must run in that
 * order.
 */
package app.util;

import android.util.Log;

import app.util.text.StringOps;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Logger {
    public static int lineNumber;
    public static String fileName;
    public static String methodName;

    public static void debug(String message){
        saveCallerInfo(new Throwable().getStackTrace());
        Log.d(fileName, format(message));
    }

    public static void log(String message){
        saveCallerInfo(new Throwable().getStackTrace());
        Log.d(fileName, format(message));
    }

    public static void info(String message){
        saveCallerInfo(new Throwable().getStackTrace());
        Log.i(fileName, format(message));
    }

    public static void saveCallerInfo(StackTraceElement[] stackTrace) {
        // Index 0 is the method that created the Throwable, so index 1 is the method that called
        // it.
        fileName = stackTrace[1].getFileName();
        methodName = stackTrace[1].getMethodName();
        lineNumber = stackTrace[1].getLineNumber();
    }

    public static String format(String message){
        StringBuilder sb = StringOps.startBuilder("Log [");
        final long timeMillis = System.currentTimeMillis();
        String timeString;
        if (timeMillis <= 0) {
            timeString = "";
        } else {
            Date date = new Date();
            date.setTime(timeMillis);
            timeString = new SimpleDateFormat("HH:mm:ss").format(date);
        }
        String prefix = StringOps.concatTwo(sb, timeString, "]:");
        return (new StringBuffer(prefix)).append("[").append(methodName).append(":")
                .append(lineNumber).append("]").append(message).toString();
    }
}
