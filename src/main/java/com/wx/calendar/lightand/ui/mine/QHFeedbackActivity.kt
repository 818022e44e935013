/*
 * Collects user feedback. A radio group picks a numeric category, one field takes the message and
 * another an 11-character phone contact. The commit button checks these fields, packs them with
 * the app version and device id into a FeedbackBean, and passes it to QHFeedbackViewModel. Any
 * value the view model then emits on feedbackLiveData is shown as a toast and closes the screen.
 * feedbackType is the state that the radio listener and the commit handler share. mDialog holds a
 * contact dialog that is built on first use and reused after that.
 */
package com.wx.calendar.lightand.ui.mine

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Observer
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.bean.FeedbackBean
import com.wx.calendar.lightand.ui.base.BaseVMWWActivity
import com.wx.calendar.lightand.util.AppUtils
import com.wx.calendar.lightand.util.DeviceUtils
import com.wx.calendar.lightand.util.StatusBarUtil
import com.wx.calendar.lightand.util.StringUtils
import com.wx.calendar.lightand.util.ToastUtils
import com.wx.calendar.lightand.vm.QHFeedbackViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class QHFeedbackActivity : BaseVMWWActivity<QHFeedbackViewModel>() {
    /**
     * Created on the first showContact call and kept for later calls; the isInitialized check is
     * needed because reading a lateinit property before it is assigned throws.
     */
    lateinit var mDialog : Dialog;
    /**
     * Category code sent with the feedback: 1, 2, 3 or 99, depending on the checked radio button.
     * It starts at 1, so if the selection never changes, the same code that rb_jy sets is sent.
     */
    var feedbackType = 1
    override fun setLayoutId(): Int {
        return R.layout.qh_activity_feedback
    }

    override fun initView(savedInstanceState: Bundle?) {
        val rl_top = findViewById<RelativeLayout>(R.id.rl_top)
        StatusBarUtil.setPaddingSmart(this, rl_top)
        StatusBarUtil.darkMode(this, true)
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "意见反馈"

        val ivBack = findViewById<ImageView>(R.id.iv_back)
        ivBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        val etIdea = findViewById<EditText>(R.id.et_idea)
        etIdea.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Runs on every edit, so the toast repeats for each keystroke or deletion that leaves
            // the text at 200 characters or more. It only warns and does not shorten the text. The
            // view is looked up again here instead of reusing the outer etIdea, which has the same
            // id.
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                val etIdea = findViewById<EditText>(R.id.et_idea)
                if (etIdea.text.length >= 200){
                    ToastUtils.showShort("已达到最大输入限制")
                }
            }

            override fun afterTextChanged(editable: Editable) {

            }

        })


        val etPhone = findViewById<EditText>(R.id.et_phone)
        etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable) {

            }

        })

        val rgFeedback = findViewById<RadioGroup>(R.id.rg_feedback)
        // Each branch stores the category code and recolours all four buttons: the checked one
        // gets color_28a2ff and the other three get color_aeaeb2. For example, checking rb_gz sets
        // feedbackType to 3 and highlights only rb_gz. An id that is not listed changes neither
        // the code nor the colours, so a new option needs its own branch that also resets the
        // others.
        rgFeedback.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                when (checkedId) {
                    R.id.rb_jy -> {
                        feedbackType = 1
                        val tvjy = findViewById<RadioButton>(R.id.rb_jy)
                        tvjy.setTextColor(resources.getColor(com.wx.calendar.lightand.R.color.color_28a2ff))
                        val tvts = findViewById<RadioButton>(R.id.rb_ts)
                        tvts.setTextColor(resources.getColor(com.wx.calendar.lightand.R.color.color_aeaeb2))
                        val tvgz = findViewById<RadioButton>(R.id.rb_gz)
                        tvgz.setTextColor(resources.getColor(com.wx.calendar.lightand.R.color.color_aeaeb2))
                        val tvqt = findViewById<RadioButton>(R.id.rb_qt)
                        tvqt.setTextColor(resources.getColor(com.wx.calendar.lightand.R.color.color_aeaeb2))
                    }
                    R.id.rb_ts -> {
                        feedbackType = 2
                        val tvjy = findViewById<RadioButton>(R.id.rb_jy)
                        tvjy.setTextColor(resources.getColor(com.wx.calendar.lightand.R.color.color_aeaeb2))
                        val tvts = findViewById<RadioButton>(R.id.rb_ts)
                        tvts.setTextColor(resources.getColor(com.wx.calendar.lightand.R.color.color_28a2ff))
                        val tvgz = findViewById<RadioButton>(R.id.rb_gz)
                        tvgz.setTextColor(resources.getColor(com.wx.calendar.lightand.R.color.color_aeaeb2))
                        val tvqt = findViewById<RadioButton>(R.id.rb_qt)
                        tvqt.setTextColor(resources.getColor(com.wx.calendar.lightand.R.color.color_aeaeb2))
                    }
                    R.id.rb_gz -> {
                        feedbackType = 3
                        val tvjy = findViewById<RadioButton>(R.id.rb_jy)
                        tvjy.setTextColor(resources.getColor(com.wx.calendar.lightand.R.color.color_aeaeb2))
                        val tvts = findViewById<RadioButton>(R.id.rb_ts)
                        tvts.setTextColor(resources.getColor(com.wx.calendar.lightand.R.color.color_aeaeb2))
                        val tvgz = findViewById<RadioButton>(R.id.rb_gz)
                        tvgz.setTextColor(resources.getColor(com.wx.calendar.lightand.R.color.color_28a2ff))
                        val tvqt = findViewById<RadioButton>(R.id.rb_qt)
                        tvqt.setTextColor(resources.getColor(com.wx.calendar.lightand.R.color.color_aeaeb2))
                    }
                    R.id.rb_qt -> {
                        feedbackType = 99
                        val tvjy = findViewById<RadioButton>(R.id.rb_jy)
                        tvjy.setTextColor(resources.getColor(com.wx.calendar.lightand.R.color.color_aeaeb2))
                        val tvts = findViewById<RadioButton>(R.id.rb_ts)
                        tvts.setTextColor(resources.getColor(com.wx.calendar.lightand.R.color.color_aeaeb2))
                        val tvgz = findViewById<RadioButton>(R.id.rb_gz)
                        tvgz.setTextColor(resources.getColor(com.wx.calendar.lightand.R.color.color_aeaeb2))
                        val tvqt = findViewById<RadioButton>(R.id.rb_qt)
                        tvqt.setTextColor(resources.getColor(com.wx.calendar.lightand.R.color.color_28a2ff))
                    }
                }
            }

        })

        val tvCommit = findViewById<TextView>(R.id.tv_commit)
        tvCommit.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val et_phone = findViewById<EditText>(R.id.et_phone)
                // Trimming with it <= ' ' strips spaces and also any control characters at both
                // ends; every later read of both fields uses the same lambda.
                val strPhone = et_phone.text.toString().trim { it <= ' ' }
                // The trimmed text, as sent, must be exactly 11 characters. This check runs
                // before the content check, so a bad phone number gets the phone message even when
                // the content is empty.
                if (strPhone.length != 11){
                    ToastUtils.showShort("请输入正确的手机号码")
                    return
                }

                val et_idea = findViewById<EditText>(R.id.et_idea)
                // Content made only of spaces or control characters trims to empty and is rejected
                // here.
                if (StringUtils.isEmpty(et_idea.text.toString().trim { it <= ' ' })){
                    ToastUtils.showShort("反馈内容或者联系人不能为空")
                    return
                }

                if (StringUtils.isEmpty(et_phone.text.toString().trim { it <= ' ' })){
                    ToastUtils.showShort("反馈内容或者联系人不能为空")
                    return
                }

                if (et_phone.text.toString().trim { it <= ' ' }.length != 11){
                    ToastUtils.showShort("反馈内容或者联系人不能为空")
                    return
                }

                // Content and contact are trimmed by the same rule as in the checks above, so the
                // values sent are the ones that were validated. appSource is a fixed literal, and
                // feedbackType is whatever the radio listener stored last, or the default 1.
                var bean = FeedbackBean()
                bean.appSource = "qhrl"
                bean.appVersion = AppUtils.getAppVersionName()
                bean.deviceId = DeviceUtils.getUniqueDeviceId()
                bean.content = et_idea.text.toString().trim { it <= ' ' }
                bean.contactInformation = et_phone.text.toString().trim { it <= ' ' }

                bean.feedbackType = feedbackType

                // Any reply comes back through feedbackLiveData, which startObserve handles.
                mViewModel.sendFeedbackPack(bean)
            }
        })

        val tvLxkf = findViewById<TextView>(R.id.tv_lxkf)
        tvLxkf.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                showContact()
            }
        })
    }

    /**
     * Only the Dialog object is reused. The content view is set again on every call, so its views
     * and listeners are rebuilt each time the dialog opens. Cancel and confirm both just dismiss
     * it, and a touch outside also closes it.
     */
    private fun showContact() {
        if (!this::mDialog.isInitialized) {
            mDialog = Dialog(this, R.style.Dialog_Style);
        }
        mDialog.setContentView(R.layout.qh_dialog_lxwm);

        val tvCancel = mDialog.findViewById<TextView>(R.id.tv_cancel);
        tvCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mDialog.dismiss()
            }
        })

        val tvSure = mDialog.findViewById<TextView>(R.id.tv_sure);
        tvSure.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mDialog.dismiss()
            }
        })

        val tvCustom = mDialog.findViewById<TextView>(R.id.tvCustom);
        tvCustom.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Copies the fixed literal below to the clipboard under the label "Label" rather
                // than any text read from the dialog, then confirms with a short toast; the dialog
                // stays open.
                var clipboard: ClipboardManager? = null;
                clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // 将文本内容放到系统剪贴板里。
                clipboard.setPrimaryClip(ClipData.newPlainText("Label", "123456789"))
                Toast.makeText(application, "复制成功", Toast.LENGTH_SHORT).show()
            }
        })

        mDialog.setCanceledOnTouchOutside(true)
        mDialog.show()
    }

    override fun startObserve() {
        // Every emitted value is shown as a toast and then ends the activity, so the screen closes
        // on any result the view model posts, not only on success. Because this activity is the
        // lifecycle owner, updates stop once it is destroyed.
        mViewModel.feedbackLiveData.observe(this, Observer {
            ToastUtils.showShort(it)
            finish()
        })
    }

    override fun initVM(): QHFeedbackViewModel {
        // Resolved through Koin's getViewModel and scoped to this activity.
        return getViewModel<QHFeedbackViewModel>()
    }

    /**
     * Nothing to load here; all setup happens in initView and startObserve.
     */
    override fun initData() {

    }
}
