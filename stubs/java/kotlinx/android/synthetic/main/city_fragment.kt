// Stand-in for the kotlinx.android.synthetic views of layout city_fragment (Kotlin Android
// Extensions plugin): each property looks its view up by id.
package kotlinx.android.synthetic.main.city_fragment

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.wx.calendar.lightand.R

val Fragment.tvAddressInfo: TextView get() = requireView().findViewById(R.id.tvAddressInfo)
val Fragment.tvGoBackUpOneLevel: View get() = requireView().findViewById(R.id.tvGoBackUpOneLevel)
val Fragment.recyclerView: RecyclerView get() = requireView().findViewById(R.id.recyclerView)
