/*
 * Marker interface with no methods, so implementing it adds no callbacks.
 */
package com.renribex.sdkproxy.listener;

public interface SdkRealNameListener {
}
