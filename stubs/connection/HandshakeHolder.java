// Stand-in: the TLS handshake holder of the HTTP client the first commit bundles, under the
// invented package connection: tlsSession is the connection's TLS session, whose peer certificates
// are read.
package connection;

import java.security.cert.Certificate;
import java.util.List;

public final class HandshakeHolder {

    /** The TLS session of a connection: the certificates the peer presented. */
    public interface TlsSession {
        List<Certificate> peerCertificates();
    }

    public final TlsSession tlsSession;

    public HandshakeHolder(TlsSession tlsSession) {
        this.tlsSession = tlsSession;
    }
}
