/*
 * Holds a request's parameters as two name-keyed maps in insertion order, one for text values and
 * one for file uploads. HttpRequest reads type to pick the body format, and only the multipart
 * body includes the files.
 */
package app.network.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数：普通参数和文件参数；type 为 1 时以 multipart 方式上传
 */
public class RequestParams {

    /**
     * Defaults to 0, which gives a url-encoded form. Only 1 selects multipart.
     */
    public int type;

    public final Map<String, TextParam> paramMap = new LinkedHashMap<>();

    public final Map<String, FileParam> fileParams = new LinkedHashMap<>();

    public static class TextParam {
        public final String name;
        public final String value;

        public TextParam(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    public static class FileParam {
        public final String name;
        public final String fileName;
        public final File file;

        public FileParam(String name, String fileName, File file) {
            this.name = name;
            this.fileName = fileName;
            this.file = file;
        }
    }
}
