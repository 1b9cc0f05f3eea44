/*
 * Plays a looping soundtrack and shows seven recap pages in a vertical ViewPager2, filled with the
 * user's wrap-up data loaded from the API. initUI starts the request with onPostLoadData as its
 * callback. On a 200 or 201 response with a body, the callback stores recapObject, turns on
 * swiping and tells page 0 it has loaded. Every other outcome turns swiping off and sends an error
 * message to page 0. When pages 1 to 5 are selected, they get recapObject as Gson JSON, and the
 * player is paused, resumed and released in step with the fragment lifecycle.
 */
package com.belmevex.migiihsk.view.fragment.recap_2024

import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.viewpager2.widget.ViewPager2
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentRecap2024Binding
import com.belmevex.migiihsk.model.recap_2024.RecapObject
import com.belmevex.migiihsk.view.adapter.viewpager2.ViewPager2Adapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.google.gson.Gson
import retrofit2.Response

class Recap2024Fragment :
    BaseFragment() {

    /**
     * The binding is kept after the view is destroyed, so onCreateView reuses it instead of
     * inflating the layout again.
     */
    private var binding: FragmentRecap2024Binding? = null
    private var mediaPlayer: MediaPlayer? = null
    private var adapter: ViewPager2Adapter? = null
    private var recapObject: RecapObject? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A reused root can still be attached to its old container, so it is detached first;
        // adding a view that already has a parent throws IllegalStateException.
        if (binding == null) {
            binding = FragmentRecap2024Binding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag stops initUI from running again when the same binding returns, so the request,
        // player and adapter are created only once.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true

            navController = Navigation.findNavController(view)
            initUI()
        }
    }

    private fun initUI() {
        // The request is sent before the pages are built, and its result reaches the first page
        // through the adapter in onPostLoadData.
        MigiiApiHelperV2().getWrapup(
            preferenceHelper.getInfoUser(1),
            null,
            onPostLoadData
        )
        // MediaPlayer.create returns a player that is already prepared, and looping keeps the
        // track repeating until it is paused or stopped.
        mediaPlayer = MediaPlayer.create(requireContext(), R.raw.recap)
        mediaPlayer?.isLooping = true
        mediaPlayer?.start()

        // The order of the list sets the page positions 0 to 6 that handlePageSelected and the
        // callbacks refer to.
        val fragments = ArrayList<Fragment>()
        fragments.add(
            RecapContent1Fragment.newInstance(
                closeClick,
                discoverClick,
                reloadClick
            )
        )
        fragments.add(
            RecapContent2Fragment.newInstance(
                closeClick
            )
        )
        fragments.add(
            RecapContent3Fragment.newInstance(
                closeClick
            )
        )
        fragments.add(
            RecapContent4Fragment.newInstance(
                closeClick
            )
        )
        fragments.add(
            RecapContent5Fragment.newInstance(
                closeClick
            )
        )
        fragments.add(
            RecapContent6Fragment.newInstance(
                closeClick
            )
        )
        fragments.add(
            RecapContent7Fragment.newInstance(
                closeClick
            )
        )

        adapter = ViewPager2Adapter(requireActivity(), fragments)
        binding!!.viewPager2.adapter = adapter
        binding!!.viewPager2.orientation = ViewPager2.ORIENTATION_VERTICAL
        binding!!.viewPager2.isSaveEnabled = false
        // Swiping stays off until onPostLoadData gets a 2xx response with a body, because this is
        // its only branch that turns it on.
        binding!!.viewPager2.isUserInputEnabled = false

        binding!!.viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                handlePageSelected(position)
            }
        })
    }

    /**
     * Positions 1 to 5 map to RecapContent2Fragment through RecapContent6Fragment, so position 3
     * sends JSON to RecapContent4Fragment. Positions 0 and 6 get nothing here, and a null
     * recapObject is serialised by Gson as "null".
     */
    private fun handlePageSelected(position: Int) {
        when (position) {
            1 -> {
                val header =
                    adapter?.createFragment(1) as RecapContent2Fragment
                header.loadedData(Gson().toJson(recapObject))
            }
            2 -> {
                val header =
                    adapter?.createFragment(2) as RecapContent3Fragment
                header.loadedData(Gson().toJson(recapObject))
            }
            3 -> {
                val header =
                    adapter?.createFragment(3) as RecapContent4Fragment
                header.loadedData(Gson().toJson(recapObject))
            }
            4 -> {
                val header =
                    adapter?.createFragment(4) as RecapContent5Fragment
                header.loadedData(Gson().toJson(recapObject))
            }
            5 -> {
                val header =
                    adapter?.createFragment(5) as RecapContent6Fragment
                header.loadedData(Gson().toJson(recapObject))
            }
        }
    }

    private val onPostLoadData =
        object : ObjectCallback<Response<RecapObject>?> {
            override fun execute(r: Response<RecapObject>?) {
                // Returns before touching binding whenever isSafe() is false.
                if (!isSafe()) return

                // && binds tighter than ||, so this reads as r non-null with code 200, or r
                // non-null with code 201.
                if (r != null && r.code() == 200 || r != null && r.code() == 201) {
                    if (r.body() != null) {
                        recapObject = r.body()

                        binding!!.viewPager2.isUserInputEnabled = true

                        val header =
                            adapter?.createFragment(0) as RecapContent1Fragment
                        header.loadedData()

                    } else {
                        binding!!.viewPager2.isUserInputEnabled = false

                        val header =
                            adapter?.createFragment(0) as RecapContent1Fragment
                        header.loadDataError(getString(R.string.something_wrong))
                    }
                } else if (r != null && r.code() == 400) {
                    binding!!.viewPager2.isUserInputEnabled = false

                    val header =
                        adapter?.createFragment(0) as RecapContent1Fragment
                    header.loadDataError(getString(R.string.something_wrong) + " " + r.code())

                } else if (r != null && r.code() == 500) {
                    binding!!.viewPager2.isUserInputEnabled = false

                    val header =
                        adapter?.createFragment(0) as RecapContent1Fragment
                    header.loadDataError(getString(R.string.server_error) + " " + r.code())

                } else {
                    binding!!.viewPager2.isUserInputEnabled = false

                    val header =
                        adapter?.createFragment(0) as RecapContent1Fragment
                    header.loadDataError(getString(R.string.something_wrong))
                }
            }
        }

    /**
     * Closes the recap by popping the back stack, using the navController set in onViewCreated.
     */
    private val closeClick: VoidCallback =
        object : VoidCallback {
            override fun execute() {
                navController.popBackStack()
            }

        }

    private val discoverClick: VoidCallback =
        object : VoidCallback {
            override fun execute() {
                // setCurrentItem works even while isUserInputEnabled is false, because that flag
                // only blocks touch input.
                binding!!.viewPager2.setCurrentItem(binding!!.viewPager2.currentItem + 1)
                // currentItem is read after the move, so a click on page 0 yields 1, which matches
                // the RecapContent2Fragment cast.
                val header =
                    adapter?.createFragment(binding!!.viewPager2.currentItem) as RecapContent2Fragment
                header.loadedDataDelayed(Gson().toJson(recapObject))
            }

        }

    /**
     * Sends the same request with the same callback, so a retry goes through the same status
     * handling as the first load.
     */
    private val reloadClick: VoidCallback =
        object : VoidCallback {
            override fun execute() {
                MigiiApiHelperV2().getWrapup(
                    preferenceHelper.getInfoUser(1),
                    null,
                    onPostLoadData
                )
            }

        }

    override fun onStop() {
        super.onStop()
        // Pausing here and starting again in onResume makes playback continue from where it
        // stopped.
        if (mediaPlayer!=null && mediaPlayer!!.isPlaying) {
            mediaPlayer?.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (mediaPlayer!=null && !mediaPlayer!!.isPlaying) {
            mediaPlayer?.start()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mediaPlayer!=null && mediaPlayer!!.isPlaying) {
            mediaPlayer?.stop()
        }
        // release is called whether or not the player was playing; stop is called only when it is
        // playing.
        mediaPlayer?.release()
    }

    companion object {
        @JvmStatic
        fun newInstance() =
            Recap2024Fragment().apply {
                // newInstance attaches an empty arguments Bundle.
                arguments = Bundle().apply {
                }
            }
    }
}
