/*
 * Plays a video from a URL, with a title and a close button. onCreate reads the URL and name from
 * the arguments, and onCreateView keeps one binding across view recreations. onViewCreated
 * attaches a MediaController to the VideoView, starts playback once the media is prepared, and
 * pops the back stack after the close button's scale animation. The toolbar offset and nav
 * controller lookup run once under hasInitializedRootView, while playback setup runs on every view
 * creation.
 */
package com.belmevex.migiihsk.view.fragment.home.upgrade

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.MediaController
import androidx.appcompat.widget.Toolbar
import androidx.navigation.Navigation
import com.belmevex.migiihsk.databinding.FragmentPlayVideoBinding
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper

class PlayVideoFragment : BaseFragment() {

    private var binding: FragmentPlayVideoBinding? = null

    private var urlVideo: String? = null
    private var nameVideo: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Missing keys give empty strings, and with no arguments both fields stay null.
            urlVideo = it.getString("URL_VIDEO", "")
            nameVideo = it.getString("NAME_VIDEO", "")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A reused root is first detached from its old parent, since a view cannot be added to a
        // second parent.
        if (binding == null) binding = FragmentPlayVideoBinding.inflate(inflater, container, false)
        else (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!hasInitializedRootView) {
            hasInitializedRootView = true

            // The toolbar is pushed down by the status bar height only when that height is known.
            if (preferenceHelper.statusBarHeight > 0) {
                val params = binding!!.layoutToolBar.layoutParams as Toolbar.LayoutParams
                params.setMargins(0, preferenceHelper.statusBarHeight, 0, 0)
            }

            navController = Navigation.findNavController(view)
        }

        binding!!.tvTitle.text = nameVideo

        val mediaController = MediaController(requireContext())
        mediaController.setAnchorView(binding!!.videoView)
        binding!!.videoView.setMediaController(mediaController)
        binding!!.videoView.setVideoURI(Uri.parse(urlVideo))
        // Playback waits for preparation. show(0) keeps the controls visible until they are hidden
        // explicitly.
        binding!!.videoView.setOnPreparedListener { mp ->
            binding!!.videoView.setVideoSize(mp.videoWidth, mp.videoHeight)
            binding!!.videoView.start()
            mediaController.show(0)
        }

        binding!!.btnClose.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    navController.popBackStack()
                }
            }, 0.96f)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = PlayVideoFragment().apply {
            arguments = Bundle()
        }
    }
}
