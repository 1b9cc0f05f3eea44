/*
 * Shows online exam events as a RecyclerView list whose rows come from listType, with each row's
 * typeViewHolder choosing a title, history-event, no-event, coming-soon or happening card. From
 * construction the adapter keeps a local clock in timeServer and advances it once a second on the
 * main looper. Each coming-soon or happening holder turns that clock into a number of seconds left
 * when it is bound, then ticks on its own Handler. The shared checkBreakCountDown flag links the
 * two loops: a holder that reaches zero sets it, which stops other holders on their next tick and
 * makes the adapter loop call notifyDataSetChanged once and stop. User actions leave the adapter
 * as Gson JSON strings passed to the callbacks, and notifyPos swaps in a new list and refreshes
 * one row.
 */
package com.belmevex.migiihsk.view.adapter.exam_online

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.ItemExamOnlineComingSoonBinding
import com.belmevex.migiihsk.databinding.ItemExamOnlineHappenningBinding
import com.belmevex.migiihsk.databinding.ItemExamOnlineHisEventBinding
import com.belmevex.migiihsk.databinding.ItemExamOnlineNoEventBinding
import com.belmevex.migiihsk.model.exam_online.ObjectListEvent
import com.belmevex.migiihsk.model.exam_online.ObjectNotifyExamOnline
import com.belmevex.migiihsk.model.exam_online.ObjectTypeExamOnline
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.StringIntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper

import com.google.gson.Gson

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * widthBanner sets the image height of the no-event, coming-soon and happening cards, and
 * widthBanner2 sets the history card's width and height. sizeItemCountDown is only ever compared
 * with zero. The callbacks may be null, and every call to them is null-guarded.
 */
class AdapterExamOnline(
    val context: Context,
    val isNightMode: Boolean,
    private val widthBanner: Int,
    private val widthBanner2: Int,
    internal var timeServer: Long,
    private val sizeItemCountDown: Int,
    private var listType: ArrayList<ObjectTypeExamOnline>,
    val itemHisClick: StringCallback?,
    val addNotifyCallback: StringIntegerCallback?,
    val detailEventHappeningCallback: StringCallback?,
    private val reloadWhenFinishCountDown: VoidCallback?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This adapter only ever sets the flag to true, from a holder's finish callback. Once it is
     * true, countDownTimeServer stops and every later bind passes true to setTimeSale, so the
     * holder shows a single frame and posts no further tick.
     */
    var checkBreakCountDown = false
    /**
     * Created lazily on the first tick and reused afterwards, so every clock tick goes through
     * this one main-looper Handler.
     */
    private var handlerCountTimeServer: Handler? = null

    init {
        // The clock starts here, before any row is bound. The first call adds 1000 at once, so a
        // timeServer of 10_000 passed in becomes 11_000 at construction and 12_000 one second
        // later.
        countDownTimeServer()
    }

    // Advances the local copy of the server time by one second every second until the countdown is stopped
    private fun countDownTimeServer() {
        // When sizeItemCountDown is 0 the clock never advances. If the flag is also false, this
        // call does nothing at all and schedules nothing.
        if (sizeItemCountDown != 0 && checkBreakCountDown == false) {
            timeServer += 1000
            if (handlerCountTimeServer == null) {
                handlerCountTimeServer = Handler(Looper.getMainLooper())
            }
            // Each tick schedules the next one. The chain ends only when a later call finds
            // checkBreakCountDown set or sizeItemCountDown zero.
            handlerCountTimeServer?.postDelayed({
                countDownTimeServer()
            }, 1000)
        } else if (checkBreakCountDown) {
            // Reached once the flag is set, so the whole list is rebound a single time with the
            // clock frozen at its last value, and no further tick is posted.
            notifyDataSetChanged()
        }
    }

    /**
     * Used for type -2 and for any unknown type. onBindViewHolder binds nothing into it.
     */
    class ViewHolderTitle(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Binds the history-event layout once per holder, so bind calls reuse bindingHis instead of
     * looking views up each time.
     */
    class ViewHolderListHisEvent(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val bindingHis = ItemExamOnlineHisEventBinding.bind(itemView)
    }

    class ViewHolderNoEVent(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val bindingNoEvent = ItemExamOnlineNoEventBinding.bind(itemView)
    }

    /**
     * Counts down to an event's start time. The holder carries its own Handler and key, so each
     * visible card ticks independently of the adapter clock after it has been bound.
     */
    class ViewHolderComingSoon(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val bindingComingSoon = ItemExamOnlineComingSoonBinding.bind(itemView)
        /**
         * Holds the event_id of the event currently bound. Ticks posted for an earlier event carry
         * the old key and are dropped by the guard in setTimeSale.
         */
        var keyItem = -1
        /**
         * Created on the first tick that needs to reschedule, using the looper of the thread that
         * calls setTimeSale. The non-null assertion throws if that thread has no looper.
         */
        private var handlerCountTime: Handler? = null
        /**
         * Copied from the checkBreak argument on each tick, and set to true by the callbacks the
         * adapter passes in. When it is true, pending ticks are cleared.
         */
        var checkBreakCountDown = false

        /**
         * Shows timeRemain minus one, broken into days, hours, minutes and seconds, then reposts
         * itself a second later with the reduced value. A timeRemain of zero or less returns
         * without touching any view, so layoutTime keeps its previous visibility.
         */
        fun setTimeSale(
            key: Int,
            timeRemain: Int,
            checkBreak: Boolean,
            callbackCache: VoidCallback?,
            reloadWhenFinishCountDown: VoidCallback?,
        ) {
            // A recycled holder may still have ticks queued for the event it showed before.
            // Matching the key makes those stale ticks end here instead of overwriting the new
            // event's countdown.
            if (keyItem != key) return
            checkBreakCountDown = checkBreak

            if (timeRemain > 0) {
                var sub = timeRemain.minus(1)
                // Runs on the tick where the display reaches zero. The adapter's callback sets
                // both flags to true, so the check below clears the Handler on this same tick
                // instead of hiding layoutTime.
                if (sub == 0 && reloadWhenFinishCountDown != null) {
                    reloadWhenFinishCountDown.execute()
                }

                // Runs on every tick. The adapter's version copies a set adapter flag into this
                // holder's flag, which stops this countdown when another holder has finished.
                callbackCache?.execute()

                bindingComingSoon.apply {
                    // Example: sub = 90061 gives 1 day, 1 hour, 1 minute and 1 second. sub = 3599
                    // gives 0 days, 0 hours, 59 minutes and 59 seconds.
                    val seconds = sub % 60
                    val minutes = sub / 60 % 60
                    val hours = sub / (60 * 60) % 24
                    val days = sub / (60 * 60 * 24)

                    // Pads to two digits: 0 gives "00", 7 gives "07" and 12 gives "12". Days above
                    // 99 show all their digits.
                    tvDay.text = if (days > 9) {
                        "$days"
                    } else if (days in 1..9) {
                        "0$days"
                    } else {
                        "00"
                    }
                    // The singular label is used for both 0 and 1, and the plural from 2 upward.
                    // The same rule applies to hours and minutes below.
                    txDay.text =
                        if (days < 2) itemView.context.getString(R.string.day) else itemView.context.getString(
                            R.string.days
                        )

                    tvHour.text = if (hours > 9) {
                        "$hours"
                    } else if (hours in 1..9) {
                        "0$hours"
                    } else {
                        "00"
                    }
                    txHour.text =
                        if (hours < 2) itemView.context.getString(R.string.hour) else itemView.context.getString(
                            R.string.hours
                        )

                    tvMin.text = if (minutes > 9) {
                        "$minutes"
                    } else if (minutes in 1..9) {
                        "0$minutes"
                    } else {
                        "00"
                    }
                    txMin.text =
                        if (minutes < 2) itemView.context.getString(R.string.min) else itemView.context.getString(
                            R.string.mins
                        )

                    tvSecond.text = if (seconds > 9) {
                        "$seconds"
                    } else if (seconds in 1..9) {
                        "0$seconds"
                    } else {
                        "00"
                    }
                    // The seconds label never changes with the count.
                    txSecond.text =
                        itemView.context.getString(R.string.second)

                }

                // The flag is checked before the zero case. A countdown stopped by the flag leaves
                // layoutTime as it is, while a countdown that reaches zero without the flag hides
                // the time layout.
                if (checkBreakCountDown) {
                    handlerCountTime?.removeCallbacksAndMessages(null)
                } else if (sub < 1) {
                    bindingComingSoon.layoutTime.visibility = View.GONE
                } else {
                    bindingComingSoon.layoutTime.visibility = View.VISIBLE
                    // Only the first tick creates the Handler, so removeCallbacksAndMessages on
                    // later ticks clears every tick this holder has posted.
                    if (handlerCountTime == null) {
                        handlerCountTime = Handler(
                            Looper.myLooper()!!
                        )
                    }
                    // The next tick receives sub, which is already one less than this call's
                    // value, so the count falls by one per second. It reads the holder's current
                    // flag, not the argument from the original bind.
                    handlerCountTime?.postDelayed(
                        {
                            setTimeSale(
                                key,
                                sub,
                                checkBreakCountDown,
                                callbackCache,
                                reloadWhenFinishCountDown
                            )
                        }, 1000
                    )
                }
            }
        }
    }

    /**
     * Same countdown as ViewHolderComingSoon, applied to the happening layout. The adapter feeds
     * it the event's end time rather than its start time.
     */
    class ViewHolderHappening(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val bindingHappening = ItemExamOnlineHappenningBinding.bind(itemView)
        var keyItem = -1
        private var handlerCountTime: Handler? = null
        var checkBreakCountDown = false

        fun setTimeSale(
            key: Int,
            timeRemain: Int,
            checkBreak: Boolean,
            callbackCache: VoidCallback?,
            reloadWhenFinishCountDown: VoidCallback?,
        ) {
            // As in the coming-soon holder, ticks queued for a previously bound event stop here.
            if (keyItem != key) return
            checkBreakCountDown = checkBreak

            if (timeRemain > 0) {
                var sub = timeRemain.minus(1)
                if (sub == 0 && reloadWhenFinishCountDown != null) {
                    reloadWhenFinishCountDown.execute()
                }
                callbackCache?.execute()

                bindingHappening.apply {
                    val seconds = sub % 60
                    val minutes = sub / 60 % 60
                    val hours = sub / (60 * 60) % 24
                    val days = sub / (60 * 60 * 24)

                    tvDay.text = if (days > 9) {
                        "$days"
                    } else if (days in 1..9) {
                        "0$days"
                    } else {
                        "00"
                    }
                    txDay.text =
                        if (days < 2) itemView.context.getString(R.string.day) else itemView.context.getString(
                            R.string.days
                        )

                    tvHour.text = if (hours > 9) {
                        "$hours"
                    } else if (hours in 1..9) {
                        "0$hours"
                    } else {
                        "00"
                    }
                    txHour.text =
                        if (hours < 2) itemView.context.getString(R.string.hour) else itemView.context.getString(
                            R.string.hours
                        )

                    tvMin.text = if (minutes > 9) {
                        "$minutes"
                    } else if (minutes in 1..9) {
                        "0$minutes"
                    } else {
                        "00"
                    }
                    txMin.text =
                        if (minutes < 2) itemView.context.getString(R.string.min) else itemView.context.getString(
                            R.string.mins
                        )

                    tvSecond.text = if (seconds > 9) {
                        "$seconds"
                    } else if (seconds in 1..9) {
                        "0$seconds"
                    } else {
                        "00"
                    }
                    txSecond.text =
                        itemView.context.getString(R.string.second)

                }

                // The flag wins over the zero case here as well, so a finish reported through the
                // reload callback clears pending ticks without hiding layoutTime.
                if (checkBreakCountDown) {
                    handlerCountTime?.removeCallbacksAndMessages(null)
                } else if (sub < 1) {
                    bindingHappening.layoutTime.visibility = View.GONE
                } else {
                    bindingHappening.layoutTime.visibility = View.VISIBLE
                    if (handlerCountTime == null) {
                        handlerCountTime = Handler(
                            Looper.myLooper()!!
                        )
                    }
                    handlerCountTime?.postDelayed(
                        {
                            setTimeSale(
                                key,
                                sub,
                                checkBreakCountDown,
                                callbackCache,
                                reloadWhenFinishCountDown
                            )
                        },
                        1000
                    )
                }
            }
        }
    }

    /**
     * The type comes straight from the model, and onCreateViewHolder and onBindViewHolder both
     * switch on the same numbers.
     */
    override fun getItemViewType(position: Int): Int {
        if (position < listType.size) {
            return listType[position].typeViewHolder
        }
        // Positions past the end of the list are treated as title rows.
        return -2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            -2 -> {
                ViewHolderTitle(inflater.inflate(R.layout.item_title, parent, false))
            }
            -1 -> {
                ViewHolderListHisEvent(
                    inflater.inflate(
                        R.layout.item_exam_online_his_event,
                        parent,
                        false
                    )
                )
            }
            0 -> {
                ViewHolderNoEVent(inflater.inflate(R.layout.item_exam_online_no_event, parent, false))
            }
            1 -> {
                ViewHolderComingSoon(
                    inflater.inflate(
                        R.layout.item_exam_online_coming_soon,
                        parent,
                        false
                    )
                )
            }
            2 -> {
                ViewHolderHappening(
                    inflater.inflate(
                        R.layout.item_exam_online_happenning,
                        parent,
                        false
                    )
                )
            }
            else -> {
                // Any type other than -2 to 2 gets a title row, which onBindViewHolder leaves
                // empty through its else branch.
                ViewHolderTitle(inflater.inflate(R.layout.item_title, parent, false))
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Guards the listType lookup below. The casts in each branch depend on onCreateViewHolder
        // having built the matching holder for the same type.
        if (position < itemCount) {
            val item = listType[position]

            when (getItemViewType(position)) {
                -2 -> {

                }
                -1 -> {
                    (holder as ViewHolderListHisEvent).apply {
                        // A null eventOnTop still binds the card, with an empty title, the
                        // no_event image and no click output.
                        val listEvent = item.eventOnTop

                        bindingHis.apply {
                            viewItem.background =
                                if (isNightMode) ContextCompat.getDrawable(context, R.drawable.bg_black_child_radius_16) else
                                    ContextCompat.getDrawable(context, R.drawable.bg_white_radius_16)

                            // The history image is widthBanner2 wide and half that high, a 2:1
                            // box. For example, 600 gives 600 by 300.
                            ivBackground.layoutParams.width =
                                widthBanner2
                            ivBackground.layoutParams.height =
                                widthBanner2 / 2

                            tvNameHis.text =
                                listEvent?.title ?: ""

                            // A null or empty image shows the no_event drawable as the background,
                            // cropped, and Glide is not called. Otherwise Glide loads the image
                            // into the view.
                            if (listEvent?.image.isNullOrEmpty()) {
                                ivBackground.background =
                                    ContextCompat.getDrawable(context, R.drawable.no_event)
                                ivBackground.scaleType = ImageView.ScaleType.CENTER_CROP
                            } else {
                                Glide
                                    .with(context)
                                    .load(listEvent?.image)
                                    .into(ivBackground)
                            }

                            // The exam time is written only when count_question is present. If the
                            // question count is null, both info texts keep whatever the view
                            // showed before.
                            listEvent?.count_question?.let {
                                tvInfoQues.text = "$it"

                                listEvent.time?.let {
                                    tvInfoTime.text = "$it"
                                }
                            }
                        }

                        // The scale animation runs first. The event is then sent to itemHisClick
                        // as JSON, and only when it is not null.
                        itemView.setOnClickListener {
                            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                                override fun execute() {
                                    if (listEvent != null) {
                                        itemHisClick?.execute(Gson().toJson(listEvent))
                                    }
                                }
                            }, 0.98f)
                        }
                    }
                }
                0 -> {
                    (holder as ViewHolderNoEVent).apply {
                        bindingNoEvent.apply {
                            viewItem.background =
                                if (isNightMode) ContextCompat.getDrawable(context, R.drawable.bg_black_child_radius_16) else
                                    ContextCompat.getDrawable(context, R.drawable.bg_white_radius_16)

                            // Only the height is set here, half of widthBanner, and the width
                            // comes from the layout.
                            ivBackground.layoutParams.height =
                                widthBanner / 2
                        }
                    }
                }
                1 -> {
                    (holder as ViewHolderComingSoon).apply {
                        val eventOnTop = item.eventOnTop

                        bindingComingSoon.apply {
                            cardHappening.background =
                                if (isNightMode) ContextCompat.getDrawable(context, R.drawable.bg_black_child_radius_16) else
                                    ContextCompat.getDrawable(context, R.drawable.bg_white_radius_16)
                            // The string template prints the literal text "null" when
                            // follower_count or eventOnTop is null.
                            tvNumberFlow.text = "${item.eventOnTop?.follower_count}"

                            // Only is_following equal to 0 shows the "get notify" style. Any other
                            // value, including null, shows the registered style and hides
                            // tvGetRemember.
                            if (item.eventOnTop?.is_following == 0) {
                                btnGetNotify.setBackgroundResource(R.drawable.bg_white_radius_30)
                                tvGetNotify.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.colorPrimary
                                    )
                                )
                                tvGetNotify.text = context.getString(R.string.get_notify)
                                tvGetRemember.visibility = View.VISIBLE

                            } else {
                                btnGetNotify.setBackgroundResource(R.drawable.bg_gray_radius_30)
                                tvGetNotify.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.colorWhite
                                    )
                                )
                                tvGetNotify.text = context.getString(R.string.registered)
                                tvGetRemember.visibility = View.GONE

                            }

                            ivEvent.layoutParams.height =
                                widthBanner / 2

                            if (item.eventOnTop?.image.isNullOrEmpty()) {
                                ivEvent.background =
                                    ContextCompat.getDrawable(context, R.drawable.no_event)
                                ivEvent.scaleType = ImageView.ScaleType.CENTER_CROP
                            } else {
                                Glide
                                    .with(context)
                                    .load(item.eventOnTop?.image)
                                    .into(ivEvent)
                            }

                            tvNameHis.text =
                                item.eventOnTop?.title ?: ""

                            eventOnTop?.count_question?.let {
                                tvInfoQues.text = "$it"

                                eventOnTop.time?.let {
                                    tvInfoTime.text = "$it"
                                }
                            }

                            // Both formatters use the locale named by the language string
                            // resource, so month names follow the app's language rather than the
                            // device default.
                            val formatterDay =
                                SimpleDateFormat("dd MMM", Locale(context.getString(R.string.language)))
                            val formatterTime =
                                SimpleDateFormat("HH:mm", Locale(context.getString(R.string.language)))

                            eventOnTop?.start?.let { longTime ->
                                val dayFormat = try {
                                    // Formatting the Long as epoch milliseconds can throw. An
                                    // exception becomes an empty string.
                                    formatterDay.format(longTime)
                                } catch (e: Exception) {
                                    ""
                                }

                                val timeFormat = try {
                                    formatterTime.format(longTime)
                                } catch (e: Exception) {
                                    ""
                                }

                                // Both parts must format successfully. Otherwise the start texts
                                // are left unchanged, and a recycled holder may still show the
                                // previous event's values.
                                if (dayFormat.isNotEmpty() && timeFormat.isNotEmpty()) {
                                    tvDayStart.text = dayFormat
                                    tvHourStart.text = timeFormat
                                }
                            }

                            eventOnTop?.end?.let { longTime ->
                                val dayFormat = try {
                                    formatterDay.format(longTime)
                                } catch (e: Exception) {
                                    ""
                                }

                                val timeFormat = try {
                                    formatterTime.format(longTime)
                                } catch (e: Exception) {
                                    ""
                                }

                                if (dayFormat.isNotEmpty() && timeFormat.isNotEmpty()) {
                                    tvDayEnd.text = dayFormat
                                    tvHourEnd.text = timeFormat
                                }
                            }

                            eventOnTop?.event_id?.let {
                                keyItem = it
                                // Seconds to start are (start - timeServer) / 1000, truncated. For
                                // example, start 1_000_000 and timeServer 940_500 give 59, and the
                                // first frame shows 58. A start at or before timeServer gives zero
                                // or less, and no countdown runs. Setting keyItem first is what
                                // lets the guard in setTimeSale accept this call.
                                eventOnTop.start?.let { timeStart ->
                                    setTimeSale(
                                        it,
                                        ((timeStart - timeServer) / 1000).toInt(),
                                        this@AdapterExamOnline.checkBreakCountDown,
                                        object : VoidCallback {
                                            // Called on every tick. It copies a set adapter flag
                                            // into this holder's flag, so the holder stops on this
                                            // same tick.
                                            override fun execute() {
                                                if (this@AdapterExamOnline.checkBreakCountDown) {
                                                    checkBreakCountDown = true
                                                }
                                            }
                                        },
                                        object : VoidCallback {
                                            // Called once, when this holder's countdown reaches
                                            // zero. It stops the adapter clock and this holder,
                                            // then asks the owner to reload.
                                            override fun execute() {
                                                this@AdapterExamOnline.checkBreakCountDown = true
                                                checkBreakCountDown = true
                                                reloadWhenFinishCountDown?.execute()
                                            }
                                        })
                                }
                            }
                        }

                        bindingComingSoon.btnGetNotify.setOnClickListener {
                            // When offline, nothing changes locally and only a toast is shown.
                            if (NetworkHelper.isNetWork(bindingComingSoon.root.context)) {
                                // Taps after the first registration are ignored, because
                                // is_following is set to 1 locally just below, before any callback
                                // runs.
                                if (item.eventOnTop?.is_following == 1) return@setOnClickListener
                                item.eventOnTop?.is_following = 1

                                bindingComingSoon.apply {
                                    btnGetNotify.setBackgroundResource(R.drawable.bg_gray_radius_30)
                                    tvGetNotify.setTextColor(
                                        ContextCompat.getColor(
                                            context,
                                            R.color.colorWhite
                                        )
                                    )
                                    tvGetNotify.text = context.getString(R.string.registered)

                                    // The count is updated in the shared list item, so a later
                                    // rebind of this row shows the raised number.
                                    if (item.eventOnTop != null) {
                                        // The count is incremented only when follower_count is
                                        // present, and a null count stays null.
                                        item.eventOnTop?.follower_count =
                                            item.eventOnTop?.follower_count?.plus(1)
                                    }
                                    // Prints "null" when follower_count is null, because toString
                                    // is called on a nullable value.
                                    tvNumberFlow.text =
                                        item.eventOnTop?.follower_count.toString()
                                }

                                // The local state and views change before the animation starts.
                                // addNotifyCallback fires after it, and only when event_id, title
                                // and start are all non-null. It receives the JSON and the
                                // position captured at bind time.
                                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                                    override fun execute() {
                                        if (eventOnTop != null) {
                                            val idEvent = eventOnTop.event_id
                                            if (idEvent != null) {
                                                val roomNameEvent = eventOnTop.title
                                                if (roomNameEvent != null) {
                                                    val startEvent = eventOnTop.start
                                                    if (startEvent != null) {
                                                        val eventNotify = ObjectNotifyExamOnline(
                                                            idEvent, roomNameEvent, startEvent
                                                        )
                                                        addNotifyCallback?.execute(
                                                            Gson().toJson(eventNotify),
                                                            position
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }, 0.98f)

                            } else {
                                Toast.makeText(
                                    bindingComingSoon.root.context,
                                    bindingComingSoon.root.context.getString(R.string.no_connect),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }

                    }
                }

                2 -> {
                    (holder as ViewHolderHappening).apply {
                        val dataEventOnTop = item.eventOnTop

                        bindingHappening.apply {
                            cardHappening.background =
                                if (isNightMode) ContextCompat.getDrawable(context, R.drawable.bg_black_child_radius_16) else
                                    ContextCompat.getDrawable(context, R.drawable.bg_white_radius_16)

                            // Same 2:1 image sizing as the coming-soon card, with the height set
                            // to half of widthBanner.
                            ivEvent.layoutParams.height =
                                widthBanner / 2
                            if (dataEventOnTop?.image.isNullOrEmpty()) {
                                ivEvent.background =
                                    ContextCompat.getDrawable(context, R.drawable.no_event)
                                ivEvent.scaleType = ImageView.ScaleType.CENTER_CROP
                            } else {
                                Glide
                                    .with(context)
                                    .load(dataEventOnTop?.image)
                                    .into(ivEvent)
                            }
                            tvNameHis.text =
                                dataEventOnTop?.title ?: ""
                            dataEventOnTop?.count_question?.let {
                                tvInfoQues.text = "$it"

                                dataEventOnTop.time?.let {
                                    tvInfoTime.text = "$it"
                                }
                            }

                            val formatterDay =
                                SimpleDateFormat(
                                    "dd MMM",
                                    Locale(context.getString(R.string.language))
                                )
                            val formatterTime =
                                SimpleDateFormat(
                                    "HH:mm",
                                    Locale(context.getString(R.string.language))
                                )

                            // Same formatting rule as the coming-soon card: both day and time must
                            // format, or the start and end texts are left unchanged.
                            dataEventOnTop?.start?.let { longTime ->
                                val dayFormat = try {
                                    formatterDay.format(longTime)
                                } catch (e: Exception) {
                                    ""
                                }

                                val timeFormat = try {
                                    formatterTime.format(longTime)
                                } catch (e: Exception) {
                                    ""
                                }

                                if (dayFormat.isNotEmpty() && timeFormat.isNotEmpty()) {
                                    tvDayStart.text = dayFormat
                                    tvHourStart.text = timeFormat
                                }
                            }

                            dataEventOnTop?.end?.let { longTime ->
                                val dayFormat = try {
                                    formatterDay.format(longTime)
                                } catch (e: Exception) {
                                    ""
                                }

                                val timeFormat = try {
                                    formatterTime.format(longTime)
                                } catch (e: Exception) {
                                    ""
                                }

                                if (dayFormat.isNotEmpty() && timeFormat.isNotEmpty()) {
                                    tvDayEnd.text = dayFormat
                                    tvHourEnd.text = timeFormat
                                }
                            }

                            dataEventOnTop?.event_id?.let {
                                keyItem = it
                                // Seconds left are (end - timeServer) / 1000, truncated, so this
                                // card counts down to the event's end. An end already past shows
                                // no countdown.
                                dataEventOnTop.end?.let { timeEnd ->
                                    setTimeSale(
                                        it,
                                        ((timeEnd - timeServer) / 1000).toInt(),
                                        this@AdapterExamOnline.checkBreakCountDown,
                                        object : VoidCallback {
                                            // Same per-tick check as the coming-soon card,
                                            // stopping this holder once any holder has set the
                                            // adapter flag.
                                            override fun execute() {
                                                if (this@AdapterExamOnline.checkBreakCountDown) {
                                                    checkBreakCountDown = true
                                                }
                                            }
                                        },
                                        object : VoidCallback {
                                            // When the happening countdown reaches zero, the clock
                                            // stops, this holder stops, and the owner is asked to
                                            // reload.
                                            override fun execute() {
                                                this@AdapterExamOnline.checkBreakCountDown = true
                                                checkBreakCountDown = true
                                                reloadWhenFinishCountDown?.execute()
                                            }
                                        })
                                }
                            }

                            btnInviteNow.setOnClickListener {
                                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                                    override fun execute() {
                                        if (dataEventOnTop != null) {
                                            // Writes the adapter's clock into the shared list item
                                            // just before serializing, so the JSON carries the
                                            // time at the moment of the click rather than at bind
                                            // time.
                                            dataEventOnTop.timeServer = timeServer
                                            detailEventHappeningCallback?.execute(
                                                Gson().toJson(
                                                    dataEventOnTop
                                                )
                                            )
                                        }
                                    }
                                }, 0.98f)
                            }
                        }

                    }
                }
                else -> {

                }
            }
        }
    }

    /**
     * Replaces the list reference and rebinds only pos. Other rows are not notified, so they show
     * the new list's contents only when they are rebound for some other reason.
     */
    fun notifyPos(listNew: ArrayList<ObjectTypeExamOnline>, pos: Int) {
        listType = listNew
        notifyItemChanged(pos)
    }

    /**
     * The row count is the list size, so getItemViewType's fallback for positions past the end is
     * not reached through normal binding.
     */
    override fun getItemCount(): Int {
        return listType.size
    }
}
