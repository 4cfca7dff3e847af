/*
 * Marker interface with no methods. DefaultPluginListener implements it.
 */
package com.veltevio.sdkf.listener;

public interface PluginListener {
}
