package com.calvofen.sdk.utils;

/**
 * Marks code related to the media API.
 */

public @interface MediaAPI {
}
