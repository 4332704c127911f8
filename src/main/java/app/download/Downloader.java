/*
 * Runs file downloads for the whole process through one lazily built singleton and a fixed thread
 * pool. download() queues a DownloadTask, which streams the HTTP response into the target file in
 * 100 KB chunks on a pool thread. Each outcome is posted to the main thread through mainHandler: a
 * ProgressNotifier per chunk when the length is known, then a SuccessNotifier, or an ErrorNotifier
 * for any exception.
 */
package app.download;

import android.os.Handler;
import android.os.Looper;

import app.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Downloader
{
    public static volatile Downloader instance;
    public final ExecutorService executor;
    /**
     * Bound to the main looper, so listener callbacks never run on the download thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Object lock = new Object();

    public Downloader()
    {
        // Twice the core count, e.g. 8 threads on 4 cores; further downloads wait in the
        // executor's queue.
        this.executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2);
    }

    /**
     * Double-checked lazy creation; instance is volatile, so no thread sees it before it is
     * fully built.
     */
    public static Downloader getInstance() {
        if (instance == null) {
            synchronized(lock) {
                if (instance == null) {
                    instance = new Downloader();
                }
            }
        }
        return instance;
    }

    public void download(String url, File file,DownloadListener listener)
    {
        this.executor.execute(new DownloadTask(url,file,listener));
    }

    /**
     * Inner class so run() can post through the outer mainHandler; the notifiers read its listener
     * field.
     */
    public class DownloadTask implements Runnable
    {
        public final String url;
        public final File file;
        public final DownloadListener listener;

        public DownloadTask(String url, File file, DownloadListener listener)
        {
            this.url = url;
            this.file = file;
            this.listener = listener;
        }

        @Override
        public void run()
        {
            InputStream is = null;
            FileOutputStream os = null;
            try
            {
                URL downloadUrl = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) downloadUrl.openConnection();
                // 300000 ms is five minutes and bounds only connecting; no read timeout is set
                // here.
                conn.setConnectTimeout(300000);
                is = conn.getInputStream();
                // Returns -1 when the length is unknown, in which case the loop reads to the end of
                // the stream.
                int totalSize = conn.getContentLength();
                // Created only after getInputStream succeeds, so a failed request never truncates
                // an existing file at this path.
                os = new FileOutputStream(file);
                byte[] buf = new byte[1024 * 100];
                int readSize = 0;
                Logger.log("totalSize:" + totalSize);
                // With totalSize 250000 and full reads, readSize goes 102400, 204800, 250000 and
                // the loop stops; a length of -1 reads until end of stream.
                while (totalSize < 0 || readSize < totalSize)
                {
                    int read = is.read(buf);
                    // End of stream before the reported length fails the download: the error is
                    // posted like the others and no success follows.
                    if (read == -1)
                    {
                        if (totalSize < 0)
                        {
                            break;
                        }
                        throw new Exception("--eof--");
                    }
                    os.write(buf, 0, read);
                    readSize += read;
                    Logger.log("readSize:" + readSize + " totalSize:" + totalSize);
                    boolean finished = readSize == totalSize;
                    //通知下载中状态（长度未知时没有进度可报）
                    if (totalSize > 0)
                    {
                        // readSize is copied into the notifier now, because the loop keeps
                        // changing it before the main thread runs the post.
                        mainHandler.post(new ProgressNotifier(DownloadTask.this,readSize,totalSize,finished));
                    }
                }
                //通知下载成功
                mainHandler.post(new SuccessNotifier(DownloadTask.this,file));
            }
            catch (Exception e)
            {
                Logger.log(e.getMessage());
                // Covers URL parsing, connecting, reading, writing and the early end-of-stream
                // case alike.
                mainHandler.post(new ErrorNotifier(DownloadTask.this,e));
                e.printStackTrace();
            }
            finally
            {
                Logger.log("下载结束");
                try
                {
                    if (is != null)
                    {
                        is.close();
                    }
                    if (os != null)
                    {
                        os.close();
                    }
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
}
