/*
 * Paywall.Plan under its domain name; both are one type.
 */
package uk.co.valroro.feature.paywall.domain

typealias SubscriptionPlan = Paywall.Plan
