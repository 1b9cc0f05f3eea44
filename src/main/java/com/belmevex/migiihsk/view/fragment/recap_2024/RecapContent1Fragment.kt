/*
 * Shows the first page of a recap screen, with a greeting that uses the saved user's name and
 * buttons to close, discover and reload. The host supplies three callbacks through newInstance and
 * hears about taps through them. A reload tap puts the page into its loading state and calls the
 * host. The host then calls loadedData or loadDataError, and after one second either the discover
 * button or the error text with the reload button appears.
 */
package com.belmevex.migiihsk.view.fragment.recap_2024

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belmevex.migiihsk.databinding.FragmentRecapContent1Binding
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class RecapContent1Fragment : BaseFragment() {

    private var binding: FragmentRecapContent1Binding? = null

    /**
     * Set only by newInstance and kept on the instance, not in the arguments Bundle; a null
     * callback makes its tap do nothing.
     */
    private var closeClick: VoidCallback? = null
    private var discoverClick: VoidCallback? = null
    private var reloadClick: VoidCallback? = null

    companion object {
        @JvmStatic
        fun newInstance(closeClick: VoidCallback, discoverClick: VoidCallback, reloadClick: VoidCallback): RecapContent1Fragment {
            return RecapContent1Fragment().apply {
                arguments = Bundle()
                this.closeClick = closeClick
                this.discoverClick = discoverClick
                this.reloadClick = reloadClick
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
        // The binding is kept for the fragment's lifetime, so a later onCreateView returns the
        // same view tree with its current text and visibility states.
        if(binding == null) {
            binding = FragmentRecapContent1Binding.inflate(inflater, container, false)
        } else {
            // Reuse the existing view, detaching it from its previous parent
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Moves the close button below the status bar, so a stored height of 72 gives a 72 px top
        // margin. A null height throws, and zero or less leaves the margin unchanged.
        if(preferenceHelper.statusBarHeight!! > 0) {
            val params =
                binding!!.ivClose.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(
                0, preferenceHelper.statusBarHeight!!, 0, 0
            )
        }
        // Malformed profile JSON is ignored and leaves this null, so the title shows the greeting
        // followed by an empty name.
        var userProfileObj: UserProfileObj? = null
        try {
            userProfileObj = Gson().fromJson(
                preferenceHelper.profileUserNewV2,
                UserProfileObj::class.java
            )
        } catch (_: JsonSyntaxException) {
        }
        initUI(userProfileObj)
        onClick()
    }

    private fun initUI(userProfileObj: UserProfileObj?) {
        binding?.tvTitle?.text = "你好 ${userProfileObj?.name ?: ""}"
    }

    private fun onClick() {
        binding?.ivClose?.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback {
                override fun execute() {
                    closeClick?.execute()
                }
            },
            0.96f)
        }

        binding?.tvDiscover?.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback {
                override fun execute() {
                    discoverClick?.execute()
                }
            },
            0.96f)
        }

        binding?.btnReload?.setOnClickListener { view ->
            AnimationHelper.scaleAnimation(view, object : VoidCallback {
                override fun execute() {
                    // Shows only the progress bar until the host answers with loadedData or
                    // loadDataError.
                    binding?.let {
                        it.tvError.visibility = View.GONE
                        it.btnReload.visibility = View.GONE
                        it.progressBar.visibility = View.VISIBLE
                        it.tvDiscover.visibility = View.GONE
                    }

                    reloadClick?.execute()
                }
            },
            0.96f)
        }
    }

    fun loadedData() {
        // The no-argument Handler posts to the calling thread's Looper, so call this from a thread
        // that has one, normally the main thread.
        Handler().postDelayed({
            binding?.let {
                it.tvError.visibility = View.GONE
                it.btnReload.visibility = View.GONE
                it.progressBar.visibility = View.GONE
                it.tvDiscover.visibility = View.VISIBLE
            }
        },1000)
    }

    fun loadDataError(error: String) {
        // Uses the same one-second delay as loadedData, so if both are called, the later call sets
        // the final state.
        Handler().postDelayed({
            binding?.let {
                it.progressBar.visibility = View.GONE
                it.tvDiscover.visibility = View.GONE
                it.tvError.text = error
                it.tvError.visibility = View.VISIBLE
                it.btnReload.visibility = View.VISIBLE
            }
        },1000)
    }
}
