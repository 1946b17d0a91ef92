package uk.co.valroro.feature.theme

import android.content.Context
import android.os.Build
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import io.github.inflationx.viewpump.ViewPump
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import uk.co.valroro.feature.theme.ActionMenuItemViewInterceptor.overrideActionMenuView
import uk.co.valroro.feature.theme.AndroidViewInterceptor.overrideView
import uk.co.valroro.feature.theme.AndroidViewInterceptor.registerViewOverride
import uk.co.valroro.feature.theme.ChipInterceptor.overrideChip
import uk.co.valroro.feature.theme.ToolbarInterceptor.installInto

/**
 * Wraps an activity's base context so ViewPump runs the theme interceptors on every inflated
 * view. ViewPump must have been initialised, see [wrapContextWithInit].
 */
fun Context.wrapContext(): Context = ViewPumpContextWrapper.wrap(this)

/**
 * Initialises ViewPump with the theme interceptors (once per process) and wraps the context.
 */
fun Context.wrapContextWithInit(): Context {
    ThemeViewPump.ensureInitialised()
    return wrapContext()
}

/**
 * Context whose inflated views take the configured theme colours.
 */
fun Context.withCustomTheme(): Context = wrapContextWithInit()

/**
 * Adds every theme interceptor to the builder: colour overrides read from the XML attributes,
 * the generic per-view adjustments, edge effect colours and the toolbar logo.
 */
fun ViewPump.Builder.initBuilder() {
    val overrides = OverrideScope().apply {
        overrideView()
        overrideButton()
        overrideCardView()
        overrideBadgeView()
        overrideProgressBar()
        registerProgressBarOverrides()
        registerTextViewOverrides()
        registerTextInputLayoutOverrides()
        registerTabLayoutOverrides()
        registerPlaceholderOverrides()
        overrideEditText()
        overrideImageView()
        with(MaterialToolbarInterceptor) { overrideMaterialToolbar() }
        OverrideCheckableViews.applySwitchOverrides(this)
    }
    addInterceptor(overrides.createInterceptor())

    val generic = GenericOverrideScope().apply {
        registerViewOverride()
        overrideActionMenuView()
        overrideChip()
        OverrideCheckableViews.applyCompoundButtonOverrides(this)
    }
    addInterceptor(generic.build())

    addInterceptor(typedInterceptor<RecyclerView> { applyRecyclerViewTheme(this) })
    addInterceptor(typedInterceptor<ScrollView> { applyScrollViewTheme(this) })
    addInterceptor(typedInterceptor<NestedScrollView> { applyNestedScrollViewTheme(this) })

    installInto()
}

/** Overscroll glow in the post tint colour. */
fun applyRecyclerViewTheme(recyclerView: RecyclerView) {
    recyclerView.edgeEffectFactory = ThemeEdgeEffectFactory
}

fun applyScrollViewTheme(scrollView: ScrollView) {
    val color = ThemeColor.POST_TINT.colorInt(scrollView.context)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        scrollView.setEdgeEffectColor(color)
    } else {
        ScrollViewCompat.setEdgeColor(scrollView, color)
    }
}

fun applyNestedScrollViewTheme(scrollView: NestedScrollView) {
    NestedScrollViewCompat.setEdgeColor(scrollView, ThemeColor.POST_TINT.colorInt(scrollView.context))
}

private object ThemeViewPump {
    @Volatile
    private var initialised = false

    @Synchronized
    fun ensureInitialised() {
        if (initialised) return
        ViewPump.init(ViewPump.builder().apply { initBuilder() }.build())
        initialised = true
    }
}
