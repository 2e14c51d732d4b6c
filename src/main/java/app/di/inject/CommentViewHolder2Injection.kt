package app.di.inject

import app.community.membership.CommentViewHolder2
import app.community.membership.ProviderMembersInjector
import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.imageLoader

/** A comment row's picture loader, through its generated members injector. */
object CommentViewHolder2Injection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        ProviderMembersInjector.injectMember(target as CommentViewHolder2, graph.imageLoader())
    }
}
