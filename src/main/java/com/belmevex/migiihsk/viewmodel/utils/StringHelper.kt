/*
 * Converts text into HTML fragments with ruby annotations, either as one string for a web view or
 * as a list of pieces for text views. The instance methods parse inline double-bracket markup that
 * already carries a reading after a pipe. The companion functions instead run raw text through a
 * Transliterator asynchronously and wrap each term containing a character in U+4E00..U+9FA5 in
 * ruby tags. Their results reach a callback on the Android main thread, and the companion's format
 * templates keep the markup consistent across all paths.
 */
package com.belmevex.migiihsk.viewmodel.utils

import com.belmevex.migiihsk.viewmodel.listener.TransliteratorCallback
import com.belmevex.migiihsk.viewmodel.listener.TransliteratorListCallback
import com.belmevex.migiihsk.viewmodel.utils.chinese_segment.translator.Transliterator
import rx.android.schedulers.AndroidSchedulers
import java.util.regex.Pattern

class StringHelper {

    // Turns "[[word|pinyin]]" markup into ruby tags
    fun convertStringPinyinForWebView(
        qText: String,
        isUnderLine: Boolean,
        isPinyin: Boolean
    ): String {
        // result is the working copy that the loop trims, so whatever it still holds afterwards is
        // appended as trailing text.
        var result = qText
        val listContent = StringBuilder()
        if (qText.contains("[[") && qText.contains("]]")) {
            val pattern = "\\[\\[.*?]]".toPattern()
            val matcher = pattern.matcher(qText)
            while (matcher.find()) {
                val group = matcher.group()
                // The search runs on the trimmed result rather than on qText, so a positive index
                // means plain text still sits in front of this markup.
                val startIndex = result.indexOf(group)
                if (startIndex > 0) {
                    val other = result.substring(0, startIndex)
                    // Plain text between markups is kept, with line breaks turned into <br> so
                    // they survive HTML rendering.
                    listContent.append(other.replace("\n", "<br>"))
                    result =
                        result.replaceFirst(group, "").replaceFirst(other, "")
                } else {
                    result = result.replaceFirst(group, "")
                }
                // Every bracket is stripped, including stray single ones inside the markup, so
                // "[[你|nǐ]]" becomes "你|nǐ".
                var valueText =
                    group.replace("[[", "")
                        .replace("]]", "")
                        .replace("[", "")
                        .replace("]", "")
                if (valueText.contains("|")) {
                    val part = valueText.split("|").toTypedArray()
                    // Only exactly two pipe-separated parts become ruby; "a|b|c" stays as bare
                    // text. With isPinyin false the rt is empty rather than missing.
                    if (part.size == 2) {
                        valueText = String.format(
                            if (isUnderLine) tagRubyUnderLine else tagRubyNormal,
                            part[0],
                            if (isPinyin) part[1] else ""
                        )
                    }
                }
                listContent.append(valueText)
            }
            if (result.isNotEmpty()) {
                listContent.append(result)
            }
            // The whole assembled output is wrapped in a single span.
            return String.format(
                tagSpan,
                listContent.toString()
            )
        }
        // Input lacking either marker is wrapped as is, and its newlines are not converted.
        return String.format(tagSpan, qText)
    }

    /**
     * Uses the same parsing as the web view variant, but each fragment becomes its own list
     * element and no outer span is added.
     */
    fun convertStringPinyinForTextViews(
        input: String,
        isGrammar: Boolean,
        isPinyin: Boolean,
    ): ArrayList<String>{
        var result = input
        val listContent = ArrayList<String>()
        if (input.contains("[[") && input.contains("]]")) {
            val pattern = "\\[\\[.*?]]".toPattern()
            val matcher = pattern.matcher(input)
            while (matcher.find()) {
                val group = matcher.group()
                val startIndex = result.indexOf(group)
                if (startIndex > 0) {
                    val other = result.substring(0, startIndex)
                    listContent.add(other.replace("\n", "<br>"))
                    result =
                        result.replaceFirst(group, "").replaceFirst(other, "")
                } else {
                    result = result.replaceFirst(group, "")
                }
                var valueText =
                    group.replace("[[", "")
                        .replace("]]", "")
                        .replace("[", "")
                        .replace("]", "")
                if (valueText.contains("|")) {
                    val part = valueText.split("|").toTypedArray()
                    if (part.size == 2) {
                        valueText =
                            String.format(tagRubyRt, part[0], if (isPinyin) part[1] else "")
                    }
                }
                // In grammar mode each annotated segment becomes a paragraph; plain text between
                // segments is not wrapped.
                if (isGrammar) {
                    listContent.add("<p>$valueText</p>")
                } else {
                    listContent.add(valueText)
                }
            }
            if (result.isNotEmpty()) {
                listContent.add(result)
            }
        } else {
            // Text without markup yields a one-element list holding the input unchanged.
            listContent.add(input)
        }
        return listContent
    }

    companion object {
        const val tagRubyUnderLine = "<ruby class=\"title_click\">%s<rt>%s</rt></ruby>"
        private const val tagRubyUnderLineNoRt = "<ruby class=\"title_click\">%s</ruby>"
        const val tagRubyNormal = "<ruby>%s<rt>%s</rt></ruby>"
        const val tagSpan = "<span>%s</span>"
        const val tagRubyRt = "<ruby>%s<rt>%s</rt></ruby>"
        const val tagRubyNoRt = "<ruby>%s</ruby>"

        /**
         * The type and position are passed through untouched so the caller can route the result to
         * the right list item; callback must be non-null on every path.
         */
        fun convertStringNoPinyinForWebView(
            transliterator: Transliterator?,
            content: String,
            posRecyclerView: Int,
            typeRecyclerView: Int,
            isPinyin: Boolean,
            callback: TransliteratorCallback?
        ) {
            // Without a transliterator, or with empty content, the callback runs at once, on the
            // caller's thread, with the original content.
            if (transliterator == null) {
                callback!!.execute(typeRecyclerView, posRecyclerView, content)
                return
            }
            if (content.isEmpty()) {
                callback!!.execute(typeRecyclerView, posRecyclerView, content)
                return
            }
            val listContent = StringBuilder()

            // Fragments build up across all emissions; only the completion handler hands the
            // joined string to the callback.
            transliterator.transliterateAsync(content)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    for (i in result.terms!!.indices) {
                        val term = result.terms!![i]
                        val pinyin = term.transliterated
                        term.original?.let {
                            // A term counts as Chinese if it contains at least one ideograph; any
                            // other term is appended verbatim.
                            if (isChinese(it.toString())) {
                                var tagRuby =
                                    String.format(
                                        tagRubyUnderLine,
                                        it,
                                        if (pinyin != null && pinyin.isNotEmpty() && isPinyin) pinyin else ""
                                    )
                                // The extra span is added whenever a reading exists, even when
                                // isPinyin hides it.
                                if (pinyin != null && pinyin.isNotEmpty()) tagRuby =
                                    String.format(tagSpan, tagRuby)
                                listContent.append(tagRuby)
                            } else {
                                listContent.append(it)
                            }
                        }
                    }
                }, {
                    // On error the original content is delivered and the partial fragments are
                    // dropped.
                    callback!!.execute(typeRecyclerView, posRecyclerView, content)
                }, {
                    callback!!.execute(
                        typeRecyclerView,
                        posRecyclerView,
                        listContent.toString()
                    )
                })
        }

        fun convertStringNoPinyinForTextViews(
            transliterator: Transliterator?,
            value: String,
            pos: Int,
            isPinyin: Boolean,
            isGrammar: Boolean,
            callback: TransliteratorListCallback?
        ) {
            val listContent = ArrayList<String>()
            // A missing transliterator yields a list with the raw value, while an empty value
            // yields an empty list.
            if (transliterator == null) {
                listContent.add(value)
                callback!!.execute(listContent, pos)
                return
            }
            if (value.isEmpty()) {
                callback!!.execute(listContent, pos)
                return
            }
            transliterator.transliterateAsync(value)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    for (i in result.terms!!.indices) {
                        val term = result.terms!![i]
                        val pinyin = term.transliterated
                        term.original?.let {
                            if (isChinese(it.toString())) {
                                // Without a reading, or with isPinyin false, the rt element is
                                // omitted entirely, unlike the web view variant's empty rt.
                                val tagRuby =
                                    if (pinyin != null && pinyin.isNotEmpty() && isPinyin) String.format(
                                        tagRubyRt,
                                        it,
                                        pinyin
                                    ) else String.format(tagRubyNoRt, it)
                                if (isGrammar) listContent.add("<p>$tagRuby</p>") else listContent.add(
                                    tagRuby
                                )
                            } else {
                                listContent.add(it.toString())
                            }
                        }
                    }
                }, {
                    // On error the raw value is appended after any fragments already collected, so
                    // the list can hold both.
                    listContent.add(value)
                    callback!!.execute(listContent, pos)
                }, {
                    callback!!.execute(listContent, pos)
                })
        }

        /**
         * Returns true if any character lies in U+4E00..U+9FA5: "ab中" gives true and "abc" gives
         * false. The pattern is compiled again on each call.
         */
        internal fun isChinese(text: String): Boolean {
            val p = Pattern.compile("[\u4e00-\u9fa5]")
            val m = p.matcher(text)
            return m.find()
        }
    }
}
