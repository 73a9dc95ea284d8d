/*
 * Runs a one-question-at-a-time questionnaire: it loads a template list, keeps the qualifying
 * questions, and shows each one's text, an "n/total" counter and its options in a RecyclerView.
 * Tapping an option records the answer in two maps and moves forward, and the text view mTextView
 * moves back one question. Answering the last question reveals the button. Pressing the button
 * posts maps through AddTbDementiaEvalVoPresenter, then opens IntelligenceReportActivity and
 * finishes this screen on success.
 */
package com.belbenia.rrmmp.activity.activity.intelligence

import android.text.Html
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.belbenia.common.bean.IntelligenceBean
import com.belbenia.common.bean.TbDementiaEvalTempletSubVo
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.activity.adapter.QuesionAdapter
import com.belbenia.rrmmp.activity.presenter.AddTbDementiaEvalVoPresenter
import com.belbenia.rrmmp.activity.presenter.TbDementiaEvalTempletListVoPresneter
import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter
import com.belbenia.rrmmp.open_my.activity.report.IntelligenceReportActivity
import com.hjq.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_quesion.*

import java.util.HashMap
import java.util.Objects

class QuesionActivity : WDActivity(){

    lateinit var adapter: QuesionAdapter
    var mutableList: MutableList<IntelligenceBean> = mutableListOf<IntelligenceBean>()
    /**
     * Zero-based index into mutableList of the question on screen; the counter shows poin + 1.
     */
    var poin = 0
    /**
     * Request body: the intent extras under "a02" and "a03", plus one entry per answered groupId
     * holding the chosen option's textCode; re-answering a group overwrites its entry.
     */
    var maps = HashMap<String,String>()

    override fun onResume() {
        super.onResume()
        BackView.setTitle("长谷川式简易痴呆评价法")
        BackView.onActivity(this)
    }

    override fun getLayoutId(): Int {
       return R.layout.activity_quesion
    }

     override fun initView() {

         maps["a02"] = intent.getStringExtra("id")
         maps["a03"] = intent.getStringExtra("data")
         mRecyclerView.layoutManager = LinearLayoutManager(this)
         adapter = QuesionAdapter(this)
         mRecyclerView.adapter = adapter

         // Sends maps with whatever answers it holds when pressed; a failed request only shows a
         // toast and stays on this screen.
         button.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                AddTbDementiaEvalVoPresenter(object : DataCall<Objects> {
                    override fun success(data: Objects?, args: List<Any>) {
                        intent(IntelligenceReportActivity::class.java)
                        finish()
                    }

                    override fun fail(e: ApiException, args: List<Any>) {
                        ToastUtils.show(e.displayMessage)
                    }
                }).reqeust(maps)
            }
        }
        )



        TbDementiaEvalTempletListVoPresneter(object : DataCall<List<IntelligenceBean>> {
            override fun success(data: List<IntelligenceBean>?, args: List<Any>) {
                if (data == null) return
                // Keeps beans with detailcls "1" and inputcls "0", minus ids 13, 17, 20 and 21, in
                // server order, so list position is the question number shown.
                data.forEach { bean ->
                    if (bean.detailcls == "1" && bean.inputcls == "0" && bean.id != 13 && bean.id != 20&& bean.id != 21&&bean.id != 17) {
                        mutableList.add(bean)
                    }
                }

                // Indexes mutableList[0] directly, so at least one question must pass the filter.
                titles.setText(Html.fromHtml(mutableList[poin].textValue))
                nub.setText((poin + 1).toString() + "/" + mutableList.size)
                adapter.setData(mutableList[poin].tbDementiaEvalTempletSubVoList as MutableList<TbDementiaEvalTempletSubVo>)

                mTextView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // Visibility is decided before the decrement: from poin 2 it stays visible
                        // and lands on 1, from poin 1 it hides and lands on 0, hiding the back
                        // control on the first question.
                        if (poin > 1) {
                            mTextView.visibility = View.VISIBLE
                        } else {
                            mTextView.visibility = View.GONE
                        }
                        poin -= 1
                        titles.setText(Html.fromHtml(mutableList[poin].textValue))
                        nub.setText((poin + 1).toString() + "/" + mutableList.size)
                        adapter.setmap(map as HashMap<String, String>)
                        adapter.setData(mutableList[poin].tbDementiaEvalTempletSubVoList as MutableList<TbDementiaEvalTempletSubVo>)
                    }
                })


                adapter.setOnItemClickListener(object : BaseRecyclerViewAdapter.OnItemClickListener<TbDementiaEvalTempletSubVo> {
                    override fun onItemClick(item: TbDementiaEvalTempletSubVo?, position: Int) {
                        // map keeps each group's chosen option id and is handed to the adapter,
                        // while maps keeps the textCode that is submitted.
                        map[item!!.groupId] = item.id.toString()
                        maps[item!!.groupId] = item.textCode
                        // Advances only while not on the last question; with 10 questions, an
                        // answer at poin 9 shows the button instead, and later taps there only
                        // overwrite that answer.
                        if (poin != mutableList.size - 1) {
                            poin += 1
                            titles.setText(Html.fromHtml(mutableList[poin].textValue))
                            nub.setText((poin + 1).toString() + "/" + mutableList.size)
                            adapter.setmap(map as HashMap<String, String>)
                            adapter.setData(mutableList[poin].tbDementiaEvalTempletSubVoList as MutableList<TbDementiaEvalTempletSubVo>)
                            if (poin > 0) {
                                mTextView.visibility = View.VISIBLE
                            } else {
                                mTextView.visibility = View.GONE
                            }
                        } else {
                            button.visibility = View.VISIBLE
                        }

                    }

                })

            }

            override fun fail(e: ApiException, args: List<Any>) {
                ToastUtils.show(e.displayMessage)
            }
        }).reqeust()


    }

    override fun destoryData() {
    }

}
