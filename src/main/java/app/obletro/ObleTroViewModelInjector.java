package app.obletro;

import app.displaycase.FamilyFragment;

import hk.a_2;

public final class ObleTroViewModelInjector implements a_2<TopFriendViewModel> {

    /**
     * Assigns the field directly and overwrites any earlier value.
     */
    public static void injectDependency(TopFriendViewModel instance, FamilyFragment familyFragment) {
        instance.familyFragment = familyFragment;
    }
}
