// Stand-in for the kotlinx.android.synthetic views of layout act_append_bill_mrww (Kotlin Android
// Extensions plugin): each property looks its view up by id.
package kotlinx.android.synthetic.main.act_append_bill_mrww

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.ui.account.MultiLineRadioGroup

val Activity.iv_back: View get() = findViewById(R.id.iv_back)
val Activity.ll_expend: View get() = findViewById(R.id.ll_expend)
val Activity.ll_income: View get() = findViewById(R.id.ll_income)
val Activity.rl_clear: View get() = findViewById(R.id.rl_clear)
val Activity.tv_expend: TextView get() = findViewById(R.id.tv_expend)
val Activity.tv_income: TextView get() = findViewById(R.id.tv_income)
val Activity.view_expend: View get() = findViewById(R.id.view_expend)
val Activity.view_income: View get() = findViewById(R.id.view_income)
val Activity.mrg_expend: MultiLineRadioGroup get() = findViewById(R.id.mrg_expend)
val Activity.mrg_income: MultiLineRadioGroup get() = findViewById(R.id.mrg_income)
val Activity.ll_append_bill_info: View get() = findViewById(R.id.ll_append_bill_info)
val Activity.ll_bottom: View get() = findViewById(R.id.ll_bottom)
val Activity.tv_time: TextView get() = findViewById(R.id.tv_time)
val Activity.tv_amount: TextView get() = findViewById(R.id.tv_amount)
val Activity.tv_finish: TextView get() = findViewById(R.id.tv_finish)
val Activity.et_remarks: EditText get() = findViewById(R.id.et_remarks)
val Activity.tv_0: View get() = findViewById(R.id.tv_0)
val Activity.tv_1: View get() = findViewById(R.id.tv_1)
val Activity.tv_2: View get() = findViewById(R.id.tv_2)
val Activity.tv_3: View get() = findViewById(R.id.tv_3)
val Activity.tv_4: View get() = findViewById(R.id.tv_4)
val Activity.tv_5: View get() = findViewById(R.id.tv_5)
val Activity.tv_6: View get() = findViewById(R.id.tv_6)
val Activity.tv_7: View get() = findViewById(R.id.tv_7)
val Activity.tv_8: View get() = findViewById(R.id.tv_8)
val Activity.tv_9: View get() = findViewById(R.id.tv_9)
val Activity.tv_dot: View get() = findViewById(R.id.tv_dot)
val Activity.tv_plus: View get() = findViewById(R.id.tv_plus)
val Activity.tv_minus: View get() = findViewById(R.id.tv_minus)
val Activity.scroll: ScrollView get() = findViewById(R.id.scroll)
