package app.displaycase

/** The community service that the presenters create: DefaultCommunityService. */
typealias CommunityService = DefaultCommunityService
