/*
 * Tags converted snackbar visuals so renderSnackbarContent can choose their styling.
 */
package uk.co.valroro.feature.livestream.ui.compose

enum class SnackbarType { Normal, Error, BoldAction, Unknown }
