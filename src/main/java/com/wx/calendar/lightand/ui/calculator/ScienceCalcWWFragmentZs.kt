/*
 * Runs the scientific calculator screen. Digit, operator and function keys are wired to a
 * SciencePresenter, and its listener callbacks write the expression and the current value into two
 * views. When a result arrives, the listener saves a history entry and schedules mHandler to play
 * the result one character at a time. The key pages sit in a ViewPager of two child fragments, and
 * the history popup uses a height measured once after the first layout. The static isCurrentValue
 * flag is shared by the key handlers and onEqualResult, so a repeated = is ignored until another
 * key is pressed.
 */
package com.wx.calendar.lightand.ui.calculator

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.Display
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.app.hubert.guide.NewbieGuide
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.app.hubert.guide.listener.OnLayoutInflatedListener
import com.app.hubert.guide.listener.OnPageChangedListener
import com.app.hubert.guide.model.GuidePage
import com.bumptech.glide.Glide

import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.ui.base.BaseWWFragment
import com.wx.calendar.lightand.util.MmkvTUtil
import com.wx.calendar.lightand.util.SPUtils
import com.wx.calendar.lightand.util.SizeUtils
import com.wx.calendar.lightand.util.ToastUtils

import java.util.ArrayList

/**
 * Each key feeds a one-character token or mode string to presenter.onDigitBtnClicked, or calls
 * presenter.onClean; it also plays a sound and vibration, and pressing it cancels any speech still
 * queued.
 */
class ScienceCalcWWFragmentZs : BaseWWFragment(), View.OnClickListener {
    var presenter = SciencePresenter()
    private var mHistoryPopupWindow: CommonPoPWindow? = null
    /**
     * Set by the global layout listener in initView; it stays 0 if the history key is pressed
     * before that first layout pass.
     */
    private var popHeight: Int = 0//显示高度
    override fun setLayoutResId(): Int {
        return 2131492959
    }
    /**
     * Holds the two key-page fragments, in the order the ViewPager shows them.
     */
    var mList:MutableList<Fragment> = ArrayList()
    var myAdapter: MyAdapter? = null
    /**
     * Holds the angle mode last sent to the presenter; the angle key replaces it with
     * presenter.radians or presenter.degrees.
     */
    var system="角度制"//角度制切换弧度制
    /**
     * Uses the main looper, so playSound always runs on the UI thread; one message plays one
     * character and schedules the next.
     */
    val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == MESSAGEID) {
                // Clearing any duplicate first keeps a single chain running, even if onEqualResult
                // queued a message at the same moment.
                removeMessages(MESSAGEID)
                // num starts at -1, so the first message plays index 0. For "-0.5", characters
                // play at 500, 1000, 1500 and 2000 ms, and the fifth message stops the chain
                // because num equals the length of 4.
                num += 1
                if (num < integerChinese.length) {
                    SoundVibrationTool.playSound("${integerChinese[num]}")
                    sendEmptyMessageDelayed(MESSAGEID, 500)
                }
            }
        }
    }


    /**
     * Shows a two-page newbie guide over the screen until the user taps the confirm view on the
     * second page.
     */
    private fun showGuide() {
        val isGuide =  SPUtils.getInstance().getBoolean("isGuideFirst",false)
        // The flag is written only by that second-page confirm, so leaving the guide any other way
        // shows it again next time.
        if(isGuide) return
        NewbieGuide.with(this)
            .setLabel("science")
            .alwaysShow(true)
            .setOnGuideChangedListener(object : OnGuideChangedListener {
                override fun onShowed(controller: Controller?) {
                    Log.e("guide ", "引导层显示")
                }

                override fun onRemoved(controller: Controller?) {
                    Log.e("guide ", "引导层隐藏")
                }
            })
            .setOnPageChangedListener(object : OnPageChangedListener {
                override fun onPageChanged(page: Int) {
                    Log.e("guide ", "引导页切换：" + page)
                }

            })
            .addGuidePage(
                GuidePage.newInstance()
                    .setLayoutRes(2131493081, R.id.tv_confirm)
                    .setEverywhereCancelable(false)
                    .setOnLayoutInflatedListener(object : OnLayoutInflatedListener {
                        override fun onLayoutInflated(view: View?, controller: Controller?) {
                            val leftScroll: ImageView = view!!.findViewById(R.id.iv_left_scroll)
                            val rightScroll: ImageView = view.findViewById(R.id.iv_right_scroll)
                            Glide.with(activity!!).load(2131558624).into(leftScroll)
                            Glide.with(activity!!).load(2131558627).into(rightScroll)
                        }
                    })
            )
            .addGuidePage(
                GuidePage.newInstance()
                    .setLayoutRes(2131493082)
                    .setEverywhereCancelable(false)
                    .setOnLayoutInflatedListener(OnLayoutInflatedListener { view, controller ->
                        val angle: ImageView = view!!.findViewById(R.id.iv_angle)
                        Glide.with(activity!!).load(2131558605).into(angle)
                        val confirm: TextView = view.findViewById(R.id.tv_confirm)
                        // Saving the flag before remove() means the guide is not shown again, even
                        // if removal triggers further callbacks.
                        confirm.setOnClickListener {
                            SPUtils.getInstance().put("isGuideFirst",true)
                            controller?.remove()  //删除当前引导层
                        }
                    })
            )
            .show()
    }

    /**
     * Wires keys 0 to 9 by index into CalcNumpadLayout.CALCULATOR.buttonIds; each listener
     * captures its own i and sends that digit as a string.
     */
    override fun initData() {
        for (i in 0..9) {
            requireView().findViewById<TextView>(CalcNumpadLayout.CALCULATOR.buttonIds[i]).setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // A digit means the display no longer holds a finished result, so the next =
                    // is allowed to evaluate again.
                    isCurrentValue = true
                    mHandler.removeMessages(MESSAGEID)
                    SoundVibrationTool.startSoundAndVibrator(i.toString())
                    presenter.onDigitBtnClicked(i.toString())

                }
            })
        }

    }



    /**
     * The presenter listener is set before any key listener, so no key can reach the presenter
     * before its output has somewhere to go.
     */
    override fun initView() {


        mList.add(firstKindFragment)
        mList.add(secondKindFragment)
        // childFragmentManager ties the two key pages to this fragment's lifecycle.
        myAdapter = MyAdapter(activity!!,childFragmentManager,mList)
        val viewPager = requireView().findViewById<ViewPager>(R.id.v_pager)
        viewPager.setAdapter(myAdapter)
        this.presenter.setOnInputListener(object : SciencePresenter.InputListener {
            override fun onCurrentValue(currentValue: String) {
                // The live value is drawn in a fixed colour; onEqualResult later switches it to
                // the theme text colour, so the colour shows whether the field holds a final
                // result.
                requireView().findViewById<CaEditText>(R.id.et_ca_input).setTextColor(resources.getColor(2131099710))
                requireView().findViewById<CaEditText>(R.id.et_ca_input).setText(currentValue)

            }

            // The result's integer part is spoken after it is converted by MoneyUtil.toChinese.
            // The decimal digits are appended unchanged. For example, "-1234.56" gives decimal
            // "56" and value "1234", with sign "-".
            override fun onEqualResult(value: String?) {
                // Clearing the flag makes the equal handler in onClick ignore = until another key
                // is pressed.
                isCurrentValue = false
                requireView().findViewById<CaEditText>(R.id.et_ca_input).setTextColor(StyleUtils.getTextColor(requireContext()))

                var value = value
                // A null or blank result skips both speech and history, so nothing is recorded for
                // it.
                if (value != null && !value.isBlank()) {
                    var decimal = ""
                    // The test is > 0, so a value that begins with "." is not split and is spoken
                    // whole.
                    if (value.indexOf(".") > 0) {
                        decimal = value.substring(value.indexOf(".") + 1)
                        value = value.substring(0, value.indexOf("."))
                    }
                    var sign = ""
                    if (value.startsWith("-")) {
                        value = value.substring(1)
                        sign = "-"
                    }
                    // Integer parts longer than 16 characters are not spoken, and integerChinese
                    // keeps its previous text; the history entry below is still written.
                    if (value.length <= 16) {
                        integerChinese = if (TextUtils.isEmpty(decimal)) {
                            // "0" bypasses MoneyUtil.toChinese and is spoken as the digit itself;
                            // "-0.5" becomes "-0.5".
                            val intChinese = if (value == "0") "0" else MoneyUtil.toChinese(value)
                            StringBuilder(sign).append(intChinese).toString()
                        } else {
                            val intChinese = if (value == "0") "0" else MoneyUtil.toChinese(value)
                            StringBuilder(sign).append(intChinese).append(".").append(decimal).toString()
                        }
                        if (!TextUtils.isEmpty(integerChinese)) {
                            // Resetting num restarts speech from the first character and replaces
                            // any chain still running from an earlier result.
                            num = -1
                            mHandler.removeMessages(MESSAGEID)
                            mHandler.sendEmptyMessageDelayed(MESSAGEID, 500)
                        }
                    }

                    // The counter is read, incremented and saved before the insert, so ids start
                    // at 1 and each saved result gets the next number.
                    var id = MmkvTUtil.getInt("science_history_id", 0)
                    ++id
                    MmkvTUtil.setInt("science_history_id", id)
                    // Formula and result are read back from the views rather than from value, so
                    // they hold whatever the views display at this moment.
                    val formula = requireView().findViewById<TextView>(R.id.tv_ca_formula).text.toString()
                    val result = requireView().findViewById<CaEditText>(R.id.et_ca_input).text.toString()//显示结果
                    val dateTime = System.currentTimeMillis()
                    val starred = false
                    ScienceHistoryUtils.insertHistory(History(id, formula, result, dateTime, starred))
                }
            }

            override fun onExpression(expression: String?) {
                requireView().findViewById<TextView>(R.id.tv_ca_formula).text = expression
            }

            // Checks the displayed value before opening CapitalDialog. An empty field counts as
            // "0" and commas are removed, so "1,234" is passed as "1234".
            override fun onFunctionCapital() {
                val numStr = if (TextUtils.isEmpty(requireView().findViewById<CaEditText>(R.id.et_ca_input).text.toString())) {
                    "0"
                } else {
                    requireView().findViewById<CaEditText>(R.id.et_ca_input).text.toString().replace(",", "")
                }
                // Values that begin with "-" or "N" are rejected along with non-numbers, and a
                // toast is shown instead.
                if(NumberUtils.isNumber(numStr)&&!numStr.startsWith("-")&&!numStr.startsWith("N")){
                    CapitalDialog(activity!!,numStr).show()
                }else {
                    Toast.makeText(activity, "不是数字格式！", Toast.LENGTH_SHORT).show()
                }

            }
        })

        // All of these keys go through the shared onClick below.
        requireView().findViewById<TextView>(R.id.calc_btn_div).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_mul).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_sub).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_add).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_decimal).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_equal).setOnClickListener(this)


        requireView().findViewById<Button>(R.id.calc_btn_clear).setOnClickListener(this)
        requireView().findViewById<CalcEraseButton>(R.id.calc_btn_erase).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_π).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_e).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_percent).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_negate).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.calc_btn_angle).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.calc_btn_copy).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.calc_btn_history).setOnClickListener(this)

        // A long press on the angle key opens AngleChangeDialog; a short press toggles the mode in
        // onClick.
        requireView().findViewById<Button>(R.id.calc_btn_angle).setOnLongClickListener(object : View.OnLongClickListener{
            override fun onLongClick(v: View?): Boolean {
                AngleChangeDialog(activity!!).show()
                return true
            }

        })
        val ll_science_top =requireView().findViewById<LinearLayout>(R.id.ll_science_top)
        // Height is not known until layout, so the popup height is measured in the first global
        // layout callback.
        ll_science_top.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener first makes the measurement run once, even though layout
                // passes repeat.
                requireView().findViewById<LinearLayout>(R.id.ll_science_top).getViewTreeObserver().removeOnGlobalLayoutListener(this)
                val rect = Rect()
                val window: Window = activity!!.getWindow()
                window.decorView.getWindowVisibleDisplayFrame(rect)
                val windowManager: WindowManager = activity!!.getWindowManager()
                val display: Display = windowManager.defaultDisplay
                val height = display.height
                val topHeight: Int = requireView().findViewById<LinearLayout>(R.id.ll_science_top).getHeight()
                // Example: a 2000 px display with a 600 px top bar and 43 dp equal to 129 px gives
                // popHeight 1271.
                popHeight = height - topHeight - SizeUtils.dp2px(43F)

            }
        })
        // The guide is shown last, after every key has its listener.
        showGuide()

    }

    /**
     * The key pages are child fragments: they reach presenter and mHandler through their parent,
     * so the system can recreate them with this fragment.
     */
    var firstKindFragment = RYFirstKindWWFragment()

    var secondKindFragment = RYSecondKindWWFragment()

    /**
     * The text mHandler plays character by character; it is rebuilt by onEqualResult.
     */
    var integerChinese = ""
    /**
     * Index of the character last played; -1 means nothing of the current text has been played
     * yet.
     */
    var num = -1
    override fun onClick(view: View?) {
        // Copy and history only read the display, so they leave queued speech and the result flag
        // untouched.
        if(view!!.id !=R.id.calc_btn_copy && view.id !=R.id.calc_btn_history){//将这两个按钮的点击事件排除  其余的都证明计算器有操作
            mHandler.removeMessages(MESSAGEID)
            // Equal is excluded so that it can test the flag before anything else changes it.
            if(view.id != R.id.calc_btn_equal){
                isCurrentValue = true//点击等号以外的按钮后，当前显示的不再是最终结果
            }
        }

        when (view.id) {
            R.id.calc_btn_copy -> {
                val text = requireView().findViewById<CaEditText>(R.id.et_ca_input).text.toString()
                // An empty display is copied as "0".
                val copyText: String = if (text.isEmpty()) {
                    "0"
                } else {
                    text
                }
                CopyUtils.toCopy(copyText)

            }
            R.id.calc_btn_add -> {
                SoundVibrationTool.startSoundAndVibrator(R.id.calc_btn_add)
                presenter.onDigitBtnClicked("+")
            }
            R.id.calc_btn_mul -> {
                SoundVibrationTool.startSoundAndVibrator(R.id.calc_btn_mul)
                presenter.onDigitBtnClicked("×")
            }
            R.id.calc_btn_π -> {
                SoundVibrationTool.startSoundAndVibrator(SoundVibrationTool.tapSoundKey)
                presenter.onDigitBtnClicked("π")
            }
            R.id.calc_btn_angle -> {
                SoundVibrationTool.startSoundAndVibrator(SoundVibrationTool.tapSoundKey)
                // The label names the mode now in force. A label of "角度制" turns into "弧度制" and
                // selects presenter.radians, and the reverse selects degrees.
                val text = requireView().findViewById<Button>(R.id.calc_btn_angle).text
                if (text == "角度制") {
                    requireView().findViewById<Button>(R.id.calc_btn_angle).text = "弧度制"
                    ToastUtils.showShort("已切换到弧度制")
                    system = this.presenter.radians

                } else if (text == "弧度制") {
                    requireView().findViewById<Button>(R.id.calc_btn_angle).text = "角度制"
                    ToastUtils.showShort("已切换到角度制")
                    system = this.presenter.degrees

                }
                // This runs even when the label matches neither string; in that case the current
                // system is sent again unchanged.
                presenter.onDigitBtnClicked(system)

            }
            R.id.calc_btn_div -> {
                SoundVibrationTool.startSoundAndVibrator(R.id.calc_btn_div)
                presenter.onDigitBtnClicked("÷")
            }
            R.id.calc_btn_e -> {
                SoundVibrationTool.startSoundAndVibrator(SoundVibrationTool.tapSoundKey)
                presenter.onDigitBtnClicked("e")
            }
            R.id.calc_btn_clear -> {
                SoundVibrationTool.startSoundAndVibrator(R.id.calc_btn_clear)
                presenter.onClean(presenter.ALL_CLEAN)
            }

            R.id.calc_btn_equal -> {
                // A second = on a displayed result does nothing: no sound, no presenter call and
                // no new history entry.
                if(!isCurrentValue) return//当前最后结果点了等号 再不点其他按钮 让等号不在计算
                SoundVibrationTool.startSoundAndVibrator(R.id.calc_btn_equal)
                presenter.onDigitBtnClicked("=")

            }

            R.id.calc_btn_erase -> {
                SoundVibrationTool.startSoundAndVibrator(R.id.calc_btn_erase)
                presenter.onClean(presenter.GRADUALLY_CLEAN)
            }

            R.id.calc_btn_history -> {
                // A fresh popup is built on each press, using the height measured in initView.
                mHistoryPopupWindow = HistoryPopUtil.initHistoryPopuWindow(activity!!, popHeight, 1)
                mHistoryPopupWindow?.showAsDropDown(requireView().findViewById<LinearLayout>(R.id.ll_science_top))
            }
            R.id.calc_btn_negate -> {
                SoundVibrationTool.startSoundAndVibrator(SoundVibrationTool.tapSoundKey)
                presenter.onDigitBtnClicked("!")
            }
            R.id.calc_btn_decimal -> {
                SoundVibrationTool.startSoundAndVibrator(".")
                presenter.onDigitBtnClicked(".")
            }
            R.id.calc_btn_percent -> {
                SoundVibrationTool.startSoundAndVibrator(SoundVibrationTool.centSoundKey)
                presenter.onDigitBtnClicked("%")
            }
            R.id.calc_btn_sub -> {
                SoundVibrationTool.startSoundAndVibrator(R.id.calc_btn_sub)
                presenter.onDigitBtnClicked("-")
            }
        }
    }
    /**
     * Drops the queued speech messages; mHandler is on the main looper and would otherwise keep
     * playing after the fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
    }

    companion object {
        /**
         * Stored in the companion object, so every instance of this fragment shares the one flag.
         */
        var isCurrentValue:Boolean = true //为false时表示当前显示的是等号计算出的最终结果
        /**
         * What identifies speech messages; every removeMessages call in this class uses it.
         */
        var MESSAGEID = 100
    }
}
