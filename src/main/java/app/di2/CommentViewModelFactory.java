/*
 * Supplies a BaseShareService from AppModule.shareService, given an Application, a ShareApi and a
 * DualFlowProvider. get() reads the three holders and forwards their values, in that order, to the
 * static provideCommentViewModel, which null-checks the result.
 */
package app.di2;

import android.app.Application;

import app.feed.nav.DualFlowProvider;
import app.feed.service.BaseShareService;
import app.network.api.ShareApi;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommentViewModelFactory implements Factory<BaseShareService> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<ShareApi> repositoryProvider;

  private final Provider<DualFlowProvider> sessionProvider;

  /**
   * Stores the holders without reading them, so each input is first resolved when get() runs.
   */
  public CommentViewModelFactory(AppModule module, Provider<Application> applicationProvider,
      Provider<ShareApi> repositoryProvider, Provider<DualFlowProvider> sessionProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public BaseShareService get() {
    // Arguments are evaluated left to right: application, then repository, then session.
    return provideCommentViewModel(module, applicationProvider.get(), repositoryProvider.get(), sessionProvider.get());
  }

  public static CommentViewModelFactory create(AppModule module,
      Provider<Application> applicationProvider, Provider<ShareApi> repositoryProvider,
      Provider<DualFlowProvider> sessionProvider) {
    return new CommentViewModelFactory(module, applicationProvider, repositoryProvider, sessionProvider);
  }

  public static BaseShareService provideCommentViewModel(AppModule instance,
      Application application, ShareApi repository, DualFlowProvider session) {
    // A null service throws NullPointerException instead of being returned.
    return Preconditions.checkNotNull(instance.shareService(application, repository, session));
  }
}
