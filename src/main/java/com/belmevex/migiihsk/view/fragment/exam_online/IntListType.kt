/*
 * Gson type token that captures ArrayList<Int>, so JSON lists keep their element type when
 * deserialized.
 */
package com.belmevex.migiihsk.view.fragment.exam_online

import com.google.gson.reflect.TypeToken

class IntListType : TypeToken<ArrayList<Int>>()
