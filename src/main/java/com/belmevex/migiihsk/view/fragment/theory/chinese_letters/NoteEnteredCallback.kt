/*
 * Reacts to a finished note edit for one row of ChineseLettersFragment's list. It builds a
 * TheoryInputObject from the row at position and then takes one of two paths. Signed-in online
 * users get a server post whose result goes to NoteSaveCallback. Otherwise the adapter row, the
 * master list, the JSON file, the visible row and a queue of unsent edits in preferences are all
 * updated in turn. The queue is read, changed and written back in full on every local save, and
 * position must still index listDataAdapter when execute runs.
 */
package com.belmevex.migiihsk.view.fragment.theory.chinese_letters

import com.belmevex.migiihsk.model.chinese_letters.TheoryInputObject
import com.belmevex.migiihsk.viewmodel.listener.StringCallback
import com.belmevex.migiihsk.viewmodel.utils.NetworkHelper
import com.belmevex.migiihsk.viewmodel.utils.api.MigiiApiHelperV2
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

/**
 * Applies a note edited for the item at position. Signed-in online users get a server post;
 * everyone else gets the note saved locally and queued in preferences.
 */
class NoteEnteredCallback(
        private val oldNote: String?,
        private val fragment: ChineseLettersFragment,
        private val position: Int
) : StringCallback {
    /**
     * The note may be null. It is stored locally as an empty string but passed as null in the
     * TheoryInputObject and to NoteSaveCallback.
     */
    override fun execute(note: String?) {
        // An unchanged note, including null to null, does nothing, so no request or write happens.
        if (oldNote != note) {
            val theoryInputObject = TheoryInputObject()
            // id and level are converted with toString, while understandLevel and tick are copied
            // as they are from the same row.
            theoryInputObject.theoryId = fragment.listDataAdapter!![position].id.toString()
            theoryInputObject.takeNote = note
            theoryInputObject.understandLevel = fragment.listDataAdapter!![position].understandLevel
            theoryInputObject.tick = fragment.listDataAdapter!![position].tick
            theoryInputObject.level = fragment.listDataAdapter!![position].level.toString()
            // Connectivity is checked before sign-in. requireContext throws if the fragment is no
            // longer attached when the edit finishes.
            if (NetworkHelper.isNetWork(fragment.requireContext())) {
                // A statusSignIn of 0 takes the local path even when online; the adapter and file
                // are then updated by NoteSaveCallback, not here.
                if (fragment.preferenceHelper.statusSignIn != 0) {
                    // The request body is a map whose theoryInput key holds a one-element list
                    // with just this edited row.
                    val listTheoryInput: ArrayList<TheoryInputObject> = ArrayList()
                    listTheoryInput.add(theoryInputObject)
                    val dataHeader = HashMap<String, Any>()
                    dataHeader["theoryInput"] = listTheoryInput
                    // Nothing local changes before this request returns, so the row keeps its old
                    // note until NoteSaveCallback runs.
                    MigiiApiHelperV2().postTheoryNotebook(dataHeader,
                            fragment.preferenceHelper.getInfoUser(1),
                            null,
                            NoteSaveCallback(fragment, position, note)
                    )
                } else if (fragment.listDataChineseLetters != null) {
                    // The adapter row and the matching item in listDataChineseLetters are separate
                    // objects, so both are set by id. A null note is stored as an empty string.
                    fragment.listDataAdapter!![position].takeNote = note ?: ""
                    // This is a linear search by id that stops at the first match, so only one
                    // item in the master list gets the note.
                    for (item in fragment.listDataChineseLetters!!) {
                        if (item.id == fragment.listDataAdapter!![position].id) {
                            item.takeNote = note ?: ""
                            break
                        }
                    }
                    // The whole list is rewritten to data_chinese_letters.json, so the note
                    // survives a restart.
                    fragment.globalHelper.writeDataToInternal(
                            fragment.requireActivity(),
                            "data_chinese_letters.json",
                            Gson().toJson(fragment.listDataChineseLetters)
                    )
                    // Index 2 selects the note field of the row, as 0 and 1 select understand
                    // level and tick in the save callbacks.
                    fragment.theoryChineseLettersAdapter?.setDataItemByIndex(position, note ?: "", 2)
                    // An anonymous TypeToken subclass keeps the element type, so Gson builds
                    // TheoryInputObject items rather than untyped maps.
                    var listSaveTheory: ArrayList<TheoryInputObject>? = null
                    try {
                        val typeToken1 = object : TypeToken<ArrayList<TheoryInputObject>>() {}
                        listSaveTheory = Gson().fromJson(
                                fragment.preferenceHelper.dataSaveWordChineseLetters,
                                typeToken1.type
                        )
                    } catch (e: JsonSyntaxException) {
                        // malformed saved data is replaced by a new list below
                    }
                    // Gson returns null for an empty or absent string, so the queue starts as a
                    // new list.
                    if (listSaveTheory == null) {
                        listSaveTheory = ArrayList()
                    }
                    if (listSaveTheory.isNotEmpty()) {
                        var isSet = false
                        for ((index, element) in listSaveTheory.withIndex()) {
                            // Only an entry with the same theoryId and a different note is
                            // replaced. An entry with the same note is not matched, so the object
                            // is appended and the queue can hold that id twice.
                            if (element.theoryId == theoryInputObject.theoryId && element.takeNote != theoryInputObject.takeNote) {
                                isSet = true
                                listSaveTheory[index] = theoryInputObject
                                // The break means at most one queued entry is replaced per edit,
                                // even if several share the theoryId.
                                break
                            }
                        }
                        // For example, with queue [{id 5, note a}], a new note b for id 5 replaces
                        // that entry and the queue keeps one entry. A new note a for id 5 matches
                        // nothing and is appended, giving two entries for id 5.
                        if (!isSet) listSaveTheory.add(theoryInputObject)
                    } else listSaveTheory.add(theoryInputObject)
                    // The queue is stored as JSON in preferences; the new object carries the row's
                    // current understandLevel, tick and level.
                    fragment.preferenceHelper.dataSaveWordChineseLetters =
                            Gson().toJson(listSaveTheory)
                }
            } else {
                // Offline, the same local save and queue steps run whatever the sign-in state.
                if (fragment.listDataChineseLetters != null) {
                    // This block runs only when listDataChineseLetters is loaded. When it is null,
                    // neither the row, the file nor the queue changes, so the edit has no effect.
                    fragment.listDataAdapter!![position].takeNote = note ?: ""
                    for (item in fragment.listDataChineseLetters!!) {
                        if (item.id == fragment.listDataAdapter!![position].id) {
                            item.takeNote = note ?: ""
                            break
                        }
                    }
                    // The whole master list is serialized for each edit, so the cost of this write
                    // grows with the list size, not with the size of the change.
                    fragment.globalHelper.writeDataToInternal(
                            fragment.requireActivity(),
                            "data_chinese_letters.json",
                            Gson().toJson(fragment.listDataChineseLetters)
                    )
                    fragment.theoryChineseLettersAdapter?.setDataItemByIndex(position, note ?: "", 2)
                    var listSaveTheory: ArrayList<TheoryInputObject>? = null
                    try {
                        val typeToken1 = object : TypeToken<ArrayList<TheoryInputObject>>() {}
                        listSaveTheory = Gson().fromJson(
                                fragment.preferenceHelper.dataSaveWordChineseLetters,
                                typeToken1.type
                        )
                    } catch (e: JsonSyntaxException) {
                        // malformed saved data is replaced by a new list below
                    }
                    if (listSaveTheory == null) {
                        listSaveTheory = ArrayList()
                    }
                    // The queue is a list rather than a map keyed by theoryId, so each edit scans
                    // it from the start.
                    if (listSaveTheory.isNotEmpty()) {
                        var isSet = false
                        for ((index, element) in listSaveTheory.withIndex()) {
                            if (element.theoryId == theoryInputObject.theoryId && element.takeNote != theoryInputObject.takeNote) {
                                isSet = true
                                listSaveTheory[index] = theoryInputObject
                                break
                            }
                        }
                        if (!isSet) listSaveTheory.add(theoryInputObject)
                    } else listSaveTheory.add(theoryInputObject)
                    // Preferences hold only the latest serialized queue, and this assignment
                    // overwrites the previous JSON string in full.
                    fragment.preferenceHelper.dataSaveWordChineseLetters =
                            Gson().toJson(listSaveTheory)
                }
            }
        }
    }
}
