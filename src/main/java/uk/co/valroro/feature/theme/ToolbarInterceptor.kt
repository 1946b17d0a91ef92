/*
 * Replaces the XML logo of a MaterialToolbar at inflation time when it has a logo but no title, by
 * hooking ViewPump inflation. installInto registers a typed entry on a GenericOverrideScope and
 * adds the scope's built interceptor to the builder. For each inflated toolbar, onAttributesRead
 * checks the attributes. When isCompanionApp returns true, the configuration is observed once the
 * toolbar is attached, an icon URL is chosen for the toolbar's size, and the icon is loaded
 * through Glide and posted back to the view. Errors, a missing icon and the non-companion case all
 * set the default logo from LogoExt.
 */
package uk.co.valroro.feature.theme

import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.core.view.doOnDetach
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.R
import com.google.android.material.appbar.MaterialToolbar
import dagger.hilt.EntryPoint
import dagger.hilt.EntryPoints
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import io.github.inflationx.viewpump.ViewPump
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import java.lang.ref.WeakReference
import timber.log.Timber
import uk.co.valroro.feature.configuration.domain.Configuration
import uk.co.valroro.feature.configuration.domain.GetConfiguration
import uk.co.valroro.feature.configuration.domain.IsCompanionApp
import uk.co.valroro.lib.design.appbar.LogoExt
import uk.co.valroro.lib.view.ViewExt

internal object ToolbarInterceptor {

    /**
     * Hilt entry point that this object, which has no injected constructor, uses to fetch
     * singleton dependencies from the application context.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ToolbarEntryPoint {
        fun isCompanionApp(): IsCompanionApp
        fun getConfiguration(): GetConfiguration
    }

    /**
     * The override is registered on the scope before build is called, so the interceptor handed to
     * the builder is made after the toolbar entry exists.
     */
    fun ViewPump.Builder.installInto() {
        val scope = GenericOverrideScope()
        registerOverrides(scope)
        addInterceptor(scope.build())
    }

    private fun registerOverrides(scope: GenericOverrideScope) {
        scope.entries.add(
            GenericEntry(MaterialToolbar::class.java) { view: MaterialToolbar, attributeSet: AttributeSet? ->
                view.onAttributesRead(attributeSet)
            },
        )
    }

    /**
     * Views created without XML attributes are left untouched. toolbarStyle is passed as the
     * default style, so a logo or title from the theme's toolbar style counts as well. Past the
     * early return, every path reaches recycle.
     */
    private fun MaterialToolbar.onAttributesRead(attributeSet: AttributeSet?) {
        if (attributeSet == null) return

        val attr = context.obtainStyledAttributes(attributeSet, R.styleable.Toolbar, R.attr.toolbarStyle, 0)
        val title = attr.getText(R.styleable.Toolbar_title)

        // Only the title-less, logo-bearing case is changed; a toolbar with a title or no logo
        // keeps exactly what XML gave it.
        if (title.isNullOrBlank() && attr.getDrawable(R.styleable.Toolbar_logo) != null) {
            val entryPoint =
                EntryPoints.get(context.applicationContext, ToolbarEntryPoint::class.java) as ToolbarEntryPoint

            if (entryPoint.isCompanionApp().invoke()) {
                Timber.Forest.d("Companion app detected, loading app icon")
                setLogo(null) //Clear the XML logo until the app icon is loaded
                if (isAttachedToWindow) { //If **already** attached, execute immediately
                    loadAppLogo(entryPoint.getConfiguration())
                } else { //Otherwise, wait until attached
                    // The listener removes itself on its first attach, so the configuration is
                    // subscribed once per inflation, not on every later re-attach.
                    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                        override fun onViewAttachedToWindow(v: View) {
                            removeOnAttachStateChangeListener(this)
                            loadAppLogo(entryPoint.getConfiguration())
                        }
                        override fun onViewDetachedFromWindow(v: View) = Unit
                    })
                }
            } else {
                setLogo(LogoExt.loadDefaultLogoDrawable(context))
            }
        }

        attr.recycle()
    }

    /**
     * Only called while attached: doOnDetach runs its action at once on a detached view, which
     * would dispose the subscription immediately. Every emitted configuration triggers a new icon
     * lookup, and an error sets the default logo.
     */
    private fun MaterialToolbar.loadAppLogo(getConfiguration: GetConfiguration) {
        val disposable = getConfiguration.invoke()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    Timber.Forest.e(it, "Failed to load app icon applying default", *arrayOf<Any>())
                    setLogo(LogoExt.loadDefaultLogoDrawable(context))
                },
                onNext = { configuration -> applyConfigurationIcon(configuration) },
            )
        // Stop observing the configuration once the toolbar leaves the window
        doOnDetach { disposable.dispose() }
    }

    private fun MaterialToolbar.applyConfigurationIcon(configuration: Configuration) {
        // Uses the toolbar's current pixel width and height, which are 0 if no layout pass has
        // happened yet.
        val icon = configuration.findIconForSize(width, height)
        if (icon != null) {
            Timber.Forest.d("Loading app icon: $icon")
            applyAppIcon(icon.url)
        } else {
            Timber.Forest.d("No app icons applying default")
            setLogo(LogoExt.loadDefaultLogoDrawable(context))
        }
    }

    private fun MaterialToolbar.applyAppIcon(url: String) {
        val self = this
        // Converts 40dp to pixels for the requested size, e.g. 80 px at density 2.0 or 105 px at
        // density 2.625.
        val size = with(Density(context)) { 40.dp.roundToPx() }

        // Glide.with(self) ties the request to the lifecycle found from this view. Both callbacks
        // post to the view rather than touching it directly.
        Glide.with(self)
            .load(url)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .listener(object : RequestListener<Drawable> {
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean,
                ): Boolean {
                    // Apply the logo later on the UI thread, only if the toolbar is still attached
                    val ref = WeakReference(self)
                    self.post {
                        ref.get()?.takeIf { it.isAttachedToWindow }?.let {
                            with(ToolbarInterceptor) {
                                it.setLogoIfNoTitle(resource)
                            }
                        }
                    }
                    // Returning true marks the result as handled by the listener, so the submit
                    // target is not given the drawable.
                    return true
                }

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean,
                ): Boolean {
                    // Unlike the success path, the default is posted to the UI thread without an
                    // attachment check.
                    self.post { self.setLogo(LogoExt.loadDefaultLogoDrawable(self.context)) }
                    Timber.Forest.e(e, "Failed to load app icon applying default", *arrayOf<Any>())
                    // Returning true likewise keeps Glide from passing the failure on to the
                    // target.
                    return true
                }
            }).submit(size, size)
    }

    /**
     * A title, subtitle or SearchView child may have appeared after inflation. The loaded logo is
     * only set while all three are still absent.
     */
    private fun MaterialToolbar.setLogoIfNoTitle(logo: Drawable) {
        val hasSearchViews = ViewExt.findSubViewsWithClass(this, SearchView::class.java).isNotEmpty()
        if (title.isNullOrBlank() && subtitle.isNullOrBlank() && !hasSearchViews) {
            setLogo(logo)
        }
    }
}
