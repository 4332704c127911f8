/*
 * Carries one progress snapshot from the download thread to the task's listener; the values are
 * fixed at construction, and a null listener is skipped.
 */
package app.download;

public class ProgressNotifier implements Runnable
{
    public final Downloader.DownloadTask task;
    public final long downloaded;
    public final long total;
    /**
     * True only on the chunk that brings the count exactly to total.
     */
    public final boolean finished;

    public ProgressNotifier(Downloader.DownloadTask task,long downloaded,long total,boolean finished)
    {
        this.task = task;
        this.downloaded = downloaded;
        this.total = total;
        this.finished = finished;
    }

    @Override
    public void run()
    {
        if (this.task.listener != null)
            this.task.listener.onProgress(this.downloaded, this.total, this.finished);
    }
}
