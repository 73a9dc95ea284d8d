/*
 * Screen for choosing a city from an indexed list. The back button closes it, and touching a
 * letter on the side index scrolls the list to the first entry whose locale starts with that
 * letter. Text filtering narrows the adapter to matching entries. mBeans holds the full,
 * unfiltered list that both filtering and the side index read from.
 */
package com.belbenia.rrmmp.activity.activity.city;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belbenia.common.core.WDActivity;
import com.belbenia.common.dlsidebar.DLSideBar;
import com.belbenia.rrmmp.main.R;

import java.util.ArrayList;

public class CityChoiceActivity extends WDActivity implements View.OnClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;
    @BindView(R.id.img_back)
    ImageView imgBack;

    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.img_search)
    ImageView imgSearch;

    @BindView(R.id.lv_area)
    ListView lvArea;

    @BindView(R.id.sb_index)
    DLSideBar sbIndex;

    @BindView(R.id.relativeLayout)
    RelativeLayout relativeLayout;

    @BindView(R.id.ed_text)
    EditText edText;

    private AreaCodeListAdapter mAdapter;
    /**
     * Starts empty, so the side index does nothing until this list is filled.
     */
    private ArrayList<AreaPhoneBean> mBeans = new ArrayList<AreaPhoneBean>();
    @Override
    protected int getLayoutId() {
        return R.layout.activity_city_choice;
    }

    @Override
    protected void initView() {
        imgBack.setOnClickListener(this);
        // Touching a letter on the side index hands that letter to mSBTouchListener.
        sbIndex.setOnTouchingLetterChangedListener(mSBTouchListener);
    }
    /**
     * 搜索框输入过滤联系人
     * @param str
     */
    private void filterContacts(String str){
        // Builds a new list of matches, so mBeans itself is never shortened and a later, wider
        // query can bring entries back.
        ArrayList<AreaPhoneBean> areaPhoneBeans = new ArrayList<AreaPhoneBean> ();
        for(int i=0;i<mBeans.size();i++){
            // An entry matches when its name_py or locale contains str ignoring case, or its name
            // contains str exactly; for example "JING" matches name_py "beijing" through the
            // case-insensitive check.
            if(isStrInString(mBeans.get(i).name_py,str)||mBeans.get(i).name.contains(str)||isStrInString(mBeans.get(i).locale,str)){
                areaPhoneBeans.add(mBeans.get(i));
            }
        }
        mAdapter.updateListView(areaPhoneBeans);
}

    public boolean isStrInString(String A,String B){
        // Both strings are upper-cased before contains, so "Bei" and "bEI" both match "beijing".
        if(A.toUpperCase().contains(B.toUpperCase())){
            return true;
        }else{
            return false;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            default:
                break;

        }
    }

    /**
     * 侧边栏触摸监听
     */
    private DLSideBar.OnTouchingLetterChangedListener mSBTouchListener = new DLSideBar.OnTouchingLetterChangedListener() {
        @Override
        public void onTouchingLetterChanged(String s) {
            if(mBeans.size() > 0){
                //得到一个触摸字母的下标
                for(int i=0;i<mBeans.size();i++) {
                    // Compares only the first character of locale, ignoring case, so a touched "B"
                    // finds an entry whose locale starts with b or B. An empty locale throws
                    // StringIndexOutOfBoundsException.
                    if (mBeans.get(i).locale.substring(0, 1).compareToIgnoreCase(s) == 0) {
                        lvArea.setSelection(i);
                        // Stops at the first hit, so the list lands on the top of that letter's
                        // group; if no entry matches, the list stays where it is.
                        break;
                    }
                }
            }
        }
    };

    @Override
    protected void destoryData() {

    }
}
