package app.download;

/**
 * Delivers a download error on the main thread; a null listener is skipped.
 */
public class ErrorNotifier implements Runnable
{
    public final Downloader.DownloadTask downloader;
    public final Exception error;

    public ErrorNotifier(Downloader.DownloadTask downloader,Exception e)
    {
        this.downloader = downloader;
        this.error = e;
    }

    @Override
    public void run()
    {
        if (this.downloader.listener != null)
            this.downloader.listener.onError(this.error);
    }
}
