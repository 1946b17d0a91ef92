/*
 * Holds a user report: target user id, reason, and whether to block.
 */
package uk.co.valroro.feature.account.domain

data class ReportUserRequest(val userId: String,
                             val reason: String,
                             val block: Boolean)
