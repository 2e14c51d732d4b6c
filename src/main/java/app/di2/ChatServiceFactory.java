/*
 * Supplies a FamilyMembersPresenter that ChatModule.chatService creates from the application;
 * get() reads the application holder and delegates to the static provideChatService.
 */
package app.di2;

import app.displaycase.FamilyMembersPresenter;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import social.tsu.android.TsuApplication;

public final class ChatServiceFactory implements Factory<FamilyMembersPresenter> {
  private final ChatModule module;

  private final Provider<TsuApplication> applicationProvider;

  public ChatServiceFactory(ChatModule module,
      Provider<TsuApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FamilyMembersPresenter get() {
    // The holder is read on every call, so each get() reaches chatService again.
    return provideChatService(module, applicationProvider.get());
  }

  public static ChatServiceFactory create(ChatModule module,
      Provider<TsuApplication> applicationProvider) {
    return new ChatServiceFactory(module, applicationProvider);
  }

  public static FamilyMembersPresenter provideChatService(ChatModule instance,
      TsuApplication application) {
    // A null presenter from chatService fails here with NullPointerException.
    return Preconditions.checkNotNull(instance.chatService(application));
  }
}
