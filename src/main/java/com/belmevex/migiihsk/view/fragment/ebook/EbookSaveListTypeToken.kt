/*
 * Captures the full generic list type so Gson can parse a list of EbookSaveObject.
 */
package com.belmevex.migiihsk.view.fragment.ebook

import com.belmevex.migiihsk.model.ebook.EbookSaveObject
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class EbookSaveListTypeToken : TypeToken<ArrayList<EbookSaveObject>>()
