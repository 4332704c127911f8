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
        Log.d(fileName, format2(message));
    }

    public static void log(String message){
        saveCallerInfo(new Throwable().getStackTrace());
        Log.d(fileName, format2(message));
    }

    public static void info(String message){
        saveCallerInfo(new Throwable().getStackTrace());
        Log.i(fileName, format2(message));
    }

    public static void saveCallerInfo(StackTraceElement[] stackTrace) {
        fileName = stackTrace[1].getFileName();
        methodName = stackTrace[1].getMethodName();
        lineNumber = stackTrace[1].getLineNumber();
    }

    public static String format2(String message){
        StringBuilder sb = StringOps.startBuilder("Log [");
        final long timeMillis = System.currentTimeMillis();
        String mTimeString;
        if (timeMillis <= 0) {
            mTimeString = "";
        } else {
            Date mDate = new Date();
            mDate.setTime(timeMillis);
            mTimeString = new SimpleDateFormat("HH:mm:ss").format(mDate);
        }
        String prefix = StringOps.concatTwo(sb, mTimeString, "]:");
        return (new StringBuffer(prefix)).append("[").append(methodName).append(":")
                .append(lineNumber).append("]").append(message).toString();
    }
}
