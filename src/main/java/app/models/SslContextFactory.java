/*
 * Builds a TLS socket factory around PlatformTrustManager and installs it as the process-wide
 * default for HttpsURLConnection, together with a DelegatingHostnameVerifier. The current default
 * verifier is captured before it is replaced, so the new verifier wraps the old one. Any exception
 * makes the method return null.
 */
package app.models;

import com.selteza.mygrievance.Model.APIController;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class SslContextFactory {

    public SSLSocketFactory createSslSocketFactory() throws CertificateException, IOException,
            KeyStoreException, NoSuchAlgorithmException, KeyManagementException {
        try {
            TrustManager[] trustManagers = new TrustManager[] { new PlatformTrustManager(this) };
            // Drops the first eight characters of getSvaluue(0) and splits the rest on slashes;
            // the resulting array is passed only to the verifier.
            String apiBase = new APIController().getSvaluue(0).substring(8);
            String[] hosts = apiBase.split("/");
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers and a null random source let SSLContext use its defaults for both.
            sslContext.init(null, trustManagers, null);
            final HostnameVerifier defaultHostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();

            // These setters affect every later HttpsURLConnection in the process, and each call
            // replaces them again; an exception before this line leaves the previous defaults in
            // place.
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
            HttpsURLConnection.setDefaultHostnameVerifier(new DelegatingHostnameVerifier(this, defaultHostnameVerifier, hosts));

            return sslContext.getSocketFactory();
        }
        catch (Exception ex) {
        }
        return null;
    }

}
