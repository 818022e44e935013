/*
 * Creates a CommonPoPWindow from the pw_select_history layout that lists basic (type 0) or science
 * (type 1) calculator history and lets the user select and delete entries. When the popup hands
 * over its inflated view, the callback binds the child views, wires the edit, back/delete and
 * select-all listeners, and then calls init, which reloads the list through dealData. The
 * listeners share state through local variables captured by their closures: the selection flags,
 * the edit mode and mHistoryList, which the adapter displays.
 */
package com.wx.calendar.lightand.ui.calculator

import android.app.Activity
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wx.calendar.lightand.R
import java.util.Collections

/**
 * Builds a history popup; each popup's back button closes that popup, and none is kept here.
 */
object HistoryPopUtil {
    /**
     * Each call builds a new popup with its own captured state. type picks the history store and
     * height is passed straight to CommonPoPWindow.
     */
    fun initHistoryPopuWindow(activity: Activity, height: Int, type: Int): CommonPoPWindow? {
        var mHistoryPopupWindow: CommonPoPWindow? = null
        var rlAll: RelativeLayout? = null
        var cbAll: CheckBox? = null
        var tvSelectNum: TextView? = null
        var rcyHistory: RecyclerView? = null
        var tvEdit: TextView? = null
        var tvBack: TextView? = null
        var mHistoryAdapter: HistoryAdapter? = null
        // isAllSelect is toggled by the select-all checkbox and recomputed on every row checkbox
        // click. It decides whether delete clears the whole store or removes only the selected
        // entries.
        var isAllSelect = false
        // canEdit is true in normal mode. The next edit click enters edit mode and flips it to
        // false, and the flipped value is what the adapter receives.
        var canEdit = true
        // This same list instance is handed to HistoryAdapter, so dealData refills it in place
        // rather than replacing it.
        var mHistoryList = ArrayList<History>()
        mHistoryPopupWindow = CommonPoPWindow(activity, object : CommonPoPWindow.PopCallback {
            override fun getPopWindowChildView(view: View?) {
                rlAll = view?.findViewById(R.id.rlAll)
                cbAll = view?.findViewById(R.id.cbAll)
                tvSelectNum = view?.findViewById(R.id.tvSelectNum)
                rcyHistory = view?.findViewById(R.id.rcyHistory)
                tvEdit = view?.findViewById(R.id.tvEdit)
                tvBack = view?.findViewById(R.id.tvBack)
                rcyHistory?.layoutManager = LinearLayoutManager(
                    activity,
                    LinearLayoutManager.VERTICAL,
                    false
                )

                // The button's text sets its role. In edit mode it reads 删除 (delete) and opens a
                // confirm dialog; otherwise it reads 返回 (back) and only dismisses the popup.
                tvBack?.setOnClickListener {
                    /**
                     * 思路：
                     * 1、保存选择的历史记录ID historyIds;
                     * 2、判断是否是全选，进而获取列表历史全部记录或选择的未全部选择的历史记录，删除；
                     * 3、列表刷新
                     * 4、将选中历史记录数设为已选择0项
                     * 5、全选按钮设为未选状态，删除按钮设为不可用
                     */
                    if (tvBack?.text.toString() == "删除") {
                        val mDialog = DeleteHistoryDialog(activity)
                        mDialog.setSureListener(object : DeleteHistoryDialog.Linstener {
                            override fun onClick() {
                                var historyIds = ""
                                // With select-all on and a non-empty list, the whole store for
                                // this type is cleared at once instead of entry by entry. An empty
                                // list leaves the UI unchanged.
                                if (isAllSelect) {
                                    if (mHistoryList.size > 0) {
                                        for (bean in mHistoryList) {
                                            historyIds += bean.id.toString() + ","

                                        }
                                        // The selection UI is reset before reloading: the count
                                        // goes back to 0, select-all is unchecked and delete stays
                                        // disabled until something is picked again.
                                        cbAll?.isChecked = false
                                        tvSelectNum?.text = "已选择0项"
                                        tvBack?.isEnabled = false
                                        // Only types 0 and 1 touch a store. Any other type skips
                                        // the clear but still reloads.
                                        if (type == 0) {
                                            BasicHistoryUtils.clearHistory()
                                        } else if (type == 1) {
                                            ScienceHistoryUtils.clearHistory()
                                        }
                                        init()
                                    }
                                } else {

                                    if (mHistoryList.size > 0) {
                                        for (bean in mHistoryList) {
                                            // isSelected is nullable, so !! throws for any entry
                                            // whose flag was never set.
                                            val isSelected = bean.isSelected!!
                                            if (isSelected) {
                                                // Ids are joined with a trailing comma. For example,
                                                // ids 3 and 7 give "3,7,", which splits into "3",
                                                // "7" and an empty last token that the isEmpty check
                                                // below skips.
                                                historyIds += bean.id.toString() + ","
                                            }
                                        }
                                        cbAll?.isChecked = false
                                        tvSelectNum?.text = "已选择0项"
                                        tvBack?.isEnabled = false
                                        if (!TextUtils.isEmpty(historyIds)) {
                                            val ids = historyIds.split(",")
                                            for (id in ids) {
                                                if (!TextUtils.isEmpty(id)) {
                                                    if (type == 0) {
                                                        // findHistoryById must find every collected id;
                                                        // otherwise !! throws before the delete.
                                                        BasicHistoryUtils.deleteHistory(
                                                            BasicHistoryUtils.findHistoryById(
                                                                id
                                                            )!!
                                                        )
                                                    } else if (type == 1) {
                                                        ScienceHistoryUtils.deleteHistory(
                                                            ScienceHistoryUtils.findHistoryById(id)!!
                                                        )
                                                    }
                                                    // init runs after each single deletion. It re-reads
                                                    // the store and refills mHistoryList, so the adapter
                                                    // shows the removal.
                                                    init()
                                                }
                                            }
                                        }
                                    }


                                }
                            }

                        })
                        mDialog.show()
                    } else {
                        mHistoryPopupWindow?.dismiss()
                    }
                }
                // Switches between edit mode and normal mode. In edit mode the select-all row
                // shows and the adapter is told the new flag. Leaving edit mode re-enables the
                // back button, which the selection logic may have disabled.
                tvEdit?.setOnClickListener {
                    if (canEdit) {
                        tvEdit?.text = "取消"
                        tvBack?.text = "删除"
                        rlAll?.visibility = View.VISIBLE
                    } else {
                        tvEdit?.text = "编辑"
                        tvBack?.text = "返回"
                        tvBack?.isEnabled = true
                        rlAll?.visibility = View.GONE
                    }
                    canEdit = !canEdit
                    mHistoryAdapter?.setCanEdit(canEdit)
                    mHistoryAdapter?.notifyDataSetChanged()
                }
                // The checkbox state is set from isAllSelect rather than from the click itself.
                // Every entry's isSelected is overwritten, so the adapter redraws all rows as
                // checked or unchecked; with 5 entries the header reads 已选择5项.
                cbAll?.setOnClickListener {
                    isAllSelect = !isAllSelect
                    Log.e("全选", isAllSelect.toString())
                    cbAll?.isChecked = isAllSelect
                    /**
                     * 思路
                     * 1、全选：选中项数为列表数据项数，删除按钮可用
                     * 2、取消全选：选中项0，删除按钮不可用
                     */
                    if (isAllSelect) {
                        if (mHistoryList.isNotEmpty()) {
                            tvSelectNum?.text = "已选择" + mHistoryList.size.toString() + "项"
                        } else {
                            tvSelectNum?.text = "已选择0项"
                        }
                        tvBack?.isEnabled = true
                    } else {
                        tvSelectNum?.text = "已选择0项"
                        tvBack?.isEnabled = false
                    }
                    for (bean in mHistoryList) {
                        bean.isSelected = isAllSelect
                    }
                    mHistoryAdapter?.notifyDataSetChanged()
                }

                init()

            }

            // The store is read here only to set the header. Empty history disables edit, forces
            // the normal-mode labels and hides the select-all row. The list itself is loaded by
            // dealData.
            private fun init() {
                val tempList: List<History> =
                    if (type == 0) BasicHistoryUtils.getHistoryList() else ScienceHistoryUtils.getHistoryList()
                Log.e("historyList ", tempList.toString())
                if (tempList.isNotEmpty()) {
                    tvEdit?.isEnabled = true
                } else {
                    tvEdit?.isEnabled = false
                    tvBack?.isEnabled = true
                    tvEdit?.text = "编辑"
                    tvBack?.text = "返回"
                    rlAll?.visibility = View.GONE
                }
                dealData()
            }

            // The adapter is created on the first load and only notified on later loads. The
            // checkbox listener is registered again on every call.
            private fun dealData() {
                mHistoryList.clear()
                var tempList: List<History>
                if (type == 0) {
                    tempList = BasicHistoryUtils.getHistoryList()
                } else {
                    tempList = ScienceHistoryUtils.getHistoryList()
                }
                // tempList is reversed in place before it is copied, so rows appear in the reverse
                // of the order getHistoryList returned.
                Collections.reverse(tempList)
                mHistoryList.addAll(tempList)
                if (mHistoryAdapter == null) {
                    mHistoryAdapter = HistoryAdapter(activity, mHistoryList)
                    rcyHistory?.adapter = mHistoryAdapter
                } else {
                    mHistoryAdapter?.notifyDataSetChanged()
                }

                mHistoryAdapter?.setOnCheckBoxClickListener(object : HistoryAdapter.OnCheckBoxClickListener {
                    // The selection is recounted from every entry's flag, not from the clicked row
                    // alone. One position token is appended per selected entry, so with 3 of 5
                    // selected, historyIds becomes "2,2,2" and the split gives a count of 3. An
                    // empty list leaves isAllSelect true and delete disabled.
                    override fun onItemClick(position: Int, checkBox: CheckBox) {
                        val positionStr = position.toString()
                        var historyIds = ""
                        Log.e("historyIds", "" + positionStr)
                        var count = 0
                        var isSelect = false
                        isAllSelect = true
                        for (bean in mHistoryList) {
                            val isSelected = bean.isSelected!!
                            if (!isSelected) {
                                isAllSelect = false
                            } else {
                                if (TextUtils.isEmpty(historyIds)) {
                                    historyIds += position
                                    Log.e("historyIds111", "" + historyIds)
                                } else {
                                    historyIds += "," + position
                                    Log.e("historyIds222", "" + historyIds)
                                }
                                isSelect = true
                            }
                        }
                        cbAll?.isChecked = isAllSelect
                        tvBack?.isEnabled = isSelect
                        // 选中状态发生变化时，更新选中项数目
                        if (!TextUtils.isEmpty(historyIds)) {
                            val ids = historyIds.split(",")
                            count += ids.size
                            tvSelectNum?.text = "已选择${count}项"
                        } else {
                            tvSelectNum?.text = "已选择0项"

                        }
                    }
                })
            }

        }, R.layout.pw_select_history, height)
        return mHistoryPopupWindow
    }
}
