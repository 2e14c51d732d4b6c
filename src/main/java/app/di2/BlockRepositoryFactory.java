/*
 * Supplies BlockRepository for dependency injection: get resolves an Application, a BlockApi and a
 * DualFlowProvider and hands them, in that order, to AppModule.blockRepository.
 */
package app.di2;

import android.app.Application;

import app.network.api.BlockApi;
import dagger.internal.Preconditions;
import dagger.internal.Factory;
import app.feed.nav.DualFlowProvider;
import javax.inject.Provider;
import service.BlockRepository;

public final class BlockRepositoryFactory implements Factory<BlockRepository> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<BlockApi> blockApiProvider;

  /**
   * Named dualFlowProvider, but it is a Provider of DualFlowProvider; get calls its get to obtain
   * the DualFlowProvider itself.
   */
  private final Provider<DualFlowProvider> dualFlowProvider;

  public BlockRepositoryFactory(AppModule module, Provider<Application> applicationProvider,
      Provider<BlockApi> blockApiProvider, Provider<DualFlowProvider> dualFlowProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.blockApiProvider = blockApiProvider;
    this.dualFlowProvider = dualFlowProvider;
  }

  /**
   * Same as the constructor; providers are only stored, so none is resolved until get runs.
   */
  public static BlockRepositoryFactory create(AppModule module, Provider<Application> applicationProvider,
      Provider<BlockApi> blockApiProvider, Provider<DualFlowProvider> dualFlowProvider) {
    return new BlockRepositoryFactory(module, applicationProvider, blockApiProvider, dualFlowProvider);
  }

  public static BlockRepository provideBlockRepository(AppModule instance, Application application,
      BlockApi blockApi, DualFlowProvider dualFlow) {
    // checkNotNull turns a null from the module into a NullPointerException here.
    return Preconditions.checkNotNull(instance.blockRepository(application, blockApi, dualFlow));
  }

  @Override
  public BlockRepository get() {
    // Every call resolves all three providers again before asking the module.
    return provideBlockRepository(module, applicationProvider.get(), blockApiProvider.get(), dualFlowProvider.get());
  }
}
