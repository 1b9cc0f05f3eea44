package com.belmevex.migiihsk.view.fragment.part.question

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentRead720002Binding
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.IntegerBooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.StringPositionCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.belmevex.migiihsk.viewmodel.utils.GlobalHelper
import com.belmevex.migiihsk.viewmodel.utils.animation.AnimationHelper
import com.google.gson.Gson
import java.util.ArrayList

class Read720002Fragment : BaseFragment() {

    private var binding: FragmentRead720002Binding? = null

    private var dY: Int = 0

    private var dYBottom: Int = 0

    private var listYourChoose: ArrayList<String>? = null

    private var maxHeightExplain: Int = 0

    private var nextFragmentCallback: IntegerBooleanCallback? = null

    private var questionObject: PracticeJSONObject.Question? = null

    private var saveAnswerListener: StringPositionCallback? = null

    /**
     * posFragment stays -1 until a position is assigned, and every save and next-page call passes
     * this value.
     */
    private var posFragment: Int = -1

    private val handler = Handler()

    // Wires the answer fields, the explanation panel buttons and the drag handle's touch listener.
    private fun setOnClick() {
        binding!!.apply {
            // With IME_ACTION_DONE, the keyboard action key closes the keyboard instead of moving
            // focus to the next field.
            edt1.imeOptions = EditorInfo.IME_ACTION_DONE
            edt1.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(
                    v: TextView?, actionId: Int, event: KeyEvent?
                ): Boolean {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        GlobalHelper.hideKeyboard(requireActivity())
                        // Returning true consumes the Done action so the default IME behaviour
                        // does not also run.
                        return true
                    }
                    return false
                }
            })

            edt1.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    // An empty field is ignored, so clearing a field neither saves nor clears its
                    // stored slot, and the previous answer remains in the list.
                    if (s.toString().isNotEmpty()) {
                        // All six fields share one handler, and removeCallbacksAndMessages(null)
                        // clears every pending runnable on it. An edit here therefore also drops a
                        // delayed save still waiting from any other field.
                        handler.removeCallbacksAndMessages(null)
                        // Saving waits 300 ms after the last edit, so quick typing produces only
                        // one save. The other fields wait 500 ms.
                        handler.postDelayed({
                            // Only a single uppercase letter from A to G counts as valid.
                            // Lowercase letters, spaces and multi-character input all show the
                            // error.
                            if (s.toString() != "A" && s.toString() != "B" && s.toString() != "C" && s.toString() != "D" &&
                                s.toString() != "E" && s.toString() != "F" && s.toString() != "G"){
                                edt1.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorRed_5))
                                // tvErro is shared by all fields, so a valid entry in any field
                                // hides the error even if another field is still invalid.
                                tvErro.text = getString(R.string.please_enter_a_g)
                                tvErro.visibility = View.VISIBLE
                            }else{
                                edt1.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorWhite))
                                tvErro.visibility = View.GONE
                            }
                            // The text is stored even when it failed the check, so the saved
                            // answer always matches what the field holds. Slot 0 belongs to the
                            // first field, and listYourChoose must already hold at least six
                            // entries.
                            listYourChoose!![0] = s.toString()
                            GlobalHelper.hideKeyboard(requireActivity())
                            // The question object and the save listener both receive the same JSON
                            // of the whole list, not just the changed slot.
                            questionObject?.yourAnswer = Gson().toJson(listYourChoose)
                            saveAnswerListener?.execute(Gson().toJson(listYourChoose), posFragment)
                            // The move to the next question waits a further 500 ms after a
                            // complete answer, giving the user a moment to see the last entry. It
                            // is posted on a new main-looper Handler, so clearing the shared
                            // handler does not cancel it.
                            if (checkComplete()){
                                Handler(Looper.getMainLooper()).postDelayed({
                                    nextFragmentCallback?.execute(posFragment, true)
                                }, 500)
                            }
                        }, 300)
                    }
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

            edt2.imeOptions = EditorInfo.IME_ACTION_DONE
            edt2.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(
                    v: TextView?, actionId: Int, event: KeyEvent?
                ): Boolean {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        GlobalHelper.hideKeyboard(requireActivity())
                        return true
                    }
                    return false
                }
            })

            edt2.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    if (s.toString().isNotEmpty()) {
                        handler.removeCallbacksAndMessages(null)
                        handler.postDelayed({
                            if (s.toString() != "A" && s.toString() != "B" && s.toString() != "C" && s.toString() != "D" &&
                                s.toString() != "E" && s.toString() != "F" && s.toString() != "G"){
                                edt2.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorRed_5))
                                tvErro.text = getString(R.string.please_enter_a_g)
                                tvErro.visibility = View.VISIBLE
                            }else{
                                edt2.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorWhite))
                                tvErro.visibility = View.GONE
                            }
                            // The second field writes slot 1, using the same check and 500 ms
                            // debounce.
                            listYourChoose!![1] = s.toString()
                            GlobalHelper.hideKeyboard(requireActivity())
                            questionObject?.yourAnswer = Gson().toJson(listYourChoose)
                            saveAnswerListener?.execute(Gson().toJson(listYourChoose), posFragment)
                            if (checkComplete()){
                                Handler(Looper.getMainLooper()).postDelayed({
                                    nextFragmentCallback?.execute(posFragment, true)
                                }, 500)
                            }
                        }, 500)
                    }
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
            edt3.imeOptions = EditorInfo.IME_ACTION_DONE
            edt3.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(
                    v: TextView?, actionId: Int, event: KeyEvent?
                ): Boolean {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        GlobalHelper.hideKeyboard(requireActivity())
                        return true
                    }
                    return false
                }
            })

            edt3.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    if (s.toString().isNotEmpty()) {
                        // For this field the colour check runs on every edit, before the debounce,
                        // so the error appears at once. The save step is still delayed.
                        if (s.toString() != "A" && s.toString() != "B" && s.toString() != "C" && s.toString() != "D" &&
                            s.toString() != "E" && s.toString() != "F" && s.toString() != "G"){
                            edt3.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorRed_5))
                            tvErro.text = getString(R.string.please_enter_a_g)
                            tvErro.visibility = View.VISIBLE
                        }else{
                            edt3.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorWhite))
                            tvErro.visibility = View.GONE
                        }
                        handler.removeCallbacksAndMessages(null)
                        handler.postDelayed({
                            // The third field writes slot 2 once the 500 ms delay passes without
                            // another edit.
                            listYourChoose!![2] = s.toString()
                            GlobalHelper.hideKeyboard(requireActivity())
                            questionObject?.yourAnswer = Gson().toJson(listYourChoose)
                            saveAnswerListener?.execute(Gson().toJson(listYourChoose), posFragment)
                            if (checkComplete()){
                                Handler(Looper.getMainLooper()).postDelayed({
                                    nextFragmentCallback?.execute(posFragment, true)
                                }, 500)
                            }
                        }, 500)
                    }
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

            edt4.imeOptions = EditorInfo.IME_ACTION_DONE
            edt4.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(
                    v: TextView?, actionId: Int, event: KeyEvent?
                ): Boolean {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        GlobalHelper.hideKeyboard(requireActivity())
                        return true
                    }
                    return false
                }
            })

            edt4.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    if (s.toString().isNotEmpty()) {
                        handler.removeCallbacksAndMessages(null)
                        handler.postDelayed({
                            if (s.toString() != "A" && s.toString() != "B" && s.toString() != "C" && s.toString() != "D" &&
                                s.toString() != "E" && s.toString() != "F" && s.toString() != "G"){
                                edt4.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorRed_5))
                                tvErro.text = getString(R.string.please_enter_a_g)
                                tvErro.visibility = View.VISIBLE
                            }else{
                                edt4.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorWhite))
                                tvErro.visibility = View.GONE
                            }
                            // The fourth field writes slot 3.
                            listYourChoose!![3] = s.toString()
                            GlobalHelper.hideKeyboard(requireActivity())
                            questionObject?.yourAnswer = Gson().toJson(listYourChoose)
                            saveAnswerListener?.execute(Gson().toJson(listYourChoose), posFragment)
                            if (checkComplete()){
                                Handler(Looper.getMainLooper()).postDelayed({
                                    nextFragmentCallback?.execute(posFragment, true)
                                }, 500)
                            }
                        }, 500)
                    }
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

            edt5.imeOptions = EditorInfo.IME_ACTION_DONE
            edt5.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(
                    v: TextView?, actionId: Int, event: KeyEvent?
                ): Boolean {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        GlobalHelper.hideKeyboard(requireActivity())
                        return true
                    }
                    return false
                }
            })

            edt5.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    if (s.toString().isNotEmpty()) {
                        handler.removeCallbacksAndMessages(null)
                        handler.postDelayed({
                            if (s.toString() != "A" && s.toString() != "B" && s.toString() != "C" && s.toString() != "D" &&
                                s.toString() != "E" && s.toString() != "F" && s.toString() != "G"){
                                edt5.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorRed_5))
                                tvErro.text = getString(R.string.please_enter_a_g)
                                tvErro.visibility = View.VISIBLE
                            }else{
                                edt5.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorWhite))
                                tvErro.visibility = View.GONE
                            }
                            // The fifth field writes slot 4.
                            listYourChoose!![4] = s.toString()
                            GlobalHelper.hideKeyboard(requireActivity())
                            questionObject?.yourAnswer = Gson().toJson(listYourChoose)
                            saveAnswerListener?.execute(Gson().toJson(listYourChoose), posFragment)
                            if (checkComplete()){
                                Handler(Looper.getMainLooper()).postDelayed({
                                    nextFragmentCallback?.execute(posFragment, true)
                                }, 500)
                            }
                        }, 500)
                    }
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

            edt6.imeOptions = EditorInfo.IME_ACTION_DONE
            edt6.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(
                    v: TextView?, actionId: Int, event: KeyEvent?
                ): Boolean {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        GlobalHelper.hideKeyboard(requireActivity())
                        return true
                    }
                    return false
                }
            })

            edt6.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    if (s.toString().isNotEmpty()) {
                        handler.removeCallbacksAndMessages(null)
                        handler.postDelayed({
                            if (s.toString() != "A" && s.toString() != "B" && s.toString() != "C" && s.toString() != "D" &&
                                s.toString() != "E" && s.toString() != "F" && s.toString() != "G"){
                                edt6.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorRed_5))
                                tvErro.text = getString(R.string.please_enter_a_g)
                                tvErro.visibility = View.VISIBLE
                            }else{
                                edt6.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorWhite))
                                tvErro.visibility = View.GONE
                            }
                            // The sixth field writes slot 5, the last slot the list needs.
                            listYourChoose!![5] = s.toString()
                            GlobalHelper.hideKeyboard(requireActivity())
                            questionObject?.yourAnswer = Gson().toJson(listYourChoose)
                            saveAnswerListener?.execute(Gson().toJson(listYourChoose), posFragment)
                            if (checkComplete()){
                                Handler(Looper.getMainLooper()).postDelayed({
                                    nextFragmentCallback?.execute(posFragment, true)
                                }, 500)
                            }
                        }, 500)
                    }
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })

            // Closing the panel sets its height to zero once the press animation has finished.
            viewIncludeLayoutExplain.imgCancel.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        changeHeightLayoutExplain(0)
                    }
                }, 0.96f)
            }

            // Expanding opens the panel to maxHeightExplain, which is larger than the drag cap by
            // 14 dp.
            viewIncludeLayoutExplain.btnExpandExplain.setOnClickListener {
                AnimationHelper.scaleAnimation(it, object : VoidCallback {
                    override fun execute() {
                        changeHeightLayoutExplain(maxHeightExplain)
                    }
                }, 0.96f)
            }

            // Dragging the handle resizes the explanation panel
            viewTouch.setOnTouchListener(object :
                View.OnTouchListener {
                override fun onTouch(
                    view: View?,
                    event: MotionEvent?
                ): Boolean {
                    // A null view or event is consumed with nothing done, so the gesture is not
                    // passed to other listeners.
                    if (view == null || event == null) return true
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // dYBottom is recorded only on the first touch, and later drags
                            // measure height from that same bottom edge. The handle's position at
                            // its first touch therefore fixes the reference point for every later
                            // drag.
                            if (dYBottom == 0) dYBottom = view.y.toInt()
                            // This stores the offset between the handle and the finger, so adding
                            // rawY during a move gives the handle's new position rather than the
                            // finger's.
                            dY = (view.y - event.rawY).toInt()
                        }

                        MotionEvent.ACTION_UP -> {
                            // On release, the height reached by dragging is passed to
                            // changeHeightLayoutExplain, so the final layout goes through the same
                            // path as the buttons.
                            changeHeightLayoutExplain(viewIncludeLayoutExplain.root.layoutParams.height)
                        }

                        MotionEvent.ACTION_MOVE -> {
                            // toY is where the handle would sit after this move, in screen
                            // coordinates.
                            val toY: Float = (dY + event.rawY)
                            // The panel only opens while the finger is more than five times 14 dp
                            // above the recorded bottom edge; closer than that, it collapses to
                            // zero height. At 3x density 14 dp is 42 px, so the threshold is 210
                            // px.
                            if (dYBottom > toY + 5 * globalHelper.convertDpToPixel(14, requireContext())) {
                                // The drag height is capped at maxHeightExplain minus 14 dp, so
                                // dragging past the top never grows the panel beyond that limit.
                                if ((dYBottom - toY).toInt() > (maxHeightExplain - globalHelper.convertDpToPixel(
                                        14,
                                        requireContext()
                                    ))
                                ) {
                                    viewIncludeLayoutExplain.root.layoutParams.height =
                                        (maxHeightExplain - globalHelper.convertDpToPixel(
                                            14,
                                            requireContext()
                                        ))
                                } else {
                                    viewIncludeLayoutExplain.root.layoutParams.height =
                                        (dYBottom - toY).toInt()
                                }
                                viewIncludeLayoutExplain.root.requestLayout()
                            } else {
                                // Setting the height to zero hides the panel without changing its
                                // visibility, so a later drag can open it again.
                                viewIncludeLayoutExplain.root.layoutParams.height = 0
                                viewIncludeLayoutExplain.root.requestLayout()
                            }
                        }

                        MotionEvent.ACTION_CANCEL -> {}

                        else -> return false
                    }
                    return true
                }
            })
        }
    }
}
