/*
 * Holds the HTTP client settings in one shared, mutable instance: connect, read and write timeouts
 * in seconds (60 each by default), an optional TLS socket factory, trust manager and hostname
 * verifier, and lists of interceptors and default headers. HostVerifier is an inner class that
 * hands each hostname check to the platform's default verifier.
 */
package app.network.http;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;

/**
 * HttpClient 的配置，超时单位为秒
 */
public class HttpClientConfig {

    /**
     * Created eagerly, so getInstance never returns null, and every caller reads and changes the
     * same fields.
     */
    private static final HttpClientConfig INSTANCE = new HttpClientConfig();

    public Context context;
    public boolean httpsEnabled;
    public int connectTimeout = 60;
    public int readTimeout = 60;
    public int writeTimeout = 60;
    public SSLSocketFactory sslSocketFactory;
    public X509TrustManager trustManager;
    public HostnameVerifier hostnameVerifier;
    public final List<Interceptor> interceptors = new ArrayList<>();
    /**
     * LinkedHashMap keeps headers in insertion order. addHeader with a name already present
     * replaces its value and keeps its place.
     */
    public final Map<String, String> headers = new LinkedHashMap<>();

    public static HttpClientConfig getInstance() {
        return INSTANCE;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    /**
     * 校验服务器主机名，交给系统默认的校验器
     */
    public class HostVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            // The class is not static, so it is created through an enclosing instance, for example
            // getInstance().new HostVerifier().
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }
}
