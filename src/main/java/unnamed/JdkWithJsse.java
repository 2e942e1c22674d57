package unnamed;

/**
 * The platform of an older JDK whose JSSE has the Jetty ALPN extension on its boot class path.
 */
class JdkWithJsse extends Platform {

    /**
     * Returns null where the class org.eclipse.jetty.alpn.ALPN cannot be loaded.
     */
    static Platform buildIfSupported() {
        try {
            Class.forName("org.eclipse.jetty.alpn.ALPN", false, null);
            return new JdkWithJsse();
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
