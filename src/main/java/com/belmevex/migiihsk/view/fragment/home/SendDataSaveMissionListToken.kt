/*
 * Also captures ArrayList<EbookSaveObject>, the same element type as the ebook token.
 */
package com.belmevex.migiihsk.view.fragment.home

import com.belmevex.migiihsk.model.ebook.EbookSaveObject
import com.google.gson.reflect.TypeToken

class SendDataSaveMissionListToken : TypeToken<ArrayList<EbookSaveObject>>()
