/*
 * Hosts the app's pages in one container and switches between them with hide and show
 * transactions, creating each fragment the first time it is needed. Three bottom tabs select the
 * first three pages. showPage reaches those and five more pages that have no tab, and
 * dealPushResponse drives it from the "index" and "intent" extras, both at creation and for each
 * new intent. Each of those calls also starts a background weather request for the default city,
 * which stores the result and reposts the ongoing notification through QHFrontNotify. Back must be
 * pressed twice within two seconds to finish.
 */
package com.wx.calendar.lightand.ui

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.fragment.app.FragmentTransaction
import com.umeng.analytics.MobclickAgent
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.api.HXRetrofitClient
import com.wx.calendar.lightand.app.QHMyApplication
import com.wx.calendar.lightand.bean.weather.Weather
import com.wx.calendar.lightand.service.QHFrontNotify
import com.wx.calendar.lightand.ui.account.AccountMRWWFragment
import com.wx.calendar.lightand.ui.base.BaseWWActivity
import com.wx.calendar.lightand.ui.calculator.RYBasicCalcWWFragment
import com.wx.calendar.lightand.ui.calculator.ScienceCalcWWFragmentZs
import com.wx.calendar.lightand.ui.home.QHCalendarWWFragment
import com.wx.calendar.lightand.ui.home.QHConstellationFragment
import com.wx.calendar.lightand.ui.home.QHHomeWWFragment
import com.wx.calendar.lightand.ui.home.QHSearchWWFragment
import com.wx.calendar.lightand.ui.tools.QHToolsWWFragment
import com.wx.calendar.lightand.util.CityUtils
import com.wx.calendar.lightand.util.ObjectUtils
import com.wx.calendar.lightand.util.ToastUtils
import com.wx.calendar.lightand.util.WeatherTools
import kotlinx.android.synthetic.main.qh_activity_main_w.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MainActivity : BaseWWActivity() {
    override fun setLayoutId(): Int {
        return R.layout.qh_activity_main_w
    }

    override fun initData() {

    }

    /**
     * Each page fragment is created lazily and then kept, so a page added once is shown again
     * instead of being added again; hideFragment hides whichever of these are non-null.
     */
    private var homeTFragment: QHCalendarWWFragment?=null
    private var searchWWFragment: QHSearchWWFragment?=null
    private var constellationFragment:QHConstellationFragment?=null
    private var weatherFragment: QHHomeWWFragment?=null
    private var toolsFragment: QHToolsWWFragment?=null
    private var accountFragment: AccountMRWWFragment?=null
    private var basicCalcFragment: RYBasicCalcWWFragment?=null
    private var scienceCalcFragment: ScienceCalcWWFragmentZs?=null
    /**
     * Time of the last back press that showed the exit toast; it is 0 until then, so the first
     * press always shows the toast.
     */
    private var firstTime:Long = 0
    var builder: NotificationCompat.Builder?=null
    val handler = Handler()


    override fun initView(savedInstanceState: Bundle?) {
        // setDefaultFragment adds homeTFragment with !!, so the fragment has to exist before that
        // call.
        if(homeTFragment==null){
            homeTFragment= QHCalendarWWFragment()
        }

        setDefaultFragment()

        // Each tab listener ignores a tap on the tab that is already selected. Otherwise it hides
        // every page, resets the style of all tabs, shows or adds its own page and highlights its
        // tab. These are the same steps as showPage, but they use plain commit.
        ll_one!!.setOnClickListener {
            // isSelected serves as the current-tab marker; updateDefault clears it on all three
            // tabs and the chosen branch sets it on one.
            if (ll_one!!.isSelected){
                return@setOnClickListener
            }
            val transaction = supportFragmentManager.beginTransaction()
            hideFragment(transaction)
            updateDefault()

            if(homeTFragment==null){
                homeTFragment=QHCalendarWWFragment()
                transaction.add(R.id.fl_layout, homeTFragment!!)
            }else{
                transaction.show(homeTFragment!!)
            }
            tv_one!!.setTextColor(resources.getColor(R.color.colorFe4513))
            iv_one!!.setImageResource(R.mipmap.home_select)
            ll_one!!.isSelected=true
            transaction.commit()
        }
        // Same flow as the first tab, for the search page and the second tab.
        ll_two!!.setOnClickListener {
            if (ll_two!!.isSelected){
                return@setOnClickListener
            }
            val transaction = supportFragmentManager.beginTransaction()
            hideFragment(transaction)
            updateDefault()
            if(searchWWFragment ==null){
                searchWWFragment =QHSearchWWFragment()
                transaction.add(R.id.fl_layout, searchWWFragment!!)
            }else{
                transaction.show(searchWWFragment!!)
            }

            tv_two!!.setTextColor(resources.getColor(R.color.colorFe4513))
            iv_two!!.setImageResource(R.mipmap.system_select)
            ll_two!!.isSelected=true

            transaction.commit()
        }
        // Same flow, for the constellation page and the third tab.
        ll_three!!.setOnClickListener {
            if (ll_three!!.isSelected){
                return@setOnClickListener
            }
            val transaction = supportFragmentManager.beginTransaction()
            hideFragment(transaction)
            updateDefault()
            MobclickAgent.onEvent(this, "account")
            if(constellationFragment ==null){
                constellationFragment=QHConstellationFragment()
                transaction.add(R.id.fl_layout, constellationFragment!!)
            }else{
                transaction.show( constellationFragment!!)
            }
            tv_three!!.setTextColor(resources.getColor(R.color.colorFe4513))
            iv_three!!.setImageResource(R.mipmap.wode_select)
            ll_three!!.isSelected=true

            transaction.commit()
        }
    }


    override fun onBackPressed() {
        // Example: presses at 10000 ms and 11500 ms finish the activity (1500 ≤ 2000); a press at
        // 12500 ms after one at 10000 ms shows the toast again and restarts the window from 12500.
        val secondTime= System.currentTimeMillis()
        if (secondTime-firstTime <= 2000) {
            finish()
        } else {
            ToastUtils.showShort("再按一次退出程序")
            firstTime = secondTime
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Handles the launching intent; later intents delivered to this instance, such as a
        // notification tap with SINGLE_TOP, go through onNewIntent.
        dealPushResponse(intent)
    }

    override fun onNewIntent(intent: Intent?) {
        // setIntent is not called here, so this.intent still refers to the launching intent while
        // dealPushResponse reads the new one.
        super.onNewIntent(intent)
        dealPushResponse(intent)
    }





    private fun dealPushResponse(intent: Intent?) {
        // The weather refresh runs on every call, even for a null intent, before any page switch.
        getDefaultWeather()
        if(intent==null) return
        // The splash passes the tab to open as "index" (0 calendar, 1 search, 2 constellation).
        if (intent.hasExtra("index")) showPage(intent.getIntExtra("index", 0))
        // This is overwritten on every non-null intent and becomes null when the extra is absent.
        action = intent.getStringExtra("intent")

        if (ObjectUtils.isNotEmpty(action)) {
            // "home" clears lastIntent. The weather values open the weather home (index 3). The lunar
            // values switch to tab index 1.
            when (action) {
                "home" ->lastIntent=null
                "weather", "天气页" -> {
                    showPage(3)
                }
                "黄历页","lunar" -> showPage(1)
            }
            // Started after any non-empty action; for "home" it has just been cleared, so nothing
            // starts.
            lastIntent?.let {
                startActivity(it)
            }
            // Removes the extra from the activity's own intent, which may not be the intent
            // handled in this call.
            this.intent.removeExtra("intent")
        }

    }


    /**
     * Read and cleared only while a non-empty action is being handled.
     */
    var lastIntent:Intent?=null
    var action:String? = null
    private fun getDefaultWeather(){
        // A null city list counts as empty. The first city marked default triggers one request,
        // and the break stops the loop there, so each call starts at most one request.
        for (bean in CityUtils.getSelectCitys()?: mutableListOf()) {
            if (bean.isDefault) {
                val headers = linkedMapOf("Content-Type" to "application/x-www-form-urlencoded")

                val paramsBuilder = linkedMapOf<String, String>()
                // A null province, city or district is sent as an empty string rather than being
                // left out.
                paramsBuilder["province"] = bean.province ?: ""
                paramsBuilder["city"] = bean.city ?: ""
                paramsBuilder["area"] = bean.district ?: ""
                // This scope is not tied to the activity's lifecycle, so the request keeps running
                // after the activity finishes.
                CoroutineScope(Dispatchers.IO).launch {

                    try {
                        val data = HXRetrofitClient(1).service.postWeatherInfo(headers,paramsBuilder)
                        // The weather is stored and the notification posted only for code 200 with
                        // a Weather payload; other responses, and any exception caught below,
                        // leave the stored weather unchanged.
                        if (data.code==200&&data.data!=null&&data.data is Weather){
                            // The display name falls back from district to city to province.
                            // Example: district "" and city "A" give "A"; an empty district and
                            // city with a null province give "".
                            WeatherTools.setDesktopWeather(data.data, if (TextUtils.isEmpty(bean.district)) if (TextUtils.isEmpty(bean.city)) bean.province ?: "" else bean.city else bean.district, bean.isLocation)
                            // The notification is posted only after the desktop weather has been
                            // stored.
                            QHFrontNotify.showNotification(QHMyApplication.get() as Application)
                        }
                    }catch (e:Exception){

                    }
                }
                break
            }
        }
    }






    /**
     * Hides every page created so far, whether it is showing or not; pages never opened are null
     * and are skipped.
     */
    private fun hideFragment(transaction: FragmentTransaction) {
        homeTFragment?.let { transaction.hide(it) }
        searchWWFragment?.let { transaction.hide(it)  }
        constellationFragment?.let { transaction.hide( it) }
        weatherFragment?.let { transaction.hide(it) }
        toolsFragment?.let { transaction.hide(it) }
        accountFragment?.let { transaction.hide(it) }
        basicCalcFragment?.let { transaction.hide(it) }
        scienceCalcFragment?.let { transaction.hide(it) }

    }

    private   fun setDefaultFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        // Adds the calendar page without a tag; later tab taps and showPage(0) only show or hide
        // it and never add it again while it is non-null.
        transaction.add(R.id.fl_layout, homeTFragment!!)
        transaction.commit()
        tv_one!!.setTextColor(resources.getColor(R.color.colorFe4513))
        iv_one!!.setImageResource(R.mipmap.home_select)
        ll_one!!.isSelected=true

    }

    private fun updateDefault(){
        // Resets all three tabs to unselected, grey text and default icons, and sets the bar to
        // white; callers then style the one tab they select, so pages 3 to 7 leave every tab grey.
        ll_one!!.isSelected=false
        ll_two!!.isSelected=false
        ll_three!!.isSelected=false
        ll_bot!!.setBackgroundColor(resources.getColor(R.color.white))
        tv_one!!.setTextColor(resources.getColor(R.color.colorGrayCC))
        tv_two!!.setTextColor(resources.getColor(R.color.colorGrayCC))
        tv_three!!.setTextColor(resources.getColor(R.color.colorGrayCC))

        iv_one!!.setImageResource(R.mipmap.home_default)
        iv_two!!.setImageResource(R.mipmap.icon_default)
        iv_three!!.setImageResource(R.mipmap.wode_default)

    }
    /**
     * Handles indexes 0 to 2, 3: the weather home, 4: the bill book, 5: the calculator, 6: the
     * scientific calculator and 7: the tools page, which have no tab. Any other index hides every fragment and highlights nothing, but the transaction
     * is still committed.
     */
    fun showPage( index: Int){
        val transaction = supportFragmentManager.beginTransaction()
        hideFragment(transaction)
        updateDefault()
        when (index) {
            0 ->{
                if(homeTFragment==null){
                    homeTFragment= QHCalendarWWFragment()
                    transaction.add(R.id.fl_layout, homeTFragment!!)
                }else{
                    transaction.show(homeTFragment!!)
                }
                iv_one!!.setImageResource(R.mipmap.home_select)
                tv_one!!.setTextColor(resources.getColor(R.color.colorFe4513))
                ll_one!!.isSelected=true
            }
            1 ->{
                if(searchWWFragment==null){
                    searchWWFragment=QHSearchWWFragment()
                    transaction.add(R.id.fl_layout, searchWWFragment!!)
                }else{
                    transaction.show(searchWWFragment!!)
                }
                iv_two!!.setImageResource(R.mipmap.system_select)
                tv_two!!.setTextColor(resources.getColor(R.color.colorFe4513))
                ll_two!!.isSelected=true
            }
            2 ->{
                if(constellationFragment==null){
                    constellationFragment=QHConstellationFragment()
                    transaction.add(R.id.fl_layout, constellationFragment!!)
                }else{
                    transaction.show( constellationFragment!!)
                }
                iv_three!!.setImageResource(R.mipmap.wode_select)
                tv_three!!.setTextColor(resources.getColor(R.color.colorFe4513))
                ll_three!!.isSelected=true
            }
            // From here on the pages have no tab, so the all-grey state set by updateDefault
            // stays.
            3 ->{
                if(weatherFragment==null){
                    weatherFragment=QHHomeWWFragment()
                    transaction.add(R.id.fl_layout, weatherFragment!!)
                }else{
                    transaction.show(weatherFragment!!)
                }
            }
            4 ->{
                if(accountFragment==null){
                    accountFragment=AccountMRWWFragment()
                    transaction.add(R.id.fl_layout, accountFragment!!)
                }else{
                    transaction.show(accountFragment!!)
                }
            }
            5 ->{
                if(basicCalcFragment==null){
                    basicCalcFragment=RYBasicCalcWWFragment()
                    transaction.add(R.id.fl_layout, basicCalcFragment!!)
                }else{
                    transaction.show(basicCalcFragment!!)
                }
            }
            6 ->{
                if(scienceCalcFragment==null){
                    scienceCalcFragment=ScienceCalcWWFragmentZs()
                    transaction.add(R.id.fl_layout, scienceCalcFragment!!)
                }else{
                    transaction.show(scienceCalcFragment!!)
                }
            }
            7 ->{
                if(toolsFragment==null){
                    toolsFragment=QHToolsWWFragment()
                    transaction.add(R.id.fl_layout, toolsFragment!!)
                }else{
                    transaction.show(toolsFragment!!)
                }
            }
        }

        // commitAllowingStateLoss lets the switch go through even after the activity has saved its
        // state, for example when an intent arrives while it is stopped; the change can then be
        // lost if that saved state is restored.
        transaction.commitAllowingStateLoss()
    }
}
