/*
 * X509TrustManager whose client and server checks return without looking at the chain or the auth
 * type, so it rejects no chain. It only reports the issuers it was built with.
 */
package app.network.util;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * 信任所有证书的 TrustManager（仅在没有可用证书时由 MyApp 的 https 分支使用）
 */
public class TrustAllManager implements X509TrustManager {

    public final X509Certificate[] acceptedIssuers;

    public TrustAllManager(X509Certificate[] acceptedIssuers) {
        // A null argument becomes an empty array, so getAcceptedIssuers never returns null.
        this.acceptedIssuers = acceptedIssuers != null ? acceptedIssuers : new X509Certificate[0];
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return acceptedIssuers;
    }
}
