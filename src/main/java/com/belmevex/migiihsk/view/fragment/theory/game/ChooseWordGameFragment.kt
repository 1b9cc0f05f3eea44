/*
 * Shows one vocabulary question and a list of options, and reports the user's pick and completion
 * to the caller's callbacks. The caller fills the static jsonQues and jsonAnswer, then creates the
 * fragment through newInstance, which stores the callbacks. onCreate parses both strings with
 * Gson. onViewCreated builds the list and button once. A tap on an option marks it, reports its id
 * and turns the start button green-blue. The start button calls completeCallback only after an
 * option has been picked, and onDestroy clears the static strings.
 */
package com.belmevex.migiihsk.view.fragment.theory.game

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentChooseWordGameBinding
import com.belmevex.migiihsk.model.theory.TheoryVocabObject
import com.belmevex.migiihsk.view.adapter.theory.game.AdapterGameChooseWord
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

class ChooseWordGameFragment : BaseFragment() {
    /**
     * Kept across view recreation so the inflated layout and its state survive. See onCreateView.
     */
    private lateinit var binding: FragmentChooseWordGameBinding
    private var listQues: ArrayList<TheoryVocabObject>? = null
    private var answerObject: TheoryVocabObject? = null
    private var adapterChooseText: AdapterGameChooseWord? = null
    var completeCallback: VoidCallback? = null
    private var itemCallback: IntegerCallback? = null
    private var speakerCallback: StringCallback? = null
    var isClicked = false

    /**
     * The index is used directly on listQues. This is non-null here because the adapter that sends
     * clicks is built only after onViewCreated rejects a null or empty list.
     */
    private val itemClick = IntegerCallback { integer ->
        if (integer == null) return@IntegerCallback

        // Reports the option's id rather than its list position.
        itemCallback?.execute(listQues!![integer].id)
        listQues!![integer].isClicked = true
        adapterChooseText?.setShowAnswer(listQues!!, true)
        // This flag gates the start button, so completeCallback cannot fire before a pick.
        isClicked = true
        binding.btnStart.background = ContextCompat.getDrawable(
            requireContext(),
            R.drawable.bg_button_green_blue_30
        )
    }

    /**
     * The callbacks live only in these fields and are not saved to a Bundle.
     */
    private fun setListener(
        completeCallback: VoidCallback?,
        speakerCallback: StringCallback?,
        itemCallback: IntegerCallback?
    ) {
        this.completeCallback = completeCallback
        this.speakerCallback = speakerCallback
        this.itemCallback = itemCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The TypeToken keeps the generic element type, so Gson builds TheoryVocabObject items
        // instead of maps.
        val typeListTheory = object : TypeToken<ArrayList<TheoryVocabObject?>?>() {}.type
        // Malformed JSON becomes null, and onViewCreated then skips all setup.
        listQues = try {
            Gson().fromJson(jsonQues, typeListTheory)
        } catch (e: JsonSyntaxException) {
            null
        }
        answerObject = try {
            Gson().fromJson(jsonAnswer, TheoryVocabObject::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // On reuse, the root may still be attached to its old parent. Returning it to a new
        // container while it is attached would throw IllegalStateException.
        if (!this::binding.isInitialized) {
            binding = FragmentChooseWordGameBinding.inflate(inflater, container, false)
        } else {
            (binding.root.parent as? ViewGroup)?.removeView(binding.root)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // hasInitializedRootView keeps this setup from running again when the retained binding's
        // view is recreated.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true

            // The button starts gray and turns green-blue in itemClick.
            binding.btnStart.background = ContextCompat.getDrawable(
                requireContext(), R.drawable.bg_button_gray_30
            )

            // With no valid data, the button stays gray and gets no click listener.
            if (answerObject == null || listQues.isNullOrEmpty()) return

            initUi()
            setOnClick()
        }
    }

    private fun initUi() {
        val context = requireContext()

        binding.tvTitle.text = answerObject!!.shortMean
        // The answer's word must be non-null, or the !! throws.
        adapterChooseText = AdapterGameChooseWord(
            context,
            listQues!!,
            itemClick,
            speakerCallback,
            answerObject!!.word!!,
            preferenceHelper.isNightMode
        )

        binding.rv1.apply {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            adapter = adapterChooseText
        }
    }

    private fun setOnClick() {
        binding.btnStart.setOnClickListener {
            // The lambda goes to AnimationHelper and calls completeCallback only if isClicked is
            // set.
            AnimationHelper.scaleAnimation(it, { if (isClicked) completeCallback?.execute() }, 0.96f)
        }
    }

    /**
     * This clears the shared JSON so a later instance does not parse this question's data. The
     * caller must set the strings again before the next onCreate.
     */
    override fun onDestroy() {
        jsonQues = ""
        jsonAnswer = ""
        super.onDestroy()
    }

    /**
     * Static fields are shared by every instance, so only one question's data is held at a time.
     */
    companion object {
        @JvmStatic
        var jsonQues = ""
        @JvmStatic
        var jsonAnswer = ""

        @JvmStatic
        fun newInstance(
            completeCallback: VoidCallback?,
            speakerCallback: StringCallback?,
            itemCallback: IntegerCallback?
        ): ChooseWordGameFragment {
            val fragment = ChooseWordGameFragment()
            fragment.setListener(completeCallback, speakerCallback, itemCallback)
            return fragment
        }
    }
}
