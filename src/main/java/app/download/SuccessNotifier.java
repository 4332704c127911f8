package app.download;

import java.io.File;

/**
 * Delivers the finished file on the main thread; a null listener is skipped.
 */
public class SuccessNotifier implements Runnable
{
    public final Downloader.DownloadTask downloader;
    public final File file;

    public SuccessNotifier(Downloader.DownloadTask downloader,File file)
    {
        this.downloader = downloader;
        this.file = file;
    }

    @Override
    public void run()
    {
        if (this.downloader.listener != null)
            this.downloader.listener.onDownloaded(this.file);
    }
}
