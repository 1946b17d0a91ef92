package uk.co.valroro.feature.post.ui.adapter

import android.view.View

/**
 * One row of a post feed: the widget (a post or a card between the posts) that the row's holder
 * shows and subscribes to the row's item.
 */
class WallWrap(val view: View)
