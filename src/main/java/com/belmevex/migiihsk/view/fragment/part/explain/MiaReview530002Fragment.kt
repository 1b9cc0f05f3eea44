/*
 * Shows the scored result of a writing answer: a JSON string is parsed with Gson into
 * ScoreWritingModel, and the result fills a score header, an evaluation list and up to three
 * collapsible suggestion sections. newInstance stores the JSON and a kind code both in the
 * arguments and in the fields, and onCreate reads them back from the arguments. onCreateView keeps
 * one binding for the fragment's lifetime, and onViewCreated runs the parsing, initUI and
 * setOnClick only on the first view creation. The two VoidCallback properties are only called from
 * the next and update buttons, after their scale animation.
 */
package com.belmevex.migiihsk.view.fragment.part.explain

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentMiaReview530002Binding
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

class MiaReview530002Fragment : BaseFragment() {

    /**
     * Nothing in this class sets this back to null, so later onCreateView calls reuse the same
     * inflated view tree and the state already built on it.
     */
    private var binding: FragmentMiaReview530002Binding? = null
    /**
     * Raw JSON for ScoreWritingModel; when it is empty, nothing is parsed and initUI is skipped.
     */
    private var dataString : String = ""
    /**
     * Chooses the score header in initUI: "530002" shows the topic-word count and scoreDetail,
     * "530003" shows only scoreDetail, and any other value shows data.score.
     */
    private var kind : String = ""
    /**
     * Each flag tracks one suggestion section: false means expanded, which is how initUI leaves a
     * visible section, and true means collapsed.
     */
    private var isShowDown1 : Boolean = false
    private var isShowDown2 : Boolean = false
    private var isShowDown3 : Boolean = false
    private var adapterAnswerEvaluation: AnswerEvaluationAdapter? = null
    private var suggestedVocabularyAdapter : SuggestedSentenceAdapter?= null
    private var suggestedSentenceAdapter : SuggestedSentenceAdapter?= null
    /**
     * Held only in fields and not in the arguments, so it is set only by newInstance or by direct
     * assignment.
     */
    var nextQuesListener : VoidCallback? = null
    var updateYourAnswerListener : VoidCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // If a key is missing, the value that newInstance already set on the field is kept.
            dataString = it.getString(ARG_DATA_STRING) ?: dataString
            kind = it.getString(ARG_KIND) ?: kind
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated only once. On later calls the old root is detached first, because a
        // View can have only one parent and returning it while still attached would fail when the
        // new container adds it.
        if (binding == null) {
            binding =
                FragmentMiaReview530002Binding.inflate(inflater, container, false)
        } else {
            (binding!!.root.parent as? ViewGroup)?.removeView(binding!!.root)
        }

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With a reused binding, a second pass would stack another item decoration on each list
        // and replace the adapters, so the setup is done only once and the flag is set before it
        // starts.
        if (!hasInitializedRootView) {
            hasInitializedRootView = true
            var dataObject : ScoreWritingModel ?= null
           // An empty string is skipped. Malformed JSON is caught, which leaves dataObject null,
           // so the content views keep their layout defaults.
           if(dataString.isNotEmpty()){
               try {
                   dataObject = Gson().fromJson(
                       dataString,
                       ScoreWritingModel::class.java
                   )
               }catch (e : JsonSyntaxException){
               }
           }
            dataObject?.let {
                initUI(it)
            }
            // This runs even when parsing failed, so the toggles and both buttons still respond.
            setOnClick()
        }
    }

    private fun initUI(model : ScoreWritingModel) {
        // Only an explicit true status fills the views; a false or null status leaves everything
        // as inflated.
        if (model.status == true) {
            if (preferenceHelper.isNightMode) {
                binding!!.tvScore.setBackgroundResource(R.drawable.bg_black_8_2)
            } else {
                binding!!.tvScore.setBackgroundResource(R.drawable.bg_while_8_2)
            }
            if (kind == "530002") {
                // A missing count is treated as 0.
                binding!!.tvNumber.text = "${model.data?.topicWordInAnswer ?: 0}/5"
                // The 5F divisor keeps the fraction: a count of 3 gives 3 / 5F * 100 = 60.0, so
                // the progress is 60, and a count of 0 gives 0.
                val f = (model.data?.topicWordInAnswer ?: 0) / 5F * 100
                binding!!.pbNumberThreadsRequested.progress = f.toInt()
                binding!!.llNumber.visibility = View.VISIBLE
                binding!!.tvScore.text = model.data?.scoreDetail.toString()
            } else if (kind == "530003") {
                binding!!.llNumber.visibility = View.GONE
                binding!!.tvScore.text = model.data?.scoreDetail.toString()
            } else {
                binding!!.llNumber.visibility = View.GONE
                binding!!.tvScore.text = model.data?.score
            }
            // The overall evaluation text is shown only when it is non-null and non-empty, and
            // hidden otherwise.
            if (!model.data?.overallEvaluation.isNullOrEmpty()) {
                binding!!.tvContent1.text = model.data?.overallEvaluation
                binding!!.tvContent1.visibility = View.VISIBLE
            } else {
                binding!!.tvContent1.visibility = View.GONE
            }
            if (!model.data?.answerEvaluation.isNullOrEmpty()) {
                // The adapter is bound directly to the model's evaluation list, and card cv2 is
                // shown only when that list has items.
                adapterAnswerEvaluation =
                    model.data?.answerEvaluation?.let { AnswerEvaluationAdapter(it) }

                binding?.rclAnswerEvaluation?.layoutManager = LinearLayoutManager(requireContext())
                binding?.rclAnswerEvaluation?.addItemDecoration(
                    AnswerAvaluationDecoration(
                        requireContext()
                    )
                )
                binding?.rclAnswerEvaluation?.adapter = adapterAnswerEvaluation

                binding!!.cv2.visibility = View.VISIBLE
            } else {
                binding!!.cv2.visibility = View.GONE
            }

            // Card cv3 is hidden only when all three suggestion fields are null or empty.
            // Otherwise each section's header and body are shown or hidden on their own, so a card
            // can show just one section.
            if (model.data?.suggestedVocabulary.isNullOrEmpty() && model.data?.suggestedSentence.isNullOrEmpty() && model.data?.suggestedRewrittenParagraph.isNullOrEmpty()) {
                binding!!.cv3.visibility = View.GONE
            } else {
                if (model.data?.suggestedVocabulary.isNullOrEmpty()) {
                    binding!!.llDown1.visibility = View.GONE
                    binding!!.rclSuggestedVocabulary.visibility = View.GONE
                } else {
                    // Each vocabulary entry becomes one "use: reason" line, with null parts
                    // treated as empty; for example, use "thus" with a null reason gives "thus: ".
                    val list = arrayListOf<String>()
                    model.data?.suggestedVocabulary?.forEach { suggestedVocabulary ->
                        list.add("${suggestedVocabulary.vocabularyUse ?: ""}: ${suggestedVocabulary.reasonUse ?: ""}")
                    }
                    // The sentence adapter class is reused for vocabulary lines, since both lists
                    // are shown as plain strings.
                    suggestedVocabularyAdapter = SuggestedSentenceAdapter(list, true)

                    binding?.rclSuggestedVocabulary?.addItemDecoration(
                        SuggestedVocabDecoration(
                            requireContext()
                        )
                    )
                    binding?.rclSuggestedVocabulary?.layoutManager = LinearLayoutManager(requireContext())

                    binding?.rclSuggestedVocabulary?.adapter = suggestedVocabularyAdapter

                    binding!!.llDown1.visibility = View.VISIBLE
                    binding!!.rclSuggestedVocabulary.visibility = View.VISIBLE
                }

                if (model.data?.suggestedSentence.isNullOrEmpty()) {
                    binding!!.llDown2.visibility = View.GONE
                    binding!!.rclSuggestedSentence.visibility = View.GONE
                } else {
                    // Sentence suggestions are joined the same way as vocabulary, with
                    // sentencesUse on the left of the colon.
                    val list = arrayListOf<String>()
                    model.data?.suggestedSentence?.forEach { suggestedSentence ->
                        list.add("${suggestedSentence.sentencesUse ?: ""}: ${suggestedSentence.reasonUse ?: ""}")
                    }
                    suggestedSentenceAdapter = SuggestedSentenceAdapter(list, true)

                    binding?.rclSuggestedSentence?.layoutManager = LinearLayoutManager(requireContext())
                    binding?.rclSuggestedSentence?.addItemDecoration(
                        SuggestedVocabDecoration(
                            requireContext()
                        )
                    )
                    binding?.rclSuggestedSentence?.adapter = suggestedSentenceAdapter

                    binding!!.llDown2.visibility = View.VISIBLE
                    binding!!.rclSuggestedSentence.visibility = View.VISIBLE
                }
                // The rewritten paragraph is plain text, so it has a TextView instead of a list.
                if (model.data?.suggestedRewrittenParagraph.isNullOrEmpty()) {
                    binding!!.llDown3.visibility = View.GONE
                    binding!!.tvParagraph.visibility = View.GONE
                } else {
                    binding!!.tvParagraph.text = model.data?.suggestedRewrittenParagraph
                    binding!!.llDown3.visibility = View.VISIBLE
                    binding!!.tvParagraph.visibility = View.VISIBLE
                }

                binding!!.cv3.visibility = View.VISIBLE
            }
        }
    }

    private fun setOnClick(){
        // The first tap hides the vocabulary list, shows the down arrow and sets the flag; the
        // next tap restores the list and the up arrow. If the header is hidden, this listener
        // cannot be reached.
        binding!!.llDown1.setOnClickListener {
            if (!isShowDown1) {
                binding!!.rclSuggestedVocabulary.visibility = View.GONE
                binding!!.icAction1.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_arrow_down
                    )
                )
                isShowDown1 = true
            } else {
                binding!!.rclSuggestedVocabulary.visibility = View.VISIBLE
                binding!!.icAction1.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_arrow_up
                    )
                )
                isShowDown1 = false
            }
        }
        // Toggles the sentence list in the same way, using its own flag.
        binding!!.llDown2.setOnClickListener {
            if (!isShowDown2) {
                binding!!.rclSuggestedSentence.visibility = View.GONE
                binding!!.icAction2.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_arrow_down
                    )
                )
                isShowDown2 = true
            } else {
                binding!!.rclSuggestedSentence.visibility = View.VISIBLE
                binding!!.icAction2.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_arrow_up
                    )
                )
                isShowDown2 = false
            }
        }
        // Toggles the rewritten paragraph in the same way; here the body is tvParagraph, not a
        // list.
        binding!!.llDown3.setOnClickListener {
            if (!isShowDown3) {
                binding!!.tvParagraph.visibility = View.GONE
                binding!!.icAction3.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_arrow_down
                    )
                )
                isShowDown3 = true
            } else {
                binding!!.tvParagraph.visibility = View.VISIBLE
                binding!!.icAction3.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_arrow_up
                    )
                )
                isShowDown3 = false
            }
        }
        binding!!.btnNext.setOnClickListener {
            // The listener is called from the animation callback, so the scale runs before the
            // next question is requested; if nextQuesListener is null, the tap only animates.
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                  nextQuesListener?.execute()
                }
            }, 0.96f)
        }
        binding!!.tvUpdateYourAnswer.setOnClickListener {
            // Same animated pattern for the update action, using updateYourAnswerListener.
            AnimationHelper.scaleAnimation(it, object : VoidCallback {
                override fun execute() {
                    updateYourAnswerListener?.execute()
                }
            }, 0.96f)
        }
    }

    companion object {
        private const val ARG_DATA_STRING = "data_string"
        private const val ARG_KIND = "kind"

        @JvmStatic
        fun newInstance(dataString: String, kind : String, nextQuesListener: VoidCallback,  updateYourAnswerListener: VoidCallback ) =
            MiaReview530002Fragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_DATA_STRING, dataString)
                    putString(ARG_KIND, kind)
                }
                this.dataString = dataString
                this.kind = kind
                this.nextQuesListener = nextQuesListener
                this.updateYourAnswerListener = updateYourAnswerListener
            }
    }
}
