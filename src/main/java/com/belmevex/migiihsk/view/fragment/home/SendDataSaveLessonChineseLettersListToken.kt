/*
 * Lets Gson deserialize JSON into ArrayList<TheoryInputObject> by capturing the generic type at
 * runtime.
 */
package com.belmevex.migiihsk.view.fragment.home

import com.belmevex.migiihsk.model.chinese_letters.TheoryInputObject
import com.google.gson.reflect.TypeToken

class SendDataSaveLessonChineseLettersListToken : TypeToken<ArrayList<TheoryInputObject>>()
