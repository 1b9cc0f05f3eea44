package com.belmevex.migiihsk.view.fragment.practice

import com.belmevex.migiihsk.viewmodel.listener.TransliteratorCallback

import kotlin.jvm.internal.Ref

/**
 * Same as TitleLoadTitle2Callback: renders the first item's non-empty transliterated text with
 * loadTitle2.
 */
class TitleLoadTitle2CallbackAlt(
    private val stringTitle: Ref.ObjectRef<String>,
    private val owner: CommentPracticeWritingFragment
) : TransliteratorCallback {
    override fun execute(typeRecyclerView: Int, posRecyclerView: Int, str: String?) {
        if (posRecyclerView == 0 && typeRecyclerView == 0) {
            if (str != null && str.isNotEmpty()) {
                stringTitle.element = "<span>$str</span>"
                owner.loadTitle2(owner.preferenceHelper.getFontSizeString(), stringTitle.element)
            }
        }
    }
}
