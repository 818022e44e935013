/*
 * Shows an account-cancellation confirmation on top of BaseDialog. The step passed to the
 * constructor picks the title, button text and HTML warning that init fills in. Tapping the
 * confirm button calls OnClickListen and then dismisses; cancel only dismisses.
 */
package com.wx.calendar.lightand.dialog

import com.wx.calendar.lightand.ext.singleClick

import android.animation.AnimatorSet
import android.content.Context
import android.text.Html
import android.widget.TextView

import com.wx.calendar.lightand.R

class QHDeleteDialog(context: Context, private val step: Int) : BaseDialog(context) {
    var onClickListen: OnClickListen? = null
    override fun getContentViewId(): Int {
        return 2131492932
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun init() {
        // Step 1 gives the final "确定" confirmation; any other step value gives the first "注销"
        // warning.
        if (step == 1) {
            findViewById<TextView>(R.id.tv_sure).text = "确定"
            findViewById<TextView>(R.id.tv_title).text = "确认注销"
            findViewById<TextView>(R.id.tv_content).text =
                Html.fromHtml("我们将<font color=\"#FF3E3E\">彻底删除你的相关信息</font>，一旦删除将不可恢复，请确认是否注销")
        } else {
            findViewById<TextView>(R.id.tv_sure).text = "注销"
            findViewById<TextView>(R.id.tv_title).text = "注销提示"
            findViewById<TextView>(R.id.tv_content).text = Html.fromHtml(
                "注销账号是<font color=\"#FF3E3E\">不可恢复的操作，</font>" + "操作之前请确认与账号相关的服务均可进行妥善处理"
            )
        }
        findViewById<TextView>(R.id.tv_sure).singleClick {
            // The listener is called before dismiss, so its work starts while the dialog is still
            // showing; with no listener, the tap only closes the dialog.
            if (onClickListen != null) {
                onClickListen!!.onClickAgree()
            }
            this.dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel).singleClick { this.dismiss() }
    }

    /**
     * Replaces any earlier listener; it only takes a non-null value.
     */
    fun setSurekListen(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }

    interface OnClickListen {
        fun onClickAgree()
    }
}
