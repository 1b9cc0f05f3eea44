package com.belmevex.migiihsk.view.fragment.exam.answer

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

/**
 * Same type as IntListTypeToken; any of the three decodes identical JSON.
 */
class IntListTypeToken3: TypeToken<ArrayList<Int>>()
