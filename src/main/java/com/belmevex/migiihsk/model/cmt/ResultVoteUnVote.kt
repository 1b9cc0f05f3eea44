/*
 * Both values can be read anywhere but assigned only inside this class, and Gson would match the
 * keys like and liked by field name.
 */
package com.belmevex.migiihsk.model.cmt

class ResultVoteUnVote {

    var like: Int? = null
        private set

    var liked: Boolean? = null
        private set
}
