/*
 * Login result callback. GuopanUser.login passes an anonymous implementation.
 */
package com.veltevio.sdk.access;

public interface IGPUserObsv {
    void onGPUserFinish(GPUserResult result);
}
