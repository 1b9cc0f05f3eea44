/*
 * Receives transliterated text and acts only for type 0 at position 0 with non-empty text. It
 * wraps the text in a span, stores it in the shared stringTitle reference and reloads the second
 * title with the user's font size string, so abc becomes <span>abc</span>.
 */
package com.belmevex.migiihsk.view.fragment.practice

import com.belmevex.migiihsk.viewmodel.listener.TransliteratorCallback

import kotlin.jvm.internal.Ref

class TitleLoadTitle2Callback(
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
