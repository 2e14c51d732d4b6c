/*
 * Sets a FamilyFragment as TopFriendViewModel's friendService field; ObleTroViewModelProvider.get
 * calls it.
 */
package app.obletro;

import app.displaycase.FamilyFragment;

import dagger.MembersInjector;

public abstract class ObleTroViewModelInjector implements MembersInjector<TopFriendViewModel> {

    public static void injectDependency(TopFriendViewModel instance, FamilyFragment familyFragment) {
        instance.friendService = familyFragment;
    }
}
