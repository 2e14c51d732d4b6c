package userprofile;

import app.displaycase.DefaultImageLoader;

import dagger.MembersInjector;

/**
 * Sets the adapter's imageService field directly; null is stored unchecked.
 */
public final class HeaderViewMembersInjector implements MembersInjector<SwitchAccountAdapter> {
  public static void injectHeaderAction(SwitchAccountAdapter switchAccountAdapter,
      DefaultImageLoader imageService) {
    switchAccountAdapter.imageService = imageService;
  }
}
