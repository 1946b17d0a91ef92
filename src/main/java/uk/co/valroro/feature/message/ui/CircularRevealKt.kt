/*
 * Creates a CircularReveal and registers it on this fragment's lifecycle.
 */
@file:JvmName("CircularRevealKt")

package uk.co.valroro.feature.message.ui

import androidx.fragment.app.Fragment

fun Fragment.attachCircularReveal() = CircularReveal().apply { lifecycle.addObserver(this) }
