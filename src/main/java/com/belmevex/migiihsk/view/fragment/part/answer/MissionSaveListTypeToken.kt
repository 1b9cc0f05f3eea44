/*
 * A Gson type token for an ArrayList of MissionSaveObject, so deserialization yields typed
 * elements rather than generic maps.
 */
package com.belmevex.migiihsk.view.fragment.part.answer

import com.belmevex.migiihsk.model.recap_2024.mission.MissionSaveObject
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

private class MissionSaveListTypeToken internal constructor() :
    TypeToken<ArrayList<MissionSaveObject>>()
