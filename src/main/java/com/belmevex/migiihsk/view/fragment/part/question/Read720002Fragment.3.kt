package com.belmevex.migiihsk.view.fragment.part.question

import androidx.core.content.ContextCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentRead720002Binding
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

/**
 * Shows one question whose six answer fields are filled from a stored list of answers. Before
 * answers are shown, the one fixed option is placed in its field and locked. Once answers are
 * shown, each field is coloured green or red against the correct answers.
 */
class Read720002Fragment : BaseFragment() {
    private var _binding: FragmentRead720002Binding? = null
    /**
     * Throws if read while _binding is null, so it may only be used while _binding holds a value.
     */
    private val binding get() = _binding!!
    private var questionObject: PracticeJSONObject.Question? = null
    /**
     * When true, getContentQuestion takes the review branch, which shows, colours and locks every
     * field.
     */
    private var showAnswer = false
    /**
     * When true, the stored answer is parsed even if answers are not being shown, so earlier input
     * comes back.
     */
    private var isContinueExam = false
    private var listTitle: List<String>? = null
    /**
     * Holds one entry per answer field. An entry of "-1" marks a field with no answer.
     */
    private var listYourChoose: ArrayList<String>? = null

    /**
     * Loads the stored answers and the question content, fills the answer fields,
     * colours them against the correct answers, and makes the fields non-editable.
     */
    private fun getContentQuestion() {
        listTitle = arrayListOf()
        var arrayList: ArrayList<String>?

        val typeListString = object : TypeToken<ArrayList<String?>?>() {}.type
        arrayList = arrayListOf()

        // The stored answer is read only in review or continue mode. Otherwise the list starts
        // empty and is padded with "-1" further down.
        if (showAnswer || isContinueExam) {
            if (!questionObject?.yourAnswer.isNullOrEmpty()) {
                // If the stored JSON is malformed, an empty list is used instead. An empty list is
                // then padded with "-1" the same way as a fresh start.
                arrayList = try {
                    // The stored answer is expected to be a JSON array of strings, such as
                    // ["B","-1","D"].
                    Gson().fromJson<ArrayList<String>?>(questionObject?.yourAnswer, typeListString)
                } catch (e: JsonSyntaxException) {
                    arrayListOf()
                }
            }
        }

        // This list object is the one written to by index further down, so the per-field writes
        // land here.
        listYourChoose = arrayList

        // If there is no general block or its gText is null, listTitle stays as the empty list set
        // above.
        if (questionObject?.general != null) {
            questionObject?.general?.gText.let {
                if (it != null) {
                    listTitle = it
                }
            }
        }

        // This is the not-yet-answered path. It pads the list, then places the question's own
        // letter into its matching field and locks that field.
        if (!showAnswer) {
            if (listYourChoose != null) {
                // Padding happens only when nothing was restored. This keeps restored answers, and
                // it gives the list one "-1" per correct answer so the index writes below have
                // slots. For example, six correct answers give ["-1","-1","-1","-1","-1","-1"].
                if (listYourChoose!!.isEmpty())
                    // One placeholder is added per entry of aCorrect, so the list length follows
                    // the answer key and not the number of fields.
                    for (i in questionObject?.content!![0].aCorrect!!)
                        listYourChoose?.add("-1")
            }

            // first option letter that is not among the correct answers
            val listKey = listOf("A", "B", "C", "D", "E", "F", "G").toSet()
                .subtract(questionObject?.content!![0].aCorrect!!.toSet()).toTypedArray()


            // The six fields stand for the seven letters A to G with the letter in listKey[0] left
            // out, kept in order. Which field takes qText depends on where qText falls in that
            // shortened run. For example, if listKey[0] is "A", then "C" goes to edt2. If
            // listKey[0] is "C", then "D" goes to edt3. If qText matches no branch, including when
            // it equals listKey[0], no field is filled.
            when (listKey[0]) {
                "A" -> {
                    // qText is compared as a single letter and is also the text written into the
                    // chosen field.
                    when (questionObject?.content!![0].qText) {
                        "B" -> {
                            binding.edt1.apply {
                                setText(questionObject?.content!![0].qText)
                                // Locking the field keeps the letter from being typed over.
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            // The value written back at this index is the displayed text, so the
                            // list and the field agree. The slot index is the field number minus
                            // one.
                            listYourChoose!![0] = binding.edt1.text.toString()
                        }
                        "C" -> {
                            binding.edt2.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![1] = binding.edt2.text.toString()
                        }
                        "D" -> {
                            binding.edt3.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![2] = binding.edt3.text.toString()
                        }
                        "E" -> {
                            binding.edt4.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![3] = binding.edt4.text.toString()
                        }
                        "F" -> {
                            binding.edt5.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![4] = binding.edt5.text.toString()
                        }
                        "G" -> {
                            binding.edt6.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![5] = binding.edt6.text.toString()
                        }
                    }
                }
                "B" -> {
                    // With "B" left out, the fields run A, C, D, E, F, G. So "A" maps to edt1 and
                    // "C" maps to edt2.
                    when (questionObject?.content!![0].qText) {
                        "A" -> {
                            binding.edt1.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![0] = binding.edt1.text.toString()
                        }
                        "C" -> {
                            binding.edt2.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![1] = binding.edt2.text.toString()
                        }
                        "D" -> {
                            binding.edt3.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![2] = binding.edt3.text.toString()
                        }
                        "E" -> {
                            binding.edt4.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![3] = binding.edt4.text.toString()
                        }
                        "F" -> {
                            binding.edt5.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![4] = binding.edt5.text.toString()
                        }
                        "G" -> {
                            binding.edt6.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![5] = binding.edt6.text.toString()
                        }
                    }
                }
                "C" -> {
                    // With "C" left out, the fields run A, B, D, E, F, G.
                    when (questionObject?.content!![0].qText) {
                        "A" -> {
                            binding.edt1.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![0] = binding.edt1.text.toString()
                        }
                        "B" -> {
                            binding.edt2.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![1] = binding.edt2.text.toString()
                        }
                        "D" -> {
                            binding.edt3.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![2] = binding.edt3.text.toString()
                        }
                        "E" -> {
                            binding.edt4.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![3] = binding.edt4.text.toString()
                        }
                        "F" -> {
                            binding.edt5.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![4] = binding.edt5.text.toString()
                        }
                        "G" -> {
                            binding.edt6.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![5] = binding.edt6.text.toString()
                        }
                    }
                }
                "D" -> {
                    // With "D" left out, the fields run A, B, C, E, F, G. So "C" maps to edt3 and
                    // "E" maps to edt4.
                    when (questionObject?.content!![0].qText) {
                        "A" -> {
                            binding.edt1.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![0] = binding.edt1.text.toString()
                        }
                        "B" -> {
                            binding.edt2.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![1] = binding.edt2.text.toString()
                        }
                        "C" -> {
                            binding.edt3.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![2] = binding.edt3.text.toString()
                        }
                        "E" -> {
                            binding.edt4.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![3] = binding.edt4.text.toString()
                        }
                        "F" -> {
                            binding.edt5.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![4] = binding.edt5.text.toString()
                        }
                        "G" -> {
                            binding.edt6.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![5] = binding.edt6.text.toString()
                        }
                    }
                }
                "E" -> {
                    // With "E" left out, "D" moves down to edt4 and "F" stays on edt5.
                    when (questionObject?.content!![0].qText) {
                        "A" -> {
                            binding.edt1.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![0] = binding.edt1.text.toString()
                        }
                        "B" -> {
                            binding.edt2.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![1] = binding.edt2.text.toString()
                        }
                        "C" -> {
                            binding.edt3.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![2] = binding.edt3.text.toString()
                        }
                        "D" -> {
                            binding.edt4.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![3] = binding.edt4.text.toString()
                        }
                        "F" -> {
                            binding.edt5.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![4] = binding.edt5.text.toString()
                        }
                        "G" -> {
                            binding.edt6.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![5] = binding.edt6.text.toString()
                        }
                    }
                }
                "F" -> {
                    // With "F" left out, "E" moves down to edt5 and "G" stays on edt6.
                    when (questionObject?.content!![0].qText) {
                        "A" -> {
                            binding.edt1.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![0] = binding.edt1.text.toString()
                        }
                        "B" -> {
                            binding.edt2.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![1] = binding.edt2.text.toString()
                        }
                        "C" -> {
                            binding.edt3.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![2] = binding.edt3.text.toString()
                        }
                        "D" -> {
                            binding.edt4.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![3] = binding.edt4.text.toString()
                        }
                        "E" -> {
                            binding.edt5.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![4] = binding.edt5.text.toString()
                        }
                        "G" -> {
                            binding.edt6.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![5] = binding.edt6.text.toString()
                        }
                    }
                }
                "G" -> {
                    // With "G" left out, "A" to "F" map straight onto edt1 to edt6.
                    when (questionObject?.content!![0].qText) {
                        "A" -> {
                            binding.edt1.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![0] = binding.edt1.text.toString()
                        }
                        "B" -> {
                            binding.edt2.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![1] = binding.edt2.text.toString()
                        }
                        "C" -> {
                            binding.edt3.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![2] = binding.edt3.text.toString()
                        }
                        "D" -> {
                            binding.edt4.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![3] = binding.edt4.text.toString()
                        }
                        "E" -> {
                            binding.edt5.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![4] = binding.edt5.text.toString()
                        }
                        "F" -> {
                            binding.edt6.apply {
                                setText(questionObject?.content!![0].qText)
                                isFocusable = false
                                isFocusableInTouchMode = false
                            }
                            listYourChoose!![5] = binding.edt6.text.toString()
                        }
                    }
                }
            }
        } else {
            // This is the review path. Each stored entry goes into the field at the same index,
            // and only indices 0 to 5 have a field, so later entries are skipped.
            listYourChoose?.forEachIndexed { i, it ->
                when (i) {
                    0 -> {
                        // The "-1" placeholder is shown as an empty field instead of the literal
                        // text.
                        if (it == "-1") binding.edt1.setText("") else binding.edt1.setText(it)
                        // An entry counts as correct only when it equals the key entry at the same
                        // position. A "-1" placeholder never matches a letter, so an unanswered
                        // field shows red unless the key itself holds "-1".
                        if (it == questionObject?.content!![0].aCorrect!![i]) binding.edt1.setBackgroundColor(
                            ContextCompat.getColor(requireContext(), R.color.colorGreen_8)
                        ) else binding.edt1.setBackgroundColor(
                            ContextCompat.getColor(requireContext(), R.color.colorRed_5)
                        )
                    }
                    1 -> {
                        // Same rule as field 1, checked against the key entry at position 1.
                        if (it == "-1") binding.edt2.setText("") else binding.edt2.setText(it)
                        if (it == questionObject?.content!![0].aCorrect!![i]) binding.edt2.setBackgroundColor(
                            ContextCompat.getColor(requireContext(), R.color.colorGreen_8)
                        ) else binding.edt2.setBackgroundColor(
                            ContextCompat.getColor(requireContext(), R.color.colorRed_5)
                        )
                    }
                    2 -> {
                        // Same rule, checked against the key entry at position 2.
                        if (it == "-1") binding.edt3.setText("") else binding.edt3.setText(it)
                        if (it == questionObject?.content!![0].aCorrect!![i]) binding.edt3.setBackgroundColor(
                            ContextCompat.getColor(requireContext(), R.color.colorGreen_8)
                        ) else binding.edt3.setBackgroundColor(
                            ContextCompat.getColor(requireContext(), R.color.colorRed_5)
                        )
                    }
                    3 -> {
                        // Same rule, checked against the key entry at position 3.
                        if (it == "-1") binding.edt4.setText("") else binding.edt4.setText(it)
                        if (it == questionObject?.content!![0].aCorrect!![i]) binding.edt4.setBackgroundColor(
                            ContextCompat.getColor(requireContext(), R.color.colorGreen_8)
                        ) else binding.edt4.setBackgroundColor(
                            ContextCompat.getColor(requireContext(), R.color.colorRed_5)
                        )
                    }
                    4 -> {
                        // Same rule, checked against the key entry at position 4.
                        if (it == "-1") binding.edt5.setText("") else binding.edt5.setText(it)
                        if (it == questionObject?.content!![0].aCorrect!![i]) binding.edt5.setBackgroundColor(
                            ContextCompat.getColor(requireContext(), R.color.colorGreen_8)
                        ) else binding.edt5.setBackgroundColor(
                            ContextCompat.getColor(requireContext(), R.color.colorRed_5)
                        )
                    }
                    5 -> {
                        // Same rule, checked against the key entry at position 5.
                        if (it == "-1") binding.edt6.setText("") else binding.edt6.setText(it)
                        if (it == questionObject?.content!![0].aCorrect!![i]) binding.edt6.setBackgroundColor(
                            ContextCompat.getColor(requireContext(), R.color.colorGreen_8)
                        ) else binding.edt6.setBackgroundColor(
                            ContextCompat.getColor(requireContext(), R.color.colorRed_5)
                        )
                    }
                }
            }

            // All six fields are locked in review, including any that had no stored entry, so
            // nothing can be edited after answers are shown.
            binding.edt1.apply {
                isFocusable = false
                isFocusableInTouchMode = false
            }
            binding.edt2.apply {
                isFocusable = false
                isFocusableInTouchMode = false
            }
            binding.edt3.apply {
                isFocusable = false
                isFocusableInTouchMode = false
            }
            binding.edt4.apply {
                isFocusable = false
                isFocusableInTouchMode = false
            }
            binding.edt5.apply {
                isFocusable = false
                isFocusableInTouchMode = false
            }
            binding.edt6.apply {
                isFocusable = false
                isFocusableInTouchMode = false
            }
        }
    }
}
