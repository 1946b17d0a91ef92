package uk.co.valroro.feature.account.ui.onboarding

import android.content.Context
import android.content.ContextWrapper
import android.text.InputType
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.FragmentActivity
import com.google.android.material.datepicker.MaterialDatePicker
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import uk.co.valroro.feature.account.domain.CustomUserField

/**
 * One custom profile field of the setup form: an input hinted with the field's name and tagged
 * with its id, whose text is the value saved. A date field (type "date") is not typed in: tapping
 * or focusing it opens a date picker, and the date picked is written as yyyy-MM-dd.
 */
class UserFieldView(context: Context, val field: CustomUserField) : AppCompatEditText(context) {

    init {
        hint = field.name
        tag = field.id
        if (field.type == TYPE_DATE) {
            inputType = InputType.TYPE_NULL
            isCursorVisible = false
            setOnClickListener(OnboardingClickListener(this, 1))
            onFocusChangeListener = UserFieldFocusListener(this, field)
        } else {
            inputType = InputType.TYPE_CLASS_TEXT
        }
    }

    private fun pickDate() {
        val fragmentManager = generateSequence(context) { (it as? ContextWrapper)?.baseContext }
            .filterIsInstance<FragmentActivity>().first().supportFragmentManager
        // Focus and tap both ask for the picker; one is shown at a time.
        if (fragmentManager.findFragmentByTag(DATE_PICKER_TAG) != null) return
        val builder = MaterialDatePicker.Builder.datePicker()
        UserFieldViewMapper(this, 0).invoke(builder)
        val onDateSelected = UserFieldViewMapper(this, 1)
        builder.build().apply {
            addOnPositiveButtonClickListener { millis ->
                onDateSelected.invoke(Instant.ofEpochMilli(millis).atZone(ZoneOffset.UTC).toLocalDate())
            }
        }.show(fragmentManager, DATE_PICKER_TAG)
    }

    companion object {
        const val TYPE_DATE = "date"
        const val DATE_PICKER_TAG = "UserFieldView.datePicker"

        @JvmStatic
        fun onFieldClick(view: UserFieldView, @Suppress("UNUSED_PARAMETER") clicked: View) {
            view.pickDate()
        }

        @JvmStatic
        fun onFieldFocusChanged(view: UserFieldView, field: CustomUserField, @Suppress("UNUSED_PARAMETER") focused: View, hasFocus: Boolean) {
            if (hasFocus && field.type == TYPE_DATE) view.pickDate()
        }

        /** The picker is titled with the field's name and opens on the date already chosen, or today. */
        @JvmStatic
        fun configureDatePicker(view: UserFieldView, builder: MaterialDatePicker.Builder<Long>): Any {
            builder.setTitleText(view.field.name)
            val chosen = runCatching { LocalDate.parse(view.text.toString()) }.getOrNull()
            builder.setSelection(
                chosen?.atStartOfDay(ZoneOffset.UTC)?.toInstant()?.toEpochMilli()
                    ?: MaterialDatePicker.todayInUtcMilliseconds()
            )
            return Unit
        }

        @JvmStatic
        fun onDateSelected(view: UserFieldView, date: LocalDate): Any {
            view.setText(date.toString())
            return Unit
        }
    }
}
