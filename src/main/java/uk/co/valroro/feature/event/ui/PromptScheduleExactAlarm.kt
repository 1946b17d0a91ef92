/*
 * Fragment extensions for the exact-alarm permission: canScheduleExactAlarm checks whether it is
 * granted, and requestExactAlarmPermission opens the system settings page to grant it. Below
 * Android 12 (S), the check returns true and the request does nothing.
 */
package uk.co.valroro.feature.event.ui

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.fragment.app.Fragment

object PromptScheduleExactAlarm {
    fun Fragment.canScheduleExactAlarm(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return true

        // If the system service is missing, the permission is reported as not granted.
        val alarmManager = requireActivity().getSystemService(Context.ALARM_SERVICE) as AlarmManager?
            ?: return false

        return alarmManager.canScheduleExactAlarms()
    }

    fun Fragment.requestExactAlarmPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return

        val intent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM)
        val context: Context = requireActivity()
        // The package URI aims the settings screen at this app's own entry.
        intent.data = Uri.fromParts("package", context.packageName, null)
        context.startActivity(intent)
    }
}
