/*
 * Shows two grids of microcode entries fetched through MicrocodePresenter and opens the medicine
 * screen for a tapped entry. initView starts the request through setData. The request's success
 * callback sorts the returned beans by microId into two local lists, binds one to a four-column
 * grid and the other to a three-column grid, and gives both grids the same click handling. A
 * failed request only shows a toast.
 */
package com.belbenia.rrmmp.activity.activity.medicine

import com.belbenia.common.bean.MicrocodeBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.rrmmp.activity.adapter.SearchMedicine2Adapter
import com.belbenia.rrmmp.activity.adapter.SearchMedicineAdapter
import com.belbenia.rrmmp.activity.presenter.MicrocodePresenter
import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter
import com.hjq.toast.ToastUtils

import androidx.recyclerview.widget.GridLayoutManager

import com.belbenia.common.core.exception.ApiException

import kotlinx.android.synthetic.main.activity_search_medicine.*

class SearchMedicineActivity : WDActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_search_medicine
    }

    // setData runs first, so the request starts while the back and search buttons are still being
    // wired. The search button calls intent with FoodSActivity.
    override fun initView() {
        setData()
        bick.setOnClickListener {
            finish()
        }
        sousuo.setOnClickListener {
            intent(FoodSActivity::class.java)
        }
    }

    override fun destoryData() {

    }

    fun setData(){
        // Both lists are local and are filled only inside the success callback, so each call
        // builds its grids from a single response.
        val list= mutableListOf<MicrocodeBean>()
        val list2= mutableListOf<MicrocodeBean>()
        MicrocodePresenter(object :DataCall<List<MicrocodeBean>>{
            override fun success(data: List<MicrocodeBean>?, args: List<Any>) {
                data!!.forEachIndexed { index, microcodeBean ->
                    if (microcodeBean.microId.toInt()<10){
                        if (microcodeBean.microId.equals("01")||microcodeBean.microId.equals("03")||microcodeBean.microId.equals("04")||microcodeBean.microId.equals("05")) {
                            list.add(microcodeBean)
                        }
                    }else{
                        if (microcodeBean.microId.equals("10")||microcodeBean.microId.equals("11")||microcodeBean.microId.equals("12")||microcodeBean.microId.equals("13")||microcodeBean.microId.equals("14")||microcodeBean.microId.equals("15")){
                            list2.add(microcodeBean)
                        }
                    }
                }
                // Adapters are created and bound only when data arrives, so both grids stay empty
                // until success runs.
                mRecyclerView.layoutManager= GridLayoutManager(this@SearchMedicineActivity,4)
                var ada=SearchMedicineAdapter(this@SearchMedicineActivity)
                mRecyclerView.adapter=ada
                ada.setData(list)

                mRecyclerView2.layoutManager= GridLayoutManager(this@SearchMedicineActivity,3)
                var ada2=SearchMedicine2Adapter(this@SearchMedicineActivity)
                mRecyclerView2.adapter=ada2
                ada2.setData(list2)
                // Both grids pass the tapped bean's microId and content to intent with
                // MedicineActivity, and position is not used.
                ada.setMItemClickListener(object :BaseRecyclerViewAdapter.OnItemClickListener<MicrocodeBean>{
                    override fun onItemClick(item: MicrocodeBean, position: Int) {
                       intent(MedicineActivity::class.java,item.microId,item.content)
                    }
                })
                ada2.setMItemClickListener(object :BaseRecyclerViewAdapter.OnItemClickListener<MicrocodeBean>{
                    override fun onItemClick(item: MicrocodeBean, position: Int) {
                            intent(MedicineActivity::class.java,item.microId,item.content)
                    }
                })
            }

            override fun fail(e: ApiException, args: List<Any>) {
                ToastUtils.show(e.displayMessage)
            }

        }).reqeust()

    }
}
