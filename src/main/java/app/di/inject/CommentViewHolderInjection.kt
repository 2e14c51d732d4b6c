package app.di.inject

import app.community.membership.CommentViewHolder
import app.community.membership.ServiceMembersInjector
import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.imageLoader

/** A reply row's picture loader, through its generated members injector. */
object CommentViewHolderInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        ServiceMembersInjector.injectMember(target as CommentViewHolder, graph.imageLoader())
    }
}
