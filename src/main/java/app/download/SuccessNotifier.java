/*
 * Passes the finished download's file to the task's listener on the thread running it, skipping
 * the call when no listener is set.
 */
package app.download;

import java.io.File;

public class SuccessNotifier implements Runnable
{
    public final Downloader.DownloadTask task;
    public final File file;

    public SuccessNotifier(Downloader.DownloadTask task,File file)
    {
        this.task = task;
        this.file = file;
    }

    @Override
    public void run()
    {
        if (this.task.listener != null)
            this.task.listener.onDownloaded(this.file);
    }
}
