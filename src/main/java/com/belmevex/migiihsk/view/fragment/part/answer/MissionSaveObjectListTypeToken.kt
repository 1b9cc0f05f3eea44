/*
 * Captures ArrayList<MissionSaveObject> as a runtime type so Gson can parse JSON arrays into it.
 */
package com.belmevex.migiihsk.view.fragment.part.answer

import com.belmevex.migiihsk.model.recap_2024.mission.MissionSaveObject
import com.google.gson.reflect.TypeToken

internal class MissionSaveObjectListTypeToken :
    TypeToken<ArrayList<MissionSaveObject>>()
