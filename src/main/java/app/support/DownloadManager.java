/*
 * Keeps downloaded audio under the app's private files directory. download() fetches a URL into
 * DOWNLOAD/ASMR_TEMP and moves the finished file into DOWNLOAD/ASMR, where getLocalPath and
 * getPathOrOriginal find it by the last segment of the URL path. The static downloading list is
 * shared by all calls and blocks a second start for a URL still in flight.
 */
package app.support;

import app.download.DownloadListener;
import app.download.Downloader;
import app.core.util.FileUtils;
import app.util.DelayUtil;
import app.util.Logger;
import app.util.text.StringOps;

import android.net.Uri;

import com.privevia.base.app.Application;

import java.io.File;
import java.util.ArrayList;

public class DownloadManager {
    /**
     * Holds URLs with a task in flight. Each is added just before its task is queued and removed
     * on success or error, so a later call can retry.
     */
    public static ArrayList downloading = new ArrayList<>();

    /**
     * Returns the absolute path of an existing local copy, or null if there is none.
     */
    public static String getLocalPath(String url) {
        String fileName = fileNameFromUrl(url);
        String dirPath = downloadDir();
        File targetFile = new File(dirPath, fileName);
        if (targetFile.exists()) {
            Logger.log(StringOps.startBuilder("获取到了下载文件的路径：").append(targetFile.getAbsolutePath()).toString());
            return targetFile.getAbsolutePath();
        }
        return null;
    }

    public static void download(String url, DownloadCallback callback) {
        Logger.log("downloadFromUrl：" + url);
        String fileName = fileNameFromUrl(url);
        Logger.log("downloadFromUrl：" + fileName);
        StringBuilder sb = new StringBuilder();
        sb.append(Application.getInstance().getFilesDir().getAbsolutePath());
        String separator = File.separator;
        StringOps.appendFour(sb, separator, "DOWNLOAD", separator, "ASMR_TEMP");
        String tempDirPath = sb.append(separator).toString();
        File tempDir = new File(tempDirPath);
        if (!tempDir.exists()) {
            tempDir.mkdirs();
        }
        String targetDirPath = downloadDir();
        File targetFile = new File(targetDirPath, fileName);
        // An existing copy skips the network and reports success at once on the caller's thread,
        // without going through DelayUtil.
        if (targetFile.exists()) {
            Logger.log(StringOps.startBuilder("downloadFromUrl：已经下载过了！不需要重新下载！").append(targetFile.getAbsolutePath()).toString());
            if (callback != null) {
                callback.onSuccess(targetFile);
            }
            return;
        } else if (downloading.contains(url)) {
            Logger.log("正在下载中无需重复下载");
            return;
        }
        downloading.add(url);
        File tempFile = new File(tempDirPath, fileName);
        // Leftover temp data is removed so the task writes into a fresh empty file.
        if (tempFile.exists()) {
            FileUtils.deleteFileSafely(tempFile);
        }
        File temp = FileUtils.createFileIfAbsent(tempDirPath, fileName);
        Logger.log("downloadFromUrl：开始请求网络");
        Downloader downloader = Downloader.getInstance();
        DownloadListener listener = new DownloadListener() {
            @Override
            public void onProgress(long current, long total, boolean done) {
                // Multiplying before dividing keeps integer precision: 512 of 2048 bytes gives
                // 51200 / 2048 = 25.
                int progress = (int) ((100 * current) / total);
                if (callback != null) {
                    DelayUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onProgress(progress);
                        }
                    });
                }
            }

            @Override
            public void onDownloaded(File file) {
                // The URL is released first, then the finished file is renamed into the ASMR
                // directory and the temp file is deleted.
                DownloadManager.downloading.remove(url);
                File downloadedFile = FileUtils.createFileIfAbsent(targetDirPath, fileName);
                file.renameTo(downloadedFile);
                FileUtils.deleteFileSafely(temp);
                Logger.log("downloadFromUrl：成功！" + downloadedFile.getAbsolutePath());
                if (callback != null) {
                    DelayUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(downloadedFile);
                        }
                    });
                }
            }

            @Override
            public void onError(Exception e) {
                Logger.log(StringOps.startBuilder("downloadFromUrl：").append(e.getMessage()).toString());
                // Removing the URL lets a later download() call start again.
                DownloadManager.downloading.remove(url);
                if (callback != null) {
                    DelayUtil.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e.getMessage());
                        }
                    });
                }
            }
        };
        // DownloadTask is an inner class of Downloader, so it is created from that instance and
        // run on its executor.
        downloader.executor.execute(downloader.new DownloadTask(url, temp, listener));
    }

    /**
     * Same lookup as getLocalPath, but returns the URL unchanged when no local copy exists.
     */
    public static String getPathOrOriginal(String url) {
        String fileName = fileNameFromUrl(url);
        String dirPath = downloadDir();
        File targetFile = new File(dirPath, fileName);
        if (targetFile.exists()) {
            Logger.log("获取到了下载文件的路径：" + targetFile.getAbsolutePath());
            return targetFile.getAbsolutePath();
        }
        return url;
    }

    /**
     * Takes the text after the last slash of the URL path, so a path of /a/b/rain.mp3 gives
     * rain.mp3 and any query string is ignored. Returns null if parsing throws.
     */
    public static String fileNameFromUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            String fileNamePath = uri.getPath();
            int slashPos = fileNamePath.lastIndexOf("/");
            return fileNamePath.substring(slashPos + 1, fileNamePath.length());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds filesDir/DOWNLOAD/ASMR/ with a trailing separator and creates it if it is missing;
     * every lookup and the final move use it.
     */
    public static String downloadDir() {
        StringBuilder sb = new StringBuilder();
        sb.append(Application.getInstance().getFilesDir().getAbsolutePath());
        String separator = File.separator;
        StringOps.appendFour(sb, separator, "DOWNLOAD", separator, "ASMR");
        String dirPath = sb.append(separator).toString();
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dirPath;
    }

    /**
     * onProgress receives a whole percentage. Later results arrive through DelayUtil.post, except
     * the immediate onSuccess for an existing file.
     */
    public interface DownloadCallback {
        void onError(String message);

        void onProgress(int progress);

        void onSuccess(File file);
    }
}
