/*
 * PostWrapper subtype adding nothing; its class alone marks it apart.
 */
package app.resource

import social.tsu.android.data.local.entity.Post

class TertiaryPostWrapper(post: Post) : PostWrapper(post)
