/*
 * Sets the userApi field of a SwitchUserAccountsRepository. A Provider given at construction is
 * read in injectMembers, and its value goes to the static injectRepository.
 * ProfileRepositoryProvider also calls injectRepository after it constructs the repository.
 */
package userprofile;

import app.network.api.UserApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileRepositoryMembersInjector implements MembersInjector<SwitchUserAccountsRepository> {
  private final Provider<UserApi> userApiProvider;

  public ProfileRepositoryMembersInjector(Provider<UserApi> userApiProvider) {
    this.userApiProvider = userApiProvider;
  }

  public static MembersInjector<SwitchUserAccountsRepository> create(Provider<UserApi> userApiProvider) {
    return new ProfileRepositoryMembersInjector(userApiProvider);
  }

  @Override
  public void injectMembers(SwitchUserAccountsRepository instance) {
    // Calls get() once for each repository injected.
    injectRepository(instance, userApiProvider.get());
  }

  public static void injectRepository(SwitchUserAccountsRepository switchUserAccountsRepository,
      UserApi userApi) {
    switchUserAccountsRepository.userApi = userApi;
  }
}
