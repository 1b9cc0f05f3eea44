/*
 * Builds an hour and minute picker from two WheelView columns. The init block reads styled
 * attributes first and then lays out a 32dp drawable band behind a row that holds both wheels. A
 * TimeFactory stores the values. Scrolling a wheel and calling the public hour or minute setters
 * both write to it. Its callbacks then move the wheels and pass the time on to the
 * TimeSelectListener. Attributes must be read before initView, because the wheels take their
 * offset, text size and theme when they are created.
 */
package com.belmevex.migiihsk.view.custom_view.timepicker

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper

class TimePicker @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), TimeFactoryListener {

    /**
     * This is created in initView; every !! access relies on init having run.
     */
    private var factory: TimeFactory? = null

    /**
     * This is the upper bound for the offset attribute.
     */
    private val maxOffset = 3

    private var darkModeEnabled = true
    private var isNightTheme = false
    private var offset = 3
    private val maxTextSize = 20
    /**
     * This value is used when the text size attribute is absent. A present but oversized value is
     * capped at maxTextSize instead.
     */
    private var textSize = 19

    private var container: LinearLayout? = null

    private var hourView: WheelView? = null
    private var minuteView: WheelView? = null

    private var formatView: WheelView? = null

    private var timeSelectListener: TimeSelectListener? = null
    interface TimeSelectListener {
        fun onTimeSelected(hour: Int, minute: Int)
    }

    init {
        setAttributes(context, attrs)
        initView()
    }

    private fun setAttributes(context: Context, attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.Picker).apply {
            // Only attributes that were actually set are visited, so unset ones keep the field
            // defaults.
            for (index in 0 until indexCount) {
                // Indices within R.styleable.Picker: 0 = day/night, 1 = offset, 3 = text size
                when (val attribute = getIndex(index)) {
                    0 -> {
                        darkModeEnabled = getBoolean(attribute, true)
                    }
                    1 -> {
                        // For example, an offset of 5 becomes 3.
                        offset = getInteger(attribute, 3).coerceAtMost(maxOffset)
                    }
                    3 -> {
                        // For example, 24 is capped to 20. If the attribute is present but has no
                        // value, it defaults to the cap itself.
                        textSize = getInt(attribute, maxTextSize)
                        textSize = textSize.coerceAtMost(maxTextSize)
                    }
                }
            }
            // The TypedArray is recycled after the loop and must not be read afterwards.
            recycle()
        }
    }

    private fun initView () {
        orientation = HORIZONTAL

        // The factory has to exist before the wheels, because createHourView and createMinuteView
        // read its values as their initial selection.
        factory = TimeFactory(this)

        container = LinearLayout(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            orientation = HORIZONTAL
        }

        // The RelativeLayout stacks a vertically centred band under the wheel row, which is added
        // after it so it draws on top.
        val vi = RelativeLayout(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
        }

        val view = View(context).apply {
            layoutParams = RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                GlobalHelper().convertDpToPixel(32, context)
            ).apply {
                addRule(RelativeLayout.CENTER_IN_PARENT)
            }
            background = ContextCompat.getDrawable(context, R.drawable.bg_gray_4)
        }

        vi.addView(view)
        vi.addView(container)
        addView(vi)

        setUpInitialViews()
    }

    private fun setUpInitialViews() {
        // With day/night disabled, the light theme is forced whatever the system mode.
        if (darkModeEnabled) checkDarkMode() else isNightTheme = false
        // Clearing first means the wheels are rebuilt from scratch rather than appended.
        container!!.removeAllViews()
        container!!.addView(createHourView(context))
        container!!.addView(createMinuteView(context))
    }

    private fun checkDarkMode() {
        // Only the night bits of uiMode are compared; the undefined case is treated as day.
        when (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> isNightTheme = true
            Configuration.UI_MODE_NIGHT_NO -> isNightTheme = false
            Configuration.UI_MODE_NIGHT_UNDEFINED -> isNightTheme = false
        }
    }

    private fun createHourView(context: Context): View {
        hourView = WheelView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            onWheelViewListener = object : WheelView.OnWheelViewListener {
                override fun onSelected(selectedIndex: Int, item: String) {
                    // The index equals the hour because the items run 0 to 23 in order. The
                    // assignment goes through the picker's hour setter, reaches the factory and
                    // triggers onHourChanged.
                    hour = selectedIndex
                }
            }
        }

        val data = mutableListOf<String>()
        // Single digits are zero-padded, so 7 becomes "07".
        for (i in 0..23) data.add("${if (i < 10) "0" else ""}$i")

        hourView?.apply {
            setNightTheme(isNightTheme)
            setOffset(offset)
            setTextSize(textSize)
            // Hours are aligned to the end and minutes to the start, so the two columns sit toward
            // each other.
            this.gravity = Gravity.END
            setItems(data)
            setSelection(factory!!.hour)
        }

        // A weight of 1 on each column splits the row equally between hour and minute.
        val container = wheelContainerView(1f)
        container.addView(hourView)
        return container
    }

    private fun createMinuteView(context: Context): View {
        minuteView = WheelView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            onWheelViewListener = object : WheelView.OnWheelViewListener {
                override fun onSelected(selectedIndex: Int, item: String) {
                    minute = selectedIndex
                }
            }
        }

        val data = mutableListOf<String>()
        for (i in 0..59) data.add("${if (i < 10) "0" else ""}$i")

        minuteView?.apply {
            setNightTheme(isNightTheme)
            setOffset(offset)
            setTextSize(textSize)
            this.gravity = Gravity.START
            setItems(data)
            setSelection(factory!!.minute)
        }

        val container = wheelContainerView(1f)
        container.addView(minuteView)
        return container
    }

    private fun wheelContainerView(weight: Float): LinearLayout {
        val layout = LinearLayout(context).apply {
            // Width 0 with a weight lets the parent share out the horizontal space.
            layoutParams = LayoutParams(
                0,
                LayoutParams.WRAP_CONTENT,
                weight
            )
            orientation = VERTICAL
        }
        return layout
    }

    /**
     * Assigning a value above 23 is capped by the factory and then moves the wheel through
     * onHourChanged.
     */
    var hour: Int
        get() = factory!!.hour
        set(value) {
            factory!!.hour = value
        }

    var minute: Int
        get() = factory!!.minute
        set(value) {
            factory!!.minute = value
        }

    override fun onHourChanged(hour: Int) {
        // After a scroll the wheel already shows the index, so only the listener is notified.
        // After a setter call the wheel is moved first.
        if (hourView!!.selectedIndex != hour)
            hourView?.setSelection(hour)
        notifyTimeSelect()
    }

    override fun onMinuteChanged(minute: Int) {
        if (minuteView!!.selectedIndex != minute)
            minuteView?.setSelection(minute)
        notifyTimeSelect()
    }

    fun setTimeSelectListener(dataSelectListener: TimeSelectListener?) {
        timeSelectListener = dataSelectListener
    }

    /**
     * Both values are read from the factory, so the listener always receives the full pair even
     * when only one changed.
     */
    private fun notifyTimeSelect () {
        if (timeSelectListener != null)
            timeSelectListener!!.onTimeSelected(factory!!.hour, factory!!.minute)
    }
}
