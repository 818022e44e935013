// Stand-in for the kotlinx.android.synthetic views of layout fragment_mrww_account (Kotlin Android
// Extensions plugin): each property looks its view up by id.
package kotlinx.android.synthetic.main.fragment_mrww_account

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.wx.calendar.lightand.R
import com.yanzhenjie.recyclerview.SwipeRecyclerView

/**
 * Searched on each read, uncached unlike the plugin.
 */
val Fragment.rl_account_top: View get() = requireView().findViewById(R.id.rl_account_top)
val Fragment.tv_year: TextView get() = requireView().findViewById(R.id.tv_year)
val Fragment.tv_month: TextView get() = requireView().findViewById(R.id.tv_month)
val Fragment.tv_income: TextView get() = requireView().findViewById(R.id.tv_income)
val Fragment.tv_expend: TextView get() = requireView().findViewById(R.id.tv_expend)
val Fragment.rv_month_bill: SwipeRecyclerView get() = requireView().findViewById(R.id.rv_month_bill)
val Fragment.refresh: SmartRefreshLayout get() = requireView().findViewById(R.id.refresh)
val Fragment.ll_month_no_bill: View get() = requireView().findViewById(R.id.ll_month_no_bill)
val Fragment.iv_append_bill: View get() = requireView().findViewById(R.id.iv_append_bill)
val Fragment.ll_month_choose: View get() = requireView().findViewById(R.id.ll_month_choose)
