// Stand-in for the licence server, which always refuses: no plug-in ever has a licence.
package com.melvotia.licenseapi;

public final class License {

    private License() {
    }

    /**
     * @return false, always.
     */
    public static boolean has(final String pluginName) {
        return false;
    }
}
