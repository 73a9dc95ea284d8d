/*
 * Shows a detail page for one rental item, filled with fixed text and images, and wires all of its
 * interaction once in initView. The first radio group swaps a tab image, and the second either
 * shows a plain image or a block of four collapsible question sections. The order button opens a
 * bottom popup that holds a quantity counter. Tapping the tab image while the third tab is
 * selected opens a second popup listing buyout terms. Both popups dim the activity window through
 * popOutShadow, which restores full brightness when the popup is dismissed.
 */
package com.belbenia.rrmmp.activity.activity.beadhouse

import android.graphics.drawable.BitmapDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.http.NetworkManager
import com.belbenia.rrmmp.activity.adapter.PopBeadDetailsAdapter
import com.belbenia.rrmmp.main.R
import com.facebook.drawee.view.SimpleDraweeView
import com.recker.flybanner.FlyBanner

import java.util.ArrayList

class BeadhouseDetailsActivity : WDActivity() {

    /**
     * Favourite flag read and flipped only by the shoucang click handler. Starting false means the
     * first tap sets it true and shows ic_shoucang2.
     */
    var sc: Boolean = false
    /**
     * Three identical entries give the banner three pages that all load the same image.
     */
    var imageUrl: MutableList<String> = mutableListOf(
        NetworkManager.imageUrl,
        NetworkManager.imageUrl,
        NetworkManager.imageUrl
    )

    override fun getLayoutId(): Int {
        return R.layout.activity_beadhouse_details
    }

    override fun initView() {
        onBanner()
        findViewById<TextView>(R.id.name).text = "轮椅"
        findViewById<TextView>(R.id.home).text = "爱之家为老服务中心"
        findViewById<TextView>(R.id.price).text = "¥150.00/1天"
        findViewById<TextView>(R.id.yes_my).text = "¥3000/可买断"
        findViewById<TextView>(R.id.set).text = "快递到付/部分城市可自提"

        // Each tap flips sc and swaps the icon above the text. The drawable needs setBounds
        // because setCompoundDrawables draws with the drawable's existing bounds, which a freshly
        // loaded drawable does not have.
        findViewById<TextView>(R.id.shoucang).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                if(sc) {
                    sc  = false
                    val drawable = resources.getDrawable(R.drawable.ic_shoucang)
                    drawable.setBounds(0 , 0 , drawable.minimumWidth , drawable.minimumHeight)
                    findViewById<TextView>(R.id.shoucang).setCompoundDrawables(null , drawable , null, null)
                }else {
                    sc  = true
                    val drawable = resources.getDrawable(R.drawable.ic_shoucang2)
                    drawable.setBounds(0 , 0 , drawable.minimumWidth , drawable.minimumHeight)
                    findViewById<TextView>(R.id.shoucang).setCompoundDrawables(null , drawable , null, null)
                }
            }
        })

        // These radio listeners fire only when the selection changes, so until the user picks a
        // tab the images and visibilities stay as the layout defines them.
        onImageView()
        onView()

        findViewById<ImageView>(R.id.back).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                finish()
            }
        })

        findViewById<Button>(R.id.button).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                onPopWindow()
            }
        })

        // The buyout popup opens only while mRadioButton3 is checked, which is when the zlfa image
        // is showing. Taps on the other tabs do nothing.
        findViewById<ImageView>(R.id.mImageView).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                if(findViewById<RadioButton>(R.id.mRadioButton3).isChecked){
                    onBuyoutExplain()
                }
            }
        })
    }
    //自定义轮播view
    fun onBanner(){
        // The banner gets the three-entry list, so it shows three pages.
        findViewById<FlyBanner>(R.id.mflyBanner).setImagesUrl(imageUrl)
        findViewById<FlyBanner>(R.id.mflyBanner).setOnItemClickListener(object : FlyBanner.OnItemClickListener{
            override fun onItemClick(position: Int) {
                Toast.makeText(
                    this@BeadhouseDetailsActivity,
                       "点击了第" + position + "张"
                    ,Toast.LENGTH_SHORT
                ).show()
            }
        })
    }

    fun onImageView(){
        // Each of the three buttons maps to one image. Any other checkedId, such as -1 when the
        // group is cleared, leaves the current image in place.
        findViewById<RadioGroup>(R.id.mRadioGroup).setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                if(checkedId==R.id.mRadioButton1){
                    findViewById<ImageView>(R.id.mImageView).setImageDrawable(resources.getDrawable(R.mipmap.zllc))

                }else if(checkedId==R.id.mRadioButton2){
                    findViewById<ImageView>(R.id.mImageView).setImageDrawable(resources.getDrawable(R.mipmap.zqjs))

                }else if(checkedId==R.id.mRadioButton3){
                    findViewById<ImageView>(R.id.mImageView).setImageDrawable(resources.getDrawable(R.mipmap.zlfa))

                }
            }

        })
    }

    fun onView(){
        findViewById<RadioGroup>(R.id.m2RadioGroup).setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                // Resets to the default state first, so every choice except m3RadioButton ends
                // with m2ImageView visible and the question block hidden.
                findViewById<ImageView>(R.id.m2ImageView).visibility =View.VISIBLE
                findViewById<LinearLayout>(R.id.mLinearLayout_yes).visibility =View.GONE
                if(checkedId==R.id.m3RadioButton){
                    findViewById<ImageView>(R.id.m2ImageView).visibility =View.GONE
                    findViewById<LinearLayout>(R.id.mLinearLayout_yes).visibility =View.VISIBLE
                    // Runs again every time m3RadioButton is chosen. Each
                    // setOnCheckedChangeListener call replaces the earlier listener instead of
                    // adding one, so repeat selections do not stack handlers.
                    onclick()
                }
            }
        })

    }

    /**
     * Attaches the same behaviour to four checkboxes, each paired with one section: ddwt with
     * mLinearLayout, yjwt with mLinearLayout2, fqwt with mLinearLayout3 and qtwt with
     * mLinearLayout4. Checking a box hides its section and shows zk_icon on the right, and
     * unchecking shows the section again with xl. All four listeners share the two drawables
     * loaded here.
     */
    fun onclick(){
        val drawable = resources.getDrawable(R.mipmap.zk_icon)
        val drawable2 = resources.getDrawable(R.mipmap.xl)
        // The bounds are set once here, before the listeners capture the drawables, so every later
        // setCompoundDrawables call draws them at their minimum size.
        drawable.setBounds(0 , 0 , drawable.minimumWidth , drawable.minimumHeight)
        drawable2.setBounds(0 , 0 , drawable2.minimumWidth , drawable2.minimumHeight)
        findViewById<CheckBox>(R.id.ddwt).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(button: CompoundButton?, isok: Boolean) {
                if(isok){
                    findViewById<LinearLayout>(R.id.mLinearLayout).visibility =View.GONE
                    findViewById<CheckBox>(R.id.ddwt).setCompoundDrawables(null , null , drawable , null)
                }else if(!isok){
                    findViewById<LinearLayout>(R.id.mLinearLayout).visibility =View.VISIBLE
                    findViewById<CheckBox>(R.id.ddwt).setCompoundDrawables(null , null , drawable2 , null)
                }
            }
        })

        findViewById<CheckBox>(R.id.yjwt).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(button: CompoundButton?, isok: Boolean) {
                if(isok){
                    findViewById<LinearLayout>(R.id.mLinearLayout2).visibility =View.GONE
                    findViewById<CheckBox>(R.id.yjwt).setCompoundDrawables(null , null , drawable , null)
                }else if(!isok){
                    findViewById<LinearLayout>(R.id.mLinearLayout2).visibility =View.VISIBLE
                    findViewById<CheckBox>(R.id.yjwt).setCompoundDrawables(null , null , drawable2 , null)
                }
            }
        })

        findViewById<CheckBox>(R.id.fqwt).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(button: CompoundButton?, isok: Boolean) {
                if(isok){
                    findViewById<LinearLayout>(R.id.mLinearLayout3).visibility =View.GONE
                    findViewById<CheckBox>(R.id.fqwt).setCompoundDrawables(null , null , drawable , null)
                }else if(!isok){
                    findViewById<LinearLayout>(R.id.mLinearLayout3).visibility =View.VISIBLE
                    findViewById<CheckBox>(R.id.fqwt).setCompoundDrawables(null , null , drawable2 , null)
                }
            }
        })

        findViewById<CheckBox>(R.id.qtwt).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(button: CompoundButton?, isok: Boolean) {
                if(isok){
                    findViewById<LinearLayout>(R.id.mLinearLayout4).visibility =View.GONE
                    findViewById<CheckBox>(R.id.qtwt).setCompoundDrawables(null , null , drawable , null)
                }else if(!isok){
                    findViewById<LinearLayout>(R.id.mLinearLayout4).visibility =View.VISIBLE
                    findViewById<CheckBox>(R.id.qtwt).setCompoundDrawables(null , null , drawable2 , null)
                }
            }
        })
    }

    /**
     * Every call inflates a new view and builds a new PopupWindow, so the counter starts from
     * whatever value the layout gives nub.
     */
    fun onPopWindow() {
        val contentView =
            LayoutInflater.from(this).inflate(R.layout.bead_details_popwindow, null)
        // The popup is full width and a fixed 800 pixels tall.
        val mPopWindow = PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, 800)
        // A focusable popup takes key input, so the back key closes it.
        mPopWindow.isFocusable = true // 是否具有获取焦点的能力

        mPopWindow.setBackgroundDrawable(BitmapDrawable()) //点击其它区域可关闭

        mPopWindow.isOutsideTouchable = true // 设置非PopupWindow区域可触摸
        mPopWindow.isTouchable = true

        // Entry and exit animations come from this style resource.
        mPopWindow.animationStyle = R.style.mypopwindow_anim_style

        mPopWindow.showAtLocation(
            contentView,
            Gravity.BOTTOM, 0, 0
        )
        //改变背景透明度，在PopupWindow消失时恢复透明度
        popOutShadow(mPopWindow)


        contentView.findViewById<ImageView>(R.id.guanbi).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // Dismissing fires the listener set by popOutShadow, which restores the window
                // alpha.
                mPopWindow.dismiss()
            }
        })
        contentView.findViewById<SimpleDraweeView>(R.id.mSimpleDraweeView).setImageURI(NetworkManager.imageUrl)
        contentView.findViewById<TextView>(R.id.price).text ="¥150.00/天"
        contentView.findViewById<TextView>(R.id.yj_price).text ="¥3000"

        contentView.findViewById<ImageView>(R.id.jia).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // The counter lives only in the text of nub, and each tap parses it and adds one,
                // so "2" becomes "3". If the text is not an integer, toInt throws
                // NumberFormatException.
                val int = contentView.findViewById<TextView>(R.id.nub).text.toString().toInt()+1
                contentView.findViewById<TextView>(R.id.nub).setText(int.toString())
            }
        })

        contentView.findViewById<ImageView>(R.id.jian).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {

                val int = contentView.findViewById<TextView>(R.id.nub).text.toString()
                // The count stops at zero: "1" becomes "0", and a tap at "0" changes nothing.
                if(int.toInt() > 0 ) {
                    val int2 = int.toInt()-1
                    contentView.findViewById<TextView>(R.id.nub).setText(int2.toString())
                }
            }
        })

        contentView.findViewById<Button>(R.id.button).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                // Only the target class is passed to the base class's intent helper. The count in
                // nub is not sent, and the popup is not dismissed here.
                intent(OrderBeadhouseActivity::class.java)
            }
        })
    }


    /**
     * Builds the buyout terms as five fixed strings each time it is called, then shows them in a
     * bottom popup sized to fit its content.
     */
    fun onBuyoutExplain() {
        val explainList: MutableList<String> =ArrayList()
        explainList.add("① 商品买断价格:¥ 6000.00;")
        explainList.add("② 到期实际买断价格=商品买断价格-已付租金;")
        explainList.add("③ 租户在租期内可以随时对支持买断的商品进行买断;")
        explainList.add("④ 买断后,不支持退货;")
        explainList.add("⑤ 租户实际支付的押金可以用于抵扣买断价格,若有剩余,原路返还租户;")

        val mPopWindow: PopupWindow
        val contentView: View =
            LayoutInflater.from(this@BeadhouseDetailsActivity)
                .inflate(R.layout.bead_details2_popwindow, null)
        // The popup is full width and grows with the explanation list.
        mPopWindow =PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Uses the same focus, outside-touch and animation settings as the rent popup, so the two
        // behave alike.
        mPopWindow.isFocusable = true // 是否具有获取焦点的能力

        mPopWindow.setBackgroundDrawable(BitmapDrawable()) //点击其它区域可关闭

        mPopWindow.isOutsideTouchable = true // 设置非PopupWindow区域可触摸
        mPopWindow.isTouchable = true

        mPopWindow.animationStyle = R.style.mypopwindow_anim_style

        mPopWindow.showAtLocation(
            contentView,
            Gravity.BOTTOM, 0, 0
        )
        //改变背景透明度，在PopupWindow消失时恢复透明度
        popOutShadow(mPopWindow)
        // The close icon dismisses the popup, and the dismiss listener then undims the activity
        // window.
        contentView.findViewById<ImageView>(R.id.guanbi).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View?) {
                mPopWindow.dismiss()
            }
        })

        // The RecyclerView gets its layout manager before its adapter, and the list is handed over
        // only after the adapter is attached.
        contentView.findViewById<RecyclerView>(R.id.recyclerView)
            .layoutManager = LinearLayoutManager(this@BeadhouseDetailsActivity)
        val popHomeAdapter: PopBeadDetailsAdapter =PopBeadDetailsAdapter(this@BeadhouseDetailsActivity)
        contentView.findViewById<RecyclerView>(R.id.recyclerView).adapter = popHomeAdapter
        popHomeAdapter.setData(explainList)
    }


    /**
     * Empty because this screen holds no resources that need releasing here.
     */
    override fun destoryData() {
    }

    /**
     * 设置弹出popupWindow  产生阴影
     *
     * @param popupWindow
     */
    fun popOutShadow(popupWindow: PopupWindow) {
        //设置背景颜色变暗
        val lp: WindowManager.LayoutParams = window.attributes
        // 0.7 makes the whole activity window partly transparent while the popup is open.
        lp.alpha = 0.7f
        window.attributes = lp
        // Setting this replaces any dismiss listener the popup already had, so popOutShadow should
        // be the only place that sets one.
        popupWindow.setOnDismissListener(object : PopupWindow.OnDismissListener{
            override fun onDismiss() {
                //设置背景颜色变亮
                val lp: WindowManager.LayoutParams = window.attributes
                // Alpha 1 returns the window to fully opaque however the popup was closed, whether
                // by the close icon, an outside touch or the back key.
                lp.alpha = 1f
                window.attributes = lp
            }
        })
    }

}
