package app.profile.edit3;

import app.feed.nav.AppDirections;

public class ProfileNavigationModule {

    // Delegates to the app-wide navigation action
    public static AppDirections.UpdateProfileAction openUpdateProfileFragment() {
        // Each call asks AppDirections for the action. Nothing is cached here.
        return AppDirections.updateProfileAction();
    }

}
