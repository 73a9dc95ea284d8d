/*
 * Shows a five-page order list in a ViewPager kept in step with a five-button radio group, and
 * opens on the tab the caller picks. initView builds the fragment list and wires both listeners.
 * Only then does it check the starting button from the intent's "type" value. Checking a button
 * moves the pager, and each page change checks a button, so either control drives the other.
 */
package com.belbenia.rrmmp.open_my.activity

import android.widget.RadioButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.belbenia.common.core.WDActivity
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.open_my.R
import com.belbenia.rrmmp.open_my.fragment.order.AllOrdersFragment
import com.belbenia.rrmmp.open_my.fragment.order.RefundFragment
import com.belbenia.rrmmp.open_my.fragment.order.ToBeEvaluatedFragment
import com.belbenia.rrmmp.open_my.fragment.order.ToBePaidFragment
import com.belbenia.rrmmp.open_my.fragment.order.ToBeServedFragment
import kotlinx.android.synthetic.main.activity_my_order.*

class MyOrderActivity : WDActivity() {
    // Starting tab, where 1 to 5 mean but1 to but5. Any other value leaves every button unchecked
    // and the pager on page 0.
    var type = 1


    override fun getLayoutId(): Int {
        return R.layout.activity_my_order
    }

    override fun destoryData() {
    }

    override fun initView() {
        // The starting intent must carry extras. If "type" is missing, getInt returns 0, which
        // matches no branch below.
        type = getIntent().extras!!.getInt("type")
        // The list order fixes each page index: but1 shows position 0 and but5 shows position 4.
        // Adding or moving a fragment means updating both listeners.
        val crouseFragment: MutableList<Fragment> = ArrayList()
        crouseFragment.add(AllOrdersFragment())
        crouseFragment.add(RefundFragment())
        crouseFragment.add(ToBeServedFragment())
        crouseFragment.add(ToBeEvaluatedFragment())
        crouseFragment.add(ToBePaidFragment())
        radio.setOnCheckedChangeListener { radioGroup, i ->
            when {
                i == R.id.but1 -> mViewPager.setCurrentItem(0)
                i == R.id.but2 -> mViewPager.setCurrentItem(1)
                i == R.id.but3 -> mViewPager.setCurrentItem(2)
                i == R.id.but4 -> mViewPager.setCurrentItem(3)
                i == R.id.but5 -> mViewPager.setCurrentItem(4)
            }
        }

        mViewPager.setAdapter(object : FragmentPagerAdapter(getSupportFragmentManager()) {
            override fun getItem(position: Int): Fragment {
                return crouseFragment.get(position)
            }

            override fun getCount(): Int {
                return crouseFragment.size
            }
        })
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {}
            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {}
            // Checking the button fires the radio listener, but that listener only calls
            // setCurrentItem with the page already shown, so the two listeners do not loop. The
            // final else covers position 4.
            override fun onPageSelected(p0: Int) {
                if (p0 == 0) {
                    val mRadioButton: RadioButton = findViewById(R.id.but1)
                    mRadioButton.setChecked(true)
                } else if (p0 == 1) {
                    val mRadioButton: RadioButton = findViewById(R.id.but2)
                    mRadioButton.setChecked(true)
                } else if (p0 == 2) {
                    val mRadioButton: RadioButton = findViewById(R.id.but3)
                    mRadioButton.setChecked(true)
                } else if (p0 == 3) {
                    val mRadioButton: RadioButton = findViewById(R.id.but4)
                    mRadioButton.setChecked(true)
                } else {
                    val mRadioButton: RadioButton = findViewById(R.id.but5)
                    mRadioButton.setChecked(true)
                }
            }

        })
        // This runs after both listeners are set, so checking a button also moves the pager. For
        // example, type 3 checks but3, the listener calls setCurrentItem(2), and the third
        // fragment appears.
        if (type == 1) {
            val mRadioButton: RadioButton = findViewById(R.id.but1)
            mRadioButton.setChecked(true)
        } else if (type == 2) {
            val mRadioButton: RadioButton = findViewById(R.id.but2)
            mRadioButton.setChecked(true)
        } else if (type == 3) {
            val mRadioButton: RadioButton = findViewById(R.id.but3)
            mRadioButton.setChecked(true)
        } else if (type == 4) {
            val mRadioButton: RadioButton = findViewById(R.id.but4)
            mRadioButton.setChecked(true)
        } else if (type == 5) {
            val mRadioButton: RadioButton = findViewById(R.id.but5)
            mRadioButton.setChecked(true)
        }
    }

    // Header setup repeats on every resume, so it is reapplied whenever this screen returns to the
    // front.
    override fun onResume() {
        super.onResume()
        BackView.onActivity(this@MyOrderActivity)
        BackView.setTitle("我的订单")
        BackView.setImageView(R.mipmap.fdj2)
    }

}
