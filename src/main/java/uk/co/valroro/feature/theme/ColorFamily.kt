package uk.co.valroro.feature.theme

import android.app.Application
import android.content.Context
import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

/**
 * One of the three colour families of the white-label theme. Each family takes its background,
 * text, tint and detail colours from [ThemeColor], so overrides from the configuration apply.
 */
sealed class ColorFamily(
    @ColorInt val backgroundColor: Int,
    @ColorInt val textColor: Int,
    @ColorInt val tintColor: Int,
    @ColorInt val detailColor: Int,
) {
    @ColorInt
    fun backgroundColor(): Int = backgroundColor

    @ColorInt
    fun textColor(): Int = textColor

    @ColorInt
    fun tintColor(): Int = tintColor

    @ColorInt
    fun detailColor(): Int = detailColor

    /** Highlighted state (selected, liked): the tint colour. */
    @get:ColorInt
    val accentColor: Int get() = tintColor

    /** Plain content on the background: the text colour. */
    @get:ColorInt
    val contentColor: Int get() = textColor

    /** Inactive state, such as unselected page dots: the detail colour. */
    @get:ColorInt
    val inactiveColor: Int get() = detailColor

    @get:ColorInt
    val iconColor: Int get() = tintColor

    @ColorInt
    fun iconColor(): Int = iconColor

    class Post(context: Context) : ColorFamily(
        ThemeColor.POST_BACKGROUND.colorInt(context),
        ThemeColor.POST_TEXT.colorInt(context),
        ThemeColor.POST_TINT.colorInt(context),
        ThemeColor.POST_DETAIL.colorInt(context),
    ) {
        companion object : Resolver<Post>({ Post(it) })
    }

    class Wall(context: Context) : ColorFamily(
        ThemeColor.WALL_BACKGROUND.colorInt(context),
        ThemeColor.WALL_TEXT.colorInt(context),
        ThemeColor.WALL_TINT.colorInt(context),
        ThemeColor.WALL_DETAIL.colorInt(context),
    ) {
        companion object : Resolver<Wall>({ Wall(it) })
    }

    /** The top bar has no detail colour of its own; its text colour at 60% alpha stands in. */
    class TopBar(context: Context) : ColorFamily(
        ThemeColor.TOP_BAR_BACKGROUND.colorInt(context),
        ThemeColor.TOP_BAR_TEXT.colorInt(context),
        ThemeColor.TOP_BAR_TINT.colorInt(context),
        ColorUtils.setAlphaComponent(ThemeColor.TOP_BAR_TEXT.colorInt(context), 153),
    ) {
        companion object : Resolver<TopBar>({ TopBar(it) })
    }

    /**
     * Builds a family from the current colours. Every call reads the colours again, so the
     * result reflects the latest [ColorScheme] overrides.
     */
    abstract class Resolver<T : ColorFamily>(private val create: (Context) -> T) {
        fun resolve(context: Context): T = create(context)

        fun from(context: Context): T = resolve(context)

        fun fromContext(context: Context): T = resolve(context)

        fun obtain(context: Context): T = resolve(context)

        fun of(context: Context): T = resolve(context)

        fun instance(context: Context): T = resolve(context)

        fun byApplication(application: Application): T = resolve(application)

        val colorFamily: Resolver<T> get() = this
    }

    companion object {
        /** All families, in the order Post, Wall, TopBar. */
        fun getFamilies(context: Context): List<ColorFamily> =
            listOf(Post.resolve(context), Wall.resolve(context), TopBar.resolve(context))

        /**
         * The first family that uses [color] as its background, text, tint or detail colour, or
         * null when none does.
         */
        fun fromColor(context: Context, @ColorInt color: Int): ColorFamily? =
            getFamilies(context).firstOrNull {
                color == it.backgroundColor || color == it.textColor || color == it.tintColor || color == it.detailColor
            }
    }
}
