package uk.co.valroro.feature.member.ui.filter

/**
 * A filter view that can drop the user's selection; FiltersActivity calls clear on each child
 * that implements it when "clear all" is tapped.
 */
interface ClearFilterInterface {
    fun clear()
}
