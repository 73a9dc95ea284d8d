/*
 * Lets the user pick a city and returns the chosen name to the calling activity as a result.
 * initView fills a three-column grid with a fixed list of popular cities, then loads area entries
 * from a JSON asset into mBeans. It adds a pinyin form of each name, sorts the list and hands it
 * to a ListView adapter. A side bar of letters scrolls the list, and a tap on a grid city or a
 * list row goes through setDao, which sets the result and finishes.
 */
package com.belbenia.rrmmp.activity.activity.mechanism;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belbenia.common.core.WDActivity;
import com.belbenia.common.dlsidebar.DLSideBar;
import com.belbenia.common.view.BackView;
import com.belbenia.rrmmp.activity.activity.city.AreaCodeListAdapter;
import com.belbenia.rrmmp.activity.activity.city.AreaPhoneBean;
import com.belbenia.rrmmp.activity.activity.city.PinyinUtils;
import com.belbenia.rrmmp.activity.activity.city.PopularCityAdapter;
import com.belbenia.rrmmp.activity.activity.city.ReadAssetsJsonUtil;
import com.belbenia.rrmmp.main.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

public class MechanismLocationActivity extends WDActivity implements View.OnClickListener {


    @BindView(2131427469)
    BackView backView;
    @BindView(R.id.sb_index)
    DLSideBar sbIndex;
    @BindView(R.id.lv_area)
    ListView lvArea;
    @BindView(2131428144)
    RecyclerView recyclerView;

    /**
     * Holds the full sorted area list. The adapter gets this same list object, so clearing or
     * filling it and then calling notifyDataSetChanged updates the ListView.
     */
    private ArrayList<AreaPhoneBean> mBeans = new ArrayList<>();
    private AreaCodeListAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mechanism_location;
    }

    @Override
    protected void initView() {


        List<String> name = new ArrayList<>();
        name.add("杭州");
        name.add("石家庄");
        name.add("赤峰");
        name.add("呼和浩特");
        name.add("成都");
        name.add("西安");
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        PopularCityAdapter adapter = new PopularCityAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setData(name);
        // A tap on a popular city returns that name at once, the same way as a tap on a list row.
        adapter.setonclickliener(new PopularCityAdapter.setonclickliener() {
            @Override
            public void onclick(String ss) {
                setDao(ss);
            }
        });

        lvArea.setVerticalScrollBarEnabled(false);
        lvArea.setFastScrollEnabled(false);
        mAdapter = new AreaCodeListAdapter(this, mBeans);
        lvArea.setAdapter(mAdapter);
        lvArea.setOnItemClickListener(mItemClickListener);

        sbIndex.setOnTouchingLetterChangedListener(mSBTouchListener);

        // The list is emptied before loading, so running initView again does not add duplicate
        // entries.
        mBeans.clear();
        JSONArray jsonArray = ReadAssetsJsonUtil.getJSONArray(
                getResources().getString(R.string.area_select_json_name),
                this);

        // If the asset cannot be read as an array, an empty one is used, so the loop runs zero
        // times and the list shows nothing instead of failing.
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            AreaPhoneBean areaBean = new AreaPhoneBean();
            // optJSONObject and optString do not throw on a missing key. A missing field becomes
            // an empty string.
            areaBean.name = jsonArray.optJSONObject(i).optString("name");
            areaBean.code = jsonArray.optJSONObject(i).optString("code");
            areaBean.locale = jsonArray.optJSONObject(i).optString("locale");
            // The pinyin form is kept so filterContacts can match Latin letters typed against
            // Chinese names.
            areaBean.name_py = PinyinUtils.getPinYin(areaBean.name);
            mBeans.add(areaBean);
        }
        Collections.sort(mBeans, new AreaPhoneBean.ComparatorPY());

        mAdapter.notifyDataSetChanged();
    }

    //过滤联系人
    private void filterContacts(String filter) {
        // Builds a new list rather than changing mBeans, so the full list stays intact for later
        // filters. An entry is kept if the filter matches its pinyin or its locale ignoring case,
        // or appears as-is in its name. An empty filter matches every entry.
        ArrayList<AreaPhoneBean> contacts = new ArrayList<>();
        for (int i = 0; i < mBeans.size(); i++) {
            if (isStrInString(mBeans.get(i).name_py, filter) ||
                    mBeans.get(i).name.contains(filter) ||
                    isStrInString(mBeans.get(i).locale, filter)) {
                contacts.add(mBeans.get(i));
            }
        }
        mAdapter.updateListView(contacts);
    }

    /**
     * @param main 主字符串
     * @param next 辅字符串,可忽略大小写
     * @return 是否含有
     */
    public boolean isStrInString(String main, String next) {
        // Both sides are upper-cased before contains, so a search for "hz" matches a pinyin of
        // "HZ...".
        return main.toUpperCase().contains(next.toUpperCase());
    }


    private DLSideBar.OnTouchingLetterChangedListener mSBTouchListener = new DLSideBar.OnTouchingLetterChangedListener() {
        @Override
        public void onTouchingLetterChanged(String s) {
            // 滚动到制定索引条目
            if (mBeans.size() > 0) {

                for (int i = 0; i < mBeans.size(); i++) {
                    // Scans in list order and selects the first entry whose locale starts with the
                    // touched letter, ignoring case. If no entry matches, the list does not move.
                    // Each locale must be at least one character long for substring(0, 1).
                    if (mBeans.get(i).locale.substring(0, 1).compareToIgnoreCase(s) == 0) {
                        lvArea.setSelection(i);
                        break;
                    }
                }
            }
        }
    };

    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The row is read from the adapter's own list, not mBeans, so the position stays right
            // after updateListView has shown a filtered list.
            AreaPhoneBean areaPhoneBean = mAdapter.getList().get(i);
            setDao(areaPhoneBean.name);
        }
    };


    @Override
    protected void destoryData() {

    }

    @Override
    public void onClick(View view) {
        // Only a view with id img_back is handled, and it closes the screen without setting a
        // result.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        backView.setTitle("选择城市");
        backView.onActivity(this);
    }

    /**
     * The caller reads the chosen city from the "name" extra of the result intent when the result
     * code is RESULT_OK. finish then closes this screen.
     */
    public void setDao(String ss) {
        Intent intent = new Intent();
        intent.putExtra("name", ss);
        setResult(RESULT_OK, intent);
        finish();
    }
}
