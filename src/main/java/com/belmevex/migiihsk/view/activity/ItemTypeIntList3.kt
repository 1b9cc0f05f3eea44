package com.belmevex.migiihsk.view.activity

import com.google.gson.reflect.TypeToken

/**
 * Same ArrayList<Int> token as ItemTypeIntList, kept as its own class.
 */
class ItemTypeIntList3: TypeToken<ArrayList<Int>>()
