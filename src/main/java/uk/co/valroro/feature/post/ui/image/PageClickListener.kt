package uk.co.valroro.feature.post.ui.image

/**
 * Told which pager page was tapped, by its position.
 */
fun interface PageClickListener {
  fun onPageClick(position: Int)
}
