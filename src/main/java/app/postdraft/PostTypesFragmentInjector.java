/*
 * A static helper that writes a SharedPrefManager into the prefManager field of a
 * PostTypesFragment, checking nothing.
 */
package app.postdraft;

import dagger.MembersInjector;

import app.displaycase.SharedPrefManager;

import social.tsu.android.ui.new_post.PostTypesFragment;

public abstract class PostTypesFragmentInjector implements MembersInjector<PostTypesFragment> {
  public static void injectFactory(PostTypesFragment instance, SharedPrefManager prefManager) {
    instance.prefManager = prefManager;
  }
}
