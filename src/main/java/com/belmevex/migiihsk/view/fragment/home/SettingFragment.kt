/*
 * Inflates the settings layout once and keeps the binding, so coming back to the tab reuses the
 * same view and skips setup through hasInitializedRootView. initUI fills the theme switch,
 * language, version and account areas from preferenceHelper and builds the other-apps row.
 * setOnClick wires each row either to a callback supplied through setListener or to a local
 * action. The public refresh methods return early while the binding is null, so they can be called
 * before the view exists. Language and theme changes are written to preferences first and then the
 * activity is recreated.
 */
package com.belmevex.migiihsk.view.fragment.home

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.migiihsk.BuildConfig
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentSettingBinding
import com.belmevex.migiihsk.model.recap_2024.mission.MissionSaveObject
import com.belmevex.migiihsk.model.user.BannerAdsObject
import com.belmevex.migiihsk.model.user.DataAdsInHouse
import com.belmevex.migiihsk.view.activity.MainActivity
import com.belmevex.migiihsk.view.adapter.setting.OtherAppAdapter
import com.belmevex.migiihsk.view.custom_view.dialog.BsFeedbackFragment
import com.belmevex.migiihsk.view.custom_view.dialog.StudyRemindDialog
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.StringBooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.api.AdsInHouseApi
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import retrofit2.Response

/**
 * Settings tab of the home screen: account, premium, language, theme, study reminder, app
 * version and the other apps list. Navigation is reported to HomeFragment through
 * valueClickSetting: 0 introduce, 1 sign in, 2 register, 3 download manager, 4 signed out,
 * 5 account manager.
 */
class SettingFragment : BaseFragment() {
    private var binding: FragmentSettingBinding? = null
    /**
     * Receives the navigation codes listed on the class; while null, those rows do nothing.
     */
    private var valueClickSetting: IntegerCallback? = null
    /**
     * Called by the rate row; what it does is up to whoever calls setListener.
     */
    private var ratingAPICallback: VoidCallback? = null
    /**
     * Receives 0 from the tutorial row.
     */
    private var tutorialListener: IntegerCallback? = null
    /**
     * Filled by setUpOtherApp; its order matches the adapter positions used in the click callback
     * and by checkPostAdsInHouseAction.
     */
    private val listOtherApp = ArrayList<BannerAdsObject>()
    /**
     * Parsed in-house ads data whose group and ad ids go out with every action report; when it is
     * null those become the text null and -1.
     */
    private var dataAdsInHouse: DataAdsInHouse? = null

    /**
     * Can be called again to swap callbacks; passing null disables the matching rows.
     */
    fun setListener(
        valueClickSetting: IntegerCallback?,
        ratingAPICallback: VoidCallback?,
        tutorialListener: IntegerCallback?
    ) {
        this.valueClickSetting = valueClickSetting
        this.ratingAPICallback = ratingAPICallback
        this.tutorialListener = tutorialListener
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The binding outlives the view; a reused root is detached from its old parent before it
        // is returned.
        if (binding == null) binding = FragmentSettingBinding.inflate(inflater, container, false)
        else (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setup runs once per binding, so listeners and the other-apps list are not rebuilt each
        // time the view is recreated.
        if (hasInitializedRootView) return
        hasInitializedRootView = true
        initUI()
        setOnClick()
    }

    private fun initUI() {
        // The switch is set before setOnClick attaches its listener, so this starting value cannot
        // trigger a recreate.
        binding!!.scTheme.isChecked = preferenceHelper.isNightMode
        binding!!.tvLanguage.text = nameLanguage(preferenceHelper.languageDevice)
        binding!!.tvVersion.text = "v" + BuildConfig.VERSION_NAME
        // The update line stays hidden until updateStatusInAppUpdate reports status 1.
        binding!!.lineUpdate.visibility = View.GONE
        onEventSignIn()
        onUpgradePremium()
        setUpOtherApp()
    }

    private fun setOnClick() {
        binding!!.btnSignin.setOnClickListener { valueClickSetting?.execute(1) }
        binding!!.btnRegister.setOnClickListener { valueClickSetting?.execute(2) }
        binding!!.layoutSignin.setOnClickListener {
            // Only a signed-in user (statusSignIn above 0) opens account management; otherwise the
            // tap does nothing.
            if (preferenceHelper.statusSignIn > 0) valueClickSetting?.execute(5)
        }
        binding!!.btnSignout.setOnClickListener {
            // Signing out clears the stored profile; HomeFragment then refreshes every tab.
            preferenceHelper.statusSignIn = 0
            valueClickSetting?.execute(4)
        }
        binding!!.tvDownload.setOnClickListener { valueClickSetting?.execute(3) }
        // Both instruction rows send 0, so the receiver cannot tell them apart.
        binding!!.tvMigiiInstruction.setOnClickListener { valueClickSetting?.execute(0) }
        binding!!.tvInfoJlpt.setOnClickListener { valueClickSetting?.execute(0) }
        binding!!.tvTutorial.setOnClickListener { tutorialListener?.execute(0) }
        binding!!.layoutUpgrade.setOnClickListener {
            openPremiumTab()
        }
        binding!!.tvRate.setOnClickListener { ratingAPICallback?.execute() }
        // An id of 0 and an empty code mean no mission is credited from this row.
        binding!!.tvNotification.setOnClickListener { showDialogRemind(0, "") }
        binding!!.tvFeedback.setOnClickListener {
            globalHelper.sendEmail(requireActivity(), getString(R.string.setting), preferenceHelper.countryCode)
        }
        binding!!.tvContact.setOnClickListener {
            globalHelper.sendEmail(requireActivity(), getString(R.string.contact_page), preferenceHelper.countryCode)
        }
        binding!!.tvFacebook.setOnClickListener { globalHelper.visit(requireActivity(), globalHelper.URL_FB) }
        binding!!.tvPolicy.setOnClickListener { globalHelper.visit(requireActivity(), globalHelper.URL_POLICY) }
        binding!!.tvQuestion.setOnClickListener {
            // The contact sheet as feedback (type 0): e-mail (0) or Messenger (1); its phone button dials itself.
            val sheet = BsFeedbackFragment.newInstance(0, IntegerCallback {
                if (it == 0) globalHelper.sendEmailFeedBack(requireActivity()) else globalHelper.visit(requireActivity(), globalHelper.URL_MES)
            }, preferenceHelper.isNightMode)
            sheet.show(childFragmentManager, sheet.tag)
        }
        binding!!.tvShare.setOnClickListener {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(
                Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=" + requireContext().packageName
            )
            // A null title lets the system chooser use its default title.
            startActivity(Intent.createChooser(intent, null))
        }
        binding!!.layoutLanguage.setOnClickListener { showDialogLanguage() }
        binding!!.scTheme.setOnCheckedChangeListener { _, isChecked ->
            if (preferenceHelper.isNightMode != isChecked) {
                preferenceHelper.isNightMode = isChecked
                // MainActivity picks its theme in onCreate, so the change needs a new activity.
                requireActivity().recreate()
            }
        }
        // Hides the row for the life of this binding, because setUpOtherApp runs only from initUI;
        // checkPostAdsInHouseAction then stops reporting views.
        binding!!.btnHideOtherApp.setOnClickListener { binding!!.itemAppOther.visibility = View.GONE }
    }

    /**
     * Opens the premium tab through the same setting click HomeFragment answers for premium items.
     */
    private fun openPremiumTab() {
        (parentFragment as? HomeFragment)?.selectTabPremium(0, "")
    }

    private fun showDialogLanguage() {
        // The list is shown in this order; a stored code not in the list gives index -1, so no
        // item is preselected.
        val codes = arrayOf("en", "vi", "ko", "ja", "fr", "ru")
        val names = codes.map { nameLanguage(it) }.toTypedArray()
        AlertDialog.Builder(requireActivity())
            .setTitle(R.string.language_title)
            .setSingleChoiceItems(names, codes.indexOf(preferenceHelper.languageDevice)) { dialog, which ->
                dialog.dismiss()
                // Picking the current language only closes the dialog; another one is stored and
                // the activity recreated so it takes effect.
                if (codes[which] != preferenceHelper.languageDevice) {
                    preferenceHelper.languageDevice = codes[which]
                    requireActivity().recreate()
                }
            }
            .show()
    }

    /**
     * Any code not matched here, en included, shows English.
     */
    private fun nameLanguage(code: String): String = when (code) {
        "vi" -> "Tiếng Việt"
        "ko" -> "한국어"
        "ja" -> "日本語"
        "fr" -> "Français"
        "ru" -> "Русский"
        else -> "English"
    }

    /**
     * The other apps come from the in-house ads saved at start (slot top3); only apps that are not
     * installed yet are listed.
     */
    private fun setUpOtherApp() {
        // Clearing first keeps the list from doubling if this runs again.
        listOtherApp.clear()
        // A parse failure leaves dataAdsInHouse null, so nothing is listed and the row is hidden.
        dataAdsInHouse = try {
            Gson().fromJson(preferenceHelper.dataAdsInHouse, DataAdsInHouse::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }
        dataAdsInHouse?.ads?.top3AdsObject?.forEach {
            // Keeps only entries with action package and a package name that is not installed,
            // e.g. three top3 entries with one app already on the device give two cards.
            if (it.action == "package" && !it._package.isNullOrEmpty()
                && !globalHelper.isAppInstalled(requireActivity(), it._package!!)
            ) listOtherApp.add(it)
        }
        if (listOtherApp.isEmpty()) {
            binding!!.itemAppOther.visibility = View.GONE
            return
        }
        binding!!.itemAppOther.visibility = View.VISIBLE
        // Cards scroll horizontally; the last adapter argument is 56dp converted to pixels.
        binding!!.rvAppOther.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding!!.rvAppOther.adapter = OtherAppAdapter(
            requireContext(), listOtherApp, object : IntegerCallback {
                override fun execute(value: Int?) {
                    // A click arriving after the fragment is detached is ignored, since
                    // requireActivity would throw then.
                    if (value == null || !isAdded) return
                    val app = listOtherApp[value]
                    globalHelper.visit(
                        requireActivity(),
                        "https://play.google.com/store/apps/details?id=" + app._package
                    )
                    // Action 1 reports a click; checkPostAdsInHouseAction sends 0 for views.
                    postAdsAction(app, 1)
                }
            }, globalHelper.convertDpToPixel(56, requireContext())
        )
    }

    private fun postAdsAction(app: BannerAdsObject, action: Int) {
        // Missing parsed fields go out as the text null for the group, -1 for the ad id and an
        // empty string for the app name; the call gets no callback.
        AdsInHouseApi().postAdsInhouseAction(
            preferenceHelper.getInfoUser(0),
            dataAdsInHouse?.ads?.adGroupId.toString(),
            dataAdsInHouse?.ads?.adId ?: -1,
            3,
            action,
            app.name ?: "",
            null
        )
    }

    /**
     * Reports a view of each listed app when the settings tab is opened.
     */
    fun checkPostAdsInHouseAction() {
        // Nothing is reported before attachment or while the row is hidden, which covers an empty
        // list and the hide button.
        if (!isAdded || binding?.itemAppOther?.visibility != View.VISIBLE) return
        listOtherApp.forEach { postAdsAction(it, 0) }
    }

    /**
     * Status from HomeFragment's in-app update flow: 0 up to date, 1 update pending or failed,
     * -1 update accepted, 2 installed.
     */
    fun updateStatusInAppUpdate(status: Int) {
        if (binding == null) return
        val version = "v" + BuildConfig.VERSION_NAME
        // Status -1 and any unlisted value show only the version, e.g. status 0 gives the version,
        // a spaced dash and the latest string.
        binding!!.tvVersion.text = when (status) {
            0 -> version + " - " + getString(R.string.latest)
            1 -> version + " - " + getString(R.string.title_update)
            2 -> version + " - " + getString(R.string.successfully_updated)
            else -> version
        }
        // Only status 1 shows the update line.
        binding!!.lineUpdate.visibility = if (status == 1) View.VISIBLE else View.GONE
    }

    fun onUpgradePremium() {
        if (binding == null) return
        // Premium users do not see the upgrade row.
        binding!!.layoutUpgrade.visibility = if (preferenceHelper.isPremium) View.GONE else View.VISIBLE
    }

    fun updateTvEmail() {
        if (binding == null) return
        val name = preferenceHelper.getInfoUser(2)
        // An empty value at info index 2 falls back to index 5; if both are empty the name stays
        // empty.
        binding!!.tvNameUser.text = name.ifEmpty { preferenceHelper.getInfoUser(5) }
    }

    fun onEventSignIn() {
        if (binding == null) return
        // Any statusSignIn above 0 counts as signed in; the account row and sign-out button then
        // replace the sign-in and register buttons.
        val isSignIn = preferenceHelper.statusSignIn > 0
        binding!!.layoutSignin.visibility = if (isSignIn) View.VISIBLE else View.GONE
        binding!!.btnSignout.visibility = if (isSignIn) View.VISIBLE else View.GONE
        binding!!.btnSignin.visibility = if (isSignIn) View.GONE else View.VISIBLE
        binding!!.btnRegister.visibility = if (isSignIn) View.GONE else View.VISIBLE
        updateTvEmail()
        onUpgradePremium()
    }

    /**
     * Opens the study reminder dialog. Saving a reminder counts for the mission idMission (when
     * one is set), the same way HomeFragment reports its Luna mission.
     */
    fun showDialogRemind(idMission: Int, codeMission: String) {
        // Returning when detached keeps childFragmentManager and requireActivity from being used
        // without a host.
        if (!isAdded) return
        val dialog = StudyRemindDialog.newInstance(
            preferenceHelper.isNotifyStudyRemind,
            preferenceHelper.timeSaveStudyRemind,
            null,
            object : StringBooleanCallback {
                override fun execute(value1: Boolean?, value2: String) {
                    // The dialog may answer after the fragment is gone; then nothing is saved.
                    if (!isAdded) return
                    // A null switch value is stored as off.
                    preferenceHelper.isNotifyStudyRemind = value1 ?: false
                    preferenceHelper.timeSaveStudyRemind = value2
                    (activity as? MainActivity)?.setUpNotify()
                    // Credits the mission only with a nonzero id, a non-empty code and a signed-in
                    // user; the settings row passes 0 and empty, so it never does.
                    if (idMission != 0 && codeMission.isNotEmpty() && preferenceHelper.statusSignIn > 0) {
                        val missionSave = MissionSaveObject()
                        missionSave.id = idMission
                        // One entry with progress 1 is sent under synchronizedMission, and the
                        // response is ignored.
                        missionSave.mission_progress = 1
                        val map = HashMap<String, Any>()
                        map["synchronizedMission"] = arrayListOf(missionSave)
                        MigiiApiHelperV2().putWrapupMissionSynchronize(
                            map, preferenceHelper.getInfoUser(1), null,
                            object : ObjectCallback<Response<String>> {
                                override fun execute(value: Response<String>?) {}
                            }
                        )
                    }
                }
            }
        )
        // Shown on childFragmentManager so the dialog belongs to this fragment.
        dialog.show(childFragmentManager, dialog.tag)
    }

    companion object {
        fun newInstance(
            valueClickSetting: IntegerCallback?,
            ratingAPICallback: VoidCallback?,
            tutorialListener: IntegerCallback?
        ) = SettingFragment().apply {
            // The callbacks belong to the HomeFragment instance, so they are kept in fields and
            // set again through setListener after HomeFragment is recreated.
            setListener(valueClickSetting, ratingAPICallback, tutorialListener)
        }
    }
}
