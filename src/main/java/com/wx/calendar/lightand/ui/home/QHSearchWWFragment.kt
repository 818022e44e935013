/*
 * Builds a screen with two title tabs and six three-column grids of terms, and opens
 * QHDetailWWActivity for whichever term is tapped. The tabs only set isChoose to 1 or 2 and switch
 * header colors and underline visibility; the grids are never rebuilt. Each grid's list starts
 * with one title GridItem carrying a heading and a drawable id, followed by one plain GridItem per
 * string in the matching private list. Every grid's click listener reads isChoose when the tap
 * happens, so the detail screen receives whichever tab is selected at that moment.
 */
package com.wx.calendar.lightand.ui.home

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.adapter.QHRcvGridTitleAdapter
import com.wx.calendar.lightand.bean.GridItem
import com.wx.calendar.lightand.ui.base.BaseWWFragment
import com.wx.calendar.lightand.util.StatusBarUtil


class QHSearchWWFragment : BaseWWFragment() {
    /**
     * Only the two tab listeners set this value, and it is sent as the "type" extra.
     */
    var isChoose = 1;// 1宜 2忌
    /**
     * Each dataList backs one grid: dataList goes to rv_yj, dataList2 to rv_yj2, and so on up to
     * dataList6 and rv_yj6. They start empty and are filled in initView.
     */
    var dataList: MutableList<GridItem> = ArrayList()
    var dataList2: MutableList<GridItem> = ArrayList()
    var dataList3: MutableList<GridItem> = ArrayList()
    var dataList4: MutableList<GridItem> = ArrayList()
    var dataList5: MutableList<GridItem> = ArrayList()
    var dataList6: MutableList<GridItem> = ArrayList()
    /**
     * These lists hold the source terms for the six grids, in the same order as dataList to
     * dataList6. A term may appear in more than one list; for example, the first entry of hotList
     * is also the first entry of marriageList.
     */
    private val hotList = listOf("嫁娶", "入宅", "会亲友", "开市", "出行", "订盟", "置产", "盖屋", "祈福")
    private val marriageList = listOf("嫁娶", "纳采", "纳婿", "安床", "问名", "合帐")
    private val lifeList =listOf("会亲友", "出行", "扫舍", "入学", "理发", "习艺", "伐木", "栽种", "求医", "探病", "针灸", "移徙")
    private val businessList = listOf("开市", "开仓", "出货财", "赴任", "订盟", "纳财", "立券", "交易", "置产")
    private val architectureList =listOf("盖屋", "入宅", "开渠", "动土", "作灶", "造仓", "作梁", "上梁", "掘井")

    private val sacrificeList = listOf("祭祀", "求嗣", "开光", "祈福", "入殓", "安葬", "安香", "修坟", "行丧")




    override fun setLayoutResId(): Int {
        return 2131492960
    }

    /**
     * All the wiring happens here rather than in initData, which stays empty. Because of
     * requireView(), this method must run after the fragment's view exists.
     */
    override fun initView(){
        StatusBarUtil.setPaddingSmart(requireActivity(), requireView().findViewById(R.id.rl_top))
        StatusBarUtil.darkMode(requireActivity(), true)
        //标题点击切换
        requireView().findViewById<LinearLayout>(R.id.ll_title_yi).setOnClickListener {
            // Selects the first tab. Its title and underline take the color the other listener
            // uses for its own selected tab, the second title takes the unselected color, and only
            // view_yi stays visible.
            isChoose=1
            requireView().findViewById<TextView>(R.id.tv_title_yi).setTextColor(resources.getColor(2131099699,null))
            requireView().findViewById<View>(R.id.view_yi).setBackgroundColor(resources.getColor(2131099699,null))
            requireView().findViewById<TextView>(R.id.tv_title_ji).setTextColor(resources.getColor(2131099719,null))

            requireView().findViewById<View>(R.id.view_ji).visibility = View.INVISIBLE
            requireView().findViewById<View>(R.id.view_yi).visibility= View.VISIBLE
        }
        //标题点击切换
        requireView().findViewById<LinearLayout>(R.id.ll_title_ji).setOnClickListener {
            // This mirrors the first tab's listener with the roles swapped. isChoose becomes 2, so
            // every tap from now on sends type 2.
            isChoose=2
            requireView().findViewById<TextView>(R.id.tv_title_ji).setTextColor(resources.getColor(2131099699,null))
            requireView().findViewById<View>(R.id.view_ji).setBackgroundColor(resources.getColor(2131099699,null))
            requireView().findViewById<TextView>(R.id.tv_title_yi).setTextColor(resources.getColor(2131099719,null))

            requireView().findViewById<View>(R.id.view_ji).visibility= View.VISIBLE
            requireView().findViewById<View>(R.id.view_yi).visibility= View.INVISIBLE
        }
        /**
         * rcv
         */
        requireView().findViewById<RecyclerView>(R.id.rv_yj).layoutManager = GridLayoutManager(requireActivity(), 3)
        // All six grids use three columns, and each gets its layout manager before its adapter is
        // attached below.
        requireView().findViewById<RecyclerView>(R.id.rv_yj2).layoutManager = GridLayoutManager(requireActivity(), 3)
        requireView().findViewById<RecyclerView>(R.id.rv_yj3).layoutManager = GridLayoutManager(requireActivity(), 3)
        requireView().findViewById<RecyclerView>(R.id.rv_yj4).layoutManager = GridLayoutManager(requireActivity(), 3)
        requireView().findViewById<RecyclerView>(R.id.rv_yj5).layoutManager = GridLayoutManager(requireActivity(), 3)
        requireView().findViewById<RecyclerView>(R.id.rv_yj6).layoutManager = GridLayoutManager(requireActivity(), 3)

        // The title item is added first so it sits at position 0, and the terms follow in hotList
        // order. With 9 hot terms, dataList ends up with 10 items.
        val gridItem = GridItem()
        gridItem.text = "热门"
        gridItem.drawableId = 2131558646
        gridItem.isTitle = true
        dataList.add(gridItem)
        for (qhStrings in hotList) {
            val gridItem1=GridItem()
            gridItem1.text = qhStrings
            dataList.add(gridItem1)
        }
        // All six adapters repeat this listener body. It passes the tapped text as "content" and
        // the current isChoose as "type" to QHDetailWWActivity.
        val rcvAdapter = QHRcvGridTitleAdapter(requireContext(),dataList)
        rcvAdapter.setOnClickLisenter(object:QHRcvGridTitleAdapter.OnClickLisenter{
            override fun click(text: String) {
                val intent =Intent(requireActivity(),QHDetailWWActivity::class.java)
                // isChoose is read here, at tap time, rather than captured when the listener was
                // created. After the user taps the second tab, any term sends 2.
                intent.putExtra("type",isChoose)
                intent.putExtra("content",text)
                startActivity(intent)
            }
        })
        requireView().findViewById<RecyclerView>(R.id.rv_yj).adapter=rcvAdapter


        // Follows the same pattern as the first grid: the title comes first, then the 6
        // marriageList terms, for 7 items in all.
        val gridItem2 = GridItem()
        gridItem2.text = "婚姻"
        gridItem2.drawableId = 2131558655
        gridItem2.isTitle = true
        dataList2.add(gridItem2)
        for (qhStrings in marriageList) {
            val gridItem1=GridItem()
            gridItem1.text = qhStrings
            dataList2.add(gridItem1)
        }
        val rcvAdapter2 = QHRcvGridTitleAdapter(requireContext(),dataList2)
        rcvAdapter2.setOnClickLisenter(object:QHRcvGridTitleAdapter.OnClickLisenter{
            override fun click(text: String) {
                val intent =Intent(requireActivity(),QHDetailWWActivity::class.java)
                intent.putExtra("type",isChoose)
                intent.putExtra("content",text)
                startActivity(intent)
            }
        })
        requireView().findViewById<RecyclerView>(R.id.rv_yj2).adapter=rcvAdapter2


        // lifeList has 12 terms, so dataList3 holds 13 items once the title is included.
        val gridItem3 = GridItem()
        gridItem3.text = "生活"
        gridItem3.drawableId = 2131558653
        gridItem3.isTitle = true
        dataList3.add(gridItem3)
        for (qhStrings in lifeList) {
            val gridItem1=GridItem()
            gridItem1.text = qhStrings
            dataList3.add(gridItem1)
        }
        // From here on the adapters get requireActivity() as their context instead of
        // requireContext(). The activity is itself a Context, so the same constructor takes
        // either.
        val rcvAdapter3 = QHRcvGridTitleAdapter(requireActivity(),dataList3)
        rcvAdapter3.setOnClickLisenter(object:QHRcvGridTitleAdapter.OnClickLisenter{
            override fun click(text: String) {
                val intent =Intent(requireActivity(),QHDetailWWActivity::class.java)
                intent.putExtra("type",isChoose)
                intent.putExtra("content",text)
                startActivity(intent)
            }
        })
        requireView().findViewById<RecyclerView>(R.id.rv_yj3).adapter=rcvAdapter3


        // The 9 businessList terms plus the title give 10 items.
        val gridItem4 = GridItem()
        gridItem4.text = "工商"
        gridItem4.drawableId = 2131558473
        gridItem4.isTitle = true
        dataList4.add(gridItem4)
        for (qhStrings in businessList) {
            val gridItem1=GridItem()
            gridItem1.text = qhStrings
            dataList4.add(gridItem1)
        }
        val rcvAdapter4 = QHRcvGridTitleAdapter(requireActivity(),dataList4)
        rcvAdapter4.setOnClickLisenter(object:QHRcvGridTitleAdapter.OnClickLisenter{
            override fun click(text: String) {
                val intent =Intent(requireActivity(),QHDetailWWActivity::class.java)
                intent.putExtra("type",isChoose)
                intent.putExtra("content",text)
                startActivity(intent)
            }
        })
        requireView().findViewById<RecyclerView>(R.id.rv_yj4).adapter=rcvAdapter4


        // The 9 architectureList terms plus the title give 10 items.
        val gridItem5 = GridItem()
        gridItem5.text = "建筑"
        gridItem5.drawableId = 2131558468
        gridItem5.isTitle = true
        dataList5.add(gridItem5)
        for (qhStrings in architectureList) {
            val gridItem1=GridItem()
            gridItem1.text = qhStrings
            dataList5.add(gridItem1)
        }
        val rcvAdapter5 = QHRcvGridTitleAdapter(requireActivity(),dataList5)
        rcvAdapter5.setOnClickLisenter(object:QHRcvGridTitleAdapter.OnClickLisenter{
            override fun click(text: String) {
                val intent =Intent(requireActivity(),QHDetailWWActivity::class.java)
                intent.putExtra("type",isChoose)
                intent.putExtra("content",text)
                startActivity(intent)
            }
        })
        requireView().findViewById<RecyclerView>(R.id.rv_yj5).adapter=rcvAdapter5


        // The 9 sacrificeList terms plus the title give 10 items for rv_yj6.
        val gridItem6 = GridItem()
        gridItem6.text = "祭祀"
        gridItem6.drawableId = 2131558665
        gridItem6.isTitle = true
        dataList6.add(gridItem6)
        for (qhStrings in sacrificeList) {
            val gridItem1=GridItem()
            gridItem1.text = qhStrings
            dataList6.add(gridItem1)
        }
        val rcvAdapter6 = QHRcvGridTitleAdapter(requireActivity(),dataList6)
        rcvAdapter6.setOnClickLisenter(object:QHRcvGridTitleAdapter.OnClickLisenter{
            override fun click(text: String) {
                val intent =Intent(requireActivity(),QHDetailWWActivity::class.java)
                intent.putExtra("type",isChoose)
                intent.putExtra("content",text)
                startActivity(intent)
            }
        })
        requireView().findViewById<RecyclerView>(R.id.rv_yj6).adapter=rcvAdapter6

    }

    /**
     * Left empty because every grid is built synchronously in initView from the fixed lists above.
     */
    override fun initData(){

    }
}
