// Stand-in for the kotlinx.android.synthetic views of layout activity_qh_city_select_layout (Kotlin
// Android Extensions plugin): each property looks its view up by id.
package kotlinx.android.synthetic.main.activity_qh_city_select_layout

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.wx.calendar.lightand.R

val Activity.tvLocationFailed: TextView get() = findViewById(R.id.tvLocationFailed)
val Activity.tvHotCity: TextView get() = findViewById(R.id.tvHotCity)
val Activity.tvLevelQuery: TextView get() = findViewById(R.id.tvLevelQuery)
val Activity.viewHotCity: View get() = findViewById(R.id.viewHotCity)
val Activity.viewLevelQuery: View get() = findViewById(R.id.viewLevelQuery)
val Activity.tvCancel: View get() = findViewById(R.id.tvCancel)
val Activity.tvStartLocation: View get() = findViewById(R.id.tvStartLocation)
val Activity.vpSelectAddress: ViewPager2 get() = findViewById(R.id.vpSelectAddress)
val Activity.rvSearchAddress: RecyclerView get() = findViewById(R.id.rvSearchAddress)
val Activity.etAddress: EditText get() = findViewById(R.id.etAddress)
