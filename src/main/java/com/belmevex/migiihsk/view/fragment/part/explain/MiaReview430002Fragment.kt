/*
 * Shows a scored writing answer. A JSON string passed to newInstance is parsed with Gson into a
 * ScoreWritingModel. When its status is true, the model fills a score label, an overall-evaluation
 * text and up to three recycler lists: answer evaluation, suggested-vocabulary reasons and
 * suggested sentences. The data string comes back through the arguments bundle in onCreate, while
 * the two callbacks are held only in fields. onCreateView keeps one binding for the fragment's
 * whole life, and onViewCreated builds the UI and click handlers once, guarded by the inherited
 * hasInitializedRootView flag.
 */
package com.belmevex.migiihsk.view.fragment.part.explain

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentMiaReview430002Binding
import com.belmevex.migiihsk.model.score_writing.ScoreWritingModel
import com.belmevex.migiihsk.view.adapter.score_writing.AnswerAvaluationDecoration
import com.belmevex.migiihsk.view.adapter.score_writing.AnswerEvaluationAdapter
import com.belmevex.migiihsk.view.adapter.score_writing.SuggestedSentenceAdapter
import com.belmevex.migiihsk.view.adapter.score_writing.SuggestedVocabDecoration
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

class MiaReview430002Fragment : BaseFragment() {
    /**
     * Never cleared in this class, so every later onCreateView returns the same inflated and
     * already filled hierarchy.
     */
    private var binding: FragmentMiaReview430002Binding? = null
    /**
     * Empty means no data: onViewCreated then skips parsing and only wires the click handlers.
     */
    private var dataString: String = ""

    /**
     * Set only by newInstance. If the fragment is rebuilt from its arguments alone, these stay
     * null and the buttons only animate.
     */
    private var nextQuesListener: VoidCallback? = null
    private var updateYourAnswerListener: VoidCallback? = null

    private var suggestedVocabularyAdapter: SuggestedSentenceAdapter? = null
    private var suggestedSentenceAdapter: SuggestedSentenceAdapter? = null
    private var adapterAnswerEvaluation: AnswerEvaluationAdapter? = null

    /**
     * False while the matching list is expanded, which is how it starts. The next tap on its
     * header collapses it and sets the flag to true.
     */
    private var isShowDown1: Boolean = false
    private var isShowDown2: Boolean = false

    companion object {
        private const val ARG_DATA_STRING = "data_string"

        @JvmStatic
        fun newInstance(
            dataString: String,
            nextQuesListener: VoidCallback,
            updateYourAnswerListener: VoidCallback
        ): MiaReview430002Fragment {
            // The callbacks go into fields only. The data string also goes into the arguments
            // bundle so it is kept when the fragment is recreated.
            val fragment = MiaReview430002Fragment()
            val args = Bundle()
            args.putString(ARG_DATA_STRING, dataString)
            fragment.arguments = args

            fragment.dataString = dataString
            fragment.nextQuesListener = nextQuesListener
            fragment.updateYourAnswerListener = updateYourAnswerListener
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A stored argument overrides the field. If the key is absent or null, the value set
            // by newInstance is kept.
            dataString = it.getString(ARG_DATA_STRING) ?: dataString
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate only on the first call, so the adapters and decorations added in initUI stay on
        // the reused views.
        if(binding == null){
            binding = FragmentMiaReview430002Binding.inflate(inflater, container, false)
        }else{
            // Reuse the existing root view, detaching it from its previous parent
            if (binding?.root?.parent != null && (binding?.root?.parent is ViewGroup)) {
                (binding?.root?.parent as ViewGroup).removeView(binding?.root)
            }
        }
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view hierarchy is reused, so setup must run only once. Running it again would add a
        // second item decoration to each list and rebuild the adapters.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true

            // An empty string or malformed JSON yields null, which skips initUI and leaves the
            // layout as inflated.
            val dataObject = if (dataString.isNotEmpty()) {
                try {
                    Gson().fromJson(dataString, ScoreWritingModel::class.java)
                } catch (e: JsonSyntaxException) {
                    null
                }
            } else null

            dataObject?.let {
                initUI(it)
            }

            setOnClick()
        }
    }

    private fun initUI(dataObject: ScoreWritingModel) {
        dataObject.let {
            // Only an explicit true fills the screen. A false or null status leaves every view in
            // its inflated state.
            if (it.status == true) {
                binding?.apply {
                    if (preferenceHelper.isNightMode) {
                        tvScore.setBackgroundResource(R.drawable.bg_black_8_2)
                    } else {
                        tvScore.setBackgroundResource(R.drawable.bg_while_8_2)
                    }
                    tvScore.text = it.data?.scoreDetail.toString()

                    val overallEvaluation = it.data?.overallEvaluation
                    // Null or empty text hides the label, so no blank paragraph is left behind.
                    if (!overallEvaluation.isNullOrEmpty()) {
                        tvContent1.text = overallEvaluation
                        tvContent1.visibility = View.VISIBLE
                    } else {
                        tvContent1.visibility = View.GONE
                    }

                    val answerEvaluation = it.data?.answerEvaluation
                    // The answer-evaluation card cv2 is shown only when there is at least one
                    // evaluation item.
                    if (!answerEvaluation.isNullOrEmpty()) {
                        adapterAnswerEvaluation = AnswerEvaluationAdapter(answerEvaluation)
                        rclAnswerEvaluation?.apply {
                            layoutManager = LinearLayoutManager(requireContext())
                            addItemDecoration(AnswerAvaluationDecoration(requireContext()))
                            adapter = adapterAnswerEvaluation
                        }
                        cv2.visibility = View.VISIBLE
                    } else {
                        cv2.visibility = View.GONE
                    }

                    val suggestedVocabulary = it.data?.suggestedVocabulary
                    val suggestedSentence = it.data?.suggestedSentence

                    // Card cv3 appears if either suggestion list has items, and each sub-section
                    // inside it is then hidden or shown separately. Example: no vocabulary and two
                    // sentences gives a visible cv3, with llDown1 and the vocabulary list gone and
                    // llDown2 showing two rows.
                    if (!suggestedVocabulary.isNullOrEmpty() || !suggestedSentence.isNullOrEmpty()) {
                        if (suggestedVocabulary.isNullOrEmpty()) {
                            llDown1.visibility = View.GONE
                            rclSuggestedVocabulary.visibility = View.GONE
                        } else {
                            // Only each entry's reason is displayed. A null reason becomes an
                            // empty string, so the row count still matches the number of entries.
                            val list = ArrayList<String>()
                            suggestedVocabulary.forEach { suggest ->
                                list.add(suggest.reason ?: "")
                            }
                            // The same adapter class serves both lists; the second argument is
                            // false here and true for the sentence list.
                            suggestedVocabularyAdapter = SuggestedSentenceAdapter(list, false)
                            rclSuggestedVocabulary?.apply {
                                layoutManager = LinearLayoutManager(requireContext())
                                addItemDecoration(SuggestedVocabDecoration(requireContext()))
                            }
                            rclSuggestedVocabulary?.adapter = suggestedVocabularyAdapter

                            llDown1.visibility = View.VISIBLE
                            rclSuggestedVocabulary.visibility = View.VISIBLE
                        }

                        if (suggestedSentence.isNullOrEmpty()) {
                            llDown2.visibility = View.GONE
                            rclSuggestedSentence.visibility = View.GONE
                        } else {
                            val list = ArrayList<String>()
                            // Sentences show their sentencesUse text, with null mapped to an empty
                            // string as for vocabulary.
                            suggestedSentence.forEach { suggest ->
                                list.add(suggest.sentencesUse ?: "")
                            }

                            suggestedSentenceAdapter = SuggestedSentenceAdapter(list, true)
                            rclSuggestedSentence?.apply {
                                layoutManager = LinearLayoutManager(requireContext())
                                addItemDecoration(SuggestedVocabDecoration(requireContext()))
                            }
                            rclSuggestedSentence?.adapter = suggestedSentenceAdapter

                            llDown2.visibility = View.VISIBLE
                            rclSuggestedSentence.visibility = View.VISIBLE
                        }
                        cv3.visibility = View.VISIBLE
                    } else {
                        cv3.visibility = View.GONE
                    }
                }
            }
        }
    }

    private fun setOnClick() {
        binding?.apply {
            // Trace: the first tap hides the vocabulary list, shows the down arrow and sets the
            // flag to true. The second tap shows the list again with the up arrow and sets the
            // flag back to false.
            llDown1.setOnClickListener {
                if (!isShowDown1) {
                    rclSuggestedVocabulary.visibility = View.GONE
                    icAction1.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_arrow_down
                        )
                    )
                    isShowDown1 = true
                } else {
                    rclSuggestedVocabulary.visibility = View.VISIBLE
                    icAction1.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_arrow_up
                        )
                    )
                    isShowDown1 = false
                }
            }

            // Same collapse and expand toggle as above, applied to the suggested-sentence list
            // with its own flag and arrow.
            llDown2.setOnClickListener {
                if (!isShowDown2) {
                    rclSuggestedSentence.visibility = View.GONE
                    icAction2.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_arrow_down
                        )
                    )
                    isShowDown2 = true
                } else {
                    rclSuggestedSentence.visibility = View.VISIBLE
                    icAction2.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.ic_arrow_up
                        )
                    )
                    isShowDown2 = false
                }
            }

            // The tap is passed to AnimationHelper with a 0.96 scale factor, together with a
            // callback that forwards to nextQuesListener when the helper runs it.
            btnNext.setOnClickListener { v ->
                AnimationHelper.scaleAnimation(v, object : VoidCallback {
                    override fun execute() {
                        nextQuesListener?.execute()
                    }
                }, 0.96f)
            }

            // Same animated forwarding as the next button, but to updateYourAnswerListener. With
            // no listener set, the tap only plays the animation.
            tvUpdateYourAnswer.setOnClickListener { v ->
                AnimationHelper.scaleAnimation(v, object : VoidCallback {
                    override fun execute() {
                        updateYourAnswerListener?.execute()
                    }
                }, 0.96f)
            }

        }
    }


}
