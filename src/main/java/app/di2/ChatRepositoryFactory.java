/*
 * Supplies a MessageRepository built by SearchResultsViewModel.chatRepository from four inputs:
 * the application, a MessagesApi, a DualFlowProvider and a RecentContactDao. get() reads each
 * holder in that order and passes the values to the static provideChatRepository, which wraps the
 * module call in a null check.
 */
package app.di2;

import app.displaycase.MessageRepository;
import app.feed.nav.DualFlowProvider;
import app.feed3.RecentContactDao;
import app.network.api.MessagesApi;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import social.tsu.android.TsuApplication;

public final class ChatRepositoryFactory implements Factory<MessageRepository> {
  private final SearchResultsViewModel module;

  private final Provider<TsuApplication> applicationProvider;

  private final Provider<MessagesApi> clientProvider;

  private final Provider<DualFlowProvider> sessionProvider;

  private final Provider<RecentContactDao> storeProvider;

  /**
   * Only stores the five references; nothing is resolved until get() is called.
   */
  public ChatRepositoryFactory(SearchResultsViewModel module,
      Provider<TsuApplication> applicationProvider, Provider<MessagesApi> clientProvider,
      Provider<DualFlowProvider> sessionProvider, Provider<RecentContactDao> storeProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.clientProvider = clientProvider;
    this.sessionProvider = sessionProvider;
    this.storeProvider = storeProvider;
  }

  @Override
  public MessageRepository get() {
    // Each call resolves all four holders anew; the order of the arguments here must match the
    // parameter order of provideChatRepository.
    return provideChatRepository(module, applicationProvider.get(), clientProvider.get(), sessionProvider.get(), storeProvider.get());
  }

  /**
   * Static counterpart of the constructor, with the same argument order.
   */
  public static ChatRepositoryFactory create(SearchResultsViewModel module,
      Provider<TsuApplication> applicationProvider, Provider<MessagesApi> clientProvider,
      Provider<DualFlowProvider> sessionProvider, Provider<RecentContactDao> storeProvider) {
    return new ChatRepositoryFactory(module, applicationProvider, clientProvider, sessionProvider, storeProvider);
  }

  public static MessageRepository provideChatRepository(SearchResultsViewModel instance,
      TsuApplication application, MessagesApi client, DualFlowProvider session,
      RecentContactDao store) {
    // A null from chatRepository throws NullPointerException instead of reaching the caller.
    return Preconditions.checkNotNull(instance.chatRepository(application, client, session, store));
  }
}
