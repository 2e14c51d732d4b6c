/*
 * Converts a Group to and from a JSON object with Moshi, mapping snake_case keys such as
 * members_count onto constructor parameters. fromJson reads the object in one pass. It matches
 * each key against options and decodes the value with one of the shared per-type adapters, while a
 * bitmask records which of the seven defaulted properties were seen. If all seven were seen it
 * calls Group's constructor directly; otherwise it calls Kotlin's synthetic defaults constructor
 * by reflection and passes the mask, so the missing ones take Group's own defaults. toJson writes
 * every property back under the same keys in a fixed order.
 */
package social.tsu.android.network.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import social.tsu.android.network.model.group.topic.Topic
import java.lang.reflect.Constructor

class GroupJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Group>() {
    /**
     * selectName returns the index of the matched key in this list, so this order must stay in
     * step with the numbered branches in fromJson; a key not listed yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "description",
        "visibility",
        "members_count",
        "requests_count",
        "language",
        "published",
        "slug",
        "picture_url",
        "layout",
        "owner_id",
        "owner_name",
        "require_moderation",
        "parent_id",
        "ordering",
        "timestamp",
        "unseen_posts",
        "parent_name",
        "membership",
        "topic"
    )

    /**
     * Adapters are shared by type, not by field: intAdapter also decodes members_count,
     * requests_count and owner_id, and stringAdapter serves every non-null string, even though the
     * last argument names only one field.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "name"
    )
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "published"
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "slug"
    )
    /**
     * Int::class.javaObjectType asks for the boxed Integer adapter, which can carry a JSON null,
     * unlike the primitive int behind intAdapter.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "parentId"
    )
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "timestamp")
    private val nullableMembershipAdapter: JsonAdapter<Membership?> = moshi.adapter(
        Membership::class.java,
        emptySet(),
        "membership"
    )
    private val nullableTopicAdapter: JsonAdapter<Topic?> = moshi.adapter(
        Topic::class.java,
        emptySet(),
        "topic"
    )

    @Volatile
    private var constructorRef: Constructor<Group>? = null

    /**
     * 27 is the exact length of GeneratedJsonAdapter(Group): 21 + 5 + 1 characters.
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Group").append(')')
    }

    override fun fromJson(reader: JsonReader): Group {
        var id: Int? = null
        var name: String? = null
        var description: String? = null
        var visibility: String? = null
        // Defaulted primitives start at 0, 0L or false so the reflective call always has a
        // non-null value for their primitive slots; while their mask bit is still set, the
        // constructor ignores that value and applies Group's default.
        var membersCount: Int? = 0
        var requestsCount: Int? = 0
        var language: String? = null
        var published: Boolean? = null
        var slug: String? = null
        var pictureUrl: String? = null
        var layout: String? = null
        var ownerId: Int? = 0
        var ownerName: String? = null
        var requireModeration: Boolean? = false
        var parentId: Int? = null
        var ordering: String? = null
        var timestamp: Long? = 0L
        var unseenPosts: Int? = null
        var parentName: String? = null
        var membership: Membership? = null
        var topic: Topic? = null
        // Bit i stands for constructor parameter i, and a set bit tells the synthetic constructor
        // to use that parameter's default. Starting at -1 sets every bit, and each defaulted key
        // that is read clears its own bit; members_count is parameter 4, so it clears 0x10.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their values are skipped, so extra fields in the response
                    // are ignored.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A repeated key is decoded again and the later value replaces the earlier
                    // one; a JSON null for a non-null property ends the read with an error naming
                    // both the property and its JSON key.
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }

                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }

                2 -> {
                    description = stringAdapter.fromJson(reader)
                    if (description == null) {
                        throw Util.unexpectedNull(
                            "description",
                            "description",
                            reader
                        )
                    }
                }

                3 -> {
                    visibility = stringAdapter.fromJson(reader)
                    if (visibility == null) {
                        throw Util.unexpectedNull(
                            "visibility",
                            "visibility",
                            reader
                        )
                    }
                }

                4 -> {
                    membersCount = intAdapter.fromJson(reader)
                    if (membersCount == null) {
                        throw Util.unexpectedNull(
                            "membersCount",
                            "members_count",
                            reader
                        )
                    }
                    // The bit is cleared only after the null check, so a cleared bit always means
                    // membersCount holds a decoded non-null value.
                    mask = mask and 0x00000010.inv()
                }

                5 -> {
                    requestsCount = intAdapter.fromJson(reader)
                    if (requestsCount == null) {
                        throw Util.unexpectedNull(
                            "requestsCount",
                            "requests_count",
                            reader
                        )
                    }
                    mask = mask and 0x00000020.inv()
                }

                6 -> {
                    language = stringAdapter.fromJson(reader)
                    if (language == null) {
                        throw Util.unexpectedNull(
                            "language",
                            "language",
                            reader
                        )
                    }
                }

                7 -> {
                    published = booleanAdapter.fromJson(reader)
                    if (published == null) {
                        throw Util.unexpectedNull(
                            "published",
                            "published",
                            reader
                        )
                    }
                }

                // slug and the other nullable fields without a default have no mask bit; when
                // absent they stay null, and the constructor receives that null as given.
                8 -> slug = nullableStringAdapter.fromJson(reader)
                9 -> {
                    pictureUrl = stringAdapter.fromJson(reader)
                    if (pictureUrl == null) {
                        throw Util.unexpectedNull(
                            "pictureUrl",
                            "picture_url",
                            reader
                        )
                    }
                }

                10 -> layout = nullableStringAdapter.fromJson(reader)
                11 -> {
                    ownerId = intAdapter.fromJson(reader)
                    if (ownerId == null) {
                        throw Util.unexpectedNull("ownerId", "owner_id", reader)
                    }
                    mask = mask and 0x00000800.inv()
                }

                12 -> ownerName = nullableStringAdapter.fromJson(reader)
                13 -> {
                    requireModeration = booleanAdapter.fromJson(reader)
                    if (requireModeration == null) {
                        throw Util.unexpectedNull(
                            "requireModeration",
                            "require_moderation",
                            reader
                        )
                    }
                    mask = mask and 0x00002000.inv()
                }

                14 -> {
                    parentId = nullableIntAdapter.fromJson(reader)
                    // parentId is nullable but defaulted, so an explicit JSON null still clears
                    // the bit and overrides Group's default with null.
                    mask = mask and 0x00004000.inv()
                }

                15 -> ordering = nullableStringAdapter.fromJson(reader)
                16 -> {
                    timestamp = longAdapter.fromJson(reader)
                    if (timestamp == null) {
                        throw Util.unexpectedNull(
                            "timestamp",
                            "timestamp",
                            reader
                        )
                    }
                    mask = mask and 0x00010000.inv()
                }

                17 -> unseenPosts = nullableIntAdapter.fromJson(reader)
                18 -> parentName = nullableStringAdapter.fromJson(reader)
                19 -> {
                    membership = nullableMembershipAdapter.fromJson(reader)
                    // As with parentId, a present membership key clears bit 19 even when its value
                    // is null.
                    mask = mask and 0x00080000.inv()
                }

                20 -> topic = nullableTopicAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        // Every property with a default value was present, so the primary constructor can be used.
        if (mask == 0xfff697cf.toInt()) {
            // 0xfff697cf is -1 with bits 4, 5, 11, 13, 14, 16 and 19 cleared, one for each
            // defaulted parameter, so equality means all seven were read. Required fields carry no
            // bits, so each one is still checked here and a missing one throws missingProperty.
            if (id == null) {
                throw Util.missingProperty("id", "id", reader)
            }
            if (name == null) {
                throw Util.missingProperty("name", "name", reader)
            }
            if (description == null) {
                throw Util.missingProperty("description", "description", reader)
            }
            if (visibility == null) {
                throw Util.missingProperty("visibility", "visibility", reader)
            }
            if (language == null) {
                throw Util.missingProperty("language", "language", reader)
            }
            if (published == null) {
                throw Util.missingProperty("published", "published", reader)
            }
            if (pictureUrl == null) {
                throw Util.missingProperty("pictureUrl", "picture_url", reader)
            }
            // The !! calls succeed here because every defaulted primitive either kept its initial
            // value or was assigned after a null check.
            return Group(
                id = id,
                name = name,
                description = description,
                visibility = visibility,
                membersCount = membersCount!!,
                requestsCount = requestsCount!!,
                language = language,
                published = published,
                slug = slug,
                pictureUrl = pictureUrl,
                layout = layout,
                ownerId = ownerId!!,
                ownerName = ownerName,
                requireModeration = requireModeration!!,
                parentId = parentId,
                ordering = ordering,
                timestamp = timestamp!!,
                unseenPosts = unseenPosts,
                parentName = parentName,
                membership = membership,
                topic = topic
            )
        }

        // Some defaulted properties are missing: use the synthetic defaults constructor with the mask.
        var localConstructor = constructorRef
        // Parameter types must match Group's constructor exactly: int for a non-null Int, Integer
        // for Int?, then the int mask and the marker class. Any change to Group's parameters needs
        // the same change here, or the lookup throws NoSuchMethodException.
        if (localConstructor == null) {
            localConstructor = Group::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaObjectType,
                String::class.java,
                Long::class.javaPrimitiveType,
                Int::class.javaObjectType,
                String::class.java,
                Membership::class.java,
                Topic::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            constructorRef = localConstructor
        }

        // Worked case: JSON lacking only members_count leaves mask at 0xfff697df with bit 4 still
        // set. The constructor then replaces the passed 0 with Group's default for membersCount
        // and uses every other argument as given. Required fields are checked inline with
        // missingProperty, and the final null fills the marker slot.
        return localConstructor.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            description ?: throw Util.missingProperty("description", "description", reader),
            visibility ?: throw Util.missingProperty("visibility", "visibility", reader),
            membersCount,
            requestsCount,
            language ?: throw Util.missingProperty("language", "language", reader),
            published ?: throw Util.missingProperty("published", "published", reader),
            slug,
            pictureUrl ?: throw Util.missingProperty("pictureUrl", "picture_url", reader),
            layout,
            ownerId,
            ownerName,
            requireModeration,
            parentId,
            ordering,
            timestamp,
            unseenPosts,
            parentName,
            membership,
            topic,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: Group?) {
        // A null Group is rejected rather than written as JSON null; callers that need null
        // handling wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All 21 keys are written in the same order as options; whether a key with a null value
        // appears depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        // These keys must match the names in options, so that output read back by fromJson lands
        // in the same properties.
        intAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("visibility")
        stringAdapter.toJson(writer, value.visibility)
        writer.name("members_count")
        intAdapter.toJson(writer, value.membersCount)
        writer.name("requests_count")
        intAdapter.toJson(writer, value.requestsCount)
        writer.name("language")
        stringAdapter.toJson(writer, value.language)
        writer.name("published")
        booleanAdapter.toJson(writer, value.published)
        writer.name("slug")
        nullableStringAdapter.toJson(writer, value.slug)
        writer.name("picture_url")
        stringAdapter.toJson(writer, value.pictureUrl)
        writer.name("layout")
        nullableStringAdapter.toJson(writer, value.layout)
        writer.name("owner_id")
        intAdapter.toJson(writer, value.ownerId)
        writer.name("owner_name")
        nullableStringAdapter.toJson(writer, value.ownerName)
        writer.name("require_moderation")
        booleanAdapter.toJson(writer, value.requireModeration)
        writer.name("parent_id")
        nullableIntAdapter.toJson(writer, value.parentId)
        writer.name("ordering")
        nullableStringAdapter.toJson(writer, value.ordering)
        writer.name("timestamp")
        longAdapter.toJson(writer, value.timestamp)
        writer.name("unseen_posts")
        nullableIntAdapter.toJson(writer, value.unseenPosts)
        writer.name("parent_name")
        nullableStringAdapter.toJson(writer, value.parentName)
        writer.name("membership")
        nullableMembershipAdapter.toJson(writer, value.membership)
        writer.name("topic")
        nullableTopicAdapter.toJson(writer, value.topic)
        writer.endObject()
    }
}
