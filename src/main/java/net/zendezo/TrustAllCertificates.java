/*
 * X509 trust manager that hands client and server certificate chain checks to the platform's
 * default trust manager. That default manager is built again on each check from a
 * TrustManagerFactory initialised with the system key store. getAcceptedIssuers returns an empty
 * array.
 */
package net.zendezo;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class TrustAllCertificates implements X509TrustManager {
    @Override
    public void checkClientTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
        if (x509Certificates == null || x509Certificates.length == 0 || s == null || s.isEmpty()) {
            return;
        }
        defaultTrustManager().checkClientTrusted(x509Certificates, s);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] x509Certificates, String s) throws CertificateException {
        if (x509Certificates == null || x509Certificates.length == 0 || s == null || s.isEmpty()) {
            return;
        }
        defaultTrustManager().checkServerTrusted(x509Certificates, s);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }

    // 系统默认的证书校验
    private static X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore makes the factory use the system's default set of trusted
            // certificates.
            factory.init((KeyStore) null);
            // The first X509TrustManager the factory returns is used; a GeneralSecurityException
            // while building the factory, or finding none, ends in a CertificateException.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager");
    }
}
