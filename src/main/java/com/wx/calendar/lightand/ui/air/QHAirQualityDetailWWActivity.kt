/*
 * Shows a detail screen for one pollutant reading: a title, an image, two text resources, six
 * threshold labels and a value badge placed along six consecutive progress bars. actionStart
 * stores the bean in a companion field and then starts the activity, so the screen reads whichever
 * bean was stored last. initView waits for the first global layout so the bars have measured
 * widths, caches those widths, then calls init. init picks thresholds and texts by the bean's
 * type, and airAualityIndex labels the bars, sizes each bar to its segment and moves the badge by
 * interpolating within the matching segment.
 */
package com.wx.calendar.lightand.ui.air

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.bean.QualityParameterBean
import com.wx.calendar.lightand.ui.base.BaseWWActivity
import com.wx.calendar.lightand.util.ArithUtil
import com.wx.calendar.lightand.util.StatusBarUtil
import com.wx.calendar.lightand.util.WeatherTools

class QHAirQualityDetailWWActivity : BaseWWActivity() {
    /**
     * Measured pixel widths of the six segment bars, filled in onGlobalLayout; they stay 0 until
     * the first layout pass, so init must not run earlier or every badge offset would collapse to
     * 0.
     */
    private var width_1 = 0
    private var width_2 = 0
    private var width_3 = 0
    private var width_4 = 0
    private var width_5 = 0
    private var width_6 = 0

    companion object {
        /**
         * Kept in the companion rather than passed as an Intent extra, so it is shared by every
         * instance of this activity and replaced by each actionStart call; a null here makes init
         * match no branch and leaves the views as laid out.
         */
        private var mQualityParameterBean: QualityParameterBean? = null
        fun actionStart(context: Context, bean: QualityParameterBean?) {
            val intent = Intent(context, QHAirQualityDetailWWActivity::class.java)
            // Assigned before startActivity so the bean is already in place when the new activity
            // lays out and reads it.
            mQualityParameterBean = bean
            context.startActivity(intent)
        }
    }

    override fun setLayoutId(): Int {
        // Raw layout resource id; the layout it names must contain every view looked up by id
        // below.
        return 2131492896
    }

    override fun initView(savedInstanceState: Bundle?) {
        val mRlTopUI = findViewById<RelativeLayout>(R.id.rl_air_detail_top)
        StatusBarUtil.setPaddingSmart(this, mRlTopUI)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        // Reading widths directly in initView would give 0 because views are not measured yet; the
        // listener defers the work until after layout.
        val viewTreeObserver =
            findViewById<ProgressBar>(R.id.progressBar_air_detail_1).viewTreeObserver
        viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed on the first callback so the widths are read and init runs once, not on
                // every later layout pass.
                findViewById<ProgressBar>(R.id.progressBar_air_detail_1).viewTreeObserver.removeOnGlobalLayoutListener(
                    this
                )
                width_1 = findViewById<ProgressBar>(R.id.progressBar_air_detail_1).width
                width_2 = findViewById<ProgressBar>(R.id.progressBar_air_detail_2).width
                width_3 = findViewById<ProgressBar>(R.id.progressBar_air_detail_3).width
                width_4 = findViewById<ProgressBar>(R.id.progressBar_air_detail_4).width
                width_5 = findViewById<ProgressBar>(R.id.progressBar_air_detail_5).width
                width_6 = findViewById<ProgressBar>(R.id.progressBar_air_detail_6).width

                // Called only here, after all six widths are set, because airAualityIndex uses
                // them to compute the badge offset.
                init()
            }
        })
    }

    /**
     * Left empty; all view filling happens in init, triggered by the layout listener.
     */
    override fun initData() {
    }

    private fun init() {
        // Each branch matches one exact type string; any other type, or a null bean, skips every
        // branch. Branches differ only in title, image, text resources, the six ascending
        // thresholds and which WeatherTools status function labels the value.
        when (mQualityParameterBean?.type) {
            "细颗粒物" -> {
                // Title is the bean's type followed by its name; only this branch and the next add
                // the name.
                findViewById<TextView>(R.id.tv_title).text =
                    String.format(mQualityParameterBean?.type + mQualityParameterBean?.name)
                findViewById<ImageView>(R.id.iv_standard_ld).setImageResource(2131558602)
                findViewById<TextView>(R.id.tv_source).text = resources.getString(2131755046)
                findViewById<TextView>(R.id.tv_health_impact).text =
                    resources.getString(2131755045)

                // Thresholds must ascend, since each consecutive pair sets one bar's span: 35 and
                // 75 give the second bar a max of 40.
                airAualityIndex(intArrayOf(35, 75, 115, 150, 250, 500))

                // Badge text is the raw value followed by the status text getPM2_5Status returns
                // for that value.
                findViewById<TextView>(R.id.tv_air_value).text =
                    String.format(
                        mQualityParameterBean?.value.toString() + WeatherTools.getPM2_5Status(
                            mQualityParameterBean!!.value, 1
                        )
                    )
            }
            "粗颗粒物" -> {
                findViewById<TextView>(R.id.tv_title).text =
                    (mQualityParameterBean?.type + mQualityParameterBean?.name)
                findViewById<ImageView>(R.id.iv_standard_ld).setImageResource(2131558590)
                findViewById<TextView>(R.id.tv_source).text = resources.getString(2131755036)
                findViewById<TextView>(R.id.tv_health_impact).text =
                    resources.getString(2131755035)

                airAualityIndex(intArrayOf(50, 150, 250, 350, 420, 600))

                findViewById<TextView>(R.id.tv_air_value).text =
                    String.format(
                        mQualityParameterBean?.value.toString() + WeatherTools.getPM10Status(
                            mQualityParameterBean!!.value, 1
                        )
                    )
            }
            "一氧化碳" -> {
                // From here on the title is the type alone, without the name.
                findViewById<TextView>(R.id.tv_title).text = mQualityParameterBean?.type
                findViewById<ImageView>(R.id.iv_standard_ld).setImageResource(2131558603)
                findViewById<TextView>(R.id.tv_source).text = resources.getString(2131755038)
                findViewById<TextView>(R.id.tv_health_impact).text = resources.getString(2131755037)

                airAualityIndex(intArrayOf(5, 10, 35, 60, 90, 150))

                findViewById<TextView>(R.id.tv_air_value).text =
                    String.format(
                        mQualityParameterBean?.value.toString() + WeatherTools.getCOStatus(
                            mQualityParameterBean!!.value, 1
                        )
                    )
            }
            "二氧化硫" -> {
                findViewById<TextView>(R.id.tv_title).text = mQualityParameterBean?.type
                findViewById<ImageView>(R.id.iv_standard_ld).setImageResource(2131558595)
                findViewById<TextView>(R.id.tv_source).text = resources.getString(2131755044)
                findViewById<TextView>(R.id.tv_health_impact).text = resources.getString(2131755043)

                airAualityIndex(intArrayOf(50, 150, 475, 800, 1600, 2100))

                findViewById<TextView>(R.id.tv_air_value).text =
                    String.format(
                        mQualityParameterBean?.value.toString() + WeatherTools.getSo2Status(
                            mQualityParameterBean!!.value, 1
                        )
                    )
            }
            "二氧化氮" -> {
                findViewById<TextView>(R.id.tv_title).text = mQualityParameterBean?.type
                findViewById<ImageView>(R.id.iv_standard_ld).setImageResource(2131558594)
                findViewById<TextView>(R.id.tv_source).text = resources.getString(2131755040)
                findViewById<TextView>(R.id.tv_health_impact).text = resources.getString(2131755039)

                airAualityIndex(intArrayOf(100, 200, 700, 1200, 2340, 3840))

                findViewById<TextView>(R.id.tv_air_value).text =
                    String.format(
                        mQualityParameterBean?.value.toString() + WeatherTools.getNo2Status(
                            mQualityParameterBean!!.value, 1
                        )
                    )
            }
            "臭氧" -> {
                findViewById<TextView>(R.id.tv_title).text = mQualityParameterBean?.type
                findViewById<ImageView>(R.id.iv_standard_ld).setImageResource(2131558592)
                findViewById<TextView>(R.id.tv_source).text = resources.getString(2131755042)
                findViewById<TextView>(R.id.tv_health_impact).text = resources.getString(2131755041)

                airAualityIndex(intArrayOf(160, 200, 300, 400, 800, 1200))

                findViewById<TextView>(R.id.tv_air_value).text =
                    String.format(
                        mQualityParameterBean?.value.toString() + WeatherTools.getO3Status(
                            mQualityParameterBean!!.value, 1
                        )
                    )
            }
        }

    }

    /**
     * Writes the six thresholds into the labels, sets each bar's max to its segment span, then
     * finds the first segment whose range holds the value and shifts the badge by the widths of
     * all earlier bars plus the value's fraction of the current bar. The array must hold at least
     * six entries.
     */
    private fun airAualityIndex(array: IntArray) {
        //1、文字
        findViewById<TextView>(R.id.tv_air_detail_1).text = array[0].toString()
        findViewById<TextView>(R.id.tv_air_detail_2).text = array[1].toString()
        findViewById<TextView>(R.id.tv_air_detail_3).text = array[2].toString()
        findViewById<TextView>(R.id.tv_air_detail_4).text = array[3].toString()
        findViewById<TextView>(R.id.tv_air_detail_5).text = array[4].toString()
        findViewById<TextView>(R.id.tv_air_detail_6).text = array[5].toString()

        //2、进度条
        findViewById<ProgressBar>(R.id.progressBar_air_detail_1).max = array[0]
        // Bar 1 spans 0..array[0] and each later bar spans the previous threshold to its own, so
        // only the bar's max carries the segment size; progress is not set here.
        findViewById<ProgressBar>(R.id.progressBar_air_detail_2).max = array[1] - array[0]
        findViewById<ProgressBar>(R.id.progressBar_air_detail_3).max = array[2] - array[1]
        findViewById<ProgressBar>(R.id.progressBar_air_detail_4).max = array[3] - array[2]
        findViewById<ProgressBar>(R.id.progressBar_air_detail_5).max = array[4] - array[3]
        findViewById<ProgressBar>(R.id.progressBar_air_detail_6).max = array[5] - array[4]

        //3、value
        when {
            // Conditions are tested in order and share their endpoints, so a value equal to a
            // threshold lands in the lower segment; a value above array[5] matches nothing and the
            // badge keeps its previous background and position.
            mQualityParameterBean!!.value <= array[0] -> {
                // Each segment sets its own background resource on the badge, so the badge's look
                // follows the segment the value falls in.
                findViewById<TextView>(R.id.tv_air_value).setBackgroundResource(2131558405)
                // Offset is width_1 times value over array[0]; with threshold 35, value 14 and
                // width_1 of 100 px the badge moves 40 px.
                findViewById<TextView>(R.id.tv_air_value).translationX =
                    (width_1 * ArithUtil.div(
                        mQualityParameterBean!!.value.toDouble(),
                        findViewById<ProgressBar>(R.id.progressBar_air_detail_1).max.toDouble()
                    )).toFloat()
            }
            array[0] <= mQualityParameterBean!!.value && array[1] >= mQualityParameterBean!!.value -> {
                findViewById<TextView>(R.id.tv_air_value).setBackgroundResource(2131558408)
                // The whole first bar's width is added before the fraction, so the badge starts
                // where the second bar starts and moves across it by (value - array[0]) /
                // (array[1] - array[0]).
                findViewById<TextView>(R.id.tv_air_value).translationX =
                    width_1 + (width_2 * ArithUtil.div((mQualityParameterBean!!.value - array[0]).toDouble(),
                        findViewById<ProgressBar>(R.id.progressBar_air_detail_2).max.toDouble())).toFloat()
            }
            // Example with thresholds 35, 75, 115 and every bar 100 px wide: value 90 fails the
            // two earlier tests, this bar's max is 40, and the offset is 100 + 100 + 100 * 15 / 40
            // = 237.5 px.
            array[1] <= mQualityParameterBean!!.value && array[2] >= mQualityParameterBean!!.value -> {
                findViewById<TextView>(R.id.tv_air_value).setBackgroundResource(2131558407)
                findViewById<TextView>(R.id.tv_air_value).translationX =
                    width_1 + width_2 + (width_3 * ArithUtil.div((mQualityParameterBean!!.value - array[1]).toDouble(),
                        findViewById<ProgressBar>(R.id.progressBar_air_detail_3).max.toDouble())).toFloat()
            }
            // Same pattern one bar further: the first three widths are summed, then the fraction
            // of the fourth bar is added.
            array[2] <= mQualityParameterBean!!.value && array[3] >= mQualityParameterBean!!.value -> {
                findViewById<TextView>(R.id.tv_air_value).setBackgroundResource(2131558404)
                findViewById<TextView>(R.id.tv_air_value).translationX =
                    width_1 + width_2 + width_3 + (width_4 * ArithUtil.div((mQualityParameterBean!!.value - array[2]).toDouble(),
                        findViewById<ProgressBar>(R.id.progressBar_air_detail_4).max.toDouble())).toFloat()
            }
            array[3] <= mQualityParameterBean!!.value && array[4] >= mQualityParameterBean!!.value -> {
                findViewById<TextView>(R.id.tv_air_value).setBackgroundResource(2131558403)
                findViewById<TextView>(R.id.tv_air_value).translationX =
                    width_1 + width_2 + width_3 + width_4 + (width_5 * ArithUtil.div((mQualityParameterBean!!.value - array[3]).toDouble(),
                        findViewById<ProgressBar>(R.id.progressBar_air_detail_5).max.toDouble())).toFloat()
            }
            // Last segment; when the value equals array[5] the offset reaches the sum of all six
            // widths, the far end of the last bar.
            array[4] <= mQualityParameterBean!!.value && array[5] >= mQualityParameterBean!!.value -> {
                findViewById<TextView>(R.id.tv_air_value).setBackgroundResource(2131558406)
                findViewById<TextView>(R.id.tv_air_value).translationX =
                    width_1 + width_2 + width_3 + width_4 + width_5 + (width_6 * ArithUtil.div((mQualityParameterBean!!.value - array[4]).toDouble(),
                        findViewById<ProgressBar>(R.id.progressBar_air_detail_6).max.toDouble())).toFloat()
            }
        }
    }

}
