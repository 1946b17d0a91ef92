/*
 * Holds a post together with optional image and text elements, each left null when not supplied.
 */
package uk.co.valroro.feature.post.ui.home.adapter

import uk.co.valroro.feature.post.domain.Post
import uk.co.valroro.lib.pageelement.SetImage
import uk.co.valroro.lib.pageelement.SetText

class HomePost(
    val post: Post,
    val image: SetImage? = null,
    val text: SetText? = null,
    val secondaryText: SetText? = null,
    val title: SetText? = null
)
