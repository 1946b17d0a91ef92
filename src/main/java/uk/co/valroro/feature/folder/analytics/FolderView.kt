/*
 * Analytics event recording a folder view; the folder id stays private, is sent as the folder_id
 * attribute and is read through getFolderIdValue.
 */
package uk.co.valroro.feature.folder.analytics

import uk.co.valroro.feature.analytics.Event

data class FolderView(private val folderId: String): Event() {
    private val eventName = "folder-view"

    override val name: String
        get() = eventName

    override val attributes: Map<String, String>
        get() = mapOf(
            "folder_id" to folderId
        )

    fun getFolderIdValue() = folderId

}
