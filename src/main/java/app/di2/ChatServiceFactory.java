package app.di2;

import app.displaycase.FamilyMembersPresenter;

import bt.a_2;
import jk.d_2;
import jk.g_2;

import social.tsu.android.TsuApplication;

/**
 * The product type is FamilyMembersPresenter, which comes from ChatModule.chatService.
 */
public final class ChatServiceFactory implements d_2<FamilyMembersPresenter> {
  private final ChatModule module;

  private final a_2<TsuApplication> applicationProvider;

  public ChatServiceFactory(ChatModule module,
      a_2<TsuApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FamilyMembersPresenter get() {
    // The application is fetched afresh on every call. This factory caches nothing.
    return provideChatService(module, applicationProvider.get());
  }

  public static ChatServiceFactory create(ChatModule module,
      a_2<TsuApplication> applicationProvider) {
    return new ChatServiceFactory(module, applicationProvider);
  }

  public static FamilyMembersPresenter provideChatService(ChatModule instance,
      TsuApplication application) {
    return g_2.e(instance.chatService(application));
  }
}
