/*
 * Lists the cart items of one order group, showing logo, name, unit price, quantity and a tag
 * icon. For each item the user can pick a service time, drop the assigned worker and type a
 * message. Edits are written straight back into the TbShoppingCartWxVo beans held in the list, so
 * the caller reads the result from the same list it passed to setData. setData also supplies the
 * activity window that popOutShadow dims while the worker popup is open. It must be called before
 * binding or opening the popup.
 */
package com.belbenia.rrmmp.activity.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belbenia.common.bean.home.TbShoppingCartWxVo;
import com.belbenia.common.city.TimePicker2;
import com.belbenia.common.core.http.NetworkManager;
import com.belbenia.common.util.StringUtils;
import com.belbenia.rrmmp.main.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class Order2Adapter extends RecyclerView.Adapter<Order2Adapter.VH> {
Context context;

/**
 * Shared with the caller; the listeners set up during binding write the chosen time, worker and
 * message into these beans.
 */
List<TbShoppingCartWxVo> list;
/**
 * Window whose alpha is lowered while the worker popup is visible.
 */
Window window;
    public Order2Adapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.order2_adapter,null,false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        holder.name.setText(list.get(position).getServiceitemName());
        // The logo is a relative path appended to the image base URL from NetworkManager.
        holder.simpleDraweeView.setImageURI(NetworkManager.Companion.getImageUrl()+list.get(position).getLogo());
        // Formats the price with two decimals after a yuan sign, e.g. 12.5 becomes "¥ 12.50"; the
        // next line reads "× 3" for three units.
        holder.price.setText("\u00A5 "+ String.format("%.2f",list.get(position).getPrice()));
        holder.price_nub.setText("\u00D7 "+list.get(position).getNumber());
        // Placecls chooses the icon at the right end of the name: "1" shows sm_icon, "0" shows
        // dd_icon, and null or any other value sets no icon.
        if (list.get(position).getPlacecls()!=null){
            if (list.get(position).getPlacecls().equals("1")){
                Drawable drawable=context.getDrawable(R.mipmap.sm_icon);
                // setCompoundDrawables draws nothing without bounds, so they are set to the
                // drawable's own minimum size.
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                //使用setCompoundDrawables(Drawable,Drawable,Drawable,Drawable)
                //分别是左上右下
                holder.name.setCompoundDrawables(null,null,drawable,null);
            }else if (list.get(position).getPlacecls().equals("0")){
                Drawable drawable=context.getDrawable(R.mipmap.dd_icon);
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                //使用setCompoundDrawables(Drawable,Drawable,Drawable,Drawable)
                //分别是左上右下
                holder.name.setCompoundDrawables(null,null,drawable,null);
            }
        }
        holder.button_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TimePicker2 gets this row's time text view together with the list and the
                // position of the item being edited.
                TimePicker2.initTimePicker(context,holder.text_time,list,position);
            }
        });
        // With no employee name the worker row is hidden; otherwise jinpai shows the name.
        if (StringUtils.isEmpty(list.get(position).getEmployeeName())){
            holder.staff.setVisibility(View.GONE);
        }else {
            holder.jinpai.setText(list.get(position).getEmployeeName());
        }
        // 选择员工
        holder.staff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bean's current employee name and this row's staff view so the popup
                // can hide that view.
                setPopWindow(list.get(position).getEmployeeName(),position,holder.staff);
            }
        });
        //服务留言
        holder.ed_Text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the trimmed text on every edit, so the bean always holds the latest
                // message without a separate save step.
                list.get(position).setOrderMessage(s.toString().trim());
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class VH extends RecyclerView.ViewHolder {
        TextView name,text_time,jinpai,price,price_nub;
        SimpleDraweeView simpleDraweeView;
        RelativeLayout button_time,staff;
        EditText ed_Text;
        public VH(@NonNull View itemView) {
            super(itemView);
            name=itemView.findViewById(R.id.name);
            text_time=itemView.findViewById(R.id.text_time);
            simpleDraweeView=itemView.findViewById(R.id.simpleDraweeView);
            price_nub=itemView.findViewById(R.id.price_nub);
            button_time=itemView.findViewById(R.id.button_time);
            staff=itemView.findViewById(R.id.staff);
            ed_Text=itemView.findViewById(R.id.ed_Text);
            jinpai=itemView.findViewById(R.id.jinpai);
            price=itemView.findViewById(R.id.price);
        }
    }

    /**
     * Both arguments are kept by reference; the list is not copied.
     */
    public void setData(List<TbShoppingCartWxVo> list, Window window) {
        this.list = list;
        this.window=window;
        notifyDataSetChanged();
    }

    private setonclick setonclick;

    public interface setonclick {
        void click(int pisition);
    }

    public void setonclicklistener(setonclick setonclick) {
        this.setonclick = setonclick;
    }

    /**
     * 选择员工
     */
    public void setPopWindow(String name ,int position, RelativeLayout staff){
        // Builds a bottom popup with two mutually exclusive choices; confirming with the second
        // choice hides this row's staff view and takes the worker off the item.
        View view= LayoutInflater.from(context).inflate(R.layout.staff_popwindow,null);
        TextView name_TextView;
        CheckBox mCheckBox,m2CheckBox;
        Button button;
        name_TextView=view.findViewById(R.id.name_TextView);
        mCheckBox=view.findViewById(R.id.mCheckBox);
        m2CheckBox=view.findViewById(R.id.m2CheckBox);
        button=view.findViewById(R.id.button);
        name_TextView.setText(name);
        // Full-width, content-height popup, shown at the bottom of the screen below.
        PopupWindow mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(true);// 取得焦点
        //注意  要是点击外部空白处弹框消息  那么必须给弹框设置一个背景色  不然是不起作用的
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        //点击外部消失
        mPopupWindow.setOutsideTouchable(true);
        //设置可以点击
        mPopupWindow.setTouchable(true);
        //进入退出的动画，指定刚才定义的style
        mPopupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM,0, 0);
        // Dims the activity window now and registers the dismiss listener that restores it.
        popOutShadow(mPopupWindow);

        // The first option starts selected, so confirming without a change leaves the worker
        // assigned.
        mCheckBox.setChecked(true);
        // Each handler sets both boxes explicitly, so the two act as a radio pair and a tap can
        // never leave both unchecked.
        mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCheckBox.setChecked(true);
                m2CheckBox.setChecked(false);

            }
        });
        m2CheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCheckBox.setChecked(false);
                m2CheckBox.setChecked(true);
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the second option changes data: id 0 and an empty name remove the worker,
                // and the staff row is hidden at once without a rebind.
                if (m2CheckBox.isChecked()){
                    staff.setVisibility(View.GONE);
                    list.get(position).setEmployeeId(0);
                    list.get(position).setEmployeeName("");
                }
                // Dismissing in either case fires the dismiss listener that resets the window
                // alpha.
                mPopupWindow.dismiss();
            }
        });
    }
    /**
     *  改变popwindow弹出时背景的透明度
     */
    private void popOutShadow(PopupWindow popupWindow){
        // The window must already have been passed to setData; an alpha of 0.7 dims the screen
        // behind the popup.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.alpha=0.7f;
        window.setAttributes(attributes);
        popupWindow.setOnDismissListener(new  PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity on every dismiss, including the outside touches enabled
                // above.
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.alpha=1f;
                window.setAttributes(attributes);
            }
        });

    }
}
