/*
 * Displays the stored user profile and lets the user edit it, save it to the server, or delete the
 * account. The profile is read as JSON from preferenceHelper.profileUserNewV2 into UserProfileObj.
 * initUI fills the views from it, and statusBtn switches the screen between a read-only mode (0)
 * and an edit mode (1), with statusBtnSave restyling the controls to match. The click handlers set
 * up in setOnClick collect edits into the birth-date and gender fields. They send them through
 * MigiiApiHelperV2 and, on success, merge them back into the stored JSON. Results go to the host
 * through requestCallback as integer codes.
 */
package com.belmevex.migiihsk.view.fragment.setting

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.activityViewModels

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentEditProfileBinding
import com.belmevex.migiihsk.model.user.JsonSyncUser
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.view.custom_view.dialog.BsDatePickerFragment
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.TripleIntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.livedata.HomeItemViewModel
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import retrofit2.Response

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.jvm.JvmStatic

/**
 * Keeps one binding for its whole life and reattaches it to each new view hierarchy, so field
 * values and listeners carry over when the view is recreated.
 */
class EditProfileFragment : BaseFragment() {

    private val viewModel: HomeItemViewModel by activityViewModels()

    /**
     * Receives 0 when initUI starts and -1 when no readable profile exists.
     */
    private var changeToolBarListener: IntegerCallback? = null
    /**
     * Receives 0 after a saved update, 1 after a failed one, 2 when tvChangePass is tapped outside
     * edit mode, and 3 after the account is deleted.
     */
    var requestCallback: IntegerCallback? = null

    lateinit var binding: FragmentEditProfileBinding

    /**
     * Mode flag: 0 means read-only and 1 means editing. Every click handler branches on it.
     */
    var statusBtn = 0

    /**
     * A value of 0 in any birth field means unset. On a successful save, only nonzero values
     * overwrite the stored profile.
     */
    var dayOfBirth = 0
    var monthOfBirth = 0
    var yearOfBirth = 0

    /**
     * Holds 0 for girl, 1 for boy and -1 for none or other. getGender rewrites it as a side
     * effect.
     */
    var itemSelectedGender = 0

    /**
     * Set while the birth-date picker is open, so a second tap cannot stack another picker.
     * showDialogGender also refuses to open while it is set.
     */
    private var dialogShowing = false
    /**
     * Called only from newInstance. The listeners are kept as plain fields on the instance.
     */
    private fun setListener(changeToolBarListener: IntegerCallback?, requestCallback: IntegerCallback?) {
        this.changeToolBarListener = changeToolBarListener
        this.requestCallback = requestCallback
    }

    companion object {
        @JvmStatic
        fun newInstance(changeToolBarListener: IntegerCallback?, requestCallback: IntegerCallback?) =
            EditProfileFragment().apply {
                setListener(changeToolBarListener, requestCallback)
            }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // On a repeated onCreateView, the same root view is returned. It must first be detached
        // from its old parent, because a View already holding a parent throws
        // IllegalStateException when added to another.
        if (!::binding.isInitialized) {
            binding = FragmentEditProfileBinding.inflate(inflater, container, false)
        } else {
            val parent = binding.root.parent as? ViewGroup
            parent?.removeView(binding.root)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag from BaseFragment makes initUI and setOnClick run once per binding, so
        // reattaching the reused root neither resets the fields nor adds listeners again.
        if (hasInitializedRootView.not()){
            hasInitializedRootView = true
            initUI()
            setOnClick()
        }
    }

    private fun initUI() {
        changeToolBarListener?.execute(0)
        // Every editable field gets the light background here, whatever the mode.
        binding.edtEditName.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_tv_edit_profile_light)
        binding.edtEditPhone.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.bg_tv_edit_profile_light)
        binding.tvEditBirthDay.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.bg_tv_edit_profile_light)
        binding.tvEditGender.background =
            ContextCompat.getDrawable(requireContext(), R.drawable.bg_tv_edit_profile_light)
        var obj: UserProfileObj? = null
        // The profile is parsed only when JSON is stored and the sign-in status is nonzero.
        // Malformed JSON leaves obj null.
        if (preferenceHelper.profileUserNewV2.isNotEmpty() && preferenceHelper.statusSignIn != 0)
            try {
                obj = Gson().fromJson(preferenceHelper.profileUserNewV2, UserProfileObj::class.java)
            } catch (e: JsonSyntaxException) {
                // unreadable profile is treated as no profile
            }
        if (obj == null) {
            // With no profile, the method stops before statusBtnSave, so the button keeps whatever
            // styling it had.
            changeToolBarListener?.execute(-1)
            return
        }
        obj.name?.let { binding.edtEditName.setText(it) }
        obj.email?.let { binding.tvEditEmail.text = it }
        obj.phone?.let { binding.edtEditPhone.setText(it) }

        // In read-only mode the country is shown as text, and in edit mode through the ccpNation
        // picker.
        if (statusBtn == 0) {
            binding.tvEditNation.visibility = View.VISIBLE
            binding.ccpNation.visibility = View.GONE
        } else {
            binding.tvEditNation.visibility = View.GONE
            binding.ccpNation.visibility = View.VISIBLE
        }
        // The stored value is a country code. Locale("", code).displayCountry names it in the
        // device language, for example "FR" becomes "France" on an English device. An empty code
        // clears the text and leaves the picker untouched.
        obj.country?.let {
            if (it.isNotEmpty()) binding.ccpNation.setCountryForNameCode(it)
            binding.tvEditNation.text = if (it.isNotEmpty()) {
                val loc = Locale("", it)
                loc.displayCountry
            } else ""
        }
        // The birth fields are copied only when all three are present in the profile. A zero in
        // any of them blanks the label.
        obj.dayOfBirth?.let {
            obj.monthOfBirth?.let { month ->
                obj.yearOfBirth?.let { year ->
                    dayOfBirth = it
                    monthOfBirth = month
                    yearOfBirth = year
                    if (dayOfBirth != 0 && monthOfBirth != 0 && yearOfBirth != 0) {
                        // Builds the date month first. For month 3, day 7 and year 1995,
                        // "3/7/1995" parses under MM/dd/yyyy, because a parse ignores the digit
                        // count, and prints as "07/03/1995". If parsing throws, date keeps its
                        // initial value of the current time, which is then shown.
                        val curDate = "$monthOfBirth/$dayOfBirth/$yearOfBirth"
                        val inputPattern = SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH)
                        val outputPattern = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                        var date: Date? = Date()
                        try {
                            date = inputPattern.parse(curDate)
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }
                        date?.let {
                            val res = outputPattern.format(it)
                            binding.tvEditBirthDay.text = res
                        }
                    } else {
                        binding.tvEditBirthDay.text = ""
                    }
                }
            }
        }
        // A missing sex becomes -1. getGender also maps any value other than 0 or 1 to -1 and
        // stores that back into itemSelectedGender.
        itemSelectedGender = if (obj.sex != null) obj.sex!! else -1
        binding.tvEditGender.text = getGender(itemSelectedGender)
        statusBtnSave()
    }

    /**
     * Restyles the controls for the current statusBtn. It returns early when the fragment is
     * detached, since getString and requireContext need an attached fragment.
     */
    fun statusBtnSave() {
        if (!isAdded) return
        if (statusBtn == 1) {
            binding.btnSave.apply {
                text = getString(R.string.save)
                background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_yellow_v2)
            }
            // In edit mode the underlined tvChangePass link reads as cancel, and its click handler
            // treats it that way.
            binding.tvChangePass.text = HtmlCompat.fromHtml(
                "<u>" + getString(R.string.cancel) + "</u>",
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
            binding.tvEditEmail.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_tv_edit_profile_2)
            // Email stays disabled in both modes; only name and phone are toggled.
            binding.tvEditEmail.isEnabled = false
            binding.edtEditName.isEnabled = true
            binding.edtEditPhone.isEnabled = true
        } else {
            binding.btnSave.apply {
                text = getString(R.string.edit)
                background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_button_green_blue_30)
            }
            binding.tvChangePass.text = HtmlCompat.fromHtml(
                "<u>" + getString(R.string.change_pass) + "</u>",
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
            binding.tvEditEmail.background =
                ContextCompat.getDrawable(requireContext(), R.drawable.bg_tv_edit_profile_light)
            binding.tvEditEmail.isEnabled = false
            binding.edtEditName.isEnabled = false
            binding.edtEditPhone.isEnabled = false
        }
    }

    private fun setOnClick() {
        binding.apply {
            // The actions run inside the callback given to AnimationHelper.scaleAnimation, not
            // directly in the click.
            tvChangePass.setOnClickListener { view ->
                AnimationHelper.scaleAnimation(view, object : VoidCallback {
                    override fun execute() {
                        // Cancel path: back to read-only, and initUI reloads the stored profile,
                        // discarding unsaved edits. statusBtnSave is called again because initUI
                        // returns before restyling when no profile exists.
                        if (statusBtn == 1) {
                            statusBtn = 0
                            initUI()
                            statusBtnSave()

                        } else {
                            requestCallback?.execute(2)
                        }
                    }
                }, 0.96f)
            }

            btnSave.setOnClickListener { view ->
                AnimationHelper.scaleAnimation(view, object : VoidCallback {
                    override fun execute() {
                        // The first tap only enters edit mode. The second tap, in edit mode,
                        // saves.
                        if (statusBtn == 0) {
                            binding.tvEditNation.visibility = View.GONE
                            binding.ccpNation.visibility = View.VISIBLE
                            statusBtn = 1
                            statusBtnSave()
                        } else if (statusBtn == 1) {
                            binding.tvEditNation.visibility = View.VISIBLE
                            binding.ccpNation.visibility = View.GONE
                            // An emptied name or phone field falls back to the stored value, so
                            // the request never sends a blank name or phone.
                            val name =
                                if (binding.edtEditName.text.toString().isEmpty()) getInfoUser(2) else binding.edtEditName.text.toString()
                            val phone =
                                if (binding.edtEditPhone.text.toString()
                                        .isEmpty()
                                ) getInfoUser(3) else binding.edtEditPhone.text.toString()

                            // The birth fields and gender come from the fields set by the pickers,
                            // not from the views. The country comes from the picker's current
                            // code.
                            val body = hashMapOf<String, Any>()
                            body["name"] = name
                            body["day_of_birth"] = dayOfBirth
                            body["month_of_birth"] = monthOfBirth
                            body["year_of_birth"] = yearOfBirth
                            body["sex"] = itemSelectedGender
                            body["phone"] = phone
                            body["country"] = binding.ccpNation.selectedCountryNameCode

                            // getInfoUser(1) supplies the access token from the stored profile.
                            MigiiApiHelperV2().putUpdateUserInformation(body, getInfoUser(1),
                                onPre = {
                                    binding.pbWaiting.visibility = View.VISIBLE
                                    binding.btnSave.visibility = View.GONE
                                },
                                onPost = { s: String? ->
                                    if (!isAdded) return@putUpdateUserInformation
                                    binding.pbWaiting.visibility = View.GONE
                                    binding.btnSave.visibility = View.VISIBLE
                                    if (s.isNullOrEmpty().not() && s!!.contains("Successfull")) {
                                        val userProfileObj: UserProfileObj?
                                        if (preferenceHelper.profileUserNewV2.isNotEmpty()) {
                                            try {
                                                userProfileObj = Gson().fromJson(preferenceHelper.profileUserNewV2, UserProfileObj::class.java)
                                            } catch (e: JsonSyntaxException) {
                                                Toast.makeText(requireContext(),
                                                    getString(R.string.something_wrong),
                                                    Toast.LENGTH_SHORT
                                                ).show()
                                                requestCallback?.execute(1)
                                                return@putUpdateUserInformation
                                            }
                                        } else {
                                            Toast.makeText(requireContext(),
                                                getString(R.string.something_wrong),
                                                Toast.LENGTH_SHORT
                                            ).show()
                                            requestCallback?.execute(1)
                                            return@putUpdateUserInformation
                                        }
                                        if (userProfileObj == null) {
                                            Toast.makeText(requireContext(),
                                                getString(R.string.something_wrong),
                                                Toast.LENGTH_SHORT
                                            ).show()
                                            requestCallback?.execute(1)
                                            return@putUpdateUserInformation
                                        }
                                        userProfileObj.name = name
                                        userProfileObj.phone = phone
                                        userProfileObj.country = binding.ccpNation.selectedCountryNameCode
                                        // Zero birth values leave the stored ones unchanged, so a
                                        // user who never picked a date keeps the old birth date.
                                        if (dayOfBirth != 0) userProfileObj.dayOfBirth =
                                            dayOfBirth
                                        if (monthOfBirth != 0) userProfileObj.monthOfBirth =
                                            monthOfBirth
                                        if (yearOfBirth != 0) userProfileObj.yearOfBirth =
                                            yearOfBirth
                                        userProfileObj.sex = itemSelectedGender

                                        // Writing the merged object back is what later initUI
                                        // calls and getInfoUser read.
                                        preferenceHelper.profileUserNewV2 = Gson().toJson(userProfileObj)
                                        Toast.makeText(requireContext(),
                                            getString(R.string.successfully_updated),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                        requestCallback?.execute(0)
                                    } else {
                                        Toast.makeText(requireContext(),
                                            getString(R.string.something_wrong),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                        requestCallback?.execute(1)
                                    }
                                })
                        }
                    }
                }, 0.96f)
            }

            tvEditBirthDay.setOnClickListener {
                // The birth date can be picked only in edit mode.
                if (statusBtn == 0) return@setOnClickListener
                if (!dialogShowing) {
                    // The first callback receives the picked date and the second runs when the
                    // picker closes, clearing dialogShowing.
                    val bsDatePickerFullDialog = BsDatePickerFragment.newInstance(
                        dayOfBirth, monthOfBirth, yearOfBirth,
                        object : TripleIntegerCallback {
                            override fun execute(day: Int?, month: Int?, year: Int?) {
                                // The new date updates both the fields sent on save and the label.
                                // It is formatted the same way as in initUI, so March 7 1995 shows
                                // as "07/03/1995".
                                if (day != null && month != null && year != null) {
                                    dayOfBirth = day
                                    monthOfBirth = month
                                    yearOfBirth = year
                                    val currentDate = "$monthOfBirth/$dayOfBirth/$yearOfBirth"
                                    val inputPattern = SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH)
                                    val outputPattern = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                                    var mDate: Date? = Date()
                                    try {
                                        mDate = inputPattern.parse(currentDate)
                                    } catch (e: ParseException) {
                                        e.printStackTrace()
                                    }
                                    mDate?.let {
                                        val date = outputPattern.format(it)
                                        binding.tvEditBirthDay.text = date
                                    }
                                }
                            }

                        }, object : VoidCallback {
                            override fun execute() {
                                dialogShowing = false
                            }
                        })
                    try {
                        // The picker is skipped when it is already added or the activity is
                        // finishing. An IllegalStateException from show, such as one after the
                        // state is saved, is swallowed, so the tap does nothing.
                        if (!bsDatePickerFullDialog.isAdded && !this@EditProfileFragment.requireActivity().isFinishing) {
                            dialogShowing = true
                            bsDatePickerFullDialog.show(
                                childFragmentManager, bsDatePickerFullDialog.tag
                            )
                        }
                    } catch (ignored: IllegalStateException) {

                    }


                }
            }

            tvEditGender.setOnClickListener {
                // Gender can be changed only in edit mode. The dialog is preselected from the
                // current itemSelectedGender.
                if (statusBtn == 0) return@setOnClickListener
                showDialogGender(itemSelectedGender)
            }
        }
        binding.btnDelete?.setOnClickListener {
            // The deletion request runs only from the confirm callback of the dialog. Its token
            // comes from preferenceHelper.getInfoUser, not from this fragment's getInfoUser.
            globalHelper.showDialogDeleteAccount(requireContext() as Activity, object : VoidCallback {
                override fun execute() {
                    MigiiApiHelperV2().postDeleteAccount(preferenceHelper.getInfoUser(1), null,
                        onPost = { response: Response<String>? ->
                            when{
                                response?.code() == 401 -> Toast.makeText(requireContext(), getString(R.string.authentication_error), Toast.LENGTH_SHORT).show()
                                response?.code() == 500 -> Toast.makeText(requireContext(), getString(R.string.server_error), Toast.LENGTH_SHORT).show()
                                response?.code() == 200 -> {
                                    // After a 200 response, all local user state is reset: sign-in
                                    // status, premium flags, profile, sync data, histories, stored
                                    // device info and exam status.
                                    preferenceHelper.statusSignIn = 0
                                    if (preferenceHelper.isPremiumAccount) {
                                        preferenceHelper.isPremium = false
                                        preferenceHelper.isPremiumAccount = false
                                        preferenceHelper.typePremium = ""
                                        preferenceHelper.profileUserNewV2 = ""
                                        // The premium event is sent only when the account was
                                        // premium, so observers of the shared view model can react
                                        // to the downgrade.
                                        viewModel.setEventUpgradePremium("ON_UPGRADE_PREMIUM")
                                    }

                                    preferenceHelper.profileUserNewV2 = ""
                                    preferenceHelper.dataSyncUser = JsonSyncUser.DataSyncUser()

                                    // The range 0..10 is inclusive and clears eleven slots of each
                                    // history.
                                    for (i in 0..10) {
                                        preferenceHelper.setHisExamV2("", i)
                                        preferenceHelper.setHisPracticeV2("", i)
                                    }
                                    preferenceHelper.setInfoModelPhone(globalHelper.getModelPhone(), "")
                                    preferenceHelper.setInfoModelPhone(globalHelper.getVersionAndroid(), "")
                                    preferenceHelper.examStatusList = ""
                                    // Code 3 tells the host that the account is gone and local
                                    // data has been cleared.
                                    requestCallback?.execute(3)
                                }
                                else -> Toast.makeText(requireContext(), getString(R.string.account_deletion_error), Toast.LENGTH_SHORT).show()
                            }
                        }
                    )
                }
            })
        }
    }

    /**
     * Builds a three-option gender dialog on each call. Each option writes the label through
     * getGender, which also updates itemSelectedGender, and then dismisses the dialog.
     */
    private fun showDialogGender(typeGender: Int) {
        if (activity != null && !dialogShowing) {
            val builder = AlertDialog.Builder(requireActivity(), R.style.bottom_top_dialog)
            val viewDialog: View = requireActivity().layoutInflater.inflate(R.layout.dialog_gender, null)
            val pickMale = viewDialog.findViewById<AppCompatRadioButton>(R.id.rd_male)!!
            val pickFemale = viewDialog.findViewById<AppCompatRadioButton>(R.id.rd_female)!!
            val pickOthers = viewDialog.findViewById<AppCompatRadioButton>(R.id.rd_others)!!

            builder.setView(viewDialog)
            val user_array_dialog = builder.create()

            if (user_array_dialog.window != null) {
                // A transparent window background lets the layout's own shape show instead of the
                // default dialog frame.
                user_array_dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            // Uses the same coding as itemSelectedGender: 0 checks female, 1 checks male, and
            // anything else checks others.
            when (typeGender) {
                0 -> pickFemale.isChecked = true
                1 -> pickMale.isChecked = true
                else -> pickOthers.isChecked = true
            }
            pickMale.setOnClickListener {
                binding.tvEditGender.text = getGender(1)
                user_array_dialog.dismiss()
            }
            pickFemale.setOnClickListener {
                binding.tvEditGender.text = getGender(0)
                user_array_dialog.dismiss()
            }
            pickOthers.setOnClickListener {
                // Choosing others stores -1 and leaves the label empty.
                binding.tvEditGender.text = getGender(-1)
                user_array_dialog.dismiss()
            }
            user_array_dialog.show()
        }
    }

    /**
     * Returns the label for a gender code and also stores the normalized code in
     * itemSelectedGender. Calling it is how every gender change reaches the save request.
     */
    private fun getGender(type: Int): String {
        val gender: String = when (type) {
            0 -> {
                itemSelectedGender = 0
                getString(R.string.gender_girl)
            }

            1 -> {
                itemSelectedGender = 1
                getString(R.string.gender_boy)
            }

            else -> {
                itemSelectedGender = -1
                ""
            }
        }
        return gender
    }

    /**
     * Reads one value from the stored profile JSON on each call: 1 gives the access token, 2 the
     * name and 3 the phone. Malformed JSON or an unknown type gives "".
     */
    fun getInfoUser(type: Int): String {
        val result: String
        val obj: UserProfileObj?
        try {
            // Gson returns null for empty input, so an empty stored profile yields "" for the name
            // and phone.
            obj = Gson().fromJson(preferenceHelper.profileUserNewV2, UserProfileObj::class.java)
        } catch (e: JsonSyntaxException) {
            return ""
        }
        when (type) {
            1 -> result = obj?.accessToken.toString() // token
            2 -> result = obj?.name ?: "" // name
            3 -> result = obj?.phone ?: "" //phone number
            else -> result = ""
        }
        return result
    }


}
