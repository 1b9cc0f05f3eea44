/*
 * Gson TypeToken preserving ArrayList<MissionSaveObject>, so a JSON array deserializes into that
 * generic list.
 */
package com.belmevex.migiihsk.view.fragment.recap_2024.mission

import com.belmevex.migiihsk.model.recap_2024.mission.MissionSaveObject
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class MissionSaveListTypeToken : TypeToken<ArrayList<MissionSaveObject>>()
