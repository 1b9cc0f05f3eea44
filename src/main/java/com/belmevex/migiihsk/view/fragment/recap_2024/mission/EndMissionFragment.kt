/*
 * Shows a paged ranking list for a finished mission, plus the current user's own rank row.
 * reloadRanking runs on every resume and from the reload button. It fetches page 1 through
 * onPreLoadRanking and onPostLoadRanking, which rebuild listDataRanking and a new adapter, fill
 * the personal row and open a result dialog. After that, a scroll listener asks for later pages
 * through the load-more callbacks, which append to the same list. The two paths share currentPage,
 * isLastPage and isLoading. The binding is kept across view recreation, so initUI and setOnClick
 * run once per kept view.
 */
package com.belmevex.migiihsk.view.fragment.recap_2024.mission

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentEndMissionBinding
import com.belmevex.migiihsk.model.recap_2024.mission.RankObject
import com.belmevex.migiihsk.model.recap_2024.mission.RankObject.OverallRanking
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.view.adapter.recap_2024.mission.RankingAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.view.adapter.sync.PaginationRecyclerView
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import retrofit2.Response
import java.net.HttpURLConnection

class EndMissionFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = EndMissionFragment().apply {
            arguments = Bundle()
        }
    }

    /**
     * Kept after the view is destroyed, so onCreateView can reattach the same view tree instead of
     * inflating a new one.
     */
    private var binding: FragmentEndMissionBinding? = null

    private var adapterRank: RankingAdapter? = null
    /**
     * Set when a response has no rows or no body. The scroll listener then stops asking for more,
     * and only reloadRanking clears it.
     */
    private var isLastPage = false
    /**
     * True only between onPreLoadRankingMore and onPostLoadRankingMore. It is not set during the
     * first-page load.
     */
    private var isLoading: Boolean = false
    /**
     * Page number sent to the API. The first load uses 1 and each load-more adds 1 before its
     * request.
     */
    private var currentPage = 1
    /**
     * Rows asked for per request. It matches the 20 rows placed before the marker row.
     */
    private val limitPage = 20
    /**
     * Backs the adapter for both paths: the first page replaces its contents and load-more appends
     * to it.
     */
    private var listDataRanking: ArrayList<OverallRanking> = arrayListOf()

    /**
     * Marks a load-more request as in flight so the scroll listener does not start another one.
     */
    private val onPreLoadRankingMore: VoidCallback = object : VoidCallback {
        override fun execute() {
            if (!isSafe()) return
            isLoading = true
        }
    }
    /**
     * Handles a later page. Rows are appended to listDataRanking and the whole list is handed to
     * notifyAddMore; errors only show a toast. isLastPage stays unchanged on errors.
     */
    private val onPostLoadRankingMore: ObjectCallback<Response<RankObject>> =
        object : ObjectCallback<Response<RankObject>> {
            override fun execute(obj: Response<RankObject>?) {
                if (!isSafe()) return
                isLoading = false
                binding?.progressBar2?.visibility = View.GONE
                when {
                    // Both 200 and 201 count as success. If obj is null, every branch comparison
                    // fails and the else toast is shown.
                    obj?.code() == HttpURLConnection.HTTP_OK || obj?.code() == HttpURLConnection.HTTP_CREATED -> {
                        obj.body()?.let { body ->
                            val data = body.overallRanking

                            // A null or empty page means the server has no more rows, for example
                            // page 4 of a 60-row ranking.
                            if (data != null && data.isNotEmpty()) {

                                listDataRanking.addAll(data)
                                adapterRank?.notifyAddMore(listDataRanking)
                            } else {
                                isLastPage = true
                            }
                        } ?: kotlin.run {
                            isLastPage = true
                        }
                    }

                    // Load-more reports its errors in a toast rather than hiding the list, so rows
                    // already shown stay visible.
                    obj?.code() == HttpURLConnection.HTTP_BAD_REQUEST -> {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.something_wrong) + " " + obj.code(),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    obj?.code() == HttpURLConnection.HTTP_INTERNAL_ERROR -> {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.server_error) + " " + obj.code(),
                            Toast.LENGTH_SHORT
                        ).show()
                    }

                    else -> {
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.something_wrong),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }

    /**
     * Hides the list and any earlier error, and shows the spinner before the first-page request.
     */
    private val onPreLoadRanking: VoidCallback = object : VoidCallback {
        override fun execute() {
            if (!isSafe()) return
            binding?.viewRank?.visibility = View.INVISIBLE
            binding?.tvError2?.visibility = View.GONE
            binding?.btnReload2?.visibility = View.GONE
            binding?.progressBar2?.visibility = View.VISIBLE
        }
    }
    /**
     * Handles the first page. It replaces list contents, inserts the marker row, builds a new
     * adapter, then fills the user's own rank row and opens the result dialog.
     */
    private val onPostLoadRanking: ObjectCallback<Response<RankObject>> =
        object : ObjectCallback<Response<RankObject>> {
            override fun execute(obj: Response<RankObject>?) {
                if (!isSafe()) return
                binding?.progressBar2?.visibility = View.GONE

                when {
                    obj?.code() == HttpURLConnection.HTTP_OK || obj?.code() == HttpURLConnection.HTTP_CREATED -> {
                        // A success status with an empty body falls through to the error block at
                        // the end of this let, which also sets isLastPage.
                        obj.body()?.let { body ->
                            binding?.tvError2?.visibility = View.GONE
                            binding?.btnReload2?.visibility = View.GONE
                            binding?.viewRank?.visibility = View.VISIBLE
                            val data = body.overallRanking

                            if (data != null && data.isNotEmpty()) {
                                binding?.tvNoData?.visibility = View.GONE
                                // Clearing first matters because onResume reloads every time;
                                // without it, rows from the previous load would be repeated.
                                listDataRanking.clear()
                                listDataRanking.addAll(data)

                                // marker row placed after the top 20 entries
                                val item = OverallRanking()
                                item.isTop20 = true
                                // Example: 15 rows gives 15 entries, so the marker is appended as
                                // the 16th. 25 rows puts it at index 20, after exactly 20 rows.
                                // With 20 rows both branches give the same result.
                                if (listDataRanking.size < 21) {
                                    listDataRanking.add(item)
                                } else {
                                    listDataRanking.add(20, item)
                                }

                                // A new adapter is made on every first-page load, so load-more
                                // calls adapterRank, which always points at the current list.
                                adapterRank = RankingAdapter(listDataRanking)
                                binding?.rvRank?.adapter = adapterRank
                            } else {
                                // isLastPage is set here, so scrolling an empty list sends no
                                // further requests.
                                binding?.tvNoData?.visibility = View.VISIBLE
                                isLastPage = true
                            }

                            // The personal row and dialog need both currentUserRanking and its
                            // rank. If either is null, the row is hidden and no dialog opens.
                            obj.body()?.currentUserRanking?.let { item ->
                                item.rank?.let { rank ->
                                    if (!isSafe()) return

                                    // Passes the user's rank to the dialog. The integer it later
                                    // returns picks which external page, if any, to open.
                                    globalHelper.showDialogDoneMissionLuna(requireActivity(),
                                        object : VoidCallback {
                                            override fun execute() {}

                                        },
                                        object : IntegerCallback {
                                            override fun execute(integer: Int?) {
                                                integer ?: return
                                                // Values 1 to 3 open one page and 4 to 20 another.
                                                // Anything else, including ranks above 20, opens
                                                // nothing.
                                                when (integer) {
                                                    in 1..3 -> {
                                                        globalHelper.visit(
                                                            requireActivity(), "https://chat.example/g/group"
                                                        )
                                                    }

                                                    in 4..20 -> {
                                                        globalHelper.visit(
                                                            requireActivity(),
                                                            "https://social.example/page/"
                                                        )
                                                    }
                                                }
                                            }

                                        },
                                        rank
                                    )
                                    // Ranks 1 to 3 get a medal icon at the start of tvRank and no
                                    // number text. Other ranks show the number, for example 7
                                    // shows "7".
                                    when (rank) {
                                        1 -> binding?.tvRank?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                            R.drawable.ic_top1_luna, 0, 0, 0
                                        )

                                        2 -> binding?.tvRank?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                            R.drawable.ic_top2_luna, 0, 0, 0
                                        )

                                        3 -> binding?.tvRank?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                            R.drawable.ic_top3_luna, 0, 0, 0
                                        )

                                        else -> binding?.tvRank?.text = rank.toString()
                                    }
                                    // Type 2 returns the stored profile's name.
                                    binding?.tvTitle?.text = getInfoUser(2)
                                    binding?.tvPoint?.text =
                                        obj.body()?.currentUserRanking?.totalScores.toString()
                                    binding?.viewRankingMe?.visibility = View.VISIBLE
                                } ?: kotlin.run {
                                    binding?.viewRankingMe?.visibility = View.GONE
                                }
                            } ?: kotlin.run {
                                binding?.viewRankingMe?.visibility = View.GONE
                            }

                        } ?: kotlin.run {
                            isLastPage = true
                            binding?.viewRank?.visibility = View.INVISIBLE
                            binding?.tvError2?.text = getString(R.string.something_wrong)
                            binding?.tvError2?.visibility = View.VISIBLE
                            binding?.btnReload2?.visibility = View.VISIBLE
                        }

                    }

                    // Both error statuses show the code after the message, for example the
                    // server-error text followed by " 500", with a reload button.
                    obj?.code() == HttpURLConnection.HTTP_BAD_REQUEST -> {
                        binding?.viewRank?.visibility = View.INVISIBLE
                        binding?.tvError2?.text = getString(R.string.something_wrong) + " " + obj.code()
                        binding?.tvError2?.visibility = View.VISIBLE
                        binding?.btnReload2?.visibility = View.VISIBLE
                    }

                    obj?.code() == HttpURLConnection.HTTP_INTERNAL_ERROR -> {
                        binding?.viewRank?.visibility = View.INVISIBLE
                        binding?.tvError2?.text = getString(R.string.server_error) + " " + obj.code()
                        binding?.tvError2?.visibility = View.VISIBLE
                        binding?.btnReload2?.visibility = View.VISIBLE
                    }

                    else -> {
                        binding?.viewRank?.visibility = View.INVISIBLE
                        binding?.tvError2?.text = getString(R.string.something_wrong)
                        binding?.tvError2?.visibility = View.VISIBLE
                        binding?.btnReload2?.visibility = View.VISIBLE
                    }
                }

            }
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // On a reused binding, the root is detached from its old parent first; adding a view that
        // still has a parent would throw.
        if (binding == null) {
            binding = FragmentEndMissionBinding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The flag stays set while the binding is reused, so listeners and the scroll listener are
        // not added twice to the same view.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            navController = Navigation.findNavController(view)
            initUI()
            setOnClick()
        }

    }

    private fun initUI() {
        val linearLayoutManager = LinearLayoutManager(requireContext())
        // A new ItemRankDecoration is added here. Running this again on the same RecyclerView
        // would stack the decorations.
        binding?.rvRank?.apply {
            layoutManager = linearLayoutManager
            addItemDecoration(ItemRankDecoration(requireContext()))
            isNestedScrollingEnabled = true
            setHasFixedSize(false)
        }
        (binding?.rvRank?.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        // These overrides expose the fragment's own isLoading and isLastPage flags to the
        // pagination listener, and loadMoreItem starts the next request.
        binding?.rvRank?.addOnScrollListener(object :
            PaginationRecyclerView(linearLayoutManager) {
            override fun isLoading(): Boolean {
                return isLoading
            }

            override fun isLastPage(): Boolean {
                return isLastPage
            }

            override fun loadMoreItem() {
                // With no network nothing happens and currentPage is not advanced, so a later
                // scroll retries the same next page.
                if (NetworkHelper.isNetWork(context)) {
                    currentPage += 1
                    // currentPage has already been increased at this point, even when isLastPage
                    // skips the request.
                    if (!isLastPage) {
                        MigiiApiHelperV2().getWrapupMissionRanking(
                            currentPage,
                            limitPage,
                            preferenceHelper.getInfoUser(1),
                            onPreLoadRankingMore,
                            onPostLoadRankingMore
                        )
                    }
                }
            }

        })
    }

    /**
     * The back button pops the navigation stack and the reload button calls reloadRanking, both
     * after a small scale animation of the tapped view.
     */
    private fun setOnClick() {
        binding!!.apply {
            icBack.setOnClickListener { view ->
                AnimationHelper.scaleAnimation(view, object : com.belmevex.migiihsk.viewmodel.listener.VoidCallback {
                    override fun execute() {
                        navController.popBackStack()
                    }

                }, 0.96F)
            }
            btnReload2.setOnClickListener { view ->
                AnimationHelper.scaleAnimation(view, object : com.belmevex.migiihsk.viewmodel.listener.VoidCallback {
                    override fun execute() {
                        reloadRanking()
                    }

                }, 0.96F)
            }
        }
    }

    /**
     * Returns early when the fragment is not added, because requireContext would throw. Offline,
     * it shows the no-connection text and the reload button without sending a request.
     */
    fun reloadRanking() {
        if (!isAdded) return
        val isNetwork: Boolean = NetworkHelper.isNetWork(requireContext())
        if (isNetwork) {
            // Reload always restarts at page 1 and clears isLastPage, so load-more works again
            // once the first page returns data.
            currentPage = 1
            isLastPage = false
            MigiiApiHelperV2().getWrapupMissionRanking(
                currentPage,
                limitPage,
                preferenceHelper.getInfoUser(1),
                onPreLoadRanking,
                onPostLoadRanking
            )
        } else {
            // The spinner is hidden here as well, because an earlier request may have left it
            // visible.
            binding?.progressBar2?.visibility = View.GONE
            binding?.viewRank?.visibility = View.INVISIBLE
            binding?.tvError2?.text = getString(R.string.no_connect)
            binding?.tvError2?.visibility = View.VISIBLE
            binding?.btnReload2?.visibility = View.VISIBLE
        }
    }

    /**
     * Parses the stored profile JSON on every call. Type 0 gives the access token, 1 the email, 2
     * the name, and any other type an empty string.
     */
    private fun getInfoUser(type: Int): String {
        var profile: UserProfileObj? = null
        var rs: String = ""
        try {
            profile = Gson().fromJson(preferenceHelper.profileUserNewV2, UserProfileObj::class.java)
        } catch (e: JsonSyntaxException) {
            // A malformed profile string yields an empty string for every type.
            return rs
        }

        return when (type) {
            0 -> profile?.accessToken.toString()
            1 -> profile?.email.toString()
            2 -> profile?.name.toString()
            else -> ""
        }
    }

    /**
     * Runs on every resume, so coming back to this screen restarts paging at page 1 and rebuilds
     * the list.
     */
    override fun onResume() {
        super.onResume()
        reloadRanking()
    }

}
