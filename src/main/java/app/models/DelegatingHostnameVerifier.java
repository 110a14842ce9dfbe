/*
 * A HostnameVerifier that wraps another verifier, which SslContextFactory captures before it
 * installs this class as the default; verification results come only from that wrapped verifier.
 */
package app.models;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

public class DelegatingHostnameVerifier implements HostnameVerifier {


    /**
     * This is the verifier that was the default before the replacement, so no call ends up back in
     * this class.
     */
    public final HostnameVerifier defaultVerifier;

    public final String[] hosts;

    public DelegatingHostnameVerifier(SslContextFactory sslContextFactory, HostnameVerifier defaultVerifier, String[] hosts) {
        this.defaultVerifier = defaultVerifier;
        this.hosts = hosts;
    }

    // Checks the session against the requested host with the platform's verifier
    @Override
    public boolean verify(String hostName, SSLSession session) {
        return this.defaultVerifier.verify(hostName, session);
    }

}
