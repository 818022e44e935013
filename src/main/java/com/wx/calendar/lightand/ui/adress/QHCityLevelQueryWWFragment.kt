/*
 * Runs a three-level province, city and district picker in a three-column grid, reusing one
 * adapter whose data is replaced at each level. The province and city fields record the selection
 * so far and decide what a tap does: load cities, load districts, or save the chosen district.
 * Saving refuses duplicates and a full list of ten, then restarts MainActivity and posts a
 * city_select event shortly afterwards. The back control clears the deepest selection and reloads
 * the level above, and setTitleInfo shows the path and back control only below province level.
 */
package com.wx.calendar.lightand.ui.adress

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import app.ui.effect.GridSpacingDecoration
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.bean.AdressBean
import com.wx.calendar.lightand.bean.AdressManagerBean
import com.wx.calendar.lightand.bean.MessageEvent
import com.wx.calendar.lightand.ui.MainActivity
import com.wx.calendar.lightand.ui.base.BaseWWFragment
import com.wx.calendar.lightand.util.CityUtils
import com.wx.calendar.lightand.util.ObjectUtils
import com.wx.calendar.lightand.util.RxUtils
import com.wx.calendar.lightand.util.SizeUtils
import com.wx.calendar.lightand.util.ToastUtils

import kotlinx.android.synthetic.main.city_fragment.*

import org.greenrobot.eventbus.EventBus

/**
 * EventBus receiveEvent msgFlag=city_select 跳转mainActivity类！
 */
class QHCityLevelQueryWWFragment : BaseWWFragment() {

  /**
   * Together with city this is the level state: both null means provinces are listed, province
   * alone set means cities, both set means districts.
   */
  private var province: AdressBean? = null
  private var city: AdressBean? = null
  private val adapter: QHCityLevelQueryAdapter by lazy { QHCityLevelQueryAdapter(R.layout.city_item) }
  private val mHandler = Handler(Looper.getMainLooper())
  private var clickTime = 0L
  private var isClick = false
  var fromType = 0

  override fun setLayoutResId(): Int = R.layout.city_fragment

  override fun initData() {}

  override fun initView() {
    tvAddressInfo.visibility = View.GONE
    tvGoBackUpOneLevel.visibility = View.GONE
    recyclerView.layoutManager = GridLayoutManager(context, 3)
    recyclerView.addItemDecoration(GridSpacingDecoration(SizeUtils.dp2px(6f)))
    recyclerView.adapter = adapter
    adapter.setOnItemClickListener(object : OnItemClickListener {
      override fun onItemClick(
          adapter: BaseQuickAdapter<*, *>,
          view: View,
          position: Int,
      ) {
        if (isClick) {
          return
        }
        isClick = true
        // Taps within 1000 ms of the last accepted tap are dropped without moving clickTime:
        // accepted at 0 ms, a tap at 600 ms is ignored, one at 1100 ms is accepted.
        if (System.currentTimeMillis() - clickTime < 1000) {
          isClick = false
          return
        }
        clickTime = System.currentTimeMillis()
        isClick = false
        val item = adapter.data[position] as AdressBean
        if (ObjectUtils.isEmpty(province)) {
          getCityList(item)
        } else if (ObjectUtils.isEmpty(city)) {
          getDistrict(item)
        } else {
          val citys = CityUtils.getSelectCitys()
          // Ten saved cities is the cap, and a failed insert below shows the same message.
          if (citys.size == 10) {
            ToastUtils.showLong("最多只能添加10个城市")
            return
          }
          var isContain = false
          // A district is already saved when its code matches any saved entry's code.
          for (saved in citys) {
            if (TextUtils.equals(item.code, saved.code)) {
              isContain = true
            }
          }
          if (isContain) {
            ToastUtils.showLong("当前城市已存在")
            return
          }
          // The entry gets the city name and district code, plus the province and district names,
          // from the current selection.
          val manager =
            AdressManagerBean(city!!.name!!, item.code!!)
          manager.province = province!!.name
          manager.district = item.name!!
          if (CityUtils.insertCity(manager)) {
            // The city_select event is posted 100 ms later on the main looper, after MainActivity
            // has been started with CLEAR_TOP and this activity finished.
            mHandler.postDelayed({
              EventBus.getDefault().post(MessageEvent(manager.cityId, "city_select"))
            }, 100)
            val intent = Intent(activity, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            getActivity()?.finish()

          } else {
            ToastUtils.showLong("最多只能添加10个城市")
          }
        }
      }
    })
    RxUtils.doubleClick(tvGoBackUpOneLevel, object : RxUtils.OnEvent {
      override fun onEventClick() {
        backupOneLevel()
      }
    }, 1L)
    getProvince()
  }

  /**
   * 返回上一级选择的省市等
   */
  private fun backupOneLevel() {
    Log.i("LocationUtils", "" + (province!!.name ?: ""))

    if (ObjectUtils.isEmpty(province)) {
      //已经是最顶级不需要再返回了
      return
    }
    // The deepest level clears first: with a city chosen, only the city is dropped and the
    // province's cities are shown again.
    if (ObjectUtils.isNotEmpty(city)) {
      city = null
      getCityList(province!!)
    } else if (ObjectUtils.isNotEmpty(province)) {
      province = null
      getProvince()
    }
  }

  private fun getCityList(province: AdressBean) {
    val cityList = CityUtils.getCitys(province.code!!)
    // The selection is stored before setTitleInfo so the title reflects the newly opened level.
    this@QHCityLevelQueryWWFragment.province = province
    adapter.setNewInstance(cityList)
    setTitleInfo()
  }

  private fun getDistrict(city: AdressBean) {
    val districts = CityUtils.getDistricts(city.code!!)
    this@QHCityLevelQueryWWFragment.city = city
    adapter.setNewInstance(districts)
    setTitleInfo()
  }

  /**
   * The province field is left as it is, so backupOneLevel clears it before calling this.
   */
  private fun getProvince() {
    val provinces = CityUtils.getProvince()

    adapter.setNewInstance(provinces)

    setTitleInfo()
  }


  private fun setTitleInfo() {
    if (ObjectUtils.isEmpty(province)) {
      tvAddressInfo.visibility = View.GONE
      tvGoBackUpOneLevel.visibility = View.GONE
    } else {
      tvAddressInfo.visibility = View.VISIBLE
      tvGoBackUpOneLevel.visibility = View.VISIBLE
      // With province A and no city yet the text reads "A、"; once a city B is chosen it reads
      // "A、B".
      tvAddressInfo.text =
          (province?.name ?: "") + "、" + (city?.name ?: "")
    }
  }

}
