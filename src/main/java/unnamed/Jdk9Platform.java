package unnamed;

import javax.net.ssl.SSLParameters;

/**
 * The platform of a JDK 9 or later, whose SSLParameters take the application protocols (ALPN).
 */
class Jdk9Platform extends Platform {

    /**
     * Returns null where SSLParameters has no setApplicationProtocols method.
     */
    static Platform buildIfSupported() {
        try {
            SSLParameters.class.getMethod("setApplicationProtocols", String[].class);
            return new Jdk9Platform();
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
