/*
 * Collects the person's name and sex before the dementia questionnaire and passes both to
 * QuesionActivity as strings.
 */
package com.belbenia.rrmmp.activity.activity.intelligence

import android.view.View

import com.belbenia.common.core.WDActivity
import com.belbenia.common.util.StringUtils
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.main.R
import com.hjq.toast.ToastUtils
import kotlinx.android.synthetic.main.activity_intelligence_test.*

/**
 * 智能体检
 */
class IntelligenceTestActivity : WDActivity() {
    var sex = 1

    override fun getLayoutId(): Int {
        return R.layout.activity_intelligence_test
    }

    override fun initView() {
        button.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                // Sex is 1 when nan is checked and 2 otherwise, recomputed on every click.
                if (nan.isChecked){
                    sex=1
                }else{
                    sex=2
                }
                val name=name.text.toString()
                // Without a name the questionnaire does not open.
                if (StringUtils.isEmpty(name)){
                    ToastUtils.show("请输入测评人姓名！")
                }else{
                    intent(QuesionActivity::class.java,name,sex.toString())
                }

            }

        })
    }

    override fun onResume() {
        super.onResume()
        BackView.setTitle("长谷川式简易痴呆评价法")
        BackView.onActivity(this)
    }

    override fun destoryData() {
    }
}
