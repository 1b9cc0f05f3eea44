/*
 * Captures the full generic list type so Gson can parse a cached list of EbookObject.Ebooks.
 */
package com.belmevex.migiihsk.view.fragment.ebook

import com.belmevex.migiihsk.model.ebook.EbookObject
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class EbookCacheListTypeToken : TypeToken<ArrayList<EbookObject.Ebooks>>()
