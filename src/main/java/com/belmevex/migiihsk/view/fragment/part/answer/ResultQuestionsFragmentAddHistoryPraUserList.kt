package com.belmevex.migiihsk.view.fragment.part.answer

import com.belmevex.migiihsk.model.sync.JsonResultPostSyncPractice
import com.google.gson.reflect.TypeToken

/**
 * Same captured type as the user list token above, kept as a separate class.
 */
internal class ResultQuestionsFragmentAddHistoryPraUserList :
    TypeToken<ArrayList<JsonResultPostSyncPractice.User>>()
