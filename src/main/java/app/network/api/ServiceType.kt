/*
 * Lists the five backend service kinds that ServerUrls.getBaseUrl maps to base URLs.
 */
package app.network.api

enum class ServiceType {
    api, image, video, notification, alvania
}
