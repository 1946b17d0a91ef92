/*
 * Declares a class with no members, which SearchHashtags receives through its constructor.
 */
package uk.co.valroro.feature.hashtag.data

class HashtagsConverter @javax.inject.Inject constructor()
