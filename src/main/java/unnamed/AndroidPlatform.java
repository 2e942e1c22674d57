package unnamed;

/**
 * The platform of an Android VM.
 */
class AndroidPlatform extends Platform {

    /**
     * Returns null unless this runs on Android's Dalvik or ART VM, which both name themselves
     * "Dalvik".
     */
    static Platform buildIfSupported() {
        return "Dalvik".equals(System.getProperty("java.vm.name")) ? new AndroidPlatform() : null;
    }
}
