/*
 * Marker interface with no methods; implementers take on only the type.
 */
package com.veltevio.sdkf.resource;

public interface ResourceProvider {
}
