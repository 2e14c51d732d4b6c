/*
 * Static setters that write six dependencies into fields of an FCMService, one field per method.
 * The class is abstract and keeps no state, so whoever builds the service calls these methods
 * directly. Nothing here fixes an order between the calls, and each call replaces whatever its
 * field held before.
 */
package app.notifications2;

import app.network.api.PostsApi;
import app.network.api.SettingsApi;
import app.network.api.UserApi;

import app.displaycase.MessageRepository;

import dagger.MembersInjector;

import app.di.module.NotificationRepository;
import module.Preferences;

import social.tsu.android.notifications.FCMService;

public abstract class FcmServiceMembersInjector implements MembersInjector<FCMService> {
  public static void injectLogger(FCMService fcmService, MessageRepository logger) {
    fcmService.logger = logger;
  }

  public static void injectPreferences(FCMService fcmService, Preferences preferences) {
    fcmService.preferences = preferences;
  }

  public static void injectRepository(FCMService fcmService, PostsApi repository) {
    fcmService.repository = repository;
  }

  public static void injectApiService(FCMService fcmService, NotificationRepository apiService) {
    fcmService.apiService = apiService;
  }

  public static void injectNotificationStore(FCMService fcmService, UserApi notificationStore) {
    fcmService.notificationStore = notificationStore;
  }

  public static void injectSettingsApi(FCMService fcmService, SettingsApi settingsApi) {
    fcmService.settingsApi = settingsApi;
  }
}
