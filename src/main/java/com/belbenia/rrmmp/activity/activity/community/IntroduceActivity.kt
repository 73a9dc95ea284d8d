/*
 * Shows the profile of one service provider, chosen by the "id" Intent extra: its name, summary,
 * honor certificates and three two-column image grids. initView builds the grids and their
 * adapters, then calls ServiceProviderPresenter with the id and token. On success each
 * comma-separated picture field is split and passed to an adapter. Tapping any grid image loads it
 * with Glide into the large images view. Tapping that view hides it, and back hides it too or
 * closes the activity when it is already hidden.
 */
package com.belbenia.rrmmp.activity.activity.community

import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.belbenia.common.bean.home.ServiceProviderBean
import com.belbenia.common.core.DataCall
import com.belbenia.common.core.WDActivity
import com.belbenia.common.core.exception.ApiException
import com.belbenia.common.util.StringUtils
import com.belbenia.common.view.BackView
import com.belbenia.rrmmp.activity.adapter.CertificateAdapter
import com.belbenia.rrmmp.activity.adapter.Introduce2Adapter
import com.belbenia.rrmmp.activity.adapter.Introduce3Adapter
import com.belbenia.rrmmp.activity.adapter.IntroduceAdapter
import com.belbenia.rrmmp.activity.presenter.ServiceProviderPresenter
import com.belbenia.rrmmp.main.R
import kotlinx.android.synthetic.main.activity_introduce.*
import java.util.Arrays

class IntroduceActivity : WDActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_introduce
    }

    override fun initView() {
        val ids=intent.getStringExtra("id")
        // Each grid uses two columns, and the fj, hj and ss views each get their own adapter
        // below.
        recyclerView_fj!!.layoutManager= GridLayoutManager(this,2)
        recyclerView_hj!!.layoutManager= GridLayoutManager(this,2)
        recyclerView_ss!!.layoutManager= GridLayoutManager(this,2)
        val mAdapter=IntroduceAdapter(this)
        val mAdapter2=Introduce2Adapter(this)
        val mAdapter3=Introduce3Adapter(this)
        recyclerView_fj!!.adapter=mAdapter
        recyclerView_hj!!.adapter=mAdapter2
        recyclerView_ss!!.adapter=mAdapter3

        // All three click handlers do the same thing: they show the images view and load the
        // tapped URL into it with Glide.
        mAdapter.setonclicklistener(object:IntroduceAdapter.setonclick{
            override fun click(url: String?) {
                images.visibility=View.VISIBLE
                Glide.with(this@IntroduceActivity).load(url).into(images)
            }

        })
        mAdapter2.setonclicklistener(object:Introduce2Adapter.setonclick{
            override fun click(url: String?) {
                images.visibility=View.VISIBLE
                Glide.with(this@IntroduceActivity).load(url).into(images)
            }

        })
        mAdapter3.setonclicklistener(object:Introduce3Adapter.setonclick{
            override fun click(url: String?) {
                images.visibility=View.VISIBLE
                Glide.with(this@IntroduceActivity).load(url).into(images)
            }

        })
        // Tapping the enlarged image hides it, just as the first back press does in exit.
        images.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                images.visibility=View.GONE
            }

        })
        ServiceProviderPresenter(object : DataCall<ServiceProviderBean> {
            override fun success(data: ServiceProviderBean?, args: List<Any>) {
                showCertificates(data!!.honorCertificate)
                // dropLastWhile removes only trailing empty pieces, so "a,b," gives ["a","b"],
                // while an empty piece in the middle, as in "a,,b", is kept.
                val pictures= data.picture.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val hj=data.roomPicture.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                val fj=data.equipmentPicture.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                // The adapters are bound above, so roomPicture fills the recyclerView_fj grid,
                // picture fills recyclerView_hj, and equipmentPicture fills recyclerView_ss.
                mAdapter.setData(hj)
                mAdapter2.setData(pictures)
                mAdapter3.setData(fj)
                name!!.text=data.organizationName
                details!!.text=data.summary
            }

            // On failure the views stay as laid out, and nothing is shown or logged.
            override fun fail(e: ApiException, args: List<Any>) {

            }

        }).reqeust(ids,token)
    }

    override fun onResume() {
        super.onResume()
        BackView.onActivity(this)
        BackView.setTitle("社区介绍")
    }
    /**
     * If StringUtils.isEmpty reports the string empty, only mTextView is hidden and mRecyclerView
     * gets no adapter. Otherwise the split pieces fill a new two-column CertificateAdapter.
     */
    private fun showCertificates(d:String){
        if (StringUtils.isEmpty(d)){
            mTextView!!.visibility=View.GONE
        }else{
            // Arrays.asList returns a fixed-size list backed by the array, so items can be
            // replaced but not added or removed.
            val list: MutableList<String> = Arrays.asList(*d.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray())
            mRecyclerView!!.layoutManager=GridLayoutManager(this,2)
            val mAdapter=CertificateAdapter(this)
            mRecyclerView!!.adapter=mAdapter
            mAdapter.setData(list)
        }
    }
    override fun destoryData() {

    }

    // back key closes the enlarged image first
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning false skips the default back handling, so exit() alone decides what happens.
        if (keyCode==KeyEvent.KEYCODE_BACK){
            exit()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }
    /**
     * While images is visible it is hidden and the activity stays open. finish runs only when the
     * image is already gone.
     */
    fun exit(){
        if(images.visibility==View.VISIBLE){
            images.visibility=View.GONE
        }else{
            finish()
        }
    }
}
