/*
 * Shows the page that prepares a user for a level test on a route. It sizes its text to the
 * screen, builds a description from stored preferences, and for signed-in users fetches the test
 * so its time and question count can be shown. The binding is kept when the view is recreated, and
 * setup runs only once because of hasInitializedRootView. loadData fills testLevelObject,
 * showPlaceHolder switches between loading, error and content states, and the start button hands
 * the stored test and posFragment to startTestLevelClick.
 */
package com.belmevex.migiihsk.view.fragment.route.test_level

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentPrepareTestLevelRouteBinding
import com.belmevex.migiihsk.model.route.TestLevelRouteObject
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerObjectCallback
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import java.util.Locale

class PrepareTestLevelRouteFragment : BaseFragment() {
    /**
     * Created once in onCreateView and reused afterwards, so loaded content outlives a recreated
     * view; every later method assumes it is non-null.
     */
    private var binding: FragmentPrepareTestLevelRouteBinding? = null
    /**
     * Read from the "POS" argument in onCreate and passed to both the toolbar and start callbacks;
     * stays 1 without an arguments bundle, and becomes 0 if the bundle lacks the key.
     */
    private var posFragment: Int = 1
    /**
     * Null until a load succeeds; while it is null the start button shows the error state instead
     * of starting.
     */
    private var testLevelObject: TestLevelRouteObject? = null
    private var startTestLevelClick: IntegerObjectCallback<TestLevelRouteObject>? = null
    private var requestLoginListener: IntegerCallback? = null
    private var changeToolBarCallback: IntegerCallback? = null

    fun setListener(
        startTestLevelClick: IntegerObjectCallback<TestLevelRouteObject>?,
        requestLoginListener: IntegerCallback?,
        changeToolBarCallback: IntegerCallback?
    ) {
        this.startTestLevelClick = startTestLevelClick
        this.requestLoginListener = requestLoginListener
        this.changeToolBarCallback = changeToolBarCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            posFragment = it.getInt("POS")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // On later calls the same root is returned, so it is first detached from any old parent,
        // because adding a view that already has a parent throws.
        if (binding == null) {
            binding = FragmentPrepareTestLevelRouteBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stops UI setup, click listeners and the network load from running again when the kept
        // root is reattached.
        if (hasInitializedRootView) return
        hasInitializedRootView = true
        initUi()
        setOnClick()
        changeToolBarCallback?.execute(posFragment)
    }

    private fun initUi() {
        when {
            // Picks text sizes by how tall the area left after two action bars is compared with
            // the width; for a width of 1080 the tiers start above 2250 and above 1620, using
            // integer division.
            preferenceHelper.heightScreen - 2 * preferenceHelper.actionBarHeight > preferenceHelper.widthScreen * 25 / 12 -> {
                binding!!.ivTop.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.iv_prepare_test_level
                    )
                )
                binding!!.tvTitle.textSize = 20f
                binding!!.tvDesc.textSize = 16f
                binding!!.tvSuitable.textSize = 14f
            }
            preferenceHelper.heightScreen - 2 * preferenceHelper.actionBarHeight > preferenceHelper.widthScreen * 3 / 2 -> {
                binding!!.ivTop.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.iv_prepare_test_level
                    )
                )
                binding!!.tvTitle.textSize = 18f
                binding!!.tvDesc.textSize = 15f
                binding!!.tvSuitable.textSize = 13f
            }
            else -> {
                binding!!.ivTop.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.iv_prepare_test_level
                    )
                )
                binding!!.tvTitle.textSize = 17f
                binding!!.tvDesc.textSize = 14f
                binding!!.tvSuitable.textSize = 13f
            }
        }

        // With a target chosen, the string is formatted with both level and target; otherwise only
        // the level is used.
        if (preferenceHelper.isDidChooseTargetScoreRoute) {
            binding!!.tvDesc.text = HtmlCompat.fromHtml(
                String.format(
                    requireActivity().getString(R.string.conquer_jlpt),
                    preferenceHelper.levelHSK,
                    preferenceHelper.targetRoute
                ),
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
        } else {
            binding!!.tvDesc.text =  HtmlCompat.fromHtml(
                String.format(
                    requireActivity().getString(R.string.conquer_jlpt_2),
                    preferenceHelper.levelHSK
                ),
                HtmlCompat.FROM_HTML_MODE_COMPACT
            )
        }

        // Signed-out users get no request; the start button sends them to the login dialog
        // instead.
        if (preferenceHelper.statusSignIn != 0) {
            loadData()
        }
    }

    fun loadData() {
        if (!isAdded) return

        // The first argument is built from the level, e.g. levelHSK 3 gives 3030. The first lambda
        // switches to the loading state, and the second takes the result, where null counts as
        // failure.
        MigiiApiHelper().getTestEvaluateLevel(
            preferenceHelper.levelHSK * 1000 + 30, getAccessTokenUser(),
            {
                showPlaceHolder(isLoading = true, isError = false, isContent = false)
            },
            {
                // The response can arrive after the fragment is detached, when getString and
                // binding access would fail.
                if (!isAdded) return@getTestEvaluateLevel
                if (it != null) {
                    testLevelObject = it
                    showPlaceHolder(isLoading = false, isError = false, isContent = true)

                    // The time is split into minutes and remaining seconds, e.g. 905 gives 15 and
                    // 5. The question count adds up the questions of every content section,
                    // counting a missing list as zero.
                    val time = testLevelObject?.route?.time ?: 0
                    val numberQuestions = testLevelObject?.route?.content?.sumOf {
                        it.questions?.size ?: 0
                    } ?: 0
                    binding!!.tvSuitable.text = HtmlCompat.fromHtml(
                        "${getString(R.string.to_start_routemap)}<br>" +
                                "<br><b>${getString(R.string.time)}</b> " +
                                "${time / 60} ${
                                    getString(R.string.mins).lowercase(Locale.ROOT)
                                } ${time % 60} ${
                                    getString(R.string.seconds).lowercase(Locale.ROOT)
                                }<br><b>${getString(R.string.number_of_question)}:</b> $numberQuestions",
                        HtmlCompat.FROM_HTML_MODE_COMPACT
                    )
                } else {
                    showPlaceHolder(isLoading = false, isError = true, isContent = false)
                }
            }
        )
    }

    private fun setOnClick() {
        binding!!.btnStart.setOnClickListener {
            if (preferenceHelper.statusSignIn != 0) {
                // A signed-in user whose load failed or has not finished sees the error state with
                // the reload button rather than a start.
                if (testLevelObject != null) {
                    startTestLevelClick?.execute(posFragment, testLevelObject!!)
                } else showPlaceHolder(isLoading = false, isError = true, isContent = false)
            } else {
                globalHelper.showDialogRequestLogin(requireActivity(), requestLoginListener, false, true)
            }
        }

        binding!!.btnReload.setOnClickListener {
            // Runs the whole request again, starting from the loading state.
            loadData()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(
            posFragment: Int,
            startTestLevelClick: IntegerObjectCallback<TestLevelRouteObject>?,
            requestLoginListener: IntegerCallback?,
            changeToolBarCallback: IntegerCallback?
        ) = PrepareTestLevelRouteFragment().apply {
            // Only the position goes into the arguments, so it is the only value rebuilt from the
            // bundle when the fragment is recreated.
            arguments = Bundle().apply {
                putInt("POS", posFragment)
            }
            // The listeners are passed through newInstance, not through the arguments bundle; a
            // page the system restores gets them again from RouteFragment.
            setListener(startTestLevelClick, requestLoginListener, changeToolBarCallback)
        }
    }

    /**
     * Returns the access token from the stored profile JSON. It falls back to an empty string when
     * the profile is missing, has no token, or is malformed.
     */
    private fun getAccessTokenUser(): String {
        return try {
            Gson().fromJson(
                preferenceHelper.profileUserNewV2,
                UserProfileObj::class.java
            )?.accessToken ?: ""
        } catch (e: JsonSyntaxException) {
            null
        } ?: ""
    }

    /**
     * Only the first true flag takes effect, checked in the order loading, error, content; with
     * all three false nothing changes. The error text and the reload button are always shown or
     * hidden together.
     */
    private fun showPlaceHolder(isLoading: Boolean, isError: Boolean, isContent: Boolean) {
        binding!!.apply {
            when {
                isLoading -> {
                    pbLoading.visibility = View.VISIBLE
                    btnStart.visibility = View.GONE
                    tvError.visibility = View.GONE
                    btnReload.visibility = View.GONE
                }
                isError -> {
                    pbLoading.visibility = View.GONE
                    btnStart.visibility = View.GONE
                    tvError.visibility = View.VISIBLE
                    btnReload.visibility = View.VISIBLE
                }
                isContent -> {
                    pbLoading.visibility = View.GONE
                    btnStart.visibility = View.VISIBLE
                    tvError.visibility = View.GONE
                    btnReload.visibility = View.GONE
                }
            }
        }
    }
}
