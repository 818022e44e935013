/*
 * Shows the progress of a location lookup in a small dialog and closes itself shortly after a
 * final result. Callers drive it through setState. The locating state shows an animation and
 * status text, while success and failure swap the image and labels and then start a one-second
 * timer whose task dismisses the dialog. The timer is the only state shared between methods:
 * cancelTimer clears it before a new one is started and again in onDestroy. setState reads the
 * fragment's view, so calls made before the view exists change nothing and their exception is
 * swallowed.
 */
package com.wx.calendar.lightand.ui.adress.dialog

import com.bumptech.glide.Glide

import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.util.SizeUtils

import java.util.Timer
import java.util.TimerTask

class LocationDialog : BaseDialogFragment() {

    /**
     * These are the three values setState accepts; because the when has no else branch, any other
     * value leaves the dialog unchanged.
     */
    companion object {
        const val TYPE_LOCATION = 1
        const val TYPE_SUCCESS = 2
        const val TYPE_FAILED = 3

    }

    /**
     * This is the pending auto-close timer, non-null from startCloseTimer until cancelTimer runs;
     * a java.util.Timer runs its task on its own background thread, not the main thread.
     */
    private var timer: Timer? = null


    /**
     * This does nothing when no timer exists, so onDestroy and startCloseTimer can call it whether
     * or not a close is pending.
     */
    private fun cancelTimer() {
        timer?.let {
            timer?.cancel()
            timer = null
        }
    }

    /**
     * The address is used only by TYPE_SUCCESS. Each branch is wrapped in a try that discards
     * exceptions, so a detached fragment or a missing view leaves the dialog as it was.
     */
    fun setState(type: Int, address: String = "") {
        when (type) {
            TYPE_LOCATION -> {

                try {
                    // The image load runs only while the host activity is attached and not
                    // destroyed, because Glide refuses loads for a destroyed activity; the text
                    // updates below still run.
                    if (activity != null && !(requireActivity().isDestroyed)) {
                        Glide.getRetriever(context).get(this).load(R.drawable.dw_location_anim_weview)
                            .into(requireView().findViewById<ImageView>(R.id.imageView))
                    }
                    requireView().findViewById<TextView>(R.id.tvLocation)?.text = "正在定位..."
                    requireView().findViewById<TextView>(R.id.tvLocation)?.visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tvLocation)?.setTextColor(Color.BLACK)
                    requireView().findViewById<TextView>(R.id.tvCancel)?.text = "取消"
                    // The cancel label is dimmed to 0.4 while locating, and both result states
                    // restore it to full opacity.
                    requireView().findViewById<TextView>(R.id.tvCancel)?.alpha = 0.4f
                } catch (e: Exception) {

                }
            }
            TYPE_SUCCESS -> {
                try {
                    if (activity != null && !(requireActivity().isDestroyed)) {
                        Glide.getRetriever(context).get(this)
                            .load(R.drawable.scucess_balloon_weview).into(
                                requireView().findViewById<ImageView>(R.id.imageView)
                            )
                    }

                    requireView().findViewById<TextView>(R.id.tvLocation)?.text = address
                    requireView().findViewById<TextView>(R.id.tvLocation)?.visibility =
                        View.VISIBLE

                    requireView().findViewById<TextView>(R.id.tvLocation)
                        ?.setTextColor(Color.parseColor("#4F9AFF"))
                    requireView().findViewById<TextView>(R.id.tvCancel)?.text = "定位成功"
                    requireView().findViewById<TextView>(R.id.tvCancel)?.alpha = 1f
                    // A success schedules dismissal one second after the address is shown.
                    startCloseTimer()
                } catch (e: Exception) {

                }


            }
            TYPE_FAILED -> {
                try {
                    Log.i("LocationUtils", Thread.currentThread().name)
                    if (activity != null && !(requireActivity().isDestroyed)) {
                        Glide.with(activity!!)
                            .load(R.drawable.fail_balloon_weview).into(
                                requireView().findViewById<ImageView>(R.id.imageView)
                            )
                    }
                    // On failure the location text is hidden, so only the cancel label shows the
                    // result.
                    requireView().findViewById<TextView>(R.id.tvLocation)?.visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tvCancel)?.text = "定位失败"
                    requireView().findViewById<TextView>(R.id.tvCancel)?.alpha = 1f

                    startCloseTimer()
                } catch (e: Exception) {

                }


            }
        }
    }

    /**
     * 定时关闭弹窗
     */
    private fun startCloseTimer() {
        // Cancelling first keeps a single pending dismissal, so a repeated result call restarts
        // the one-second wait instead of stacking timers.
        cancelTimer()

        timer = Timer()
        timer?.schedule(object : TimerTask() {
            override fun run() {
                try {
                    // This runs on the timer thread, after the host may already be gone, so
                    // dismissal happens only while a fragment manager and a live activity remain.
                    // Allowing state loss lets it close even after the activity saved its state.
                    if (fragmentManager != null && activity != null && !requireActivity().isDestroyed) {
                        dismissAllowingStateLoss()
                    }
                } catch (e: Exception) {

                }

                // Cancelling inside the task ends the timer's thread after its single run.
                timer?.cancel()
            }
        }, 1000)
    }

    /**
     * The locating animation shows from creation, before any setState call. The cancel label
     * dismisses the dialog in every state.
     */
    override fun initWidget() {
        super.initWidget()
        Glide.getRetriever(context).get(this).load(R.drawable.dw_location_anim_weview)
            .into(requireView().findViewById<ImageView>(R.id.imageView))

        requireView().findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismissAllowingStateLoss()
        }


    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_location
    }

    /**
     * This stops a pending close so the timer task does not fire after the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelTimer()
    }

    /**
     * The width is fixed at 182 dp converted to pixels and the height wraps the content.
     * Reassigning the attributes makes the window apply them.
     */
    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val params = window?.attributes

        if (params != null) {
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.width = SizeUtils.dp2px(182f)
            // 应用属性
            dialog?.window?.attributes = params
        }
    }

}
