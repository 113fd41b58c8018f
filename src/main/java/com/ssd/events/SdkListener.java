/*
 * One method per step of an ad's life: request, load or failure, show, click, close.
 */
package com.ssd.events;

/**
 * What an ad SDK reports about one unit; sdkName says which SDK.
 */
public interface SdkListener {
    void request(String sdkName);

    void loaded(String sdkName);

    void failed(String sdkName);

    void shown(String sdkName);

    void clicked(String sdkName);

    void closed(String sdkName);
}
