/*
 * A base fragment that shows a tab strip above a view pager, with the tab titles and pages
 * supplied by subclasses. onCreate builds the pager adapter on the child fragment manager.
 * onViewCreated loads the titles, attaches the adapter and colours the tab strip from four
 * overridable theme colours. The adapter reads the titles for its count and labels, so it can only
 * answer once onViewCreated has loaded them.
 */
package uk.co.valroro.feature.music.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import uk.co.valroro.feature.music.R
import uk.co.valroro.feature.theme.ThemeColor

internal abstract class BasePagerFragment : Fragment() {

  /**
   * Created in onCreate, so it is built before any view exists and is reused each time
   * onViewCreated runs.
   */
  private var pagerAdapter: PagerAdapter? = null
  var viewPager: ViewPager? = null
  private var tabLayout: TabLayout? = null
  var titles: Array<CharSequence>? = null
    private set
  abstract val titlesResId: Int

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    pagerAdapter = PagerAdapter(childFragmentManager)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Loaded before the adapter is attached at the next step, because attaching makes the pager
    // ask the adapter for its count, which reads these titles.
    titles = resources.getTextArray(titlesResId)

    viewPager = view.findViewById(R.id.y)
    viewPager?.adapter = pagerAdapter

    tabLayout = view.findViewById(R.id.z)
    tabLayout?.setSelectedTabIndicatorColor(textThemeColor.colorInt(view.context))
    tabLayout?.setTabTextColors(
      tabTextThemeColor.colorInt(view.context),
      tintThemeColor.colorInt(view.context)
    )
    tabLayout?.setBackgroundColor(backgroundThemeColor.colorInt(view.context))

    super.onViewCreated(view, savedInstanceState)
  }

  open val backgroundThemeColor: ThemeColor
    get() = ThemeColor.POST_BACKGROUND

  open val textThemeColor: ThemeColor
    get() = ThemeColor.POST_TEXT

  open val tintThemeColor: ThemeColor
    get() = ThemeColor.POST_TINT

  open val tabTextThemeColor: ThemeColor
    get() = ThemeColor.POST_TEXT

  /**
   * Called by the adapter with a position from 0 to titles.size - 1.
   */
  abstract fun createPage(position: Int): Fragment

  inner class PagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    /**
     * The page count equals the number of titles, for example three titles give three pages;
     * titles must already be loaded.
     */
    override fun getCount(): Int = titles!!.size

    override fun getPageTitle(position: Int): CharSequence {
      return titles!![position]
    }

    override fun getItem(position: Int): Fragment {
      return createPage(position)
    }
  }
}
