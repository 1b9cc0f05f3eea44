/*
 * Shows a language picker during the splash flow. Choosing a radio button switches the title and
 * continue text to that language. The continue button saves the choice and reports through a
 * callback whether it differs from the starting language. The starting language is read from
 * preferenceHelper once, when the view is first set up, and the current pick is held in
 * languageTo. The callback is attached only through newInstance and is not kept in arguments, so a
 * fragment re-created without newInstance has no callback to call.
 */
package com.belmevex.migiihsk.view.fragment.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentLanguageSplashBinding
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.BooleanCallback

class LanguageSplashFragment : BaseFragment() {
    /**
     * Kept after the view is destroyed, so onCreateView can hand back the same view and its state.
     */
    private var binding: FragmentLanguageSplashBinding? = null
    private var continueCallback: BooleanCallback? = null

    /**
     * The language at setup time, used as the baseline for deciding whether the user changed it.
     */
    private var language = ""
    private var languageTo = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

        }
    }

    private fun setListener(continueCallback: BooleanCallback?) {
        this.continueCallback = continueCallback
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates only once. Later calls detach and return the existing root, and
        // hasInitializedRootView keeps initUI from adding the listeners a second time.
        when (binding) {
            null -> {
                binding = FragmentLanguageSplashBinding.inflate(inflater, container, false)

            }
            else -> {
                // Reuse the existing view, detaching it from its previous parent
                (binding?.root?.parent as? ViewGroup)?.removeView(binding?.root)
            }
        }
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            initUI()
        }
    }

    private fun initUI() {
        language = preferenceHelper.languageDevice
        // Starting with the pick equal to the baseline means pressing continue without choosing
        // anything calls back with false.
        languageTo = language
        // Runs before any listener is set, so checking the matching radio here does not trigger a
        // listener or a tracking call.
        initLanguage(language)
        binding!!.btnContinue.setBackground(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.bg_green_30
            )
        )
        // Each listener acts only when its button becomes checked. initLanguage then sets the same
        // button as checked again, which changes nothing and so starts no loop.
        binding?.rdEnglish?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                languageTo = "en"
                initLanguage("en")
            }
        }
        binding?.rdVietnam?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                languageTo = "vi"
                initLanguage("vi")
            }
        }
        binding?.rdKo?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                languageTo = "ko"
                initLanguage("ko")
            }
        }
        binding?.rdJa?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                languageTo = "ja"
                initLanguage("ja")
            }
        }
        binding?.rdFr?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                languageTo = "fr"
                initLanguage("fr")
            }
        }
        binding?.rdRu?.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                languageTo = "ru"
                initLanguage("ru")
            }
        }
        binding?.btnContinue?.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("language", languageTo)
            trackingEvent("lfo_continue_click", bundle)
            // Cleared on every continue click, whether or not the language changed.
            preferenceHelper.isChooseLanguage = false

            // For example, with a baseline of "en", picking "ja" stores "ja" and calls back true.
            // Picking "ja" and then "en" stores nothing and calls back false.
            if (language != languageTo) {
                preferenceHelper.languageDevice = languageTo
                continueCallback?.execute(true)
            } else {
                continueCallback?.execute(false)
            }
        }
    }

    /**
     * Sets the title and button text for the given code and checks the matching radio. Any code
     * other than vi, ko, ja, fr or ru, including an empty string, falls through to English.
     */
    private fun initLanguage(language: String) {
        binding?.apply {
            when (language) {
                "vi" -> {
                    tvTitle.text = getString(R.string.choose_language_vi)
                    tvContinue.text = getString(R.string.continue_language_vi)
                    rdVietnam.isChecked = true
                }
                "ko" -> {
                    tvTitle.text = getString(R.string.choose_language_ko)
                    tvContinue.text = getString(R.string.continue_language_ko)
                    rdKo.isChecked = true
                }
                "ja" -> {
                    tvTitle.text = getString(R.string.choose_language_ja)
                    tvContinue.text = getString(R.string.continue_language_ja)
                    rdJa.isChecked = true
                }
                "fr" -> {
                    tvTitle.text = getString(R.string.choose_language_fr)
                    tvContinue.text = getString(R.string.continue_language_fr)
                    rdFr.isChecked = true
                }
                "ru" -> {
                    tvTitle.text = getString(R.string.choose_language_ru)
                    tvContinue.text = getString(R.string.continue_language_ru)
                    rdRu.isChecked = true
                }
                else -> {
                    tvTitle.text = getString(R.string.choose_language_en)
                    tvContinue.text = getString(R.string.continue_language_en)
                    rdEnglish.isChecked = true
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, not only on the first time the screen is shown.
        trackingEventNoParams("lfo_scr_view")
    }

    companion object {
        /**
         * The callback is set directly on the new instance, and the arguments bundle it creates
         * carries no values.
         */
        fun newInstance(continueCallback: BooleanCallback?) =
            LanguageSplashFragment().apply {
                arguments = Bundle().apply {

                }
                setListener(continueCallback)
            }
    }
}
