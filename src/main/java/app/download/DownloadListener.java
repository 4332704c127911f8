/*
 * Download outcome callbacks; Downloader delivers each one on the main thread.
 */
package app.download;

import java.io.File;

public interface DownloadListener
{
    void onDownloaded(File file);
    void onError(Exception e);
    void onProgress(long downloadBytes,long totalBytes,boolean done);
}
