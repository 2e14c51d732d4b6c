package app.displaycase

/**
 * Base service for profile screens; the profile view callbacks use the interface defaults.
 */
abstract class BaseProfileScreen : BaseService(), UserProfileView
