/*
 * Sends an edit of an existing post as a Completable whose request runs on the io scheduler. The
 * body is mapped and logged eagerly when editPost is called, while the API request is built inside
 * defer, so each subscription makes a fresh request.
 */
package uk.co.valroro.feature.post.data

import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import javax.inject.Provider
import timber.log.Timber
import uk.co.valroro.feature.post.domain.UpdatePostOptions

class EditPost @Inject constructor(
    private val modifyPostBodyMapper: ModifyPostBody.Mapper,
    private val postApi: Provider<PostApi>
) {

    fun editPost(options: UpdatePostOptions): Completable {
        val body = modifyPostBodyMapper.mapUpdateOptions(options)
        Timber.Forest.d("Editing post $body")

        return Completable
            .defer {
                // A null postId throws inside defer, so it reaches subscribers as onError rather
                // than escaping editPost.
                val request =
                    options
                        .postId
                        ?.let { postId ->
                            postApi
                                .get()
                                .editPost(postId, body)
                                .subscribeOn(Schedulers.io())
                        }
                        ?: throw IllegalStateException("post id can not be null when we edit the post")
                request
            }
    }
}
