/*
 * Runs a basic calculator screen: digit and operator taps are sent as string tokens to a
 * SciencePresenter, and its InputListener callbacks update the input field and the formula line.
 * When a result arrives, it is turned into a spoken string (sign, integer part through
 * MoneyUtil.toChinese, then the decimals) and a new history record is stored. A main-looper
 * Handler then plays that string one character every 500 ms. The listener and the click handlers
 * share isCurrentValue and the pending playback message: most keys cancel playback and re-enable
 * equals, while equals is ignored right after a result.
 */
package com.wx.calendar.lightand.ui.calculator

import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.ui.base.BaseWWFragment
import com.wx.calendar.lightand.util.MmkvTUtil
import com.wx.calendar.lightand.util.SizeUtils

class RYBasicCalcWWFragment : BaseWWFragment(), View.OnClickListener {

    override fun setLayoutResId(): Int {
        return 2131492949
    }
    /**
     * Built again on every history tap and kept only so it can be shown.
     */
    private var mHistoryPopupWindow: CommonPoPWindow? = null
    /**
     * Set once after the first layout pass, so a history tap before that passes 0 as the popup
     * height.
     */
    private var popHeight = 0
    private var presenter: SciencePresenter? = null
    /**
     * True after any input key and false after a result; the equals branch returns early while it
     * is false, so pressing "=" twice does nothing the second time.
     */
    private var isCurrentValue = true

    /**
     * The what code of the playback message; every cancel and re-post uses it.
     */
    private var MESSAGEID = 200
    var integerChinese: String = ""
    /**
     * Index of the character played last; -1 makes the next message play index 0.
     */
    var num = -1
    @SuppressLint("HandlerLeak")
    private val mHandler: Handler = object : Handler(Looper.getMainLooper()) {
        // Each message advances num, plays that character and re-posts itself 500 ms later until
        // num passes the end. For a three-character string, indexes 0, 1 and 2 play at 500, 1000
        // and 1500 ms, and at 2000 ms num becomes 3, so nothing plays and the chain stops.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MESSAGEID -> {
                    // Drops any duplicate queued message so only one playback chain advances.
                    removeMessages(MESSAGEID)
                    num++
                    if (num < integerChinese.length) {
                        SoundVibrationTool.playSound(integerChinese[num].toString())
                        sendEmptyMessageDelayed(MESSAGEID, 500)
                    }
                }
            }
        }
    }

    /**
     * Attaches the click listeners; the digit keys use lambdas and every other key goes through
     * onClick.
     */
    override fun initData() {
        // 数字编号
            for (i in 0..9) {
                // i is both the index into buttonIds and the digit sent, so the array must list
                // the button ids in order from 0 to 9.
                requireView().findViewById<TextView>(CalcNumpadLayout.CALCULATOR.buttonIds[i])
                    .setOnClickListener {
                        // A digit stops any playback still running and re-enables equals.
                        isCurrentValue = true
                        mHandler.removeMessages(MESSAGEID)
                        SoundVibrationTool.startSoundAndVibrator(i.toString())
                        presenter!!.onDigitBtnClicked(i.toString())
                   }
            }

        requireView().findViewById<TextView>(R.id.calc_btn_add).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_sub).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_mul).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_div).setOnClickListener(this)
        requireView().findViewById<CalcEraseButton>(R.id.calc_btn_erase).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.calc_btn_clear).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_sign).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_decimal).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_equal).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_brackets).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_percent).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.calc_btn_copy).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.calc_btn_history).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.calc_btn_capital).setOnClickListener(this)
    }

    override fun initView() {
        // Every click path dereferences presenter with !!, so no tap can be handled before this
        // assignment.
        presenter = SciencePresenter()

        presenter!!.setOnInputListener(object : SciencePresenter.InputListener {
            override fun onCurrentValue(value: String?) {
                // Switches the input field back from the result color set in onEqualResult to its
                // typing color.
                requireView().findViewById<CaEditText>(R.id.et_ca_input).setTextColor(resources.getColor(2131099710))
                requireView().findViewById<CaEditText>(R.id.et_ca_input).setText(value)
            }

            override fun onEqualResult(result: String?) {
                // Blocks equals until another key is pressed; see the early return in onClick.
                isCurrentValue = false
                requireView().findViewById<CaEditText>(R.id.et_ca_input).setTextColor(StyleUtils.getTextColor(requireContext()))

                //将结果写入历史
                if (!result.isNullOrBlank()) {
                    var decimalStr: String = ""
                    var integerPart: String = ""
                    var sign = ""
                    // A result of "-12.5" gives "-12" and "5". A dot at index 0 is treated as
                    // having no decimal part, so ".5" stays whole in integerPart.
                    if (result.indexOf(".") > 0) {
                        integerPart = result.substring(0, result.indexOf("."))
                        decimalStr = result.substring(result.indexOf(".") + 1)
                    } else {
                        integerPart = result
                    }
                    // Assumes the minus sign is the first character and drops it, so the sign is
                    // prepended outside the conversion.
                    if (integerPart.contains("-")) {
                        integerPart = integerPart.substring(1)
                        sign = "-"
                    }
                    // Playback is built only for up to 16 integer digits; a longer result still
                    // gets its history entry below. "0" is kept as is instead of being converted.
                    // For "-1234.56": sign "-", MoneyUtil.toChinese("1234"), then ".56".
                    if (integerPart.length <= 16) {
                        if (TextUtils.isEmpty(decimalStr)) {
                            integerChinese = sign + (if(integerPart!="0") MoneyUtil.toChinese(
                                integerPart
                            ) else "0")
                        } else {
                            integerChinese = sign + (if(integerPart!="0")MoneyUtil.toChinese(
                                integerPart
                            ) else"0") + "." + decimalStr
                        }
                        // Restarts playback from index 0 and cancels a chain still running from an
                        // earlier result.
                        if (!TextUtils.isEmpty(integerChinese)) {
                            num = -1
                            mHandler.removeMessages(MESSAGEID)
                            mHandler.sendEmptyMessageDelayed(MESSAGEID, 500)
                        }
                    }
                    // Persistent counter: the stored value is read, incremented and written back,
                    // so ids keep growing across launches.
                    var id: Int = MmkvTUtil.getInt("basic_history_id", 0) + 1
                    MmkvTUtil.setInt("basic_history_id", id)
                    // The entry takes the text shown on screen rather than result, so it records
                    // what the formula line and input field hold when this callback runs.
                    var tvFormulaText =  requireView().findViewById<TextView>(R.id.tv_ca_formula).text.toString()
                    var tvResultText =  requireView().findViewById<CaEditText>(R.id.et_ca_input).text.toString()
                    var timeh = System.currentTimeMillis()
                    val basicHistoryEntity = History(
                        id, // historyID
                        tvFormulaText, // formula text
                        tvResultText, // result
                        timeh, // timestamp
                        false // pinned
                    )
                        BasicHistoryUtils.insertHistory(basicHistoryEntity)
                }


            }

            override fun onExpression(expression: String?) {
                requireView().findViewById<TextView>(R.id.tv_ca_formula).text = expression
            }

            // Commas are stripped and an empty field counts as "0". Text that is not a number,
            // contains "-" or contains "N" gets a toast. For example, "1,234" becomes "1234" and
            // opens the dialog.
            override fun onFunctionCapital() {
                var text = if (TextUtils.isEmpty(requireView().findViewById<CaEditText>(R.id.et_ca_input).text.toString())) {
                    "0"
                } else {
                    requireView().findViewById<CaEditText>(R.id.et_ca_input).text.toString().replace(",","");
                }
                if (!NumberUtils.isNumber(text) || text.contains("-") || text.contains("N")) {
                    Toast.makeText(activity, "不是数字格式！", Toast.LENGTH_SHORT).show();
                } else {
                    CapitalDialog(requireActivity(), text).show();
                }
            }
        })
        //计算出history popupwindow 高度
        requireView().findViewById<LinearLayout>(R.id.ll_input_top).viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Unregisters itself so the height is computed only on the first layout
                        // pass.
                        requireView().findViewById<LinearLayout>(R.id.ll_input_top).getViewTreeObserver().removeOnGlobalLayoutListener(this)
                        val rect = Rect()
                        requireActivity().window.decorView.getWindowVisibleDisplayFrame(rect)
                        // Popup height is the display height minus the top input area and a 43 dp
                        // margin converted to pixels.
                        popHeight = requireActivity().windowManager.defaultDisplay.height -  requireView().findViewById<LinearLayout>(R.id.ll_input_top).height - SizeUtils.dp2px(
                            43f
                        )
                    }
                })


    }

    override fun onClick(v: View?) {
        // Copy, history and capital leave playback and isCurrentValue alone. Equals cancels
        // playback but keeps isCurrentValue, so its own early return still applies.
        if (v!!.id != R.id.calc_btn_copy && v.id != R.id.calc_btn_history && v.id != R.id.calc_btn_capital){
            mHandler.removeMessages(MESSAGEID)
            if(v.id != R.id.calc_btn_equal ){
                isCurrentValue = true
            }
        }
        when (v.id) {
            R.id.calc_btn_add -> {
                SoundVibrationTool.startSoundAndVibrator(R.id.calc_btn_add)
                presenter!!.onDigitBtnClicked("+")
            }
            R.id.calc_btn_sub -> {
                SoundVibrationTool.startSoundAndVibrator(R.id.calc_btn_sub)
                presenter!!.onDigitBtnClicked("-")
            }
            R.id.calc_btn_mul -> {
                SoundVibrationTool.startSoundAndVibrator(R.id.calc_btn_mul)
                presenter!!.onDigitBtnClicked("×")
            }
            R.id.calc_btn_div -> {
                SoundVibrationTool.startSoundAndVibrator(R.id.calc_btn_div)
                presenter!!.onDigitBtnClicked("÷")
            }
            R.id.calc_btn_erase -> {
                SoundVibrationTool.startSoundAndVibrator(R.id.calc_btn_erase)
                // Erase removes one step (GRADUALLY_CLEAN); clear removes everything (ALL_CLEAN).
                presenter!!.onClean(presenter!!.GRADUALLY_CLEAN)
            }
            R.id.calc_btn_clear -> {
                SoundVibrationTool.startSoundAndVibrator(R.id.calc_btn_clear)
                presenter!!.onClean(presenter!!.ALL_CLEAN)
            }
            R.id.calc_btn_sign -> {
                SoundVibrationTool.startSoundAndVibrator(R.id.calc_btn_sign)
                presenter!!.onDigitBtnClicked("+/-")
            }
            R.id.calc_btn_decimal -> {
                SoundVibrationTool.startSoundAndVibrator(".")
               presenter!!.onDigitBtnClicked(".")
            }
            R.id.calc_btn_equal -> {
                // Right after a result, equals is swallowed without a sound or a presenter call.
                if (!isCurrentValue) return
                SoundVibrationTool.startSoundAndVibrator(R.id.calc_btn_equal)
                presenter!!.onDigitBtnClicked("=")
            }
            R.id.calc_btn_brackets -> {
                SoundVibrationTool.startSoundAndVibrator(SoundVibrationTool.bracketSoundKey)
                // This page has a single bracket key and it always sends "(".
                presenter!!.onDigitBtnClicked("(")
            }
            R.id.calc_btn_percent -> {
                SoundVibrationTool.startSoundAndVibrator(SoundVibrationTool.centSoundKey)
                presenter!!.onDigitBtnClicked("%")
            }
            R.id.calc_btn_copy -> {
                // Copies "0" when the input field is empty.
                CopyUtils.toCopy(if(requireView().findViewById<CaEditText>(R.id.et_ca_input).text.toString().length == 0) "0" else requireView().findViewById<CaEditText>(R.id.et_ca_input).text.toString())
            }
            R.id.calc_btn_history -> {
                // 弹出历史popwindow
                mHistoryPopupWindow = HistoryPopUtil.initHistoryPopuWindow(
                    requireActivity(),
                    popHeight,
                    0
                )
                if (mHistoryPopupWindow != null) {
                    mHistoryPopupWindow!!.showAsDropDown( requireView().findViewById<LinearLayout>(R.id.ll_input_top))
                }


            }
            R.id.calc_btn_capital ->{
                if(presenter!=null){
                    // Sent as a token like the other keys, with no sound.
                    presenter?.onDigitBtnClicked("大写")
                }
            }

        }
    }

    /**
     * 页面销毁时清空消息
     */
    override fun onDestroy() {
        super.onDestroy()
        // Clears any queued playback message so characters stop playing once the fragment is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null)
    }
}
