/*
 * Dagger-injectable class that holds a Provider of Retrofit instances.
 */
package uk.co.valroro.feature.hashtag.domain

import dagger.Reusable
import javax.inject.Inject
import javax.inject.Provider
import retrofit2.Retrofit

@Reusable
class FollowHashTag @Inject constructor(
        val retrofit: Provider<Retrofit>
)
