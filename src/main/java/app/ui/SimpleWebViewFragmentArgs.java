/*
 * Navigation argument holder for a web address, url, and a flag, isReleaseNotes, both optional in
 * the Bundle. fromBundle fills in defaults for absent keys, so both entries always exist
 * afterwards, and the getters, equality, hashing and toString read them from the map.
 */
package app.ui;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SimpleWebViewFragmentArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private SimpleWebViewFragmentArgs() {
    }

    public static SimpleWebViewFragmentArgs fromBundle(Bundle bundle) {
        SimpleWebViewFragmentArgs simpleWebViewFragmentArgs = new SimpleWebViewFragmentArgs();
        bundle.setClassLoader(SimpleWebViewFragmentArgs.class.getClassLoader());
        // A present url key must hold a non-null string; an absent key falls back to the built-in
        // default address, while a stored null raises IllegalArgumentException.
        if (bundle.containsKey("url")) {
            String url = bundle.getString("url");
            if (url != null) {
                simpleWebViewFragmentArgs.arguments.put("url", url);
            } else {
                throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
            }
        } else {
            simpleWebViewFragmentArgs.arguments.put("url", "https://docs.google.com/document/d/e/2PACX-1vSHUsEHDu2DBhm7Rdfhu-eQR5UHROIzeC3NVomiSTKq_dL6bCJ3e5sTxqnxpMG1VdiwWgxrkAm-REV6/pub");
        }
        if (bundle.containsKey("isReleaseNotes")) {
            simpleWebViewFragmentArgs.arguments.put("isReleaseNotes", Boolean.valueOf(bundle.getBoolean("isReleaseNotes")));
        } else {
            // Without the key, the flag defaults to true.
            simpleWebViewFragmentArgs.arguments.put("isReleaseNotes", Boolean.TRUE);
        }
        return simpleWebViewFragmentArgs;
    }

    public boolean isReleaseNotes() {
        // Unboxing is safe because fromBundle always stores this entry.
        return ((Boolean) this.arguments.get("isReleaseNotes")).booleanValue();
    }

    public String getUrl() {
        return (String) this.arguments.get("url");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SimpleWebViewFragmentArgs simpleWebViewFragmentArgs = (SimpleWebViewFragmentArgs) obj;
        if (this.arguments.containsKey("url") != simpleWebViewFragmentArgs.arguments.containsKey("url")) {
            return false;
        }
        if (getUrl() != null ? !getUrl().equals(simpleWebViewFragmentArgs.getUrl()) : simpleWebViewFragmentArgs.getUrl() != null) {
            return false;
        }
        if (this.arguments.containsKey("isReleaseNotes") != simpleWebViewFragmentArgs.arguments.containsKey("isReleaseNotes")) {
            return false;
        }
        if (isReleaseNotes() != simpleWebViewFragmentArgs.isReleaseNotes()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Computes 31 * (31 + urlHash) plus 1 when the flag is set; a url hash of 1 with the flag
        // true gives 32 * 31 + 1 = 993.
        return (((getUrl() != null ? getUrl().hashCode() : 0) + 31) * 31) + (isReleaseNotes() ? 1 : 0);
    }

    @Override
    public String toString() {
        return "SimpleWebViewFragmentArgs{url=" + getUrl() + ", isReleaseNotes=" + isReleaseNotes() + "}";
    }
}
