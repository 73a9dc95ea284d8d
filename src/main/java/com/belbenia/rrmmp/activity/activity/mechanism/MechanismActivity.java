/*
 * Shows a list of ten identical community-service entries built from fixed sample data, and lets
 * the user pick a city or open search. initView converts each CommunityBean into a Bean row for
 * CommunityAdapter, onResume sets the header, and taps on the image or city text start a location
 * picker whose returned name replaces the city text.
 */
package com.belbenia.rrmmp.activity.activity.mechanism;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belbenia.common.bean.community.Bean;
import com.belbenia.common.core.WDActivity;
import com.belbenia.common.core.http.NetworkManager;
import com.belbenia.common.view.BackView;
import com.belbenia.rrmmp.activity.activity.SearchActivity;
import com.belbenia.rrmmp.activity.adapter.CommunityAdapter;
import com.belbenia.rrmmp.activity.bean.CommunityBean;
import com.belbenia.rrmmp.main.R;

import java.util.ArrayList;
import java.util.List;

/*
 * 机构服务
 */
public class MechanismActivity extends WDActivity {


    @BindView(R.id.back)
    BackView back;
    @BindView(R.id.city_text)
    TextView cityText;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mechanism;
    }

    @Override
    protected void initView() {
        // Without a layout manager the RecyclerView lays out no rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        List<CommunityBean> list = new ArrayList<>();
        // Builds ten identical entries, each using the image URL from NetworkManager.
        for (int i = 0; i < 10; i++) {
            list.add(new CommunityBean("北干街道社区服务中心", NetworkManager.Companion.getImageUrl(),
                    "杭州市萧山区二棉路35号", "距我3.1公里", "3"));
        }

        CommunityAdapter adapter = new CommunityAdapter(this);
        List<Bean> rows = new ArrayList<>();
        for (CommunityBean c : list) {
            // Positional copy: address, distance, grade and name fill their slots, other text
            // fields stay empty and the number is 0, so argument order must match Bean's
            // constructor.
            rows.add(new Bean(c.getAddress(), "", c.getDistance(), c.getGrade(), 0, "", c.getName(), "", "", ""));
        }
        adapter.setData(rows);

        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void destoryData() {

    }


    @Override
    protected void onResume() {
        super.onResume();
        back.setTitle("机构服务");
        // Runs on every resume, including after returning from the picker or search.
        back.onActivity(this);
    }


    @OnClick({R.id.imageView, R.id.city_text, R.id.ed_Text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageView:
            // Both views fall through to the same picker launch.
            case R.id.city_text:
                Intent intent = new Intent();
                intent.setClass(this, MechanismLocationActivity.class);
                // Request code 1 must match the check in onActivityResult, or the picked city is
                // ignored.
                startActivityForResult(intent, 1);
                break;
            case R.id.ed_Text:
                intent(SearchActivity.class);
                break;
        }
    }


    //重写回调方法
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            // A cancelled pick or a missing Intent leaves the city text unchanged.
            if (resultCode != RESULT_OK) {
                return;
            }
            if (data == null) {
                return;
            }
            String name = data.getStringExtra("name");//获取name值
            // A missing "name" extra yields null, which the TextView shows as empty text.
            cityText.setText(name);
        }
    }
    //重写回调方法结束

}
