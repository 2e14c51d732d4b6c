/*
 * Two setters for an AuthViewModel: injectHelper stores an AppConfigApi in appConfiguration, and
 * injectDispatcher stores a DualFlowProvider in schedulers, both without checks.
 */
package app.ui;

import app.network.api.AppConfigApi;

import app.feed.nav.DualFlowProvider;

public abstract class Service_MembersInjector implements dagger.MembersInjector<AuthViewModel> {

  public static void injectHelper(AuthViewModel instance, AppConfigApi appConfiguration) {
    instance.appConfiguration = appConfiguration;
  }

  public static void injectDispatcher(AuthViewModel instance, DualFlowProvider dispatcher) {
    instance.schedulers = dispatcher;
  }
}
