/*
 * Injector for TopicListFragment, made per instance by the nested Builder.
 */
package app.di2;

import dagger.android.AndroidInjector;
import social.tsu.android.ui.topics.community.TopicListFragment;

public interface TopicListFragmentSubcomponent extends AndroidInjector<TopicListFragment> {
  interface Builder extends AndroidInjector.Factory<TopicListFragment> {}
}
