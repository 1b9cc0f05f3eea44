package com.belmevex.migiihsk.view.fragment.exam.answer

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

/**
 * Same type as IntListTypeToken; either can decode an integer list.
 */
class IntListTypeToken2: TypeToken<ArrayList<Int>>()
