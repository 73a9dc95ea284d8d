/*
 * Lets the user pick their current city from the service-city list. The label shows the saved
 * "city" value, and CityPresenter loads the list into a City2Adapter; a failed load only shows a
 * toast. Tapping a row stores its name under "city", returns it to the caller as the "name" extra
 * with RESULT_OK, and finishes. Because onResume calls initView, each resume refreshes the label
 * and builds a new adapter and request.
 */
package com.belbenia.rrmmp.activity.activity.city

import android.content.Intent
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.baidu.mapapi.search.sug.SuggestionSearch
import com.belbenia.common.bean.CityBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.WDApplication
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.activity.presenter.CityPresenter
import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter
import com.hjq.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_city.*

class CityActivity : WDActivity() {
    // Created along with the activity and released in destoryData.
    var mSuggestionSearch: SuggestionSearch? = SuggestionSearch.newInstance()

    override fun getLayoutId(): Int {
        return R.layout.activity_city
    }

    override fun initView() {
        val city: TextView = findViewById(R.id.city)
        // Shows 定位失败 ("location failed") when no "city" value has been saved.
        city.text = "当前城市:" + WDApplication.getShare().getString("city","定位失败")
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        val cityAdapter = City2Adapter(this)
        mRecyclerView.adapter = cityAdapter
        val cityPresenter = CityPresenter(object : DataCall<List<CityBean>> {
            override fun success(data: List<CityBean>?, args: List<Any>) {
                data.let {
                    cityAdapter.setData(it as MutableList<CityBean>)
                    cityAdapter.setOnItemClickListener(object :
                        BaseRecyclerViewAdapter.OnItemClickListener<CityBean> {
                        override fun onItemClick(item: CityBean, position: Int) {
                            // Saving under "city" means the label read in initView shows this
                            // choice the next time it runs.
                            WDApplication.getShare().edit().putString("city", item.name).commit()
                            // Callers read the pick from the "name" extra, and setResult has to
                            // run before finish for the result to reach them.
                            setResult(RESULT_OK, Intent().putExtra("name", item.name))
                            finish()
                        }

                    })
                }
            }

            override fun fail(e: ApiException, args: List<Any>) {
                ToastUtils.show("获取服务城市失败")
            }
        })
        cityPresenter.reqeust()
    }

    override fun destoryData() {
        mSuggestionSearch!!.destroy()
    }

    override fun onResume() {
        super.onResume()
        BackView.setTitle("选择城市")
        BackView.onActivity(this@CityActivity)
        // Re-runs the whole setup on each resume, including a fresh CityPresenter request and a
        // new adapter.
        initView()
    }

}
