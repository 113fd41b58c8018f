/*
 * Implemented by Banner; Iab reaches the registered one through Event to stop ads.
 */
package com.ssd.events;

public interface DisableAdAppListener {
    boolean isAdDisabled();

    void disableAd(DisableAdListener disableAdListener);
}
