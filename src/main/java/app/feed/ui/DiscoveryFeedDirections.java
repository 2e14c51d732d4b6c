/*
 * Exposes the discovery feed navigation action by delegating to AppDirections.
 */
package app.feed.ui;

import app.feed.nav.AppDirections;

public class DiscoveryFeedDirections {
  public static AppDirections.DiscoveryFeedAction toDiscoveryFeed() {
    return AppDirections.discoveryFeedAction();
  }
}
