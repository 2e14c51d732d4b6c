package userprofile;

import app.network.api.UserApi;

import hk.a_2;

/**
 * Writes userApi after construction; ProfileRepositoryProvider.get() calls it for each new
 * repository.
 */
public final class ProfileRepositoryMembersInjector implements a_2<SwitchUserAccountsRepository> {
  public static void injectRepository(SwitchUserAccountsRepository switchUserAccountsRepository,
      UserApi userApi) {
    switchUserAccountsRepository.userApi = userApi;
  }
}
