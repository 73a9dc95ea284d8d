package com.belbenia.rrmmp.activity.activity.community

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager

import com.belbenia.common.bean.home.Bed
import com.belbenia.common.bean.home.CommentField
import com.belbenia.common.bean.home.CommentFieldListBean
import com.belbenia.common.bean.home.CommentListBean
import com.belbenia.common.bean.home.FloorDetailVoBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.core.http.NetworkManager
import com.belbenia.common.util.LogeUtils
import com.belbenia.common.util.StringUtils
import com.belbenia.rrmmp.activity.activity.mechanism.EvaluateActivity
import com.belbenia.rrmmp.activity.adapter.ServiceDetailsAdapter
import com.belbenia.rrmmp.activity.presenter.CommentFieldListPresenter
import com.belbenia.rrmmp.activity.presenter.CommentListPresenter
import com.belbenia.rrmmp.activity.presenter.FloorDetailVoPresenter
import com.belbenia.rrmmp.main.R
import com.facebook.drawee.view.SimpleDraweeView
import com.hjq.toast.ToastUtils
import com.recker.flybanner.FlyBanner
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

import kotlinx.android.synthetic.main.activity_support_details.*
import java.math.RoundingMode

/**
 * Shows one room's details with its beds, lets the user pick beds in a popup and send them to an
 * order screen, and lists comments that can be filtered by tag. It needs the "id" and "data"
 * string extras.
 */
class SupportDetailsActivity : WDActivity(), View.OnClickListener {
    /**
     * Total price of the beds ticked at the last popup submit, rounded to two decimals. The order
     * button passes it on as a string, and it stays 0.0 until the first submit.
     */
    var sum = 0.0
    /**
     * Tag filter sent with every comment list request. "0" means no filter, and tag clicks switch
     * it between "0" and a tag's microId.
     */
    var microId = "0"//评论标签id
    /**
     * Beds of the room, replaced whenever the floor detail request succeeds. Each bed's checked
     * flag is the selection state shared by the popup, which writes it, and the order button,
     * which reads it.
     */
    var mutableList:MutableList<Bed> = mutableListOf()
    /**
     * Value of the "id" extra, used by all three requests and passed to the evaluate screen as
     * "cid".
     */
    var pid = ""
    var organizationName = ""
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.xgg -> {
                onSubmission()
            }
            // Sends only the beds whose checked flag is set, as JSON, together with
            // organizationName and sum. Only the popup submit sets both checked and sum, so they
            // describe the same selection. With nothing checked, only a toast is shown.
            R.id.button -> {
                val listTemp = mutableListOf<Bed>()
                val size = mutableList.size
                for (i in 0 until size) {
                    if (mutableList[i].checked){
                        listTemp.add(mutableList[i])
                    }
                }
                if (listTemp.size>0) {
                    intent(PlaceOrder2Activity::class.java,organizationName, gson.toJson(listTemp),sum.toString())
                }else{
                    ToastUtils.show("您还没有选择房间!")
                }
            }
            R.id.shoppingCart -> {
            }
            // Opens the evaluate screen with type 2 and this room's id as "cid".
            R.id.ecaluate -> {
                intent(EvaluateActivity::class.java, Bundle().apply {
                    putInt("type", 2)
                    putString("cid", pid)
                })
            }
            R.id.back -> {
                finish()
            }
            R.id.fx -> {
                Toast.makeText(this@SupportDetailsActivity,"分享",Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_support_details
    }

    /**
     * Registers the click handlers, reads the extras, then starts three independent requests: room
     * detail, comment tags and comment list. Each callback fills only its own views.
     */
    override fun initView() {
        xgg.setOnClickListener(this)
        button.setOnClickListener(this)
        shoppingCart.setOnClickListener(this)
        ecaluate.setOnClickListener(this)
        back.setOnClickListener(this)
        fx.setOnClickListener(this)
        // Read before the requests below, since all of them send pid.
        pid = intent.getStringExtra("id")
        organizationName = intent.getStringExtra("data")
        // On success, the room's bed list replaces mutableList, so the popup and the order button
        // from then on work on these beds. A failure leaves the screen unfilled.
        FloorDetailVoPresenter(object : DataCall<FloorDetailVoBean> {
            override fun success(data: FloorDetailVoBean?, args: List<Any>) {
                mutableList = data?.bedList as MutableList<Bed>
                // Keeps the nub2 count badge drawn above its siblings in the layout.
                nub2.bringToFront()
                onBanner(data.roomPicture.toString())
                name.text = "${data.bedList?.size}人间"
                // Counts the beds whose bedStatus is "0" and shows that count after the second
                // label. For example, four beds with statuses "0", "1", "0", "0" give 3. The popup
                // disables beds with status "1".
                var ei = 0
                for ((index, value) in (data.bedList as MutableList<Bed>?)!!.withIndex()) {
                    if (value.bedStatus.equals("0")) {
                        ei++
                    }
                }
                size.text = Html.fromHtml("<font color='#999999'>面积</font><font color='#333333'>   ${data.areaSize}m²</font>")
                number.text = Html.fromHtml("<font color='#999999'>可住</font><font color='#333333'>   ${ei}人</font>")
                type.text = Html.fromHtml("<font color='#999999'>床型</font><font color='#333333'>   ${data?.bedParameter}</font>")
                bathroom.text = Html.fromHtml("<font color='#999999'>卫浴</font><font color='#333333'>   ${data?.bathroomDescription}</font>")
                price.text = Html.fromHtml("¥<font><big>${data?.minPrice}</big></font>/人")
                check_in.setText("不可损坏公共财产；\n不可以养宠物；\n爱护公共区域卫生。")
            }

            override fun fail(e: ApiException, args: List<Any>) {
            }
        }).reqeust(pid)
        // Requests the comment tags with the token, the room id and "08". On success the title
        // shows commentTotal, and the click listener is set before the adapter that draws the
        // tags. On failure the title shows 0.
        CommentFieldListPresenter(object : DataCall<CommentFieldListBean> {
            override fun success(data: CommentFieldListBean?, args: List<Any>) {

                pingjiatitle.text = "评价（ ${data?.commentTotal} )"
                setFlowItemListener(data?.commentFieldList!!,pid)
                setFlowData(data?.commentFieldList!!)

            }

            override fun fail(e: ApiException, args: List<Any>) {
                LogeUtils.e("评价Title：${e.code}")
                pingjiatitle.text = "评价（0）"
            }
        }).reqeust(token, pid,"08")
        // First load of the comment list, with microId still "0", so it is unfiltered.
        getCommentList(pid)
    }

    /**
     * The id argument is the room id, used to reload the comments after each tag click.
     */
    private fun setFlowItemListener(commentFields: MutableList<CommentField>,id:String) {
        tab_flowlayout.setOnSelectListener { selectPosSet ->
        }
        // Clicking the tag whose microId is already active resets the filter to "0". Any other tag
        // switches the filter to that tag. For example, from "0", clicking a tag with microId "5"
        // sets "5", and clicking it again sets "0". Each click reloads the list.
        tab_flowlayout.setOnTagClickListener { view, position, parent ->
            microId = if (microId.equals(commentFields[position].microId)) {
                "0"
            }else{
                commentFields[position].microId
            }
            getCommentList(id)
            true
        }
    }

    /**
     * Draws one TextView per tag with its name and comment count. Selection swaps the background
     * and text colour between the two states below.
     */
    private fun setFlowData(list:MutableList<CommentField>) {
        tab_flowlayout.adapter = object : TagAdapter<CommentField>(list) {
            override fun getView(parent: FlowLayout, position: Int, t: CommentField): View? {
                val tvTag = LayoutInflater.from(application).inflate(
                    R.layout.tv_layout, tab_flowlayout, false) as TextView
                // Name and count are joined by two spaces, for example a name followed by "  12".
                tvTag.text = t.microName+"  "+t.commentCount
                tvTag.background = getDrawable(R.drawable.textview_bg)
                return tvTag
            }

            override fun onSelected(position: Int, view: View?) {
                super.onSelected(position, view)
                val tvTag = view as TextView?
                tvTag?.background = getDrawable(R.drawable.textview_bg2)
                tvTag!!.setTextColor(Color.parseColor("#FE8203"))
            }

            override fun unSelected(position: Int, view: View?) {
                super.unSelected(position, view)
                val tvTag = view as TextView?
                tvTag?.background = getDrawable(R.drawable.textview_bg)
                tvTag!!.setTextColor(Color.parseColor("#999999"))
            }
        }
    }

    /**
     * 初始化Banner
     */
    fun onBanner(url: String) {
        val urls = url.split(",")
        if (!StringUtils.isEmpty(urls[0])) {
            flyBanner.setImagesUrl(urls)
            flyBanner.setOnItemClickListener(object : FlyBanner.OnItemClickListener{

                override fun onItemClick(position: Int) {
                }
            })
        }
    }
    /**
     * Each success installs a new layout manager and adapter, so the result replaces the previous
     * list instead of adding to it. The request uses microId as it is at call time.
     */
    fun getCommentList(s:String){
        CommentListPresenter(object :DataCall<CommentListBean>{
            override fun success(data: CommentListBean?, args: List<Any>) {
                recyclerView.layoutManager = LinearLayoutManager(this@SupportDetailsActivity)
                var commentAdapter = ServiceDetailsAdapter(this@SupportDetailsActivity)
                recyclerView.adapter = commentAdapter
                commentAdapter.setData(data?.list,1)

            }

            override fun fail(e: ApiException, args: List<Any>) {
                LogeUtils.e("评论列表：${e.code}")
            }
        }).reqeust(token,s,microId)
    }

    /**
     * Builds a full-screen bed picker over the screen. Box N (1 to 6) stands for mutableList[N-1]:
     * it shows that bed when clicked and sets its checked flag on submit. Nothing opens before the
     * room detail has filled mutableList.
     */
    private fun onSubmission() {
        if (mutableList.isEmpty()) return
        val view = LayoutInflater.from(this).inflate(R.layout.popuplayout3, null)
        val popupWindow = PopupWindow()
        popupWindow?.contentView = view
        popupWindow?.width = ViewGroup.LayoutParams.MATCH_PARENT
        popupWindow?.height = ViewGroup.LayoutParams.MATCH_PARENT
        // A new PopupWindow is created on each call and anchored below nub.
        popupWindow?.showAsDropDown(nub)
        val simpleDraweeView = view.findViewById<SimpleDraweeView>(R.id.simpleDraweeView) //popwindow
        val imageView = view.findViewById<ImageView>(R.id.imageView)
        val name = view.findViewById<TextView>(R.id.name)
        val popPrice = view.findViewById<TextView>(R.id.price)
        val buttonSubmit = view.findViewById<TextView>(R.id.button)
        val checkBox1 = view.findViewById<CheckBox>(R.id.checkBox1)
        val checkBox2 = view.findViewById<CheckBox>(R.id.checkBox2)
        val checkBox3 = view.findViewById<CheckBox>(R.id.checkBox3)
        val checkBox4 = view.findViewById<CheckBox>(R.id.checkBox4)
        val checkBox5 = view.findViewById<CheckBox>(R.id.checkBox5)
        val checkBox6 = view.findViewById<CheckBox>(R.id.checkBox6)
        val layout = view.findViewById<LinearLayout>(R.id.layout)
        // Before any box is clicked, the picture is the bare image base URL and the text shows the
        // first bed's code and price.
        simpleDraweeView.setImageURI(NetworkManager.imageUrl)
        name.text = mutableList[0].bedCode
        popPrice.text = "¥" + mutableList[0].price + "/人"
        // Restores the ticks from the last submit using the checked flags, so reopening the popup
        // shows the earlier selection.
        for (ie in mutableList.indices) {
            if (mutableList[ie].checked) {
                when (ie) {
                    0 -> checkBox1.isChecked = true
                    1 -> checkBox2.isChecked = true
                    2 -> checkBox3.isChecked = true
                    3 -> checkBox4.isChecked = true
                    4 -> checkBox5.isChecked = true
                    5 -> checkBox6.isChecked = true
                }
            }

        }
        // Each box click only updates the picture, code and price shown. Selection is read from
        // the boxes at submit time.
        checkBox1.setOnClickListener {
            simpleDraweeView.setImageURI(NetworkManager.imageUrl + mutableList[0].logo)
            name.text = mutableList[0].bedCode
            popPrice.text = "¥" + mutableList[0].price + "/人"
        }
        checkBox2.setOnClickListener {
            simpleDraweeView.setImageURI(NetworkManager.imageUrl + mutableList[1].logo)
            name.text = mutableList[1].bedCode
            popPrice.text = "¥" + mutableList[1].price + "/人"
        }
        checkBox3.setOnClickListener {
            simpleDraweeView.setImageURI(NetworkManager.imageUrl + mutableList[2].logo)
            name.text = mutableList[2].bedCode
            popPrice.text = "¥" + mutableList[2].price + "/人"
        }
        checkBox4.setOnClickListener {
            simpleDraweeView.setImageURI(NetworkManager.imageUrl + mutableList[3].logo)
            name.text = mutableList[3].bedCode
            popPrice.text = "¥" + mutableList[3].price + "/人"
        }
        checkBox5.setOnClickListener {
            simpleDraweeView.setImageURI(NetworkManager.imageUrl + mutableList[4].logo)
            name.text = mutableList[4].bedCode
            popPrice.text = "¥" + mutableList[4].price + "/人"
        }
        checkBox6.setOnClickListener {
            simpleDraweeView.setImageURI(NetworkManager.imageUrl + mutableList[5].logo)
            name.text = mutableList[5].bedCode
            popPrice.text = "¥" + mutableList[5].price + "/人"
        }
        // Hides the boxes that have no bed. A list of 4 hides boxes 5 and 6. Lists of 3 or fewer
        // hide the whole container named layout, and lists of 2 or 1 also hide box 3, or boxes 2
        // and 3. A list of 6 hides nothing, and 0 cannot reach here because of the early return.
        val size1 = mutableList.size
        when (size1) {
            5 -> {
                checkBox6.visibility = View.GONE
            }
            4 -> {
                checkBox5.visibility = View.GONE
                checkBox6.visibility = View.GONE
            }
            3 -> {
                layout.visibility = View.GONE
            }
            2 -> {
                checkBox3.visibility = View.GONE
                layout.visibility = View.GONE
            }
            1 -> {
                checkBox2.visibility = View.GONE
                checkBox3.visibility = View.GONE
                layout.visibility = View.GONE
            }
        }
        val size2 = mutableList.size
        // Beds with bedStatus "1" get a greyed, disabled box, so they cannot be ticked. A box
        // already ticked from an earlier submit stays ticked.
        for (ie in 0 until size2) {
            if (mutableList[ie].bedStatus == "1") {
                when (ie) {
                    0 -> {
                        checkBox1.setTextColor(Color.parseColor("#CCCCCC"))
                        checkBox1.isEnabled = false
                    }
                    1 -> {
                        checkBox2.setTextColor(Color.parseColor("#CCCCCC"))
                        checkBox2.isEnabled = false
                    }
                    2 -> {
                        checkBox3.setTextColor(Color.parseColor("#CCCCCC"))
                        checkBox3.isEnabled = false
                    }
                    3 -> {
                        checkBox4.setTextColor(Color.parseColor("#CCCCCC"))
                        checkBox4.isEnabled = false
                    }
                    4 -> {
                        checkBox5.setTextColor(Color.parseColor("#CCCCCC"))
                        checkBox5.isEnabled = false
                    }
                    5 -> {
                        checkBox6.setTextColor(Color.parseColor("#CCCCCC"))
                        checkBox6.isEnabled = false
                    }
                }
            }
        }
        // Closing with this image keeps the checked flags and sum from the last submit unchanged.
        imageView.setOnClickListener { popupWindow?.dismiss() }
        buttonSubmit.setOnClickListener {
            // Clears every checked flag and zeroes sum first, so the result depends only on the
            // boxes ticked now and not on earlier submits. For example, ticking boxes 1 and 3 with
            // prices "120" and "80" gives sum 200.0 and e = 2. In that case nub and nub2 both show
            // "2". The sum is rounded to the cent, so "0.1" and "0.2" give 0.3.
            sum = 0.0
            val size = mutableList.size
            for (i in 0 until size) {
                mutableList[i].checked = false
            }
            var e = 0
            if (checkBox1.isChecked) {
                mutableList[0].checked = true
                sum += mutableList[0].price.toDouble()
                e++
            }
            if (checkBox2.isChecked) {
                sum += mutableList[1].price.toDouble()
                mutableList[1].checked = true
                e++
            }
            if (checkBox3.isChecked) {
                sum += mutableList[2].price.toDouble()
                mutableList[2].checked = true
                e++
            }
            if (checkBox4.isChecked) {
                sum += mutableList[3].price.toDouble()
                mutableList[3].checked = true
                e++
            }
            if (checkBox5.isChecked) {
                sum += mutableList[4].price.toDouble()
                mutableList[4].checked = true
                e++
            }
            if (checkBox6.isChecked) {
                sum += mutableList[5].price.toDouble()
                mutableList[5].checked = true
                e++
            }
            sum = sum.toBigDecimal().setScale(2, RoundingMode.HALF_UP).toDouble()
            text_sum.text = sum.toString()
            // The nub2 badge is visible only when at least one bed is ticked. Both counters are
            // still set to "0" when none is, so the hidden badge never holds a stale count.
            if (e != 0) {
                nub2.visibility = View.VISIBLE
                nub2.text = e.toString()
                nub.text = e.toString()
            } else {
                nub2.text = e.toString()
                nub.text = e.toString()
                nub2.visibility = View.GONE
            }
            popupWindow?.dismiss()
        }
    }

    override fun destoryData() {

    }
}
