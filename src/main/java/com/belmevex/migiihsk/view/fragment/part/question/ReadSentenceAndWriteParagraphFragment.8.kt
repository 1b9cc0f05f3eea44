package com.belmevex.migiihsk.view.fragment.part.question

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import com.belmevex.migiihsk.databinding.FragmentReadSentenceAndWriteParagraphBinding
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.model.user.UserProfileObj
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.FloatCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerBooleanCallback
import com.belmevex.migiihsk.viewmodel.listener.IntegerCallback
import com.belmevex.migiihsk.viewmodel.listener.ShowDetailWordCallback
import com.belmevex.migiihsk.viewmodel.listener.StringInt2FloatCallback
import com.belmevex.migiihsk.viewmodel.listener.StringPositionCallback
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import java.io.File

class ReadSentenceAndWriteParagraphFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance(
            jsonQuestion: String,
            jsonData: String,
            showAnswer: Boolean,
            posFragment: Int,
            posFragmentStart: Int,
            isExamTest: Boolean,
            requestAppBarSize: IntegerCallback?,
            nextFragmentCallback: IntegerBooleanCallback?,
            saveAnswerListener: StringPositionCallback?,
            saveTitleListener: StringPositionCallback?,
            saveScoreListener: StringInt2FloatCallback?,
            saveMiaListener: StringPositionCallback?,
            showTimeCallback: FloatCallback?,
            valueRequestListener: IntegerCallback?,
            showDetailDialogClick: ShowDetailWordCallback?
        ) = ReadSentenceAndWriteParagraphFragment().also { fragment ->
            val bundle = Bundle()
            // These keys must match the ones read back from arguments; listeners go through
            // setListener because callbacks cannot be stored in a Bundle.
            bundle.putBoolean("IS_SHOW_ANSWER", showAnswer)
            bundle.putBoolean("IS_EXAM_TEST", isExamTest)
            bundle.putInt("POS_FRAGMENT", posFragment)
            bundle.putInt("POS_FRAGMENT_START", posFragmentStart)
            bundle.putString("JSON_DATA", jsonData)
            bundle.putString("JSON_QUESTION", jsonQuestion)
            fragment.arguments = bundle
            fragment.setListener(
                nextFragmentCallback, requestAppBarSize, saveAnswerListener, saveTitleListener,
                saveScoreListener, saveMiaListener, showTimeCallback, valueRequestListener, showDetailDialogClick
            )
        }
    }

    private var dYBottomScore: Int = 0
    private var binding: FragmentReadSentenceAndWriteParagraphBinding? = null
    private var questionObject: PracticeJSONObject.Question? = null
    private var isShowScore: Boolean = false

    private var fragment: Fragment? = null

    // Measures the score layout once it has been laid out
    private fun getMaxHeightLayoutScore(getDyBottom: Boolean) {
        binding?.layoutContent?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed on the first callback so the measurement runs once; a later relayout,
                // such as the score panel resizing, does not overwrite the stored value.
                binding!!.layoutContent.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // False records the full content height as the score ceiling; true records where
                // viewTouch2 currently sits vertically.
                if (!getDyBottom)
                    maxHeightScore = binding!!.layoutContent.height
                else {
                    dYBottomScore = binding!!.viewTouch2.y.toInt()
                }
            }
        })
    }

    private var maxHeightScore: Int = 0
    private fun changeHeightLayoutScore(height: Int) {
        // Returns early once the fragment is detached, because the binding may already be released
        // and the non-null assertions below would throw.
        if (!isAdded)
            return
        // Zero means the score panel is collapsed, so the touch handle is hidden and isShowScore
        // turns false; any other height shows it.
        if (height != 0) {
            isShowScore = true
            binding!!.viewTouch2.visibility = View.VISIBLE
        } else {
            isShowScore = false
            binding!!.viewTouch2.visibility = View.GONE
        }
        heightCurrentScore = height
    }

    private var heightCurrentScore: Int = 0

    private var posFragmentStart: Int = 0
    private var valueRequestListener: IntegerCallback? = null
    private var showDetailDialogClick: ShowDetailWordCallback? = null
    private var posFragment: Int = -1

    private var isExamTest: Boolean = false
    private var showAnswer: Boolean = false
    private var isHaveData: Boolean = false

    private var requestAppBarSize: IntegerCallback? = null
    private var nextFragmentCallback: IntegerBooleanCallback? = null
    private var saveAnswerListener: StringPositionCallback? = null
    private var saveTitleListener: StringPositionCallback? = null
    private var saveScoreListener: StringInt2FloatCallback? = null
    private var saveMiaListener: StringPositionCallback? = null
    private var showTimeCallback: FloatCallback? = null

    /**
     * Returns an empty string rather than null, so callers must treat empty as signed out.
     */
    private fun getAccessTokenUser(): String {
        try {
            val profileUser = Gson().fromJson(
                preferenceHelper.profileUserNewV2,
                UserProfileObj::class.java
            )
            // A missing profile string or one without a token yields an empty string, the same
            // result as malformed JSON.
            if (profileUser?.accessToken != null) {
                return profileUser.accessToken.toString()
            }
        } catch (e: JsonSyntaxException) {
        }
        return ""
    }

    fun showExplain() {
        if (isHaveData) {
            // The stored score is shown only when the writing model reports a true status; a
            // missing model or a false status falls back to the plain explanation.
            if (questionObject?.scoreWritingModel?.status == true) {
                showScoreQuestion(
                    questionObject?.kind ?: "",
                    Gson().toJson(questionObject?.scoreWritingModel) ?: "",
                    true
                )
            } else {
                showExplainQuestion()
            }
        } else {
            showExplainQuestion()
        }
    }

    class TitleExplain(var title: String, var content: String)

    private var folderPath: String = ""
    private fun isFileExistsInFolder(context: Context, folderName: String, fileName: String): Boolean {
        val folder = File(context.filesDir, folderName)
        val file = File(folder, fileName)
        return file.exists()
    }

    private fun createDirectoryIfNotExist(context: Context, folderName: String): String? {
        val folder = File(context.filesDir, folderName)
        if (!folder.exists()) {
            // Returns null only when the folder is missing and mkdirs fails; an existing folder
            // always yields its path.
            return if (folder.mkdirs()) {
                folder.absolutePath
            } else {
                null
            }
        }
        return folder.absolutePath
    }

    fun createFile(folderPath: String, fileName: String, data: String): Boolean {
        return try {
            val file = File(folderPath, fileName)
            // createNewFile does nothing if the file exists; the stream then truncates it, so old
            // content is replaced, not appended.
            file.createNewFile()
            // If write throws, close is skipped and the stream stays open until collected; the
            // caller still gets false.
            file.outputStream().apply {
                write(data.toByteArray())
                close()
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun deleteFile(folderPath: String, fileName: String): Boolean {
        return try {
            val file = File(folderPath, fileName)
            if (file.exists()) {
                // Reports true once the file was found, even if delete itself returns false.
                file.delete()
                true
            } else false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun readFile(folderPath: String, fileName: String): String? {
        val file = File(folderPath, fileName)
        var content: String? = null
        try {
            // Returns null both when the file is absent and when reading fails, so the two cases
            // look the same to callers.
            if (file.exists()) {
                content = file.readText()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return content
    }

    override fun onDestroy() {
        // The file is named after the question id; with no question loaded the name becomes the
        // text "null", which matches no saved file.
        deleteFile(folderPath, questionObject?.id.toString())
        super.onDestroy()
    }
}
