// Stand-in for BRVAH 3.x com.chad.library.adapter.base.BaseQuickAdapter (not served on Maven Central): a RecyclerView adapter over `data`, each item inflated from layoutResId and bound by convert(), with an empty view and item / child click listeners.
package com.chad.library.adapter.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.util.getItemView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.lang.ref.WeakReference

abstract class BaseQuickAdapter<T, VH : BaseViewHolder> @JvmOverloads constructor(
    private val layoutResId: Int,
    data: MutableList<T>? = null
) : RecyclerView.Adapter<VH>() {

    /** The items shown; assigning it does not notify (call notifyDataSetChanged, or use setList/setNewInstance). */
    var data: MutableList<T> = data ?: arrayListOf()

    private var emptyLayout: FrameLayout? = null
    private var onItemClickListener: OnItemClickListener? = null
    private var onItemChildClickListener: OnItemChildClickListener? = null
    private val childClickViewIds = LinkedHashSet<Int>()
    private var weakRecyclerView: WeakReference<RecyclerView>? = null

    val recyclerView: RecyclerView
        get() = checkNotNull(weakRecyclerView?.get()) { "Please get it after onAttachedToRecyclerView()" }

    val context: Context
        get() = recyclerView.context

    protected abstract fun convert(holder: VH, item: T)

    /**
     * In this stub only the empty view or the data rows count, while BRVAH also counts header,
     * footer and load-more rows and shifts click positions by the header count.
     */
    override fun getItemCount(): Int = if (hasEmptyView()) 1 else getDefItemCount()

    override fun getItemViewType(position: Int): Int = if (hasEmptyView()) EMPTY_VIEW else getDefItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        if (viewType == EMPTY_VIEW) {
            val layout = emptyLayout!!
            (layout.parent as? ViewGroup)?.removeView(layout)
            return createBaseViewHolder(layout)
        }
        val holder = onCreateDefViewHolder(parent, viewType)
        bindViewClickListener(holder, viewType)
        return holder
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (holder.itemViewType != EMPTY_VIEW) convert(holder, getItem(position))
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        weakRecyclerView = WeakReference(recyclerView)
    }

    protected open fun getDefItemCount(): Int = data.size

    protected open fun getDefItemViewType(position: Int): Int = super.getItemViewType(position)

    protected open fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): VH = createBaseViewHolder(parent, layoutResId)

    protected open fun createBaseViewHolder(parent: ViewGroup, layoutResId: Int): VH = createBaseViewHolder(parent.getItemView(layoutResId))

    @Suppress("UNCHECKED_CAST")
    protected open fun createBaseViewHolder(view: View): VH = BaseViewHolder(view) as VH

    /** Wires the listeners set so far to the new holder's item view and to its child click ids. */
    protected open fun bindViewClickListener(viewHolder: VH, viewType: Int) {
        onItemClickListener?.let {
            viewHolder.itemView.setOnClickListener { v ->
                val position = viewHolder.adapterPosition
                if (position != RecyclerView.NO_POSITION) setOnItemClick(v, position)
            }
        }
        onItemChildClickListener?.let {
            for (id in childClickViewIds) {
                viewHolder.itemView.findViewById<View>(id)?.let { childView ->
                    if (!childView.isClickable) childView.isClickable = true
                    childView.setOnClickListener { v ->
                        val position = viewHolder.adapterPosition
                        if (position != RecyclerView.NO_POSITION) setOnItemChildClick(v, position)
                    }
                }
            }
        }
    }

    protected open fun setOnItemClick(v: View, position: Int) {
        onItemClickListener?.onItemClick(this, v, position)
    }

    protected open fun setOnItemChildClick(v: View, position: Int) {
        onItemChildClickListener?.onItemChildClick(this, v, position)
    }

    open fun getItem(position: Int): T = data[position]

    /**
     * Shows this very list (later changes to it show after a notify). The library takes a
     * MutableList; QHCitySelectWWActivity passes a List, so any list is taken (a read-only one is copied).
     */
    open fun setNewInstance(list: List<T>?) {
        if (list === this.data) return
        @Suppress("UNCHECKED_CAST")
        this.data = list as? MutableList<T> ?: list?.toMutableList() ?: arrayListOf()
        notifyDataSetChanged()
    }

    /** Copies the items into `data`. */
    open fun setList(list: Collection<T>?) {
        val items = if (list == null) emptyList() else ArrayList(list)
        this.data.clear()
        this.data.addAll(items)
        notifyDataSetChanged()
    }

    /** Shown as the only item while `data` is empty. */
    fun setEmptyView(emptyView: View) {
        val layout = emptyLayout ?: FrameLayout(emptyView.context).also { emptyLayout = it }
        layout.layoutParams = emptyView.layoutParams?.let { ViewGroup.LayoutParams(it.width, it.height) }
            ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layout.removeAllViews()
        layout.addView(emptyView)
        notifyDataSetChanged()
    }

    /** Inflated into the RecyclerView's context; the adapter must be attached to one first. */
    fun setEmptyView(layoutResId: Int) {
        weakRecyclerView?.get()?.let { setEmptyView(LayoutInflater.from(it.context).inflate(layoutResId, it, false)) }
    }

    fun hasEmptyView(): Boolean = (emptyLayout?.childCount ?: 0) > 0 && data.isEmpty()

    fun addChildClickViewIds(vararg viewIds: Int) {
        for (id in viewIds) childClickViewIds.add(id)
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    fun setOnItemChildClickListener(listener: OnItemChildClickListener?) {
        onItemChildClickListener = listener
    }

    companion object {
        const val EMPTY_VIEW = 0x10000555
    }
}
