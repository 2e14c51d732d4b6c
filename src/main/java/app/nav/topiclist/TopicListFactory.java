package app.nav.topiclist;

import bt.a_2;

import app.di.module.TopicsRepository;

import jk.d_2;

/**
 * Nothing is cached: each get() fetches the repository and builds a new TopicViewModel.
 */
public final class TopicListFactory implements d_2<TopicViewModel> {
    private final a_2<TopicsRepository> provider;

    public TopicListFactory(a_2<TopicsRepository> provider) {
        this.provider = provider;
    }

    public static TopicListFactory create(a_2<TopicsRepository> provider) {
        return new TopicListFactory(provider);
    }

    public static TopicViewModel newInstance(TopicsRepository topicsRepository) {
        return new TopicViewModel(topicsRepository);
    }

    @Override
    public TopicViewModel get() {
        return newInstance(provider.get());
    }
}
