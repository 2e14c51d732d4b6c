package app.feed.ads

/**
 * The ads placed between the posts of one feed. The feeds that hold one only keep it for their
 * ads; a feed without ads has none.
 */
class PostPageSource
