// Stand-in for the internet-availability-checker library, which no registry serves: this
// project's own code, with only the members the app calls.
package com.treebo.internetavailabilitychecker;

/**
 * Told whenever the device's connectivity changes.
 */
public interface InternetConnectivityListener {
    void onInternetConnectivityChanged(boolean isConnected);
}
