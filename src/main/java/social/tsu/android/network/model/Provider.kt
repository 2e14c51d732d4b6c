/*
 * Lists shopping providers, each with a name string whose casing varies by entry.
 */
package social.tsu.android.network.model

enum class Provider(val providerName: String) {

    AMAZON("amazon"), WALMART("Walmart"),

    NFL("NFL Shop"), FANATICS("Fanatics"), SHOPIFY("shopify");
}
