package androidx.viewpager2.widget

import androidx.recyclerview.widget.RecyclerView

/**
 * The RecyclerView inside a ViewPager2 (its package-private field), e.g. to share a view pool.
 */
val ViewPager2.recyclerView: RecyclerView
    get() = mRecyclerView
