package com.belmevex.migiihsk.view.fragment.part.question

import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import com.belmevex.migiihsk.databinding.FragmentSeeImageAndMakeSentenceBinding
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.DownloadFileListener
import com.belmevex.migiihsk.viewmodel.listener.FloatCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerBooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.ShowDetailWordCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.listener.StringInt2FloatCallback
import com.belmevex.migiihsk.viewmodel.listener.StringPositionCallback
import com.belmevex.migiihsk.viewmodel.listener.VoidCallback
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import kotlin.jvm.JvmStatic

class SeeImageAndMakeSentenceFragment : BaseFragment() {
    private var isShowTime = false
    private var maxHeightScore = 0
    private var heightCurrentScore = 0

    var isShowScore = false

    private var requestAppBarSize: IntegerCallback? = null

    private var imageStringCallback: StringCallback? = null

    private var valueRequestListener: IntegerCallback? = null
    var nextFragmentCallback: IntegerBooleanCallback? = null
    private var downloadFileListener: DownloadFileListener? = null
    private var saveAnswerListener: StringPositionCallback? = null
    var saveScoreListener: StringInt2FloatCallback? = null
    var saveMiaListener: StringPositionCallback? = null
    private var requestFragmentSignInCallback: VoidCallback? = null
    private var showAnswer = false
    var showDetailDialogClick: ShowDetailWordCallback? = null
    private var isExamTest: Boolean = false
    var binding: FragmentSeeImageAndMakeSentenceBinding? = null
    var questionObject: PracticeJSONObject.Question? = null
    var posFragment = -1
    private var posFragmentStart = 0
    private var showTimeCallback: FloatCallback? = null
    private var dYBottomScore = 0
    var isHaveData = false

    // Once laid out, records either the full content height or the Y position of the bottom handle.
    private fun getMaxHeightLayoutScore(getDyBottom: Boolean) {
        // Height and position are zero until the view is measured and laid out, so they are read
        // in a global layout callback rather than directly.
        binding?.layoutContent?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener on its first call makes the measurement run once;
                // otherwise every later layout pass would overwrite the stored value.
                binding!!.layoutContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (!getDyBottom) {
                    maxHeightScore =
                        binding!!.layoutContent.height
                } else {
                    // The y value is relative to the parent and is truncated to Int, dropping any
                    // fraction of a pixel.
                    dYBottomScore = binding!!.viewTouch2.y.toInt()
                }
            }
        })
    }

    private fun changeHeightLayoutScore(height: Int) {
        // Once the fragment is detached, nothing changes, including heightCurrentScore.
        if (!isAdded) return
        // Only a height of exactly zero hides the handle and clears isShowScore; any other value,
        // negative included, shows it.
        if (height != 0) {
            isShowScore = true
            binding!!.viewTouch2.visibility = View.VISIBLE
        } else {
            isShowScore = false
            binding!!.viewTouch2.visibility = View.GONE
        }
        heightCurrentScore = height
    }

    fun showExplain() {
        if (isHaveData) {
            // Only an explicit true status shows the score; a null model or null status falls back
            // to the explanation.
            if (questionObject?.scoreWritingModel?.status == true) {
                // A missing kind is passed as an empty string.
                showScoreQuestion(questionObject?.kind?:"",Gson().toJson(questionObject?.scoreWritingModel)?:"",false,true
                )
            } else {
                showExplainQuestion(false)
            }
        } else {
            showExplainQuestion(false)
        }
    }

    internal fun getAccessTokenUser(): String {
        // Malformed profile JSON is treated like a missing profile, so callers get an empty token
        // instead of an exception. Only JsonSyntaxException is caught.
        val obj = try {
            Gson().fromJson(preferenceHelper.profileUserNewV2, UserProfileObj::class.java)
        } catch (e: JsonSyntaxException) {
            null
        }
        // Returns an empty string when there is no profile or no token.
        return obj?.accessToken?.toString() ?: ""
    }

    /**
     * Counts only ASCII letters, digits and CJK ideographs in U+4E00–U+9FA5. For example, "你好,
     * a1!" gives 4, because the comma, space and "!" are removed. Accented Latin letters are not
     * counted either.
     */
    private fun countCharacters(input: String): Int {
        // Biểu thức chính quy để tìm khoảng trắng và ký tự đặc biệt
        val regex = """[^a-zA-Z0-9\u4e00-\u9fa5]""".toRegex()
        // Thay thế tất cả các đối tượng không phải là chữ cái và số hoặc ký tự Trung Quốc bằng rỗng
        val normalizedInput = input.replace(regex, "")
        // Đếm số lượng ký tự còn lại
        return normalizedInput.length
    }

    class TitleExplain(
       var title:String,var content:String
    )

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment SeeImageAndMakeSentenceFragment.
         */

        @JvmStatic
        fun newInstance(
            jsonQuestion: String,
            jsonData: String,
            showAnswer: Boolean,
            posFragment: Int,
            posFragmentStart: Int,
            isExamTest: Boolean,
            isShowTime: Boolean,
            requestAppBarSize: IntegerCallback?,
            nextFragmentCallback: IntegerBooleanCallback?,
            downloadFileListener: DownloadFileListener?,
            saveAnswerListener: StringPositionCallback?,
            saveScoreListener: StringInt2FloatCallback?,
            saveMiaListener: StringPositionCallback?,
            showTimeCallback: FloatCallback?,
            valueRequestListener: IntegerCallback?,
            showDetailDialogClick: ShowDetailWordCallback?,
            imageStringCallback: StringCallback?,
            requestFragmentSignInCallback: VoidCallback?,
        ): SeeImageAndMakeSentenceFragment {
            // Only the plain values go into the arguments Bundle, which is restored when the
            // system recreates the fragment. The listeners are kept in fields, so they are not
            // restored with it.
            val fragment = SeeImageAndMakeSentenceFragment()
            val args = Bundle()
            args.putBoolean("IS_SHOW_ANSWER", showAnswer)
            args.putBoolean("IS_EXAM_TEST", isExamTest)
            args.putBoolean("IS_SHOW_TIME", isShowTime)
            args.putInt("POS_FRAGMENT", posFragment)
            args.putInt("POS_FRAGMENT_START", posFragmentStart)
            args.putString("JSON_DATA", jsonData)
            args.putString("JSON_QUESTION", jsonQuestion)
            // Arguments are set before the fragment is returned, because they cannot be changed
            // once it is added and its state saved.
            fragment.setArguments(args)
            fragment.setListener(
                nextFragmentCallback,
                requestAppBarSize,
                downloadFileListener,
                saveAnswerListener,
                saveScoreListener,
                saveMiaListener,
                showTimeCallback,
                valueRequestListener,
                showDetailDialogClick,
                imageStringCallback, requestFragmentSignInCallback
            )
            return fragment
        }
    }
}
