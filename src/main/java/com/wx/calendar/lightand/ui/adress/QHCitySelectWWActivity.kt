/*
 * Lets the user pick a city for the weather screens in three ways: by device location, by typing a
 * name that is matched against the stored city data, or through two pager tabs of fragments. A
 * typed result or a located city is written through CityUtils. MainActivity is then brought to the
 * front, and a "city_select" MessageEvent is posted 100 ms later on the main-thread handler.
 * Location runs through the LocationUtils singleton: initView registers the observer,
 * requestLocation sets isRequLocation so the observer acts on updates, and onBackPressed removes
 * it. The fromType extra decides whether location starts automatically and where the back button
 * leads.
 */
package com.wx.calendar.lightand.ui.adress

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

import com.tbruyelle.rxpermissions2.RxPermissions

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2

import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.bean.AdressManagerBean
import com.wx.calendar.lightand.bean.MessageEvent
import com.wx.calendar.lightand.ui.MainActivity
import com.wx.calendar.lightand.ui.adress.dialog.LocationDialog
import com.wx.calendar.lightand.ui.adress.dialog.QQRequestLocationPermissionDialog
import com.wx.calendar.lightand.ui.base.BaseVMWWActivity
import com.wx.calendar.lightand.util.CityUtils
import com.wx.calendar.lightand.util.LocationUtils
import com.wx.calendar.lightand.util.RxUtils
import com.wx.calendar.lightand.util.StatusBarUtil
import com.wx.calendar.lightand.util.ToastUtils
import com.wx.calendar.lightand.util.isInternetAvailable
import com.wx.calendar.lightand.vm.QHWeatherViewModel

import kotlinx.android.synthetic.main.activity_qh_city_select_layout.*

import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.getViewModel

import java.util.Observable
import java.util.Observer

/**
 * 查询天气更多城市界面
 *
 */
class QHCitySelectWWActivity : BaseVMWWActivity<QHWeatherViewModel>() {
    /**
     * Set by requestLocation and never cleared in this class; until it is true the observer drops
     * every LocationUtils update.
     */
    private var isRequLocation = false
    /**
     * Set when the permission dialog is shown; initView reads it before deciding whether to show
     * that dialog.
     */
    private var isShowPermissionDialog = false
    /**
     * Created on first use and then reused, so the observer and the failure path update the same
     * dialog instance.
     */
    private var locationDialog: LocationDialog? = null


    /**
     * show is the entry point; callers pass TYPE_FROM_SPLASH or TYPE_FROM_HOME, which initView
     * reads back from KEY_TYPE.
     */
    companion object {
        const val KEY_TYPE = "keyType"
        const val TYPE_FROM_SPLASH = 0
        const val TYPE_FROM_HOME = 1
        fun show(context: Context, type: Int) {
            val intent = Intent(context, QHCitySelectWWActivity::class.java)
            intent.putExtra(KEY_TYPE, type)
            context.startActivity(intent)
        }
    }

    override fun setLayoutId(): Int = R.layout.activity_qh_city_select_layout

    override fun initVM(): QHWeatherViewModel =
        getViewModel(QHWeatherViewModel::class)


    override fun initData() {

    }


    override fun startObserve() {
    }

    /**
     * Assigned in initView before the pager gets it; holds the hot-city fragment at index 0 and
     * the level-query fragment at index 1.
     */
    lateinit var viewpagerAdapter: BaseFragmentAdapter

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<Toolbar>(R.id.toolbar))

        // A missing extra counts as TYPE_FROM_HOME, which matches the field's initial value of 1.
        fromType = intent.getIntExtra(KEY_TYPE,TYPE_FROM_HOME)
        //默认已经定位
        val haveLoc = CityUtils.getSelectCitys()?.find { it.isLocation}
        // The label starts with the saved located city's district, or its city when the district
        // is null or empty.
        haveLoc?.let {
            if (TextUtils.isEmpty(haveLoc.district)) {
                tvLocationFailed.text = haveLoc.city
            }else {
                tvLocationFailed.text = haveLoc.district
            }
        }
        // Registered before any location request, so an update caused by the request below is not
        // missed.
        LocationUtils.instance.setObserver(observer)

        val fragments = mutableListOf<Fragment>()

       // With permission granted, location starts automatically only when coming from the splash;
       // from home the user must tap tvStartLocation. Without permission, the prompt appears only
       // when no located city is saved yet.
       if (checkPermission()) {
           if (fromType == TYPE_FROM_SPLASH) requestLocation()
       } else {
           if (!isShowPermissionDialog) {
               if (haveLoc == null) showLocationPermissionDialog()
           }
       }

        // Highlights the first tab before the pager exists, because onPageSelected only restyles
        // tabs once the adapter is set.
        switchTab(0)
        // Each fragment gets fromType before it is handed to the adapter, and the order of the
        // adds fixes the tab indexes 0 and 1 used below.
        fragments.add(QHHotCityWWFragment().apply {
            fromType = this@QHCitySelectWWActivity.fromType
        })
        fragments.add(QHCityLevelQueryWWFragment().apply {
            fromType = this@QHCitySelectWWActivity.fromType
        })
        viewpagerAdapter = BaseFragmentAdapter(this, supportFragmentManager, fragments)
        vpSelectAddress.adapter = viewpagerAdapter
        // Keeps the tab styling in step with swipes; the tab clicks below only set currentItem and
        // rely on this callback to restyle.
        vpSelectAddress.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                switchTab(position)
            }
        })
        RxUtils.doubleClick(tvHotCity, object : RxUtils.OnEvent {
            override fun onEventClick() {
                vpSelectAddress.currentItem = 0
            }
        })
        RxUtils.doubleClick(tvLevelQuery, object : RxUtils.OnEvent {
            override fun onEventClick() {
                vpSelectAddress.currentItem = 1
            }
        })
        RxUtils.doubleClick(tvCancel, object : RxUtils.OnEvent {
            override fun onEventClick() {
                onBackPressed()
            }
        })
        // Checks permission again on each tap, so a grant made in system settings is picked up
        // without reopening the screen.
        RxUtils.doubleClick(tvStartLocation, object : RxUtils.OnEvent {
            override fun onEventClick() {
                if (checkPermission()) {
                    requestLocation()
                } else {
                    showLocationPermissionDialog()
                }
            }
        })

        rvSearchAddress.layoutManager = LinearLayoutManager(this)
        rvSearchAddress.adapter = searchAddressAdapter
        searchAddressAdapter.setEmptyView(R.layout.empty_no_content_width_height_view)
        searchAddressAdapter.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                if (!isClick) {
                    isClick= true
                }else {
                    return
                }
                // A tap within 2000 ms of the last tap that got past this check is dropped. For
                // example, a last tap at 10000 ms and a new one at 11500 ms give 1500 < 2000, so
                // the handler returns. clickTime is updated before the city-limit check, so a tap
                // rejected for the limit still restarts the window.
                if ((System.currentTimeMillis() - clickTime) < 2000) {
                    isClick= false
                    return
                }
                clickTime = System.currentTimeMillis()
                isClick= false
                val address = adapter.data[position] as AdressManagerBean
                val hasCitys = CityUtils.getSelectCitys()
                // Ten saved cities is the limit; the chosen city is not inserted and the screen
                // stays open.
                if (hasCitys.size == 10){
                    ToastUtils.showLong("最多只能添加10个城市")
                    return
                }
                var isExist = false
                // A city counts as already saved when its code matches a saved one by
                // TextUtils.equals, which also treats two null codes as equal.
                hasCitys.forEach {
                    if (TextUtils.equals(it.code,address.code)) {
                        isExist = true
                    }
                }
                if (isExist) {
                    ToastUtils.showLong("当前城市已存在")
                } else {
                    CityUtils.insertCity(address)
                    // The event is posted 100 ms later on the main looper so MainActivity can come
                    // to the front first. onDestroy of the finishing screen leaves the post pending.
                    mHandler.postDelayed(object :Runnable{
                        override fun run() {
                            EventBus.getDefault().post(MessageEvent(address.cityId,"city_select"))
                        }
                    },100)
                    // NEW_TASK with CLEAR_TOP brings an existing MainActivity forward and removes
                    // the activities above it; this screen also finishes itself.
                    val intent = Intent(this@QHCitySelectWWActivity, MainActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                    finish()
                }
            }
        })
        etAddress.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Clearing the field hides the result list without clearing the adapter's data.
                if (TextUtils.isEmpty(s.toString())) {
                    rvSearchAddress.visibility = GONE
                    return
                }
                // These exact single words are rejected with a toast, and the list and its data
                // stay as they were.
                if ("中国" == s.toString() || "省" == s.toString() || "市" == s.toString() ||
                    "区" == s.toString() || "县" == s.toString()
                ) {
                    ToastUtils.showLong("请输入具体城市名称")
                    return
                }
                // The adapter gets the query first; then the list is shown and its data replaced
                // with CityUtils matches for the same text.
                searchAddressAdapter.setSearchText(s.toString())
                rvSearchAddress.visibility = VISIBLE
                val citesByName = CityUtils.getCitesByName(s.toString())
                setNewAddressList(citesByName)
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    /**
     * Index 0 styles tvHotCity as selected and index 1 styles tvLevelQuery; any other index leaves
     * both unselected.
     */
    private fun switchTab(selectTab: Int) {
        tvHotCity.setTextColor(if (selectTab == 0) Color.parseColor("#4F9AFF") else Color.BLACK)
        tvHotCity.alpha = if (selectTab == 0) 1f else 0.5f
        tvHotCity.textSize = if (selectTab == 0) 17f else 16f
        viewHotCity.visibility = if (selectTab == 0) VISIBLE else GONE
        tvLevelQuery.setTextColor(if (selectTab == 1) Color.parseColor("#4F9AFF") else Color.BLACK)
        tvLevelQuery.alpha = if (selectTab == 1) 1f else 0.5f
        tvLevelQuery.textSize = if (selectTab == 1) 17f else 16f
        viewLevelQuery.visibility = if (selectTab == 1) VISIBLE else GONE
    }

    /**
     * Main-looper handler for the delayed event posts, so they run on the UI thread even after
     * finish.
     */
    val mHandler = Handler(Looper.getMainLooper())

    /**
     * Unregisters the observer before leaving, then routes back. From the splash it opens
     * MainActivity with "splash", fromTag 1 and CLEAR_TOP; otherwise it opens
     * QHCityManagerWWActivity. The default back behavior is not called.
     */
    override fun onBackPressed() {
        LocationUtils.instance.deleteObserver(observer)
        if (fromType == TYPE_FROM_SPLASH) {
            val intent = Intent(this, MainActivity::class.java).apply {
                putExtra("tag", "splash")//标识来自引导页
                putExtra("fromTag", 1)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            startActivity(intent)
            finish()
        } else {
            startActivity(Intent(this, QHCityManagerWWActivity::class.java))
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending posts are dropped only when the activity is destroyed without finishing, such as
        // on a configuration change.
        if (!isFinishing) mHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Lazy, so it is created on first use in initView; the list setup, the text watcher and
     * setNewAddressList all share this one instance.
     */
    private val searchAddressAdapter: QHSearchCityAdapter by lazy { QHSearchCityAdapter(R.layout.item_qh_search_city_layout) }
    /**
     * Holds TYPE_FROM_HOME by default until initView reads the intent.
     */
    private var fromType = 1

    /**
     * 999 is the code toSystemGPS uses to open location settings; location is retried only if the
     * GPS provider is enabled on return.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 999) {
            if (isGps()) {
                requestLocation()
            }
        }
    }

    /**
     * The subscription is not kept. A grant leads to requestLocation, a denial that still allows a
     * rationale shows a toast, and any other denial opens the app's settings page.
     */
    @SuppressLint("CheckResult")
    fun requestPermission(vararg permissions: String) {
        // The request ignores the vararg passed in and always asks for the same three location
        // permissions, answered together as one result.
        RxPermissions(this).requestEachCombined(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
        )
            .subscribe { permission ->
                if (permission.granted) {
                  //同意授予定位权限
                    onPermissionSuccess()
                } else if (permission.shouldShowRequestPermissionRationale) {
                    //取消授权
                    onPermissionFail()
                } else {
                    //永久拒绝授权，跳转设置页开启
                    toSetting()
                }
            }
    }

    /**
     * Uses the same three permissions that requestPermission asks for, so a full grant from that
     * request passes this check.
     */
    private fun checkPermission(): Boolean {
        return hasPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
        )
    }

    fun hasPermissions(vararg permissions: String): Boolean {
        for (permission in permissions) {
            // isPermissionDenied is true for a denied permission, so any single denied
            // permission makes the whole check fail; an empty list counts as granted.
            if (isPermissionDenied(permission)) {
                return false
            }
        }
        return true
    }

    // true when the permission is denied
    private fun isPermissionDenied(permission: String): Boolean {
        return ContextCompat.checkSelfPermission(
            this,
            permission
        ) == PackageManager.PERMISSION_DENIED
    }

    /**
     * 转到权限设置页
     */
    private fun toSetting() {
        // Opens this app's detail page in system settings, addressed by a package URI built from
        // packageName; no result is awaited.
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        val uri: Uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivity(intent)
    }



    /**
     * Replaces the adapter's data with the given list; an empty list shows the empty view set in
     * initView.
     */
    fun setNewAddressList(address: MutableList<AdressManagerBean>) {
        searchAddressAdapter.setNewInstance(address)
    }

    private fun onPermissionFail() {
        ToastUtils.showLong("您已取消自动定位，请手动选择城市")
    }

    private fun onPermissionSuccess() {
        requestLocation()
    }

    /**
     * Only the GPS provider is checked, so this returns false even when other location providers
     * are on.
     */
    private fun isGps(): Boolean {
        val locationManager: LocationManager =
            getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /**
     * The dialog is shown and the flag set before startLocation, so an update delivered during the
     * start call is still handled.
     */
    private fun requestLocation() {
        showLocationDialog()
        isRequLocation = true
        LocationUtils.instance.startLocation()
    }

    /**
     * The same empty tag is passed to the fragment manager on every show call.
     */
    fun showLocationDialog() {
        if (locationDialog == null) {
            locationDialog = LocationDialog()
        }
        locationDialog?.show(supportFragmentManager, "")
    }

    /**
     * clickTime and isClick back the tap throttle in the search list's click listener; a clickTime
     * of 0 lets the first tap through.
     */
    private var clickTime:Long = 0
    private var isClick = false


    /**
     * Runs on each LocationUtils notification. The Observable is cast to LocationUtils to read its
     * city, so this observer expects only that sender.
     */
    private val observer = object : Observer {
        override fun update(o: Observable?, arg: Any?) {
            if (!isRequLocation) {
                return
            }

            val region = (o as LocationUtils).city
            // State 1 takes the path that writes the location; any other state goes to
            // updateLocationFailed.
            if(region.state == 1){

                //判断定位城市列表是否有数据
                val oldCityBean = CityUtils.queryLocationCity()
               if (TextUtils.isEmpty(region.district)) {
                   tvLocationFailed.text = region.city
               }else {
                   tvLocationFailed.text = region.district
               }

                //城市列表更新成功，提示定位成功
                when (CityUtils.updateLocation(region)) {
                    1 -> {
                        // An empty district falls back to the city; if both are missing, the label
                        // is an empty string instead of "null".
                        tvLocationFailed.text = region.district?.ifEmpty { null } ?: region.city ?: ""
                        showLocationSuccessDialog(region.district?.ifEmpty { null } ?: region.city ?: "", oldCityBean != null)
                    }
                    2 -> {
                        locationDialog?.setState(LocationDialog.TYPE_SUCCESS)
                    }
                    0 -> updateLocationFailed()
                }
            } else {
                updateLocationFailed()
            }
        }

    }

    /**
     * Checks the network first, then GPS. No network gives "无网络连接", and network without GPS opens
     * the GPS prompt. Network with GPS means the location itself failed. The dialog is switched to
     * failed in every case.
     */
    fun updateLocationFailed() {
        if (isInternetAvailable()) {
                if (isGps()) {
                    tvLocationFailed.text = "定位失败"
                }else {
                    tvLocationFailed.text = "GPS未打开"
                    ToastUtils.showLong("请打开系统定位开关")
                    toSystemGPS()
                }
        } else {
            tvLocationFailed.text = "无网络连接"
            ToastUtils.showLong("请连接网络")
        }
        locationDialog?.setState(LocationDialog.TYPE_FAILED)
    }

    fun showLocationSuccessDialog(address: String, isHadLoc: Boolean) {
        // The dialog shows the place name as it switches to the success state.
        locationDialog?.setState(LocationDialog.TYPE_SUCCESS,address)

        // The same 100 ms delayed post as the search path, so it still runs after the finish
        // below.
        mHandler.postDelayed(object :Runnable{
            override fun run() {
                // The located city's own id is sent, like the search path sends the chosen city's.
                EventBus.getDefault().post(MessageEvent(CityUtils.queryLocationCity()!!.cityId, "city_select"))
            }
        },100)
        val intent = Intent(this, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
        finish()
    }


    /**
     * Confirm opens system location settings under code 999, which onActivityResult uses to retry;
     * cancel only shows a toast.
     */
    private fun toSystemGPS() {
        val dialog = QQRequestLocationPermissionDialog()
        dialog.onLocationDialogClickListener = object :QQRequestLocationPermissionDialog.OnLocationDialogClickListener{
            override fun onLocationDialogConfirm() {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                startActivityForResult(intent, 999)
            }

            override fun onLocationDialogCancel() {
                ToastUtils.showLong("请手动选择城市")
            }

        }
        dialog.show(supportFragmentManager,"")
    }

    /**
     * Confirm starts the runtime permission request, whose result is handled in requestPermission;
     * cancel leaves location off and shows a toast.
     */
    private fun showLocationPermissionDialog() {
        isShowPermissionDialog = true
        val dialog = QQRequestLocationPermissionDialog()
        dialog.onLocationDialogClickListener = object :QQRequestLocationPermissionDialog.OnLocationDialogClickListener{
            override fun onLocationDialogConfirm() {
                requestPermission(Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION)
            }
            override fun onLocationDialogCancel() {
                ToastUtils.showLong("您已取消自动定位，请手动选择城市")
            }

        }
        dialog.show(supportFragmentManager,"")
    }

    override fun finish() {
        // When nothing has focus a new View stands in, so the keyboard-hide call needs no null
        // check before the activity finishes.
        val view = currentFocus ?: View(this)
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(view.windowToken, 0)
        super.finish()
    }
}
