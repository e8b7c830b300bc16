package tech.britebex.ecnet.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

/**
 * The fragment and title lists are kept in step: title i belongs to fragment i.
 */
class TabPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
    private val mFragmentList: MutableList<Fragment> = ArrayList()
    private val mFragmentTitleList: MutableList<String> = ArrayList()
    override fun getItem(position: Int): Fragment {
        return mFragmentList[position]
    }

    override fun getCount(): Int {
        return mFragmentList.size
    }

    // Appends a fragment together with its tab title
    fun addFragment(fragment: Fragment, title: String) {
        mFragmentList.add(fragment)
        mFragmentTitleList.add(title)
        notifyDataSetChanged()
    }

    /**
     * This clears every tab, not just one. Notifying makes the pager drop its pages and read the
     * count again.
     */
    fun removeFragment() {
        mFragmentList.clear()
        mFragmentTitleList.clear()
        notifyDataSetChanged()
    }

    // Each fragment gets its own id, so the fragment manager never hands back an earlier page
    // that was shown at the same position
    override fun getItemId(position: Int): Long {
        return mFragmentList[position].hashCode().toLong()
    }

    // A page whose fragment is no longer in the list is dropped when the data set changes
    override fun getItemPosition(`object`: Any): Int {
        val position = mFragmentList.indexOf(`object`)
        return if (position >= 0) position else POSITION_NONE
    }

    /**
     * A position with no added title throws IndexOutOfBoundsException.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return mFragmentTitleList[position]
    }
}
