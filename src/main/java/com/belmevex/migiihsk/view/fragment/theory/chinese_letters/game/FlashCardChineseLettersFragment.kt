/*
 * Shows a swipeable deck of Chinese letter cards built from the JSON text held in the shared
 * jsonDataList. initUI parses that text, creates or refreshes the adapter and attaches a
 * card-stack listener. The listener counts right swipes as remembered and left swipes as review,
 * and shows a finish screen once every card is remembered. The shuffle button reorders the deck
 * and resets the counters, refresh reruns initUI, and the info button opens a bottom sheet for the
 * card at currentPos. jsonDataList must be filled before the view is created, and onDestroy clears
 * it.
 */
package com.belmevex.migiihsk.view.fragment.theory.chinese_letters.game

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentFlashCardChineseLettersBinding
import com.belmevex.migiihsk.model.chinese_letters.ChineseLettersObject
import com.belmevex.migiihsk.view.adapter.chinese_letters.FlashCardChineseLettersAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.theory.chinese_letters.bottom_sheet.BsContentChineseLetters
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.SpeakTextHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackListener
import com.yuyakaido.android.cardstackview.Direction
import com.yuyakaido.android.cardstackview.StackFrom

class FlashCardChineseLettersFragment : BaseFragment() {

    private var backClickListener: VoidCallback? = null
    private var chineseLettersList: ArrayList<ChineseLettersObject>? = null
    private var totalWord = 0
    /**
     * Set by the last left or right drag and read when the card leaves the stack; dragging up or
     * down leaves it unchanged, so the previous card's verdict is used.
     */
    private var isGotIt = false
    private var currentPos = 0
    private var numberGotIt = 0
    private var numberReview = 0
    private var isShuffle = false
    private lateinit var speakTextHelper: SpeakTextHelper
    private var adapter: FlashCardChineseLettersAdapter? = null
    private var _binding: FragmentFlashCardChineseLettersBinding? = null
    private val binding get() = _binding
    /**
     * Blocks a second bottom sheet while one is open; the sheet's close callback or a failed show
     * sets it back to false.
     */
    private var isShowBottomSheet = false

    companion object {

        @JvmStatic
        fun newInstance(backClickListener: VoidCallback?): FlashCardChineseLettersFragment {
            val fragment = FlashCardChineseLettersFragment()
            val args = Bundle()
            fragment.arguments = args
            // The callback is held only in this field, not in the arguments Bundle.
            fragment.backClickListener = backClickListener
            return fragment
        }

        /**
         * Shared by every instance of the fragment; an empty string means no data was handed over,
         * and initUI then keeps whatever list it parsed before.
         */
        var jsonDataList: String = ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {}
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The binding outlives the view, so a later onCreateView reuses it; its root is first
        // detached from the old parent, because a view can have only one parent.
        if (_binding == null) {
            _binding = FragmentFlashCardChineseLettersBinding.inflate(
                inflater,
                container,
                false
            )
        } else {
            (binding?.root?.parent as? ViewGroup)?.removeView(binding?.root)
        }

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With a reused view this returns early, so listeners and the adapter are not wired a
        // second time.
        if (hasInitializedRootView) return
        hasInitializedRootView = true

        initUI()
        setOnClick()
    }

    private val speakerClickListener = object : StringCallback {
        override fun execute(string: String?) {
            if (string != null) {
                // Strip HTML tags and spaces before speaking
                speakTextHelper.speakText(requireContext(),
                    string.replace("<.*?>".toRegex(), "").replace(" ".toRegex(), ""))
            }
        }
    }

    fun initUI() {
        if (jsonDataList.isNotEmpty()) {
            // Malformed JSON gives null, and the null check below stops initUI before any UI or
            // counter is touched.
            chineseLettersList = try {
                Gson().fromJson(jsonDataList,
                    FlashCardChineseLettersFragment.ChineseLettersListTypeToken().type)
            } catch (e: JsonSyntaxException) {
                null
            }
        }

        if (chineseLettersList == null) return

        speakTextHelper = SpeakTextHelper()
        totalWord = chineseLettersList!!.size
        numberGotIt = 0
        numberReview = 0
        currentPos = 0
        // On refresh the adapter already exists and gets chineseLettersList in its stored order;
        // isShuffle only decides the order when the adapter is first created.
        if (adapter != null) {
            adapter!!.updateListData(chineseLettersList!!)
        } else {
            if (!isShuffle) adapter =
                FlashCardChineseLettersAdapter(chineseLettersList!!,
                    preferenceHelper,
                    speakerClickListener)
            else {
                // Shuffles a copy, so chineseLettersList keeps its original order for when shuffle
                // is turned off.
                val shuffledList = ArrayList(chineseLettersList!!.shuffled())
                adapter = FlashCardChineseLettersAdapter(shuffledList,
                    preferenceHelper,
                    speakerClickListener)
            }
        }
        val listener: CardStackListener = object : CardStackListener {
            override fun onCardDragging(direction: Direction?, ratio: Float) {
                if (direction == Direction.Left) isGotIt = false
                if (direction == Direction.Right) isGotIt = true
            }

            override fun onCardSwiped(direction: Direction?) {

            }

            override fun onCardRewound() {

            }

            override fun onCardCanceled() {

            }

            // currentPos tracks the card on top, which the info button later looks up in the
            // adapter.
            override fun onCardAppeared(view: View?, position: Int) {
                currentPos = position
            }

            // Progress uses integer division: with 7 words and 1 remembered, 1 * 100 / 7 gives 14;
            // with 7 of 7 it reaches 100. A card that is not remembered has its position passed to
            // the adapter's addItem.
            override fun onCardDisappeared(view: View?, position: Int) {
                if (isGotIt) {
                    binding!!.tvRemember.text = (++numberGotIt).toString()
                    binding!!.progressBar.progress = numberGotIt * 100 / totalWord
                } else {
                    binding!!.tvReview.text = (++numberReview).toString()
                    adapter?.addItem(position)
                }
                // Only right swipes raise numberGotIt, so the finish screen appears once the
                // remembered count equals the list size, however many left swipes came first.
                if (numberGotIt == totalWord) {
                    binding?.cardStackView?.visibility = View.GONE
                    binding?.tvGreatJob?.visibility = View.VISIBLE
                    binding?.tvGreatJob?.startAnimation(AnimationUtils.loadAnimation(requireContext(),
                        R.anim.slide_in_left_2))
                    binding?.btnRefresh?.visibility = View.VISIBLE
                    binding?.btnRefresh?.startAnimation(AnimationUtils.loadAnimation(requireContext(),
                        R.anim.slide_in_right))
                }
            }
        }
        // A new layout manager is made on each initUI call, so the listener closure and its
        // counters start fresh after a refresh.
        val layoutManager = CardStackLayoutManager(requireContext(), listener)
        // Shows three stacked cards offset to the right, allows swipes in any direction and only
        // completes a swipe past the 0.75 threshold ratio.
        layoutManager.run {
            setStackFrom(StackFrom.Right)
            setVisibleCount(3)
            setTranslationInterval(4.0f)
            setScaleInterval(.98f)
            setDirections(Direction.FREEDOM)
            setSwipeThreshold(.75f)
        }
        binding?.progressBar?.progress = 0
        binding?.tvGreatJob?.visibility = View.GONE
        binding?.btnRefresh?.visibility = View.GONE
        binding?.tvRemember?.text = numberGotIt.toString()
        binding?.tvReview?.text = numberReview.toString()
        binding?.cardStackView?.visibility = View.VISIBLE
        binding?.cardStackView?.layoutManager = layoutManager
        binding?.cardStackView?.adapter = adapter
    }

    private fun setOnClick() {
        binding?.btnClose?.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    backClickListener?.execute()
                }
            }, .96f)
        }
        binding?.btnShuffleExchange?.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    if (!isShuffle) {
                        isShuffle = true
                        binding?.btnShuffleExchange?.setImageResource(R.drawable.ic_exchange)
                        // Replaces the adapter's data without touching chineseLettersList, so
                        // switching back restores the original order.
                        adapter?.updateListData(ArrayList(chineseLettersList!!.shuffled()))
                    } else {
                        isShuffle = false
                        binding?.btnShuffleExchange?.setImageResource(R.drawable.ic_shuffle)
                        adapter?.updateListData(chineseLettersList!!)
                    }
                    // Resets the same counters and views that initUI resets, because a reordered
                    // deck starts the session over.
                    totalWord = chineseLettersList!!.size
                    numberGotIt = 0
                    numberReview = 0
                    currentPos = 0
                    binding?.progressBar?.progress = 0
                    binding?.tvGreatJob?.visibility = View.GONE
                    binding?.btnRefresh?.visibility = View.GONE
                    binding?.tvRemember?.text = numberGotIt.toString()
                    binding?.tvReview?.text = numberReview.toString()
                    binding?.cardStackView?.visibility = View.VISIBLE
                }
            }, .96f)
        }
        binding?.btnInfor?.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    // Sends the JSON of the adapter item at currentPos, so the sheet shows the
                    // card that last appeared on top.
                    val bsDetailsDialog = BsContentChineseLetters.newInstance(object :
                        VoidCallback {
                        override fun execute() {
                            isShowBottomSheet = false
                        }
                    }, Gson().toJson(adapter?.getObjData(currentPos)), false, currentPos, null, null)
                    // The sheet is created fresh on each click, so isAdded is false here and
                    // isShowBottomSheet is the check that stops a second sheet.
                    if (!bsDetailsDialog.isAdded && !isShowBottomSheet) {
                        try {
                            // The flag is set before show; if show throws IllegalStateException
                            // the catch clears it, so the button still works afterwards.
                            isShowBottomSheet = true
                            bsDetailsDialog.show(childFragmentManager, bsDetailsDialog.tag)
                        } catch (e: IllegalStateException) {
                            isShowBottomSheet = false
                        }
                    }
                }
            }, .96f)
        }
        // Refresh reruns initUI, which resets the counters, hides the finish views and builds a
        // new layout manager for the same adapter.
        binding?.btnRefresh?.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    initUI()
                }
            }, .96f)
        }
    }

    /**
     * Subclassing TypeToken keeps the generic ArrayList<ChineseLettersObject> type, so Gson can
     * build typed list elements.
     */
    internal class ChineseLettersListTypeToken :
        TypeToken<ArrayList<ChineseLettersObject>>()

    override fun onDestroy() {
        /**
         * Clears the shared JSON so a later instance does not show this deck unless new data is
         * set first.
         */
        jsonDataList = ""
        super.onDestroy()
    }
}
