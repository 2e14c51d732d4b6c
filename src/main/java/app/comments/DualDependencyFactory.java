/*
 * Dagger factory for CommentsViewModel that takes a SuggestionsViewModel and a FeedRepository from
 * two providers. get asks the first provider and then the second, and hands both values to
 * newInstance. Because newInstance always calls the constructor, every get returns a new view
 * model.
 */
package app.comments;

import app.di.module.FeedRepository;
import di.SuggestionsViewModel;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DualDependencyFactory implements Factory<CommentsViewModel> {
    private final Provider<SuggestionsViewModel> firstProvider;
    private final Provider<FeedRepository> secondProvider;

    public DualDependencyFactory(Provider<SuggestionsViewModel> firstProvider, Provider<FeedRepository> secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    public static DualDependencyFactory create(Provider<SuggestionsViewModel> firstProvider, Provider<FeedRepository> secondProvider) {
        return new DualDependencyFactory(firstProvider, secondProvider);
    }

    /**
     * Builds the view model from values already in hand, without going through the providers.
     */
    public static CommentsViewModel newInstance(SuggestionsViewModel suggestionsViewModel, FeedRepository feedRepository) {
        return new CommentsViewModel(suggestionsViewModel, feedRepository);
    }

    @Override
    public CommentsViewModel get() {
        return newInstance(firstProvider.get(), secondProvider.get());
    }
}
