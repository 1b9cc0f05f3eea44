/*
 * Shows the user's saved grammar points in a list and lets each one be toggled between saved and
 * unsaved. On the first view creation it builds a TheoryDB on the IO dispatcher. Back on the main
 * thread it reads the saved id list from preferences and loads the matching grammar objects, then
 * after 200 ms either fills the RecyclerView or shows the empty message. Taps from the adapter
 * reach itemCLickSave, which edits listGrammarSaved in place and then commits the list. Signed-in
 * users commit through the server and, on a "Success" reply, to preferences; others commit to
 * preferences directly.
 */
package com.belmevex.migiihsk.view.fragment.theory.review_saved

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentGrammarReviewBinding
import com.belmevex.migiihsk.model.theory.TheoryGrammarObject
import com.belmevex.migiihsk.view.adapter.theory.GrammarSavedAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.database.theory.TheoryDB
import com.belmevex.migiihsk.viewmodel.eventbus.EBusTypeSave
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import com.google.gson.Gson
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class GrammarReviewFragment() : BaseFragment() {
    /**
     * Set only through newInstance, not stored in arguments, so it is null when the system
     * recreates the fragment with the no-arg constructor.
     */
    private var detailGrammarClick: StringCallback?=null
    private lateinit var binding: FragmentGrammarReviewBinding
    private val viewModel:HomeItemViewModel by activityViewModels()
    lateinit var listGrammarSaved:ArrayList<String>
    var listGrammar:List<TheoryGrammarObject>?=null
    var theoryDB: TheoryDB?=null
    companion object {
        @JvmStatic
        fun newInstance(detailGrammarClick: StringCallback?): GrammarReviewFragment {
            return GrammarReviewFragment().apply {
                arguments = Bundle().apply {
                }
                setListener(detailGrammarClick)
            }
        }
    }
    private fun setListener(detailGrammarClick: StringCallback?) {
        this.detailGrammarClick=detailGrammarClick
    }
    var adapterGrammar:GrammarSavedAdapter?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
         // The binding outlives the view; on later calls its root is detached from the old parent
         // so it can be returned again without an "already has a parent" error.
         if (!::binding.isInitialized){
            binding = FragmentGrammarReviewBinding.inflate(inflater, container, false)
        }else{
            (binding.root.parent as? ViewGroup)?.removeView(binding.root)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // hasInitializedRootView makes the loading below run once per retained binding rather than
        // on every onViewCreated.
        if(!hasInitializedRootView) {
            hasInitializedRootView = true
            if(preferenceHelper.actionBarHeight > 0)
                // Bottom padding is 1.5 times the stored action bar height with integer division,
                // e.g. 57 gives 57 + 28 = 85; skipped when the height is zero or less.
                binding.rvGrammarSaved.setPadding(
                    0,
                    0,
                    0,
                    preferenceHelper.actionBarHeight + preferenceHelper.actionBarHeight/2
                )
            // Only the TheoryDB construction runs on IO; the grammar query below runs on Main
            // inside withContext.
            CoroutineScope(Dispatchers.IO).launch {
              if(theoryDB==null)
                  theoryDB=TheoryDB(requireContext())
                withContext(Dispatchers.Main) {
                    // Stops if the fragment detached while the database was being built, since
                    // requireContext would then throw.
                    if(!isAdded) return@withContext
                    val data=preferenceHelper.dataSyncUser
                    // First assignment of the lateinit list; itemCLickSave depends on it, and it
                    // is reached before initUI creates the adapter.
                    listGrammarSaved=data.listGrammar
                    listGrammar=theoryDB!!.getGrammarFromListId(requireContext(),listGrammarSaved)
                    // initUI re-checks isAdded because the fragment can detach during this 200 ms
                    // delay.
                    Handler(Looper.getMainLooper()).postDelayed({
                        initUI()
                        setOnClick()
                    }, 200)
                }
            }
        }
    }
    fun initUI(){
        if(!isAdded) return
        // A null or empty result shows tvNoGrammar and hides the list.
        if(listGrammar!=null&&listGrammar!!.isNotEmpty()){
            adapterGrammar= GrammarSavedAdapter(requireContext(),listGrammar!!, detailGrammarClick, itemCLickSave, listGrammarSaved)
            binding.rvGrammarSaved.apply {
                layoutManager= LinearLayoutManager(requireContext())
                adapter=adapterGrammar
                setHasFixedSize(true)
                layoutAnimation= AnimationUtils.loadLayoutAnimation(requireContext(), R.anim.layout_animation_down)
                scheduleLayoutAnimation()
                // With change animations off, a row rebound after a save toggle updates without a
                // cross-fade.
                val itemAnimator = binding.rvGrammarSaved.itemAnimator as SimpleItemAnimator
                itemAnimator.supportsChangeAnimations = false
            }
            binding.tvNoGrammar.visibility = View.GONE
            binding.rvGrammarSaved.visibility = View.VISIBLE
        }else{
            binding.tvNoGrammar.visibility = View.VISIBLE
            binding.rvGrammarSaved.visibility = View.GONE
        }
    }
    fun setOnClick(){

    }
    /**
     * Receives an adapter position and ignores null, out-of-range positions or a detached
     * fragment.
     */
    private val itemCLickSave = object : IntegerCallback {
        override fun execute(integer: Int?) {
            if (integer == null || listGrammar == null) return
            if (integer < listGrammar!!.size && isAdded) {
                listGrammar?.get(integer)?.id?.run {
                    // Toggles the id string: with saved ["3","7"], tapping id 7 leaves ["3"] and
                    // id 9 gives ["3","7","9"]. The list holds the new state before any server
                    // reply arrives.
                    if(listGrammarSaved.contains(toString()))
                        listGrammarSaved.remove(toString())
                    else
                        listGrammarSaved.add(toString())
                    val data = JsonObject()
                    // The payload is one JSON object whose globalHelper.listGrammar key holds the
                    // whole id array.
                    data.add(globalHelper.listGrammar, Gson().toJsonTree(listGrammarSaved))
                    // A nonzero statusSignIn sends the list to the server before saving it
                    // locally.
                    if(preferenceHelper.statusSignIn!=0) {
                            MigiiApiHelper().updateSyncUser(
                                Gson().toJson(data), preferenceHelper.getInfoUser(1), null,
                                object : StringCallback {
                                    override fun execute(string: String?) {
                                        // Any reply containing "Success" counts as success; only
                                        // then is the preference copy overwritten and the event
                                        // posted.
                                        if (string != null && string.contains("Success")) {
                                            var d = preferenceHelper.dataSyncUser
                                            d.listGrammar = listGrammarSaved
                                            preferenceHelper.dataSyncUser = d
                                            adapterGrammar?.setNewListGramSavedPos(
                                                listGrammarSaved,
                                                integer
                                            )
                                            // Tells EventBus subscribers that the saved grammar
                                            // list changed.
                                            EventBus.getDefault().post(EBusTypeSave(EBusTypeSave.StateChange.GRAM))
                                        } else {
                                            // Sync failed: fall back to the locally stored list
                                            listGrammarSaved =
                                                preferenceHelper.dataSyncUser.listGrammar
                                            // The adapter gets the restored list so the tapped row
                                            // matches what is stored.
                                            adapterGrammar?.setNewListGramSavedPos(
                                                listGrammarSaved,
                                                integer
                                            )
                                        }
                                    }
                                })
                    }else{
                        // Without sign-in the adapter is updated first, then the list is saved to
                        // preferences and the event posted, with no server call.
                        adapterGrammar?.setNewListGramSavedPos(listGrammarSaved,integer)
                        var d1=preferenceHelper.dataSyncUser
                        d1.listGrammar=listGrammarSaved
                        preferenceHelper.dataSyncUser = d1
                        EventBus.getDefault().post(EBusTypeSave(EBusTypeSave.StateChange.GRAM))
                    }
                }
            }
        }
    }
}
