/*
 * Shows a list of TimeParameterBean items in a vertical RecyclerView, on a screen with a back
 * button that closes it. The list does not travel in the Intent: actionStart stores it in a
 * companion-object field and then starts the activity, and initData later hands whatever that
 * field holds to the adapter. actionStart must therefore run before the screen opens, or the
 * adapter receives null.
 */
package com.wx.calendar.lightand.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.adapter.QHHourYJAdapter
import com.wx.calendar.lightand.bean.TimeParameterBean
import com.wx.calendar.lightand.ui.base.BaseWWActivity
import com.wx.calendar.lightand.util.StatusBarUtil

class QHHourYJDetailWWActivity: BaseWWActivity() {
    companion object{
        /**
         * This field is shared by every instance, each actionStart call replaces it, and nothing
         * here clears it.
         */
        private var mData: ArrayList<TimeParameterBean>?=null
        fun actionStart(
            context: Context,
            list: ArrayList<TimeParameterBean>?
        ) {
            val intent=Intent(context, QHHourYJDetailWWActivity::class.java)
            mData=list
            context.startActivity(intent)
        }
    }

    override fun setLayoutId(): Int {
        return 2131492902
    }

    override fun initData() {
        // Returns before any adapter is created when the layout has no rcv_hour view.
        if (findViewById<RecyclerView>(R.id.rcv_hour)==null){
            return
        }
        val adapter= QHHourYJAdapter()
        findViewById<RecyclerView>(R.id.rcv_hour).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rcv_hour).adapter = adapter
        adapter.setNewInstance(mData)
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this@QHHourYJDetailWWActivity, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtil.darkMode(this@QHHourYJDetailWWActivity, true)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }
}
