/*
 * Its snake_case field names would serve directly as keys if Gson serialized it, since no field
 * carries @SerializedName.
 */
package com.belmevex.migiihsk.model.ebook

class EbookSaveObject {
    var ebook_id: Int? = null
    var page_checkpoint: Int? = null
    var progress: Int? = null
    var is_favourite: Int? = null
    var is_downloaded: Int? = null
}
