/*
 * create returns a new anonymous ResourceProvider with an empty body.
 */
package com.veltevio.sdkf.resource;

public class ResourceProviderFactory {
    public static ResourceProvider create() {
        return new ResourceProvider() {
        };
    }
}
