/*
 * Renders one row per room in a RecyclerView and tracks which beds the user has picked by writing
 * flags straight into the FloorVoList and Bed objects handed to setData. Rooms with exactly one
 * bed get an inline add/remove control that sets the room's sum to 1 or 0. Rooms with any other
 * bed count open a full-screen PopupWindow of up to six bed checkboxes, and its confirm button
 * copies the box states back into the beds. Each change ends with the no-argument setonclickliener
 * callback, while a tap on a whole row reports the room id through setItemclick. Both callbacks
 * are called without a null check, so the owner must register them before the rows can be tapped.
 */
package com.belbenia.rrmmp.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belbenia.common.bean.home.Bed;
import com.belbenia.common.bean.home.FloorVoList;
import com.belbenia.common.core.http.NetworkManager;
import com.belbenia.rrmmp.main.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SupportServiceAdapter extends RecyclerView.Adapter<SupportServiceAdapter.VH> {
    /**
     * Holds the list given to setData, not a copy, so the checked flags and sums written here are
     * visible to whoever passed it in.
     */
    List<FloorVoList> list = new ArrayList<>();

    /**
     * Called with no arguments after any pick changes; the caller finds the new state in the
     * FloorVoList objects it supplied.
     */
    private setonclickliener setonclickliener;
    private setItemclick setItemclick;


    Context context;

    public SupportServiceAdapter(Context context) {
        this.context = context;
    }

    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new VH(LayoutInflater.from(context).inflate(R.layout.support_service_adapter, null, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // The image address is the shared server prefix from NetworkManager followed by the room's
        // logo path.
        holder.simpleDraweeView.setImageURI(NetworkManager.Companion.getImageUrl() + list.get(position).getRoomLogo());
        holder.name.setText(list.get(position).getName());
        holder.size.setText(list.get(position).getBedParameter());
        holder.price.setText("¥" + list.get(position).getMinPrice() + "/1人");
        // Listeners capture the position given at bind time and index into the list with it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setItemclick.Itemclick(list.get(position).getId());
            }
        });
        List<Bed> bedList = list.get(position).getBedList();
        int count = 0;
        // The bed count picks the layout: exactly one bed uses the inline add/remove control, and
        // any other count (zero included) uses the popup selector.
        switch (bedList.size()) {
            case 1:
                holder.duoren.setVisibility(View.GONE);
                // A positive sum means the single bed is already picked, so the counter layout
                // shows instead of the add icon.
                if (list.get(position).getSum() > 0) {
                    holder.jiagou.setVisibility(View.GONE);
                    holder.layout.setVisibility(View.VISIBLE);
                } else {
                    holder.jiagou.setVisibility(View.VISIBLE);
                    holder.layout.setVisibility(View.GONE);
                }

                // For a single-bed room, the value shown by nuber is the room's sum, which this
                // adapter only ever sets to 0 or 1.
                holder.nuber.setText(String.valueOf(list.get(position).getSum()));
                holder.jiagou.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Status "0" is the only value this code treats as free; any other status
                        // gives the full-house toast instead.
                        if (list.get(position).getBedList().get(0).getBedStatus().equals("0")) {

                            holder.jiagou.setVisibility(View.GONE);
                            holder.layout.setVisibility(View.VISIBLE);
                            list.get(position).setSum(1);
                            list.get(position).getBedList().get(0).setChecked(true);
                            // Rebinding the row recomputes visibility and the counter text from
                            // the sum of 1 just stored.
                            notifyItemChanged(position);
                            setonclickliener.onclick();

                        } else {
                            ToastUtils.show("抱歉，已经满房了!");

                        }
                    }
                });
                // Removing undoes the add: it clears the bed's flag and the sum and restores the
                // views directly, without calling notifyItemChanged.
                holder.jian.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.jiagou.setVisibility(View.VISIBLE);
                        holder.layout.setVisibility(View.GONE);
                        list.get(position).getBedList().get(0).setChecked(false);
                        list.get(position).setSum(0);
                        setonclickliener.onclick();

                    }
                });
                break;
            default:
                List<Bed> bedList1 = list.get(position).getBedList();
                int countDigit = 0;
                // One pass counts the free beds (status "0") into count and the picked beds into
                // countDigit; bedList and bedList1 are the same list.
                for (int i = 0; i < bedList1.size(); i++) {
                    if (bedList.get(i).getBedStatus().equals("0")) {
                        count++;
                    }

                    if (bedList1.get(i).getChecked()) {
                        countDigit++;

                    }
                }
                // The badge shows how many beds are picked and is hidden when none are.
                if (countDigit != 0) {
                    holder.nub.setVisibility(View.VISIBLE);
                    holder.nub.setText(String.valueOf(countDigit));
                } else {
                    holder.nub.setVisibility(View.GONE);
                }
                holder.jiagou.setVisibility(View.GONE);
                holder.layout.setVisibility(View.GONE);
                holder.duoren.setVisibility(View.VISIBLE);
                // The status label is built in order and later checks overwrite earlier text: a
                // room with no remaining beds shows the full label and a checked box, otherwise it
                // starts blank.
                if (list.get(position).getRemainingBed() == 0) {
                    holder.nub.setVisibility(View.GONE);
                    holder.sum.setText("满床");
                    holder.specifications.setChecked(true);
                } else {
                    holder.sum.setText("");
                    holder.specifications.setChecked(false);
                }
                // With two beds and one free, the text becomes the one-bed-left label; for example
                // statuses "0","1" give count 1.
                if (bedList.size() == 2 && count == 1) {
                    holder.sum.setText("仅剩一床");
                }
                // With more than two beds, one or two free beds show the remaining count from
                // getRemainingBed; for example three beds with statuses "0","1","0" give count 2
                // and a label built from that value.
                if (bedList.size() > 2) {
                    if (count <= 2 && count != 0) {
                        if (bedList.size() > 2) {
                            holder.sum.setText("仅剩" + list.get(position).getRemainingBed() + "床");
                        }
                    }
                }
                // A CheckBox toggles itself when clicked, so the handler forces its state back:
                // unchecked (and the popup opens) while beds remain, checked when the room is
                // full.
                holder.specifications.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (list.get(position).getRemainingBed() > 0) {
                            holder.specifications.setChecked(false);
                            onSubmission(position, holder.nub, list.get(position).getBedList());
                        } else {
                            holder.specifications.setChecked(true);
                        }


                    }
                });
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setData(List<FloorVoList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Redraws all rows from the current list without changing it, for callers that have edited the
     * shared objects themselves.
     */
    public void delete() {
        notifyDataSetChanged();
    }

    /**
     * Holds the row views; the more view is looked up here but not used in this file.
     */
    public class VH extends RecyclerView.ViewHolder {
        TextView name, size, sum, nub, price;
        CheckBox specifications;
        ImageView more;
        ImageView jian, jiagou;
        LinearLayout layout;
        RelativeLayout duoren;
        TextView nuber;
        SimpleDraweeView simpleDraweeView;

        public VH(@NonNull View itemView) {
            super(itemView);
            simpleDraweeView = itemView.findViewById(R.id.simpleDraweeView);
            name = itemView.findViewById(R.id.name);
            more = itemView.findViewById(R.id.more);
            size = itemView.findViewById(R.id.size);
            price = itemView.findViewById(R.id.price);
            specifications = itemView.findViewById(R.id.specifications);
            nub = itemView.findViewById(R.id.nub);
            sum = itemView.findViewById(R.id.sum);

            nuber = itemView.findViewById(R.id.nuber);
            layout = itemView.findViewById(R.id.layout);
            jian = itemView.findViewById(R.id.jian);
            jiagou = itemView.findViewById(R.id.jiagou);
            duoren = itemView.findViewById(R.id.duoren);
        }
    }

    /**
     * Opens a full-screen popup anchored at the badge view to pick beds of one room; only the
     * first six beds map to checkBox1 through checkBox6.
     */
    private void onSubmission(int position, TextView nub, List<Bed> bedList) {

        View contentView = LayoutInflater.from(context).inflate(R.layout.popuplayout3, null);
        //内容，高度，宽度
        PopupWindow popupWindow = new PopupWindow();
        popupWindow.setContentView(contentView);
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);

        popupWindow.showAsDropDown(nub);

        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) contentView.findViewById(R.id.simpleDraweeView);
        ImageView imageView = (ImageView) contentView.findViewById(R.id.imageView);
        TextView name = (TextView) contentView.findViewById(R.id.name);
        TextView price = (TextView) contentView.findViewById(R.id.price);
        TextView button = (TextView) contentView.findViewById(R.id.button);
        CheckBox checkBox1 = (CheckBox) contentView.findViewById(R.id.checkBox1);

        CheckBox checkBox2 = (CheckBox) contentView.findViewById(R.id.checkBox2);
        CheckBox checkBox3 = (CheckBox) contentView.findViewById(R.id.checkBox3);
        CheckBox checkBox4 = (CheckBox) contentView.findViewById(R.id.checkBox4);
        CheckBox checkBox5 = (CheckBox) contentView.findViewById(R.id.checkBox5);
        CheckBox checkBox6 = (CheckBox) contentView.findViewById(R.id.checkBox6);
        LinearLayout linearLayout = (LinearLayout) contentView.findViewById(R.id.layout);
        // Pre-ticks the boxes of beds already marked as picked, so reopening the popup shows the
        // earlier choice.
        for (int i = 0; i < bedList.size(); i++) {

            if (bedList.get(i).getChecked()) {
                switch (i) {
                    case 0:
                        checkBox1.setChecked(true);
                        break;
                    case 1:
                        checkBox2.setChecked(true);
                        break;
                    case 2:
                        checkBox3.setChecked(true);
                        break;
                    case 3:
                        checkBox4.setChecked(true);
                        break;
                    case 4:
                        checkBox5.setChecked(true);
                        break;
                    case 5:
                        checkBox6.setChecked(true);
                        break;
                }
            }

        }


        // The preview starts on the first bed; each box's click handler below switches the image,
        // code and per-person price to the bed at its index.
        simpleDraweeView.setImageURI(NetworkManager.Companion.getImageUrl() + bedList.get(0).getLogo());
        name.setText(bedList.get(0).getBedCode());
        price.setText("¥" + bedList.get(0).getPrice() + "/人");
        checkBox1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                simpleDraweeView.setImageURI(NetworkManager.Companion.getImageUrl() + bedList.get(0).getLogo());
                name.setText(bedList.get(0).getBedCode());
                price.setText("¥" + bedList.get(0).getPrice() + "/人");

            }
        });
        checkBox2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                simpleDraweeView.setImageURI(NetworkManager.Companion.getImageUrl() + bedList.get(1).getLogo());
                name.setText(bedList.get(1).getBedCode());
                price.setText("¥" + bedList.get(1).getPrice() + "/人");
            }
        });
        checkBox3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                simpleDraweeView.setImageURI(NetworkManager.Companion.getImageUrl() + bedList.get(2).getLogo());
                name.setText(bedList.get(2).getBedCode());
                price.setText("¥" + bedList.get(2).getPrice() + "/人");
            }
        });
        checkBox4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                simpleDraweeView.setImageURI(NetworkManager.Companion.getImageUrl() + bedList.get(3).getLogo());
                name.setText(bedList.get(3).getBedCode());
                price.setText("¥" + bedList.get(3).getPrice() + "/人");
            }
        });
        checkBox5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                simpleDraweeView.setImageURI(NetworkManager.Companion.getImageUrl() + bedList.get(4).getLogo());
                name.setText(bedList.get(4).getBedCode());
                price.setText("¥" + bedList.get(4).getPrice() + "/人");
            }
        });
        checkBox6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                simpleDraweeView.setImageURI(NetworkManager.Companion.getImageUrl() + bedList.get(5).getLogo());
                name.setText(bedList.get(5).getBedCode());
                price.setText("¥" + bedList.get(5).getPrice() + "/人");

            }
        });

        // Hides the boxes past the bed count, and for three beds or fewer also the view with id
        // layout; six or more beds hide nothing.
        switch (bedList.size()) {
            case 5:
                checkBox6.setVisibility(View.GONE);
                break;
            case 4:
                checkBox5.setVisibility(View.GONE);
                checkBox6.setVisibility(View.GONE);
                break;
            case 3:
                linearLayout.setVisibility(View.GONE);
                break;
            case 2:
                checkBox3.setVisibility(View.GONE);

                linearLayout.setVisibility(View.GONE);
                break;
            case 1:
                checkBox2.setVisibility(View.GONE);
                checkBox3.setVisibility(View.GONE);
                linearLayout.setVisibility(View.GONE);
                break;

        }
        // Beds with status "1" get a grey label and a disabled box so they cannot be picked.
        for (int i = 0; i < bedList.size(); i++) {
            if (bedList.get(i).getBedStatus().equals("1")) {
                switch (i) {
                    case 0:
                        checkBox1.setTextColor(Color.parseColor("#CCCCCC"));
                        checkBox1.setEnabled(false);
                        break;
                    case 1:
                        checkBox2.setTextColor(Color.parseColor("#CCCCCC"));
                        checkBox2.setEnabled(false);
                        break;
                    case 2:
                        checkBox3.setTextColor(Color.parseColor("#CCCCCC"));
                        checkBox3.setEnabled(false);
                        break;
                    case 3:
                        checkBox4.setTextColor(Color.parseColor("#CCCCCC"));
                        checkBox4.setEnabled(false);
                        break;
                    case 4:
                        checkBox5.setTextColor(Color.parseColor("#CCCCCC"));
                        checkBox5.setEnabled(false);
                        break;
                    case 5:
                        checkBox6.setTextColor(Color.parseColor("#CCCCCC"));
                        checkBox6.setEnabled(false);
                        break;
                }
            }
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Confirm clears every bed's flag first, so a bed whose box was unticked in the popup
        // becomes unpicked, then sets the flag for each ticked box.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for(int i=0;i<list.get(position).getBedList().size();i++){
                    list.get(position).getBedList().get(i).setChecked(false);
                }

                // Counts the ticked boxes, e.g. boxes 1 and 3 ticked give 2 for the badge.
                int c = 0;
                if (checkBox1.isChecked()) {
                    list.get(position).getBedList().get(0).setChecked(true);
                    c++;
                }
                if (checkBox2.isChecked()) {
                    list.get(position).getBedList().get(1).setChecked(true);
                    c++;

                }
                if (checkBox3.isChecked()) {
                    list.get(position).getBedList().get(2).setChecked(true);
                    c++;

                }
                if (checkBox4.isChecked()) {
                    list.get(position).getBedList().get(3).setChecked(true);
                    c++;

                }
                if (checkBox5.isChecked()) {
                    list.get(position).getBedList().get(4).setChecked(true);
                    c++;

                }
                if (checkBox6.isChecked()) {
                    list.get(position).getBedList().get(5).setChecked(true);
                    c++;

                }

                // The owner is notified whether or not any bed is picked, so clearing every box
                // also triggers setonclickliener.
                if (c != 0) {
                    nub.setVisibility(View.VISIBLE);
                    nub.setText(String.valueOf(c));
                    setonclickliener.onclick();
                } else {
                    nub.setText(String.valueOf(c));
                    nub.setVisibility(View.GONE);
                    setonclickliener.onclick();

                }

                // Closing happens only after the beds and badge are updated; closing with the
                // imageView button discards the popup's choices.
                popupWindow.dismiss();
            }
        });

    }

    /**
     * Callback with no data, fired after any change to picks in a row.
     */
    public interface setonclickliener {
        void onclick();
    }

    public void setonclickliener(setonclickliener setonclickliener) {
        this.setonclickliener = setonclickliener;

    }

    /**
     * Receives the id of the room whose row was tapped.
     */
    public interface setItemclick {
        void Itemclick(int id);
    }

    public void setItemclick(setItemclick setItemclick) {
        this.setItemclick = setItemclick;

    }
}
