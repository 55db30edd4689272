package com.garralia;

import android.support.customtabs.CustomTabsClient;

/**
 * Callback for when a Custom Tabs service connects or disconnects.
 */
public interface ServiceConnectionCallback {
    /**
     * Called when the service is connected.
     * @param client a CustomTabsClient
     */
    void onServiceConnected(CustomTabsClient client);

    /**
     * Called when the service is disconnected.
     */
    void onServiceDisconnected();
}
