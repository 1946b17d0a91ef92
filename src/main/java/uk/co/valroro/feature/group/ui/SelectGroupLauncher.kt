package uk.co.valroro.feature.group.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment

/**
 * Opens the group picker (SelectGroupActivity) with the current group preselected and passes the
 * chosen group on; a cancelled pick calls nothing. Build it while the fragment is created, because
 * the result launcher is registered at once.
 *
 * The picker is named by class name and speaks the same extra as SelectGroupActivity.Contract, so
 * this launcher does not need the activity class itself.
 */
class SelectGroupLauncher internal constructor(fragment: Fragment) {

    private var onGroup: ((GroupKey) -> Unit)? = null

    private val launcher: ActivityResultLauncher<String?> =
        fragment.registerForActivityResult(Contract()) { key ->
            key?.let { onGroup?.invoke(GroupKey(it)) }
            onGroup = null
        }

    fun navigate(currentGroupKey: String?, onGroup: (GroupKey) -> Unit) {
        this.onGroup = onGroup
        launcher.launch(currentGroupKey)
    }

    private class Contract : ActivityResultContract<String?, String?>() {
        override fun createIntent(context: Context, input: String?): Intent =
            Intent().setClassName(context, SELECT_GROUP_ACTIVITY).putExtra(EXTRA_GROUP, input)

        override fun parseResult(resultCode: Int, intent: Intent?): String? =
            if (resultCode == Activity.RESULT_OK) intent?.getStringExtra(EXTRA_GROUP) else null
    }

    private companion object {
        const val SELECT_GROUP_ACTIVITY = "uk.co.valroro.feature.group.ui.SelectGroupActivity"
        const val EXTRA_GROUP = "GROUP"
    }
}

fun registerSelectGroupNavigation(fragment: Fragment): SelectGroupLauncher = SelectGroupLauncher(fragment)
