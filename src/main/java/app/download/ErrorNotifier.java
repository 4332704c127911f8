/*
 * Hands a failed download's exception to the task's listener on the thread running it, doing
 * nothing when no listener is set.
 */
package app.download;

public class ErrorNotifier implements Runnable
{
    public final Downloader.DownloadTask task;
    public final Exception error;

    public ErrorNotifier(Downloader.DownloadTask task,Exception e)
    {
        this.task = task;
        this.error = e;
    }

    @Override
    public void run()
    {
        if (this.task.listener != null)
            this.task.listener.onError(this.error);
    }
}
