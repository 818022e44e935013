/*
 * Shows GridItem cells in a RecyclerView. Title items show their icon and ignore taps. Other items
 * hide the icon and pass their text to the listener given to setOnClickLisenter. Each tap reads
 * the listener field when it happens, so the listener can be set or replaced after binding.
 */
package com.wx.calendar.lightand.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.bean.GridItem

/**
 * One 宜忌 section as a grid: the title cell (icon and text) first, then its words; a tap on a
 * word passes the word to the listener.
 */
class QHRcvGridTitleAdapter(private val context: Context, private val list: MutableList<GridItem>) :
    RecyclerView.Adapter<QHRcvGridTitleAdapter.ViewHolder>() {

    /**
     * Null until setOnClickLisenter is called, so taps made before then do nothing.
     */
    private var onClickLisenter: OnClickLisenter? = null

    interface OnClickLisenter {
        fun click(text: String)
    }

    fun setOnClickLisenter(onClickLisenter: OnClickLisenter) {
        this.onClickLisenter = onClickLisenter
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivIcon: ImageView = view.findViewById(R.id.iv_grid_icon)
        val tvText: TextView = view.findViewById(R.id.tv_grid_text)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rcv_grid_title, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.tvText.text = item.text
        // Both branches set the icon visibility and the click listener because ViewHolders are
        // recycled. Without the null listener, a title bound into a holder that last showed a word
        // would still send clicks.
        if (item.isTitle) {
            holder.ivIcon.visibility = View.VISIBLE
            holder.ivIcon.setImageResource(item.drawableId)
            holder.itemView.setOnClickListener(null)
        } else {
            holder.ivIcon.visibility = View.GONE
            holder.itemView.setOnClickListener { onClickLisenter?.click(item.text) }
        }
    }

    override fun getItemCount(): Int = list.size
}
