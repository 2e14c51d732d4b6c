/*
 * Supplies TextRepository through AppModule.textRepository, passing an Application, a CommentApi
 * and a DualFlowProvider that get resolves from its providers on each call.
 */
package app.di2;

import android.app.Application;

import app.network.api.CommentApi;
import app.displaycase.TextRepository;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import app.feed.nav.DualFlowProvider;
import javax.inject.Provider;

public final class TextRepositoryFactory implements Factory<TextRepository> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  /**
   * Yields the CommentApi given to the module as its second argument.
   */
  private final Provider<CommentApi> commentApiProvider;

  /**
   * A Provider of DualFlowProvider, unwrapped with get before it reaches the module.
   */
  private final Provider<DualFlowProvider> dualFlowProvider;

  public TextRepositoryFactory(AppModule module, Provider<Application> applicationProvider,
      Provider<CommentApi> commentApiProvider, Provider<DualFlowProvider> dualFlowProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.commentApiProvider = commentApiProvider;
    this.dualFlowProvider = dualFlowProvider;
  }

  /**
   * Static counterpart of the constructor; the providers are only stored.
   */
  public static TextRepositoryFactory create(AppModule module,
      Provider<Application> applicationProvider, Provider<CommentApi> commentApiProvider,
      Provider<DualFlowProvider> dualFlowProvider) {
    return new TextRepositoryFactory(module, applicationProvider, commentApiProvider, dualFlowProvider);
  }

  public static TextRepository provideTextRepository(AppModule instance, Application application,
      CommentApi commentApi, DualFlowProvider dualFlow) {
    // checkNotNull throws NullPointerException when the module returns null, so no null
    // TextRepository is handed out.
    return Preconditions.checkNotNull(instance.textRepository(application, commentApi, dualFlow));
  }

  @Override
  public TextRepository get() {
    // No caching here; each get repeats the lookups and the module call.
    return provideTextRepository(module, applicationProvider.get(), commentApiProvider.get(), dualFlowProvider.get());
  }
}
