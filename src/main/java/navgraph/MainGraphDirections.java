/*
 * Gives the main graph its live stream action: showUserLiveStreamFragment passes its three
 * nullable arguments straight to AppDirections.userLiveStreamAction and returns that action as it
 * is.
 */
package navgraph;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import java.io.Serializable;
import java.util.HashMap;

import social.tsu.android.R;
import app.feed.nav.AppDirections;

/**
 * Actions of the app's main navigation graph (navigation safe-args style).
 */
public class MainGraphDirections {
  /**
   * Private, so the class only offers its static factory.
   */
  private MainGraphDirections() {
  }

  @NonNull
  public static AppDirections.UserLiveStreamAction showUserLiveStreamFragment(@Nullable String streamId,
      @Nullable String streamerName, @Nullable String avatarUrl) {
    return AppDirections.userLiveStreamAction(streamId, streamerName, avatarUrl);
  }
}
