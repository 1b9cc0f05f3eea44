package com.belmevex.migiihsk.view.fragment.part.question

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentSeeImageAndMakeSentenceBinding
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.belmevex.migiihsk.viewmodel.utils.doubleClick.DoubleClick
import com.belmevex.migiihsk.viewmodel.utils.doubleClick.DoubleClickListener

class SeeImageAndMakeSentenceFragment : BaseFragment() {

    lateinit var binding: FragmentSeeImageAndMakeSentenceBinding

    private var urlImageFinal: String? = null

    private var valueRequestListener: IntegerCallback? = null
    private var imageStringCallback: StringCallback? = null
    /**
     * Any login request from this screen opens the login screen with the flag set to true; the
     * value passed in is not used.
     */
    private val requestLoginCallback = object : IntegerCallback {
        override fun execute(value: Int) {
            requestUserNavigateToLoginScreen(true)
        }
    }

    /**
     * Drag state for the two handles. A value of 0 in dYBottom or dYBottomScore means the resting
     * y has not been captured yet.
     */
    private var dY = 0
    private var dYBottom = 0
    private var dYBottomScore = 0
    private var dYScore = 0
    /**
     * Upper bounds for the two panel heights; a value of 1 or less is treated as unset by the
     * expand buttons.
     */
    private var maxHeightExplain = 0
    private var maxHeightScore = 0
    private var screenHeight = 0

    private fun setOnClick() {


        binding.cardReload.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    gotoNewMotherQuestion()
                }
            }, 0.96f)
        }

        binding.viewContainer.setOnClickListener(
            DoubleClick(
                object : DoubleClickListener {
                    override fun onSingleClick(view: View?) {
                        // The keyboard is hidden only after screenHeight has been set to a
                        // positive value; before that a single tap does nothing.
                        if (screenHeight > 0) {
                            binding.edtAnswer.clearFocus()
                            val imm =
                                requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                            imm.hideSoftInputFromWindow(requireView().getWindowToken(), 0)
                        }
                    }

                    // A double tap reports 0 to valueRequestListener, if one is set.
                    override fun onDoubleClick(view: View?) {
                        valueRequestListener?.execute(0)
                    }
                }
            )
        )

        binding.cardSubmit.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    gotoSubmitAnswer()
                }
            }, 0.98f)
        }
        binding.cardNext.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    gotoNextActivity()
                }
            }, 0.98f)
        }
        binding.linearIdea.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    binding.genIdea.visibility = View.VISIBLE
                    binding.textTitleGenIdea.visibility = View.VISIBLE
                    binding.linearIdea.visibility = View.GONE
                }
            }, 0.98f)
        }

        binding.linearCmt.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    // The keyboard is hidden 100ms after the tap rather than at once. The runnable
                    // is kept in the shared field, replacing any previous one.
                    runnable = Runnable {
                        binding.edtAnswer.clearFocus()
                        val imm =
                            requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(requireView().getWindowToken(), 0)
                    }
                    handler.postDelayed(runnable!!, 100)
                }
            }, 0.98f)
        }

        binding.relativeBox.setOnClickListener {
            // A statusSignIn of 0 takes the login branch. Otherwise the box flips and the new
            // choice is saved to preferences before the checkbox shows it.
            if (preferenceHelper.statusSignIn != 0) {
                val isChecked = !binding.checkboxSubmit.isChecked
                preferenceHelper.setPostAnswerToTheCommunity(isChecked)
                binding.checkboxSubmit.isChecked = isChecked
            } else {
                // The checkbox is forced back to unchecked before the login request dialog opens.
                binding.checkboxSubmit.isChecked = false
                globalHelper.showDialogRequestLoginWithTitle(
                    requireActivity(),
                    requestLoginCallback,
                    true,
                    getString(R.string.need_login_to_interactive_cmt)
                )
            }
        }

        binding.viewIncludeLayoutExplain.imgCancel.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    binding.genExplain.visibility = View.GONE
                }
            }, 0.96f)
        }

        binding.viewIncludeLayoutExplain.btnExpandExplain.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    // The layout change is posted 300ms later, so it happens after the press
                    // animation has started.
                    runnable = Runnable {
                        // With btnPin not visible, the explanation panel alone fills screenHeight.
                        // Otherwise its height is chosen by comparing maxHeightExplain and
                        // maxHeightScore.
                        if (binding.btnPin.visibility != View.VISIBLE) {
                            val params: LinearLayout.LayoutParams =
                                binding.viewIncludeLayoutExplain.root.layoutParams as LinearLayout.LayoutParams
                            params.height = screenHeight
                            binding.viewIncludeLayoutExplain.root.layoutParams = params
                            binding.viewIncludeLayoutExplain.root.requestLayout()
                        } else {
                            // When maxHeightScore is more than 1, the height is set after a
                            // further 300ms, 600ms after the tap in total. The larger of the two
                            // maximums is used.
                            if (maxHeightScore > 1) {
                                handler.postDelayed(Runnable {
                                    if (maxHeightExplain > maxHeightScore) {
                                        val params2: LinearLayout.LayoutParams =
                                            binding.viewIncludeLayoutExplain.root.layoutParams as LinearLayout.LayoutParams
                                        params2.height = maxHeightExplain
                                        binding.viewIncludeLayoutExplain.root.layoutParams =
                                            params2
                                        binding.viewIncludeLayoutExplain.root.requestLayout()
                                    } else {
                                        val params2: LinearLayout.LayoutParams =
                                            binding.viewIncludeLayoutExplain.root.layoutParams as LinearLayout.LayoutParams
                                        params2.height = maxHeightScore
                                        binding.viewIncludeLayoutExplain.root.layoutParams =
                                            params2
                                        binding.viewIncludeLayoutExplain.root.requestLayout()
                                    }
                                }, 300)
                            } else {
                                // With no usable score height, the explanation takes its own
                                // maximum if the score panel is hidden, or maxHeightScore if it is
                                // showing.
                                if (binding.genScore.visibility != View.VISIBLE) {
                                    val params2: LinearLayout.LayoutParams =
                                        binding.viewIncludeLayoutExplain.root.layoutParams as LinearLayout.LayoutParams
                                    params2.height = maxHeightExplain
                                    binding.viewIncludeLayoutExplain.root.layoutParams = params2
                                    binding.viewIncludeLayoutExplain.root.requestLayout()
                                } else {
                                    val params2: LinearLayout.LayoutParams =
                                        binding.viewIncludeLayoutExplain.root.layoutParams as LinearLayout.LayoutParams
                                    params2.height = maxHeightScore
                                    binding.viewIncludeLayoutExplain.root.layoutParams = params2
                                    binding.viewIncludeLayoutExplain.root.requestLayout()
                                }
                            }
                        }
                    }
                    handler.postDelayed(runnable!!, 300)
                }
            }, 0.96f)
        }

        // Dragging this handle resizes the explanation panel
        binding.viewTouch.setOnTouchListener(object : View.OnTouchListener {

            // Drags the explanation panel's handle up to open the panel. Returning true consumes
            // the gesture so MOVE and UP keep arriving here; unhandled actions return false.
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                if (view == null || event == null)
                    return true
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // The handle's resting y is captured only on the first press and kept
                        // afterwards, so later drags measure from that spot even after the panel
                        // has been resized.
                        if (dYBottom == 0) {
                            dYBottom = view.y.toInt()
                        }
                        // Offset between the handle and the finger, so the handle follows the
                        // finger without jumping to its position.
                        dY = (view.y - event.rawY).toInt()
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val newY: Float = event.rawY + dY
                        val heightDividend =
                            globalHelper.convertDpToPixel(14, requireContext())
                        // The panel opens only once the handle is dragged more than five 14dp
                        // steps (70dp) above its resting spot; a shorter drag collapses it to 0.
                        // For example, at 2x density the step is 28px and the threshold is 140px.
                        if (dYBottom > newY + heightDividend * 5) {
                            val heightPlus = (dYBottom - newY).toInt()
                            // Height is capped at maxHeightExplain minus one 14dp step. With a cap
                            // of 1000px at 2x density, a 1200px drag gives 972px.
                            if (heightPlus > maxHeightExplain - heightDividend) {
                                binding.viewIncludeLayoutExplain.root.layoutParams.height =
                                    maxHeightExplain - heightDividend
                            } else {
                                binding.viewIncludeLayoutExplain.root.layoutParams.height =
                                    heightPlus
                            }
                            binding.viewIncludeLayoutExplain.root.requestLayout()
                        } else {
                            binding.viewIncludeLayoutExplain.root.layoutParams.height =
                                0
                            binding.viewIncludeLayoutExplain.root.requestLayout()
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        // The final dragged height is passed on only when the finger lifts. CANCEL
                        // leaves the last MOVE height in place.
                        changeHeightLayoutExplain(binding.viewIncludeLayoutExplain.root.layoutParams.height)
                    }

                    MotionEvent.ACTION_CANCEL -> {}
                    else -> return false
                }


                return true
            }
        })

        // score
        binding.viewIncludeLayoutScore.imgCancelScore.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    binding.genScore.visibility = View.GONE
                }
            }, 0.96f)
        }
        binding.viewIncludeLayoutScore.btnExpandScore.setOnClickListener {
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    runnable = Runnable {
                        // With linearCmt not visible, the score panel alone fills screenHeight.
                        if (binding.linearCmt.visibility != View.VISIBLE) {
                            val params3: LinearLayout.LayoutParams =
                                binding.viewIncludeLayoutScore.root.layoutParams as LinearLayout.LayoutParams
                            params3.height = screenHeight
                            binding.viewIncludeLayoutScore.root.layoutParams = params3
                            binding.viewIncludeLayoutScore.root.requestLayout()
                        } else {
                            // When maxHeightExplain is more than 1, the smaller of the two
                            // maximums is used, applied after a further 300ms (600ms after the tap
                            // in total).
                            if (maxHeightExplain > 1) {
                                handler.postDelayed(Runnable {
                                    if (maxHeightScore > maxHeightExplain) {
                                        val params3: LinearLayout.LayoutParams =
                                            binding.viewIncludeLayoutScore.root.layoutParams as LinearLayout.LayoutParams
                                        params3.height = maxHeightExplain
                                        binding.viewIncludeLayoutScore.root.layoutParams = params3
                                        binding.viewIncludeLayoutScore.root.requestLayout()
                                    } else {
                                        val params3: LinearLayout.LayoutParams =
                                            binding.viewIncludeLayoutScore.root.layoutParams as LinearLayout.LayoutParams
                                        params3.height = maxHeightScore
                                        binding.viewIncludeLayoutScore.root.layoutParams = params3
                                        binding.viewIncludeLayoutScore.root.requestLayout()
                                    }
                                }, 300)
                            } else {
                                // With no usable explanation height, the score panel takes its own
                                // maximum.
                                val params3: LinearLayout.LayoutParams =
                                    binding.viewIncludeLayoutScore.root.layoutParams as LinearLayout.LayoutParams
                                params3.height = maxHeightScore
                                binding.viewIncludeLayoutScore.root.layoutParams = params3
                                binding.viewIncludeLayoutScore.root.requestLayout()
                            }
                        }
                    }
                    handler.postDelayed(runnable!!, 300)
                }
            }, 0.96f)
        }
        // Dragging this handle resizes the score panel
        binding.viewTouch2.setOnTouchListener(object : View.OnTouchListener {

            // Same drag-to-resize rule as the explanation handle, but measured against the score
            // panel's own resting y, offset and maxHeightScore.
            override fun onTouch(view: View?, event: MotionEvent?): Boolean {
                if (view == null || event == null)
                    return true
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        if (dYBottomScore == 0) {
                            dYBottomScore = view.y.toInt()
                        }
                        dYScore = (view.y - event.rawY).toInt()
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val newY: Float = event.rawY + dYScore
                        val heightDividend =
                            globalHelper.convertDpToPixel(14, requireContext())
                        // Drags shorter than five 14dp steps above the resting spot collapse the
                        // score panel to 0.
                        if (dYBottomScore > newY + heightDividend * 5) {
                            val heightPlus = (dYBottomScore - newY).toInt()
                            // Capped at maxHeightScore minus one 14dp step.
                            if (heightPlus > maxHeightScore - heightDividend) {
                                binding.viewIncludeLayoutScore.root.layoutParams.height =
                                    maxHeightScore - heightDividend
                            } else {
                                binding.viewIncludeLayoutScore.root.layoutParams.height =
                                    heightPlus
                            }
                            binding.viewIncludeLayoutScore.root.requestLayout()
                        } else {
                            binding.viewIncludeLayoutScore.root.layoutParams.height =
                                0
                            binding.viewIncludeLayoutScore.root.requestLayout()
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        // The final height is passed on only when the finger lifts.
                        changeHeightLayoutScore(binding.viewIncludeLayoutScore.root.layoutParams.height)
                    }

                    MotionEvent.ACTION_CANCEL -> {}

                    else -> return false
                }


                return true
            }
        })
    }

    private fun setDataImage(urlImage: String) {
        // requireContext would throw if the fragment were detached, so the load is skipped in that
        // case.
        if (!isAdded) return
        // An empty URL hides the whole image card, and urlImageFinal is left as it was.
        if (urlImage.isNotEmpty()) {
            Glide.with(requireContext())
                .load(urlImage)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide go on and show the error drawable.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable, model: Any, target: Target<Drawable>?,
                        dataSource: DataSource, isFirstResource: Boolean
                    ): Boolean {
                        // Only GIFs fetched from the network are limited to a single play. Cached
                        // loads keep their default looping.
                        if (dataSource == DataSource.REMOTE) {
                            if (resource is GifDrawable) {
                                val gifDrawable = resource as GifDrawable
                                gifDrawable.setLoopCount(1)
                            }
                        }
                        // Returning false leaves it to Glide to put the resource into the view.
                        return false
                    }
                })
                .error(R.drawable.ic_baseline_terrain_24)
                .into(binding.ivQuestion)
            // Tapping the image passes this URL to imageStringCallback, if one is set.
            binding.ivQuestion.setOnClickListener {
                imageStringCallback?.execute(urlImage)
            }
            // The URL is stored only after a non-empty URL has been handed to Glide, not after it
            // finishes loading.
            urlImageFinal = urlImage
        } else {
            binding.cardImage.visibility = View.GONE
        }
    }
}
