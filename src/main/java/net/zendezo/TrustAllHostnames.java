/*
 * Hostname verifier that rejects a null host or session and otherwise returns the verdict of
 * HttpsURLConnection's default verifier.
 */
package net.zendezo;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class TrustAllHostnames implements HostnameVerifier {
    @Override
    public boolean verify(String s, SSLSession sslSession) {
        // 使用系统默认的主机名校验
        return s != null && sslSession != null
                && HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
    }
}
