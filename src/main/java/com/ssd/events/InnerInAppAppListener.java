/*
 * One no-argument call that starts a purchase through whatever implements it.
 */
package com.ssd.events;

public interface InnerInAppAppListener {
    // starts the store's purchase of the product that disables ads
    void buy();
}
