/*
 * Provides a static helper that assigns a DefaultImageLoader to a comment thread view holder's
 * imageService field.
 */
package app.community.membership;

import dagger.MembersInjector;

import app.displaycase.DefaultImageLoader;

public abstract class ProviderMembersInjector implements MembersInjector<CommentThreadViewHolder> {

    public static void  injectMember(CommentThreadViewHolder instance, DefaultImageLoader imageService) {
        instance.imageService = imageService;
    }
}
