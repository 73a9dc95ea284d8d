/*
 * Shows a care institution's detail screen. initView fills an image banner, a list of bed options,
 * a row of selectable review tags and a review list, all from values built in this class. Taps
 * send the user elsewhere. The bed list either opens a bottom popup with bed details or starts the
 * order screen. Other views open the introduction or evaluation screens, or a bottom chooser that
 * passes fixed coordinates and an address to one of three map apps through MapUtil. Both popups
 * call popOutShadow to dim the window while they show, and BIS records whether the nursing list in
 * the bed popup is expanded.
 */
package com.belbenia.rrmmp.activity.activity.mechanism;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belbenia.common.core.WDActivity;
import com.belbenia.common.util.MapUtil;
import com.belbenia.common.view.BackView;
import com.belbenia.rrmmp.activity.adapter.MechanismDetailsAdapter;
import com.belbenia.rrmmp.activity.adapter.ServiceDetailsAdapter;
import com.belbenia.rrmmp.activity.bean.MechanismDetailsBean;
import com.belbenia.rrmmp.activity.bean.ServiceDetailsBean;
import com.belbenia.rrmmp.main.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.recker.flybanner.FlyBanner;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Description:机构详情
 */
public class MechanismDetailsActivity extends WDActivity {
    @BindView(R.id.backView)
    BackView backView;
    @BindView(R.id.flyBanner)
    FlyBanner flyBanner;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.checkbox1)
    CheckBox checkbox1;
    @BindView(R.id.checkbox2)
    CheckBox checkbox2;
    @BindView(R.id.checkbox3)
    CheckBox checkbox3;
    @BindView(R.id.checkbox4)
    CheckBox checkbox4;
    @BindView(R.id.checkbox5)
    CheckBox checkbox5;
    @BindView(R.id.distance)
    TextView distance;
    @BindView(R.id.position)
    TextView position;
    @BindView(R.id.next)
    ImageView next;
    @BindView(R.id.tab_flowlayout)
    TagFlowLayout tabFlowlayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;
    @BindView(R.id.details)
    LinearLayout details;

    /**
     * Labels for the tag row. The same list backs the tag adapter and is indexed by the click
     * listener, so a tag's place in the row equals its index here.
     */
    private List<String> tags = new ArrayList<>();
    /**
     * latx, laty and mAddress are passed unchanged to whichever map app the chooser opens, and
     * nothing in this class updates them.
     */
    private double latx = 39.9037448095;
    private double laty =116.3980007172;
    private String mAddress ="北京天安门";
    /**
     * Banner images; onBanner copies these into a list in order, so the banner gets three slides.
     */
    private String[] mImagesUrl = new String[]{
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1585374858860&di=3be04b181fb711eb6364bdf5fd2af300&imgtype=0&src=http%3A%2F%2Fa3.att.hudong.com%2F14%2F75%2F01300000164186121366756803686.jpg",
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1585374858860&di=3be04b181fb711eb6364bdf5fd2af300&imgtype=0&src=http%3A%2F%2Fa3.att.hudong.com%2F14%2F75%2F01300000164186121366756803686.jpg",
            "https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1585374858860&di=3be04b181fb711eb6364bdf5fd2af300&imgtype=0&src=http%3A%2F%2Fa3.att.hudong.com%2F14%2F75%2F01300000164186121366756803686.jpg",
    };
    @Override
    protected int getLayoutId() {
        return R.layout.activity_mechanism_details;
    }

    @Override
    protected void initView() {
        // The banner and the bed list each touch only their own bound views, so these two calls do
        // not depend on each other's order.
        onBanner();
        onRecyclerView();

        // Tags are added before setFlowData because the TagAdapter is built over this list there,
        // and the click listener reads it by position.
        tags.add("速度快 15" );
        tags.add("居住环境 5" );
        tags.add("价格便宜 50" );
        tags.add("服务态度好 10" );
        tags.add("医疗设施 5" );
        setFlowData();
        setFlowItemListener();

        List<String> imgs = new ArrayList<>();
        imgs.add("url");
        imgs.add("url");
        imgs.add("url");
        List<ServiceDetailsBean> serviceDetailsBeans=new ArrayList<>();
        serviceDetailsBeans.add(new ServiceDetailsBean("url","小汤包",4,"2019-10-12",
                "服务真的很到位，价格优惠，清洁的彻底又干净，很满意的一次服务.","url","深度保洁","¥ 50.00",imgs));

        serviceDetailsBeans.add(new ServiceDetailsBean("url","小汤包",3,"2019-10-12",
                "服务真的很到位，价格优惠，清洁的彻底又干净，很满意的一次服务.","url","深度保洁","¥ 50.00",imgs));

        serviceDetailsBeans.add(new ServiceDetailsBean("url","小汤包",2,"2019-10-12",
                "服务真的很到位，价格优惠，清洁的彻底又干净，很满意的一次服务.","url","深度保洁","¥ 50.00",imgs));

        serviceDetailsBeans.add(new ServiceDetailsBean("url","小汤包",1,"2019-10-12",
                "服务真的很到位，价格优惠，清洁的彻底又干净，很满意的一次服务.","url","深度保洁","¥ 50.00",imgs));
        // The review list uses a vertical linear layout and its own adapter instance, separate
        // from the bed list's adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ServiceDetailsAdapter adapter=new ServiceDetailsAdapter(this);
        recyclerView.setAdapter(adapter);
    }
    private void setFlowItemListener() {
        tabFlowlayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {

            }
        });

        tabFlowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // position indexes tags directly; for example, tapping the third tag shows 标签
                // followed by "价格便宜 50".
                Toast.makeText(MechanismDetailsActivity.this,"标签"+tags.get(position),Toast.LENGTH_SHORT).show();
                return true;
            }
        });
    }
    private void setFlowData() {
        tabFlowlayout.setAdapter(new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String o) {
                // Inflated with attachToRoot false, so the returned view is not yet attached and
                // the flow layout can add it. Each tag starts with the unselected background.
                TextView textView = (TextView) LayoutInflater.from(getApplication()).inflate(R.layout.tv_layout,
                        tabFlowlayout, false);
                textView.setText(o);
                textView.setBackground(getDrawable(R.drawable.textview_bg));
                return textView;
            }

            @Override
            public void onSelected(int position, View view) {
                // Selected tags switch to the second background and an accent text color.
                // unSelected restores the first background and a grey, so these overrides must
                // stay in step with the style getView sets.
                super.onSelected(position, view);
                TextView textView = (TextView) view;
                textView.setBackground(getDrawable(R.drawable.textview_bg2));
                textView.setTextColor(Color.parseColor("#FE8203"));
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                TextView textView = (TextView) view;
                textView.setBackground(getDrawable(R.drawable.textview_bg));
                textView.setTextColor(Color.parseColor("#999999"));
            }
        });
    }

    /**
     * Builds two bed options at the same price, hands them to MechanismDetailsAdapter and routes
     * its item clicks by type.
     */
    public void onRecyclerView() {
         List<MechanismDetailsBean> list=new ArrayList<MechanismDetailsBean>();
         list.add(new MechanismDetailsBean("url","特级护理","双人床",360.0));
         list.add(new MechanismDetailsBean("url","一级护理","三人床",360.0));
         recyclerView2.setLayoutManager(new LinearLayoutManager(this));
         MechanismDetailsAdapter adapter=new MechanismDetailsAdapter(this);
         recyclerView2.setAdapter(adapter);
         adapter.setData(list);
         //跳转选床详情
         adapter.setonclicklistener(new MechanismDetailsAdapter.setonclick() {
            @Override
            public void click(int position,int type) {
                 // Type 0 opens the bed details popup and type 1 goes straight to
                 // PlaceOrderActivity; any other type is ignored, and position is not used.
                 if (type==0){
                     onDetailsShowPopwindow();
                 }else if (type==1){
                     intent(PlaceOrderActivity.class);
                 }
            }
        });
    }

    private void onBanner() {
        List<String> list=new ArrayList<>();
        // Copies the array element by element in its original order.
        for (int i = 0; i < mImagesUrl.length; i++) {
            list.add(mImagesUrl[i]);
        }
        flyBanner.setImagesUrl(list);
        flyBanner.setOnItemClickListener(new FlyBanner.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Toast.makeText(MechanismDetailsActivity.this, "点击了第" + position + "张", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void destoryData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The back view is rebound and retitled on every resume, not only when the screen is first
        // created.
        backView.onActivity(this);
        backView.setTitle("机构详情");
    }
  /**
   * Expand flag for the nursing list in the bed popup: false means the short five-item list is
   * shown, true the full eighteen-item list.
   */
  private boolean BIS = false;
    @OnClick({R.id.map, R.id.map2, R.id.relativeLayout,R.id.ecaluate})
    public void onViewClicked(View view) {
        // Dispatches on the id of the clicked view; each branch either opens the map chooser or
        // starts another screen.
        int id = view.getId();
        if (id == R.id.map) {//打开地图
            showPopwindow();
        } else if (id == R.id.relativeLayout) {//跳转更多机构详情
            intent(MechanismIntroduceActivity.class);
        } else if (id == R.id.ecaluate) {//更多评价
            // The evaluation screen receives the value 1 in its bundle under the key "type".
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            intent(EvaluateActivity.class, bundle);
        }
    }

    /**
     * 地图选择器
     */
    private void showPopwindow() {
        // Inflated without a parent, so the layout is sized by the PopupWindow's full-width,
        // wrap-content parameters.
        View view = LayoutInflater.from(this).inflate(R.layout.map_popwindow, null);
        TextView mBaiduMap = view.findViewById(R.id.baidu_map);
        TextView mGaodeMap = view.findViewById(R.id.gaode_map);
        TextView mTCMap = view.findViewById(R.id.tencent_map);
        TextView mDelete = view.findViewById(R.id.delete);
        final PopupWindow popUp = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus, a background drawable and outside touch together let a tap outside the popup
        // close it. That fires the dismiss listener installed by popOutShadow and undims the
        // window.
        popUp.setFocusable(true);
        popUp.setBackgroundDrawable(new BitmapDrawable());
        popUp.setOutsideTouchable(true);
        popUp.setTouchable(true);
        popUp.setAnimationStyle(R.style.mypopwindow_anim_style);
        // Shown at the bottom with no offset, then dimming starts. popOutShadow must run after the
        // popup exists because it installs the popup's dismiss listener.
        popUp.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        popOutShadow(popUp);
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popUp.dismiss();
            }
        });
        mBaiduMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //百度地图
                if (MapUtil.isBaiduMapInstalled()) {
                    MapUtil.openBaiDuNavi(MechanismDetailsActivity.this, 0, 0, null,
                            latx, laty, mAddress);
                } else {
                    Toast.makeText(MechanismDetailsActivity.this, "尚未安装百度地图", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mGaodeMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //高德地图
                if (MapUtil.isGdMapInstalled()) {
                    MapUtil.openGaoDeNavi(MechanismDetailsActivity.this, 0, 0, null, latx,
                            laty, mAddress);
                } else {
                    Toast.makeText(MechanismDetailsActivity.this, "尚未安装高德地图", Toast.LENGTH_SHORT).show();
                }

            }
        });

        mTCMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //腾讯地图
                if (MapUtil.isTencentMapInstalled()) {
                    MapUtil.openTencentMap(MechanismDetailsActivity.this, 0, 0, null,
                            latx, laty, mAddress);
                } else {
                    Toast.makeText(MechanismDetailsActivity.this, "尚未安装腾讯地图", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * 弹出框显示时背景变暗，关闭后恢复
     */
    private void popOutShadow(final PopupWindow popupWindow) {
        //产生背景变暗效果
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        // alpha 0.7 on the window attributes dims the whole activity window behind the popup once
        // the attributes are set back.
        lp.alpha = 0.7f;//加半透明
        getWindow().setAttributes(lp);
       //popWindow消失监听方法
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The attributes are read again and alpha is set to 1, so the window returns to
                // fully opaque however the popup was closed.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;//恢复不透明
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * 床位信息的PopupWindow
     */
    public void onDetailsShowPopwindow() {
            // Builds the bed details popup with the same window setup as the map chooser, then
            // fills its views with fixed content.
            View view = LayoutInflater.from(this).inflate(R.layout.mechanism_details_popwindow, null);
            LinearLayout more=view.findViewById(R.id.more);
             SimpleDraweeView simpleDraweeView=view.findViewById(R.id.simpleDraweeView);
             TextView size=view.findViewById(R.id.size);
             TextView number=view.findViewById(R.id.number);
             TextView type=view.findViewById(R.id.type);
             TextView bathroom=view.findViewById(R.id.bathroom);
             TextView price=view.findViewById(R.id.price);
             TextView check_in=view.findViewById(R.id.check_in);
             TextView nursing=view.findViewById(R.id.nursing);
             TextView price_sum=view.findViewById(R.id.price_sum);
             TextView button=view.findViewById(R.id.button);
             ImageView delete=view.findViewById(R.id.delete);
            final PopupWindow popUp = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popUp.setFocusable(true);
            popUp.setBackgroundDrawable(new BitmapDrawable());
            popUp.setOutsideTouchable(true);
            popUp.setTouchable(true);
            popUp.setAnimationStyle(R.style.mypopwindow_anim_style);
            popUp.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            popOutShadow(popUp);
        //此处数据皆是测试数据
            simpleDraweeView.setImageURI("url");//加载图片
            size.setText(Html.fromHtml("<font color='" + "#999999" + "'>面积</font><font color='" + "#333333" + "'>" +"   20-25m\u00B2"+ "</font>"));
            number.setText(Html.fromHtml("<font color='" + "#999999" + "'>可住</font><font color='" + "#333333" + "'>" +"   2人"+ "</font>"));
            type.setText(Html.fromHtml("<font color='" + "#999999" + "'>床型</font><font color='" + "#333333" + "'>" +"   单人床1.0×2.0米2张"+ "</font>"));
            bathroom.setText(Html.fromHtml("<font color='" + "#999999" + "'>卫浴</font><font color='" + "#333333" + "'>" +"   独立卫浴"+ "</font>"));
            price.setText("费用包含伙食费：800月／月、床位：1500元／月、护理费用：800元／月。");
            check_in.setText("不可损坏公共财产；\n不可以养宠物；\n爱护公共区域卫生。");
             nursing.setText( "1.向老人问好；\n" +
                    "2.帮助起床、穿衣、梳洗；\n" +
                    "3.帮助大小便；\n" +
                    "4.通风、整理床铺；\n" +
                    "5.送开水；");
              price_sum.setText("\u00a53750.00/月");
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Going to the order screen does not dismiss the popup; only the delete icon
                    // or a tap outside closes it.
                    intent(PlaceOrderActivity.class);
                }
            });
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popUp.dismiss();
                }
            });

         // Toggles the nursing list between its short and full forms based on BIS. The label,
         // arrow icon and text change together, so both branches must update all three and flip
         // the flag.
         more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ckgd and imageView are looked up from the popup's root view on every tap rather
                // than once when the popup is built.
                TextView ckgd=view.findViewById(R.id.ckgd);
                ImageView imageView=view.findViewById(R.id.imageView);
                // While expanded, collapse back to the five-item list that was set when the popup
                // opened.
                if (BIS){
                    ckgd.setText("下拉更多");
                    imageView.setImageResource(R.mipmap.more_icon);
                    nursing.setText( "1.向老人问好；\n" +
                        "2.帮助起床、穿衣、梳洗；\n" +
                        "3.帮助大小便；\n" +
                        "4.通风、整理床铺；\n" +
                        "5.送开水；");
                    BIS=false;
                }else {
                    // While collapsed, show all eighteen items and switch the label and icon to
                    // their collapse form.
                    ckgd.setText("收起");
                    imageView.setImageResource(R.mipmap.sq_icon);
                    nursing.setText( "1.向老人问好；\n" +
                    " 2.帮助起床、穿衣、梳洗；\n" +
                    " 3.帮助大小便；\n" +
                    " 4.通风、整理床铺；\n" +
                    " 5.送开水； \n" +
                    "6.打扫居室卫生，整理内务；\n" +
                    " 7.帮助进餐。\n" +
                    " 8.护理查房；\n" +
                    " 9.陪老人谈心聊天，根据实际情况组织老人参加文娱活动；\n" +
                    " 10.天气好时，户外活动1-2小时；\n" +
                    " 11.登记营养餐；\n" +
                    " 12.老人需要帮助时处理一些生活琐事，如写信、购物等；\n" +
                    " 13.帮助老人洗头、冲凉；\n" +
                    " 14.更换衣服、床用用品（随脏随湿随换）；\n" +
                    " 15.组织老人收看新闻联播或收听戏曲； \n" +
                    "16.帮助老人睡前洗足；\n" +
                    " 17.晚间问安，听取老人意见；\n" +
                    " 18.帮助就寝。");
                    BIS=true;
                }
            }
        });
    }

    }
