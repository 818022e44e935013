package com.wx.calendar.lightand.ui.calculator

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wx.calendar.lightand.R

/**
 * The history popup's list: formula and result of each entry. HistoryPopUtil passes canEdit false
 * while it is in edit mode: then each entry shows a check box and a tap flips its isSelected;
 * otherwise a tap copies the entry's result for reuse.
 */
class HistoryAdapter(private val activity: Activity, private val list: ArrayList<History>) :
    RecyclerView.Adapter<HistoryAdapter.ViewHolder>() {
    /**
     * True is normal mode. setCanEdit does not refresh rows, so callers must notify the adapter
     * for the check boxes to appear or hide.
     */
    private var canEdit = true
    private var listener: OnCheckBoxClickListener? = null

    fun setCanEdit(canEdit: Boolean) {
        this.canEdit = canEdit
    }

    fun setOnCheckBoxClickListener(listener: OnCheckBoxClickListener) {
        this.listener = listener
    }

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_calc_history, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = list[position]
        holder.tvFormula.text = item.formula
        holder.tvResult.text = item.result
        holder.cbSelect.visibility = if (canEdit) View.GONE else View.VISIBLE
        // Set on every bind because holders are recycled and would otherwise keep the previous
        // item's state.
        holder.cbSelect.isChecked = item.isSelected == true
        // The click captures this item and position at bind time.
        holder.itemView.setOnClickListener {
            if (canEdit) {
                CopyUtils.toCopy(item.result)
            } else {
                // Null counts as unselected, so the first tap selects.
                item.isSelected = item.isSelected != true
                // The box is updated in place instead of by rebinding the row.
                holder.cbSelect.isChecked = item.isSelected!!
                listener?.onItemClick(position, holder.cbSelect)
            }
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val cbSelect: CheckBox = view.findViewById(R.id.cb_select)
        val tvFormula: TextView = view.findViewById(R.id.tv_formula)
        val tvResult: TextView = view.findViewById(R.id.tv_result)
    }

    interface OnCheckBoxClickListener {
        fun onItemClick(position: Int, checkBox: CheckBox)
    }
}
