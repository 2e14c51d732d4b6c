/*
 * Models one shop product, read from JSON through Moshi's @Json field names and passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * same fields in the same order, or every later field is read from the wrong bytes. Nullable
 * numbers and the images list are preceded by an int flag, 0 for null and 1 for present. Two items
 * are equal, and hash alike, whenever their providerUUID matches. providerType turns the free-form
 * provider string into a Provider entry.
 */
package social.tsu.android.network.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import java.util.Date

data class DisplayCaseItem(
    val id: Long? = 0L,
    @Json(name = "shop_id") val shopId: Int? = null,
    @Json(name = "created_at") val createdAt: Date? = null,
    @Json(name = "url") val shopURL: String? = null,
    val provider: String? = null,
    val name: String,
    val description: String? = null,
    @Json(name = "image_url") val imageURL: String? = null,
    @Json(name = "product_type") val productType: String? = null,
    @Json(name = "provider_uuid") val providerUUID: String,
    @Json(name = "provider_parent_uuid") val providerParentUUID: String? = null,
    @Json(name = "manufacturer_sku") val manufacturerSku: String? = null,
    @Json(name = "offer_uuid") val offerUUID: String? = null,
    @Json(name = "price_amount") val priceAmount: Float? = null,
    @Json(name = "price_currency") val priceCurrency: String? = null,
    @Json(name = "savings_price_amount") val savingsPriceAmount: Float? = null,
    @Json(name = "savings_price_currency") val savingsPriceCurrency: String? = null,
    @Json(name = "savings_price_percentage") val savingsPricePercentage: Int? = null,
    @Json(name = "upc_ean") val upcEan: String? = null,
    val images: List<DisplayCaseItemPicture>? = null,
    val tags: List<String>? = null,
    val upcs: List<String>? = null,
    val eans: List<String>? = null,
    val isbns: List<String>? = null,
    @Json(name = "custom_description") var customDescription: String? = null,
) : Parcelable {

    /**
     * Recomputed on every access by scanning Provider.values() in declaration order and returning
     * the first entry whose providerName equals provider; it yields null when no entry matches.
     */
    val providerType: Provider?
        get() {
            Provider.values().forEach {
                if (it.providerName == provider) {
                    return it
                }
            }
            return null
        }

    /**
     * Reads fields in exactly the order writeToParcel writes them; for example, a price of 9.5
     * arrives as the int 1 followed by the float 9.5, while a missing price is the single int 0.
     * name and providerUUID are forced non-null, so a parcel holding null there throws
     * NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        id = if (parcel.readInt() == 0) null else parcel.readLong(),
        shopId = if (parcel.readInt() == 0) null else parcel.readInt(),
        createdAt = parcel.readSerializable() as Date?,
        shopURL = parcel.readString(),
        provider = parcel.readString(),
        name = parcel.readString()!!,
        description = parcel.readString(),
        imageURL = parcel.readString(),
        productType = parcel.readString(),
        providerUUID = parcel.readString()!!,
        providerParentUUID = parcel.readString(),
        manufacturerSku = parcel.readString(),
        offerUUID = parcel.readString(),
        priceAmount = if (parcel.readInt() == 0) null else parcel.readFloat(),
        priceCurrency = parcel.readString(),
        savingsPriceAmount = if (parcel.readInt() == 0) null else parcel.readFloat(),
        savingsPriceCurrency = parcel.readString(),
        savingsPricePercentage = if (parcel.readInt() == 0) null else parcel.readInt(),
        upcEan = parcel.readString(),
        // Presence flag, then element count, then each picture without per-item null markers
        images = if (parcel.readInt() == 0) null else {
            // The count written by writeToParcel sizes the list up front, and exactly that many
            // pictures are then read.
            val size = parcel.readInt()
            ArrayList<DisplayCaseItemPicture>(size).apply {
                // Each picture consumes exactly the bytes its own writeToParcel wrote, so the
                // reads stay aligned with the next field.
                repeat(size) { add(DisplayCaseItemPicture.CREATOR.createFromParcel(parcel)) }
            }
        },
        tags = parcel.createStringArrayList(),
        upcs = parcel.createStringArrayList(),
        eans = parcel.createStringArrayList(),
        isbns = parcel.createStringArrayList(),
        customDescription = parcel.readString()
    ) {
    }

    /**
     * Only providerUUID is compared, so two items with different prices or descriptions are still
     * equal; the javaClass check makes an instance of a subclass unequal to a plain item.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as DisplayCaseItem

        if (providerUUID != other.providerUUID) return false

        return true
    }

    /**
     * Hashes the same single field that equals compares, which keeps hash-based sets and maps
     * consistent with equals.
     */
    override fun hashCode(): Int {
        return providerUUID.hashCode()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable number gets a presence flag first, because Parcel has no null form for
     * primitives.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (this.id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(this.id)
        }
        if (this.shopId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.shopId)
        }
        // A null Date is allowed here and is read back as null by readSerializable.
        parcel.writeSerializable(this.createdAt)
        parcel.writeString(this.shopURL)
        parcel.writeString(this.provider)
        parcel.writeString(this.name)
        parcel.writeString(this.description)
        parcel.writeString(this.imageURL)
        parcel.writeString(this.productType)
        parcel.writeString(this.providerUUID)
        parcel.writeString(this.providerParentUUID)
        parcel.writeString(this.manufacturerSku)
        parcel.writeString(this.offerUUID)
        if (this.priceAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(this.priceAmount)
        }
        parcel.writeString(this.priceCurrency)
        if (this.savingsPriceAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeFloat(this.savingsPriceAmount)
        }
        parcel.writeString(this.savingsPriceCurrency)
        if (this.savingsPricePercentage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.savingsPricePercentage)
        }
        parcel.writeString(this.upcEan)
        // Writes the presence flag, then the count, then each picture with the same flags,
        // matching the read loop in the constructor.
        if (this.images == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(this.images.size)
            for (picture in this.images) {
                picture.writeToParcel(parcel, flags)
            }
        }
        // writeStringList records a null list distinctly, so createStringArrayList gives back null
        // rather than an empty list.
        parcel.writeStringList(this.tags)
        parcel.writeStringList(this.upcs)
        parcel.writeStringList(this.eans)
        parcel.writeStringList(this.isbns)
        parcel.writeString(this.customDescription)
    }

    /**
     * Android looks up a static field named CREATOR to rebuild instances, which is why the
     * companion object carries that name.
     */
    companion object CREATOR : Parcelable.Creator<DisplayCaseItem> {
        override fun createFromParcel(parcel: Parcel): DisplayCaseItem {
            return DisplayCaseItem(parcel)
        }

        override fun newArray(size: Int): Array<DisplayCaseItem?> {
            return arrayOfNulls(size)
        }
    }
}
