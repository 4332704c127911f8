/*
 * Cache files are named by the 32-hex MD5 of the url inside the static cacheDir. cacheDir must be
 * set before an instance is made, because a null cacheDir leaves file null and read and write then
 * do nothing. write replaces the whole file, which also resets its age for read. CacheCleaner uses
 * the limits passed to its constructor, not the static fields.
 */
package app.network.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 按 url 缓存 GET 请求的响应文本：文件在 cacheDir 下，超过 maxAge 的不再读取，CacheCleaner 清理过期及超量的文件
 */
public class HttpCache {

    public static File cacheDir;
    public static int maxSize;
    public static long maxAge;

    public final File file;

    public HttpCache(String url) {
        file = cacheDir == null ? null : new File(cacheDir, md5(url));
    }

    /**
     * @return 未过期的缓存内容，没有时为 null
     */
    public String read() {
        // Age is counted from lastModified: with maxAge 60000, a file written 61 seconds ago gives
        // null.
        if (file == null || !file.isFile() || System.currentTimeMillis() - file.lastModified() > maxAge) {
            return null;
        }
        // The array is sized from the file length, and the loop keeps reading because one read
        // call may return fewer bytes.
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public void write(String content) {
        if (file == null || content == null) return;
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // %032x pads with leading zeros so the name always has 32 hex characters;
            // BigInteger(1, …) keeps the value positive.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // Falls back to the url's hashCode as decimal text if MD5 cannot be computed.
            return String.valueOf(text.hashCode());
        }
    }

    /**
     * 后台删除过期的缓存文件，再从最旧的开始删除，直到总大小不超过 maxSize
     */
    public static class CacheCleaner extends Thread {
        public final int maxSize;
        public final long maxAge;

        public CacheCleaner(int maxSize, long maxAge) {
            this.maxSize = maxSize;
            this.maxAge = maxAge;
        }

        @Override
        public void run() {
            File[] files = cacheDir == null ? null : cacheDir.listFiles();
            if (files == null) return;
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    // Newest first, so the running total counts the newest files and the oldest
                    // ones are the first to pass maxSize.
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            long now = System.currentTimeMillis();
            long total = 0;
            for (File f : files) {
                total += f.length();
                // Example: maxSize 100 and files of 60, 30 and 40 bytes, newest first, give totals
                // 60, 90 and 130, so only the oldest file goes. Deleted files still count toward
                // total, so every file after it is deleted too.
                if (now - f.lastModified() > maxAge || total > maxSize) {
                    f.delete();
                }
            }
        }
    }
}
