/*
 * Caches posts and their membership in feeds through Room. Posts live in the posts table.
 * FeedSourcePostJoin rows link a post id to a feed type, so one post can sit in several feeds, and
 * every feed query joins through those rows. Writes go through insertOrUpdatePosts followed by
 * join inserts, inside transactions. The comment and share helpers read a post, rebuild its JSON
 * list in Kotlin and write it back with a narrow UPDATE. resetFeeds empties both tables and
 * reseeds the feed source rows.
 */
package app.feed3

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import social.tsu.android.data.local.entity.FeedSource
import social.tsu.android.data.local.entity.FeedSourcePostJoin
import social.tsu.android.data.local.entity.Post
import social.tsu.android.data.local.models.UserBaseInfo
import social.tsu.android.utils.extensions.toJson

@Dao
interface PostFeedDao {

    /**
     * IGNORE makes the call return -1 when the row already exists; insertOrUpdatePosts relies on
     * that value.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertPost(post: Post): Long

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updatePosts(vararg posts: Post)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertFeedSources(vararg sources: FeedSource)

    /**
     * On a key conflict the stored join row is kept as it was, so re-adding a post to a feed does
     * not replace its existing membership row.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertFeedJoins(vararg joins: FeedSourcePostJoin)

    @Query("SELECT * FROM posts WHERE id = :postId LIMIT 1")
    fun getPost(postId: Long): Post?

    @Query("DELETE FROM feedsourcepostjoin WHERE feedType = :type")
    fun deleteSourcePosts(type: Int, feedType: FeedSource.Type?)

    /**
     * The LiveData emits null while no row has this id and re-emits whenever the posts table
     * changes.
     */
    @Query("SELECT * FROM posts WHERE id = :postId")
    fun observePost(postId: Long): LiveData<Post?>

    @Query("SELECT * FROM posts WHERE id = :postId")
    fun fetchPostById(postId: Long): Post?

    @Query("UPDATE posts SET comment_count = :count, comments = :comments WHERE id = :postId")
    fun updateCommentCount(postId: Long, count: Int, comments: String)

    @Query("""
        SELECT p.* FROM posts p 
        INNER JOIN FeedSourcePostJoin s ON p.id = s.postId 
        WHERE s.feedType = :type
        ORDER BY s.addedAt ASC
    """)
    /**
     * Posts come oldest-added first, by the join's addedAt rather than by the post's own creation
     * time.
     */
    fun getFeedPagingSource(type: FeedSource.Type): DataSource.Factory<Int, Post>

    @Query("""
        SELECT p.* FROM posts p 
        INNER JOIN FeedSourcePostJoin s ON p.id = s.postId 
        WHERE s.feedType = :type
        AND p.owner_id = :userId
        ORDER BY s.addedAt ASC
    """)
    suspend fun fetchPostsByUser(userId: Int, type: FeedSource.Type): List<Post>

    @Query("""
        SELECT p.* FROM posts p 
        INNER JOIN FeedSourcePostJoin s ON p.id = s.postId 
        WHERE s.feedType = :type
    """)
    /**
     * Without ORDER BY the row order is whatever SQLite returns.
     */
    suspend fun fetchPostsByType(type: FeedSource.Type): List<Post>

    /**
     * Only the feed membership rows go; the posts themselves stay in the posts table.
     */
    @Query("DELETE FROM FeedSourcePostJoin WHERE feedType = :feedType")
    fun deleteByFeedType(feedType: Int)

    @Query("""
        SELECT p.* FROM posts p 
        INNER JOIN FeedSourcePostJoin s ON p.id = s.postId 
        WHERE s.feedType = :type 
        ORDER BY s.addedAt ASC
    """)
    /**
     * Same join and order as getFeedPagingSource, but delivered as one observed list.
     */
    fun observeFeedSource(type: FeedSource.Type): LiveData<List<Post>>

    @Query("UPDATE posts SET extras = :extras WHERE id = :postId")
    fun updatePostExtras(postId: Long, extras: String?)

    @Query("""
        UPDATE posts 
        SET comments = :comments, 
            comment_count = :count 
        WHERE id = :postId
    """)
    fun updateComments(postId: Long, count: Int, comments: String)

    @Query("""
        UPDATE posts 
        SET like_list = :likeList, 
            like_count = :count 
        WHERE id = :postId
    """)
    fun updateLikeList(postId: Long, count: Int, likeList: String)

    /**
     * share_count is derived in SQL rather than taken from the count argument. It counts
     * occurrences of 'owner_id' in the JSON: a list holding that key twice is 16 characters longer
     * than the stripped text, and 16 / 8 gives 2. An empty string gives 0.
     */
    @Query(
        """
        UPDATE posts
        SET share_list = :shareList, 
            share_count = IFNULL(LENGTH(:shareList) - LENGTH(REPLACE(:shareList, 'owner_id', '')), 0) / LENGTH('owner_id')
        WHERE id = :postId
    """
    )
    fun updateShareList(postId: Long, count: Int, shareList: String)


    @Query("""
        UPDATE posts
        SET share_list = :shareList, 
            share_count = :count
        WHERE id = :postId
    """)
    /**
     * Unlike updateShareList, this stores the caller's count exactly as given.
     */
    fun saveShareList(postId: Long, count: Int, shareList: String)

    @Query("DELETE FROM feedsourcepostjoin")
    fun deleteAllFeeds()

    @Query("DELETE FROM posts")
    fun deleteAllPosts()

    @Query("""
        SELECT p.* FROM posts p 
        INNER JOIN FeedSourcePostJoin s ON p.id = s.postId 
        WHERE s.feedType = :type AND p.owner_id = :userId
        ORDER BY p.created_at DESC
    """)
    /**
     * Newest posts come first. A null userId matches no rows, because SQL equality with NULL is
     * never true.
     */
    fun observeFeedByUserId(userId: Int?, type: FeedSource.Type): LiveData<List<Post>>

    /**
     * This is a substring match; % or _ inside the query act as LIKE wildcards.
     */
    @Query("SELECT * FROM posts WHERE text LIKE '%' || :query || '%'")
    fun observeByQuery(query: String): LiveData<List<Post>>

    @Query("""
        SELECT p.* FROM posts p 
        WHERE p.share_ofId = :postId AND private = 1 
        ORDER BY p.created_at DESC
    """)
    /**
     * Posts are not joined to any feed here; only posts whose private column is 1 are returned.
     */
    fun observeSharesOf(postId: Long): LiveData<List<Post>>

    @Query("""
        SELECT p.* FROM posts p 
        INNER JOIN FeedSourcePostJoin s 
        ON p.id = s.postId 
        WHERE s.feedType = :type 
        AND p.hashtags LIKE '%' || :hashtag || '%'
    """)
    /**
     * The hashtag is matched as a substring of the hashtags column, so a short tag can match posts
     * that carry a longer tag containing it.
     */
    fun getCacheByHashtag(
        hashtag: String,
        type: FeedSource.Type = FeedSource.Type.HASHTAG
    ): DataSource.Factory<Int, Post>

    @Query("""
        SELECT p.* FROM posts p 
        INNER JOIN FeedSourcePostJoin s 
        ON p.id = s.postId 
        WHERE s.feedType = :type 
        AND p.owner_id = :userId
        ORDER BY p.created_at DESC
    """)
    fun getUserPosts(userId: Int?, type: FeedSource.Type = FeedSource.Type.USER): LiveData<List<Post>>

    @Query("""
        SELECT p.* FROM posts p 
        INNER JOIN FeedSourcePostJoin s 
        ON p.id = s.postId 
        WHERE s.feedType = :type 
        AND p.hashtags LIKE '%' || :hashtag || '%'
        ORDER BY p.created_at DESC
    """)
    fun getHashtagPosts(
        hashtag: String,
        type: FeedSource.Type = FeedSource.Type.HASHTAG
    ): LiveData<List<Post>>

    @Query("""
        SELECT p.* FROM posts p 
        INNER JOIN FeedSourcePostJoin s ON p.id = s.postId 
        WHERE s.feedType = :type AND p.video IS NOT NULL AND p.video != '' 
        ORDER BY p.created_at DESC
    """)
    /**
     * Posts whose video is null or an empty string are excluded.
     */
    fun getVideoDiscoveryFeedPosts(
        type: FeedSource.Type = FeedSource.Type.DISCOVERY_FEED
    ): LiveData<List<Post>>

    /**
     * This removes the post from every feed but leaves its row in posts. deletePost below does the
     * reverse.
     */
    @Query("DELETE FROM feedsourcepostjoin WHERE postId = :postId")
    fun deletePostFromFeeds(postId: Long)

    @Query("DELETE FROM posts WHERE id = :postId")
    fun deletePost(postId: Long)

    @Transaction
    fun insertDefaultFeedSources() {
        // Eight source rows are seeded. IGNORE leaves any that already exist, so repeated calls
        // add nothing new.
        insertFeedSources(
            FeedSource(FeedSource.Type.MAIN),
            FeedSource(FeedSource.Type.USER),
            FeedSource(FeedSource.Type.COMMUNITY),
            FeedSource(FeedSource.Type.USER_PHOTOS),
            FeedSource(FeedSource.Type.USER_VIDEOS),
            FeedSource(FeedSource.Type.DISCOVERY_FEED),
            FeedSource(FeedSource.Type.HASHTAG),
            FeedSource(FeedSource.Type.VIDEO_FEED)
        )
    }

    @Transaction
    fun resetFeeds() {
        // Posts, then joins, then reseeding all run in one transaction, so a failure part-way
        // rolls back the whole reset.
        deleteAllPosts()
        deleteAllFeeds()
        insertDefaultFeedSources()
    }

    @Transaction
    fun savePosts(result: List<Post>, type: FeedSource.Type, extras: String = "") {
        // Each post is inserted or, if already stored, overwritten with the fresh copy before its
        // join is added.
        insertOrUpdatePosts(*result.toTypedArray())
        // Every join gets the same feed type and extras. For a post already in this feed, the join
        // insert is ignored.
        insertFeedJoins(*result.map { post ->
            FeedSourcePostJoin(type, post.id, extras)
        }.toTypedArray())
    }

    /** A new post of the user, at the top of the given feeds (fetched at [fetchTS]). */
    @Transaction
    fun insertPostWithSources(post: Post, vararg types: FeedSource.Type, fetchTS: Long) {
        insertOrUpdatePosts(post)
        // Each join carries fetchTS as newPostTimestamp, one join per requested feed type.
        insertFeedJoins(*types.map { type ->
            FeedSourcePostJoin(type, post.id, "", newPostTimestamp = fetchTS)
        }.toTypedArray())
    }

    @Transaction
    open fun addSharePost(result: Post, typeList: Array<FeedSource.Type>, ofId: Long?) {
        // insertPost ignores conflicts, so an already stored copy of the shared post is not
        // refreshed here.
        insertPost(result)
        typeList.forEach { type ->
            insertFeedJoins(FeedSourcePostJoin(type, result.id, ""))
        }
    }

    @Transaction
    fun removeComment(postId: Long, commentId: Int) {
        val post = getPost(postId) ?: fetchPostById(postId)
        // The count drops by one but never below zero: 1 becomes 0, and 0 also stays 0. A missing
        // post or count gives 0.
        val newCount = (post?.comment_count?.minus(1))?.coerceAtLeast(0) ?: 0
        // A null comments list yields null JSON, which skips the write below.
        val updatedCommentsJson = post?.let { p ->
            p.comments?.filterNot { it.id == commentId }?.toJson()
        }

        // The row is updated only when the post was found and its comments could be serialised.
        post?.let { p ->
            updatedCommentsJson?.let { json ->
                updateCommentCount(p.id, newCount, json)
            }
        }
    }

    @Transaction
    fun addShareUser(postId: Long, newCount: Int, userBaseInfo: UserBaseInfo) {
        // With no stored post, nothing is written.
        val post = getPost(postId) ?: return
        // The new user is appended to the current share list and the whole list is serialised back
        // to JSON.
        val updatedShareListJson = post.share_list.toMutableList().apply {
            add(userBaseInfo)
        }.toJson()

        // newCount is written as given and is not derived from the new list size.
        saveShareList(postId, newCount, updatedShareListJson)
    }


    @Transaction
    fun removeShareUser(postId: Long, newCount: Long?, defaultCount: Int, userId: Int?) {
        getPost(postId)?.let { post ->
            val updatedShareListJson =
                post.share_list.filterNot { it.id == userId }.toJson()

            // The post is dropped from every feed before its share list is rewritten.
            deletePostFromFeeds(postId)
            // Through updateShareList, the stored share_count is recomputed in SQL from the JSON,
            // not taken from defaultCount.
            updateShareList(postId, defaultCount, updatedShareListJson)
        }
    }

    @Query("UPDATE posts SET share_count = :count WHERE id = :postId")
    fun updateShareCount(postId: Long, count: Int)

    /** Marks the posts of [userId] as by a user the current user follows (a follow went through). */
    @Query("UPDATE posts SET is_followed_by_current_user = 1 WHERE user_id = :userId")
    fun updateFollow(userId: Int)

    /** The same for a follow reported by the friend service. */
    @Query("UPDATE posts SET is_followed_by_current_user = 1 WHERE user_id = :userId")
    fun updateFollowing(userId: Int)

    @Transaction
    fun deleteMainFeedPosts(type: Int) {
        // Only the integer type is bound in deleteSourcePosts' WHERE clause, so joins whose
        // feedType equals that number are deleted.
        deleteSourcePosts(type, FeedSource.Type.MAIN)
    }

    @Transaction
    suspend fun copyVideoPostsToFeed(
        sourceType: FeedSource.Type,
        targetType: FeedSource.Type,
        userId: Int?,
        extra: String
    ) {
        // A null userId copies every post of the source feed; otherwise only posts whose owner_id
        // matches are copied.
        val posts = if (userId == null) {
            fetchPostsByType(sourceType)
        } else {
            fetchPostsByUser(userId, sourceType)
        }

        // Each copied post gets a new join in the target feed with the given extra. Joins that
        // already exist are ignored.
        insertFeedJoins(
            *posts.map { post ->
                FeedSourcePostJoin(targetType, post.id, extra)
            }.toTypedArray()
        )
    }

    @Transaction
    fun insertOrUpdatePosts(vararg posts: Post) {
        // Each post is tried as an insert first. For example, if post 5 is already stored,
        // insertPost returns -1, and updatePosts then overwrites the whole row with the new
        // fields.
        posts.forEach { post ->
            val inserted = insertPost(post) != -1L
            if (!inserted) {
                updatePosts(post)
            }
        }
    }
}
