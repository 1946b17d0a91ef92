/*
 * Registers two AvatarView color overrides: placeholderBgTint sets the placeholder background tint
 * and placeholderColor sets the placeholder tint. Each entry also names placeholderTint as its
 * second attribute, and the private helpers only assign the properties.
 */
@file:JvmName("AvatarViewInterceptorKt")

package uk.co.valroro.feature.theme

import uk.co.valroro.lib.design.R
import uk.co.valroro.lib.design.avatar.AvatarView

fun OverrideScope.registerPlaceholderOverrides() {
    entries.add(ResourceEntry(AvatarView::class.java, R.attr.placeholderBgTint, R.attr.placeholderTint) { view, _, color ->
        setPlaceholderBackgroundTint(view, color)
    })
    entries.add(ResourceEntry(AvatarView::class.java, R.attr.placeholderColor, R.attr.placeholderTint) { view, _, color ->
        setPlaceholderTint(view, color)
    })
}

private fun setPlaceholderTint(view: AvatarView, color: Int) { view.placeholderTint = color }
private fun setPlaceholderBackgroundTint(view: AvatarView, color: Int) { view.placeholderBackgroundTint = color }
