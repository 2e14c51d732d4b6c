/*
 * Supplies TopicViewModel instances, resolving a TopicsRepository from the provider on every get()
 * and passing it to the TopicViewModel constructor through newInstance.
 */
package app.nav.topiclist;

import javax.inject.Provider;

import app.di.module.TopicsRepository;

import dagger.internal.Factory;

public final class TopicListFactory implements Factory<TopicViewModel> {
    private final Provider<TopicsRepository> provider;

    public TopicListFactory(Provider<TopicsRepository> provider) {
        this.provider = provider;
    }

    public static TopicListFactory create(Provider<TopicsRepository> provider) {
        return new TopicListFactory(provider);
    }

    /**
     * Static so a repository already at hand can build the view model without any provider.
     */
    public static TopicViewModel newInstance(TopicsRepository topicsRepository) {
        return new TopicViewModel(topicsRepository);
    }

    @Override
    public TopicViewModel get() {
        return newInstance(provider.get());
    }
}
