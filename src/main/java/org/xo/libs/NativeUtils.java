package org.xo.libs;

public class NativeUtils {
    // The app-store channel this build is for.
    public static String getAppStoreChannelID() {
        return "YOUR_APP_STORE_CHANNEL";
    }
}
