/*
 * PluginListener implementation with no members, for use wherever a listener object is needed.
 */
package com.veltevio.sdkf.listener;

public class DefaultPluginListener implements PluginListener {
}
