package com.belmevex.migiihsk.model.newcomer_course

/**
 * One page of the alphabet introduction, passed to its page fragment as JSON.
 */
class ObjIntroduceAlphabet(val title: String, val content: String)
