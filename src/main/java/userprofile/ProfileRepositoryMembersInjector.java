package userprofile;

import app.network.api.UserApi;

import dagger.MembersInjector;

/**
 * Writes userApi after construction; ProfileRepositoryProvider.get() calls it for each new
 * repository.
 */
public final class ProfileRepositoryMembersInjector implements MembersInjector<SwitchUserAccountsRepository> {
  public static void injectRepository(SwitchUserAccountsRepository switchUserAccountsRepository,
      UserApi userApi) {
    switchUserAccountsRepository.userApi = userApi;
  }
}
