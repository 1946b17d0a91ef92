/*
 * Wraps a selected group's id string in an inline class.
 */
package uk.co.valroro.feature.group.ui

@JvmInline
value class GroupKey(val value: String)
