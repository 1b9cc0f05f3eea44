/*
 * Lets Gson deserialize a JSON array into ArrayList<String> despite erasure.
 */
package com.belmevex.migiihsk.view.fragment.route.practice.answer

import com.google.gson.reflect.TypeToken

internal class GetResultNumberStringListItemType : TypeToken<ArrayList<String>>()
