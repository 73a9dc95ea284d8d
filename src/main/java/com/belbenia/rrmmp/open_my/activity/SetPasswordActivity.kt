/*
 * Shows the login password form. Three text watchers track whether the old, new and confirmation
 * fields each hold text. After any change, setBackground picks the button drawable from the three
 * flags. Clicking the button compares the new password with its confirmation and shows a toast
 * when they differ.
 */
package com.belbenia.rrmmp.open_my.activity

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.belbenia.common.core.WDActivity
import com.belbenia.common.util.UIUtils
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.open_my.R

class SetPasswordActivity : WDActivity() {

    /**
     * Each flag is true when its field is non-empty: oldFilled the old password, newFilled the new
     * password, confirmFilled the confirmation.
     */
    var oldFilled = false
    var newFilled = false
    var confirmFilled = false

    override fun getLayoutId(): Int = R.layout.activity_set_password

    override fun initView() {
        findViewById<EditText>(R.id.usedPassword).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // s!! assumes the framework always passes a non-null Editable, and it throws
            // otherwise.
            override fun afterTextChanged(s: Editable?) {
                findViewById<EditText>(R.id.usedPassword)
                    .setSelection(findViewById<EditText>(R.id.usedPassword).selectionEnd)
                // Each watcher updates only its own flag, so setBackground must read all three to
                // decide the button's look.
                if (s!!.length>0){
                    oldFilled=true
                }else{
                    oldFilled=false
                }
                setBackground()
            }
        })

        findViewById<EditText>(R.id.newPassword).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                findViewById<EditText>(R.id.usedPassword)
                    .setSelection(findViewById<EditText>(R.id.usedPassword).selectionEnd)
                // Clearing the new password sets newFilled back to false, which returns the button
                // to the ccc drawable.
                if (s!!.length>0){
                    newFilled=true
                }else{
                    newFilled=false
                }
                setBackground()
            }
        })

        findViewById<EditText>(R.id.confirmPassword).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                findViewById<EditText>(R.id.usedPassword)
                    .setSelection(findViewById<EditText>(R.id.usedPassword).selectionEnd)
                // Any length above zero counts as filled, so even a single space sets the flag.
                if (s!!.length>0){
                    confirmFilled=true
                }else{
                    confirmFilled=false
                }
                setBackground()
            }
        })

        findViewById<Button>(R.id.button).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {

                // Kotlin != on strings compares content, for example "abc" against "abd" differs
                // and shows the mismatch toast.
                if (findViewById<EditText>(R.id.newPassword).text.toString() != findViewById<EditText>(R.id.confirmPassword).text.toString()) {
                    UIUtils.showToastSafe("两次密码输入不一致！")
                }
            }
        })
    }

    /**
     * Uses background_100dp_ooo only when all three flags are true. For example, with old and new
     * filled but confirmation empty, it falls back to background_100dp_ccc.
     */
    fun setBackground(){
        if (oldFilled&&newFilled&&confirmFilled){
            // The drawable is loaded again from resources on every call, which happens after each
            // keystroke in any of the three fields.
            findViewById<Button>(R.id.button).setBackground(resources.getDrawable(R.drawable.background_100dp_ooo))
        }else{
            findViewById<Button>(R.id.button).setBackground(resources.getDrawable(R.drawable.background_100dp_ccc))
        }
    }

    override fun destoryData() {
    }

    override fun onResume() {
        super.onResume()
        // Set in onResume so the title and back action are restored whenever this screen comes
        // back into view.
        BackView.setTitle("设置登录密码")
        BackView.onActivity(this)
    }
}
