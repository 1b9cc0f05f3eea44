package com.belmevex.migiihsk.view.fragment.part.question

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.databinding.FragmentSeeImageAndMakeSentenceBinding
import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.belmevex.migiihsk.view.custom_view.part.ItemFuriganaTextView3
import com.belmevex.migiihsk.view.custom_view.practice.ExplainPagerAdapter
import com.belmevex.migiihsk.view.fragment.BaseFragment
import com.belmevex.migiihsk.viewmodel.listener.FloatCallback
import com.belmevex.migiihsk.viewmodel.listener.TransliteratorListCallback
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.StringHelper
import com.belmevex.migiihsk.viewmodel.utils.chinese_segment.translator.Transliterator

class SeeImageAndMakeSentenceFragment : BaseFragment() {

  var binding: FragmentSeeImageAndMakeSentenceBinding? = null
  private var transliterate: Transliterator? = null
  private var explainPageAdapter: ExplainPagerAdapter? = null

  private var flagFragment = 0
  private var appBarSize = 0
  private var maxHeightExplain = 0
  private var dYBottom = 0

  private var isDownloadError = false
  private var isShowExplain = false
  private var isHasExplain = false
  private var showAnswer = false
  var posFragment = -1
  var questionObject: PracticeJSONObject.Question? = null

  private var urlImageFinal: String = ""

  private var showTimeCallback: FloatCallback? = null

  private var exeCuteTime = false


  private fun setDataTitle(textTitle: String) {
    if (!isAdded) {
      return
    }
    val isHighLight = preferenceHelper.highLightVocabulary
    questionObject?.apply {
      if (!this.content.isNullOrEmpty()) {
        if (textTitle.isNotEmpty()) {
          // Old segments are cleared first so repeated calls do not append a second copy of the
          // title.
          binding!!.flLayout.removeAllViews()
          if (flagFragment == 0) {
            StringHelper.convertStringNoPinyinForTextViews(
              transliterate,
              textTitle,
              0,
              false,
              true,
              object : TransliteratorListCallback {
                override fun execute(list: java.util.ArrayList<String>, pos: Int) {
                  // The conversion callback can arrive after the fragment is detached, when
                  // requireContext and the binding are no longer usable.
                  if (!isAdded) {
                    return
                  }
                  for (subText in list) {
                    // A segment wrapped in paragraph tags is shown without furigana.
                    val isHideFurigana = subText.contains("<p>") && subText.contains("</p>")
                    val view = ItemFuriganaTextView3(
                      requireContext(),
                      subText,
                      false,
                      isHideFurigana,
                      isHighLight,
                      FlTextViewCallback(this@SeeImageAndMakeSentenceFragment),
                      preferenceHelper.isNightMode(),
                      true,
                    )
                    binding!!.flLayout.addView(
                      view
                    )
                    // The text size is reapplied after each added view so every segment uses the
                    // current setting.
                    initTextSizeFlowLayout()
                  }
                }
              },
            )
          } else {
            val view = ItemFuriganaTextView3(
              requireContext(),
              textTitle,
              false,
              false,
              isHighLight,
              null,
              preferenceHelper.isNightMode(),
              true,
            )
            binding!!.flLayout.addView(
              view
            )
            initTextSizeFlowLayout()
          }
          binding!!.flLayout.visibility = View.VISIBLE
        } else {
          // INVISIBLE rather than GONE keeps the layout's space so surrounding views do not shift
          // when the title is empty.
          binding!!.flLayout.visibility = View.INVISIBLE
        }
      }
    }
  }

  fun showPlaceLoading() {
    showPlaceHolder(true, false, false)
  }

  private fun showPlaceContent() {
    showPlaceHolder(false, true, false)
    binding?.apply {
      // The layout listener runs once the image card has been measured, since its size is not
      // known until the content is visible.
      relativeCardImage.viewTreeObserver?.addOnGlobalLayoutListener(PlaceContentLayoutListener(this, this@SeeImageAndMakeSentenceFragment))
    }
  }

  private fun showPlaceError() {
    showPlaceHolder(false, false, true)
  }

  private fun showPlaceHolder(
    isLoading: Boolean,
    isContent: Boolean,
    isError: Boolean,
  ) {
    if (isContent) {
      binding!!.apply {
        viewContainer.visibility = View.VISIBLE
        // With no image URL the card is removed from the layout instead of leaving an empty frame.
        if (urlImageFinal.isNotEmpty()) {
          cardImage.visibility = View.VISIBLE
        } else {
          cardImage.visibility = View.GONE
        }
        flLayout.visibility = View.VISIBLE
        pbUpdateData.visibility = View.GONE
        cardReload.visibility = View.GONE
        tvError.visibility = View.GONE
      }
    } else if (isLoading) {
      binding!!.apply {
        viewContainer.visibility = View.VISIBLE
        cardImage.visibility = View.INVISIBLE
        flLayout.visibility = View.INVISIBLE
        pbUpdateData.visibility = View.VISIBLE
        cardReload.visibility = View.GONE
        tvError.visibility = View.GONE
      }
    } else if (isError) {
      binding!!.apply {
        cardImage.visibility = View.GONE
        flLayout.visibility = View.GONE
        pbUpdateData.visibility = View.GONE
        // The error state hides the whole container so only the reload card and message remain.
        viewContainer.visibility = View.GONE
        cardReload.visibility = View.VISIBLE
        tvError.visibility = View.VISIBLE
      }
    }
  }

  fun setAppBarSize(size: Int) {
    // Non-positive sizes and calls before attachment are ignored, keeping the last valid height.
    if (size > 0 && isAdded) {
      appBarSize = size
    }
  }

  var checkComplete = false
  var isReloadTabCmtExplain: Boolean = false

  fun checkComplete(): Boolean {
    return checkComplete
  }

  private var countDownload = 0
  fun setDownloaded(posQuestionCurrent: Int) {
    if (!this.isAdded) {
      return
    }
    // Each pending download decrements the counter; content is revealed only when the last one
    // finishes, so a counter that never reaches zero leaves the loading state showing.
    if (--countDownload == 0) {
      var time = globalHelper.getTimeSentenceFromKind(questionObject?.kind ?: "", 1)
      // The timer starts only for the question currently on screen, before the answer is shown,
      // once per arming of exeCuteTime, and never for a kind whose time is zero.
      if (posQuestionCurrent == posFragment && !showAnswer && exeCuteTime && time != 0.0f) {
        // Cleared before the callback so a later completion cannot start the timer a second time.
        exeCuteTime = false
        showTimeCallback?.execute(time)
      }
      showPlaceContent()
    }
  }

  fun setDownloadError() {
    if (!this.isAdded) {
      return
    }
    isDownloadError = true
    binding!!.apply {
      showPlaceError()
      tvError.visibility = View.VISIBLE
      // The message tells a missing connection apart from other failures.
      tvError.text = if (NetworkHelper.isNetWork(activity as Context?)) {
        getString(R.string.something_wrong)
      } else {
        getString(R.string.no_connection)
      }
    }
  }

  fun getTextQuestion(pos: Int): String {
    // Until a position is assigned the caller's index is used; both are zero-based, so index 0
    // shows as "1".
    return if (posFragment == -1) {
      (pos + 1).toString()
    } else {
      (posFragment + 1).toString()
    }
  }

  /**
   * Once any check finds an explanation, isHasExplain stays true, so later calls keep returning
   * true even if the data changes.
   */
  fun checkHasExplain(): Boolean {
    when (questionObject?.kind) {
      "730001", "730002" -> {
        // Only the first general text entry is checked for these kinds; an empty gText list would
        // throw here.
        if (!questionObject?.general?.gText?.get(0).isNullOrEmpty()) {
          isHasExplain = true
          return true
        }
      }
      "430002" -> {
        val content = questionObject?.content
        if (!content.isNullOrEmpty()) {
          val explain = content[0].explain
          if (explain != null) {
            // Unknown device languages fall back to the English explanation.
            when (preferenceHelper.languageDevice) {
              "fr" -> {
                if (explain.fr.isNullOrEmpty()) {
                  return isHasExplain
                }
                isHasExplain = true
                return true
              }
              "vi" -> {
                if (explain.vi.isNullOrEmpty()) {
                  return isHasExplain
                }
                isHasExplain = true
                return true
              }
              "ja" -> {
                if (explain.ja.isNullOrEmpty()) {
                  return isHasExplain
                }
                isHasExplain = true
                return true
              }
              "ko" -> {
                if (explain.ko.isNullOrEmpty()) {
                  return isHasExplain
                }
                isHasExplain = true
                return true
              }
              else -> {
                if (explain.en.isNullOrEmpty()) {
                  return isHasExplain
                }
                isHasExplain = true
                return true
              }
            }
          }
        }
      }
      "530002", "530003" -> {
        val general = questionObject?.general
        if (general != null) {
          val gText = general.gText
          if (gText != null) {
            // For these kinds any non-empty general text counts, and the translation is consulted
            // only when none is found.
            for (item in gText) {
              if (!item.isNullOrEmpty()) {
                isHasExplain = true
                return true
              }
            }
          }
          val gTextTranslate = general.gTextTranslate
          if (gTextTranslate != null) {
            when (preferenceHelper.languageDevice) {
              "fr" -> {
                if (gTextTranslate.fr.isNullOrEmpty()) {
                  return isHasExplain
                }
                isHasExplain = true
                return true
              }
              "vi" -> {
                if (gTextTranslate.vi.isNullOrEmpty()) {
                  return isHasExplain
                }
                isHasExplain = true
                return true
              }
              "ja" -> {
                if (gTextTranslate.ja.isNullOrEmpty()) {
                  return isHasExplain
                }
                isHasExplain = true
                return true
              }
              "ko" -> {
                if (gTextTranslate.ko.isNullOrEmpty()) {
                  return isHasExplain
                }
                isHasExplain = true
                return true
              }
              else -> {
                if (gTextTranslate.en.isNullOrEmpty()) {
                  return isHasExplain
                }
                isHasExplain = true
                return true
              }
            }
          }
        }
      }
    }
    return isHasExplain
  }

  private var setDataExplain: Boolean = false

  fun showExplainQuestion(isShowTabCmt: Boolean? = false) {
    // The available height is measured lazily the first time, since the explanation is shown only
    // when that height is positive.
    if (dYBottom == 0) {
      getMaxHeightLayoutExplain(true)
    }
    // Repeated calls while already shown do nothing, so the pager is not rebuilt or re-animated.
    if (!isShowExplain) {
      isShowExplain = true
      if (maxHeightExplain > 0) {
        if (!setDataExplain) {
          // Kinds 730001 and 730002 use the second pager setup; every other kind goes through the
          // general one with the comment-tab flag.
          if (questionObject?.kind ?: "" == "730001") {
            setUpViewPagerExplain2()
          } else if (questionObject?.kind ?: "" == "730002") {
            setUpViewPagerExplain2()
          } else {
            setUpViewPagerExplain(isShowTabCmt)
          }
        } else if (isShowTabCmt != null) {
          if (explainPageAdapter?.count ?: 0 > 0) {
            if (isReloadTabCmtExplain) {
              isReloadTabCmtExplain = false
              explainPageAdapter?.reloadTabCmt()
            }
            // The page change is posted 400 ms later so it runs after the tab reload above has
            // taken effect. Looper.myLooper() is non-null only on a looper thread, so this call
            // must come from the main thread.
            Handler(Looper.myLooper()!!).postDelayed({
              explainPageAdapter?.let {
                // With three pages, count is 3 and the comment tab is page 2, the last index.
                var currentItem = it.count
                if (isShowTabCmt) {
                  binding?.viewIncludeLayoutExplain?.let {
                    it.viewPager?.setCurrentItem(currentItem - 1, false)
                  }
                } else {
                  binding?.viewIncludeLayoutExplain?.let {
                    it.viewPager?.setCurrentItem(0, false)
                  }
                }
              }
            }, 400)
          }
        }
        // compareTo(false) turns the flag into 1 when shown and 0 when hidden; here it is always
        // 1.
        showExplain(isShowExplain.compareTo(false))
      }
    }
  }

  fun hideExplain(onlyPauseAudio: Boolean) {
    if (!isAdded) {
      return
    }
    if (isShowExplain) {
      // A pause-only call keeps the explanation open and its state unchanged.
      if (!onlyPauseAudio) {
        isShowExplain = false
        showExplain(isShowExplain.compareTo(false))
      }
    }
  }

}
