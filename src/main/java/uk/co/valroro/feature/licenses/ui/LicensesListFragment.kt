/*
 * Shows the dependency licences under a disclosure row. Its nested ViewModel reads the report
 * once, on the IO scheduler, and posts a Result to LiveData on the main thread. The fragment
 * observes that LiveData with the view lifecycle, which fills both adapters of a ConcatAdapter or
 * shows a snackbar on failure. A tap on a row opens the dependency's url.
 */
package uk.co.valroro.feature.licenses.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.lifecycle.HiltViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import uk.co.valroro.feature.licenses.data.GetDependenciesReport
import uk.co.valroro.feature.licenses.databinding.FragmentLicensesListBinding
import uk.co.valroro.feature.licenses.domain.Dependency
import uk.co.valroro.lib.resources.R
import uk.co.valroro.ui.Snackbars

/**
 * Lists the open source libraries the app is built with and their licences, under a short
 * disclosure. Tapping an entry opens its page. Abstract so that EntryPoint (or
 * LicensesListEntryFragment) is the Hilt-injected subclass that gets instantiated.
 */
abstract class LicensesListFragment : Fragment() {

    /**
     * A concrete subclass built on the generated Hilt base; this is what gets instantiated, since
     * the outer class is abstract.
     */
    @AndroidEntryPoint(LicensesListFragment::class)
    class EntryPoint : Hilt_LicensesListFragment_EntryPoint()

    /**
     * Loads the dependencies report once, when created; [licenses] holds the result.
     */
    @HiltViewModel
    class ViewModel @Inject constructor(
        getDependenciesReport: GetDependenciesReport
    ) : androidx.lifecycle.ViewModel() {

        private val disposables = CompositeDisposable()
        private val licensesLive = MutableLiveData<Result<List<Dependency>>>()
        val licenses: LiveData<Result<List<Dependency>>> = licensesLive

        init {
            // Runs once per view model, which outlives a recreated view, so the asset is not read
            // again after rotation; subscribeOn matters because fromCallable reads the file on the
            // subscribing thread.
            getDependenciesReport()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { licensesLive.value = Result.failure(it) },
                    onSuccess = { licensesLive.value = Result.success(it) }
                )
                .addTo(disposables)
        }

        override fun onCleared() {
            // Cancels an unfinished read, so no result is posted after the view model is cleared.
            disposables.clear()
        }
    }

    private val viewModel: ViewModel by viewModels()
    /**
     * Set only between onCreateView and onDestroyView, so the fragment does not hold a destroyed
     * view.
     */
    private var binding: FragmentLicensesListBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentLicensesListBinding.inflateAndAttach(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null only when onCreateView did not set it; the view is then left unbound.
        val binding = binding ?: return
        val snackbars = Snackbars(view)
        val disclosureAdapter = DisclosureAdapter()
        val dependenciesAdapter = DependenciesAdapter { dependency -> openDependency(snackbars, dependency) }

        binding.toolbar.setTitle(R.string.licenses_title)
        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
        binding.recyclerView.layoutManager = LinearLayoutManager(view.context)
        // The disclosure adapter comes first, so its single row sits above the dependencies.
        binding.recyclerView.adapter = ConcatAdapter(disclosureAdapter, dependenciesAdapter)

        // The disclosure is shown only with a loaded list; a failure leaves the list empty.
        viewModel.licenses.observe(viewLifecycleOwner) { result ->
            result
                .onSuccess { dependencies ->
                    disclosureAdapter.isVisible = true
                    // On a recreated view, the LiveData delivers its last result again, which
                    // refills these new adapters.
                    dependenciesAdapter.submitList(dependencies)
                }
                .onFailure { snackbars.showResSnackbar(R.string.licenses_load_failed) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the old view hierarchy be collected while the fragment lives
        // on.
        binding = null
    }

    /** Opens the dependency's page; an entry without a link does nothing. */
    private fun openDependency(snackbars: Snackbars, dependency: Dependency) {
        // A null or blank url leaves the tap with no effect.
        val url = dependency.url?.takeIf { it.isNotBlank() } ?: return
        try {
            // With no app to handle ACTION_VIEW for the uri, startActivity throws, and the
            // snackbar reports it instead.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            snackbars.showResSnackbar(R.string.licenses_open_failed)
        }
    }
}
