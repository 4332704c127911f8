/*
 * Keeps Serializable objects on disk, one file per key, in a SERIAL_CACHE folder under the app's
 * cache directory. hashKey turns each key into a hex digest that becomes the file name, so remove,
 * readObject and write all reach the same file for the same key. Objects are serialized into
 * memory first and then written to the file. Reads load the whole file into memory before
 * deserializing. One shared instance is made lazily through InstanceHolder, and the constructor
 * reads AppContextHolder.context, so that context must be set before the first getInstance call.
 */
package app.cache.serial;

import app.util.text.StringOps;
import app.core.util.FileUtils;
import context.AppContextHolder;
import app.util.Logger;

import android.content.Context;

import com.privevia.assemble.security.HashType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SerialCache {
    /**
     * Path of the cache folder, set once by the constructor; every cache file path is this plus
     * File.separator plus a hashed key.
     */
    public String cacheDir;

    public SerialCache() {
        Context context = AppContextHolder.context;
        String cacheRoot = context.getCacheDir().getPath();
        // Builds cacheRoot + separator + "SERIAL_CACHE", e.g. <cache>/SERIAL_CACHE, then makes
        // sure that folder exists.
        String path = StringOps.concatTwo(new StringBuilder().append(cacheRoot), File.separator, "SERIAL_CACHE");
        Logger.log("cachePath:" + path);
        FileUtils.ensureDirectory(path);
        this.cacheDir = path;
    }

    /**
     * 删除缓存
     *
     * @return 总是返回true
     */
    public boolean remove(String key) {
        String hashKey = hashKey(key);
        String dirPath = this.cacheDir;
        File file = new File(StringOps.concatTwo(StringOps.startBuilder(dirPath), File.separator, hashKey));
        // Deletes the file for the hashed key if it is there; the result of delete is discarded,
        // so true comes back even when nothing was removed.
        if (file.exists()) {
            file.delete();
        }
        return true;
    }

    /**
     * 读取一个对象
     *
     * @param <T> 对象类型
     * @param key 对象的键
     * @return 对象
     */
    @SuppressWarnings("unchecked")
    public <T> T readObject(String key) {
        Object object = null;
        String hashKey = hashKey(key);
        String dirPath = this.cacheDir;
        File cache = new File(StringOps.concatTwo(StringOps.startBuilder(dirPath), File.separator, hashKey));
        // A missing file means no cached value and yields null, the same result as any failure
        // below.
        if (!cache.exists()) {
            return null;
        }
        try (FileInputStream is = new FileInputStream(cache)) {
            // The buffer is sized from available(), the byte count the stream reports it can read
            // without blocking, and is filled with one read.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            ByteArrayInputStream bis = new ByteArrayInputStream(buffer);
            ObjectInputStream ois = new ObjectInputStream(bis);

            object = ois.readObject();
            ois.close();
            bis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // The cast is unchecked: a stored object of another type passes here and fails with
        // ClassCastException where the caller assigns it.
        return object == null ? null : (T) object;
    }

    /**
     * 为key创建哈希键
     *
     * @param key String
     * @return 哈希键
     */
    public final String hashKey(String key) {
        // The algorithm name is the string form of HashType.MD5, looked up through MessageDigest.
        String algorithm = HashType.MD5.toString();
        Logger.log("getHashCode = " + key + " type = " + algorithm);
        byte[] keyBytes = null;
        // UTF-8 keeps non-ASCII characters apart; ASCII keys give the same bytes as before.
        keyBytes = key.getBytes(Charset.forName("UTF-8"));
        byte[] digest;
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm.toString());
            md.update(keyBytes);
            digest = md.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            digest = null;
        }
        // Each digest byte becomes two lowercase hex digits, so the result is twice the digest
        // length; e.g. byte 0xAB (-85) is masked with 0xf0 to 0xA0 before the shift, avoiding sign
        // extension, giving 10 → 'a', and its low nibble 11 gives 'b'.
        StringBuilder hex = new StringBuilder(digest.length * 2);
        for (int i = 0; i < digest.length; i++) {
            hex.append(Character.forDigit((digest[i] & 0xf0) >> 4, 16));
            hex.append(Character.forDigit(digest[i] & 0x0f, 16));
        }
        String result = hex.toString();
        Logger.log("result = " + result);
        return result;
    }

    /**
     * INSTANCE is built when this class is first initialized, normally on the first getInstance
     * call, and JVM class initialization runs that only once across threads.
     */
    public static class InstanceHolder {
        public static final SerialCache INSTANCE = new SerialCache();
    }

    public static SerialCache getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 添加对象缓存
     *
     * @param object 对象
     * @return true-写缓存成功/ false-写缓存失败
     */
    public boolean write(String key, Serializable object) {
        String hashKey = hashKey(key);
        String dirPath = this.cacheDir;

        // Recreates the folder in case it was removed after construction, for instance when the
        // system clears the app cache.
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File cache = new File(StringOps.concatTwo(StringOps.startBuilder(dirPath), File.separator, hashKey));
        // An empty file is created first; an IOException here returns false before anything is
        // serialized.
        if (!cache.exists()) {
            try {
                cache.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        byte[] buffer = null;
        try {
            // Serializing into memory first means a failure such as NotSerializableException
            // leaves buffer null, so the file is never opened for writing and keeps its earlier
            // content.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            oos.writeObject(object);
            oos.flush();
            buffer = bos.toByteArray();
            oos.close();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (null != buffer) {
            // Opening the stream truncates the file; true is returned only after the whole buffer
            // was written.
            try (FileOutputStream fos = new FileOutputStream(cache)) {
                fos.write(buffer);
                fos.close();
                return true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
