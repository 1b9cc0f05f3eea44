package com.belmevex.migiihsk.view.fragment.exam.answer

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

/**
 * Same type as StringListTypeToken and interchangeable with it.
 */
class StringListTypeToken2: TypeToken<ArrayList<String>>()
