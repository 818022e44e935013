/*
 * Manages the user's list of selected cities. It loads them from CityUtils into a swipe list, and
 * lets the user set a default, delete, reorder by drag or pick a city. It reports the outcome to
 * other screens through EventBus MessageEvents, posted on a main-thread Handler 100 ms after the
 * screen finishes. The edit and finish buttons toggle the adapter's edit flag, the button
 * visibility and long-press dragging together, and the flags gathered while the screen is open
 * decide which event onBackPressed posts. A separate section checks for a newer app version in a
 * coroutine and shows either a dialog or a toast.
 */
package com.wx.calendar.lightand.ui.adress

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.api.HXRetrofitClient
import com.wx.calendar.lightand.bean.AdressManagerBean
import com.wx.calendar.lightand.bean.MessageEvent
import com.wx.calendar.lightand.bean.UpdateInfoBean
import com.wx.calendar.lightand.bean.UpdateRequest
import com.wx.calendar.lightand.dialog.QHNewVersionDialog
import com.wx.calendar.lightand.ui.base.BaseVMWWActivity
import com.wx.calendar.lightand.ui.mine.QHFeedbackActivity
import com.wx.calendar.lightand.ui.mine.QHProtectActivity
import com.wx.calendar.lightand.util.AppSizeUtils
import com.wx.calendar.lightand.util.AppUtils
import com.wx.calendar.lightand.util.ChannelUtil
import com.wx.calendar.lightand.util.CityUtils
import com.wx.calendar.lightand.util.RxUtils
import com.wx.calendar.lightand.util.StatusBarUtil
import com.wx.calendar.lightand.util.ToastUtils
import com.wx.calendar.lightand.vm.QHWeatherViewModel
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

import java.util.Collections

class QHCityManagerWWActivity : BaseVMWWActivity<QHWeatherViewModel>() {

  /**
   * Lazy, so the adapter is built on first use in initView; every handler below reads or changes
   * its data list.
   */
  private val adapter: QHCityManagerAdapter by lazy { QHCityManagerAdapter() }

  /**
   * Set once edit mode is entered and never cleared; onBackPressed posts an event only when this
   * is true or the stored city list is empty.
   */
  private var change = false
  /**
   * Set when a tap makes another city the default; with a non-zero default cityId it makes
   * onBackPressed send that city's id instead of the generic change event.
   */
  var isDefoultChange = false
  /**
   * Main-looper handler for the delayed event posts, so they run on the UI thread even after
   * finish() has been called.
   */
  private val mHandler = Handler(Looper.getMainLooper())

  override fun initVM(): QHWeatherViewModel = getViewModel(QHWeatherViewModel::class)

  override fun setLayoutId(): Int = 2131492899

  /**
   * Re-reads the stored selection every time, so after an update or delete the list mirrors
   * CityUtils instead of being patched in place.
   */
  private fun setData() {
    val citys = CityUtils.getSelectCitys()
    adapter.setNewInstance(citys)
  }

  /**
   * Guards the city-tap branch so a second tap before the screen closes cannot post a second
   * selection event.
   */
  var isClick = false

  override fun initView(bundle: Bundle?) {
    StatusBarUtil.setPaddingSmart(this, findViewById(R.id.ll_top))

    findViewById<TextView>(R.id.btn_add)?.visibility = View.VISIBLE
    findViewById<TextView>(R.id.tv_edit)?.visibility = View.VISIBLE
    findViewById<TextView>(R.id.btn_finish)?.visibility = View.GONE
    findViewById<SwipeRecyclerView>(R.id.recycler_city)?.layoutManager = LinearLayoutManager(this)
    findViewById<SwipeRecyclerView>(R.id.recycler_city)?.adapter = adapter

    // 创建 ItemAnimator 并设置动画时长
    val animator = DefaultItemAnimator().apply {
      addDuration = 1000
      removeDuration = 1000
    }
    findViewById<SwipeRecyclerView>(R.id.recycler_city)?.apply {
      itemAnimator = animator
    }
    adapter.setEmptyView(R.layout.item_city_empty)

    adapter.setOnItemChildClickListener { adapter, view, position ->
      val adressManagerBean: AdressManagerBean =
        adapter.data[position] as AdressManagerBean
      when (view.id) {
        // 设为默认城市
        2131297176 -> {
          // The list reloads only when CityUtils reports success, and the flag makes the back
          // press announce the new default.
          if (CityUtils.updateCity(adressManagerBean)) {
            isDefoultChange = true
            setData()
          }
        }

        // Checks run in order: location city, then default city, then last remaining city; any
        // match shows a toast and leaves the list unchanged. With two cities, removing the one
        // that is neither location nor default passes all three.
        R.id.ibDelete -> {
          if (adressManagerBean.isLocation) {
            ToastUtils.showLong("不能删除定位城市")
            return@setOnItemChildClickListener
          }
          if (adressManagerBean.isDefault) {
            ToastUtils.showLong("不能删除默认城市")
            return@setOnItemChildClickListener
          }
          // Counts the stored list rather than the adapter, so the only stored city can never be
          // deleted.
          if (CityUtils.getSelectCitys().size == 1) {
            ToastUtils.showLong("城市不能为空")
            return@setOnItemChildClickListener
          }
          if (CityUtils.deleteCity(adressManagerBean)) {
            setData()
          }
        }

        R.id.llWeather -> {
          // In edit mode rows are only edited, so tapping one does not select it.
          if (this@QHCityManagerWWActivity.adapter.getEdit()) return@setOnItemChildClickListener// 编辑模式下
          if (isClick) return@setOnItemChildClickListener// 防重复点击
          isClick = true
          // The event fires 100 ms later while finish() runs at once; the onDestroy guard keeps
          // this pending post because the screen is finishing.
          mHandler.postDelayed({
            val event = MessageEvent(adressManagerBean.cityId, "city_select")
            EventBus.getDefault().post(event)
          }, 100)
          finish()
        }
      }
    }

    findViewById<SwipeRecyclerView>(R.id.recycler_city)?.setOnItemMoveListener(object :
      OnItemMoveListener {
      override fun onItemMove(
        srcHolder: RecyclerView.ViewHolder?,
        targetHolder: RecyclerView.ViewHolder?
      ): Boolean {
        val fromPosition: Int = srcHolder!!.adapterPosition
        val toPosition: Int = targetHolder!!.adapterPosition

        // Row 0 is pinned: any move from or onto it is refused. Dragging row 3 to row 0 returns
        // false and nothing changes.
        if (fromPosition== 0|| toPosition==0){
          return false
        }

        // 更新数据:移动的如果是默认,默认也要跟着走
        Collections.swap(adapter.data, fromPosition, toPosition)
        CityUtils.setCitys(adapter.data)

        adapter.notifyItemMoved(fromPosition, toPosition)
        return true
      }

      override fun onItemDismiss(viewHolder: RecyclerView.ViewHolder?) {

      }
    })

    // The back arrow goes through onBackPressed so the same event logic runs as for the system
    // back key.
    RxUtils.doubleClick(findViewById<ImageButton>(R.id.ibn_back), object : RxUtils.OnEvent {
      override fun onEventClick() {
        onBackPressed()
      }
    })
    RxUtils.doubleClick(findViewById<LinearLayout>(R.id.ll_search), object : RxUtils.OnEvent {
      override fun onEventClick() {
        // Opens city selection and finishes this screen without posting any city event.
        QHCitySelectWWActivity.show(this@QHCityManagerWWActivity, 1)
        finish()
      }
    })
    RxUtils.doubleClick(findViewById<TextView>(R.id.btn_add), object : RxUtils.OnEvent {
      override fun onEventClick() {
        MobclickAgent.onEvent(this@QHCityManagerWWActivity, "tjcs")
        QHCitySelectWWActivity.show(this@QHCityManagerWWActivity, 1)
        finish()
      }
    })
    // Entering edit mode sets change so leaving will post an event, switches the adapter to its
    // edit rows, swaps the add and edit buttons for finish, and enables long-press dragging.
    RxUtils.doubleClick(findViewById<TextView>(R.id.tv_edit), object : RxUtils.OnEvent {
      override fun onEventClick() {
        MobclickAgent.onEvent(this@QHCityManagerWWActivity, "bjcs")
        change = true
        adapter.isEdit(true)
        adapter.notifyDataSetChanged()
        findViewById<TextView>(R.id.btn_add)?.visibility = View.GONE
        findViewById<TextView>(R.id.tv_edit)?.visibility = View.GONE
        findViewById<TextView>(R.id.btn_finish)?.visibility = View.VISIBLE
        findViewById<SwipeRecyclerView>(R.id.recycler_city)?.isLongPressDragEnabled = true
      }
    })
    // Undoes each step of the edit button except change, which stays set so the back-press event
    // still fires.
    RxUtils.doubleClick(findViewById<TextView>(R.id.btn_finish), object : RxUtils.OnEvent {
      override fun onEventClick() {
        adapter.isEdit(false)
        adapter.notifyDataSetChanged()
        findViewById<TextView>(R.id.btn_add)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_edit)?.visibility = View.VISIBLE
        findViewById<TextView>(R.id.btn_finish)?.visibility = View.GONE
        findViewById<SwipeRecyclerView>(R.id.recycler_city)?.isLongPressDragEnabled = false
      }
    })
    RxUtils.doubleClick(findViewById<LinearLayout>(R.id.ll_setting), object : RxUtils.OnEvent {
      override fun onEventClick() {
        MobclickAgent.onEvent(this@QHCityManagerWWActivity, "setting")
        startActivity(Intent(this@QHCityManagerWWActivity, QHProtectActivity::class.java))
      }
    })
    RxUtils.doubleClick(findViewById<LinearLayout>(R.id.ll_feedback), object : RxUtils.OnEvent {
      override fun onEventClick() {
        MobclickAgent.onEvent(this@QHCityManagerWWActivity, "yjfk")
        startActivity<QHFeedbackActivity>()
      }
    })
    RxUtils.doubleClick(findViewById<LinearLayout>(R.id.ll_updateVersion), object : RxUtils.OnEvent {
      override fun onEventClick() {
        MobclickAgent.onEvent(this@QHCityManagerWWActivity, "jcgx")
        updateVervion()
      }
    })

    setData()
  }

  override fun startObserve() {}

  override fun initData() {}

  /**
   * Posts at most one delayed event, then finishes. A new default with a non-zero id sends that id
   * with "city_select". Any other case with edits made or no city left sends -1 with
   * "city_select_change". Without edits and with cities stored, nothing is posted.
   */
  override fun onBackPressed() {
    val selectCitys = CityUtils.getSelectCitys()
    if (change || selectCitys.isEmpty()) {
      val cityData = selectCitys.find { it.isDefault }
      // A default whose cityId is 0 falls through to the generic change event.
      if (isDefoultChange && cityData != null && cityData.cityId != 0) {
        mHandler.postDelayed({
          val event = MessageEvent(cityData.cityId, "city_select")
          EventBus.getDefault().post(event)
        }, 100)
      } else {
        mHandler.postDelayed({
          val event = MessageEvent(-1, "city_select_change")
          EventBus.getDefault().post(event)
        }, 100)
      }
    }
    finish()
  }

  override fun onDestroy() {
    super.onDestroy()
    // A finishing screen (a back press or item tap finishes it) keeps its pending event post;
    // otherwise pending delayed events are dropped.
    if (!isFinishing) mHandler.removeCallbacksAndMessages(null)
    // Cancels a running update check so no dialog or toast appears for this screen afterwards.
    updateJob?.cancel()
  }

  //<editor-fold desc="版本更新">
  var updateJob: Job? = null
  /**
   * Builds the request and calls getUpdate in a Main-dispatched coroutine. It ends in a dialog
   * when a newer version exists, an up-to-date toast in most other cases, or a failure toast on an
   * exception.
   */
  fun updateVervion() {
    val updateRequest =
      UpdateRequest().apply {
        appSource = "wxtq"
        channelName = ChannelUtil.getChannel(this@QHCityManagerWWActivity)
        configKey = "version_message_info"
      }

    updateJob = CoroutineScope(Dispatchers.Main).launch {
      try {
        val api = HXRetrofitClient(1).service
        val result = api.getUpdate(updateRequest)
        // A non-200 code, missing data or empty configValue are all reported as already up to
        // date.
        if (result.code == 200 &&
          result.data != null &&
          !result.data?.configValue.isNullOrEmpty()) {
          // configValue is itself a JSON string, parsed separately into UpdateInfoBean.
          val bean = Gson().fromJson(result.data?.configValue, UpdateInfoBean::class.java)
          if (result.data?.status == 1) {
            // A null bean or versionId shows nothing at all, neither a dialog nor a toast.
            if (bean != null&&bean.versionId!=null) {
              val oldVersion = AppUtils.getAppVersionName()
              // Compares the installed version name with the server's versionId to decide whether
              // a dialog is needed.
              val hasNewVersion = AppSizeUtils.isUpdata(oldVersion, bean.versionId!!)
              if (hasNewVersion) {
                // A null versionBody, downloadUrl or mustUpdate throws here, and the catch block
                // turns that into the failure toast.
                newVersionDialog =
                  QHNewVersionDialog(
                    this@QHCityManagerWWActivity,
                    bean.versionId!!,
                    bean.versionBody!!,
                    bean.downloadUrl!!,
                    bean.mustUpdate!!
                  )
                newVersionDialog!!.show()
              } else {
                ToastUtils.showShort("您已是最新版本")
              }
            }
          } else {
            ToastUtils.showShort("您已是最新版本")
          }
        } else {
          ToastUtils.showShort("您已是最新版本")
        }
      } catch (e: Exception) {
        // Cancellation from onDestroy arrives here as an exception while isActive is false, so no
        // toast is shown for a closed screen.
        if (isActive) ToastUtils.showShort("检查更新失败")
      }
    }
  }

  /**
   * Holds the dialog last shown by the update check.
   */
  private var newVersionDialog: QHNewVersionDialog? = null
  //</editor-fold>
}
