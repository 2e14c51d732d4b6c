/*
 * Five static setters give a StartupActivity its AuthenticationService, FacebookSignIn,
 * GoogleSignInHelper, TwitterAuthService and FileCacheManager. Each works by a single field
 * assignment with no null check. None reads another field, so the order of calls does not matter.
 */
package app.ui;

import app.chat.FileCacheManager;

import app.auth.FacebookSignIn;

import app.auth.GoogleSignInHelper;

import app.auth.TwitterAuthService;

import app.displaycase.AuthenticationService;

import social.tsu.android.ui.StartupActivity;

public abstract class StartupActivity_MembersInjector implements dagger.MembersInjector<StartupActivity> {

  public static void injectAuthenticationService(StartupActivity instance, AuthenticationService authenticationService) {
    instance.authenticationService = authenticationService;
  }

  /**
   * The FacebookSignIn argument is stored in the facebookAuthenticationService field; the
   * GoogleSignInHelper and TwitterAuthService setters below follow the same pattern.
   */
  public static void injectFacebookAuthenticationService(StartupActivity instance, FacebookSignIn facebookSignIn) {
    instance.facebookAuthenticationService = facebookSignIn;
  }

  public static void injectFileCacheManager(StartupActivity instance, FileCacheManager fileCacheManager) {
    instance.fileCacheManager = fileCacheManager;
  }

  public static void injectGoogleAuthenticationService(StartupActivity instance, GoogleSignInHelper googleSignInHelper) {
    instance.googleAuthenticationService = googleSignInHelper;
  }

  public static void injectTwitterAuthenticationService(StartupActivity instance, TwitterAuthService twitterAuthService) {
    instance.twitterAuthenticationService = twitterAuthService;
  }
}
