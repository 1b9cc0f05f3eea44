/*
 * Gson type token for ArrayList<String>, so a JSON array parses back as strings.
 */
package com.belmevex.migiihsk.view.fragment.home

import com.google.gson.reflect.TypeToken

class InitUiDataTrackingListToken : TypeToken<ArrayList<String>>()
