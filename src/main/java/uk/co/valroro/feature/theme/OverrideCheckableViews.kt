/*
 * Builds tint state lists from a ColorFamily and registers them as overrides for SwitchCompat,
 * platform Switch and CompoundButton. Switch overrides go through OverrideScope, which supplies a
 * resolved theme colour that stateListForColor turns into a family. CompoundButton overrides go
 * through GenericOverrideScope, where the family comes from the view's colorFamily XML attribute.
 */
package uk.co.valroro.feature.theme

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.widget.CompoundButton
import android.widget.Switch
import androidx.annotation.ColorInt
import androidx.appcompat.widget.SwitchCompat
import androidx.core.widget.CompoundButtonCompat
import uk.co.valroro.lib.color.withAlpha

object OverrideCheckableViews {

    /**
     * ColorStateList uses the colour of the first row that matches, so the specific rows come
     * first and the empty default row, which matches any state, must stay last.
     */
    private val stateLists = arrayOf(
        // checked and enabled
        intArrayOf(android.R.attr.state_checked, android.R.attr.state_enabled),
        // checked and disabled
        intArrayOf(android.R.attr.state_checked, -android.R.attr.state_enabled),
        // unchecked and enabled
        intArrayOf(-android.R.attr.state_checked, android.R.attr.state_enabled),
        // unchecked and disabled
        intArrayOf(-android.R.attr.state_checked, -android.R.attr.state_enabled),
        // default
        intArrayOf(),
    )

    /**
     * Colours line up by index with stateLists: checked rows use tintColor, unchecked rows use
     * detailColor, and disabled rows use the same colour passed through withAlpha(0.3f). For
     * example, a checked, disabled switch matches row two and gets tintColor at 0.3.
     */
    private fun createStateList(family: ColorFamily): ColorStateList {
        return ColorStateList(
            stateLists,
            intArrayOf(
                family.tintColor,
                family.tintColor.withAlpha(0.3f),
                family.detailColor,
                family.detailColor.withAlpha(0.3f),
                family.detailColor,
            )
        )
    }

    /**
     * Registers the AppCompat and the platform switch overrides on the same scope, and each of the
     * two calls appends two entries.
     */
    fun applySwitchOverrides(scope: OverrideScope) {
        scope.overrideAppCompat()
        scope.overrideLegacySwitch()
    }

    // Theme attribute ids: thumb color, track color and their shared fallback
    private fun OverrideScope.overrideAppCompat(): OverrideScope {
        return this
            .overrideMatchingAttrColor<SwitchCompat>(
                attr = 2130969979,
                defaultAttr = 2130969860
            ) { view, color ->
                view.thumbTintList = stateListForColor(view.context, color)
            }.overrideMatchingAttrColor<SwitchCompat>(
                attr = 2130970040,
                defaultAttr = 2130969860
            ) { view, color ->
                view.trackTintList = stateListForColor(view.context, color)
            }
    }

    @SuppressLint("UseSwitchCompatOrMaterialCode")
    private fun OverrideScope.overrideLegacySwitch() {
        // Uses the same attribute pairs as the AppCompat overrides, applied to the platform Switch
        // through its own thumbTintList and trackTintList.
        this
            .overrideMatchingAttrColor<Switch>(
                attr = 2130970040,
                defaultAttr = 2130969860
            ) { view, color ->
                view.trackTintList = stateListForColor(view.context, color)
            }.overrideMatchingAttrColor<Switch>(
                attr = 2130969979,
                defaultAttr = 2130969860
            ) { view, color ->
                view.thumbTintList = stateListForColor(view.context, color)
            }
    }

    fun applyCompoundButtonOverrides(scope: GenericOverrideScope) {
        scope.overrideCompoundButton()
    }

    private fun GenericOverrideScope.overrideCompoundButton() {
        // The extension is declared inside the OverrideScopeExt object, so it can only be called
        // with that object in scope.
        with(OverrideScopeExt) {
            overrideWithDerivedColorFamily<CompoundButton> { view, colorFamily ->
                val stateList = createStateList(colorFamily)
                CompoundButtonCompat.setButtonTintList(view, stateList)
            }
        }
    }

    /**
     * Turns one resolved colour into a family. When fromColor returns null, the Post family from
     * the context is used instead, so a state list is always produced.
     */
    private fun stateListForColor(context: Context, @ColorInt color: Int): ColorStateList {
        val family = ColorFamily.fromColor(context, color)
        return createStateList(family ?: ColorFamily.Post.fromContext(context))
    }
}
