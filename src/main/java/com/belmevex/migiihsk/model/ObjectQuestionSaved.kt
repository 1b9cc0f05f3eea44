/*
 * Pairs a fixed question id with its question, which may be null and reassigned.
 */
package com.belmevex.migiihsk.model

import com.belmevex.migiihsk.model.practice.PracticeJSONObject

class ObjectQuestionSaved(val idQuestion: String, var question: PracticeJSONObject.Question?)
