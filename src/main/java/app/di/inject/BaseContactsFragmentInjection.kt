package app.di.inject

import app.di.ApplicationGraph
import app.di.MembersInjection
import app.di.communityApi
import app.di.dualFlowProvider
import social.tsu.android.ui.messaging.tsu_contacts.BaseContactsFragment

/** A page of the contact picker: the community API for invitations and the schedulers. */
object BaseContactsFragmentInjection : MembersInjection {
    override fun injectMembers(graph: ApplicationGraph, target: Any) {
        val fragment = target as BaseContactsFragment
        fragment.contactsAdapter = graph.communityApi()
        fragment.userSession = graph.dualFlowProvider()
    }
}
