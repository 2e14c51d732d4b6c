package app.di2;

import app.displaycase.MessageRepository;
import app.feed.nav.DualFlowProvider;
import app.feed3.RecentContactDao;
import app.network.api.MessagesApi;

import bt.a_2;
import jk.d_2;
import jk.g_2;

import social.tsu.android.TsuApplication;

/**
 * Produces MessageRepository through SearchResultsViewModel.chatRepository. The module instance is
 * held for the factory's whole life.
 */
public final class ChatRepositoryFactory implements d_2<MessageRepository> {
  private final SearchResultsViewModel module;

  private final a_2<TsuApplication> applicationProvider;

  /**
   * By type, the client is a MessagesApi and the store is a RecentContactDao.
   */
  private final a_2<MessagesApi> clientProvider;

  private final a_2<DualFlowProvider> sessionProvider;

  private final a_2<RecentContactDao> storeProvider;

  public ChatRepositoryFactory(SearchResultsViewModel module,
      a_2<TsuApplication> applicationProvider, a_2<MessagesApi> clientProvider,
      a_2<DualFlowProvider> sessionProvider, a_2<RecentContactDao> storeProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.clientProvider = clientProvider;
    this.sessionProvider = sessionProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public MessageRepository get() {
    // The four holders are read left to right on each call. Nothing is reused between calls.
    return provideChatRepository(module, applicationProvider.get(), clientProvider.get(), sessionProvider.get(), storeProvider.get());
  }

  public static ChatRepositoryFactory create(SearchResultsViewModel module,
      a_2<TsuApplication> applicationProvider, a_2<MessagesApi> clientProvider,
      a_2<DualFlowProvider> sessionProvider, a_2<RecentContactDao> storeProvider) {
    return new ChatRepositoryFactory(module, applicationProvider, clientProvider, sessionProvider, storeProvider);
  }

  public static MessageRepository provideChatRepository(SearchResultsViewModel instance,
      TsuApplication application, MessagesApi client, DualFlowProvider session,
      RecentContactDao store) {
    // The order application, client, session, store must match chatRepository.
    return g_2.e(instance.chatRepository(application, client, session, store));
  }
}
