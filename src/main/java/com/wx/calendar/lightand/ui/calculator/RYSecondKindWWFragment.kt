/*
 * Provides a panel of ten calculator keys (inverse trig functions, mod, squares, cubes, roots and
 * ln), and each key forwards a fixed label string to the parent calculator's presenter. initView
 * sets this fragment as the click listener for every key. onClick plays tap feedback and passes
 * the label on. The presenter, the handler and the static isCurrentValue flag all belong to the
 * enclosing ScienceCalcWWFragmentZs, so this fragment works only as that fragment's child.
 */
package com.wx.calendar.lightand.ui.calculator

import android.os.Handler
import android.view.View
import android.widget.TextView
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.ui.base.BaseWWFragment

class RYSecondKindWWFragment : BaseWWFragment(), View.OnClickListener{
    /**
     * The property is read again on every access rather than cached. The cast throws if there is
     * no parent fragment or it is of another type, so use this only while attached.
     */
    val presenter: SciencePresenter get() = (parentFragment as ScienceCalcWWFragmentZs).presenter
    /**
     * This uses the same cast as presenter. Clicks use this handler only to cancel queued
     * MESSAGEID messages.
     */
    val mHandler: Handler get() = (parentFragment as ScienceCalcWWFragmentZs).mHandler

    override fun initView() {
        // view!! throws if this runs before the fragment's view exists. Each id must be present in
        // that view, or the call on the null result fails.
        view!!.findViewById<TextView>(R.id.calc_btn_sin_1).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.calc_btn_cos_1).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.calc_btn_tan_1).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.calc_btn_cot_1).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.calc_btn_mod).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.calc_btn_X_2).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.calc_btn_X_3).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.calc_btn_prescribe_2).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.calc_btn_prescribe_3).setOnClickListener(this)
        view!!.findViewById<TextView>(R.id.calc_btn_ln).setOnClickListener(this)

    }


    /**
     * Pending MESSAGEID work on the handler is cancelled before the flag is set, so a queued
     * message cannot run after this press has marked isCurrentValue true.
     */
    override fun onClick(v: View) {
        mHandler.removeMessages(ScienceCalcWWFragmentZs.MESSAGEID)
        ScienceCalcWWFragmentZs.isCurrentValue = true
        // Ids without a branch fall to else, but by then the handler has already been cleared and
        // isCurrentValue set.
        when (v.id) {
            R.id.calc_btn_sin_1 -> {
                // The same key tapSoundKey is passed for every button, so all keys give
                // identical feedback.
                SoundVibrationTool.startSoundAndVibrator(SoundVibrationTool.tapSoundKey)
                // Each label, such as "sin-1" or "2√", reaches the presenter through the same call
                // that digit keys use.
                presenter.onDigitBtnClicked("sin-1")
            }

            R.id.calc_btn_cos_1 -> {
                SoundVibrationTool.startSoundAndVibrator(SoundVibrationTool.tapSoundKey)
                presenter.onDigitBtnClicked("cos-1")
            }

            R.id.calc_btn_tan_1 -> {
                SoundVibrationTool.startSoundAndVibrator(SoundVibrationTool.tapSoundKey)
                presenter.onDigitBtnClicked("tan-1")
            }

            R.id.calc_btn_cot_1 -> {
                SoundVibrationTool.startSoundAndVibrator(SoundVibrationTool.tapSoundKey)
                presenter.onDigitBtnClicked("cot-1")
            }

            R.id.calc_btn_mod -> {
                SoundVibrationTool.startSoundAndVibrator(SoundVibrationTool.tapSoundKey)
                presenter.onDigitBtnClicked("mod")
            }

            R.id.calc_btn_X_2 -> {
                SoundVibrationTool.startSoundAndVibrator(SoundVibrationTool.tapSoundKey)
                presenter.onDigitBtnClicked("x2")
            }

            R.id.calc_btn_X_3 -> {
                SoundVibrationTool.startSoundAndVibrator(SoundVibrationTool.tapSoundKey)
                presenter.onDigitBtnClicked("x3")
            }

            R.id.calc_btn_prescribe_2 -> {
                SoundVibrationTool.startSoundAndVibrator(SoundVibrationTool.tapSoundKey)
                presenter.onDigitBtnClicked("2√")
            }

            R.id.calc_btn_prescribe_3 -> {
                SoundVibrationTool.startSoundAndVibrator(SoundVibrationTool.tapSoundKey)
                presenter.onDigitBtnClicked("3√")
            }

            R.id.calc_btn_ln -> {
                SoundVibrationTool.startSoundAndVibrator(SoundVibrationTool.tapSoundKey)
                presenter.onDigitBtnClicked("ln")
            }

            else -> {}
        }
    }

    override fun setLayoutResId(): Int {
        return R.layout.fragment_ry_second_kind

    }

    /**
     * This is left empty because the fragment keeps no data of its own and reads everything
     * through its parent.
     */
    override fun initData() {

    }


}
