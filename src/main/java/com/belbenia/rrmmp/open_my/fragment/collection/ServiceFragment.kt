/*
 * Minimal page that inflates frag_service and calls zwpj on its LoadView with ic_zwsc, setting no
 * adapter or listeners.
 */
package com.belbenia.rrmmp.open_my.fragment.collection

import com.belbenia.common.core.WDFragment
import com.belbenia.common.util.view.LoadView
import com.belbenia.rrmmp.open_my.R

class ServiceFragment: WDFragment() {
    override fun getLayoutId(): Int {
        return R.layout.frag_service
    }

    override fun initView() {
        view.findViewById<LoadView>(R.id.mLoadView).zwpj(R.mipmap.ic_zwsc)
    }

    override fun getPageName(): String {
        return "食谱"
    }
}
