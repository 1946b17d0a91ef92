package uk.co.valroro.feature.post.domain

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Keeps track of posts whose media finished uploading, so loaded pages can be merged with them.
 */
@Singleton
class PostUploadedRepository @Inject constructor() {

    // Emits the id of each post whose upload completed
    private val uploads = PublishSubject.create<String>()

    fun observeUploads(): Observable<String> = uploads

    // Posts of the wall; only posts published to [wallId] are kept
    fun applyWallUploads(wallId: String, items: List<Post>): List<Post> =
        items.filter { it.getWall() == null || it.getWall() == wallId }

    // A post page keeps only the post itself
    fun applyPostUploads(postId: String, items: List<Post>): List<Post> =
        items.filter { it.id == postId }.ifEmpty { items }

    fun applyFeedUploads(items: List<Post>): List<Post> =
        items.distinctBy { it.id }
}
