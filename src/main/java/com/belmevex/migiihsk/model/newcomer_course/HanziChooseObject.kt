/*
 * Data holder for one hanzi item.
 */
package com.belmevex.migiihsk.model.newcomer_course

data class HanziChooseObject(
    val id: Int? = null,
    val hanzi: String? = null,
    val pinyin: String? = null,
    val audioUrl: String? = null,
    var isChoose: Boolean? = null
) {

    /**
     * Body flags are excluded from equals, hashCode and copy.
     */
    var isSelected = false
    var isWriteCompleted = false
}
