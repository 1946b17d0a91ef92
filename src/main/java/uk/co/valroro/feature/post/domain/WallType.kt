/*
 * Closed set of wall kinds; Scheduled and OneFeed carry no data, Group carries a key plus sort
 * type.
 */
package uk.co.valroro.feature.post.domain

sealed interface WallType {
	data object Scheduled : WallType
	data class Account(val userId: String) : WallType
	data class Group(val groupKey: String, val sortType: SortType) : WallType
	data class Hashtag(val text: String) : WallType
	data class Next(val url: String) : WallType
	data object OneFeed : WallType
}
