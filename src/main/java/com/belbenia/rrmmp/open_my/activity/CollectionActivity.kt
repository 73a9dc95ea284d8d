/*
 * Shows the collection screen as a ViewPager of three fragments (outlets, recipes, service) with a
 * RadioGroup of three buttons acting as tabs. Each side drives the other. Checking a button moves
 * the pager to that page, and swiping to a page checks the matching button. Page order is fixed by
 * the insertion order of fragmentList, and both listeners rely on the same index mapping: but1 is
 * 0, but2 is 1, but3 is 2. Adding or reordering a fragment means changing both mappings to match.
 */
package com.belbenia.rrmmp.open_my.activity

import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.belbenia.common.core.WDActivity
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.open_my.R
import com.belbenia.rrmmp.open_my.fragment.collection.OutletsFragment
import com.belbenia.rrmmp.open_my.fragment.collection.RecipesFragment
import com.belbenia.rrmmp.open_my.fragment.collection.ServiceFragment

/**
 *@描述 收藏
 */
class CollectionActivity : WDActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_collection
    }

    override fun initView() {
        // The list order defines the page indices that the radio and page listeners hard-code.
        val fragmentList = ArrayList<Fragment>()
        fragmentList.add(OutletsFragment())
        fragmentList.add(RecipesFragment())
        fragmentList.add(ServiceFragment())
        findViewById<RadioGroup>(R.id.radio).setOnCheckedChangeListener(object :
            RadioGroup.OnCheckedChangeListener {
            // Ids other than the three buttons are ignored, which leaves the pager where it is.
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                if (checkedId == R.id.but1) {
                    findViewById<ViewPager>(R.id.mViewPager).currentItem = 0
                } else if (checkedId == R.id.but2) {
                    findViewById<ViewPager>(R.id.mViewPager).currentItem = 1
                } else if (checkedId == R.id.but3) {
                    findViewById<ViewPager>(R.id.mViewPager).currentItem = 2
                }
            }
        })
        findViewById<ViewPager>(R.id.mViewPager).adapter =
            object : FragmentPagerAdapter(supportFragmentManager) {
                // Positions range from 0 to 2 because getCount reports the three fragments in the
                // list.
                override fun getItem(position: Int): Fragment {
                    return fragmentList.get(position)
                }

                override fun getCount(): Int {
                    return fragmentList.size
                }

            }
        // Only onPageSelected does any work. The scroll callbacks stay empty because the tabs
        // follow completed page changes, not drag progress.
        findViewById<ViewPager>(R.id.mViewPager).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            // Checking a button here calls back into the radio listener, which sets the pager to
            // the page it is already on. Any position that is not 0 or 1 falls to but3, and with
            // three pages that is only position 2.
            override fun onPageSelected(position: Int) {
                if (position == 0) {
                    findViewById<RadioButton>(R.id.but1).isChecked = true
                } else if (position == 1) {
                    findViewById<RadioButton>(R.id.but2).isChecked = true
                } else {
                    findViewById<RadioButton>(R.id.but3).isChecked = true
                }
            }

        })

    }

    override fun destoryData() {
    }

    override fun onResume() {
        super.onResume()
        BackView.setTitle("收藏")
        BackView.onActivity(this)
    }
}
