package com.belmevex.migiihsk.view.fragment.part.answer

import com.belmevex.migiihsk.model.sync.JsonResultPostSyncPractice
import com.google.gson.reflect.TypeToken

/**
 * User list token for Gson, used when building the result view.
 */
internal class ResultQuestionsFragmentSetupResultUserList :
    TypeToken<ArrayList<JsonResultPostSyncPractice.User>>()
