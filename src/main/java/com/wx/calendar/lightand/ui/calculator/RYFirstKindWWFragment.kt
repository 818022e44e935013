/*
 * Wires ten function keys and sends each one as a token string to the presenter. presenter and
 * mHandler cast parentFragment to ScienceCalcWWFragmentZs on every access, so this page works only
 * as a child of that fragment; anywhere else the cast throws on the first tap. Every key except
 * capital first cancels the pending playback message and sets the shared isCurrentValue flag on
 * ScienceCalcWWFragmentZs.
 */
package com.wx.calendar.lightand.ui.calculator

import android.os.Handler
import android.view.View
import android.widget.TextView

import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.ui.base.BaseWWFragment

/**
 * Page of scientific function keys. The presenter and handler are those of the parent fragment, so
 * this page feeds the same expression and playback chain as the fragment that owns it.
 */
class RYFirstKindWWFragment : BaseWWFragment(), View.OnClickListener {

    override fun setLayoutResId(): Int {
        return 2131492954
    }

    /**
     * Getter with no backing field: the parent is looked up again on each use instead of being
     * cached.
     */
    val presenter: SciencePresenter get() = (parentFragment as ScienceCalcWWFragmentZs).presenter
    val mHandler: Handler get() = (parentFragment as ScienceCalcWWFragmentZs).mHandler

    /**
     * Nothing to load here; all listeners are attached in initView.
     */
    override fun initData() {

    }

    override fun initView() {
        requireView().findViewById<TextView>(R.id.calc_btn_sin).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_cos).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_tan).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_cot).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_capital).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_lg).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_power).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_prescribe).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_brackets_left).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.calc_btn_brackets_right).setOnClickListener(this)
    }
    override fun onClick(v: View?) {
        // The capital key is excluded, so it neither interrupts playback nor re-enables equals.
        if (v!!.id != R.id.calc_btn_capital){
            mHandler.removeMessages(ScienceCalcWWFragmentZs.MESSAGEID)
            // Read through the class name, so this single flag is shared with the parent and with
            // any other page that sets it.
            ScienceCalcWWFragmentZs.isCurrentValue = true
        }

        when (v.id) {
            R.id.calc_btn_sin -> {
                // All function keys share the tap sound; only the bracket keys use the bracket
                // sound.
                SoundVibrationTool.startSoundAndVibrator(SoundVibrationTool.tapSoundKey)
                presenter.onDigitBtnClicked("sin")
            }
            R.id.calc_btn_cos -> {
                SoundVibrationTool.startSoundAndVibrator(SoundVibrationTool.tapSoundKey)
                presenter.onDigitBtnClicked("cos")
            }
            R.id.calc_btn_tan -> {
                SoundVibrationTool.startSoundAndVibrator(SoundVibrationTool.tapSoundKey)
                presenter.onDigitBtnClicked("tan")
            }

            R.id.calc_btn_cot -> {
                SoundVibrationTool.startSoundAndVibrator(SoundVibrationTool.tapSoundKey)
                presenter.onDigitBtnClicked("cot")
            }
            R.id.calc_btn_capital ->{
                // Sent without a sound, unlike every other key on this page.
                presenter.onDigitBtnClicked("大写")
            }
            R.id.calc_btn_lg -> {
                SoundVibrationTool.startSoundAndVibrator(SoundVibrationTool.tapSoundKey)
                presenter.onDigitBtnClicked("lg")
            }
            R.id.calc_btn_power -> {
                SoundVibrationTool.startSoundAndVibrator(SoundVibrationTool.tapSoundKey)
                presenter.onDigitBtnClicked("^")
            }
            R.id.calc_btn_prescribe ->{
                SoundVibrationTool.startSoundAndVibrator(SoundVibrationTool.tapSoundKey)
                presenter.onDigitBtnClicked("√")
            }
            // Unlike the basic page's single "(" key, left and right brackets are separate keys
            // here.
            R.id.calc_btn_brackets_left -> {
                SoundVibrationTool.startSoundAndVibrator(SoundVibrationTool.bracketSoundKey)
                presenter.onDigitBtnClicked("(")
            }
            R.id.calc_btn_brackets_right -> {
                SoundVibrationTool.startSoundAndVibrator(SoundVibrationTool.bracketSoundKey)
                presenter.onDigitBtnClicked(")")
            }
        }
    }

}
