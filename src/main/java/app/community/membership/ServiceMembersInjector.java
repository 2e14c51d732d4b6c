/*
 * Provides a static helper that assigns a DefaultImageLoader to a comment view holder's
 * imageService field.
 */
package app.community.membership;

import dagger.MembersInjector;

import app.displaycase.DefaultImageLoader;

public abstract class ServiceMembersInjector implements MembersInjector<CommentViewHolder> {

    public static void  injectMember(CommentViewHolder instance, DefaultImageLoader imageService) {
        instance.imageService = imageService;
    }
}
