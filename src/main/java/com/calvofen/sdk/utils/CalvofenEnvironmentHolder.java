/*
 * Supplies the SDK's endpoint URLs, a registration error message and a fixed version string by
 * reading string resources through the inherited context. The server and socket URLs depend on the
 * inherited region field: when it is set, the region is formatted into a regional template
 * resource, and otherwise a fixed default resource is returned.
 */
package com.calvofen.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

public class CalvofenEnvironmentHolder extends AbstractCalvofenEnvironmentHolder {

    public CalvofenEnvironmentHolder(Context context) {
        super(context);
    }

    @Override
    public String getManifestUrl() {
        return this.getContext().getString(R.string.manifestUrl);
    }

    @Override
    public String getRegisterErrorMessage() {
        return this.getContext().getString(R.string.register_conf_error);
    }

    @Override
    public String getServerUrl() {
        String regionalized;
        // TextUtils.isEmpty treats null and empty alike, so an unset region falls through to the
        // non-regional resource.
        if (!TextUtils.isEmpty(this.region))
            regionalized = this.getContext().getString(R.string.go_base_url, this.region);
        else
            regionalized = this.getContext().getString(R.string.base_url);

        return regionalized;
    }

    @Override
    public String getSocketUrl() {
        String regionalized;
        // Same region rule as getServerUrl, applied to the websocket templates, so server and
        // socket always resolve against the same region.
        if (!TextUtils.isEmpty(this.region))
            regionalized = this.getContext().getString(R.string.go_websocket_url, this.region);
        else
            regionalized = this.getContext().getString(R.string.websocket_url);

        return regionalized;
    }

    @Override
    public String getSocketUrlSuffixOnly() {
        return this.getContext().getString(R.string.websocket_url_suffix);
    }

    @Override
    public String getTelemetryServerUrl() {
        return this.getContext().getString(R.string.telemetry);
    }

    @Override
    public String getVersionName() {
        return "3.2.3";
    }
}
