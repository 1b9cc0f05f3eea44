/*
 * Drives the account screen from form input to a signed-in state. register, signIn and
 * signInGoogle each validate input and send one request guarded by isRequesting. When
 * AccountForm.keepProfile accepts the reply, each sends a sync request with
 * PostRegisterSyncCallback or SignInSyncCallback. syncHisPracticeAndExam gathers the results
 * stored on this device. uploadHistory then sends them one per reply, moving to the next index
 * only from each callback, and downloadHistory fetches the account's lists in parallel coroutines
 * before finishSignIn clears the busy flag and pops the screen. Each stage of that chain checks
 * isAdded, so a late reply after the fragment has left ends it quietly.
 */
package com.belmevex.migiihsk.view.fragment.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentRegisterSignInBinding
import com.belmevex.migiihsk.model.exam.ExamHistoryResultObject
import com.belmevex.migiihsk.model.exam.JSONQuestionExam
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.model.sync.DataSyncPractice
import com.belmevex.migiihsk.model.sync.JsonGetListSyncExam
import com.belmevex.migiihsk.model.sync.JsonGetListSyncPractice
import com.belmevex.migiihsk.model.sync.JsonResultPostSyncPractice
import com.belmevex.migiihsk.model.sync.JsonResultPostSyncTest
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.database.history.HistoryDB
import com.belmevex.migiihsk.viewmodel.database.history.HistoryDBItem
import com.belmevex.migiihsk.viewmodel.eventbus.EBusTypeSave
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import retrofit2.Response

/**
 * Sign-up / sign-in screen (destination registerSignInFragment). Argument VIEW_SIGN_IN 1 opens
 * the sign-in form, anything else the sign-up form; SOURCE names the screen that asked, for
 * tracking. After an account is made or signed in, the progress and history kept on this device
 * are merged into the account and the account's history is downloaded; then EBusTypeSave SIGN_IN
 * tells the home screen and the screen goes back.
 */
class RegisterSignInFragment : BaseFragment() {

    /**
     * Survives view re-creation: onCreateView reuses it and detaches its root from any old parent.
     * It is cleared in onDestroy, not in onDestroyView.
     */
    internal var binding: FragmentRegisterSignInBinding? = null
    /**
     * true shows the sign-in form and false the sign-up form. It is set from VIEW_SIGN_IN and also
     * picks the tracking event name in onResume.
     */
    internal var isLayoutSignIn = false
    /**
     * Set to true by signInGoogle and to false by signIn before their requests go out.
     */
    internal var isLoginGoogle = false
    /**
     * Built once with this fragment and kept for the fragment's lifetime.
     */
    internal val clickTransferPayment = TransferPaymentCallback(this)
    private var source = ""
    /**
     * Blocks a second register, sign-in or Google request while one chain is running. It is reset
     * on the failure branches and in finishSignIn.
     */
    private var isRequesting = false
    /**
     * Holds the results whose upload got no id back. After the last upload they are saved to
     * listDataSyncPracticeLater for another try, or that setting is emptied when nothing failed.
     */
    private val failedSync = ArrayList<DataSyncPractice>()

    companion object {
        @JvmStatic
        fun newInstance(viewSignIn: Int) = RegisterSignInFragment().apply {
            // Only VIEW_SIGN_IN is set, so SOURCE is absent and source stays empty for screens
            // made this way.
            arguments = Bundle().apply { putInt("VIEW_SIGN_IN", viewSignIn) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isLayoutSignIn = it.getInt("VIEW_SIGN_IN", 0) == 1
            // The elvis keeps source non-null whatever the Bundle returns.
            source = it.getString("SOURCE", "") ?: ""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Reusing the binding keeps the typed text and form state when the view is recreated, for
        // example on return from the back stack. The root is first removed from its old parent,
        // because a view that already has a parent cannot be added again.
        if (binding == null) {
            binding = FragmentRegisterSignInBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // navController is set on every view creation, before the early return, so it always
        // belongs to the current view.
        navController = Navigation.findNavController(view)
        // hasInitializedRootView stops initUI and setOnClick from running again on a reused view;
        // running them again would reset the visible form and re-attach the listeners.
        if (hasInitializedRootView) return
        hasInitializedRootView = true
        initUI()
        setOnClick()
    }

    override fun onResume() {
        super.onResume()
        val params = Bundle()
        params.putString("source", source)
        // This is sent on every resume, not once, with the SOURCE argument as its parameter.
        trackingEvent(if (isLayoutSignIn) "signin_scr_view" else "signup_scr_view", params)
    }

    private fun initUI() {
        binding?.apply {
            linearRegister.visibility = if (isLayoutSignIn) View.GONE else View.VISIBLE
            linearLogin.visibility = if (isLayoutSignIn) View.VISIBLE else View.GONE
            // Both progress bars start hidden; each request shows its own bar through the first
            // callback it gives the API helper.
            pbRegister.visibility = View.GONE
            pbSignIn.visibility = View.GONE
        }
        hideWarnings()
    }

    private fun setOnClick() {
        binding?.apply {
            // Button actions run after AnimationHelper.scaleAnimation's press effect at scale
            // 0.96, while the Google buttons act at once. register and signIn are wrapped as
            // VoidCallback lambdas, and form switching uses callback classes that hold this
            // fragment.
            btnHasAccount.setOnClickListener { AnimationHelper.scaleAnimation(it, SignInLayoutCallback(this@RegisterSignInFragment), 0.96f) }
            btnNotHasAccount.setOnClickListener { AnimationHelper.scaleAnimation(it, LogInLayoutCallback(this@RegisterSignInFragment), 0.96f) }
            btnRegister.setOnClickListener { AnimationHelper.scaleAnimation(it, VoidCallback { register() }, 0.96f) }
            btnSignIn.setOnClickListener { AnimationHelper.scaleAnimation(it, VoidCallback { signIn() }, 0.96f) }
            btnLoginGoogle.setOnClickListener { signInGoogle() }
            btnLoginGoogle2.setOnClickListener { signInGoogle() }
            // Taps on the form backgrounds are swallowed so they do not reach the views below.
            viewContainer.setOnClickListener { NoOpCallback().execute() }
            relativeNested.setOnClickListener { NoOpCallback().execute() }
            linearRegister.setOnClickListener { NoOpCallback().execute() }
            linearLogin.setOnClickListener { NoOpCallback().execute() }
            layoutHasAccount.setOnClickListener { NoOpCallback().execute() }
            layoutNotHasAccount.setOnClickListener { NoOpCallback().execute() }
            ivMigii.setOnClickListener { NoOpCallback().execute() }
        }
    }

    /**
     * Hides every warning of both forms, so a new attempt or a form switch starts with no stale
     * message.
     */
    private fun hideWarnings() {
        binding?.apply {
            tvWarningName.visibility = View.GONE
            tvWarningEmail.visibility = View.GONE
            tvWarningPass1.visibility = View.GONE
            tvWarningPass2.visibility = View.GONE
            tvErrorEmailSignIn.visibility = View.GONE
            tvErrorPassSignIn.visibility = View.GONE
        }
    }

    /**
     * Fades the sign-up form in (isShow) or out after delay ms. Hiding it with isNext shows the
     * sign-in form next.
     */
    internal fun startAnimationRegister(isShow: Boolean, delay: Int, isNext: Boolean) {
        // With no binding, the fade and its follow-up are both skipped.
        val view = binding?.linearRegister ?: return
        fade(view, isShow, delay) {
            // Hiding with isNext chains into showing the other form with no delay and isNext
            // false, so the switch stops after one swap instead of bouncing back and forth.
            if (!isShow && isNext) startAnimationLogIn(true, 0, false)
        }
    }

    /**
     * Fades the sign-in form in (isShow) or out after delay ms. Hiding it with isNext shows the
     * sign-up form next.
     */
    internal fun startAnimationLogIn(isShow: Boolean, delay: Int, isNext: Boolean) {
        val view = binding?.linearLogin ?: return
        fade(view, isShow, delay) {
            if (!isShow && isNext) startAnimationRegister(true, 0, false)
        }
    }

    /**
     * Warnings are cleared before either fade starts, so the incoming form never shows messages
     * from the last attempt.
     */
    private fun fade(view: View, isShow: Boolean, delay: Int, end: () -> Unit) {
        hideWarnings()
        AccountForm.fade(this, view, isShow, delay, end)
    }

    private fun register() {
        if (isRequesting) return
        val b = binding ?: return
        hideWarnings()
        // Name and email are trimmed but the passwords are not, so spaces count toward the
        // 6-character minimum.
        val name = b.edtNameRegister.text.toString().trim()
        val email = b.edtEmailRegister.text.toString().trim()
        // A null body means signUpBody has already shown the warnings, so nothing is sent.
        val body = AccountForm.signUpBody(name, email, b.edtPassRegister1.text.toString(), b.edtPassRegister2.text.toString(),
            b.edtPhoneRegister.text.toString().trim(), b.tvWarningName, b.tvWarningEmail, b.tvWarningPass1, b.tvWarningPass2) ?: return
        // The policy check comes after field validation, so field warnings still show when the box
        // is unchecked.
        if (!b.cbPolicyRegisterOnboard5.isChecked) {
            Toast.makeText(requireContext(), R.string.accept_policy_first, Toast.LENGTH_SHORT).show()
            return
        }
        // Set only after validation passes, so a rejected form can be resubmitted right away.
        isRequesting = true
        MigiiApiHelperV2().postRegiter(body, VoidCallback {
            // Runs when the request starts; the bar stays up through the whole sync chain until
            // finishSignIn or a failure hides it.
            binding?.pbRegister?.visibility = View.VISIBLE
        }, ObjectCallback<Response<UserProfileObj>> { response ->
            if (!isAdded) {
                isRequesting = false
                return@ObjectCallback
            }
            if (response == null || !AccountForm.keepProfile(preferenceHelper, response)) {
                isRequesting = false
                binding?.pbRegister?.visibility = View.GONE
                // Any failure, including a reply with no token, shows as the email warning plus a
                // general message.
                binding?.tvWarningEmail?.visibility = View.VISIBLE
                Toast.makeText(requireContext(), R.string.something_wrong, Toast.LENGTH_SHORT).show()
                return@ObjectCallback
            }
            // Tracking runs only after the profile is stored, so failed sign-ups are not counted.
            val params = Bundle()
            params.putString("name", name)
            params.putString("email", email)
            trackingEvent("signup_scr_signup_click", params)
            // A new account starts from the progress kept on this device.
            MigiiApiHelper().updateSyncUser(
                Gson().toJson(preferenceHelper.dataSyncUser),
                preferenceHelper.getInfoUser(1),
                null,
                PostRegisterSyncCallback(this)
            )
        })
    }

    private fun signIn() {
        if (isRequesting) return
        val b = binding ?: return
        hideWarnings()
        // The email is trimmed, but the password is passed exactly as typed.
        val body = AccountForm.signInBody(b.edtEmailSignIn.text.toString().trim(), b.edtPassSignIn.text.toString(),
            b.tvErrorEmailSignIn, b.tvErrorPassSignIn) ?: return
        isRequesting = true
        isLoginGoogle = false
        MigiiApiHelperV2().postLogin(body, VoidCallback {
            binding?.pbSignIn?.visibility = View.VISIBLE
        }, ObjectCallback<Response<UserProfileObj>> { response ->
            if (!isAdded) {
                isRequesting = false
                return@ObjectCallback
            }
            // response?.code() is null when there is no reply at all, and that case falls into the
            // else branch as a failure.
            when (response?.code()) {
                // Too many devices on this account.
                403 -> {
                    // Each special code clears the busy flag and the progress bar before opening
                    // its dialog, so a new attempt can follow.
                    isRequesting = false
                    binding?.pbSignIn?.visibility = View.GONE
                    globalHelper.showDialogLimitLogin(
                        requireActivity(), preferenceHelper.isNightMode, FeedbackPaymentCallback(this)
                    )
                }
                // The account is locked.
                406 -> {
                    isRequesting = false
                    binding?.pbSignIn?.visibility = View.GONE
                    globalHelper.showDialogLockAccount(
                        requireActivity(), preferenceHelper.isNightMode, FeedbackPaymentCallback(this)
                    )
                }
                else -> if (response != null && AccountForm.keepProfile(preferenceHelper, response)) {
                    // With the profile stored, the account's sync data is requested with the new
                    // token, and SignInSyncCallback receives the reply.
                    MigiiApiHelper().getSyncUser(preferenceHelper.getInfoUser(1), null, SignInSyncCallback(this))
                } else {
                    isRequesting = false
                    binding?.pbSignIn?.visibility = View.GONE
                    // Any other failure, including a successful reply with no token, shows as the
                    // password error.
                    binding?.tvErrorPassSignIn?.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * Signs in with the Google account of this device; the server makes the account on first use.
     * With no Google account signed in, the app's error message is shown.
     */
    private fun signInGoogle() {
        if (isRequesting) return
        // googleBody has already shown the error when it returns null, so this simply stops.
        val body = AccountForm.googleBody(requireContext()) ?: return
        isRequesting = true
        isLoginGoogle = true
        MigiiApiHelperV2().postLoginWithGoogle(body, VoidCallback {
            binding?.pbSignIn?.visibility = View.VISIBLE
        }, ObjectCallback<Response<UserProfileObj>> { response ->
            if (!isAdded) {
                // A late reply only frees the busy flag.
                isRequesting = false
            } else if (response != null && AccountForm.keepProfile(preferenceHelper, response)) {
                // This continues like the email sign-in, but here every failure shows only the
                // general message, with no 403 or 406 dialogs.
                MigiiApiHelper().getSyncUser(preferenceHelper.getInfoUser(1), null, SignInSyncCallback(this))
            } else {
                isRequesting = false
                binding?.pbSignIn?.visibility = View.GONE
                Toast.makeText(requireContext(), R.string.something_wrong, Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Uploads the practice and exam results made on this device before signing in (those kept
     * for a later upload and the history stored under local ids), then replaces the local history
     * with the account's. position is 0 after signing up and 1 after signing in.
     */
    internal fun syncHisPracticeAndExam(position: Int) {
        if (!isAdded) return
        val gson = Gson()
        // Three sources feed listSync: the saved later-upload list, then, for each level from 0 to
        // 6, the practice and exam history JSON.
        val listSync = ArrayList<DataSyncPractice>()
        if (preferenceHelper.listDataSyncPracticeLater.isNotEmpty()) {
            // A corrupt saved list is skipped, not cleared, here; uploadHistory overwrites the
            // setting when it finishes.
            try {
                gson.fromJson<ArrayList<DataSyncPractice>>(
                    preferenceHelper.listDataSyncPracticeLater, DataSyncPracticeListType().type
                )?.let { listSync.addAll(it) }
            } catch (e: JsonSyntaxException) {
                // An unreadable list has nothing to upload.
            }
        }
        // All levels 0 to 6 are read, the same range that downloadHistory clears.
        for (level in 0..6) {
            val practices: ArrayList<JsonResultPostSyncPractice.User> = try {
                gson.fromJson(preferenceHelper.getHisPracticeV2(level), SyncPracticeUserListToken().type) ?: arrayListOf()
            } catch (e: JsonSyntaxException) {
                arrayListOf()
            }
            for (user in practices) {
                // Entries without a result are skipped. A missing level falls back to the loop
                // level, and a missing key falls back to the result's idKind.
                val result = user.result ?: continue
                listSync.add(
                    DataSyncPractice(
                        user.level ?: level, DataSyncPractice.syncTypePractice, gson.toJson(result),
                        practiceAnswers(result.id), user.keyId ?: result.idKind
                    )
                )
            }
            val exams: ArrayList<JsonResultPostSyncTest.User?> = try {
                gson.fromJson(preferenceHelper.getHisExamV2(level), UserListType().type) ?: arrayListOf()
            } catch (e: JsonSyntaxException) {
                arrayListOf()
            }
            for (user in exams) {
                // For exams, level falls back to the result's levelHSK, and the key falls back to
                // idTest or, failing that, an empty string.
                val result = user?.result ?: continue
                listSync.add(
                    DataSyncPractice(
                        user.level ?: result.levelHSK, DataSyncPractice.syncTypeTest, gson.toJson(result),
                        examAnswers(result), user.keyId ?: (result.idTest ?: "")
                    )
                )
            }
        }
        // Cleared before the chain starts, so failures from an earlier run are not saved twice.
        failedSync.clear()
        // Index 0 starts the one-at-a-time upload; position is carried through to finishSignIn to
        // pick the success message.
        uploadHistory(listSync, 0, position)
    }

    /** Answers of a practice kept in HistoryDB, as the JSON map question id -> answer. */
    private fun practiceAnswers(idHistory: String): String {
        // The stored question JSON is looked up by history id. A missing row, empty JSON or
        // unreadable JSON all give an empty map, serialised as {}.
        val json = HistoryDB.loadHistory(requireContext(), idHistory)?.dataJson
        val answers = HashMap<Int, String?>()
        if (!json.isNullOrEmpty()) {
            val practice: PracticeJSONObject? = try {
                Gson().fromJson(json, PracticeJSONObject::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
            // Keys are the numeric question ids. For example, a question with id "12" and answer
            // "B" becomes {"12":"B"}.
            practice?.questions?.questions?.forEach { q ->
                q.id?.let { answers[it.toInt()] = q.yourAnswer }
            }
        }
        return Gson().toJson(answers)
    }

    /** Answers of an exam kept in HistoryDB, as the JSON map question id -> answer. */
    private fun examAnswers(history: ExamHistoryResultObject): String {
        val json = HistoryDB.loadHistory(requireContext(), history.id)?.dataJson
        val answers = HashMap<Int, String?>()
        if (!json.isNullOrEmpty()) {
            val exam: JSONQuestionExam? = try {
                Gson().fromJson(json, JSONQuestionExam::class.java)
            } catch (e: JsonSyntaxException) {
                null
            }
            // Exam questions sit three levels deep, under parts, then contentPart, then questions,
            // and are flattened into one map; a repeated id keeps the last answer.
            exam?.questions?.parts?.forEach { p ->
                p.contentPart?.forEach { cp ->
                    cp.questions?.forEach { q ->
                        q.id?.let { answers[it.toInt()] = q.yourAnswer }
                    }
                }
            }
        }
        return Gson().toJson(answers)
    }

    /**
     * Uploads one result at a time. Each uploaded result's stored questions are copied under the
     * id the server gave it, where the history screens look them up.
     */
    private fun uploadHistory(list: ArrayList<DataSyncPractice>, index: Int, position: Int) {
        // Each step checks isAdded, so leaving the screen stops the chain before the next upload.
        if (!isAdded) return
        // The end of the list hands over to downloadHistory; the failed items are what stays
        // queued.
        if (index >= list.size) {
            preferenceHelper.listDataSyncPracticeLater = if (failedSync.isEmpty()) "" else Gson().toJson(failedSync)
            failedSync.clear()
            downloadHistory(position)
            return
        }
        val item = list[index]
        val token = preferenceHelper.getInfoUser(1)
        when (item.syncType) {
            DataSyncPractice.syncTypeTest -> MigiiApiHelper().userSyncExamInsert(
                item.level, item.syncType, item.result, item.content, item.keyId, token, null,
                ObjectCallback<JsonResultPostSyncTest> { obj ->
                    val user = obj?.user
                    // A reply with no id counts as a failure. The item is queued and the chain
                    // still moves on, so one failure does not stop the rest.
                    if (user?.id == null) {
                        failedSync.add(item)
                    } else if (isAdded && user.result != null) {
                        // The copy needs isAdded because copyHistory calls requireContext. When
                        // the fragment is detached, the upload still counts as done, but its
                        // questions are not copied.
                        copyHistory(user.result!!.id, user.id.toString())
                    }
                    uploadHistory(list, index + 1, position)
                })
            // Plain and incorrect-answer practice both go to the practice endpoint; any other sync
            // type is skipped without a request.
            DataSyncPractice.syncTypePractice, DataSyncPractice.syncTypePracticeIncorrect -> MigiiApiHelper().userSyncPracticeInsert(
                item.level, item.syncType, item.result, item.content, item.keyId, token, null,
                ObjectCallback<JsonResultPostSyncPractice> { obj ->
                    val user = obj?.user
                    if (user?.id == null) {
                        failedSync.add(item)
                    } else if (isAdded && user.result != null) {
                        copyHistory(user.result!!.id, user.id.toString())
                    }
                    uploadHistory(list, index + 1, position)
                })
            else -> uploadHistory(list, index + 1, position)
        }
    }

    private fun copyHistory(fromId: String, toId: String) {
        // Nothing is written when the source row is missing or has no data.
        val itemDb = HistoryDB.loadHistory(requireContext(), fromId) ?: return
        if (itemDb.dataJson.isNullOrEmpty()) return
        HistoryDB.insertHistory(requireContext(), HistoryDBItem(toId, itemDb.dataJson))
    }

    /**
     * Replaces the local history with the account's: practice (newest first) under the current
     * level, exams under level 0, as the start-up sync keeps them.
     */
    private fun downloadHistory(position: Int) {
        if (!isAdded) return
        val token = preferenceHelper.getInfoUser(1)
        // level is read once, so the practice list is stored under the level current when the
        // download started, even if it changes meanwhile.
        val level = preferenceHelper.levelHSK
        // Tied to the view lifecycle, so the coroutine is cancelled if the view is destroyed
        // before the results arrive.
        viewLifecycleOwner.lifecycleScope.launch {
            // The three requests run concurrently on IO and are awaited below, so the total wait
            // is that of the slowest one.
            val practice = async(Dispatchers.IO) { MigiiApiHelper().userSyncPracticeListV2(level, DataSyncPractice.syncTypePractice, 0, token) }
            val incorrect = async(Dispatchers.IO) { MigiiApiHelper().userSyncPracticeListV2(level, DataSyncPractice.syncTypePracticeIncorrect, 0, token) }
            val test = async(Dispatchers.IO) { MigiiApiHelper().userSyncPracticeListV2(0, DataSyncPractice.syncTypeTest, 0, token) }
            val gson = Gson()
            val listPractice = ArrayList<JsonResultPostSyncPractice.User>()
            for (json in listOf(practice.await(), incorrect.await())) {
                if (json.isEmpty()) continue
                try {
                    gson.fromJson(json, JsonGetListSyncPractice::class.java)?.User?.let { listPractice.addAll(it) }
                } catch (e: JsonSyntaxException) {
                    // An unreadable page adds nothing.
                }
            }
            // Plain and incorrect practice are merged and sorted by server id, newest first; a
            // missing id sorts as 0.
            listPractice.sortByDescending { it.id ?: 0 }
            val listExam = ArrayList<JsonResultPostSyncTest.User>()
            val jsonTest = test.await()
            if (jsonTest.isNotEmpty()) {
                try {
                    gson.fromJson(jsonTest, JsonGetListSyncExam::class.java)?.User?.let { listExam.addAll(it) }
                } catch (e: JsonSyntaxException) {
                    // An unreadable page adds nothing.
                }
            }
            // Preference writes and UI work switch back to Main. If the screen is gone, nothing is
            // written and the local history is left untouched.
            withContext(Dispatchers.Main) {
                if (!isAdded) return@withContext
                // All seven levels are cleared before writing, so history from other levels does
                // not linger beside the downloaded lists.
                for (lv in 0..6) {
                    preferenceHelper.setHisPracticeV2("", lv)
                    preferenceHelper.setHisExamV2("", lv)
                }
                preferenceHelper.setHisPracticeV2(gson.toJson(listPractice), level)
                // All exams are stored under level 0, whatever their HSK level.
                preferenceHelper.setHisExamV2(gson.toJson(listExam), 0)
                finishSignIn(position)
            }
        }
    }

    private fun finishSignIn(position: Int) {
        if (!isAdded) return
        // Both the busy flag and the two progress bars are cleared, since either form may have
        // started the chain.
        isRequesting = false
        binding?.pbRegister?.visibility = View.GONE
        binding?.pbSignIn?.visibility = View.GONE
        trackerEvent("login_success", "Login_Success")
        globalHelper.uploadDataDevice(requireContext(), preferenceHelper.getInfoUser(1))
        Toast.makeText(
            requireContext(),
            if (position == 0) R.string.register_successful else R.string.sign_in_successful,
            Toast.LENGTH_SHORT
        ).show()
        // Posted before leaving, so listeners see the sign-in even though this screen is popped
        // next.
        EventBus.getDefault().post(EBusTypeSave(EBusTypeSave.StateChange.SIGN_IN))
        // Pops only while this screen is still the current destination, so a destination already
        // changed by other navigation is not popped.
        if (navController.currentDestination?.id == R.id.registerSignInFragment) {
            navController.popBackStack()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }
}
