/*
 * Injector for EditPostFragment, created for each instance through the Builder factory.
 */
package app.di2;

import dagger.android.AndroidInjector;
import social.tsu.android.ui.post_feed.edit_post.EditPostFragment;

public interface EditPostFragmentSubcomponent extends AndroidInjector<EditPostFragment> {
  interface Builder extends AndroidInjector.Factory<EditPostFragment> { }
}
