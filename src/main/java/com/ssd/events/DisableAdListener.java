/*
 * Empty marker type for disableAd; Iab passes null and Banner ignores it.
 */
package com.ssd.events;

public interface DisableAdListener {
}
