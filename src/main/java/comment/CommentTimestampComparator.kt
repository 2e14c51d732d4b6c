/*
 * Sorts comments newest first: the larger timestamp comes earlier.
 */
package comment

import social.tsu.android.network.model.Comment

class CommentTimestampComparator : Comparator<Comment> {
    override fun compare(o1: Comment, o2: Comment) : Int
    = compareValues(o2.timestamp, o1.timestamp)
}
