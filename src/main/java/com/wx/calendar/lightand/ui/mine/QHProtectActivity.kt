/*
 * Settings screen for privacy and agreements: each row starts one action, and most rows log an
 * analytics event first. The actions open the about and feedback screens, open the privacy and
 * user agreement web pages, toggle the push flag, run an update check, or ask for account removal.
 * The update check runs as a Main-dispatcher coroutine held in updateJob. It sends an
 * UpdateRequest, decodes the returned configValue JSON into UpdateInfoBean with Gson, and then
 * shows either a new-version dialog or a toast. Account removal takes two confirmation dialogs,
 * and revoking the agreement takes one. Both paths post mExitTask on mHandler2 with a 3000 ms
 * delay, and that task clears stored state and closes every activity.
 */
package com.wx.calendar.lightand.ui.mine

import android.annotation.SuppressLint
import app.util.click
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.google.gson.Gson
import com.umeng.analytics.MobclickAgent
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.api.HXRetrofitClient
import com.wx.calendar.lightand.bean.UpdateInfoBean
import com.wx.calendar.lightand.bean.UpdateRequest
import com.wx.calendar.lightand.dialog.QHDeleteDialog
import com.wx.calendar.lightand.dialog.QHDeleteUserDialog
import com.wx.calendar.lightand.dialog.QHNewVersionDialog
import com.wx.calendar.lightand.ui.base.BaseWWActivity
import com.wx.calendar.lightand.ui.webview.WebHelper
import com.wx.calendar.lightand.util.ActivityUtil
import com.wx.calendar.lightand.util.AppSizeUtils
import com.wx.calendar.lightand.util.AppUtils
import com.wx.calendar.lightand.util.ChannelUtil
import com.wx.calendar.lightand.util.DeviceUtils
import com.wx.calendar.lightand.util.MmkvTUtil
import com.wx.calendar.lightand.util.RxUtils
import com.wx.calendar.lightand.util.SPUtils
import com.wx.calendar.lightand.util.StatusBarUtil
import com.wx.calendar.lightand.util.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.jetbrains.anko.startActivity

//隐私与协议
class QHProtectActivity : BaseWWActivity() {

    var manufacturer: String? = null
    /**
     * Replaced by a new dialog object on each update check that finds a newer version, so the
     * dialog object stays reachable after the coroutine ends.
     */
    var newVersionDialog: QHNewVersionDialog? = null

    //注销第一次弹窗
    var unRegistAccountDialog: QHDeleteDialog? = null

    //注销第二次弹窗
    var unRegistAccountDialogTwo: QHDeleteDialog? = null

    //删除用户弹窗
    var deleteUserDialog: QHDeleteUserDialog? = null


    /**
     * Each update tap overwrites this with its new job, so onDestroy cancels only the job held at
     * that moment.
     */
    var updateJob: Job? = null
    override fun setLayoutId(): Int = R.layout.activity_qh_privacy_protect

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        manufacturer = DeviceUtils.getManufacturer()

        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_pro_top))
        StatusBarUtil.darkMode(this, true)

        // Prefixes the version name, so a version name of 2.1.0 shows as "V 2.1.0".
        findViewById<TextView>(R.id.tv_version).text = "V " + AppUtils.getAppVersionName()

        RxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_about), object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@QHProtectActivity, "gywm")
                this@QHProtectActivity.startActivity<QHAboutUsActivity>()
            }
        })

        // The toggle's selected state comes from the MMKV key "person_push", so it shows the
        // stored value each time the screen opens.
        findViewById<ImageButton>(R.id.iv_check).isSelected =
            MmkvTUtil.getBooleanNew("person_push")

        // Flips the selected state and writes the new state back under the same key, so the view
        // and storage stay equal after each tap.
        findViewById<ImageButton>(R.id.iv_check).click {
            findViewById<ImageButton>(R.id.iv_check).isSelected =
                !findViewById<ImageButton>(R.id.iv_check).isSelected
            MmkvTUtil.set(
                "person_push",
                findViewById<ImageButton>(R.id.iv_check).isSelected
            )
        }


        RxUtils.doubleClick(findViewById<RelativeLayout>(R.id.rl_ys), object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@QHProtectActivity, "ysxy")
                // The second argument picks the page to show, and the third is its title.
                WebHelper.showWeb(
                    this@QHProtectActivity,
                    "privacy_agreement",
                    "隐私协议"
                )
            }
        })


        RxUtils.doubleClick(
            findViewById<RelativeLayout>(R.id.rl_invite1),
            object : RxUtils.OnEvent {
                override fun onEventClick() {
                    MobclickAgent.onEvent(this@QHProtectActivity, "xhys")
                    WebHelper.showWeb(
                        this@QHProtectActivity,
                        "user_agreement",
                        "用户协议"

                    )
                }
            })
        RxUtils.doubleClick(
            findViewById<RelativeLayout>(R.id.rl_feedback),
            object : RxUtils.OnEvent {
                override fun onEventClick() {
                    MobclickAgent.onEvent(this@QHProtectActivity, "yjfk")
                    this@QHProtectActivity.startActivity<QHFeedbackActivity>()
                }
            })

        RxUtils.doubleClick(
            findViewById<RelativeLayout>(R.id.rl_update),
            object : RxUtils.OnEvent {
                @SuppressLint("SetTextI18n", "WrongConstant")
                override fun onEventClick() {

                    MobclickAgent.onEvent(this@QHProtectActivity, "jcgx")
                    // configKey names the server config entry whose value carries the version
                    // JSON, and the channel comes from ChannelUtil for this install.
                    val request = UpdateRequest()
                    request.appSource = "qhrl"
                    request.channelName =
                        ChannelUtil.getChannel(this@QHProtectActivity)
                    request.configKey =
                        "version_message_info"

                    // The job runs on the Main scope and is stored in updateJob; onDestroy cancels
                    // it, so no dialog is shown after the screen is gone.
                    updateJob = CoroutineScope(Dispatchers.Main).launch {
                        try {
                            // The call sits inside the try, so a network or decoding error lands
                            // in the catch below instead of escaping the coroutine.
                            val result = HXRetrofitClient(
                                1
                            ).service.getUpdate(request)

                            // A null result, a code other than 200, null data, or a null or empty
                            // configValue all end in the up-to-date toast, not the failure toast.
                            if (result != null && result.code == 200 && result.data != null && result.data.configValue != null&&result.data.configValue!!.isNotEmpty()) {
                                val bean = Gson().fromJson(
                                    result.data.configValue,
                                    UpdateInfoBean::class.java
                                )
                                // Only status 1 goes on to the version comparison; any other
                                // status shows the up-to-date toast.
                                if (result.data.status == 1) {
                                    // If the bean is null or has no versionId, nothing is shown at
                                    // all, neither a dialog nor a toast.
                                    if (bean != null && bean.versionId != null) {
                                        // Compares the installed version name with versionId: true
                                        // opens the dialog, and false shows the up-to-date toast.
                                        if (AppSizeUtils.isUpdata(
                                                AppUtils.getAppVersionName(),
                                                bean.versionId!!
                                            )
                                        ) {
                                            // versionBody, downloadUrl and mustUpdate are
                                            // force-unwrapped here. A null in any of them throws
                                            // into the catch below, which reports the check as
                                            // failed.
                                            newVersionDialog = QHNewVersionDialog(
                                                this@QHProtectActivity,
                                                bean.versionId!!,
                                                bean.versionBody!!,
                                                bean.downloadUrl!!,
                                                bean.mustUpdate!!
                                            )
                                            newVersionDialog!!.show()
                                        } else {
                                            ToastUtils.showShort( "您已是最新版本")
                                        }
                                    }
                                } else {
                                    ToastUtils.showShort( "您已是最新版本")
                                }
                            } else {
                                ToastUtils.showShort( "您已是最新版本")
                            }
                        } catch (e: Exception) {
                            // When onDestroy cancels the job, the cancellation exception is also
                            // caught here. isActive is then false, so a closed screen shows no
                            // failure toast.
                            if (isActive) ToastUtils.showShort("检查更新失败")
                        }
                    }


                }
            })

        RxUtils.doubleClick(
            findViewById<RelativeLayout>(R.id.rl_delete),
            object : RxUtils.OnEvent {
                @SuppressLint("SetTextI18n")
                override fun onEventClick() {
                    // The dialog is built once with type 0 and then reused. The listener is set
                    // again on every tap, which replaces the previous one.
                    if (null == unRegistAccountDialog) {
                        unRegistAccountDialog = QHDeleteDialog(
                            this@QHProtectActivity,
                            0
                        )
                    }
                    unRegistAccountDialog!!.setSurekListen(object : QHDeleteDialog.OnClickListen {
                        @SuppressLint("SetTextI18n")
                        override fun onClickAgree() {
                            // Agreeing in the first dialog only opens the second one; the exit
                            // starts from the second dialog.
                            showUnRegistAccoutTwo()
                        }
                    })
                    unRegistAccountDialog!!.show()
                }
            })
        RxUtils.doubleClick(
            findViewById<RelativeLayout>(R.id.rl_delete_user),
            object : RxUtils.OnEvent {
                @SuppressLint("SetTextI18n")
                override fun onEventClick() {
                    // Created once and reused, with its listener reassigned on each tap, like the
                    // removal dialog.
                    if (null == deleteUserDialog) {
                        deleteUserDialog = QHDeleteUserDialog(this@QHProtectActivity)
                    }
                    deleteUserDialog!!.setSureListen(object : QHDeleteUserDialog.OnClickListen {
                        @SuppressLint("SetTextI18n")
                        override fun onClickSure() {
                            Toast.makeText(
                                this@QHProtectActivity,
                                "已撤销协议，3s后将自动退出应用",
                                Toast.LENGTH_SHORT
                            ).show()
                            // Posted on mHandler2, which onDestroy does not clear, so the exit
                            // still runs after this screen is destroyed within the 3 s.
                            mHandler2.postDelayed(mExitTask, 3000)
                        }

                    })
                    deleteUserDialog!!.show()
                }
            })
    }

    val mHandler = Handler(Looper.getMainLooper())
    /**
     * Carries the delayed exit task from both the account removal path and the revoke path.
     */
    var mHandler2 = Handler(Looper.getMainLooper())
    /**
     * Removes all pending messages on mHandler2 first, so a second copy posted by a repeated
     * confirm does not run again. It then stores an empty string under "city_manager", sets
     * "agreement_status" to false in the "app_config" preferences, and pops all activities through
     * ActivityUtil.
     */
    val mExitTask = object : Runnable {
        override fun run() {
            mHandler2.removeCallbacksAndMessages(null)
            MmkvTUtil.set("city_manager", "")
            SPUtils.getInstance("app_config")
                .put("agreement_status", false)
            ActivityUtil.getInstance().popAllActivity()
        }
    }

    override fun initData() {
        findViewById<ImageView>(R.id.iv_pro_back).setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
        // Cancelling makes the coroutine's catch see isActive as false, so no toast or dialog
        // follows the destroyed screen.
        updateJob?.cancel()
    }

    /**
     * Second confirmation step, reached only from the first dialog's agree callback. The dialog is
     * built once with type 1 and reused, and its listener is reset on each call.
     */
    fun showUnRegistAccoutTwo() {
        if (null == unRegistAccountDialogTwo) {
            unRegistAccountDialogTwo = QHDeleteDialog(
                this@QHProtectActivity,
                1
            )
        }
        unRegistAccountDialogTwo!!.setSurekListen(object : QHDeleteDialog.OnClickListen {
            @SuppressLint("SetTextI18n")
            override fun onClickAgree() {
                Toast.makeText(
                    this@QHProtectActivity,
                    "已注销，3s后将自动退出应用",
                    Toast.LENGTH_SHORT
                ).show()
                // Same delayed exit as the revoke path, sharing mExitTask and mHandler2.
                mHandler2.postDelayed(mExitTask, 3000)
            }
        })
        unRegistAccountDialogTwo!!.show()
    }
}
