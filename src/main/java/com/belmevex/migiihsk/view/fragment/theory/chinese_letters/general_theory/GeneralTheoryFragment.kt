/*
 * Shows four general-theory topics about Chinese characters, marks each with a check icon from
 * stored done flags, and opens one shared content destination that receives the chosen topic under
 * the key VIEW_ITEM. When a topic is tapped while codeMission equals
 * "theory_chinese_character_unit1", sendMissionLunaYear reports mission progress before
 * navigating. Topic completion arrives through eventDoneGeneralTheory, which builds a
 * TheoryInputObject with lesson id "0.1" to "0.4" and the current level. That record goes to the
 * server when the device is online and the user is signed in; otherwise the done flag is set at
 * once and the record is merged into a JSON list kept in preferenceHelper. Whenever all four done
 * flags are true after an update, a VIEWDONEALL event is posted on the default EventBus.
 */
package com.belmevex.migiihsk.view.fragment.theory.chinese_letters.general_theory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.navigation.Navigation
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentGeneralTheoryBinding
import com.belmevex.migiihsk.model.chinese_letters.TheoryInputObject
import com.belmevex.migiihsk.model.recap_2024.mission.MissionSaveObject
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.eventbus.EBusDoneGeneralTheory
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import org.greenrobot.eventbus.EventBus
import retrofit2.Response

class GeneralTheoryFragment : BaseFragment() {
    /**
     * Inflated on the first onCreateView and reused after that; the shown code never sets it back
     * to null, so the same view tree and its check-icon state are returned each time the view is
     * recreated.
     */
    private var binding: FragmentGeneralTheoryBinding? = null
    /**
     * Level written into every TheoryInputObject as a string; it starts at 1 and is replaced in
     * onViewCreated from preferenceHelper.levelHSK.
     */
    private var levelHSK = 1
    /**
     * Zero means no mission, and sendMissionLunaYear then does nothing.
     */
    private var idMission: Int = 0
    /**
     * Only the exact value "theory_chinese_character_unit1" makes the topic click handlers call
     * sendMissionLunaYear.
     */
    var codeMission: String = ""

    /**
     * Reads the mission arguments once per fragment instance; newInstance supplies an empty
     * Bundle, so that path leaves idMission at 0 and codeMission at "", and no mission is ever
     * reported.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            idMission = it.getInt("id_mission", 0)
            codeMission = it.getString("code_mission", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A view can have only one parent, and adding a view that still has one throws
        // IllegalStateException, so the reused root is first detached from the container it was
        // last attached to.
        if (binding == null){
            binding = FragmentGeneralTheoryBinding.inflate(inflater, container, false)
        }else{
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated runs again each time the reused view is returned, so this guard keeps the
        // nav controller lookup, the toolbar margin, the UI fill and the click listeners to a
        // single run per fragment instance.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            navController = Navigation.findNavController(view)
            // The top margin pushes the toolbar below the status bar by the stored height; at 0 or
            // below the layout is left as it is. The cast throws ClassCastException if the
            // toolbar's layout params are not Toolbar.LayoutParams.
            if (preferenceHelper.statusBarHeight > 0) {
                val layoutParams = binding!!.layoutToolBar.layoutParams as Toolbar.LayoutParams
                layoutParams.setMargins(0, preferenceHelper.statusBarHeight, 0, 0)
            }
            // A stored level of 8 is replaced by 1; any other value is used as it is, so a stored
            // 3 later becomes level "3" in the lesson records.
            levelHSK = if (preferenceHelper.levelHSK != 8) preferenceHelper.levelHSK else 1
            initUI()
            setOnClick()
        }
    }

    /**
     * Fills the four topic cards: a background chosen by night mode, an HTML body built from a
     * string resource, and a check icon whose visibility follows the matching done flag in
     * preferenceHelper.
     */
    private fun initUI() {
        // The same pair of drawables is used for all four cards: the dark rounded background in
        // night mode, the white rounded one otherwise.
        binding!!.viewIntroChineseCharacter.background = if (preferenceHelper.isNightMode)
            ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_16)
        else
            ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_16)
        binding!!.viewBasicChineseCharacters.background = if (preferenceHelper.isNightMode)
            ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_16)
        else
            ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_16)
        binding!!.viewTheRuleOfPenStroke.background = if (preferenceHelper.isNightMode)
            ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_16)
        else
            ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_16)
        binding!!.viewBasicRadicals50.background = if (preferenceHelper.isNightMode)
            ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_16)
        else
            ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_16)

        // These resource strings mark bold runs with braces and line breaks with newline
        // characters; replaceBracesWithHtmlTags turns both into HTML before parsing.
        val text1 = getString(R.string.introduction_to_chinese_characters_content_1)
        val text2 = getString(R.string.basic_chinese_characters_content_1)
        val text3 = getString(R.string.the_rule_of_pen_stroke_content_1)
        val text4 = getString(R.string.basic_radicals_50_content_1)

        // For example "{Radical}\nA part" becomes "<b>Radical</b><br>A part", which renders as a
        // bold word followed by a line break.
        binding!!.tvContent1.text = HtmlCompat.fromHtml(replaceBracesWithHtmlTags(text1), HtmlCompat.FROM_HTML_MODE_COMPACT)

        binding!!.tvContent2.text = HtmlCompat.fromHtml(replaceBracesWithHtmlTags(text2), HtmlCompat.FROM_HTML_MODE_COMPACT)

        binding!!.tvContent3.text = HtmlCompat.fromHtml(replaceBracesWithHtmlTags(text3), HtmlCompat.FROM_HTML_MODE_COMPACT)

        binding!!.tvContent4.text = HtmlCompat.fromHtml(replaceBracesWithHtmlTags(text4), HtmlCompat.FROM_HTML_MODE_COMPACT)

        // These four keys are the same ones eventDoneGeneralTheory sets to true, so a topic
        // finished in an earlier session is shown as checked when the view is first built.
        if (preferenceHelper.getBoolean("isDoneViewIntroChineseCharacter")) {
            binding!!.ivCheckedIntroChineseCharacter.visibility = View.VISIBLE
        } else {
            binding!!.ivCheckedIntroChineseCharacter.visibility = View.GONE
        }

        if (preferenceHelper.getBoolean("isDoneViewBasicChineseCharacters")) {
            binding!!.ivCheckedBasicChineseCharacters.visibility = View.VISIBLE
        } else {
            binding!!.ivCheckedBasicChineseCharacters.visibility = View.GONE
        }

        if (preferenceHelper.getBoolean("isDoneViewTheRuleOfPenStroke")) {
            binding!!.ivCheckedTheRuleOfPenStroke.visibility = View.VISIBLE
        } else {
            binding!!.ivCheckedTheRuleOfPenStroke.visibility = View.GONE
        }

        if (preferenceHelper.getBoolean("isDoneViewBasicRadicals50")) {
            binding!!.ivCheckedBasicRadicals50.visibility = View.VISIBLE
        } else {
            binding!!.ivCheckedBasicRadicals50.visibility = View.GONE
        }
    }

    /**
     * Every handler routes its action through AnimationHelper.scaleAnimation with a 0.9f scale and
     * runs it from the VoidCallback passed in.
     */
    private fun setOnClick() {
        binding?.btnBack?.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    // Pops this fragment off the navigation back stack to return to the previous
                    // screen.
                    navController.popBackStack()
                }
            }, 0.9f)
        }

        binding?.viewIntroChineseCharacter?.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    val currentDestination = navController.currentDestination
                    // Navigating with an action that does not start from the current destination
                    // throws IllegalArgumentException; checking that the controller is still on
                    // this fragment makes a second quick tap, arriving after the first navigation,
                    // do nothing.
                    if (currentDestination != null && currentDestination.id == R.id.generalTheoryFragment) {
                        // Mission progress is reported on every tap, before navigating, so
                        // repeated taps send or store the same mission again; the offline store
                        // keeps one entry per mission id.
                        if (codeMission == "theory_chinese_character_unit1") sendMissionLunaYear()
                        val bundle = Bundle()
                        // The VIEW_ITEM value is the only thing that differs among the four topic
                        // handlers; all of them navigate with the same action id.
                        bundle.putString("VIEW_ITEM", "viewIntroChineseCharacter")
                        navController.navigate(R.id.action_generalTheoryFragment_to_contentGeneralTheoryFragment, bundle)
                    }
                }
            }, 0.9f)
        }

        // Same flow as the intro card, with VIEW_ITEM set to "viewBasicChineseCharacters".
        binding?.viewBasicChineseCharacters?.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    val currentDestination = navController.currentDestination
                    if (currentDestination != null && currentDestination.id == R.id.generalTheoryFragment) {
                        if (codeMission == "theory_chinese_character_unit1") sendMissionLunaYear()
                        val bundle = Bundle()
                        bundle.putString("VIEW_ITEM", "viewBasicChineseCharacters")
                        navController.navigate(R.id.action_generalTheoryFragment_to_contentGeneralTheoryFragment, bundle)
                    }
                }
            }, 0.9f)
        }

        // Same flow as the intro card, with VIEW_ITEM set to "viewTheRuleOfPenStroke".
        binding?.viewTheRuleOfPenStroke?.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    val currentDestination = navController.currentDestination
                    if (currentDestination != null && currentDestination.id == R.id.generalTheoryFragment) {
                        if (codeMission == "theory_chinese_character_unit1") sendMissionLunaYear()
                        val bundle = Bundle()
                        bundle.putString("VIEW_ITEM", "viewTheRuleOfPenStroke")
                        navController.navigate(R.id.action_generalTheoryFragment_to_contentGeneralTheoryFragment, bundle)
                    }
                }
            }, 0.9f)
        }

        // Same flow as the intro card, with VIEW_ITEM set to "viewBasicRadicals50".
        binding?.viewBasicRadicals50?.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    val currentDestination = navController.currentDestination
                    if (currentDestination != null && currentDestination.id == R.id.generalTheoryFragment) {
                        if (codeMission == "theory_chinese_character_unit1") sendMissionLunaYear()
                        val bundle = Bundle()
                        bundle.putString("VIEW_ITEM", "viewBasicRadicals50")
                        navController.navigate(R.id.action_generalTheoryFragment_to_contentGeneralTheoryFragment, bundle)
                    }
                }
            }, 0.9f)
        }
    }

    // Sends the mission progress to the server, or stores it locally when offline
    fun sendMissionLunaYear() {
        // With no mission id from the arguments, nothing is sent or stored.
        if ( idMission != 0){
            val dataMission = MissionSaveObject()
            dataMission.id = idMission!!
            // Progress is always reported as 1 for the mission given in the arguments.
            dataMission.mission_progress = 1

            // Online, the single mission is wrapped in a list under "synchronizedMission" and sent
            // along with preferenceHelper.getInfoUser(1); the callback body is empty, so neither
            // success nor failure changes anything here, and nothing is written locally on this
            // path.
            if (NetworkHelper.isNetWork(requireContext())) {
                val missions = arrayListOf<MissionSaveObject>()
                missions.add(dataMission)
                val body = HashMap<String, Any>()
                body["synchronizedMission"] = missions
                val migiiApi = MigiiApiHelperV2()
                migiiApi.putWrapupMissionSynchronize(body, preferenceHelper.getInfoUser(1), null, object :
                    ObjectCallback<Response<String>> {
                    override fun execute(obj: Response<String>?) {
                    }
                })
            } else {
                // Offline, the mission is merged into the JSON array kept in
                // preferenceHelper.dataSaveMission.
                val dataMissionLocal = preferenceHelper.dataSaveMission
                // Stored text that is not valid JSON is treated as an empty list, so the new
                // mission replaces the unreadable contents on save.
                var notifyMissionDetailsDialogArr = try {
                    Gson().fromJson<ArrayList<MissionSaveObject>?>(
                        dataMissionLocal,
                        object : TypeToken<ArrayList<MissionSaveObject?>?>() {}.type
                    )
                } catch (_: JsonSyntaxException) {
                    ArrayList<MissionSaveObject>()
                }

                // Gson can return null instead of a list, for example when nothing has been stored
                // yet, so null also becomes an empty list.
                if (notifyMissionDetailsDialogArr == null) {
                    notifyMissionDetailsDialogArr = ArrayList<MissionSaveObject>()
                }

                // Upsert by mission id. Example: stored ids [4, 9] with idMission 9 replace index
                // 1, but only if != reports a difference under MissionSaveObject's equals;
                // idMission 7 is appended, giving [4, 9, 7].
                if (!notifyMissionDetailsDialogArr.isNullOrEmpty()) {
                    var check = false
                    var i = 0
                    for (mission in notifyMissionDetailsDialogArr) { //kiem tra dataMission da ton tai trong mang hay chua
                        if (mission.id == dataMission.id) {//neu trung thi backup dataMission doi cu thanh dataMission moi
                            if (mission != dataMission) {
                                notifyMissionDetailsDialogArr.set(i, dataMission)
                            }
                            check = true
                            break
                        }
                        i++
                    }
                    if (!check) { // neu khong trung thi them dataMission vao mang
                        notifyMissionDetailsDialogArr.add(dataMission)
                    }
                } else {
                    notifyMissionDetailsDialogArr.add(dataMission)
                }
                // The whole merged list is serialized and written back, replacing the earlier
                // stored string.
                val jsonString = Gson().toJson(notifyMissionDetailsDialogArr)
                preferenceHelper.dataSaveMission = jsonString
            }
        }
    }

    /**
     * Every "{" becomes <b>, every "}" becomes </b> and every newline becomes <br>. Other
     * characters, including any HTML already in the text, are passed through unchanged, and an
     * unmatched brace leaves a lone tag.
     */
    private fun replaceBracesWithHtmlTags(input: String): String {
        return input
            .replace("{", "<b>")     // Thay thế dấu mở ngoặc {
            .replace("}", "</b>")    // Thay thế dấu đóng ngoặc }
            .replace("\n", "<br>")
    }

    companion object {
        /**
         * Creates the fragment with an empty arguments Bundle, so onCreate keeps its defaults of
         * mission id 0 and an empty mission code.
         */
        @JvmStatic
        fun newInstance(
        ) = GeneralTheoryFragment().apply {
            arguments = Bundle()
        }
    }

    /**
     * Handles the four per-topic completion states with one pattern: build a record, then either
     * post it and update the UI on a 200 or 201 response, or update the UI at once and store the
     * record locally. Any other state, including the VIEWDONEALL event this method posts itself,
     * falls to the empty else branch.
     */
    override fun eventDoneGeneralTheory(event: EBusDoneGeneralTheory) {
        event?.let {
            when (event.stateChange) {
                EBusDoneGeneralTheory.StateChange.VIEWINTROCHINESECHARACTER -> {
                    val theoryInputObject = TheoryInputObject()
                    // Lesson ids are fixed per topic: "0.1" intro, "0.2" basic characters, "0.3"
                    // pen-stroke rule, "0.4" radicals. With levelHSK 3 the record is lessonId
                    // "0.1", level "3", completedStatus "1".
                    theoryInputObject.lessonId = "0.1"
                    theoryInputObject.level = levelHSK.toString()
                    theoryInputObject.completedStatus = "1"

                    // Both conditions are needed for the server path; an online user with
                    // statusSignIn equal to 0 takes the local branch instead.
                    if (NetworkHelper.isNetWork(requireContext()) && preferenceHelper.statusSignIn != 0) {
                        val theoryInput = ArrayList<TheoryInputObject>()
                        theoryInput.add(theoryInputObject)
                        val body = HashMap<String, Any>()
                        // The server body holds a one-element list under the key "theoryInput",
                        // authenticated with preferenceHelper.getInfoUser(1).
                        body["theoryInput"] = theoryInput
                        val migiiApi = MigiiApiHelperV2()
                        migiiApi.postTheoryLesson(body, preferenceHelper.getInfoUser(1), null, object :
                            ObjectCallback<Response<String>?> {
                            override fun execute(obj: Response<String>?) {
                                // The response can arrive after the fragment has been detached;
                                // returning early keeps requireContext and getString from throwing
                                // IllegalStateException.
                                if (!isAdded) {
                                    return
                                }
                                // Only 200 and 201 count as success; a null response fails both
                                // comparisons and ends in the generic error toast. On success the
                                // icon is shown and the flag is saved before the all-done check.
                                if (obj?.code() == 200 || obj?.code() == 201) {
                                    binding?.ivCheckedIntroChineseCharacter?.visibility = View.VISIBLE
                                    preferenceHelper.setBoolean("isDoneViewIntroChineseCharacter", true)

                                    // The flag was just saved, so this condition depends on the
                                    // other three flags; once all four are true, each later
                                    // completion posts VIEWDONEALL again, with -1 as its second
                                    // argument.
                                    if (preferenceHelper.getBoolean("isDoneViewIntroChineseCharacter") && preferenceHelper.getBoolean("isDoneViewBasicChineseCharacters") &&
                                        preferenceHelper.getBoolean("isDoneViewTheRuleOfPenStroke") && preferenceHelper.getBoolean("isDoneViewBasicRadicals50")) {
                                        EventBus.getDefault().post(EBusDoneGeneralTheory(EBusDoneGeneralTheory.StateChange.VIEWDONEALL, -1))
                                    }
                                } else if (obj?.code() == 500) {
                                    Toast.makeText(requireContext(), getString(R.string.server_error), Toast.LENGTH_SHORT).show()
                                } else {
                                    Toast.makeText(requireContext(), getString(R.string.error_occurred_during_creation), Toast.LENGTH_SHORT).show()
                                }
                            }
                        })
                    } else {
                        // On this path the topic is marked done locally before anything is stored,
                        // so the icon and the flag do not depend on any later upload.
                        binding?.ivCheckedIntroChineseCharacter?.visibility = View.VISIBLE
                        preferenceHelper.setBoolean("isDoneViewIntroChineseCharacter", true)
                        if (preferenceHelper.getBoolean("isDoneViewIntroChineseCharacter") && preferenceHelper.getBoolean("isDoneViewBasicChineseCharacters") &&
                            preferenceHelper.getBoolean("isDoneViewTheRuleOfPenStroke") && preferenceHelper.getBoolean("isDoneViewBasicRadicals50")) {
                            EventBus.getDefault().post(EBusDoneGeneralTheory(EBusDoneGeneralTheory.StateChange.VIEWDONEALL, -1))
                        }

                        // Pending lesson records are read from
                        // preferenceHelper.dataSaveLessonChineseLetters, with invalid JSON or a
                        // null result turned into an empty list.
                        val dataArrayLocal = preferenceHelper.dataSaveLessonChineseLetters
                        var notifyMissionDetailsDialogArr = try {
                            Gson().fromJson<ArrayList<TheoryInputObject>?>(
                                dataArrayLocal,
                                object : TypeToken<ArrayList<TheoryInputObject?>?>() {}.type
                            )
                        } catch (_: JsonSyntaxException) {
                            ArrayList<TheoryInputObject>()
                        }

                        if (notifyMissionDetailsDialogArr == null) {
                            notifyMissionDetailsDialogArr = ArrayList<TheoryInputObject>()
                        }

                        // Records match on lessonId and level together. Example: a stored {"0.1",
                        // "2", "1"} with levelHSK 3 does not match, so {"0.1", "3", "1"} is
                        // appended; a stored {"0.1", "3", "1"} matches and stays, since
                        // completedStatus is equal.
                        if (!notifyMissionDetailsDialogArr.isNullOrEmpty()) {
                            var check = false
                            var i = 0
                            for (dataArray in notifyMissionDetailsDialogArr) { //kiem tra itemArr da ton tai trong mang hay chua
                                if (dataArray.lessonId == theoryInputObject.lessonId &&
                                    dataArray.level == theoryInputObject.level) {
                                    // The replacement happens only when completedStatus differs,
                                    // and new records always carry "1", so a matching entry is
                                    // rewritten only if it held some other status.
                                    if (dataArray.completedStatus != theoryInputObject.completedStatus) {
                                        notifyMissionDetailsDialogArr.set(i, theoryInputObject)
                                    }
                                    check = true
                                    break
                                }
                                i++
                            }
                            if (!check) { // neu khong trung thi them itemArr vao mang
                                notifyMissionDetailsDialogArr.add(theoryInputObject)
                            }
                        } else {
                            notifyMissionDetailsDialogArr.add(theoryInputObject)
                        }
                        // The merged list replaces the stored string, keeping at most one entry
                        // per lessonId and level pair added here.
                        val jsonString = Gson().toJson(notifyMissionDetailsDialogArr)
                        preferenceHelper.dataSaveLessonChineseLetters = jsonString
                    }
                }

                // Same flow as the intro branch, using lesson id "0.2", the
                // isDoneViewBasicChineseCharacters flag and its check icon.
                EBusDoneGeneralTheory.StateChange.VIEWBASICCHINESECHARACTERS -> {
                    val theoryInputObject = TheoryInputObject()
                    theoryInputObject.lessonId = "0.2"
                    theoryInputObject.level = levelHSK.toString()
                    theoryInputObject.completedStatus = "1"

                    if (NetworkHelper.isNetWork(requireContext()) && preferenceHelper.statusSignIn != 0) {
                        val theoryInput = ArrayList<TheoryInputObject>()
                        theoryInput.add(theoryInputObject)
                        val body = HashMap<String, Any>()
                        body["theoryInput"] = theoryInput
                        val migiiApi = MigiiApiHelperV2()
                        migiiApi.postTheoryLesson(body, preferenceHelper.getInfoUser(1), null, object :
                            ObjectCallback<Response<String>?> {
                            override fun execute(obj: Response<String>?) {
                                if (!isAdded) {
                                    return
                                }
                                // Success shows the basic-characters icon and saves its flag
                                // before the all-four check.
                                if (obj?.code() == 200 || obj?.code() == 201) {
                                    binding?.ivCheckedBasicChineseCharacters?.visibility = View.VISIBLE
                                    preferenceHelper.setBoolean("isDoneViewBasicChineseCharacters", true)
                                    if (preferenceHelper.getBoolean("isDoneViewIntroChineseCharacter") && preferenceHelper.getBoolean("isDoneViewBasicChineseCharacters") &&
                                        preferenceHelper.getBoolean("isDoneViewTheRuleOfPenStroke") && preferenceHelper.getBoolean("isDoneViewBasicRadicals50")) {
                                        EventBus.getDefault().post(EBusDoneGeneralTheory(EBusDoneGeneralTheory.StateChange.VIEWDONEALL, -1))
                                    }
                                } else if (obj?.code() == 500) {
                                    Toast.makeText(requireContext(), getString(R.string.server_error), Toast.LENGTH_SHORT).show()
                                } else {
                                    Toast.makeText(requireContext(), getString(R.string.error_occurred_during_creation), Toast.LENGTH_SHORT).show()
                                }
                            }
                        })
                    } else {
                        // Offline or signed-out: the flag and icon are set at once, then the "0.2"
                        // record is merged into the stored list.
                        binding?.ivCheckedBasicChineseCharacters?.visibility = View.VISIBLE
                        preferenceHelper.setBoolean("isDoneViewBasicChineseCharacters", true)
                        if (preferenceHelper.getBoolean("isDoneViewIntroChineseCharacter") && preferenceHelper.getBoolean("isDoneViewBasicChineseCharacters") &&
                            preferenceHelper.getBoolean("isDoneViewTheRuleOfPenStroke") && preferenceHelper.getBoolean("isDoneViewBasicRadicals50")) {
                            EventBus.getDefault().post(EBusDoneGeneralTheory(EBusDoneGeneralTheory.StateChange.VIEWDONEALL, -1))
                        }

                        val dataArrayLocal = preferenceHelper.dataSaveLessonChineseLetters
                        var notifyMissionDetailsDialogArr = try {
                            Gson().fromJson<ArrayList<TheoryInputObject>?>(
                                dataArrayLocal,
                                object : TypeToken<ArrayList<TheoryInputObject?>?>() {}.type
                            )
                        } catch (_: JsonSyntaxException) {
                            ArrayList<TheoryInputObject>()
                        }

                        if (notifyMissionDetailsDialogArr == null) {
                            notifyMissionDetailsDialogArr = ArrayList<TheoryInputObject>()
                        }

                        // Same upsert rule keyed on lessonId and level, so "0.2" records for
                        // different levels are kept side by side.
                        if (!notifyMissionDetailsDialogArr.isNullOrEmpty()) {
                            var check = false
                            var i = 0
                            for (dataArray in notifyMissionDetailsDialogArr) { //kiem tra itemArr da ton tai trong mang hay chua
                                if (dataArray.lessonId == theoryInputObject.lessonId &&
                                    dataArray.level == theoryInputObject.level) {
                                    if (dataArray.completedStatus != theoryInputObject.completedStatus) {
                                        notifyMissionDetailsDialogArr.set(i, theoryInputObject)
                                    }
                                    check = true
                                    break
                                }
                                i++
                            }
                            if (!check) { // neu khong trung thi them itemArr vao mang
                                notifyMissionDetailsDialogArr.add(theoryInputObject)
                            }
                        } else {
                            notifyMissionDetailsDialogArr.add(theoryInputObject)
                        }
                        val jsonString = Gson().toJson(notifyMissionDetailsDialogArr)
                        preferenceHelper.dataSaveLessonChineseLetters = jsonString
                    }
                }

                // Same flow as the intro branch, using lesson id "0.3", the
                // isDoneViewTheRuleOfPenStroke flag and its check icon.
                EBusDoneGeneralTheory.StateChange.VIEWTHERULEOFPENSTROKE -> {
                    val theoryInputObject = TheoryInputObject()
                    theoryInputObject.lessonId = "0.3"
                    theoryInputObject.level = levelHSK.toString()
                    theoryInputObject.completedStatus = "1"

                    if (NetworkHelper.isNetWork(requireContext()) && preferenceHelper.statusSignIn != 0) {
                        val theoryInput = ArrayList<TheoryInputObject>()
                        theoryInput.add(theoryInputObject)
                        val body = HashMap<String, Any>()
                        body["theoryInput"] = theoryInput
                        val migiiApi = MigiiApiHelperV2()
                        migiiApi.postTheoryLesson(body, preferenceHelper.getInfoUser(1), null, object :
                            ObjectCallback<Response<String>?> {
                            override fun execute(obj: Response<String>?) {
                                if (!isAdded) {
                                    return
                                }
                                // Only 200 or 201 marks the pen-stroke topic done on this path.
                                if (obj?.code() == 200 || obj?.code() == 201) {
                                    binding?.ivCheckedTheRuleOfPenStroke?.visibility = View.VISIBLE
                                    preferenceHelper.setBoolean("isDoneViewTheRuleOfPenStroke", true)
                                    if (preferenceHelper.getBoolean("isDoneViewIntroChineseCharacter") && preferenceHelper.getBoolean("isDoneViewBasicChineseCharacters") &&
                                        preferenceHelper.getBoolean("isDoneViewTheRuleOfPenStroke") && preferenceHelper.getBoolean("isDoneViewBasicRadicals50")) {
                                        EventBus.getDefault().post(EBusDoneGeneralTheory(EBusDoneGeneralTheory.StateChange.VIEWDONEALL, -1))
                                    }
                                } else if (obj?.code() == 500) {
                                    Toast.makeText(requireContext(), getString(R.string.server_error), Toast.LENGTH_SHORT).show()
                                } else {
                                    Toast.makeText(requireContext(), getString(R.string.error_occurred_during_creation), Toast.LENGTH_SHORT).show()
                                }
                            }
                        })
                    } else {
                        // Local path for "0.3": the flag is set, then the all-four check runs,
                        // then the record is merged into the stored list.
                        binding?.ivCheckedTheRuleOfPenStroke?.visibility = View.VISIBLE
                        preferenceHelper.setBoolean("isDoneViewTheRuleOfPenStroke", true)
                        if (preferenceHelper.getBoolean("isDoneViewIntroChineseCharacter") && preferenceHelper.getBoolean("isDoneViewBasicChineseCharacters") &&
                            preferenceHelper.getBoolean("isDoneViewTheRuleOfPenStroke") && preferenceHelper.getBoolean("isDoneViewBasicRadicals50")) {
                            EventBus.getDefault().post(EBusDoneGeneralTheory(EBusDoneGeneralTheory.StateChange.VIEWDONEALL, -1))
                        }

                        val dataArrayLocal = preferenceHelper.dataSaveLessonChineseLetters
                        var notifyMissionDetailsDialogArr = try {
                            Gson().fromJson<ArrayList<TheoryInputObject>?>(
                                dataArrayLocal,
                                object : TypeToken<ArrayList<TheoryInputObject?>?>() {}.type
                            )
                        } catch (_: JsonSyntaxException) {
                            ArrayList<TheoryInputObject>()
                        }

                        if (notifyMissionDetailsDialogArr == null) {
                            notifyMissionDetailsDialogArr = ArrayList<TheoryInputObject>()
                        }

                        // Upsert by lessonId and level; an empty or missing list just gets the new
                        // record.
                        if (!notifyMissionDetailsDialogArr.isNullOrEmpty()) {
                            var check = false
                            var i = 0
                            for (dataArray in notifyMissionDetailsDialogArr) { //kiem tra itemArr da ton tai trong mang hay chua
                                if (dataArray.lessonId == theoryInputObject.lessonId &&
                                    dataArray.level == theoryInputObject.level) {
                                    if (dataArray.completedStatus != theoryInputObject.completedStatus) {
                                        notifyMissionDetailsDialogArr.set(i, theoryInputObject)
                                    }
                                    check = true
                                    break
                                }
                                i++
                            }
                            if (!check) { // neu khong trung thi them itemArr vao mang
                                notifyMissionDetailsDialogArr.add(theoryInputObject)
                            }
                        } else {
                            notifyMissionDetailsDialogArr.add(theoryInputObject)
                        }
                        val jsonString = Gson().toJson(notifyMissionDetailsDialogArr)
                        preferenceHelper.dataSaveLessonChineseLetters = jsonString
                    }
                }

                // Same flow as the intro branch, using lesson id "0.4", the
                // isDoneViewBasicRadicals50 flag and its check icon.
                EBusDoneGeneralTheory.StateChange.VIEWBASICRADICALS50 -> {
                    val theoryInputObject = TheoryInputObject()
                    theoryInputObject.lessonId = "0.4"
                    theoryInputObject.level = levelHSK.toString()
                    theoryInputObject.completedStatus = "1"

                    if (NetworkHelper.isNetWork(requireContext()) && preferenceHelper.statusSignIn != 0) {
                        val theoryInput = ArrayList<TheoryInputObject>()
                        theoryInput.add(theoryInputObject)
                        val body = HashMap<String, Any>()
                        body["theoryInput"] = theoryInput
                        val migiiApi = MigiiApiHelperV2()
                        migiiApi.postTheoryLesson(body, preferenceHelper.getInfoUser(1), null, object :
                            ObjectCallback<Response<String>?> {
                            override fun execute(obj: Response<String>?) {
                                if (!isAdded) {
                                    return
                                }
                                // Success shows the radicals icon and saves its flag, which can
                                // complete the set of four and trigger VIEWDONEALL.
                                if (obj?.code() == 200 || obj?.code() == 201) {
                                    binding?.ivCheckedBasicRadicals50?.visibility = View.VISIBLE
                                    preferenceHelper.setBoolean("isDoneViewBasicRadicals50", true)
                                    if (preferenceHelper.getBoolean("isDoneViewIntroChineseCharacter") && preferenceHelper.getBoolean("isDoneViewBasicChineseCharacters") &&
                                        preferenceHelper.getBoolean("isDoneViewTheRuleOfPenStroke") && preferenceHelper.getBoolean("isDoneViewBasicRadicals50")) {
                                        EventBus.getDefault().post(EBusDoneGeneralTheory(EBusDoneGeneralTheory.StateChange.VIEWDONEALL, -1))
                                    }
                                } else if (obj?.code() == 500) {
                                    Toast.makeText(requireContext(), getString(R.string.server_error), Toast.LENGTH_SHORT).show()
                                } else {
                                    Toast.makeText(requireContext(), getString(R.string.error_occurred_during_creation), Toast.LENGTH_SHORT).show()
                                }
                            }
                        })
                    } else {
                        // Local path for "0.4": the flag is set at once and the record is merged
                        // into dataSaveLessonChineseLetters.
                        binding?.ivCheckedBasicRadicals50?.visibility = View.VISIBLE
                        preferenceHelper.setBoolean("isDoneViewBasicRadicals50", true)
                        if (preferenceHelper.getBoolean("isDoneViewIntroChineseCharacter") && preferenceHelper.getBoolean("isDoneViewBasicChineseCharacters") &&
                            preferenceHelper.getBoolean("isDoneViewTheRuleOfPenStroke") && preferenceHelper.getBoolean("isDoneViewBasicRadicals50")) {
                            EventBus.getDefault().post(EBusDoneGeneralTheory(EBusDoneGeneralTheory.StateChange.VIEWDONEALL, -1))
                        }

                        val dataArrayLocal = preferenceHelper.dataSaveLessonChineseLetters
                        var notifyMissionDetailsDialogArr = try {
                            Gson().fromJson<ArrayList<TheoryInputObject>?>(
                                dataArrayLocal,
                                object : TypeToken<ArrayList<TheoryInputObject?>?>() {}.type
                            )
                        } catch (_: JsonSyntaxException) {
                            ArrayList<TheoryInputObject>()
                        }

                        if (notifyMissionDetailsDialogArr == null) {
                            notifyMissionDetailsDialogArr = ArrayList<TheoryInputObject>()
                        }

                        // Upsert by lessonId and level, followed by a full rewrite of the stored
                        // JSON string.
                        if (!notifyMissionDetailsDialogArr.isNullOrEmpty()) {
                            var check = false
                            var i = 0
                            for (dataArray in notifyMissionDetailsDialogArr) { //kiem tra itemArr da ton tai trong mang hay chua
                                if (dataArray.lessonId == theoryInputObject.lessonId &&
                                    dataArray.level == theoryInputObject.level) {
                                    if (dataArray.completedStatus != theoryInputObject.completedStatus) {
                                        notifyMissionDetailsDialogArr.set(i, theoryInputObject)
                                    }
                                    check = true
                                    break
                                }
                                i++
                            }
                            if (!check) { // neu khong trung thi them itemArr vao mang
                                notifyMissionDetailsDialogArr.add(theoryInputObject)
                            }
                        } else {
                            notifyMissionDetailsDialogArr.add(theoryInputObject)
                        }
                        val jsonString = Gson().toJson(notifyMissionDetailsDialogArr)
                        preferenceHelper.dataSaveLessonChineseLetters = jsonString
                    }
                }

                else -> {}
            }
        }
    }
}
