/*
 * Shows the current account's groups, lets the user tap one and returns that group's id to the
 * caller as an activity result. Callers start it through the nested Contract, which passes a
 * preselected id in and turns the result code and intent back into a Result. onCreate builds the
 * adapter with the preselected id and gives it an empty ready list. loadGroups then zips one
 * account emission with one groups emission and, on the main thread, hides the progress bar and
 * lists only groups whose id is in the account's group ids. The subscription is held in a
 * CompositeDisposable that is cleared in onDestroy.
 */
package uk.co.valroro.feature.group.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber
import uk.co.valroro.disciple.core.kernel.list.EndlessList
import uk.co.valroro.feature.account.domain.Account
import uk.co.valroro.feature.account.domain.ObserveAccount
import uk.co.valroro.feature.group.domain.Group
import uk.co.valroro.feature.group.domain.ObserveAccountGroups
import uk.co.valroro.feature.post.R as PostResources
import uk.co.valroro.feature.theme.wrapContextWithInit
import uk.co.valroro.lib.resources.R as ResourceIds
import javax.inject.Inject

@AndroidEntryPoint(AppCompatActivity::class)
class SelectGroupActivity : Hilt_SelectGroupActivity() {
    @Inject
    lateinit var observeAccountGroups: ObserveAccountGroups
    @Inject
    lateinit var observeAccount: ObserveAccount
    private val disposables = CompositeDisposable()
    private var adapter: SelectGroupAdapter? = null

    class Contract : ActivityResultContract<String?, Result<String>>() {
        override fun createIntent(context: Context, input: String?): Intent {
            return Intent(context, SelectGroupActivity::class.java).also {
                // A null input still puts the extra; onCreate then reads back null, so nothing is
                // preselected.
                it.putExtra(EXTRA_GROUP, input)
            }
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Result<String> {
            return selectionFromResult(resultCode, intent)
        }

        /**
         * RESULT_OK with an id gives success(id). RESULT_OK with no id gives an
         * IllegalStateException failure. Any other code, such as RESULT_CANCELED after back, gives
         * an InterruptedException failure.
         */
        fun selectionFromResult(resultCode: Int, intent: Intent?): Result<String> {
            return if (resultCode == Activity.RESULT_OK) {
                intent?.getStringExtra(EXTRA_GROUP)?.let { Result.success(it) }
                    ?: Result.failure(IllegalStateException("No group selected"))
            } else {
                Result.failure(InterruptedException("Selection was cancelled"))
            }
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase.wrapContextWithInit())
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(ResourceIds.anim.hold, ResourceIds.anim.slide_out)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(PostResources.layout.activity_select_group)

        adapter = SelectGroupAdapter(::onGroupSelected)
        adapter?.selectedId = intent.extras?.getString(EXTRA_GROUP)
        findViewById<RecyclerView>(PostResources.id.select_group_list).also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }

        adapter?.updateList(EndlessList.Ready(emptyList()))

        loadGroups()
    }

    override fun onDestroy() {
        // Clearing disposes the pending load, so updateGroupList is not called on a destroyed
        // activity.
        disposables.clear()
        super.onDestroy()
    }

    private fun onGroupSelected(el: Group, position: Int) {
        returnGroup(el)
    }

    private fun returnGroup(group: Group) {
        // Uses the EXTRA_GROUP key that Contract.selectionFromResult reads back.
        setResult(RESULT_OK, Intent().also {
            it.putExtras(bundleOf(
                EXTRA_GROUP to group.id
            ))
        })

        finish()
        // Set after finish, with the same hold and slide-out pair as onBackPressed.
        overridePendingTransition(ResourceIds.anim.hold, ResourceIds.anim.slide_out)
    }

    private fun loadGroups() {
        val progess = findViewById<ProgressBar>(PostResources.id.select_group_progress)

        // take(1).firstOrError() turns the first emission into a Single; a stream that completes
        // without emitting fails with NoSuchElementException.
        val accountGroups = observeAccountGroups()
            .take(1)
            .firstOrError()
            .map { it.data }

        // zip waits for both Singles. If either one fails, the error is only logged, so the
        // progress bar stays visible and the list stays empty.
        disposables += Singles.zip(
            observeAccount()
                .take(1)
                .firstOrError(),
            accountGroups
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { onLoadError(it) },
                onSuccess = { updateGroupList(progess, this, it) }
            )
    }

    companion object {
        const val TAG = "SelectGroupActivity"
        const val EXTRA_GROUP = "GROUP"

        // Applies the given function and treats its result as a list.
        @JvmStatic
        fun invokeToList(function: (Any?) -> Any?, p0: Any): List<*> {
            // A result that is not a List, including null, throws.
            return function.invoke(p0) as List<*>
        }

        private fun updateGroupList(
            progress: ProgressBar,
            activity: SelectGroupActivity,
            it: Pair<Account, List<Group>>
        ) {
            val account = it.first
            val groups = it.second

            progress.visibility = View.GONE

            // Keeps the source order: with groupIds [a, c] and groups [a, b, c], the list shows a,
            // then c.
            activity.adapter?.updateList(EndlessList.Ready(groups.filter {
                account.groupIds.contains(it.id)
            }))
        }

        private fun onLoadError(e: Throwable) {
            Timber.e(e, "$TAG#load()")
        }
    }
}
