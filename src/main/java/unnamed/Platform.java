/*
 * Resolves once which runtime the HTTP client runs on and exposes hooks for logging, TLS setup and
 * socket connection. findPlatform tries Android, then JDK 9, then a JDK with a JSSE provider, and
 * falls back to this base class, whose hooks do nothing or return defaults. It also encodes
 * protocol lists for TLS negotiation.
 */
package unnamed;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.internal.tls.BasicCertificateChainCleaner;
import okhttp3.internal.tls.BasicTrustRootIndex;
import okhttp3.internal.tls.CertificateChainCleaner;
import okio.Buffer;

/**
 * Access to platform-specific features.
 */
public class Platform {
    /**
     * Resolved once when the class loads; get() always returns this same instance.
     */
    private static final Platform PLATFORM = findPlatform();
    private static final Logger LOGGER = Logger.getLogger(OkHttpClient.class.getName());

    private static Platform findPlatform() {
        Platform android = AndroidPlatform.buildIfSupported();
        if (android != null) return android;

        Platform jdk9 = Jdk9Platform.buildIfSupported();
        if (jdk9 != null) return jdk9;

        Platform jdkWithJsse = JdkWithJsse.buildIfSupported();
        if (jdkWithJsse != null) return jdkWithJsse;

        return new Platform();
    }

    public void log(int level, String message, Throwable t) {
        // Level 5 maps to WARNING and every other value to INFO.
        Level logLevel = level == 5 ? Level.WARNING : Level.INFO;
        LOGGER.log(logLevel, message, t);
    }

    /**
     * The base platform allows cleartext traffic for any host.
     */
    public boolean isCleartextTrafficPermitted(String hostname) {
        return true;
    }

    /**
     * Null means no negotiated protocol can be reported on this platform.
     */
    public String getSelectedProtocol(SSLSocket socket) {
        return null;
    }

    public void connectSocket(
            Socket socket, InetSocketAddress address, int connectTimeout) throws IOException {
        socket.connect(address, connectTimeout);
    }

    /**
     * No-ops here; platform subclasses can configure or clean up TLS extensions around the
     * handshake.
     */
    public void configureTlsExtensions(
            SSLSocket sslSocket, String hostname, List<Protocol> protocols) {
    }

    public void afterHandshake(SSLSocket sslSocket) {
    }

    public CertificateChainCleaner buildCertificateChainCleaner(X509TrustManager trustManager) {
        // The chain cleaner's trust roots come from the trust manager's accepted issuers.
        return new BasicCertificateChainCleaner(new BasicTrustRootIndex(trustManager.getAcceptedIssuers()));
    }

    /**
     * An allocation stack trace is captured only when the logger accepts FINE, which avoids the
     * cost of building a Throwable otherwise.
     */
    public Object getStackTraceForCloseable(String closer) {
        if (LOGGER.isLoggable(Level.FINE)) {
            return new Throwable(closer);
        }
        return null;
    }

    public void logCloseableLeak(String message, Object stackTrace) {
        // Without a captured trace, the message tells the reader how to enable one.
        if (stackTrace == null) {
            message += " To see where this was allocated, set the OkHttpClient logger level to "
                    + "FINE: Logger.getLogger(OkHttpClient.class.getName()).setLevel(Level.FINE);";
        }
        // The cast holds because getStackTraceForCloseable returns either a Throwable or null.
        log(5, message, (Throwable) stackTrace);
    }

    public static Platform get() {
        return PLATFORM;
    }

    /**
     * HTTP/1.0 is left out of the names; every other protocol is kept in order.
     */
    public static List<String> protocolNames(List<Protocol> protocols) {
        List<String> names = new ArrayList<>(protocols.size());
        for (int i = 0, size = protocols.size(); i < size; i++) {
            Protocol protocol = protocols.get(i);
            if (protocol == Protocol.HTTP_1_0) continue;
            names.add(protocol.toString());
        }
        return names;
    }

    /**
     * Returns the concatenation of 8-bit, length prefixed protocol names.
     */
    static byte[] encodeProtocols(List<Protocol> protocols) {
        Buffer data = new Buffer();
        for (int i = 0, size = protocols.size(); i < size; i++) {
            Protocol protocol = protocols.get(i);
            if (protocol == Protocol.HTTP_1_0) continue;
            // Each name is written as one length byte followed by its UTF-8 text, for example "h2"
            // gives 2, 'h', '2'. HTTP/1.0 is skipped, as in protocolNames.
            data.writeByte(protocol.toString().length());
            data.writeUtf8(protocol.toString());
        }
        return data.readByteArray();
    }
}
