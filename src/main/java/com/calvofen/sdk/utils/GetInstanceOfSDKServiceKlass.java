/*
 * Callback that yields an instance of the service type identified by the given class.
 */
package com.calvofen.sdk.utils;

import com.calvofen.sdk.services.AbstractCalvofenService;

public interface GetInstanceOfSDKServiceKlass<TYPE extends AbstractCalvofenService> {
    TYPE apply(Class<TYPE> klass);
}
