/*
 * Runs a pair-matching game over the vocabulary list held in the static jsonQues, which must be
 * set before the fragment is created. onCreate parses that JSON twice into two separate object
 * lists. onViewCreated shuffles both and interleaves them into gridList, with left items (flag 0)
 * at even slots and right items (flag 1) at odd slots, shown in a two-column grid. itemClick
 * counts selections and, at two, calls handlerCorrect or handlerWrong, each of which updates the
 * grid after 600 ms. Matched items move to a second list, and once the grid is empty the start
 * button turns green and fires completeCallback.
 */
package com.belmevex.migiihsk.view.fragment.theory.game

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentDefineGameBinding
import com.belmevex.migiihsk.model.theory.TheoryVocabObject
import com.belmevex.migiihsk.view.adapter.theory.game.AdapterGameDefine
import com.belmevex.migiihsk.view.adapter.theory.game.AdapterGameDefineMatched
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.ItemGameClick
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.DrawableHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.util.Collections

class DefineGameFragment: BaseFragment() {
    private var binding: FragmentDefineGameBinding? = null
    private var adapterGame: AdapterGameDefine? = null
    private var adapterGameDefineMatched: AdapterGameDefineMatched? = null
    /**
     * leftColumnList and rightColumnList are separate parses of the same JSON, so a word's two
     * cards are distinct objects whose flag and isClicked change independently.
     */
    private var leftColumnList: ArrayList<TheoryVocabObject>? = null
    private var rightColumnList: ArrayList<TheoryVocabObject>? = null
    /**
     * Shown in the grid and shrunk as pairs are matched; at every index i, slot i is a left item
     * when i is even and a right item when odd.
     */
    internal var gridList: ArrayList<TheoryVocabObject>? = null
    private var listResult: ArrayList<TheoryVocabObject>? = null
    /**
     * Number of cards selected in the current attempt; it is reset to 0 after a pair is judged or
     * when a selected card is tapped again.
     */
    private var countClick = 0
    private var speakerCallback: StringCallback? = null
    internal var completeCallback: VoidCallback? = null
    companion object{
        /** JSON list of questions, parsed into both game columns on create. */
        var jsonQues: String = ""
        /**
         * Callbacks go through setListener, not through fragment arguments.
         */
        @JvmStatic
        fun newInstance(
            completeCallback: VoidCallback,
            speakerCallback: StringCallback
        ): DefineGameFragment {
            val fragment = DefineGameFragment()
            fragment.setListener(completeCallback, speakerCallback)
            return fragment
        }

    }

    private fun setListener(completeCallback: VoidCallback?, speakerCallback: StringCallback) {
        this.completeCallback = completeCallback
        this.speakerCallback = speakerCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val type = object : TypeToken<ArrayList<TheoryVocabObject>>() {}.type
        // An empty or malformed jsonQues leaves the list null, and onViewCreated then sets up no
        // game.
        leftColumnList = if(jsonQues.isEmpty()) null else try { Gson().fromJson<ArrayList<TheoryVocabObject>>(jsonQues, type) } catch (e: JsonSyntaxException) { null }
        rightColumnList = if(jsonQues.isEmpty()) null else try { Gson().fromJson<ArrayList<TheoryVocabObject>>(jsonQues, type) } catch (e: JsonSyntaxException) { null }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is kept across view recreation; the old root is detached from its parent so
        // it can be returned again.
        if (binding == null) {
            binding = FragmentDefineGameBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // hasInitializedRootView makes the setup below run once even when the retained view is
        // reattached.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true

            // The button stays gray until every pair is matched.
            binding!!.btnStart.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_button_gray_30)
            if(leftColumnList == null || leftColumnList!!.isEmpty() || rightColumnList == null || rightColumnList!!.isEmpty()) return

            gridList = ArrayList()
            // Both lists are shuffled separately, so row i pairs the i-th left item with an
            // unrelated right item.
            Collections.shuffle(leftColumnList!!)
            Collections.shuffle(rightColumnList!!)
            // Indexing rightColumnList by leftColumnList's indices relies on both lists parsing from the same
            // JSON and so having the same size.
            for (i in 0 until leftColumnList!!.size) {
                val item1 = leftColumnList!![i]
                item1.flag = 0
                val item2 = rightColumnList!![i]
                item2.flag = 1
                gridList!!.add(item1)
                gridList!!.add(item2)
            }
            adapterGame = AdapterGameDefine(
                requireContext(),
                gridList!!,
                itemClick,
                preferenceHelper.isNightMode
            )
            binding!!.rv1.layoutManager = GridLayoutManager(requireContext(), 2)
            binding!!.rv1.setHasFixedSize(true)
            binding!!.rv1.adapter = adapterGame
            listResult = ArrayList()
            // rv2 collects one item per matched pair and stays hidden until the first match.
            adapterGameDefineMatched = AdapterGameDefineMatched(listResult!!, itemWordClick)
            binding!!.rv2.layoutManager = LinearLayoutManager(requireContext())
            binding!!.rv2.setHasFixedSize(true)
            binding!!.rv2.adapter = adapterGameDefineMatched
            binding!!.rv2.visibility = View.GONE

            setOnClick()
        }
    }

    /**
     * Flashes both selected cards red with a shake and, after 600 ms, unselects them and
     * re-enables clicks. pos2 may be -1 when no second selected card was found, so positions are
     * range-checked before indexing.
     */
    private fun handlerWrong(pos1: Int, pos2: Int){
        val holder1 = binding!!.rv1.findViewHolderForAdapterPosition(pos1) as? AdapterGameDefine.MyViewHolder
        val shake: Animation = AnimationUtils.loadAnimation(activity, R.anim.shake)
        if (holder1 != null) {
            holder1.binding.cardItem.startAnimation(shake)
            holder1.binding.cardItem.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_red_6)
        }

        val holder2 = binding!!.rv1.findViewHolderForAdapterPosition(pos2) as? AdapterGameDefine.MyViewHolder
        if (holder2 != null) {
            holder2.binding.cardItem.startAnimation(shake)
            holder2.binding.cardItem.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_red_6)
        }

        Handler(Looper.getMainLooper()).postDelayed({
            if(pos1 >= 0 && pos1 < gridList!!.size) {
                gridList!![pos1].isClicked = false
                adapterGame?.setNewPos(gridList!!, pos1)
            }
            if(pos2 >= 0 && pos2 < gridList!!.size){
                gridList!![pos2].isClicked = false
                adapterGame?.setNewPos(gridList!!, pos2)
            }
            adapterGame?.enableClick = true
        }, 600)
    }

    /**
     * Animates both cards out. After 600 ms it removes them from gridList, restores the even/odd
     * column layout, adds the first item to the matched list and re-enables clicks.
     */
    private fun handlerCorrect(pos1: Int, pos2: Int){
        val holder1 = binding!!.rv1.findViewHolderForAdapterPosition(pos1) as? AdapterGameDefine.MyViewHolder
        val shake: Animation = AnimationUtils.loadAnimation(activity, R.anim.remove_item_alpha_tran)
        if (holder1 != null) {
            holder1.binding.cardItem.background = DrawableHelper.rectangle(requireContext(), if(preferenceHelper.isNightMode) R.color.colorBackgroundChild_Night else R.color.colorWhite, R.color.colorPrimary, 2f, 6f)
            holder1.binding.cardItem.startAnimation(shake)
        }

        val holder2 = binding!!.rv1.findViewHolderForAdapterPosition(pos2) as? AdapterGameDefine.MyViewHolder
        if (holder2 != null) {
            holder2.binding.cardItem.background = DrawableHelper.rectangle(requireContext(), if(preferenceHelper.isNightMode) R.color.colorBackgroundChild_Night else R.color.colorWhite, R.color.colorPrimary, 2f, 6f)
            holder2.binding.cardItem.startAnimation(shake)
        }

        Handler(Looper.getMainLooper()).postDelayed({
            val item1 = gridList!![pos1]
            val item2 = gridList!![pos2]
            gridList!!.remove(item1)
            gridList!!.remove(item2)

            // Restore the alternating flag 0 / flag 1 layout after removing the pair
            var check = 0
            // Example: removing slots 2 and 5 from [L0,R0,L1,R1,L2,R2] leaves [L0,R0,R1,L2]; at
            // check 2 R1 sits in an even slot, so it is swapped with L2 at odd slot 3, giving
            // [L0,R0,L2,R1]. Swaps only replace elements, so iterating the same list continues.
            for(j in gridList!!){
                if((check % 2 == 0  && j.flag == 0) || (check % 2 != 0  && j.flag == 1)) { check++; continue }
                if(check % 2 == 0) {
                    for((pos, e) in gridList!!.withIndex()){
                        if(pos % 2 != 0 && e.flag == 0){
                            Collections.swap(gridList!!, check, pos)
                        }
                    }
                } else {
                    for((pos, e) in gridList!!.withIndex()){
                        if(pos % 2 == 0 && e.flag != 0){
                            Collections.swap(gridList!!, check, pos)
                        }
                    }
                }
                check++
            }
            adapterGame?.setNewList(gridList!!)
            adapterGame?.enableClick = true

            // The matched list is revealed when its first item is added.
            if(listResult!!.isEmpty()) binding!!.rv2.visibility = View.VISIBLE
            // Only the card at pos1, the last one tapped, is recorded for the pair.
            listResult!!.add(item1)
            adapterGameDefineMatched?.notifyAdd(listResult!!, listResult!!.size - 1)
            binding!!.rv1.requestLayout()
            binding!!.rv2.requestLayout()
            // An empty grid means every pair is matched, so the button turns green to show it can
            // finish.
            if(gridList!!.isEmpty()){
                binding!!.btnStart.background = ContextCompat.getDrawable(binding!!.root.context, R.drawable.bg_button_green_blue_30)
            }
        }, 600)
    }

    /**
     * v1 is a kind value, where 0 triggers speech; v2 is the tapped card's key; v3 is its grid
     * position. A card's key is its word, or "_" plus piyin when word is null, and a tap counts
     * only when v2 equals that key at v3.
     */
    private val itemClick = object : ItemGameClick {
        override fun execute(
            v1: Int?,
            v2: String?,
            v3: Int?
        ) {
            if(v1 == null || v2 == null || v3 == null) return
            if(gridList != null && v3 < gridList!!.size) {
                val x = gridList!![v3].word ?: ("_" + gridList!![v3].piyin)
                if (v3 < gridList!!.size && x == v2) {
                    // Tapping an already selected card unselects it and resets the count to 0;
                    // otherwise the count goes up.
                    if (gridList!![v3].isClicked) countClick = 0 else countClick++
                    if (v1 == 0) speakerCallback?.execute(gridList!![v3].word ?: "")
                    gridList!![v3].isClicked = !gridList!![v3].isClicked
                }
            }
            // With two cards selected, clicks are disabled until the handler's delayed step
            // re-enables them; with fewer, only position v3 is redrawn.
            if(countClick == 2) {
                adapterGame!!.enableClick = false
                if(gridList != null && v3 < gridList!!.size){
                    // The loop looks for the other selected card: the same key at a different
                    // index means a match, and a different key means a mismatch. Example: tapping
                    // a left and a right card both keyed "cat" finds the other one at index i and
                    // calls handlerCorrect.
                    var item = -1
                    var check = false
                    for(i in 0 until gridList!!.size){
                        val k = gridList!![i].word ?: ("_" + gridList!![i].piyin)
                        if(gridList!![i].isClicked && gridList!![v3].isClicked && i != v3 && k == v2){
                            check = true
                            item = i
                            break
                        }
                        if(gridList!![i].isClicked && gridList!![v3].isClicked && k != v2){
                            check = false
                            item = i
                            break
                        }
                    }
                    // If no other selected card is found, item stays -1 and the wrong path runs
                    // with it.
                    if(check) handlerCorrect(v3, item) else handlerWrong(v3, item)
                }
                countClick = 0
            } else adapterGame!!.setNewPos(gridList!!, v3)
        }
    }

    /**
     * Taps on matched items speak the tapped text; null or empty strings are ignored.
     */
    private val itemWordClick = object : StringCallback {
        override fun execute(string: String?) {
            if(string == null || string.isEmpty()) return
            speakerCallback?.execute(string)
        }
    }

    private fun setOnClick(){
        val that = this@DefineGameFragment
        binding!!.btnStart.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object :VoidCallback{
                override fun execute() {
                    // Finishing is allowed only after the scale animation and only once all pairs
                    // are gone from the grid.
                    if(gridList!!.isNotEmpty()) return
                    that.completeCallback?.execute()
                }
            }, 0.96f)
        }
    }

    override fun onDestroy() {
        // Clearing the static JSON means the next instance needs new data set before it is
        // created.
        jsonQues = ""
        super.onDestroy()
    }
}
