/*
 * Lets Gson parse a JSON array into ArrayList<PracticeJSONObject.Question>, keeping the element
 * type erasure drops.
 */
package com.belmevex.migiihsk.view.fragment.route.practice.answer

import com.belmevex.migiihsk.model.practice.PracticeJSONObject
import com.google.gson.reflect.TypeToken

internal class SendResultRouteQuestionListItemType : TypeToken<ArrayList<PracticeJSONObject.Question>>()
