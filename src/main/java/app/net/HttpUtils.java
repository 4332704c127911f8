/*
 * Static helpers for the HTTP layer. They encode query values in a URL, build trust managers from
 * certificate streams, read app config, store the Set-Cookie value and join request parameters
 * into a query string. Each method works only on its arguments or app storage, with no state
 * shared between them.
 */
package app.net;

import context.AppContextHolder;
import app.util.ToastUtil;
import app.network.http.RequestParams;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public final class HttpUtils {

    /**
     * Returns url unchanged when it has no '?' or ends with one. Otherwise, for each '&'-separated
     * pair whose '=' is not first, the value after the first '=' is URL-encoded. Keys and all
     * other pairs are copied as they are. For example, a?q=x y&z becomes a?q=x+y&z.
     */
    public static String encodeQueryParams(String url) {
        int sep = url.indexOf('?');
        if (sep >= 0 && (url.length() != sep + 1)) {
            StringBuffer stringBuffer = new StringBuffer(url.substring(0, sep + 1));
            String params = url.substring(sep + 1);
            // split drops trailing empty pieces, so a?q=1& becomes a?q=1 and a?& becomes a?.
            String[] pairs = params.split("&");
            if (pairs.length >= 1) {
                for (int i = 0; i < pairs.length; ++i) {
                    if (i != 0) {
                        stringBuffer.append("&");
                    }
                    String pair = pairs[i];
                    int eqPos = pair.indexOf("=");
                    if (eqPos > 0) {
                        String key = pair.substring(0, eqPos);
                        String value = pair.substring(eqPos + 1, pair.length());
                        stringBuffer.append(key).append("=").append(URLEncoder.encode(value));
                    } else {
                        stringBuffer.append(pair);
                    }
                }
            }
            url = stringBuffer.toString();
        }
        return url;
    }

    //https比http多出加载证书的步骤
    public static TrustManager[] createTrustManagers(InputStream... certificates) {
        // Returns null when no stream is given or when any step throws. Otherwise it returns trust
        // managers built on a key store that holds exactly the given certificates.
        if (certificates != null && certificates.length > 0) {
            try {
                // Creating a KeyStore containing our trusted CAs
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                keyStore.load(null);
                int index = 0;
                for (InputStream certificate : certificates) {
                    // Aliases are the stream positions 0, 1, 2 and so on, so each certificate gets
                    // its own entry.
                    String certificateAlias = Integer.toString(index++);
                    keyStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));
                    // Each stream is closed right after it is read, and any failure to close is
                    // ignored.
                    try {
                        if (certificate != null)
                            certificate.close();
                    } catch (IOException e) {
                    }
                }

                // Creating a TrustManager that trusts the CAs in our KeyStore
                String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(tmfAlgorithm);
                trustManagerFactory.init(keyStore);
                return trustManagerFactory.getTrustManagers();
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Returns the stored value for key under the app-config name, passing an empty string as the
     * fallback to ToastUtil.getString.
     */
    public static String getAppConfig(String key) {
        return ToastUtil.getString("sp_app_config", key, "");
    }

    /**
     * Overwrites the single stored cookie string, and commit writes it synchronously. As with
     * SharedPreferences.Editor.putString, a null cookie removes the entry.
     */
    public static void saveCookie(String cookie) {
        AppContextHolder.context.getSharedPreferences("sp_name_set_cookie", Context.MODE_PRIVATE)
                .edit()
                .putString("set_cookie", cookie)
                .commit();
    }

    /**
     * Joins each parameter as name=value, separated by '&', in the map's iteration order, using
     * each part's own name and its value as stored. The final '&' is trimmed. For example, a=1 and
     * b=2 give a=1&b=2, and an empty map gives an empty string.
     */
    public static String buildQueryString(RequestParams params) {
        StringBuffer stringBuffer = new StringBuffer();
        Map<String, RequestParams.TextParam> parts = params.paramMap;
        if (parts.size() > 0) {
            Set<String> strings = parts.keySet();
            Iterator<String> iterator = strings.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                RequestParams.TextParam part = parts.get(key);
                stringBuffer.append(part.name);
                stringBuffer.append("=");
                stringBuffer.append(part.value);
                stringBuffer.append('&');
            }
            return stringBuffer.substring(0, stringBuffer.length() - 1);
        }
        return "";
    }
}
