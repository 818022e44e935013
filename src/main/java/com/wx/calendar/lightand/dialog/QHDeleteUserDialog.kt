/*
 * Builds a confirmation dialog for withdrawing consent to the privacy policy and user agreement.
 * It fills the content with a warning that names the app three times. Confirm notifies the
 * optional OnClickListen and then closes the dialog, while cancel only closes it. Callers attach
 * the listener with setSureListen; if none is set, confirm just dismisses.
 */
package com.wx.calendar.lightand.dialog

import com.wx.calendar.lightand.ext.singleClick

import android.animation.AnimatorSet
import android.content.Context
import android.widget.TextView

import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.util.SpanUtils

/**
 * 撤销隐私政策同意弹框
 */
class QHDeleteUserDialog(context: Context) : BaseDialog(context) {
    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun getContentViewId(): Int {
        return 2131492935
    }

    /**
     * This stays null until setSureListen is called. The safe call on confirm then skips the
     * notification and still dismisses.
     */
    var onClickListen: OnClickListen? = null
    override fun init() {
        findViewById<TextView>(R.id.tv_sure).singleClick {
            onClickListen?.onClickSure()
            dismiss()
        }

        findViewById<TextView>(R.id.tv_cancel).singleClick {
            dismiss()
        }
        // SpanUtils joins the fixed text pieces with the app name read from resources, in the
        // order shown, before create is called for tv_content.
        SpanUtils.with(findViewById<TextView>(R.id.tv_content))
            .append("撤销同意隐私政策及用户协议后，将清空当前所有信息并退出应用。如果您撤回对")
            .append(context.getString(R.string.app_name))
            .append("隐私政策的同意，我们将会停止收集您的个人信息，并按照法律规定删除应用所收集的个人信息，但其他法律法规对于个人信息保存期限有明确规定的除外。因为")
            .append(context.getString(R.string.app_name))
            .append("服务的提供依赖于必要的个人信息收集，如您撤销同意，则视为您不同意我们继续向您提供")
            .append(context.getString(R.string.app_name))
            .append("的服务。确定撤销?")
            .create()
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    interface OnClickListen {
        fun onClickSure()
    }

    fun setSureListen(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }
}
