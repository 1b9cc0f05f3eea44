/*
 * Reconciles the sync data stored on the device with the copy the server returns after sign-in,
 * then hands control to the fragment's practice and exam history sync. When the server returns
 * data, local answered-question and correct-question entries are merged into the server copy,
 * along with any vocab, grammar and question list items the server lacks. Only the categories that
 * changed go into a partial JSON request. If anything changed, the request is uploaded before the
 * merged copy is saved; otherwise the merged copy is saved directly. Without server data, the full
 * local data is uploaded as it is. Both paths end in syncHisPracticeAndExam at position 1.
 */
package com.belmevex.migiihsk.view.fragment.user

import android.os.Bundle
import com.belmevex.migiihsk.model.user.JsonSyncUser
import com.belmevex.migiihsk.viewmodel.listener.ObjectCallback
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelper
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

class SignInSyncCallback(private val fragment: RegisterSignInFragment) :
    ObjectCallback<JsonSyncUser> {
    /**
     * Runs on the sync-fetch result, and a null result or one without dataSync takes the
     * upload-everything branch at the end.
     */
    override fun execute(jsonSyncUser: JsonSyncUser?) {
        if (jsonSyncUser?.dataSync != null) {
            // The sign-in event carries the name and email typed into the register form fields,
            // and the Google flag picks which event name is logged.
            val bundle = Bundle()
            bundle.putString("name", fragment.binding!!.edtNameRegister.text.toString())
            bundle.putString("email", fragment.binding!!.edtEmailRegister.text.toString())
            if (fragment.isLoginGoogle) fragment.trackingEvent("signin_scr_google_click", bundle)
            else fragment.trackingEvent("signin_scr_signin_click", bundle)

            // Local data is read from preferences once, while the server copy is changed in place
            // and becomes the new local copy at the end.
            val dataSyncLocal = fragment.preferenceHelper.dataSyncUser
            val dataSyncOnline = jsonSyncUser.dataSync
            // Each category has its own change flag that decides whether it enters the request,
            // and isNeedUpdate decides whether any upload happens at all.
            var isNeedUpdate = false
            var isUpdateQuestionDidLocal = false
            var isUpdateQuestionCorrectLocal = false
            var isUpdateListVocabLocal = false
            var isUpdateListGrammarLocal = false
            var isUpdateListQuestionLocal = false

            val jsonRequest = JsonObject()
            // Each map value is a JSON array of strings kept as text, and it is read and written
            // through this list type.
            val listType = object : TypeToken<ArrayList<String>>() {}.type

            // Merge local answered questions into the server data
            for (key in dataSyncLocal.hmQuestionsDid.keys) {
                val answerLocal = dataSyncLocal.hmQuestionsDid[key]
                if (answerLocal != null) {
                    // The key exists on both sides, so the two answer lists are joined: server
                    // entries keep their order and new local entries are added at the end.
                    // Example: online ["b"] and local ["a","b"] give ["b","a"] and set the flag.
                    if (dataSyncOnline.hmQuestionsDid[key] != null) {
                        var listAnswer: ArrayList<String> = ArrayList()
                        if (dataSyncOnline.hmQuestionsDid[key] != null && dataSyncOnline.hmQuestionsDid[key]!!.isNotEmpty()) {
                            // Malformed server JSON becomes an empty list, so every local answer
                            // for that key then counts as new.
                            listAnswer = try {
                                Gson().fromJson(
                                    dataSyncOnline.hmQuestionsDid[key],
                                    listType
                                )
                            } catch (exception: JsonSyntaxException) {
                                ArrayList()
                            }
                        }

                        var listAnswerLocal: ArrayList<String> = ArrayList()
                        if (answerLocal.isNotEmpty()) {
                            listAnswerLocal = try {
                                Gson().fromJson(answerLocal, listType)
                            } catch (exception: JsonSyntaxException) {
                                ArrayList()
                            }
                        }

                        for (item in listAnswerLocal) {
                            if (!listAnswer.contains(item)) {
                                listAnswer.add(item)
                                isUpdateQuestionDidLocal = true
                                if (!isNeedUpdate) isNeedUpdate = true
                            }
                        }
                        // The flag is not reset for each key, so after the first change every
                        // later shared key is also rewritten with its re-serialized list, even
                        // when nothing was added to it.
                        if (isUpdateQuestionDidLocal) dataSyncOnline.hmQuestionsDid[key] =
                            Gson().toJson(listAnswer)
                    } else {
                        // The server has no entry for this key, so the local string is copied over
                        // unchanged and is not parsed.
                        dataSyncOnline.hmQuestionsDid[key] = answerLocal
                        isUpdateQuestionDidLocal = true
                        if (!isNeedUpdate) isNeedUpdate = true
                    }
                }
            }
            // Only a changed category is added to the request, under the field name the global
            // helper provides.
            if (isUpdateQuestionDidLocal) jsonRequest.add(
                fragment.globalHelper.hmQuestionsDid,
                Gson().toJsonTree(dataSyncOnline.hmQuestionsDid)
            )

            // Merge local correctly answered questions into the server data
            for (key in dataSyncLocal.hmQuestionsCorrect.keys) {
                // The same merge as above, applied to correctly answered questions with its own
                // change flag.
                val answerLocal = dataSyncLocal.hmQuestionsCorrect[key]
                if (answerLocal != null) {
                    if (dataSyncOnline.hmQuestionsCorrect[key] != null) {
                        var listAnswer: ArrayList<String> = ArrayList()
                        if (dataSyncOnline.hmQuestionsCorrect[key] != null && dataSyncOnline.hmQuestionsCorrect[key]!!.isNotEmpty()) {
                            listAnswer = try {
                                Gson().fromJson(
                                    dataSyncOnline.hmQuestionsCorrect[key],
                                    listType
                                )
                            } catch (exception: JsonSyntaxException) {
                                ArrayList()
                            }
                        }

                        var listAnswerLocal: ArrayList<String> = ArrayList()
                        if (answerLocal.isNotEmpty()) {
                            listAnswerLocal = try {
                                Gson().fromJson(answerLocal, listType)
                            } catch (exception: JsonSyntaxException) {
                                ArrayList()
                            }
                        }

                        for (item in listAnswerLocal) {
                            if (!listAnswer.contains(item)) {
                                listAnswer.add(item)
                                isUpdateQuestionCorrectLocal = true
                                if (!isNeedUpdate) isNeedUpdate = true
                            }
                        }
                        if (isUpdateQuestionCorrectLocal) dataSyncOnline.hmQuestionsCorrect[key] =
                            Gson().toJson(listAnswer)
                    } else {
                        dataSyncOnline.hmQuestionsCorrect[key] = answerLocal
                        isUpdateQuestionCorrectLocal = true
                        if (!isNeedUpdate) isNeedUpdate = true
                    }
                }
            }
            if (isUpdateQuestionCorrectLocal) jsonRequest.add(
                fragment.globalHelper.hmQuestionsCorrect,
                Gson().toJsonTree(dataSyncOnline.hmQuestionsCorrect)
            )

            // Vocab, grammar and question lists merge by equality: a local item is added only if
            // the server list does not already contain it, so duplicates are never added.
            for (vocabLocal in dataSyncLocal.listVocab) {
                if (!dataSyncOnline.listVocab.contains(vocabLocal)) {
                    dataSyncOnline.listVocab.add(vocabLocal)
                    isUpdateListVocabLocal = true
                    if (!isNeedUpdate) isNeedUpdate = true
                }
            }
            if (isUpdateListVocabLocal) jsonRequest.add(
                fragment.globalHelper.listVocab,
                Gson().toJsonTree(dataSyncOnline.listVocab)
            )

            for (grammarLocal in dataSyncLocal.listGrammar) {
                if (!dataSyncOnline.listGrammar.contains(grammarLocal)) {
                    dataSyncOnline.listGrammar.add(grammarLocal)
                    isUpdateListGrammarLocal = true
                    if (!isNeedUpdate) isNeedUpdate = true
                }
            }
            if (isUpdateListGrammarLocal) jsonRequest.add(
                fragment.globalHelper.listGrammar,
                Gson().toJsonTree(dataSyncOnline.listGrammar)
            )

            for (questionLocal in dataSyncLocal.listQuestion) {
                if (!dataSyncOnline.listQuestion.contains(questionLocal)) {
                    dataSyncOnline.listQuestion.add(questionLocal)
                    isUpdateListQuestionLocal = true
                    if (!isNeedUpdate) isNeedUpdate = true
                }
            }
            if (isUpdateListQuestionLocal) jsonRequest.add(
                fragment.globalHelper.listQuestion,
                Gson().toJsonTree(dataSyncOnline.listQuestion)
            )

            // The upload carries only the changed categories plus the user info from
            // getInfoUser(1), and local data is replaced only inside the callback, so it stays as
            // it was until the server call reports back.
            if (isNeedUpdate) {
                MigiiApiHelper().updateSyncUser(
                    Gson().toJson(jsonRequest),
                    fragment.preferenceHelper.getInfoUser(1),
                    null,
                    object : StringCallback {
                        override fun execute(string: String?) {
                            fragment.preferenceHelper.dataSyncUser = dataSyncOnline
                            fragment.syncHisPracticeAndExam(position = 1)
                        }
                    },
                )
            } else {
                // Nothing local was missing from the server copy, so that copy is saved locally
                // without any network call.
                fragment.preferenceHelper.dataSyncUser = dataSyncOnline
                fragment.syncHisPracticeAndExam(position = 1)
            }
        } else {
            // With no server data, the full local data is serialized and uploaded, and local
            // preferences are left unchanged before the history sync continues.
            MigiiApiHelper().updateSyncUser(
                Gson().toJson(fragment.preferenceHelper.dataSyncUser),
                fragment.preferenceHelper.getInfoUser(1),
                null,
                object : StringCallback {
                    override fun execute(string: String?) {
                        fragment.syncHisPracticeAndExam(position = 1)
                    }
                },
            )
        }
    }
}
