/*
 * Marker interface with no members, giving livestream roles a shared type.
 */
package uk.co.valroro.feature.livestream.ui.compose

interface LivestreamRole
