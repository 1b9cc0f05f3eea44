/*
 * Shows the grammar lessons of the current HSK level as a 4-column grid, with one tile per block
 * of 20 grammar points and a checked/total counter built from per-lesson preference values.
 * onViewCreated does the setup only once per fragment instance, because onCreateView hands back
 * the same binding each time. It reads the grammar total from TheoryDB, builds the tiles, and
 * writes a tracking entry once, after at least three lessons are fully checked. Tapping a tile
 * goes through callback, which navigates to the grammar screen; when the mission code is
 * "theory_grammar", it first reports mission progress. onResume rebuilds the counter from the same
 * preference keys.
 */
package com.belmevex.migiihsk.view.fragment.theory.grammar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.Navigation
import androidx.recyclerview.widget.GridLayoutManager
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentLessonVocabularyBinding
import com.belmevex.migiihsk.model.recap_2024.mission.MissionSaveObject
import com.belmevex.migiihsk.model.theory.vocabulary.LessonVocabObject
import com.belmevex.migiihsk.view.adapter.theory.vocabulary.LessonVocabAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.fragment.theory.vocabulary.LessonVocabDecoration
import com.belmevex.migiihsk.viewmodel.database.theory.TheoryDB
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import retrofit2.Response

class LessonGrammarFragment : BaseFragment() {
	/**
	 * Kept across view recreation, so onCreateView can return the same root instead of inflating a
	 * new one.
	 */
	private var binding: FragmentLessonVocabularyBinding? = null
	private var adapter: LessonVocabAdapter? = null

	/**
	 * Guards the one-time setup in onViewCreated; running it again on the reused binding would
	 * stack another item decoration on the RecyclerView.
	 */
	private var checkInit = false
	private var countGrammar = 0
	private var countGrammarChecked = 0
	private var totalLesson = 0
	private var idMission = 0
	private var codeMission = ""

	private var theoryDB: TheoryDB? = null

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
	): View {
		if (binding == null) binding = FragmentLessonVocabularyBinding.inflate(inflater, container, false)
		else (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
		return binding!!.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		if (checkInit) return
		checkInit = true
		navController = Navigation.findNavController(view)
		// Falls back to the current field value, which newInstance has already set directly.
		idMission = arguments?.getInt("id_mission", idMission) ?: idMission
		codeMission = arguments?.getString("code_mission") ?: codeMission

		val level = preferenceHelper.levelHSK

		if (theoryDB == null) theoryDB = TheoryDB(requireContext())
		// If the database or the result is null, the count is 0, which gives no tiles and a "0/0"
		// counter.
		countGrammar = theoryDB?.getGrammarTotal(requireContext(), level)?: 0

		binding?.cvTitle?.background = ContextCompat.getDrawable(
			requireContext(),
			if (preferenceHelper.isNightMode) R.drawable.bg_black_child_radius_16 else R.drawable.bg_white_radius_16
		)
		binding?.ivImage?.setImageResource(R.drawable.ic_grammar_2)
		// The title uses the same format string in both branches; only the grammar label resource
		// differs by device language.
		if (preferenceHelper.languageDevice == "vi") {
			binding?.tvTitle?.text = String.format(
				getString(R.string.new_vocabulary),
				getString(R.string.grammar),
				level,
				countGrammar
			)
		} else {
			binding?.tvTitle?.text = String.format(
				getString(R.string.new_vocabulary),
				getString(R.string.grammar2),
				level,
				countGrammar
			)
		}
		binding?.tvContent?.text = "0/${countGrammar}"

		// One lesson per 20 grammar points, rounded up
		totalLesson = (countGrammar / 20) + (if (countGrammar % 20 == 0) 0 else 1)
		val listData = ArrayList<LessonVocabObject>()
		if (totalLesson >= 1) for (i in 1..totalLesson) {
			listData.add(
				LessonVocabObject(
					String.format(getString(R.string.unit_number), i),
					R.drawable.ic_grammar_2,
					0
				)
			)
			// Keys use the level and the 1-based lesson number; a key that was never stored adds
			// whatever getInt returns for it.
			countGrammarChecked += preferenceHelper.getInt("grammar-count-checked-${preferenceHelper.levelHSK}-$i")
		}

		binding?.tvContent?.text = "${countGrammarChecked}/${countGrammar}"

		adapter = LessonVocabAdapter(
			listData,
			preferenceHelper,
			2,
			::callback
		)
		binding?.recyclerView?.layoutManager = GridLayoutManager(requireContext(), 4)
		binding?.recyclerView?.addItemDecoration(
			LessonVocabDecoration(
				4,
				globalHelper.convertDpToPixel(14, requireContext()),
				true
			)
		)
		binding?.recyclerView?.adapter = adapter

		// Runs only until setTracking below marks this user, so the entry is appended at most once
		// per user.
		if (!preferenceHelper.isTracking("Attention_Theory3_Grammar_" + preferenceHelper.getInfoUser(0))){
			// Count lessons whose grammar points are all checked
			var dataGrammarLevelCount = 0
			listData.forEachIndexed { index, _ ->
				val lesson = index + 1
				val checked = preferenceHelper.getInt("grammar-count-checked-${preferenceHelper.levelHSK}-$lesson")
				val size = preferenceHelper.getInt("grammar-size${preferenceHelper.levelHSK}-$lesson")
				// A lesson counts only when its stored size is nonzero and equal to its checked
				// count.
				if (checked != 0 && size != 0 && checked == size) dataGrammarLevelCount++
			}
			if (dataGrammarLevelCount >= 3){
				var jsonList: ArrayList<String>?
				try {
					// Malformed or absent tracking JSON yields a new list, so the entry is still
					// saved.
					jsonList = Gson().fromJson(
						preferenceHelper.dataTracking,
						object : TypeToken<ArrayList<String>>() {}.type
					)
				} catch (e: JsonSyntaxException) {
					jsonList = null
				}
				if (jsonList == null) jsonList = ArrayList()
				jsonList.add("Attention_Theory3_Grammar")
				preferenceHelper.dataTracking = Gson().toJson(jsonList)
				preferenceHelper.setTracking(true, "Attention_Theory3_Grammar_" + preferenceHelper.getInfoUser(0))

			}
		}
	}

	private fun callback(position: Int?) {
		val bundle = Bundle()
		// A null position leaves the bundle without a "position" key.
		if (position != null) bundle.putInt("position", position)
		// Progress is reported before navigating, while requireContext is still valid.
		if (codeMission == "theory_grammar") sendMissionLunaYear()
		navController.navigate(
			R.id.action_theoryFragment_to_grammarFragment,
			bundle
		)
	}

	override fun onResume() {
		super.onResume()
		adapter?.notifyDataSetChanged()
		// Reset first so the sum is not added on top of the value from onViewCreated or an earlier
		// resume.
		countGrammarChecked = 0
		if (totalLesson >= 1) for (i in 1..totalLesson) {
			countGrammarChecked += preferenceHelper.getInt("grammar-count-checked-${preferenceHelper.levelHSK}-$i")
		}
		binding?.tvContent?.text = "${countGrammarChecked}/${countGrammar}"
	}
	private fun sendMissionLunaYear(){
		// An id of 0 means no mission, so nothing is sent or stored.
		if (idMission != 0){
			val missionSaveObject = MissionSaveObject()
			missionSaveObject.id = idMission
			missionSaveObject.mission_progress = 1
			if (NetworkHelper.isNetWork(requireContext())){
				val listSaveSend = ArrayList<MissionSaveObject>()
				listSaveSend.add(missionSaveObject)
				val data = HashMap<String, Any>()
				data["synchronizedMission"] = listSaveSend
				// The callback ignores the response, so a failed request is not retried or saved
				// locally.
				MigiiApiHelperV2().putWrapupMissionSynchronize(
					data,
					preferenceHelper.getInfoUser(1),
					null,
					object : ObjectCallback<Response<String>> {
						override fun execute(obj: Response<String>?) {}
					})
			} else {
				// Offline path: merge into the locally stored list, which is read as empty when it
				// is missing or malformed.
				val listMission = try {
					Gson().fromJson<ArrayList<MissionSaveObject>>(
						preferenceHelper.dataSaveMission,
						object : TypeToken<ArrayList<MissionSaveObject?>?>() {}.type
					) ?: ArrayList()
				} catch (e: JsonSyntaxException) {
					ArrayList<MissionSaveObject>()
				}
				if (listMission.isNotEmpty()) {
					var isNotInListMission = true
					for ((index, mission) in listMission.withIndex()) {
						if(mission.id == missionSaveObject.id){
							isNotInListMission = false
							// Uses equals, so an existing entry with the same id is replaced only
							// when its content differs.
							if (mission != missionSaveObject){
								listMission[index] = missionSaveObject
							}
							break
						}
					}
					if (isNotInListMission) listMission.add(missionSaveObject)

				} else {
					listMission.add(missionSaveObject)
				}
				// The list is written back in every offline case, even when nothing changed.
				preferenceHelper.dataSaveMission =
					Gson().toJson(listMission)
			}
		}
	}
	companion object {
		@JvmStatic
		fun newInstance(idMission: Int, codeMission: String) = LessonGrammarFragment().apply {
			// The mission values are also kept in the arguments bundle, so they are restored if the
			// system recreates the fragment.
			arguments = Bundle().apply {
				putInt("id_mission", idMission)
				putString("code_mission", codeMission)
			}
			this.idMission = idMission
			this.codeMission = codeMission
		}
	}
}
