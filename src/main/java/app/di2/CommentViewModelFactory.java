package app.di2;

import android.app.Application;

import app.feed.nav.DualFlowProvider;
import app.feed.service.BaseShareService;
import app.network.api.ShareApi;

import bt.a_2;
import jk.d_2;
import jk.g_2;

/**
 * The output is BaseShareService, produced by AppModule.shareService.
 */
public final class CommentViewModelFactory implements d_2<BaseShareService> {
  private final AppModule module;

  /**
   * This takes a plain android Application, as ProfileViewModelFactory and FeedViewModelFactory
   * do, not TsuApplication.
   */
  private final a_2<Application> applicationProvider;

  /**
   * Despite its name, this holder carries ShareApi.
   */
  private final a_2<ShareApi> repositoryProvider;

  private final a_2<DualFlowProvider> sessionProvider;

  public CommentViewModelFactory(AppModule module, a_2<Application> applicationProvider,
      a_2<ShareApi> repositoryProvider, a_2<DualFlowProvider> sessionProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
    this.sessionProvider = sessionProvider;
  }

  @Override
  public BaseShareService get() {
    // All three holders are read on every call. No result is stored.
    return provideCommentViewModel(module, applicationProvider.get(), repositoryProvider.get(), sessionProvider.get());
  }

  public static CommentViewModelFactory create(AppModule module,
      a_2<Application> applicationProvider, a_2<ShareApi> repositoryProvider,
      a_2<DualFlowProvider> sessionProvider) {
    return new CommentViewModelFactory(module, applicationProvider, repositoryProvider, sessionProvider);
  }

  public static BaseShareService provideCommentViewModel(AppModule instance,
      Application application, ShareApi repository, DualFlowProvider session) {
    // The order application, repository, session must match shareService.
    return g_2.e(instance.shareService(application, repository, session));
  }
}
