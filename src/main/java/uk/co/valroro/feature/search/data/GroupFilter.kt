/*
 * Declares three plain constants, ALL, ACCOUNT and SUGGESTED, with no extra data.
 */
package uk.co.valroro.feature.search.data

enum class GroupFilter { ALL, ACCOUNT, SUGGESTED }
