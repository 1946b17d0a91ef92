/*
 * Turns a request type and a parsed path into a typed parameter object whose id and extra fields
 * are read from fixed path segments. create picks a factory by type, and any type missing from the
 * map falls back to GenericId; several wall-like types share Wall. Most fields are computed once
 * at construction, but isAllContent and tag re-read the path on each access.
 */
package uk.co.valroro.feature.deeplink

sealed class DeepLinkParams(val path: DeepLinkPath) {
    abstract val id: Long?

    class Post(path: DeepLinkPath) : DeepLinkParams(path) {
        // longSegment yields null on a non-numeric segment instead of throwing.
        override val id = path.longSegment(1)
        // Stays a String, so a non-numeric comment id survives; it is null when the path has no
        // such segment.
        val commentId = path.segment(3)
    }
    /**
     * id comes only from the constructor, and create never passes it, so walls built through
     * create always have a null id.
     */
    class Wall(path: DeepLinkPath, wallId: Long? = null) : DeepLinkParams(path) {
        override val id = wallId
        val wallKey = path.segment(1)
    }
    class Friends(path: DeepLinkPath) : DeepLinkParams(path) {
        override val id = path.longSegment(1)
        /**
         * friendId is an alias of id and holds the same possibly null value.
         */
        val friendId = id
    }
    class Messages(path: DeepLinkPath) : DeepLinkParams(path) {
        override val id = path.longSegment(1)
        val threadId = id
        /**
         * threadId and messageId both hold the same id from segment 1.
         */
        val messageId = id
    }
    class Archive(path: DeepLinkPath) : DeepLinkParams(path) {
        override val id = path.longSegment(1)
        /**
         * Segment 1 is read twice: with "allcontent" there, isAllContent is true and id is null
         * because the segment is not numeric.
         */
        val isAllContent: Boolean get() = "allcontent" == path.segment(1)
    }

    class HashTag(path: DeepLinkPath, hashTagId: Long? = null) : DeepLinkParams(path) {
        override val id = hashTagId
        val tag: String?
            get() = path.segment(1)?.let { if (it.startsWith("#")) it else "#$it" }
    }

    class GenericId(path: DeepLinkPath) : DeepLinkParams(path) {
        override val id = path.longSegment(1)
    }

    companion object {
        fun create(type: DeepLinkRequestType, path: DeepLinkPath): DeepLinkParams {
            // A missing factory gives null, so the elvis operator falls back to GenericId, which
            // parses segment 1 as the id.
            return factories[type]?.invoke(path) ?: genericFactory(path)
        }

        private fun genericFactory(path: DeepLinkPath) = GenericId(path)

        private val factories = mapOf<DeepLinkRequestType, (DeepLinkPath) -> DeepLinkParams>(
            DeepLinkRequestType.MESSAGES to { path -> Messages(path) },
            DeepLinkRequestType.FRIENDS to { path -> Friends(path) },
            DeepLinkRequestType.WALLS to { path -> Wall(path) },
            DeepLinkRequestType.POSTS to { path -> Post(path) },
            DeepLinkRequestType.FAN_WALLS to { path -> Wall(path) },
            DeepLinkRequestType.GROUPS to { path -> Wall(path) },
            DeepLinkRequestType.IMMERSIVE to { path -> Wall(path) },
            DeepLinkRequestType.ARCHIVE to { path -> Archive(path) },
            DeepLinkRequestType.HASH_TAGS to { path -> HashTag(path) }
        )
    }
}
