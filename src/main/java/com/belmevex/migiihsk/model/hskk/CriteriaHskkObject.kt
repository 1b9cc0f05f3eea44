/*
 * Plain mutable holder for one HSKK criteria item, with an Int src and three text fields.
 */
package com.belmevex.migiihsk.model.hskk

class CriteriaHskkObject {
    var src: Int? = null
    var content: String? = null
    var title: String? = null
    var criteria: String? = null

    /**
     * The parameter order is src, title, content, criteria, which is not the order the fields are
     * declared in.
     */
    constructor(src: Int?, title: String?, content: String?, criteria: String?) {
        this.src = src
        this.content = content
        this.title = title
        this.criteria = criteria
    }
}
