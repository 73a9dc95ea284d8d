/*
 * Inflates its layout and gives the RecyclerView a vertical linear layout manager. No adapter,
 * data request or title is set up.
 */
package com.belbenia.rrmmp.open_my.activity

import androidx.recyclerview.widget.LinearLayoutManager
import com.belbenia.common.core.WDActivity
import com.belbenia.rrmmp.open_my.R
import kotlinx.android.synthetic.main.activity_assessment.*

/**
 *评级
 */
class AssessmentActivity : WDActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_assessment;
    }

    override fun initView() {
        mRecyclerView.layoutManager = LinearLayoutManager(this)

    }

    override fun destoryData() {

    }

    override fun onResume() {
        super.onResume()
    }
}
