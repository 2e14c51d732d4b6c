/*
 * Forwards to AppDirections to build the navigation action for creating a community.
 */
package app.community;

import app.feed.nav.AppDirections;

public class CommunityDirections {
    public static AppDirections.CommunityCreateAction actionCreateCommunity(){
        return AppDirections.communityCreateAction();
    }
}
