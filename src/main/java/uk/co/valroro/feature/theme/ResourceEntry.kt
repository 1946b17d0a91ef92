package uk.co.valroro.feature.theme

import android.util.AttributeSet
import android.view.View
import androidx.annotation.AttrRes

/**
 * Colour override for views of type [view]: when the view's XML sets [attr] (or, failing that,
 * [fallbackAttr]) to a colour the [ColorScheme] overrides, [intercept] receives the view, its
 * attributes and the overriding colour.
 */
class ResourceEntry<out T : View>(
    val view: Class<out T>,
    @AttrRes val attr: Int,
    @AttrRes val fallbackAttr: Int?,
    val intercept: (@UnsafeVariance T, AttributeSet, Int) -> Unit,
)

/**
 * Entry that sees every inflated view of type [clazz] with its attributes, whatever colours they
 * use. The attributes are null for views created without XML.
 *
 * The type parameter is covariant so entries for subclasses go into lists of `GenericEntry<View>`;
 * interceptors call [intercept] only after checking the view against [clazz].
 */
class GenericEntry<out T : View>(
    val clazz: Class<out T>,
    val intercept: (@UnsafeVariance T, AttributeSet?) -> Unit,
)

/**
 * Like [ResourceEntry], but [attr] refers to a style whose colour items are overridden; [modify]
 * receives the overriding colours as a [NestedStyle].
 */
class NestedResourceEntry<out T : View>(
    val clazz: Class<out T>,
    @AttrRes val attr: Int,
    @AttrRes val defaultAttr: Int?,
    val modify: (@UnsafeVariance T, NestedStyle) -> Unit,
)

/**
 * The colours a [ColorScheme] overrides inside one style, keyed by the attribute id of each style
 * item.
 */
class NestedStyle(private val colors: Map<Int, Int>) {

    /** The overriding colour for [attr], or null when the style's colour for it is kept. */
    fun colorFor(@AttrRes attr: Int): Int? = colors[attr]

    fun isEmpty(): Boolean = colors.isEmpty()
}
