/*
 * Lets Gson deserialize a JSON array into ArrayList<Int> despite erasure.
 */
package com.belmevex.migiihsk.view.fragment.route.practice.answer

import com.google.gson.reflect.TypeToken

internal class GetResultNumberIntListItemType : TypeToken<ArrayList<Int>>()
