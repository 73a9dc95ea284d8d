/*
 * Shows the activity_party_building layout and gives its RecyclerView a vertical
 * LinearLayoutManager in initView. On every resume the shared BackView is titled 党建 and attached
 * to this activity.
 */
package com.belbenia.rrmmp.activity.activity.party

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belbenia.common.core.WDActivity
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.main.R

class PartyBuildingActivity:WDActivity(){
    override fun getLayoutId(): Int {
        return R.layout.activity_party_building
    }

    override fun initView() {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
    }

    override fun destoryData() {
    }


    override fun onResume() {
        super.onResume()
        BackView.setTitle("党建")
        BackView.onActivity(this)
    }
}
