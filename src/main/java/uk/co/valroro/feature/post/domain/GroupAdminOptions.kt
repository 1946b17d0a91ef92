package uk.co.valroro.feature.post.domain

/**
 * Post options only group admins may set. A null value leaves the server default.
 */
interface GroupAdminOptions {
    val subscriberOnly: Boolean?
    val sharingDisabled: Boolean?
}
