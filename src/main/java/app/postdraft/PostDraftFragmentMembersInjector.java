/*
 * Provides static setters that give a PostDraftFragment its API clients, repositories, DAO,
 * shared-preference manager, analytics helper, flow provider and upload manager. Each method
 * writes exactly one field directly, so the order of calls among them does not matter. Calling a
 * method again replaces the earlier value.
 */
package app.postdraft;

import dagger.MembersInjector;

import app.network.api.PostCreateApi;
import app.network.api.CommunityApi;
import app.network.api.StreamApi;
import app.network.api.PostsApi;

import app.displaycase.MessageRepository;
import app.displaycase.SharedPrefManager;

import social.tsu.android.helper.AnalyticsHelper;
import social.tsu.android.ui.new_post.PostDraftFragment;

import app.feed.nav.DualFlowProvider;

import app.feed3.PostFeedDao;

import app.upload.UploadWorkManager;

/**
 * Holds only static methods and is abstract, so it is never instantiated. The fields it writes
 * belong to a class in another package, so they must be public on PostDraftFragment for these
 * assignments to compile.
 */
public abstract class PostDraftFragmentMembersInjector implements MembersInjector<PostDraftFragment> {
  public static void injectAnalyticsHelper(PostDraftFragment instance,
      AnalyticsHelper analyticsHelper) {
    // Assigns the given object as is, with no null check, so passing null leaves the field null.
    instance.analyticsHelper = analyticsHelper;
  }

  public static void injectMessageRepository(PostDraftFragment instance,
      MessageRepository messageRepository) {
    instance.messageRepository = messageRepository;
  }

  public static void injectCommunityApi(PostDraftFragment instance, CommunityApi communityApi) {
    instance.communityApi = communityApi;
  }

  public static void injectPostsApi(PostDraftFragment instance, PostsApi postsApi) {
    instance.postsApi = postsApi;
  }

  public static void injectPostFeedDao(PostDraftFragment instance, PostFeedDao postFeedDao) {
    instance.postFeedDao = postFeedDao;
  }

  public static void injectPostCreateApi(PostDraftFragment instance, PostCreateApi postCreateApi) {
    instance.postCreateApi = postCreateApi;
  }

  public static void injectDualFlowProvider(PostDraftFragment instance, DualFlowProvider dualFlowProvider) {
    instance.dualFlowProvider = dualFlowProvider;
  }

  public static void injectSharedPrefManager(PostDraftFragment instance,
      SharedPrefManager sharedPrefManager) {
    instance.sharedPrefManager = sharedPrefManager;
  }

  public static void injectStreamApi(PostDraftFragment instance, StreamApi streamApi) {
    instance.streamApi = streamApi;
  }

  public static void injectUploadWorkManager(PostDraftFragment instance,
      UploadWorkManager uploadWorkManager) {
    instance.uploadWorkManager = uploadWorkManager;
  }
}
