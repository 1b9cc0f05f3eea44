package com.belmevex.migiihsk.view.fragment.exam.answer

import com.google.gson.reflect.TypeToken

import java.util.ArrayList

/**
 * Gson type for a list of ints.
 * Subclass keeps ArrayList of Int at runtime so Gson yields boxed integers.
 */
class IntListTypeToken : TypeToken<ArrayList<Int>>() {}
