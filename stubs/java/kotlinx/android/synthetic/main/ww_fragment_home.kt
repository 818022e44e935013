// Stand-in for the Kotlin Android Extensions synthetic views of layout ww_fragment_home (the compiler plugin is not available): each property looks its view up by id.
package kotlinx.android.synthetic.main.ww_fragment_home

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.view.NoScrollViewPager
import me.relex.circleindicator.CircleIndicator

/**
 * Searched on each read, uncached unlike the plugin.
 */
val Fragment.toolbar: View get() = requireView().findViewById(R.id.toolbar)
val Fragment.viewpager: NoScrollViewPager get() = requireView().findViewById(R.id.viewpager)
val Fragment.indicator: CircleIndicator get() = requireView().findViewById(R.id.indicator)
val Fragment.ll_net_error: View get() = requireView().findViewById(R.id.ll_net_error)
val Fragment.tvHeadAddress: TextView get() = requireView().findViewById(R.id.tvHeadAddress)
val Fragment.ivHomeAddAddress: View get() = requireView().findViewById(R.id.ivHomeAddAddress)
val Fragment.llAddress: View get() = requireView().findViewById(R.id.llAddress)
