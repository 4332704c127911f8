package app.download;

/**
 * Carries one progress snapshot to the main thread; values are copied at post time so later reads
 * don't change them.
 */
public class ProgressNotifier implements Runnable
{
    public final Downloader.DownloadTask downloader;
    public final long downloaded;
    public final long total;
    public final boolean finished;

    public ProgressNotifier(Downloader.DownloadTask downloader,long downloaded,long total,boolean finished)
    {
        this.downloader = downloader;
        this.downloaded = downloaded;
        this.total = total;
        this.finished = finished;
    }

    @Override
    public void run()
    {
        if (this.downloader.listener != null)
            this.downloader.listener.onProgress(this.downloaded, this.total, this.finished);
    }
}
