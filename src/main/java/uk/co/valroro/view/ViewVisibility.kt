/*
 * Shorthands that show a view or remove it from layout.
 */
package uk.co.valroro.view

import android.view.View

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}
