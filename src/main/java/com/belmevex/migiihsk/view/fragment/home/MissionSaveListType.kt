/*
 * Gson type token for reading a JSON array as an ArrayList of MissionSaveObject.
 */
package com.belmevex.migiihsk.view.fragment.home

import com.belmevex.migiihsk.model.recap_2024.mission.MissionSaveObject
import com.google.gson.reflect.TypeToken

class MissionSaveListType : TypeToken<ArrayList<MissionSaveObject>>() {}
