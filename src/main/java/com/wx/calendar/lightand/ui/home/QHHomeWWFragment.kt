/*
 * Hosts a pager with one weather page per selected city and keeps the toolbar header in step with
 * the page on screen. The city list comes from CityUtils in initView. It is reloaded when an
 * EventBus event arrives or a location update changes the stored cities, and the adapter is then
 * told to rebuild every page. Selecting a page updates the header and posts a MessageEvent with
 * that city's id. EventBus registration in initView is paired with unregistration in onDestroy.
 * The address views open the city manager after marking the current city.
 */
package com.wx.calendar.lightand.ui.home

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.app.QHMyApplication
import com.wx.calendar.lightand.bean.AdressManagerBean
import com.wx.calendar.lightand.bean.MessageEvent
import com.wx.calendar.lightand.ui.adress.QHCityManagerWWActivity
import com.wx.calendar.lightand.ui.base.BaseWWFragment
import com.wx.calendar.lightand.util.CityUtils
import com.wx.calendar.lightand.util.LocationUtils
import com.wx.calendar.lightand.util.RxUtils
import com.wx.calendar.lightand.util.StatusBarUtil

import java.util.Observable
import java.util.Observer

import kotlinx.android.synthetic.main.ww_fragment_home.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 首页
 */
class QHHomeWWFragment : BaseWWFragment() {

    /**
     * Null until initView loads it; every reader uses !!, so nothing may touch the adapter or
     * header before initView runs.
     */
    private var citys: MutableList<AdressManagerBean>? = null

    /**
     * Index of the selected page, set only from onPageSelected; toCityManager checks it against
     * the list size because the list can shrink after a reload.
     */
    private var mPosition: Int = 0


    override fun setLayoutResId(): Int {
        return 2131492955
    }


    override fun initData() {

    }

    override fun initView() {
        // Registered before anything else so events posted while the view is being built still
        // arrive; onDestroy unregisters.
        EventBus.getDefault().register(this)
        // Must be loaded before the adapter is attached, because getCount and getItem read this
        // list.
        citys = CityUtils.getSelectCitys()
        StatusBarUtil.setPaddingSmart(requireActivity(), toolbar)
        viewpagerAdapter = MyViewPagerAdapter(childFragmentManager)
        viewpager.adapter = viewpagerAdapter
        indicator.setViewPager(viewpager)
        toolbar.visibility = View.VISIBLE
        setIndicatorVisibility()
        // With no saved cities, the error layout and the app name are shown and no location
        // request is started.
        if (citys!!.size == 0) {
            ll_net_error.visibility = View.VISIBLE
            tvHeadAddress.text = getString(R.string.app_name) ?: ""
        } else {
            ll_net_error.visibility = View.GONE
            viewpager.offscreenPageLimit = 1
            // The header prefers district, then city, then province; for example, an empty
            // district with a city value shows the city, and if all are empty the text is blank.
            tvHeadAddress.text =
                when {
                    !TextUtils.isEmpty(citys!![0].district) -> {
                        citys!![0].district
                    }
                    !TextUtils.isEmpty(citys!![0].city) -> {
                        citys!![0].city
                    }
                    else -> {
                        citys!![0].province ?: ""
                    }
                }
            requestLocation()
        }
        // Lets the indicator redraw its dots whenever notifyDataSetChanged is called after a
        // reload.
        viewpagerAdapter.registerDataSetObserver(indicator.dataSetObserver)
        viewpager.addOnPageChangeListener(object :
                ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                mPosition = position
                tvHeadAddress.text = when {
                    !TextUtils.isEmpty(citys!![position].district) -> citys!![position].district
                    !TextUtils.isEmpty(citys!![position].city) -> citys!![position].city
                    else -> citys!![position].province ?: ""
                }
                //发布位置信息
                EventBus.getDefault()
                        .post(MessageEvent(citys!![position].cityId, "up"))
            }

        })
        RxUtils.doubleClick(ivHomeAddAddress, object :
                RxUtils.OnEvent {
            override fun onEventClick() {
                toCityManager()
            }
        })
        RxUtils.doubleClick(llAddress, object :
                RxUtils.OnEvent {
            override fun onEventClick() {
                toCityManager()
            }
        })
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEvent: MessageEvent) {
        when (messageEvent.message) {
            "city_select" -> {
                // Here code carries the id of the city to jump to.
                val cityId = messageEvent.code
                Log.i("HomeFragment", "===$cityId")
                citys = mutableListOf()
                citys = CityUtils.getSelectCitys()
                viewpagerAdapter.notifyDataSetChanged()
                viewpager.offscreenPageLimit = 1
                var index = 0
                // If no entry matches cityId, index stays 0 and the header shows the first city.
                citys!!.forEach {
                    if (it.cityId == cityId) {
                        index = citys!!.indexOf(it)
                        // Jumps without animation, because the pages were just rebuilt.
                        viewpager.setCurrentItem(index, false)
                        toolbar.setBackgroundColor(resources.getColor(2131099924))
                        Log.i("HomeFragment", "===to${citys!!.indexOf(it)}")
                    }
                }
                tvHeadAddress.text = when {
                    !TextUtils.isEmpty(citys!![index].district) -> citys!![index].district
                    !TextUtils.isEmpty(citys!![index].city) -> citys!![index].city
                    else -> citys!![index].province ?: ""
                }
                setIndicatorVisibility()
            }
            "city_select_change" -> {
                Log.i("HomeFragment", "===city_select_change")
                citys = mutableListOf()
                citys = CityUtils.getSelectCitys()
                viewpagerAdapter.notifyDataSetChanged()
                viewpager.offscreenPageLimit = 1
                // Jumps to the first page after the list changes; an empty list keeps the app name.
                viewpager.currentItem = 0
                tvHeadAddress.text = when {
                    citys!!.isEmpty() -> getString(R.string.app_name)
                    !TextUtils.isEmpty(citys!![0].district) -> citys!![0].district
                    !TextUtils.isEmpty(citys!![0].city) -> citys!![0].city
                    else -> citys!![0].province ?: ""
                }
                setIndicatorVisibility()
            }
        }
    }

    //定位
    private fun requestLocation() {
        LocationUtils.instance.setObserver(object :
                Observer {
            override fun update(
                    observable: Observable?,
                    arg: Any?
            ) {
                // The observer is only set on LocationUtils, so the cast holds for its
                // notifications.
                val cityBean = (observable as LocationUtils).city
                val state = cityBean.state
                // Only a state of 1, and then an updateLocation result of 1, trigger a reload; any
                // other value leaves the pager untouched.
                if (null != state && state == 1) {
                    val updateLocation = CityUtils.updateLocation(cityBean)
                    if (updateLocation == 1) {
                        citys = mutableListOf()
                        citys = CityUtils.getSelectCitys()
                        viewpagerAdapter.notifyDataSetChanged()
                        viewpager.offscreenPageLimit = 1
                        // After a location change the pager returns to the first page.
                        viewpager.currentItem = 0
                        tvHeadAddress.text = when {
                            !TextUtils.isEmpty(citys!![0].district) -> citys!![0].district
                            !TextUtils.isEmpty(citys!![0].city) -> citys!![0].city
                            else -> citys!![0].province ?: ""
                        }
                        setIndicatorVisibility()
                    }
                }
            }

        })
        LocationUtils.instance.startLocation()
    }


    private fun setIndicatorVisibility() {
        // Hides the error layout once any city exists but never re-shows it; that happens only in
        // initView.
        if (citys!!.size > 0) {
            ll_net_error.visibility = View.GONE
        }
        // Page dots only make sense with two or more pages, so zero or one city hides them.
        if (citys!!.size == 0 || citys!!.size == 1) {
            indicator.visibility = View.GONE
        } else {
            indicator.visibility = View.VISIBLE
        }
    }


    private fun toCityManager() {
        if (citys != null) {
            // Guards against mPosition pointing past the end after the list was reloaded.
            if (citys!!.size > mPosition) {
                // Marks the city on screen with true before the manager opens.
                CityUtils.updateCityBean(citys!![mPosition], true)
            }
        }
        startActivity(Intent(activity!!, QHCityManagerWWActivity::class.java))
    }

    // 只保留 RGB，透明度在 change() 中设置
    var color = ContextCompat.getColor(
        QHMyApplication.getContext().applicationContext, 2131099748
    ) and 0x00FFFFFF

    //使用位运算来设置透明度
    fun change(Y: Int, status: Int) {
        // Alpha grows with status up to Y; for example, Y = 200 and status = 100 gives 100 * 255 /
        // 200 = 127, while any status of Y or more gives 255.
        val scroll = Y.coerceAtMost(status)
        toolbar.setBackgroundColor(( (scroll * 255 / Y) shl 24) or color)
    }

    var isTop = false

    /**
     * While hidden, the toolbar is removed and paging is switched off through setScroll; isTop
     * mirrors the hidden flag.
     */
    fun hidden(hidden: Boolean) {
        if (hidden) {
            toolbar.visibility = View.GONE
            isTop = true
            viewpager.setScroll(false)
        } else {
            toolbar.visibility = View.VISIBLE
            viewpager.setScroll(true)
            isTop = false
        }
    }

    /**
     * Created in initView before the pager, event handlers or location callback can use it.
     */
    private lateinit var viewpagerAdapter: MyViewPagerAdapter

    inner class MyViewPagerAdapter(fm: FragmentManager) :
            FragmentStatePagerAdapter(fm) {
        override fun getItemPosition(`object`: Any): Int {
            // Returning POSITION_NONE makes the pager drop and recreate every page on
            // notifyDataSetChanged, so pages match the reloaded city list.
            return PagerAdapter.POSITION_NONE
        }

        override fun getItem(position: Int): Fragment {
            // Each page is a new weather fragment built with 1 and the city at that position.
            return QHHomeCityWeatherWWFragment.getInstance(
                1, citys!![position]
            )
        }

        override fun getCount(): Int {
            return citys!!.size
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initView so the bus no longer delivers events to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this)
    }

    fun setTrans() {
        toolbar.setBackgroundColor(resources.getColor(2131099924))
    }
}
