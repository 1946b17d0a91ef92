/*
 * Dispatches each click by kind to a static PostVideoPlayerFragment handler: 0 goes to P, 1 goes
 * to U, and any other value goes to C. Each handler gets the ref, the fragment and the clicked
 * view.
 */
package uk.co.valroro.feature.post.ui.video

import android.view.View
import kotlin.jvm.internal.Ref

class PostVideoClickListener(
  val ref: Ref.ObjectRef<DisciplePostVideoView>,
  val fragment: PostVideoPlayerFragment,
  val kind: Int
) : View.OnClickListener {

  override fun onClick(v: View) {
    when (kind) {
      0 ->
        PostVideoPlayerFragment.P(ref, fragment, v)
      1 ->
        PostVideoPlayerFragment.U(ref, fragment, v)
      else ->
        PostVideoPlayerFragment.C(ref, fragment, v)
    }
  }
}
