/*
 * Runs the menu screen, and subclasses supply the Hilt wiring. When the view is created, it sets
 * the background, connects the menu button, and builds a fresh MenuAdapter for the list. It also
 * observes the view model's state and account LiveData against the view lifecycle. Each state is
 * applied through renderState, which sets invite visibility, submits the items, shows any error
 * and runs any pending action. On every resume it takes the first configuration value, maps it and
 * hands it to OpenedMenuPageSender. The subscription is added to the view model's disposables.
 */
package uk.co.valroro.feature.menu.ui

import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import javax.inject.Provider
import uk.co.valroro.disciple.databinding.FragmentMenuBinding
import uk.co.valroro.feature.deeplink.DeepLinkArgumentsFactory
import uk.co.valroro.feature.deeplink.DeepLinkExecutor
import uk.co.valroro.feature.deeplink.NavigationHandler
import uk.co.valroro.feature.livestream.ui.LiveStreamNavigation
import uk.co.valroro.feature.livestream.ui.createLiveStreamNavigation
import uk.co.valroro.feature.mention.ui.SwitchFunction
import uk.co.valroro.feature.theme.ColorFamily
import uk.co.valroro.ui.Snackbars

/**
 * The Fragment base class inflates the layout passed to its constructor, and binding binds onto
 * that view.
 */
internal abstract class MenuFragment : Fragment(2131558525) {

    val binding by viewBinding(FragmentMenuBinding::bind)

    /**
     * The factory reads the injected provider, so injection must finish before viewModel is first
     * accessed.
     */
    private val viewModel by viewModels<MenuViewModel> { viewModelFactory { initializer { provider.get() } } }

    @Inject
    lateinit var deepLinkExecutor: DeepLinkExecutor

    @Inject
    lateinit var navigationHandler: NavigationHandler

    @Inject
    lateinit var deepLinkArgumentsFactory: DeepLinkArgumentsFactory

    @Inject
    lateinit var provider: Provider<MenuViewModel>

    lateinit var liveStreamNavigation: LiveStreamNavigation

    /**
     * Lazy because requireView throws before a view exists; its first read happens in
     * onViewCreated.
     */
    private val postColorFamily: Lazy<ColorFamily.Post> = lazy {
        ColorFamily.Post.from(requireView().context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.liveStreamNavigation = createLiveStreamNavigation()
    }

    override fun onResume() {
        super.onResume()
        // take(1) then firstElement yields at most one value, and if configuration completes
        // empty, neither callback runs; this whole chain is subscribed again on every resume.
        viewModel.disposables += viewModel
            .configuration()
            .take(1L)
            .firstElement()
            .map(OpenedMenuPageMapper())
            .subscribeBy(
                onError = SwitchFunction(3),
                onSuccess = OpenedMenuPageSender(viewModel, 0)
            )
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A plain colour background is replaced by the theme's post colour; an image is decoded downsampled
        val bg = ContextCompat.getDrawable(requireView().context, 2131231291)
        if (bg is ColorDrawable) {
            binding.menuBackground.setImageDrawable(ColorDrawable(postColorFamily.value.backgroundColor))
        } else {
            binding.menuBackground.let { logo ->
                val options = BitmapFactory.Options()
                // The sample size comes from an integer resource; a value of 4 decodes the image
                // at a quarter of its width and height.
                options.inSampleSize = logo.resources.getInteger(2131427331)
                logo.setImageBitmap(
                    BitmapFactory.decodeResource(
                        logo.resources,
                        2131231291,
                        options
                    )
                )
            }
        }
        binding.menuButton.setOnClickListener(MenuClickListener(this, 1))

        // A new adapter per view, so it never outlives the list it is attached to.
        val menuAdapter = MenuAdapter(onItemClick = MenuActionHandler(this, 1))
        binding.menuList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = menuAdapter
        }

        val snackbars = Snackbars(view)

        // Using viewLifecycleOwner removes the observer when the view is destroyed, so a recreated
        // view does not get duplicate observers.
        viewModel
            .state
            .observe(viewLifecycleOwner) { renderState(this, menuAdapter, snackbars, it) }

        viewModel
            .accountLiveData
            .observe(viewLifecycleOwner, MenuActionHandler(this, 0))
    }

    internal companion object {
        // Applies one menu state; CallbackDispatcher's case 12 hands its state here.
        @JvmStatic
        fun renderState(fragment: MenuFragment, menuAdapter: MenuAdapter, snackbars: Snackbars, state: MenuViewModel.State) {
            val inviteButton: View = fragment.binding.inviteButton
            // GONE also removes the button from layout, not just from sight.
            inviteButton.visibility = if (state.isInviteVisible) View.VISIBLE else View.GONE
            menuAdapter.setItems(state.items)
            val error = state.error
            if (error != null) {
                // The error is shown on every delivered state that carries one, including a
                // replayed one.
                snackbars.showError(error)
            }
            // Runs after the list is submitted, and again whenever LiveData redelivers the same
            // state to a new observer.
            state.pendingAction?.invoke()
        }
    }

    @AndroidEntryPoint(MenuFragment::class)
    internal class EntryPoint : Hilt_MenuFragment_EntryPoint()
}
