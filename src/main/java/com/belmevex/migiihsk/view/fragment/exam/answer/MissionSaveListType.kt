/*
 * Gson type token for reading and writing an ArrayList of MissionSaveObject.
 */
package com.belmevex.migiihsk.view.fragment.exam.answer

import com.belmevex.migiihsk.model.recap_2024.mission.MissionSaveObject
import com.google.gson.reflect.TypeToken

class MissionSaveListType : TypeToken<ArrayList<MissionSaveObject>>()
