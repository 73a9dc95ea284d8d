/*
 * Fragment that shows the fragment_shopping layout under the page name 商城 and sets nothing up in
 * initView.
 */
package com.belbenia.rrmmp.activity.fragment

import com.belbenia.common.core.WDFragment
import com.belbenia.rrmmp.main.R

class ShoppingFragment : WDFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_shopping
    }

    override fun getPageName(): String {
        return "商城"
    }

    override fun initView() {
    }
}
