/*
 * Gson type token for reading a JSON value as a single String.
 */
package com.belmevex.migiihsk.view.fragment.exam.answer

import com.google.gson.reflect.TypeToken

class StringTypeToken : TypeToken<String>() {}
