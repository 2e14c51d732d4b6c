package app.di.inject

import app.community.membership.CommentThreadViewHolder
import app.community.membership.ProviderMembersInjector
import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.imageLoader

/** A comment row's picture loader, through its generated members injector. */
object CommentThreadViewHolderInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        ProviderMembersInjector.injectMember(target as CommentThreadViewHolder, graph.imageLoader())
    }
}
