/*
 * Renders questionnaire answer options as lettered rows and highlights one of them with an orange
 * border and white text. The highlight comes from two sources. The map, set through setmap, links
 * a groupId to the chosen option id. When the map has no entry for the item's group, the row whose
 * position equals yes is highlighted. A tap stores its position in yes, redraws every row and
 * reports the item and position to the listener.
 */
package com.belbenia.rrmmp.activity.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.belbenia.common.bean.TbDementiaEvalTempletSubVo
import com.belbenia.common.util.StringUtils
import com.belbenia.rrmmp.main.R
import com.belbenia.rrmmp.module_base.adapter.BaseRecyclerViewAdapter

/*
问卷提交
 */
class QuesionAdapter : BaseRecyclerViewAdapter<TbDementiaEvalTempletSubVo, QuesionAdapter.ViewHolder> {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    constructor(context: Context) : super(context) {

    }

    /**
     * Position of the last tapped row. A row is lit from this value only when its position equals
     * it, so the start value of 10000 lights nothing in lists shorter than that.
     */
    var yes: Int = 10000
    /**
     * Maps a groupId to the selected option id, stored as a string.
     */
    var map: HashMap<String, String> = HashMap()
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var view = LayoutInflater.from(mContext).inflate(R.layout.quesion_adapter, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        var id = map[dataList.get(position).groupId]
        if (!StringUtils.isEmpty(id)) {
            // For example, if the map holds "g1" -> "42", the item in group g1 with id 42 is lit
            // and the others are drawn plain. A non-numeric stored id makes toInt throw.
            if (id?.toInt() == dataList.get(position).id) {
                holder.itemView.findViewById<TextView>(R.id.textValue)
                    .setBackgroundResource(R.drawable.border_fc9732_5dp)
                holder.itemView.findViewById<TextView>(R.id.textValue)
                    .setTextColor(Color.parseColor("#FFFFFF"))
            }else {
                holder.itemView.findViewById<TextView>(R.id.textValue)
                    .setBackgroundResource(R.drawable.border_fff_5dp)
                holder.itemView.findViewById<TextView>(R.id.textValue)
                    .setTextColor(Color.parseColor("#333333"))
            }
        } else {
            // This branch runs only when the group has no map entry; there, the tapped position
            // decides the highlight.
            if (yes == position) {
                holder.itemView.findViewById<TextView>(R.id.textValue)
                    .setBackgroundResource(R.drawable.border_fc9732_5dp)
                holder.itemView.findViewById<TextView>(R.id.textValue)
                    .setTextColor(Color.parseColor("#FFFFFF"))
            } else  {
                holder.itemView.findViewById<TextView>(R.id.textValue)
                    .setBackgroundResource(R.drawable.border_fff_5dp)
                holder.itemView.findViewById<TextView>(R.id.textValue)
                    .setTextColor(Color.parseColor("#333333"))
            }
        }

        // The letter prefix comes from getSize, so position 2 with textValue "Often" reads
        // "C.Often".
        holder.itemView.findViewById<TextView>(R.id.textValue).text =
            getSize(position) + dataList.get(position).textValue + ""
        holder.itemView.setOnClickListener {
            // yes is set before notifyDataSetChanged so the redraw lights the new row. When a map
            // entry exists for the group, it still overrides the tap.
            yes = position
            notifyDataSetChanged()
            mItemClickListener!!.onItemClick(dataList.get(position), position)
        }
    }

    /**
     * Replaces the map with the caller's instance and resets yes to 1000, which clears any
     * tap-based highlight in lists shorter than that.
     */
    fun setmap(maps: HashMap<String, String>) {
        map = maps
        yes = 1000
    }

    /**
     * Positions 0 to 7 give "A." to "H."; any other position, such as 8, gives "A" with no dot.
     */
    fun getSize(i: Int): String {
        var size: String = ""
        when(i) {
            0 -> size = "A."
            1 -> size = "B."
            2 -> size = "C."
            3 -> size = "D."
            4 -> size = "E."
            5 -> size = "F."
            6 -> size = "G."
            7 -> size = "H."
            else -> size = "A"
        }
        return size
    }


}
