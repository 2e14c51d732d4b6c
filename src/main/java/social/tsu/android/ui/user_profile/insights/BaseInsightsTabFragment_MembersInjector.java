/*
 * Fills the injectable fields of a BaseInsightsTabFragment. injectMembers takes one value from
 * each of two providers and assigns them: first the Android injector, through DaggerFragment's own
 * injector, then the view-model factory. The providers are kept as given, so each injectMembers
 * call asks them again for fresh values.
 */
package social.tsu.android.ui.user_profile.insights;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BaseInsightsTabFragment_MembersInjector implements MembersInjector<BaseInsightsTabFragment> {
  // Source of the Android injector; it is read only inside injectMembers, and only when that
  // method is called.
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public BaseInsightsTabFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BaseInsightsTabFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new BaseInsightsTabFragment_MembersInjector(androidInjectorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BaseInsightsTabFragment instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  // Writes the field directly, so viewModelFactory must be visible from this package. It is static
  // so a caller that already holds a factory can set the field without building an injector. A
  // null factory is stored as is.
  public static void injectViewModelFactory(BaseInsightsTabFragment instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
