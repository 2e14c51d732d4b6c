/*
 * Turns a UserProfileParams into an AppDirections.UserAboutAction by passing it straight to
 * AppDirections.userAboutAction.
 */
package userprofile;

import app.feed.nav.AppDirections;

import social.tsu.android.network.model.UserProfileParams;

public class UserProfileParamsMapper {
    public static AppDirections.UserAboutAction map(UserProfileParams params) {
        return AppDirections.userAboutAction(params);
    }
}
