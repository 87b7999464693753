/*
 * Builds a TLS SSLContext from optional trusted certificates and an optional BKS client key store.
 * The certificates go into a fresh in-memory trust store, whose trust managers replace the
 * platform defaults. The key store supplies key managers for client authentication. Any part left
 * out is passed to SSLContext.init as null, and the provider then uses its own default for it.
 */
package com.zenvevio.lib.signal.ssl;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * Builds the TLS context of the socket connections.
 */
public class SSLUtil {

    /**
     * @param certificates server certificates to trust instead of the system ones; null trusts the
     *                     system's
     * @param bksFile      client key store (BKS) for mutual TLS; null sends no client certificate
     * @param password     password of bksFile
     */
    public static SSLContext getSslContext(InputStream[] certificates, InputStream bksFile, String password) throws Exception {
        TrustManager[] trustManagers = null;
        if (certificates != null && certificates.length > 0) {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null) starts an empty store; without it, setCertificateEntry throws because the
            // store is not initialized.
            trustStore.load(null);
            try {
                for (int i = 0; i < certificates.length; i++) {
                    Certificate certificate = factory.generateCertificate(certificates[i]);
                    // Aliases run cert0, cert1 and so on, so each certificate gets its own entry
                    // and none overwrites another.
                    trustStore.setCertificateEntry("cert" + i, certificate);
                }
            } finally {
                // The finally block closes every certificate stream, even when one fails to parse,
                // so the caller does not need to close them.
                for (InputStream certificateStream : certificates) {
                    if (certificateStream != null) {
                        certificateStream.close();
                    }
                }
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trustStore);
            trustManagers = tmf.getTrustManagers();
        }
        KeyManager[] keyManagers = null;
        if (bksFile != null) {
            KeyStore keyStore = KeyStore.getInstance("BKS");
            // A null password stays null instead of becoming an empty array, and the same array
            // unlocks both the store and its keys.
            char[] pass = password == null ? null : password.toCharArray();
            keyStore.load(bksFile, pass);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, pass);
            keyManagers = kmf.getKeyManagers();
        }
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(keyManagers, trustManagers, null);
        return sslContext;
    }
}
