/*
 * Six static setters, each storing one dependency in its own field of a MainActivity: a
 * DaggerViewModelFactory, a PostViewTracker, a RemoteConfig, a DefaultImageLoader, a
 * VideoPlayerManager and a general ViewModelProvider.Factory. Nothing is validated, and no setter
 * reads another field, so they may run in any order.
 */
package app.ui;

import androidx.lifecycle.ViewModelProvider;

import app.di.DaggerViewModelFactory;

import app.common.ui.PostViewTracker;

import app.config.RemoteConfig;

import app.displaycase.DefaultImageLoader;

import social.tsu.android.ui.MainActivity;
import social.tsu.android.utils.VideoPlayerManager;

public abstract class MainActivity_MembersInjector implements dagger.MembersInjector<MainActivity> {

  public static void injectAppViewModelFactory(MainActivity instance, DaggerViewModelFactory appViewModelFactory) {
    instance.appViewModelFactory = appViewModelFactory;
  }

  public static void injectPostViewTracker(MainActivity instance, PostViewTracker postViewTracker) {
    instance.postViewTracker = postViewTracker;
  }

  public static void injectRemoteConfig(MainActivity instance, RemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void injectImageLoader(MainActivity instance, DefaultImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectVideoPlayerManager(MainActivity instance,
      VideoPlayerManager videoPlayerManager) {
    instance.videoPlayerManager = videoPlayerManager;
  }

  /**
   * This is separate from appViewModelFactory above: it fills the viewModelFactory field with any
   * ViewModelProvider.Factory, so the activity holds two factories.
   */
  public static void injectViewModelFactory(MainActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
