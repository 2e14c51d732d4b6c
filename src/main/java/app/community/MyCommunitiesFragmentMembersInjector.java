/*
 * Provides a static helper that assigns a ViewModelProvider.Factory to a my-communities fragment's
 * viewModelFactory field.
 */
package app.community;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;

import social.tsu.android.ui.community.MyCommunitiesFragment;

public abstract class MyCommunitiesFragmentMembersInjector
    implements MembersInjector<MyCommunitiesFragment> {

  public static void injectFactory(MyCommunitiesFragment instance, ViewModelProvider.Factory factory) {
    instance.viewModelFactory = factory;
  }
}
