/*
 * Shows a three-column grid of hot cities and adds a tapped city to the saved list kept by
 * CityUtils. initView loads the hot cities into HotCityAdapter and wires the click listener. The
 * listener checks the two-second window, the ten-city limit and duplicate codes, in that order,
 * before calling CityUtils.insertCity. On success it schedules a "city_select" EventBus event
 * carrying the city id, brings up MainActivity and finishes the host activity.
 */
package com.wx.calendar.lightand.ui.adress

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.bean.AdressManagerBean
import com.wx.calendar.lightand.bean.MessageEvent
import com.wx.calendar.lightand.ui.MainActivity
import com.wx.calendar.lightand.ui.base.BaseWWFragment
import com.wx.calendar.lightand.util.CityUtils
import com.wx.calendar.lightand.util.SizeUtils
import com.wx.calendar.lightand.util.StringUtils
import com.wx.calendar.lightand.util.ToastUtils
import app.ui.effect.GridSpacingDecoration
import org.greenrobot.eventbus.EventBus

class QHHotCityWWFragment : BaseWWFragment() {
    private val adapter by lazy {
        HotCityAdapter(R.layout.item_select_city)
    }
    /**
     * Bound to the main looper so the delayed event is posted on the UI thread. Pending posts are
     * cleared in onDestroy, unless the screen is finishing (they are for the screen it returns to).
     */
    private val mHandler = Handler(Looper.getMainLooper())
    var fromType = 0
    override fun setLayoutResId(): Int {
        return R.layout.fragment_hot_city
    }

    override fun initView() {
        // Three cells per row, with 8 dp of spacing converted to pixels.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            GridLayoutManager(context, 3)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
            GridSpacingDecoration(
                SizeUtils.dp2px(8f)
            )
        )
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter.setOnItemClickListener { adapter1, view, position ->
            if (isClick) {
                return@setOnItemClickListener
            }
            isClick = true
            // Ignore clicks within 2 seconds of the previous one
            if (System.currentTimeMillis() - clickTime < 2000) {
                isClick = false
                return@setOnItemClickListener
            }
            // clickTime starts at 0, so the first tap always passes. A rejected tap returns before
            // this line, so it does not extend the window.
            clickTime = System.currentTimeMillis()
            isClick = false
            // The saved list is read again on every tap, so the limit and duplicate checks see the
            // current state.
            var bean: AdressManagerBean = adapter1.data[position] as AdressManagerBean
            var cityList = CityUtils.getSelectCitys();
            // Only an exact count of 10 is caught here; if insertCity still refuses, the else
            // branch shows the same toast.
            if (cityList.size == 10) {
                ToastUtils.showLong("最多只能添加10个城市")
                return@setOnItemClickListener
            }

            var isContain = false;
            // Matching is by code, not by displayed name.
            for (city in cityList) {
                if (TextUtils.equals(bean.code, city.code)) {
                    isContain = true; //包含
                }
            }
            if (isContain) {
                ToastUtils.showLong("当前城市已存在")
                return@setOnItemClickListener
            }
            if (CityUtils.insertCity(bean)) {
                // The post runs on the main looper 100 ms after this listener returns. Because
                // onDestroy keeps pending posts while the activity is finishing, the event still
                // fires after finish() below.
                mHandler.postDelayed({
                    EventBus.getDefault().post(MessageEvent(bean.cityId, "city_select"))
                }, 100);
                // CLEAR_TOP closes any activities above an existing MainActivity in its task, so
                // this screen is not left stacked above it.
                var intent = Intent(getActivity(), MainActivity::class.java)
                intent.setFlags((Intent.FLAG_ACTIVITY_NEW_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_TOP))
                startActivity(intent)
                activity?.finish()
            } else {
                ToastUtils.showLong("最多只能添加10个城市")
            }

        }
        // If the hot list is null or empty, the adapter gets no data and the grid stays blank.
        var cityList: MutableList<AdressManagerBean>? = CityUtils.getHotCites();
        if (cityList != null && cityList.size > 0) {
            adapter.setNewInstance(cityList);
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // With no attached activity the ?. call yields null, which is not true, so pending posts
        // are cleared; only a finishing activity keeps them.
        if (activity?.isFinishing != true) mHandler.removeCallbacksAndMessages(null)

    }

    override fun initData() {
    }

    private var clickTime = 0L
    private var isClick = false;
    class HotCityAdapter(layoutResId: Int) : BaseQuickAdapter<AdressManagerBean, BaseViewHolder>(layoutResId) {
        override fun convert(holder: BaseViewHolder, item: AdressManagerBean) {
            if (!StringUtils.isEmpty(item.city)) {
                // Names longer than five characters are cut to their first two, so a six-character
                // name shows only two. An empty name leaves the view's text as it was.
                if (item.city!!.length > 5) {
                    holder.setText(
                        R.id.tv_city_name,
                        item.city!!.substring(0, 2)
                    )
                } else {
                    holder.setText(R.id.tv_city_name, item.city)
                }
            }

            var textView = holder.getView<TextView>(R.id.tv_city_name);
            // The cell is marked selected when CityUtils finds a saved entry for this code.
            textView.isSelected = !TextUtils.isEmpty(CityUtils.findCityManagerById(item.code))
        }

    }
}
