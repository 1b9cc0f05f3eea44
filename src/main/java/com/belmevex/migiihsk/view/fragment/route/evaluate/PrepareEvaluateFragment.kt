/*
 * Shows a preparation screen for an evaluation practice: it reads the kind, question count and
 * time from its arguments, requests questions from the API, then shows either the prepare layout
 * or a not-connected placeholder. The fragment must be built through newInstance so that the
 * arguments and both callbacks are set before it is attached. onViewCreated starts loading and
 * wires the clicks only once per retained root view. The API result fills the labels and stores
 * the practice, which the start button passes to objectCallback together with the request id
 * actually used.
 */
package com.belmevex.migiihsk.view.fragment.route.evaluate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentPrepareEvaluateBinding
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.ObjectStringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import kotlin.ranges.until

class PrepareEvaluateFragment : BaseFragment() {
    private var binding: FragmentPrepareEvaluateBinding? = null
    private var numberQuesSet: Int = 0
    private var timePractice: Int = 0
    /**
     * An empty kind means no request is sent and the not-connected placeholder is shown instead.
     */
    private var idKind: String = ""
    /**
     * Assigned in loadDataQuestion before the request goes out, and read afterwards by the result
     * callback and the start button. It may carry a random suffix added to idKind.
     */
    private var idRequest: String = ""

    private var onBackCallback: VoidCallback? = null
    /**
     * Receives the loaded practice, or null if start is tapped before a successful load, along
     * with idRequest.
     */
    private var objectCallback: ObjectStringCallback<PracticeJSONObject>? = null
    private var objectPractice: PracticeJSONObject? = null

    /**
     * The callbacks live only in fields, not in the arguments bundle. Every use goes through a
     * safe call, so a null callback makes the tap do nothing.
     */
    private fun setListener(
        onBackCallback: VoidCallback?,
        objectCallback: ObjectStringCallback<PracticeJSONObject>?
    ) {
        this.onBackCallback = onBackCallback
        this.objectCallback = objectCallback
    }

    companion object {
        @JvmStatic
        fun newInstance(
            timePractice: Int, numberQuestion: Int, idKind: String,
            onBackCallback: VoidCallback?,
            objectCallback: ObjectStringCallback<PracticeJSONObject>?
        ): PrepareEvaluateFragment {
            val fragment = PrepareEvaluateFragment()
            val args = Bundle()
            // These keys must match the ones read back in onCreate.
            args.putString("KIND_PRACTICE", idKind)
            args.putInt("NUMBER_QUESTION", numberQuestion)
            args.putInt("TIME_PRACTICE", timePractice)
            fragment.arguments = args
            fragment.setListener(onBackCallback, objectCallback)
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the defaults stay: an empty kind, 0 questions and 0 time.
        arguments?.let {
            idKind = it.getString("KIND_PRACTICE", "")
            numberQuesSet = it.getInt("NUMBER_QUESTION", 0)
            timePractice = it.getInt("TIME_PRACTICE", 0)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding outlives view recreation, so the old root is reused. It is first detached
        // from its previous parent, because a view that already has a parent cannot be added to
        // another.
        if (binding == null) {
            binding = FragmentPrepareEvaluateBinding.inflate(inflater, container, false)
        } else {
            if (binding!!.root.parent is ViewGroup) {
                (binding!!.root.parent as ViewGroup).removeView(binding!!.root)
            }
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Guards against repeating the margin setup, the request and the click wiring when a
        // reused root view is handed back.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true

            preferenceHelper.apply {
                // Pushes both close buttons down by the status bar height and adds a 4dp right
                // margin. The loading container's margins are cleared.
                if (statusBarHeight > 0) {
                    binding!!.apply {
                        val top = statusBarHeight
                        val right: Int = globalHelper.convertDpToPixel(4, requireContext())
                        val paramClose =
                            this.btnClose.layoutParams as ConstraintLayout.LayoutParams
                        paramClose.setMargins(0, top, right, 0)

                        val paramCloseV2 =
                            this.viewIncludeLoading.btnClose.layoutParams as RelativeLayout.LayoutParams
                        paramCloseV2.setMargins(0, top, right, 0)

                        val paramContainer =
                            this.viewIncludeLoading.layoutRouteData.layoutParams as RelativeLayout.LayoutParams
                        paramContainer.setMargins(0, 0, 0, 0)
                    }
                }
            }

            loadDataQuestion()

            setOnClick()
        }
    }

    private fun loadDataQuestion() {
        if (idKind.isEmpty()) {
            showPlaceHolder(isLoading = false, isNotConnected = true, isContent = false)
            return
        }
        // Kinds with two question variants get one of them picked at random
        idRequest = when (idKind) {
            "410003" -> {
                // (1 until 3) yields 1 or 2, so 2 gives the "_1" variant and 1 gives "_2", each
                // with roughly equal chance.
                val random = (1 until 3).random() % 2 == 0
                if (random) {
                    "410003_1"
                } else {
                    "410003_2"
                }
            }

            "420003" -> {
                val random = (1 until 3).random() % 2 == 0
                if (random) {
                    "420003_1"
                } else {
                    "420003_2"
                }
            }

            "510002" -> {
                val random = (1 until 3).random() % 2 == 0
                if (random) {
                    "510002_1"
                } else {
                    "510002_2"
                }
            }

            else -> {
                idKind
            }
        }

        // Packs the level and the target into one number: level 3 with target 2 gives 3002.
        // Distinct pairs stay distinct only while targetRoute is below 1000.
        val id = preferenceHelper.levelHSK * 1000 + preferenceHelper.targetRoute
        MigiiApiHelper().getQuestionEvaluate(
            id,
            idRequest,
            numberQuesSet,
            getAccessTokenUser(),
            object : VoidCallback {
                // Runs as the loading hook and switches the screen to the spinner state.
                override fun execute() {
                    showPlaceHolder(isLoading = true, isNotConnected = false, isContent = false)
                }
            },
            onPostLoadPractice
        )
    }

    /**
     * A property initialised at construction, so it already exists when loadDataQuestion passes it
     * to the API call.
     */
    private val onPostLoadPractice = object : ObjectCallback<PracticeJSONObject> {
        override fun execute(obj: PracticeJSONObject?) {
            // Stops here if the fragment is detached, since binding and requireActivity are not
            // usable then.
            if (!isAdded) return
            binding!!.apply {
                // Suffixed request ids take their display name from the V2 lookup, and all other
                // ids from the plain one.
                tvKind.text =
                    if (idRequest == "410003_1" || idRequest == "410003_2" || idRequest == "420003_1" || idRequest == "420003_2" || idRequest == "510002_1" || idRequest == "510002_2") {
                        GlobalHelper().getNameFromIdKindV2(context, idRequest)
                    } else {
                        GlobalHelper().getNameFromIdKind(context, idRequest)
                    }
                val timePracticeShow =
                    String.format(requireActivity().getString(R.string.time_number), timePractice / 60)
                tvTime.text = timePracticeShow
                tvNumberQues.text = requireActivity().getString(R.string.number_questions) + " " + numberQuesSet

                // Only a non-empty question list counts as content. A null result or an empty list
                // shows the not-connected placeholder, and objectPractice keeps its earlier value,
                // which is null on the first load.
                if (obj?.questions?.questions?.isNotEmpty() == true) {
                    showPlaceHolder(isLoading = false, isNotConnected = false, isContent = true)
                    objectPractice = obj
                } else {
                    showPlaceHolder(isLoading = false, isNotConnected = true, isContent = false)
                }
            }
        }
    }

    private fun setOnClick() {
        binding!!.btnClose.setOnClickListener {
            onBackCallback?.execute()
        }

        binding!!.viewIncludeLoading.btnClose.setOnClickListener {
            onBackCallback?.execute()
        }

        // Tapping start before a successful load passes a null practice.
        binding!!.btnStart.setOnClickListener {
            objectCallback?.execute(objectPractice, idRequest)
        }
    }

    /**
     * The flags are checked in order: loading, then not connected, then content. The first true
     * flag wins, and if all are false nothing changes. The content state only swaps the two
     * top-level layouts and leaves the inner loading views as they were last set.
     */
    fun showPlaceHolder(isLoading: Boolean, isNotConnected: Boolean, isContent: Boolean) {
        if (isLoading) {
            binding!!.layoutPrepare.visibility = View.GONE
            binding!!.viewIncludeLoading.layoutRouteData.visibility = View.VISIBLE
            binding!!.viewIncludeLoading.apply {
                ivBackground.visibility = View.GONE
                tvContent.visibility = View.GONE
                tvTitle.visibility = View.GONE
                ivCharacter.visibility = View.GONE

                pbLoading.visibility = View.VISIBLE
                tvLoading.visibility = View.VISIBLE
            }
        } else if (isNotConnected) {
            binding!!.layoutPrepare.visibility = View.GONE
            binding!!.viewIncludeLoading.layoutRouteData.visibility = View.VISIBLE
            binding!!.viewIncludeLoading.apply {
                ivBackground.visibility = View.VISIBLE
                tvContent.visibility = View.VISIBLE
                tvTitle.visibility = View.VISIBLE
                ivCharacter.visibility = View.VISIBLE

                pbLoading.visibility = View.GONE
                tvLoading.visibility = View.GONE
            }
        } else if (isContent) {
            binding!!.layoutPrepare.visibility = View.VISIBLE
            binding!!.viewIncludeLoading.layoutRouteData.visibility = View.GONE
        }
    }

    private fun getAccessTokenUser(): String {
        // Returns an empty string when no profile is stored, when the stored JSON fails to parse
        // as UserProfileObj, or when it has no token. Only JsonSyntaxException is caught.
        if (preferenceHelper.profileUserNewV2.isEmpty()) return ""
        val profile = try {
            Gson().fromJson(preferenceHelper.profileUserNewV2, UserProfileObj::class.java)
        } catch (ex: JsonSyntaxException) {
            null
        }
        return profile?.accessToken?.toString() ?: ""
    }
}
