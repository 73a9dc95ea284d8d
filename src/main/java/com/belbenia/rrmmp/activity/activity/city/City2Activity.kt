/*
 * Shows a list of service cities for picking a home city. initView labels the current city from
 * shared preferences, attaches a City2Adapter to the RecyclerView and asks CityPresenter for the
 * list. On success the list goes into the adapter and a click listener is installed. Tapping a row
 * saves its name under "HomeCity" and closes the screen, while a failure only shows a toast.
 */
package com.belbenia.rrmmp.activity.activity.city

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

class City2Activity : WDActivity() {
    // Created along with the activity and released in destoryData.
    var mSuggestionSearch: SuggestionSearch? = SuggestionSearch.newInstance()

    override fun getLayoutId(): Int {
        return R.layout.activity_city
    }

    override fun initView() {
        val city: TextView = findViewById(R.id.city)
        // Reads the "city" key and falls back to 杭州市 when nothing is saved; row taps write
        // "HomeCity", so a pick here does not change this label.
        city.text = "当前城市:" + WDApplication.getShare().getString("city","杭州市")
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        val cityAdapter = City2Adapter(this)
        mRecyclerView.adapter = cityAdapter
        val cityPresenter = CityPresenter(object : DataCall<List<CityBean>> {
            override fun success(data: List<CityBean>?, args: List<Any>) {
                data.let {
                    cityAdapter.setData(it as MutableList<CityBean>)
                    // The adapter dereferences this listener with !! on every tap, so it has to be
                    // in place whenever rows are shown.
                    cityAdapter.setOnItemClickListener(object :
                        BaseRecyclerViewAdapter.OnItemClickListener<CityBean> {
                        override fun onItemClick(item: CityBean, position: Int) {
                            // commit writes synchronously before finish, so the value is already
                            // stored when the previous screen resumes.
                            WDApplication.getShare().edit().putString("HomeCity", item.name).commit()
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
        BackView.onActivity(this@City2Activity)
    }

}
