/*
 * Builds the lesson layout in code and keeps its views in a holder that exists only between
 * onCreateView and onDestroyView, so observers check for the holder before using it. Each state of
 * the view model sets the progress bar, whether the complete button works, and the lesson shown,
 * and errors go to a snackbar. The view model's two one-shot events are passed on as fragment
 * results with empty bundles.
 */
package uk.co.valroro.feature.lms.ui.lesson

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import uk.co.valroro.feature.lms.domain.Lesson
import uk.co.valroro.feature.lms.ui.lmsNavigation
import uk.co.valroro.lib.androidx.lifecycle.observeEvents
import uk.co.valroro.lib.resources.R as ResourcesR
import uk.co.valroro.ui.Snackbars

/**
 * Shows one lesson: its name, its HTML content, a button toggling its completion and, when there
 * is one, a button to the next lesson. Completion changes are reported to the course page through
 * fragment results ("on_lesson_changed", and "on_course_completed" after the last lesson).
 */
abstract class LessonDetailsFragment : Fragment() {

    /**
     * Scoped to this fragment, so it outlives a configuration change and the lesson is not loaded
     * again.
     */
    private val viewModel: LessonDetailsViewModel by viewModels()
    private val navigation by lazy { lmsNavigation() }

    private class Views(
        val root: LinearLayout,
        val progress: ProgressBar,
        val title: TextView,
        val content: WebView,
        val complete: Button,
        val next: Button
    )

    private var views: Views? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val wrap = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        val created = Views(
            root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL },
            progress = ProgressBar(context),
            title = TextView(context),
            content = WebView(context),
            complete = Button(context),
            next = Button(context).apply { setText(ResourcesR.string.lesson_next) }
        )
        with(created) {
            root.addView(progress, wrap)
            root.addView(title, wrap)
            // A height of 0 with weight 1 lets the web content take the space left between the
            // title and the buttons.
            root.addView(content, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            root.addView(complete, wrap)
            root.addView(next, wrap)
        }
        views = created
        return created.root
    }

    override fun onDestroyView() {
        // Dropping the holder keeps no references to a destroyed view tree, and any later observer
        // call then returns early.
        views = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val snackbars = Snackbars(view)
        // Set once. toggleCompletion itself ignores the click unless a lesson is shown.
        views?.complete?.setOnClickListener { viewModel.toggleCompletion() }
        viewModel.state.observe(viewLifecycleOwner) { state ->
            val views = views ?: return@observe
            views.progress.isVisible = state is LessonDetailsViewModel.State.Loading
            // The button is disabled during Loading, which toggleCompletion sets before it starts,
            // so a second tap cannot toggle again mid-request. After an error the button stays
            // disabled while the last lesson's text remains.
            views.complete.isEnabled = state is LessonDetailsViewModel.State.Content
            when (state) {
                is LessonDetailsViewModel.State.Content -> showLesson(views, state.lesson)
                is LessonDetailsViewModel.State.Error -> snackbars.showError(state.error)
                LessonDetailsViewModel.State.Loading -> Unit
            }
        }
        viewModel.lessonChanged.observeEvents(viewLifecycleOwner) {
            setFragmentResult("on_lesson_changed", Bundle.EMPTY)
        }
        viewModel.courseCompleted.observeEvents(viewLifecycleOwner) {
            setFragmentResult("on_course_completed", Bundle.EMPTY)
        }
    }

    private fun showLesson(views: Views, lesson: Lesson) {
        views.title.text = lesson.name
        // Null content is shown as an empty page.
        views.content.loadDataWithBaseURL(null, lesson.content.orEmpty(), "text/html", "UTF-8", null)
        views.complete.setText(
            if (lesson.completed) ResourcesR.string.lesson_uncomplete else ResourcesR.string.lesson_complete
        )
        val nextLessonId = lesson.nextLessonId
        views.next.isVisible = nextLessonId != null
        // The listener is replaced on each Content state, so it opens the next lesson of the
        // lesson now shown. The button is hidden when there is no next lesson.
        views.next.setOnClickListener {
            nextLessonId?.also { navigation.openLesson(lesson.courseId, it.value) }
        }
    }

    /**
     * LessonDetailsFragment is abstract, and this Hilt entry point is the class that gets
     * instantiated.
     */
    @AndroidEntryPoint(LessonDetailsFragment::class)
    class LessonDetailsEntryPoint : Hilt_LessonDetailsFragment_LessonDetailsEntryPoint()
}
