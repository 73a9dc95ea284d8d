/*
 * Shows a search box above a flow of past queries kept in a local greenDAO table, and hands the
 * chosen query on. initView opens the Message.db session that the other methods reuse through
 * daoDao, wires the cancel, delete and keyboard-search actions, and fills the history once. A
 * typed query is stored before it goes to onSearch, while a tapped history chip goes straight to
 * onSearch without adding a row. onSearch either opens HomeSearchActivity or returns the query as
 * an activity result, depending on the name extra.
 */
package com.belbenia.rrmmp.activity.activity

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView

import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.db.DaoMaster
import com.belbenia.common.core.db.SearchDaoDao
import com.belbenia.common.dao.SearchDao
import com.belbenia.common.view.XCFlowLayout
import com.belbenia.rrmmp.main.R

class SearchActivity:WDActivity() {
    private var daoDao: SearchDaoDao?=null
    private var type: String=""
    override fun destoryData() {

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search
    }

    override fun initView() {
        val helper =
                DaoMaster.DevOpenHelper(this, "Message.db", null);
        val db = helper.getWritableDatabase();

        val daoMaster = DaoMaster(db);
        val daoSession = daoMaster.newSession();
        daoDao = daoSession.getSearchDaoDao();
        // The caller must pass the name extra, because the !! throws if it is missing. Its value
        // decides the route onSearch takes.
        type=intent.getStringExtra("name")!!
        findViewById<TextView>(R.id.quxiao).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }

        })
        findViewById<ImageView>(R.id.delete).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                onCancelSignUp()
            }

        })
        findViewById<EditText>(R.id.ed_Text).setOnEditorActionListener(object :TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val name=findViewById<EditText>(R.id.ed_Text).text.toString()
                    // Empty input is neither stored nor searched, but the keyboard is still hidden
                    // and the action is consumed.
                    if (name.length>0){
                        val searchDao= SearchDao()
                        searchDao.message=name
                        daoDao!!.insert(searchDao)
                        onSearch(name)
                    }
                    //隐藏键盘
                    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).apply {
                        this.toggleSoftInput(
                            0,
                            InputMethodManager.HIDE_NOT_ALWAYS
                        )
                    }
                    return true
                }
                // Any other editor action is left to the default handling.
                return false
            }

        })
        onMessage()
    }
    private fun onSearch(name:String){
        // For any other value the query goes back with RESULT_OK under the name key, for the
        // caller's onActivityResult to read.
        if(type=="首页"){
            intent(HomeSearchActivity::class.java,name,intent.getStringExtra("city_text"))
        }else{
            val intent= Intent()
            intent.putExtra("name",name)
            setResult(RESULT_OK,intent)
            finish()
        }

    }
    //历史消息
    fun onMessage(){
        val searchDaos = daoDao?.loadAll()
        // One params object, with 15-pixel margins on every side, is shared by all chips.
        val params= ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.leftMargin=15
        params.rightMargin=15
        params.topMargin=15
        params.bottomMargin=15
        // The loop walks the list from the end, so the row loadAll returns last becomes the first
        // chip. With three rows, i runs 3, 2, 1 and reads indices 2, 1, 0. An empty table adds no
        // chips.
        for (i in searchDaos!!.size downTo 1) {
            val textView= TextView(this)
            textView.text=searchDaos[i-1].message
            textView.setTextColor(resources.getColor(R.color.grey9))
            textView.setBackgroundDrawable(resources.getDrawable(R.drawable.textview_bg))
            findViewById<XCFlowLayout>(R.id.flowlayout).addView(textView,params)
            textView.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    // Each listener captures its own i, so a tap searches that chip's text.
                    onSearch(searchDaos[i-1].message)
                }

            })
        }
    }
    private fun onCancelSignUp(){
        val view=LayoutInflater.from(this).inflate(R.layout.popuplayout_delete,null)
        val textView=view.findViewById<TextView>(R.id.textView)
        val popupWindow= PopupWindow()
        popupWindow.contentView = view
        popupWindow.width = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow.height = ViewGroup.LayoutParams.MATCH_PARENT
        // The popup fills the parent and is anchored under the search box. The no button dismisses
        // it.
        popupWindow.showAsDropDown(findViewById<EditText>(R.id.ed_Text))
        textView.setText("是否删除全部历史记录?")
        val yes=view.findViewById<TextView>(R.id.yes)
        view.findViewById<TextView>(R.id.no).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                popupWindow.dismiss()
            }

        })
        yes.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // Clears every stored query. The onMessage call that follows then reloads an empty
                // list and adds no new chips.
                daoDao!!.deleteAll()
                onMessage()
                findViewById<XCFlowLayout>(R.id.flowlayout).notifys()
            }

        })
    }
}
