package friends;

import androidx.lifecycle.ViewModelProvider;

import social.tsu.android.ui.user_profile.friends.UserAllFriendsFragment;

public final class UserAllFriendsFragment_MembersInjector implements hk.a_2<UserAllFriendsFragment> {
    /**
     * The field is assigned directly on an existing instance, so viewModelFactory must stay public
     * on the fragment.
     */
    public static void injectViewModelFactory(UserAllFriendsFragment instance,
            ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}
