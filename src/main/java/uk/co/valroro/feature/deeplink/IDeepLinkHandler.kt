package uk.co.valroro.feature.deeplink

/**
 * Opens the destinations a deep link can name. With forceOpen the home tab is selected first, so
 * the destination opens from the home stack.
 *
 * The short names used by DeepLinkExecutorImpl (post, wall, event...) delegate to the open* ones.
 */
interface IDeepLinkHandler {
    fun openPost(postId: String, forceOpen: Boolean)
    fun openMembers(forceOpen: Boolean)
    fun openMessages(messageId: Long, forceOpen: Boolean)
    fun openEvents(forceOpen: Boolean)
    fun searchMembers(query: String, forceOpen: Boolean)
    fun selectTab(forceOpen: Boolean)
    fun showPaywall(forceOpen: Boolean)
    fun openArticle(articleId: Long, forceOpen: Boolean)
    fun openSettings()
    fun openEvent(eventId: Long, forceOpen: Boolean)
    fun openFm(fmId: Int, forceOpen: Boolean)
    fun search(query: String, forceOpen: Boolean)
    fun openFriendsAndFollowers()
    fun openGroupDashboard(forceOpen: Boolean)
    fun openWalkthrough()
    fun openHashTag(hashTag: String, forceOpen: Boolean)
    fun openComment(postId: String, commentId: String, forceOpen: Boolean)
    fun openArchive(archiveId: Long, archiveSectionTag: String, forceOpen: Boolean)
    fun openMusic(musicId: Long, forceOpen: Boolean)
    fun openGroupImmersive(groupId: String, forceOpen: Boolean)
    fun openOneFeed(forceOpen: Boolean)
    fun openGroup(groupId: String, forceOpen: Boolean)
    fun openWebView(url: String?, forceOpen: Boolean)
    fun openLiveStream(streamId: String?)

    /**
     * Selects the bottom-navigation item at [index].
     */
    fun openTab(index: Int, forceOpen: Boolean)

    fun archive(archiveId: Long, archiveSectionTag: String, forceOpen: Boolean) =
        openArchive(archiveId, archiveSectionTag, forceOpen)

    fun article(articleId: Long, forceOpen: Boolean) = openArticle(articleId, forceOpen)

    fun event(eventId: Long, forceOpen: Boolean) = openEvent(eventId, forceOpen)

    /**
     * The home feed.
     */
    fun home(forceOpen: Boolean) = openOneFeed(forceOpen)

    fun friends() = openFriendsAndFollowers()

    fun groupDashboard(forceOpen: Boolean) = openGroupDashboard(forceOpen)

    fun hashTag(hashTag: String, forceOpen: Boolean) = openHashTag(hashTag, forceOpen)

    /**
     * A web link, opened in the in-app web view.
     */
    fun http(url: String, shareable: Boolean) = openWebView(url, false)

    fun immersive(groupId: String, forceOpen: Boolean) = openGroupImmersive(groupId, forceOpen)

    /**
     * The landing section is the home feed.
     */
    fun landing(forceOpen: Boolean) = openOneFeed(forceOpen)

    fun live(streamId: String?) = openLiveStream(streamId)

    fun membersDirectory(forceOpen: Boolean) = openMembers(forceOpen)

    fun message(messageId: Long) = openMessages(messageId, false)

    fun music(musicId: Long, forceOpen: Boolean) = openMusic(musicId, forceOpen)

    fun onefeed(forceOpen: Boolean) = openOneFeed(forceOpen)

    fun settings() = openSettings()

    /**
     * A post of a (non-immersive) group.
     */
    fun group(postId: String, forceOpen: Boolean) = openPost(postId, forceOpen)

    /**
     * A comment of a post of a (non-immersive) group.
     */
    fun groupWithName(postId: String, commentId: String, forceOpen: Boolean) =
        openComment(postId, commentId, forceOpen)

    fun purchasesPremium(forceOpen: Boolean) = showPaywall(forceOpen)

    fun walkThrough() = openWalkthrough()

    fun wall(groupKey: String, forceOpen: Boolean) = openGroup(groupKey, forceOpen)
}
