/*
 * Shows a horoscope screen for one zodiac sign. The position stored under "star_position" is
 * mapped to the astroid the request needs. The sign's icon, name and date text are drawn, and a
 * fortune request for that astroid is started. A successful response is cached in astroFortuneBean
 * and drawn through the first tab's renderer; the five radio tabs then redraw that same cached
 * object, each highlighting its own button and choosing which period of the response feeds the
 * ratings, health bar and text cards. init does its work once per instance and needs the view to
 * exist, because every step goes through requireView; returning from the sign picker runs loadStar
 * again, which reloads the fortune.
 */
package com.wx.calendar.lightand.ui.home

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RatingBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.wx.calendar.lightand.R
import com.wx.calendar.lightand.api.HXRetrofitClient
import com.wx.calendar.lightand.bean.AstroFortuneBean
import com.wx.calendar.lightand.ui.base.BaseWWFragment
import com.wx.calendar.lightand.util.MmkvTUtil
import com.wx.calendar.lightand.util.RxUtils
import com.wx.calendar.lightand.util.StarTools
import com.wx.calendar.lightand.util.StatusBarUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.jetbrains.anko.sdk27.coroutines.onCheckedChange

class QHConstellationFragment : BaseWWFragment() {

    /**
     * Guards init so the indicator, the click handlers and the first load are set up once. Both
     * initView and onHiddenChanged call init, and without this flag a fragment shown again would
     * attach the radio listener and reload the sign a second time.
     */
    private var isInit = false

    /**
     * Indicator drawn under whichever radio button is selected. It is loaded and given bounds once
     * in init and shared by all five tab renderers, so it is still null if a renderer runs before
     * init.
     */
    private var drawable: Drawable? = null
    /**
     * Handle of the latest fortune request, kept so that a new loadFortune can cancel a request
     * still in flight and only the newest response is applied.
     */
    private var fortuneJob: Job? = null

    /**
     * Sign id sent with the fortune request. It starts at 1 and loadStar overwrites it from the
     * stored position before each request; for example, stored position 5 gives 3.
     */
    private var astroid = 1

    /**
     * Last response whose msg was ok, or null until the first success. Every renderer reads it
     * with safe calls, so a missing object or section shows zero ratings and hidden year, month or
     * week cards instead of throwing.
     */
    private var astroFortuneBean: AstroFortuneBean? = null

    override fun setLayoutResId(): Int {
        // Layout for this screen, returned as a raw integer id. It must contain every view id
        // looked up below, such as rl_constellation_top, the five constellation_radio buttons and
        // the star_sign views.
        return 2131492953
    }

    /**
     * No separate data setup; loading starts from init through loadStar.
     */
    override fun initData() {
    }

    override fun initView() {
        // All setup is delegated to init so that it shares the one-time guard with
        // onHiddenChanged.
        init()
    }


    private fun init() {
        if (isInit) {
            return
        }
        isInit = true
        // Adjusts the top bar for the status bar; like everything else in init, this runs only on
        // the first call.
        StatusBarUtil.setPaddingSmart(requireActivity(), requireView().findViewById<RelativeLayout>(R.id.rl_constellation_top))

        // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are set
        // here once, to the drawable's minimum size, rather than in each renderer.
        drawable = resources.getDrawable(2131230814, null)
        drawable?.let { it.setBounds(0, 0, it.minimumWidth, it.minimumHeight) }

        // The sign header and the first fortune request start before the radio listener is
        // attached, so the first full redraw comes from loadFortune and not from a tab change.
        loadStar()
        // Opens the sign picker. Request code 999 must match the check in onActivityResult, or the
        // new choice would not be reloaded on return.
        RxUtils.doubleClick(requireView().findViewById<TextView>(R.id.tv_star_setting), object : RxUtils.OnEvent {
            override fun onEventClick() {
                startActivityForResult(Intent(requireContext(), QHStarSelectActivity::class.java), 999)
            }
        })

        // Anko's onCheckedChange runs the handler as a coroutine on the main dispatcher, so each
        // tab change redraws on the UI thread. Checked ids other than the five buttons fall
        // through the when and change nothing.
        requireView().findViewById<RadioGroup>(R.id.constellation_radio_group).onCheckedChange(
            Dispatchers.Main
        ) { _, checkedId ->
            when (checkedId) {
                R.id.constellation_radio_one -> {
                    constellationRadioOne()
                }

                R.id.constellation_radio_two -> {
                    constellationRadioTwo()
                }

                R.id.constellation_radio_three -> {
                    constellationRadioThree()
                }

                R.id.constellation_radio_four -> {
                    constellationRadioFour()
                }

                R.id.constellation_radio_five -> {
                    constellationRadioFive()
                }
            }
        }
    }

    /**
     * Fifth tab. It makes its own button bold and gives it the indicator while clearing the other
     * four. It fills the four ratings and the health bar from the today section and the five text
     * cards from the year section. The labelled lines and star_sign_content are left as the last
     * tab that wrote them.
     */
    private fun constellationRadioFive() {
        // isSelected and isChecked are both set so the selected styling and the group's checked id
        // agree. Checking a button that was not checked may fire the group listener, which routes
        // back to this same method.
        requireView().findViewById<RadioButton>(R.id.constellation_radio_five).isSelected = true
        requireView().findViewById<RadioButton>(R.id.constellation_radio_five).isChecked = true

        // Typefaces are reset on all five buttons each time, because the previous tab's bold state
        // is not tracked anywhere.
        requireView().findViewById<RadioButton>(R.id.constellation_radio_one)
            .setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_two)
            .setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_three)
            .setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_four)
            .setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_five)
            .setTypeface(null, Typeface.BOLD)

        // Only the fifth button gets the indicator, in the bottom slot; the others are cleared so
        // that exactly one tab shows it.
        requireView().findViewById<RadioButton>(R.id.constellation_radio_one)
            .setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_two)
            .setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_three)
            .setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_four)
            .setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_five)
            .setCompoundDrawables(null, null, null, drawable)

        // Each rating falls back to 0 when the bean, result or today section is missing, or when
        // the value itself is null.
        requireView().findViewById<RatingBar>(R.id.star_sign_rating_1).rating =
            astroFortuneBean?.result?.today?.summary?.toFloat() ?: 0F
        requireView().findViewById<RatingBar>(R.id.star_sign_rating_2).rating =
            astroFortuneBean?.result?.today?.love?.toFloat() ?: 0F
        requireView().findViewById<RatingBar>(R.id.star_sign_rating_3).rating =
            astroFortuneBean?.result?.today?.money?.toFloat() ?: 0F
        requireView().findViewById<RatingBar>(R.id.star_sign_rating_4).rating =
            astroFortuneBean?.result?.today?.career?.toFloat() ?: 0F
        requireView().findViewById<ProgressBar>(R.id.star_sign_progress).progress =
            astroFortuneBean?.result?.today?.health ?: 0
        // Health is shown as a share of 5. Health 4 gives 4 / 5 * 100 = 80.0, shown as 80.0%; a
        // missing value gives 0.0%. The text comes from Double.toString, so whole values still
        // carry a .0.
        requireView().findViewById<TextView>(R.id.star_sign_progress_num).text =
            ((astroFortuneBean?.result?.today?.health?.toDouble()?.div(5) ?: 0.0) * 100).toString() + "%"

        // TextUtils.isEmpty is true for both null and "", so either one hides the card's
        // container; otherwise the container is shown and its text set. The next four cards follow
        // the same pattern.
        val job: String? = astroFortuneBean?.result?.year?.job
        if (TextUtils.isEmpty(job)) {
            requireView().findViewById<LinearLayout>(R.id.ll_employment_luck).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_employment_luck).visibility = View.VISIBLE
            // The text is set only on the visible branch. A hidden card keeps whatever text an
            // earlier tab gave it, which matters only if a later tab shows it again with new text.
            requireView().findViewById<TextView>(R.id.tv_employment_luck).text =
                astroFortuneBean?.result?.year?.job.toString()
        }

        val love: String? = astroFortuneBean?.result?.year?.love
        if (TextUtils.isEmpty(love)) {
            requireView().findViewById<LinearLayout>(R.id.ll_love_luck).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_love_luck).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_love_luck).text =
                astroFortuneBean?.result?.year?.love.toString()
        }


        // Money card, year section; same show-or-hide rule as the job card.
        val money: String? = astroFortuneBean?.result?.year?.money

        if (TextUtils.isEmpty(money)) {
            requireView().findViewById<LinearLayout>(R.id.ll_fortune_luck).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_fortune_luck).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_fortune_luck).text =
                astroFortuneBean?.result?.year?.money.toString()
        }

        // Career card from the year section.
        val career: String? = astroFortuneBean?.result?.year?.career
        if (TextUtils.isEmpty(career)) {
            requireView().findViewById<LinearLayout>(R.id.ll_work_fortune).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_work_fortune).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_work_fortune).text =
                astroFortuneBean?.result?.year?.career.toString()
        }


        // Health card text from the year section. This is a String, unlike today's health, which
        // is a number used for the progress bar.
        val health: String? = astroFortuneBean?.result?.year?.health
        if (TextUtils.isEmpty(health)) {
            requireView().findViewById<LinearLayout>(R.id.ll_healthy_fortune).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_healthy_fortune).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_healthy_fortune).text =
                astroFortuneBean?.result?.year?.health.toString()
        }
    }

    /**
     * Fourth tab. Ratings and the health bar come from today and the five cards from the month
     * section. Like the third and fifth tabs, it does not touch the labelled lines or the summary
     * text.
     */
    private fun constellationRadioFour() {
        // Marks the fourth button as both selected and checked, mirroring the other renderers.
        requireView().findViewById<RadioButton>(R.id.constellation_radio_four).isSelected = true
        requireView().findViewById<RadioButton>(R.id.constellation_radio_four).isChecked = true

        requireView().findViewById<RadioButton>(R.id.constellation_radio_one)
            .setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_two)
            .setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_three)
            .setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_four)
            .setTypeface(null, Typeface.BOLD)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_five)
            .setTypeface(null, Typeface.NORMAL)

        requireView().findViewById<RadioButton>(R.id.constellation_radio_one)
            .setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_two)
            .setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_three)
            .setCompoundDrawables(null, null, null, null)
        // The fourth button is the only one given the shared indicator drawable.
        requireView().findViewById<RadioButton>(R.id.constellation_radio_four)
            .setCompoundDrawables(null, null, null, drawable)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_five)
            .setCompoundDrawables(null, null, null, null)

        // These today values are identical to the first, third and fifth tabs; only the second tab
        // reads tomorrow instead.
        requireView().findViewById<RatingBar>(R.id.star_sign_rating_1).rating =
            astroFortuneBean?.result?.today?.summary?.toFloat() ?: 0F
        requireView().findViewById<RatingBar>(R.id.star_sign_rating_2).rating =
            astroFortuneBean?.result?.today?.love?.toFloat() ?: 0F
        requireView().findViewById<RatingBar>(R.id.star_sign_rating_3).rating =
            astroFortuneBean?.result?.today?.money?.toFloat() ?: 0F
        requireView().findViewById<RatingBar>(R.id.star_sign_rating_4).rating =
            astroFortuneBean?.result?.today?.career?.toFloat() ?: 0F
        requireView().findViewById<ProgressBar>(R.id.star_sign_progress).progress =
            astroFortuneBean?.result?.today?.health ?: 0
        requireView().findViewById<TextView>(R.id.star_sign_progress_num).text =
            ((astroFortuneBean?.result?.today?.health?.toDouble()?.div(5) ?: 0.0) * 100).toString() + "%"

        // Every tab reuses the same five card container ids. Each renderer therefore sets the
        // visibility of all five, or a card shown by the previous tab would stay visible with
        // stale text.
        val job: String? = astroFortuneBean?.result?.month?.job
        if (TextUtils.isEmpty(job)) {
            requireView().findViewById<LinearLayout>(R.id.ll_employment_luck).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_employment_luck).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_employment_luck).text =
                astroFortuneBean?.result?.month?.job.toString()
        }

        val love: String? = astroFortuneBean?.result?.month?.love
        if (TextUtils.isEmpty(love)) {
            requireView().findViewById<LinearLayout>(R.id.ll_love_luck).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_love_luck).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_love_luck).text =
                astroFortuneBean?.result?.month?.love.toString()
        }

        // Money card from the month section, hidden when that text is null or empty.
        val money: String? = astroFortuneBean?.result?.month?.money
        if (TextUtils.isEmpty(money)) {
            requireView().findViewById<LinearLayout>(R.id.ll_fortune_luck).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_fortune_luck).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_fortune_luck).text =
                astroFortuneBean?.result?.month?.money.toString()
        }

        val career: String? = astroFortuneBean?.result?.month?.career
        if (TextUtils.isEmpty(career)) {
            requireView().findViewById<LinearLayout>(R.id.ll_work_fortune).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_work_fortune).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_work_fortune).text =
                astroFortuneBean?.result?.month?.career.toString()
        }

        // Health card from the month section.
        val health: String? = astroFortuneBean?.result?.month?.health
        if (TextUtils.isEmpty(health)) {
            requireView().findViewById<LinearLayout>(R.id.ll_healthy_fortune).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_healthy_fortune).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_healthy_fortune).text =
                astroFortuneBean?.result?.month?.health.toString()
        }
    }

    /**
     * SetTextI18n is suppressed because the three labelled lines below are built by string
     * concatenation. This first tab is also the one loadFortune calls after each successful
     * response: it highlights button one, fills the ratings and health from today and the cards
     * from week, and writes the labelled lines and the summary from today.
     */
    @SuppressLint("SetTextI18n")
    private fun constellationRadioOne() {
        // Checking button one here also moves the group's checked id back to the first tab after a
        // reload.
        requireView().findViewById<RadioButton>(R.id.constellation_radio_one).isSelected = true
        requireView().findViewById<RadioButton>(R.id.constellation_radio_one).isChecked = true

        requireView().findViewById<RadioButton>(R.id.constellation_radio_one)
            .setTypeface(null, Typeface.BOLD)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_two)
            .setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_three)
            .setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_four)
            .setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_five)
            .setTypeface(null, Typeface.NORMAL)

        // Bottom slot only; the left, top and right drawables are passed as null on every button.
        requireView().findViewById<RadioButton>(R.id.constellation_radio_one)
            .setCompoundDrawables(null, null, null, drawable)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_two)
            .setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_three)
            .setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_four)
            .setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_five)
            .setCompoundDrawables(null, null, null, null)

        // Ratings read the today section, as in the third, fourth and fifth tabs.
        requireView().findViewById<RatingBar>(R.id.star_sign_rating_1).rating =
            astroFortuneBean?.result?.today?.summary?.toFloat() ?: 0F
        requireView().findViewById<RatingBar>(R.id.star_sign_rating_2).rating =
            astroFortuneBean?.result?.today?.love?.toFloat() ?: 0F
        requireView().findViewById<RatingBar>(R.id.star_sign_rating_3).rating =
            astroFortuneBean?.result?.today?.money?.toFloat() ?: 0F
        requireView().findViewById<RatingBar>(R.id.star_sign_rating_4).rating =
            astroFortuneBean?.result?.today?.career?.toFloat() ?: 0F
        requireView().findViewById<ProgressBar>(R.id.star_sign_progress).progress =
            astroFortuneBean?.result?.today?.health ?: 0
        requireView().findViewById<TextView>(R.id.star_sign_progress_num).text =
            ((astroFortuneBean?.result?.today?.health?.toDouble()?.div(5) ?: 0.0) * 100).toString() + "%"

        // Cards on this tab read the week section.
        val job: String? = astroFortuneBean?.result?.week?.job
        if (TextUtils.isEmpty(job)) {
            requireView().findViewById<LinearLayout>(R.id.ll_employment_luck).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_employment_luck).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_employment_luck).text =
                astroFortuneBean?.result?.week?.job.toString()
        }

        // Love card from the week section; hidden when empty.
        val love: String? = astroFortuneBean?.result?.week?.love
        if (TextUtils.isEmpty(love)) {
            requireView().findViewById<LinearLayout>(R.id.ll_love_luck).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_love_luck).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_love_luck).text =
                astroFortuneBean?.result?.week?.love.toString()
        }

        val money: String? = astroFortuneBean?.result?.week?.money
        if (TextUtils.isEmpty(money)) {
            requireView().findViewById<LinearLayout>(R.id.ll_fortune_luck).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_fortune_luck).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_fortune_luck).text =
                astroFortuneBean?.result?.week?.money.toString()
        }

        val career: String? = astroFortuneBean?.result?.week?.career
        if (TextUtils.isEmpty(career)) {
            requireView().findViewById<LinearLayout>(R.id.ll_work_fortune).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_work_fortune).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_work_fortune).text =
                astroFortuneBean?.result?.week?.career.toString()
        }

        // Health card from the week section, the last of the five cards.
        val health: String? = astroFortuneBean?.result?.week?.health
        if (TextUtils.isEmpty(health)) {
            requireView().findViewById<LinearLayout>(R.id.ll_healthy_fortune).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_healthy_fortune).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_healthy_fortune).text =
                astroFortuneBean?.result?.week?.health.toString()
        }

        // Each labelled line is its fixed prefix, two tab characters and the value's toString.
        // Only this tab and the second one write these three views, so the other tabs leave them
        // as last written.
        requireView().findViewById<TextView>(R.id.ll_star_sign_5).text =
            "贵人星座\t\t" + astroFortuneBean?.result?.today?.star.toString()
        requireView().findViewById<TextView>(R.id.ll_star_sign_6).text =
            "幸运颜色\t\t" + astroFortuneBean?.result?.today?.color.toString()
        requireView().findViewById<TextView>(R.id.ll_star_sign_7).text =
            "幸运数字\t\t" + astroFortuneBean?.result?.today?.number.toString()
        // The summary paragraph from today; it is written only here and in the second tab.
        requireView().findViewById<TextView>(R.id.star_sign_content).text =
            astroFortuneBean?.result?.today?.presummary.toString()
    }

    /**
     * Third tab. Ratings and the health bar come from today and the five cards from the week
     * section. It sets no labelled lines or summary.
     */
    private fun constellationRadioThree() {
        requireView().findViewById<RadioButton>(R.id.constellation_radio_three).isSelected = true
        requireView().findViewById<RadioButton>(R.id.constellation_radio_three).isChecked = true

        requireView().findViewById<RadioButton>(R.id.constellation_radio_one)
            .setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_two)
            .setTypeface(null, Typeface.NORMAL)
        // Button three is bolded here; the other four are reset to normal.
        requireView().findViewById<RadioButton>(R.id.constellation_radio_three)
            .setTypeface(null, Typeface.BOLD)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_four)
            .setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_five)
            .setTypeface(null, Typeface.NORMAL)

        requireView().findViewById<RadioButton>(R.id.constellation_radio_one)
            .setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_two)
            .setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_three)
            .setCompoundDrawables(null, null, null, drawable)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_four)
            .setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_five)
            .setCompoundDrawables(null, null, null, null)

        // Same today ratings as the first tab, so switching between the first and third tabs
        // changes only the highlighting.
        requireView().findViewById<RatingBar>(R.id.star_sign_rating_1).rating =
            astroFortuneBean?.result?.today?.summary?.toFloat() ?: 0F
        requireView().findViewById<RatingBar>(R.id.star_sign_rating_2).rating =
            astroFortuneBean?.result?.today?.love?.toFloat() ?: 0F
        requireView().findViewById<RatingBar>(R.id.star_sign_rating_3).rating =
            astroFortuneBean?.result?.today?.money?.toFloat() ?: 0F
        requireView().findViewById<RatingBar>(R.id.star_sign_rating_4).rating =
            astroFortuneBean?.result?.today?.career?.toFloat() ?: 0F
        requireView().findViewById<ProgressBar>(R.id.star_sign_progress).progress =
            astroFortuneBean?.result?.today?.health ?: 0
        requireView().findViewById<TextView>(R.id.star_sign_progress_num).text =
            ((astroFortuneBean?.result?.today?.health?.toDouble()?.div(5) ?: 0.0) * 100).toString() + "%"

        // The week section feeds the cards here, the same as the first and second tabs.
        val job: String? = astroFortuneBean?.result?.week?.job
        if (TextUtils.isEmpty(job)) {
            requireView().findViewById<LinearLayout>(R.id.ll_employment_luck).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_employment_luck).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_employment_luck).text =
                astroFortuneBean?.result?.week?.job.toString()
        }

        // Love card, week section.
        val love: String? = astroFortuneBean?.result?.week?.love
        if (TextUtils.isEmpty(love)) {
            requireView().findViewById<LinearLayout>(R.id.ll_love_luck).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_love_luck).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_love_luck).text =
                astroFortuneBean?.result?.week?.love.toString()
        }

        val money: String? = astroFortuneBean?.result?.week?.money
        if (TextUtils.isEmpty(money)) {
            requireView().findViewById<LinearLayout>(R.id.ll_fortune_luck).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_fortune_luck).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_fortune_luck).text =
                astroFortuneBean?.result?.week?.money.toString()
        }

        val career: String? = astroFortuneBean?.result?.week?.career
        if (TextUtils.isEmpty(career)) {
            requireView().findViewById<LinearLayout>(R.id.ll_work_fortune).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_work_fortune).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_work_fortune).text =
                astroFortuneBean?.result?.week?.career.toString()
        }

        // Health card, week section.
        val health: String? = astroFortuneBean?.result?.week?.health
        if (TextUtils.isEmpty(health)) {
            requireView().findViewById<LinearLayout>(R.id.ll_healthy_fortune).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_healthy_fortune).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_healthy_fortune).text =
                astroFortuneBean?.result?.week?.health.toString()
        }
    }

    /**
     * SetTextI18n is suppressed for the concatenated labels below. Second tab: ratings, health
     * bar, labelled lines and summary all read the tomorrow section, while the five cards read the
     * week section.
     */
    @SuppressLint("SetTextI18n")
    private fun constellationRadioTwo() {
        // Selects and checks the second button so the group state matches the redraw.
        requireView().findViewById<RadioButton>(R.id.constellation_radio_two).isSelected = true
        requireView().findViewById<RadioButton>(R.id.constellation_radio_two).isChecked = true

        requireView().findViewById<RadioButton>(R.id.constellation_radio_one)
            .setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_two)
            .setTypeface(null, Typeface.BOLD)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_three)
            .setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_four)
            .setTypeface(null, Typeface.NORMAL)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_five)
            .setTypeface(null, Typeface.NORMAL)

        requireView().findViewById<RadioButton>(R.id.constellation_radio_one)
            .setCompoundDrawables(null, null, null, null)
        // The indicator moves to the second button; all others are cleared.
        requireView().findViewById<RadioButton>(R.id.constellation_radio_two)
            .setCompoundDrawables(null, null, null, drawable)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_three)
            .setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_four)
            .setCompoundDrawables(null, null, null, null)
        requireView().findViewById<RadioButton>(R.id.constellation_radio_five)
            .setCompoundDrawables(null, null, null, null)

        // Tomorrow values, each defaulting to 0 when any link in the chain is null.
        requireView().findViewById<RatingBar>(R.id.star_sign_rating_1).rating =
            astroFortuneBean?.result?.tomorrow?.summary?.toFloat() ?: 0F
        requireView().findViewById<RatingBar>(R.id.star_sign_rating_2).rating =
            astroFortuneBean?.result?.tomorrow?.love?.toFloat() ?: 0F
        requireView().findViewById<RatingBar>(R.id.star_sign_rating_3).rating =
            astroFortuneBean?.result?.tomorrow?.money?.toFloat() ?: 0F
        requireView().findViewById<RatingBar>(R.id.star_sign_rating_4).rating =
            astroFortuneBean?.result?.tomorrow?.career?.toFloat() ?: 0F
        // The progress bar takes tomorrow's health directly as an Int, with 0 when it is missing.
        requireView().findViewById<ProgressBar>(R.id.star_sign_progress).progress =
            astroFortuneBean?.result?.tomorrow?.health ?: 0
        // Same percentage rule as the other tabs but with tomorrow's health. For example, tomorrow
        // health 2 gives 2 / 5 * 100 = 40.0, shown as 40.0%.
        requireView().findViewById<TextView>(R.id.star_sign_progress_num).text =
            ((astroFortuneBean?.result?.tomorrow?.health?.toDouble()?.div(5) ?: 0.0) * 100).toString() + "%"

        // The cards on this tab come from the week section, not from tomorrow.
        val job: String? = astroFortuneBean?.result?.week?.job
        if (TextUtils.isEmpty(job)) {
            requireView().findViewById<LinearLayout>(R.id.ll_employment_luck).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_employment_luck).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_employment_luck).text =
                astroFortuneBean?.result?.week?.job.toString()
        }

        // Love card, week section.
        val love: String? = astroFortuneBean?.result?.week?.love
        if (TextUtils.isEmpty(love)) {
            requireView().findViewById<LinearLayout>(R.id.ll_love_luck).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_love_luck).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_love_luck).text =
                astroFortuneBean?.result?.week?.love.toString()
        }

        val money: String? = astroFortuneBean?.result?.week?.money
        if (TextUtils.isEmpty(money)) {
            requireView().findViewById<LinearLayout>(R.id.ll_fortune_luck).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_fortune_luck).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_fortune_luck).text =
                astroFortuneBean?.result?.week?.money.toString()
        }

        val career: String? = astroFortuneBean?.result?.week?.career
        if (TextUtils.isEmpty(career)) {
            requireView().findViewById<LinearLayout>(R.id.ll_work_fortune).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_work_fortune).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_work_fortune).text =
                astroFortuneBean?.result?.week?.career.toString()
        }

        // Health card from the week section.
        val health: String? = astroFortuneBean?.result?.week?.health
        if (TextUtils.isEmpty(health)) {
            requireView().findViewById<LinearLayout>(R.id.ll_healthy_fortune).visibility = View.GONE
        } else {
            requireView().findViewById<LinearLayout>(R.id.ll_healthy_fortune).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_healthy_fortune).text =
                astroFortuneBean?.result?.week?.health.toString()
        }

        // Labelled lines from the tomorrow section. They replace whatever the first tab wrote and
        // stay until the first or second tab writes them again.
        requireView().findViewById<TextView>(R.id.ll_star_sign_5).text =
            "贵人星座\t\t" + astroFortuneBean?.result?.tomorrow?.star.toString()
        requireView().findViewById<TextView>(R.id.ll_star_sign_6).text =
            "幸运颜色\t\t" + astroFortuneBean?.result?.tomorrow?.color.toString()
        requireView().findViewById<TextView>(R.id.ll_star_sign_7).text =
            "幸运数字\t\t" + astroFortuneBean?.result?.tomorrow?.number.toString()
        // Tomorrow's summary paragraph.
        requireView().findViewById<TextView>(R.id.star_sign_content).text =
            astroFortuneBean?.result?.tomorrow?.presummary.toString()
    }

    /**
     * Requests the fortune for the current astroid. On a response whose msg is ok, it caches the
     * response and redraws through constellationRadioOne, so the screen returns to the first tab
     * after every load. loadStar is the only caller, so astroid has already been set.
     */
    private fun loadFortune() {
        // Each call cancels the previous request, then starts a new coroutine on the main thread and
        // stores its Job in fortuneJob. The network call suspends rather than blocks, so the UI updates
        // after it can run directly on the main thread.
        fortuneJob?.cancel()
        fortuneJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                // Request parameters are the app key and the numeric sign id taken from astroid.
                val map = HashMap<String, Any>()
                map["appkey"] = "YOUR_APP_KEY"
                map["astroid"] = astroid

                // A new HXRetrofitClient is built for each request, and its service's
                // getAstroFortune result is used directly as the bean.
                val fortune = HXRetrofitClient(3).service.getAstroFortune(map)
                // Only a msg of exactly ok is accepted; any other value leaves the previous
                // astroFortuneBean and the display unchanged.
                if (fortune.msg == "ok") {
                    astroFortuneBean = fortune
                    constellationRadioOne()
                }
            } catch (e: Exception) {

            }
        }
    }

    /**
     * Reloads the sign after any return from the picker with code 999, whatever the resultCode. A
     * cancelled pick therefore re-reads the stored position and requests the fortune again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 999) {
            loadStar()
        }
    }

    /**
     * When the fragment becomes visible, init is called; because of isInit, only the first call
     * does any work.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            init()
        }
    }

    /**
     * Reads the stored position, maps it to astroid, draws the sign's icon, name and date text
     * from StarTools.list, then starts loadFortune. Nothing happens, not even a request, unless
     * the list holds exactly 12 entries. Positions are 1-based, so position p uses list index p -
     * 1.
     */
    private fun loadStar() {
        val stars = StarTools.list
        if (null != stars && stars.size == 12) {
            // A stored 0 is treated as no choice and becomes position 3.
            var akPosition = MmkvTUtil.getInt("star_position")
            if (akPosition == 0) {
                //默认是白羊座
                akPosition = 3
            }

            // Positions and astroid differ by an offset of two. Positions 3 to 12 give astroid 1
            // to 10 (position minus 2), and positions 1 and 2 wrap to 11 and 12. For example,
            // position 12 gives 10 and position 1 gives 11.
            if (akPosition == 1) {
                //水瓶
                astroid = 11
            } else if (akPosition == 2) {
                //双鱼
                astroid = 12
            } else if (akPosition == 3) {
                //白羊
                astroid = 1
            } else if (akPosition == 4) {
                //金牛
                astroid = 2
            } else if (akPosition == 5) {
                //双子
                astroid = 3
            } else if (akPosition == 6) {
                //巨蟹
                astroid = 4
            } else if (akPosition == 7) {
                //狮子
                astroid = 5
            } else if (akPosition == 8) {
                //处女
                astroid = 6
            } else if (akPosition == 9) {
                //天秤
                astroid = 7
            } else if (akPosition == 10) {
                //天蝎
                astroid = 8
            } else if (akPosition == 11) {
                //射手
                astroid = 9
            } else if (akPosition == 12) {
                //磨蝎
                astroid = 10
            }

            Log.e("loadStar","$akPosition == ")
            // Position 3 reads stars[2]. iconId, name and time are asserted non-null, so an entry
            // missing any of them throws here, before loadFortune runs.
            requireView().findViewById<ImageView>(R.id.star_sign_icon)
                .setImageResource(stars[akPosition - 1].iconId!!)
            requireView().findViewById<TextView>(R.id.star_sign_name)
                .setText(stars[akPosition - 1].name!!)
            requireView().findViewById<TextView>(R.id.star_sign_time)
                .setText(stars[akPosition - 1].time!!)

            // The fortune is requested after the header is drawn. A sign change updates the icon,
            // name and date at once, and the ratings and cards only when the response arrives.
            loadFortune()
        }
    }


}
