/*
 * Produces a ShareRepository through PostFeedModule.providePostFeedRepository from a
 * TsuApplication, a DeepLinkGenerator, a PostFeedDao and a BaseShareService. get() resolves the
 * four providers in that order and hands them, with the stored module, to the static provide.
 * provide rejects a null result with NullPointerException. Unlike the other factories here that
 * need an application, this one takes a Provider<TsuApplication> rather than a
 * Provider<Application>. No result is kept between get() calls.
 */
package app.di2;

import app.di.module.ShareRepository;
import app.feed.service.BaseShareService;
import app.feed3.PostFeedDao;
import app.json.DeepLinkGenerator;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import social.tsu.android.TsuApplication;

public final class SessionManagerFactory implements Factory<ShareRepository> {
  private final PostFeedModule module;

  private final Provider<TsuApplication> applicationProvider;

  private final Provider<DeepLinkGenerator> linkGeneratorProvider;

  private final Provider<PostFeedDao> postFeedDaoProvider;

  private final Provider<BaseShareService> postShareServiceProvider;

  public SessionManagerFactory(PostFeedModule module,
      Provider<TsuApplication> applicationProvider,
      Provider<DeepLinkGenerator> linkGeneratorProvider,
      Provider<PostFeedDao> postFeedDaoProvider,
      Provider<BaseShareService> postShareServiceProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.linkGeneratorProvider = linkGeneratorProvider;
    this.postFeedDaoProvider = postFeedDaoProvider;
    this.postShareServiceProvider = postShareServiceProvider;
  }

  public static SessionManagerFactory create(PostFeedModule module,
      Provider<TsuApplication> applicationProvider,
      Provider<DeepLinkGenerator> linkGeneratorProvider,
      Provider<PostFeedDao> postFeedDaoProvider,
      Provider<BaseShareService> postShareServiceProvider) {
    return new SessionManagerFactory(module, applicationProvider, linkGeneratorProvider, postFeedDaoProvider, postShareServiceProvider);
  }

  public static ShareRepository provide(PostFeedModule instance, TsuApplication application,
      DeepLinkGenerator linkGenerator, PostFeedDao postFeedDao, BaseShareService postShareService) {
    // The module method called is providePostFeedRepository; its checked return comes back typed
    // as ShareRepository.
    return Preconditions.checkNotNull(instance.providePostFeedRepository(application, linkGenerator, postFeedDao, postShareService));
  }

  @Override
  public ShareRepository get() {
    return provide(module, applicationProvider.get(), linkGeneratorProvider.get(), postFeedDaoProvider.get(), postShareServiceProvider.get());
  }
}
