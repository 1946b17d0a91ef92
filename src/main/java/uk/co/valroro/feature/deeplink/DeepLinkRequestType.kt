package uk.co.valroro.feature.deeplink

/**
 * What a deep link asks for. The keys are the first path segments (lower case) that name the type,
 * e.g. `deeplink://posts/42` or `https://<community host>/posts/42`.
 */
enum class DeepLinkRequestType(vararg val keys: String) {
    ARCHIVE("archive"),
    ARTICLES("articles", "article"),
    COURSE("course"),
    COURSES("courses"),
    EVENTS("events", "event"),
    FAN_WALLS("fan_walls", "fanwalls", "fan_wall"),
    FRIENDS("friends"),
    GROUPS("groups", "group"),
    GROUP_DASHBOARD("group_dashboard", "groupdashboard"),
    HASH_TAGS("hashtags", "hashtag"),
    HTTP,
    IMMERSIVE("immersive", "groupimmersive"),
    LANDING_SECTION("landing", "landing_section"),
    LIVE("live"),
    LOGIN_PASSWORD("login", "login_password"),
    MEMBERS("members"),
    MESSAGES("messages", "message"),
    MUSIC("music"),
    ONEFEED("onefeed"),
    POSTS("posts", "post"),
    PROFILE("profile"),
    PURCHASES_PREMIUM("purchases", "purchases_premium"),
    SEARCH("search"),
    SEARCH_MEMBERS,
    SETTINGS("settings"),
    UNKNOWN,
    USERS("users", "user"),
    WALKTHROUGH("walkthrough"),
    WALLS("walls", "wall");

    companion object {
        /**
         * The type named by the path segments, UNKNOWN when none matches. `search/members` is
         * SEARCH_MEMBERS; an empty path is the landing section.
         */
        fun fromSegments(segments: List<String>): DeepLinkRequestType {
            val first = segments.firstOrNull()?.lowercase() ?: return LANDING_SECTION
            if (first == "search" && segments.getOrNull(1)?.lowercase() == "members") return SEARCH_MEMBERS
            return values().firstOrNull { first in it.keys } ?: UNKNOWN
        }
    }
}
