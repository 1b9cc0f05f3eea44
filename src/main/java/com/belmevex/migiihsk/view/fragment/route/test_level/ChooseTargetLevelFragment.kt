/*
 * Lets the user pick a target study length of 30, 60, 90 or 180 days, with the offered choices set
 * by the HSK level stored in preferences. initUI labels up to three option buttons, preselects one
 * from the saved target and wires the click handlers; initViewLevel restyles the buttons and
 * records the index in levelSelected, which Continue turns back into days. When opened from home,
 * a changed target is confirmed in a dialog, and deleteRoute then removes the old route on the
 * server, clears its cached detail and pops back. Otherwise the target is saved and sendData
 * uploads the stored test result, reporting 5 to the host callback on success.
 */
package com.belmevex.migiihsk.view.fragment.route.test_level

import android.app.Activity
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentChooseTargetLevelBinding
import com.belmevex.migiihsk.model.route.ResultTestLevelRouteSyncLater
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.database.route.TypeRouteDB
import com.belmevex.migiihsk.viewmodel.database.route.TypeRouteDBItem
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

/**
 * The screen's state lives in the fields below, and initUI fills them once per retained view.
 */
class ChooseTargetLevelFragment : BaseFragment() {

    /**
     * Scoped to the activity, so the change event posted in deleteRoute reaches other screens that
     * share this view model.
     */
    private val viewModel: HomeItemViewModel by activityViewModels()
    /**
     * Kept after the view is destroyed so onCreateView can hand the same view hierarchy back
     * instead of inflating a new one.
     */
    private var binding: FragmentChooseTargetLevelBinding? = null
    private var senDataCallback: IntegerCallback? = null
    /**
     * Stays null when no pending result JSON is stored or it fails to parse; sendData then shows
     * the error state without calling the server.
     */
    private var resultSyncLate: ResultTestLevelRouteSyncLater? = null
    /**
     * Button index 1–3 of the highlighted option, or -1 before initViewLevel runs; Continue
     * converts it to days using the same per-level table as initUI.
     */
    private var levelSelected: Int = -1
    private var isFromHone = false
    /**
     * Set while the reset-score dialog is open so repeated taps on Continue don't stack dialogs;
     * the dialog callback clears it.
     */
    private var showDialogResetScore = false
    private var resetError = false

    companion object {
        /**
         * The home flag goes into arguments, while the callback is set directly on the new
         * instance.
         */
        @JvmStatic
        fun newInstance(isFromHone: Boolean, senDataCallback: IntegerCallback) =
            ChooseTargetLevelFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("IS_FROM_HOME", isFromHone)
                }
                setListener(senDataCallback)
            }
    }

    private fun setListener(senDataCallback: IntegerCallback) {
        this.senDataCallback = senDataCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag defaults to false when arguments are missing or lack the key.
        arguments?.let {
            isFromHone = it.getBoolean("IS_FROM_HOME", false)
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // On reuse, the old root is detached from its previous parent first, because an Android
        // view can have only one parent and attaching it again would throw.
        if (binding == null) {
            binding = FragmentChooseTargetLevelBinding.inflate(inflater, container, false)
        } else {
            (binding?.root?.parent as? ViewGroup)?.removeView(binding?.root)
        }
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag is set once, so a view handed back from the retained binding keeps its state
        // instead of being set up again.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            navController = Navigation.findNavController(view)
            initUI()
        }
    }

    private fun initUI() {
        // Adds a 130 dp bottom margin unless opened from home; the cast requires the parent layout
        // to be a FrameLayout.
        binding?.relativeParent?.apply {
            (layoutParams as FrameLayout.LayoutParams).setMargins(
                    0,
                    0,
                    0,
                    if (isFromHone) 0
                    else globalHelper.convertDpToPixel(130, requireContext())
            )
            requestLayout()
        }
        // Cancel exists only in the home flow, where popping back is possible.
        binding?.btnCancel?.isVisible = isFromHone
        if (preferenceHelper.jsonTestLevelSyncLate.isNotEmpty()) {
            // Malformed JSON yields null here instead of crashing the screen.
            resultSyncLate = try {
                Gson().fromJson(
                        preferenceHelper.jsonTestLevelSyncLate,
                        ResultTestLevelRouteSyncLater::class.java
                )
            } catch (e: JsonSyntaxException) {
                null
            }
        }
        // Each HSK band sets the button labels and picks the preselected button from the saved
        // target. For example, level 5 with a saved target of 180 selects button 3, while a saved
        // 60 (not offered there) falls back to button 2, which is 90 days. A level outside 1–6
        // matches no branch, leaving the labels as laid out and levelSelected at -1.
        when (preferenceHelper.levelHSK) {
            1, 2 -> {
                binding?.tvLevel1?.text = getString(R.string.day30)
                binding?.tvLevel1?.isVisible = true
                binding?.tvLevel2?.text = getString(R.string.day60)
                binding?.tvLevel2?.isVisible = true
                binding?.tvLevel3?.isVisible = false
                // Only a target the user actually confirmed is used for preselection; otherwise
                // the band default applies.
                if (preferenceHelper.isDidChooseTargetScoreRoute) {
                    val levelCurrent = preferenceHelper.targetRoute
                    when(levelCurrent) {
                        30 -> {
                            initViewLevel(1)
                        }
                        60 -> {
                            initViewLevel(2)
                        }
                        else -> {
                            initViewLevel(1)
                        }
                    }
                } else {
                    initViewLevel(1)
                }
            }
            // Levels 3 and 4 offer 30/60/90 days and default to the middle option, 60.
            3, 4 -> {
                binding?.tvLevel1?.text = getString(R.string.day30)
                binding?.tvLevel1?.isVisible = true
                binding?.tvLevel2?.text = getString(R.string.day60)
                binding?.tvLevel2?.isVisible = true
                binding?.tvLevel3?.text = getString(R.string.day90)
                binding?.tvLevel3?.isVisible = true
                if (preferenceHelper.isDidChooseTargetScoreRoute) {
                    val levelCurrent = preferenceHelper.targetRoute
                    when(levelCurrent) {
                        30 -> {
                            initViewLevel(1)
                        }
                        60 -> {
                            initViewLevel(2)
                        }
                        90 -> {
                            initViewLevel(3)
                        }
                        else -> {
                            initViewLevel(2)
                        }
                    }
                } else {
                    initViewLevel(2)
                }
            }
            // Levels 5 and 6 offer 30/90/180 days, so button 2 means 90 here rather than 60.
            5, 6 -> {
                binding?.tvLevel1?.text = getString(R.string.day30)
                binding?.tvLevel1?.isVisible = true
                binding?.tvLevel2?.text = getString(R.string.day90)
                binding?.tvLevel2?.isVisible = true
                binding?.tvLevel3?.text = getString(R.string.day180)
                binding?.tvLevel3?.isVisible = true
                if (preferenceHelper.isDidChooseTargetScoreRoute) {
                    val levelCurrent = preferenceHelper.targetRoute
                    when(levelCurrent) {
                        30 -> {
                            initViewLevel(1)
                        }
                        90 -> {
                            initViewLevel(2)
                        }
                        180 -> {
                            initViewLevel(3)
                        }
                        else -> {
                            initViewLevel(2)
                        }
                    }
                } else {
                    initViewLevel(2)
                }
            }
        }
        // Handlers are attached after preselection so levelSelected already holds a valid index
        // for this band.
        setOnClick()
    }

    /**
     * Highlights the chosen button with the primary background, bold font and white text, and
     * resets the other two to the theme-dependent neutral style. A value other than 1–3 changes no
     * styling but is still stored.
     */
    private fun initViewLevel(level: Int) {
        // Despite the name, this is white in night mode so that unselected text stays readable on
        // the dark background.
        val colorBlack = ContextCompat.getColor(
                requireContext(),
                if (preferenceHelper.isNightMode) R.color.colorWhite else R.color.colorTextBlack
        )
        val colorWhite = ContextCompat.getColor(requireContext(), R.color.colorWhite)
        val font: Typeface? = ResourcesCompat.getFont(requireContext(), R.font.svn_avo_bold)
        val fontNormal: Typeface? = ResourcesCompat.getFont(requireContext(), R.font.svn_avo)
        binding?.apply {
            if (level == 1){
                tvLevel1.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_primary_radius_30))
                tvLevel1.typeface = font
                tvLevel1.setTextColor(colorWhite)
                tvLevel3.setBackground(
                        if (preferenceHelper.isNightMode) ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30)
                        else ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30)
                )
                tvLevel3.typeface = fontNormal
                tvLevel3.setTextColor(colorBlack)
                tvLevel2.setBackground(
                        if (preferenceHelper.isNightMode) ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30)
                        else ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30)
                )
                tvLevel2.typeface = fontNormal
                tvLevel2.setTextColor(colorBlack)
            } else if (level == 2) {
                tvLevel2.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_primary_radius_30))
                tvLevel2.typeface = font
                tvLevel2.setTextColor(colorWhite)
                tvLevel3.setBackground(
                        if (preferenceHelper.isNightMode) ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30)
                        else ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30)
                )
                tvLevel3.typeface = fontNormal
                tvLevel3.setTextColor(colorBlack)
                tvLevel1.setBackground(
                        if (preferenceHelper.isNightMode) ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30)
                        else ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30)
                )
                tvLevel1.typeface = fontNormal
                tvLevel1.setTextColor(colorBlack)
            } else if (level == 3) {
                tvLevel3.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_primary_radius_30))
                tvLevel3.typeface = font
                tvLevel3.setTextColor(colorWhite)
                tvLevel2.setBackground(
                        if (preferenceHelper.isNightMode) ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30)
                        else ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30)
                )
                tvLevel2.typeface = fontNormal
                tvLevel2.setTextColor(colorBlack)
                tvLevel1.setBackground(
                        if (preferenceHelper.isNightMode) ContextCompat.getDrawable(requireContext(), R.drawable.bg_black_child_radius_30)
                        else ContextCompat.getDrawable(requireContext(), R.drawable.bg_white_radius_30)
                )
                tvLevel1.typeface = fontNormal
                tvLevel1.setTextColor(colorBlack)
            }
        }
        // This is the only record of the choice; Continue reads it rather than the button styles.
        levelSelected = level
    }

    private fun setOnClick() {
        binding?.apply {
            tvLevel1.setOnClickListener {
                initViewLevel(1)
            }
            tvLevel2.setOnClickListener {
                initViewLevel(2)
            }
            tvLevel3.setOnClickListener {
                initViewLevel(3)
            }
            // Converts the button index back into days with the same table as initUI. For example,
            // HSK 4 with button 3 gives 90, and HSK 2 with button 3 gives -1 because that band has
            // only two options.
            btnContinue.setOnClickListener {
                val currentLevel = preferenceHelper.targetRoute
                val newLevel = when(preferenceHelper.levelHSK) {
                    1, 2 -> {
                        when(levelSelected) {
                            1 -> 30
                            2 -> 60
                            else -> -1
                        }
                    }
                    3, 4 -> {
                        when(levelSelected) {
                            1 -> 30
                            2 -> 60
                            3 -> 90
                            else -> -1
                        }
                    }
                    5, 6 -> {
                        when(levelSelected) {
                            1 -> 30
                            2 -> 90
                            3 -> 180
                            else -> -1
                        }
                    }
                    else -> -1
                }
                // From home, an unchanged or unmapped target just closes the screen. A real change
                // resets the route's score, so the user must confirm it first.
                if (isFromHone) {
                    if (currentLevel == newLevel || newLevel == -1) {
                        navController.popBackStack()
                    } else {
                        if (!showDialogResetScore){
                            showDialogResetScore = true
                            globalHelper.showDialogDeleteScoreRoute(requireActivity() as Activity, object: IntegerCallback {
                            override fun execute(integer: Int?) {
                                showDialogResetScore = false
                                // A null dialog result is ignored, and only the value 1 triggers
                                // the delete.
                                integer?:return
                                if (integer == 1) {
                                    // The old target is passed so the delete targets the existing
                                    // route id, and the new one is stored only after the server
                                    // succeeds.
                                    deleteRoute(currentLevel, newLevel)
                                }
                            }
                            })
                        }
                    }
                } else {
                    // The target is saved before sendData because sendData builds the route id
                    // from targetRoute.
                    preferenceHelper.targetRoute = newLevel
                    sendData()
                }
            }
            btnCancel.setOnClickListener {
                // The button plays a scale animation before acting, and it only navigates in the
                // home flow.
                AnimationHelper.scaleAnimation(it, object: VoidCallback {
                override fun execute() {
                    if (isFromHone){
                        navController.popBackStack()
                    }
                }

                }, 0.96f)
            }
        }
    }

    private fun sendData() {
        // Without a parsed test result there is nothing to upload, so the continue button turns
        // into a red error state right away.
        if (resultSyncLate == null) {
            binding?.apply {
                btnContinue.isVisible = true
                btnContinue.background = ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.bg_red_radius_30
                )
                tvContinue.text = getString(R.string.error)
            }
            return
        }
        val migiiApiHelper = MigiiApiHelper()
        // Route id combines the HSK level and the target number of days
        val idLevelRoute =
                preferenceHelper.levelHSK * 1000 + preferenceHelper.targetRoute
        // Only the result part of the stored object is uploaded.
        val dataTest = Gson().toJson(resultSyncLate!!.result)
        migiiApiHelper.sendTestEvaluateLevel(
                idLevelRoute,
                dataTest,
                getAccessTokenUser(),
                object : VoidCallback {
                    // The first callback switches to loading, hiding Continue while keeping its
                    // space in the layout.
                    override fun execute() {
                        binding?.apply {
                            btnContinue.isInvisible = true
                            pbLoading.isVisible = true
                        }
                    }
                },
                object : StringCallback {
                    override fun execute(string: String?) {
                        // A null response, or any text without
                        // "Success!", is treated as a failure and turns the continue button into an
                        // error state.
                        if (string != null && string.contains("Success!")) {
                            // Clearing the stored JSON means a later initUI finds no pending
                            // result, and the route counts as chosen from now on.
                            preferenceHelper.jsonTestLevelSyncLate = ""
                            preferenceHelper.isDidChooseTargetScoreRoute = true
                            // The value 5 is what this screen reports to its host on success.
                            senDataCallback?.execute(5)
                        } else {
                            // The fragment may already be detached when the response arrives, and
                            // requireContext would then throw.
                            if (!isAdded) return
                            binding?.apply {
                                btnContinue.background = ContextCompat.getDrawable(
                                        requireContext(),
                                        R.drawable.bg_red_radius_30
                                )
                                tvContinue.text = getString(R.string.error)
                                btnContinue.isVisible = true
                                pbLoading.isVisible = false
                            }
                        }
                    }
                }
        )
    }

    /**
     * Reads the access token from the stored profile JSON. It returns an empty string when the
     * JSON doesn't parse or holds no profile or token.
     */
    private fun getAccessTokenUser(): String {
        val userProfileObj = try {
            Gson().fromJson(
                preferenceHelper.profileUserNewV2,
                UserProfileObj::class.java
            )
        } catch (e: JsonSyntaxException) {
            null
        }
        return userProfileObj?.accessToken?.toString() ?: ""
    }

    /**
     * Deletes the route built from the current HSK level and the old target; for example, HSK 3
     * with an old target of 30 gives id 3030. On success it switches the saved target to valueNew.
     */
    fun deleteRoute(levelReset: Int, valueNew: Int) {
        val apiHelper = MigiiApiHelper()
        apiHelper.deleteRoute(
                preferenceHelper.levelHSK * 1000 + levelReset,
                getAccessTokenUser(),
                object : VoidCallback {
                    override fun execute() {
                        // This callback puts the screen into loading, hiding Continue and Cancel.
                        showPlaceHolder(true)
                    }
                }, object :
                StringCallback {
                    override fun execute(string: String?) {
                        if (!isAdded) return
                        // A null response is treated as a failure, the same as a response without
                        // the success text.
                        if (string == null) {
                            resetError = true
                            showPlaceHolder(isError = true)
                            return
                        }
                        if (string.contains("Success!")) {
                            // The cached detail of the deleted route is overwritten with an empty
                            // value under a key built from the detail prefix, the route id and the
                            // user id.
                            TypeRouteDB.updateDataType(
                                    requireContext(),
                                    TypeRouteDBItem(
                                            "${globalHelper.dataRouteDetail}_${preferenceHelper.levelHSK * 1000 + levelReset}_${preferenceHelper.idUser}",
                                            ""
                                    )
                            )
                            // The new target is saved only after the server confirms the delete.
                            // The change event then lets observers reload before this screen pops.
                            preferenceHelper.targetRoute = valueNew
                            viewModel.setChangeTargetLevelRoute("ON_CHANGE_TARGET_LEVEL_ROUTE")
                            navController.popBackStack()
                        } else {
                            resetError = true
                            showPlaceHolder(isError = true)
                        }
                    }
                })
    }

    /**
     * The loading state takes priority when both flags are true, and a call with both false
     * changes nothing. The error state also hides Cancel and turns Continue red.
     */
    private fun showPlaceHolder(isLoading: Boolean = false, isError: Boolean = false) {
        when {
            isLoading -> {
                binding?.apply {
                    btnContinue.isVisible = false
                    tvError.isVisible = false
                    pbLoading.isVisible = true
                    btnCancel.isVisible = false
                }
            }
            isError -> {
                binding?.apply {
                    btnContinue.isVisible = true
                    tvError.isVisible = true
                    pbLoading.isVisible = false
                    tvContinue.text = getString(R.string.error)
                    btnContinue.background = ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.bg_red_radius_30
                    )
                    btnCancel.isVisible = false
                }
            }
        }
    }
}
