/*
 * Holds the claims decoded from a token's middle part; unknown claims are ignored, and iat and exp
 * are kept as the plain numbers given.
 */
package com.calvofen.sdk.authent.token;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.calvofen.sdk.json.ConferencePermission;

import java.util.Set;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AccessTokenBody {
    public String user_id;
    public String external_user_id;
    public String scope;
    public String sub;
    public long iat;
    public long exp;
    public String iss;
    private Set<ConferencePermission> authorities;

    public Set<ConferencePermission> getAuthorities() {
        return authorities;
    }

    public void setAuthorities(Set<ConferencePermission> permissions) {
        this.authorities = permissions;

        // Jackson fills authorities through this setter, so null entries are removed in place from
        // the received set before any getter call can return them.
        if (null != this.authorities) this.authorities.remove(null);
    }
}
