package userprofile;

import app.displaycase.DefaultImageLoader;

import hk.a_2;

/**
 * Sets the adapter's imageService field directly; null is stored unchecked.
 */
public final class HeaderViewMembersInjector implements a_2<SwitchAccountAdapter> {
  public static void injectHeaderAction(SwitchAccountAdapter switchAccountAdapter,
      DefaultImageLoader imageService) {
    switchAccountAdapter.imageService = imageService;
  }
}
