/*
 * Gson TypeToken that keeps the ArrayList<ObjectHsk> generic type for deserializing JSON lists.
 */
package com.belmevex.migiihsk.view.fragment.recap_2024.mission

import com.belmevex.migiihsk.model.home.ObjectHsk
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class MissionItemTypeToken : TypeToken<ArrayList<ObjectHsk>>()
