package com.pelbebex.client.utils;

import com.pelbebex.client.PelbeBexClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collections;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * The Java runtime the game ships with can be old enough to lack the root certificates current
 * servers use. This trusts the runtime's roots together with the operating system's, and hands
 * the result to the mod's HTTPS and socket connections; fixer() also makes it the JVM default.
 */
public class SSLFixer {
    private static final SSLContext CONTEXT;
    public static final SSLSocketFactory SOCKET_FACTORY;
    public static final OkHttpClient OK_HTTP_CLIENT;

    static {
        SSLContext context = null;
        // OkHttp needs the trust manager behind the socket factory as well, so both come from this
        // one.
        X509TrustManager trustManager = null;
        try {
            trustManager = createTrustManager();
            context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{ trustManager }, null);
        } catch (Exception e) {
            // Without the merged roots the runtime's own defaults are used.
            PelbeBexClient.LOGGER.error("Failed to load the system certificates", e);
            // Any exception while merging, including a bad bundle file, leads here.
            context = null;
        }
        CONTEXT = context;
        // SOCKET_FACTORY and OK_HTTP_CLIENT are never null, whether the merge worked or not.
        SOCKET_FACTORY = context == null ? (SSLSocketFactory) SSLSocketFactory.getDefault() : context.getSocketFactory();
        OK_HTTP_CLIENT = context == null ? new OkHttpClient() : new OkHttpClient.Builder().sslSocketFactory(SOCKET_FACTORY, trustManager).build();
    }

    /**
     * Makes the merged roots the default for every HTTPS connection in the JVM.
     */
    public static void fixer() throws Exception {
        // When loading failed, the JVM defaults are left untouched.
        if (CONTEXT == null) return;
        SSLContext.setDefault(CONTEXT);
        // HttpsURLConnection keeps its own default factory, which may already have been taken from
        // the old default. So it is set as well.
        HttpsURLConnection.setDefaultSSLSocketFactory(SOCKET_FACTORY);
    }

    private static X509TrustManager createTrustManager() throws Exception {
        KeyStore merged = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with null makes an empty store.
        merged.load(null, null);
        // A null key store gives the runtime's own roots, so those are kept alongside the
        // system's.
        for (X509Certificate certificate : getTrustManager(null).getAcceptedIssuers()) addCertificate(merged, certificate);

        // Windows and macOS keep their roots in a key store of their own; other systems in a PEM
        // bundle.
        for (String type : new String[]{ "Windows-ROOT", "KeychainStore" }) {
            try {
                // Throws on systems without this store type. The catch below turns that into a
                // skip.
                KeyStore system = KeyStore.getInstance(type);
                system.load(null, null);
                for (String alias : Collections.list(system.aliases())) {
                    // Only certificate entries are taken; key entries are left out.
                    if (system.isCertificateEntry(alias)) addCertificate(merged, system.getCertificate(alias));
                }
            } catch (Exception ignored) {
                // Not this system's store.
            }
        }
        // Only the first bundle that exists is read.
        for (String path : new String[]{ "/etc/ssl/certs/ca-certificates.crt", "/etc/pki/tls/certs/ca-bundle.crt", "/etc/ssl/cert.pem" }) {
            File bundle = new File(path);
            if (!bundle.isFile()) continue;
            try (InputStream stream = new FileInputStream(bundle)) {
                // A bundle that fails to parse fails the whole merge, and the runtime's defaults
                // are used.
                for (Certificate certificate : CertificateFactory.getInstance("X.509").generateCertificates(stream)) addCertificate(merged, certificate);
            }
            break;
        }
        return getTrustManager(merged);
    }

    private static void addCertificate(KeyStore keyStore, Certificate certificate) throws Exception {
        // The alias comes from the certificate's encoded form, so one held by both stores is
        // stored once.
        keyStore.setCertificateEntry("cert-" + certificate.hashCode(), certificate);
    }

    private static X509TrustManager getTrustManager(KeyStore keyStore) throws Exception {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(keyStore);
        for (TrustManager trustManager : factory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) return (X509TrustManager) trustManager;
        }
        // This exception also ends in the fallback to the runtime's defaults.
        throw new IllegalStateException("No X509 trust manager");
    }
}
