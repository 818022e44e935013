// Stand-in for the kotlinx.android.synthetic views of layout qh_activity_main_w (Kotlin Android
// Extensions plugin): each property looks its view up by id.
package kotlinx.android.synthetic.main.qh_activity_main_w

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.wx.calendar.lightand.R

/**
 * Searched on each read, uncached unlike the plugin.
 */
val Activity.ll_one: LinearLayout get() = findViewById(R.id.ll_one)
val Activity.ll_two: LinearLayout get() = findViewById(R.id.ll_two)
val Activity.ll_three: LinearLayout get() = findViewById(R.id.ll_three)
val Activity.ll_bot: LinearLayout get() = findViewById(R.id.ll_bot)
val Activity.tv_one: TextView get() = findViewById(R.id.tv_one)
val Activity.tv_two: TextView get() = findViewById(R.id.tv_two)
val Activity.tv_three: TextView get() = findViewById(R.id.tv_three)
val Activity.iv_one: ImageView get() = findViewById(R.id.iv_one)
val Activity.iv_two: ImageView get() = findViewById(R.id.iv_two)
val Activity.iv_three: ImageView get() = findViewById(R.id.iv_three)
