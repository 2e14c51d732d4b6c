/*
 * Injects a DefaultImageLoader into the imageService field of a SwitchAccountAdapter. The Provider
 * is stored at construction and read once per injectMembers call. That call passes the value to
 * the static setter injectHeaderAction.
 */
package userprofile;

import app.displaycase.DefaultImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HeaderViewMembersInjector implements MembersInjector<SwitchAccountAdapter> {
  private final Provider<DefaultImageLoader> imageServiceProvider;

  public HeaderViewMembersInjector(Provider<DefaultImageLoader> imageServiceProvider) {
    this.imageServiceProvider = imageServiceProvider;
  }

  public static MembersInjector<SwitchAccountAdapter> create(Provider<DefaultImageLoader> imageServiceProvider) {
    return new HeaderViewMembersInjector(imageServiceProvider);
  }

  @Override
  public void injectMembers(SwitchAccountAdapter instance) {
    injectHeaderAction(instance, imageServiceProvider.get());
  }

  /**
   * Assigns only the imageService field.
   */
  public static void injectHeaderAction(SwitchAccountAdapter switchAccountAdapter,
      DefaultImageLoader imageService) {
    switchAccountAdapter.imageService = imageService;
  }
}
