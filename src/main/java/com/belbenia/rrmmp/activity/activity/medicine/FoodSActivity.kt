/*
 * Offers a food search screen: pressing the keyboard's search key with non-empty text sends that
 * text through SuMicrocodeVoList2Presenter, and the returned list fills MedicintItemAdapter.
 * Tapping a result opens a detail screen chosen by the item's foodcls1 code, passing its foodid.
 */
package com.belbenia.rrmmp.activity.activity.medicine

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.belbenia.common.bean.Medicine
import com.belbenia.common.bean.MedicineBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.util.LogeUtils
import com.belbenia.rrmmp.activity.adapter.MedicintItemAdapter
import com.belbenia.rrmmp.activity.presenter.SuMicrocodeVoList2Presenter
import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter
import com.hjq.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_food_s.*

class FoodSActivity : WDActivity() {
    // Created with the activity itself; initView attaches it to the list once, and each search
    // refills it and sets its click listener again.
    var adapter2 = MedicintItemAdapter(this)

    override fun getLayoutId(): Int {
        return R.layout.activity_food_s
    }
    override fun initView() {

        quxiao.setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                finish()
            }
        })

        mRecyclerView.setLayoutManager(LinearLayoutManager(this))
        mRecyclerView.setAdapter(adapter2)
        ed_Text.setOnEditorActionListener(object: TextView.OnEditorActionListener{
            override fun onEditorAction(p0: TextView?, p1: Int, p2: KeyEvent?): Boolean {
                //判断是否是搜索键
               if (p1 == EditorInfo.IME_ACTION_SEARCH){
                    val s = ed_Text.getText().toString()
                   // Empty text sends no request, but the keyboard is hidden either way.
                   if (s.length>0){
                       onData(s)
                   }

                   //隐藏软键盘
                   val imm: InputMethodManager? = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                   if (imm != null) {
                       imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
                   }
                }
                // Returning false leaves the action unconsumed, so the widget's default handling
                // still runs.
                return false
            }

        })
    }

    override fun destoryData() {

    }

    fun onData(s:String){
        // A new presenter and callback are built for every search.
        val presenter =SuMicrocodeVoList2Presenter(object : DataCall<MedicineBean> {
            override fun success(data: MedicineBean?, args: List<Any>) {
                // Success replaces the list through setData with the reply's list cast to a
                // mutable list of Medicine; failure shows the error's displayMessage as a toast.
                adapter2.setData(data?.list as MutableList<Medicine>)
            }

            override fun fail(e: ApiException, args: List<Any>) {
                ToastUtils.show(e.displayMessage)
            }
        })

        presenter.reqeust("1",s,1)

        adapter2.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<Medicine> {
            override fun onItemClick(item: Medicine, position: Int) {
                LogeUtils.e(gson.toJson(item))
                // Codes 01, 03, 04 and 05 each open their own screen; codes 10 through 15 all open
                // HealthPreservationActivity; any other code, for example 02, opens nothing.
                when(item.foodcls1) {
                    "01" -> intent(FoodIngredientsActivity::class.java,item.foodid)
                    "03" -> //特殊功效
                        intent(SpecialEffectsActivity::class.java,item.foodid)
                    "04" -> //特殊人群
                        intent(NutritionActivity::class.java,item.foodid)
                    "05" -> //不能吃的
                        intent(ToEatActivity::class.java,item.foodid)

                }

                if (item.foodcls1 == "10"||item.foodcls1 == "11"||item.foodcls1 == "12"||item.foodcls1 == "13"||item.foodcls1 == "14"||item.foodcls1 == "15"){
                    intent(HealthPreservationActivity::class.java,item.foodid)
                }
            }
        })
    }
}
