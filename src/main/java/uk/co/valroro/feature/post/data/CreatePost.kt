/*
 * Creates a post through the API and yields the new post's id. Options are mapped to a request
 * body and logged inside fromCallable, so mapping runs on each subscription and any exception it
 * throws becomes an error signal. The body is then sent, and the response is reduced to its id,
 * completing empty when no id is present. PostApi is fetched from its Provider on each send.
 */
package uk.co.valroro.feature.post.data

import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Provider
import timber.log.Timber
import uk.co.valroro.feature.post.domain.CreatePostOptions

class CreatePost @Inject constructor(
     private val modifyPostBodyMapper: ModifyPostBody.Mapper,
    private val postApi: Provider<PostApi>
) {

    fun createPost(options: CreatePostOptions): Maybe<String> =
        Single
            .fromCallable { 
                    buildAndLogBody(options)
            }
            .flatMapMaybe { body ->
                    sendCreatePost(body)
                        .flatMapMaybe { response ->
                            responseToMaybe(response)
                        }
            }

    private fun buildAndLogBody(options: CreatePostOptions): ModifyPostBody {
        val body = modifyPostBodyMapper.mapCreateOptions(options)
        Timber.Forest.d("Creating post $body")
        return body
    }

    private fun sendCreatePost(body: ModifyPostBody): Single<PostResponseDtoInternal> =
        postApi.get().createPost(body)

    // Completes empty when the response carries no post id
    private fun responseToMaybe(response: PostResponseDtoInternal): Maybe<String> =
        Maybe.fromCallable {
            readPostId(response)
        }

    /**
     * Null when either the post or its id is missing.
     */
    private fun readPostId(response: PostResponseDtoInternal): String? =
        response.post?.id
}
