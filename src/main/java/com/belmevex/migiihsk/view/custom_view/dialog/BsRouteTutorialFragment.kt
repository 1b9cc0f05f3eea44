/*
 * Shows a bottom sheet tutorial of seven pages in a scaled pager, with a dot indicator and
 * previous, next and close buttons. newInstance puts the screen height and night-mode flag into
 * the arguments and stores the dismiss callback. onCreate picks the theme from the flag.
 * onViewCreated reads the height, sizes the content to three quarters of it and wires up the
 * pager, and onStart uses the same value as the sheet's peek height. The page listener keeps
 * currentPos in step with the pager, and together with size it gates the arrow buttons and picks
 * their blue or gray backgrounds.
 */
package com.belmevex.migiihsk.view.custom_view.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.DialogInforRouteBsBinding
import com.belmevex.migiihsk.view.adapter.home.HomePagerAdapter
import com.belmevex.migiihsk.view.fragment.route.introduce.InforRoute1Fragment
import com.belmevex.migiihsk.view.fragment.route.introduce.InforRoute2Fragment
import com.belmevex.migiihsk.view.fragment.route.introduce.InforRoute3Fragment
import com.belmevex.migiihsk.view.fragment.route.introduce.InforRoute4Fragment
import com.belmevex.migiihsk.view.fragment.route.introduce.InforRoute5Fragment
import com.belmevex.migiihsk.view.fragment.route.introduce.InforRoute6Fragment
import com.belmevex.migiihsk.view.fragment.route.introduce.InforRoute7Fragment
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jinqiu.view.scaleviewpager.ScaleViewPager
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator

class BsRouteTutorialFragment : BottomSheetDialogFragment() {
    private var binding: DialogInforRouteBsBinding? = null
    private var screenHeight: Int = 0
    private var currentPos: Int = 0
    private var size: Int = 0
    private var dismissListener: VoidCallback? = null

    /**
     * Only newInstance calls this, so the callback is attached when the fragment is built rather
     * than read from its arguments.
     */
    private fun setListener(dismissListener: VoidCallback?) {
        this.dismissListener = dismissListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing key both fall back to the day theme.
        val isNightMode = arguments?.getBoolean("IS_NIGHT_MODE", false) ?: false
        setStyle(
            STYLE_NORMAL, if (isNightMode){
                R.style.AppBottomSheetDialogThemeNight
            }else {
                R.style.AppBottomSheetDialogTheme
            })
    }

    companion object {
        /**
         * The height passed here is the one both onViewCreated and onStart size the sheet from, so
         * passing 0 makes the sheet dismiss itself as soon as its view is created.
         */
        fun newInstance(height: Int, isNightMode: Boolean, dismissListener: VoidCallback?): BsRouteTutorialFragment {
            val args = Bundle()
            args.putInt("SCREEN_HEIGHT", height)
            args.putBoolean("IS_NIGHT_MODE", isNightMode)
            val fragment = BsRouteTutorialFragment()
            fragment.arguments = args
            fragment.setListener(dismissListener)
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        binding = DialogInforRouteBsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            if (it.containsKey("SCREEN_HEIGHT")) {
                screenHeight = it.getInt("SCREEN_HEIGHT", 0)
            }
        }
        // Without a known screen height the sheet cannot be sized
        if (screenHeight == 0) {
            dismiss()
            return
        }

        val params = binding!!.layoutContent.layoutParams as FrameLayout.LayoutParams
        // The multiply runs before the integer divide, so a 1600 px height gives 1200 and a 1001
        // px height gives 750.
        params.height = screenHeight * 3 / 4
        binding!!.layoutContent.layoutParams = params

        binding!!.btnPrevious.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_circle_blue_120))
        binding!!.btnNext.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.bg_circle_gray_120))

        childFragmentManager.let { fragmentManager ->
            val adapter = HomePagerAdapter(fragmentManager)
            adapter.addPager(InforRoute1Fragment())
            adapter.addPager(InforRoute2Fragment())
            adapter.addPager(InforRoute3Fragment())
            adapter.addPager(InforRoute4Fragment())
            adapter.addPager(InforRoute5Fragment())
            adapter.addPager(InforRoute6Fragment())
            adapter.addPager(InforRoute7Fragment())
            // This is 7 here, and it is read later by the page listener and the next button to
            // find the last index, 6.
            size = adapter.count

            binding!!.scaleViewPager.adapter = adapter
            binding!!.scaleViewPager.setCoverWidth(40f)
            binding!!.scaleViewPager.setMaxScale(1f)
            binding!!.scaleViewPager.setMinScale(0.8f)
            binding!!.scaleViewPager.setPageMargin(80)

            // The adapter is set above, before the indicator is bound, so the dots match the seven
            // pages.
            binding!!.dotsIndicator.setViewPager(binding!!.scaleViewPager as ViewPager)

            binding!!.scaleViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // With size 7, position 0 greys the previous button, position 6 greys the next
                // button, and any page in between makes both blue.
                override fun onPageSelected(position: Int) {
                    currentPos = position
                    binding!!.btnNext.setBackground(
                        ContextCompat.getDrawable(
                            requireContext(),
                            if (position != size -1) R.drawable.bg_circle_blue_120 else R.drawable.bg_circle_gray_120))
                    binding!!.btnPrevious.setBackground(
                        ContextCompat.getDrawable(
                            requireContext(),
                            if (position != 0) R.drawable.bg_circle_blue_120 else R.drawable.bg_circle_gray_120))
                }

                override fun onPageScrollStateChanged(state: Int) {
                }

            })


            binding!!.btnClose.setOnClickListener {
                // The dismiss is in the animation callback, so the sheet closes only after the
                // 0.96 scale effect on the button has run.
                AnimationHelper.scaleAnimation(it, object : VoidCallback{
                    override fun execute() {
                        dismiss()
                    }
                }, 0.96f)
            }

            binding!!.btnPrevious.setOnClickListener {
                // currentPos changes only through onPageSelected, so these bounds checks keep taps
                // on the first or last page from asking the pager for an index outside 0..size-1.
                if (currentPos > 0){
                    binding!!.scaleViewPager.setCurrentItem(currentPos - 1, true)
                }
            }
            binding!!.btnNext.setOnClickListener {
                if (currentPos < size - 1){
                    binding!!.scaleViewPager.setCurrentItem(currentPos + 1, true)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            // design_bottom_sheet is the container view of the Material bottom sheet, and the !!
            // throws if the dialog has no such view.
            val bottomSheet = it.findViewById<View>(R.id.design_bottom_sheet)!!
            // Setting the peek height to the content height lets the collapsed sheet show the
            // whole three-quarter-height content.
            BottomSheetBehavior.from(bottomSheet).peekHeight = screenHeight * 3 / 4
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The caller's callback runs before the superclass finishes the dismiss, for the close
        // button, a swipe-down or any other dismissal.
        dismissListener?.let { it.execute() }
        super.onDismiss(dialog)
    }
}
