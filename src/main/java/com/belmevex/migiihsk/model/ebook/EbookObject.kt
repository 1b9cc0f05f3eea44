/*
 * Gson model of an ebook list response: overall completed and progress values, plus a list of
 * ebooks. Each ebook's name and author arrive as Language objects with separate vi and en strings,
 * alongside URLs, flags and reading position. Most ebook properties have private setters, while
 * isFavourite, pageCheckpoint, progress, typeLang and type stay publicly writable, so they can be
 * changed on the parsed object. Several flags, such as isFree and isFavourite, are Ints rather
 * than Booleans.
 */
package com.belmevex.migiihsk.model.ebook

import com.belmevex.migiihsk.viewmodel.enum_class.EbookDownloadState
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EbookObject {
    @SerializedName("completed")
    @Expose
    var completed: Int? = null

    @SerializedName("progress")
    @Expose
    var progress: Int? = null

    @SerializedName("ebooks")
    @Expose
    var data: List<Ebooks>? = null
        private set

    class Ebooks {
        @SerializedName("id")
        @Expose
        var id: Int? = null

        @SerializedName("name")
        @Expose
        var name: Language? = null
            private set

        @SerializedName("author")
        @Expose
        var author: Language? = null
            private set

        @SerializedName("cover_img_url")
        @Expose
        var coverImgUrl: String? = null
            private set

        @SerializedName("is_free")
        @Expose
        var isFree: Int? = null
            private set

        @SerializedName("priority")
        @Expose
        var priority: Int? = null
            private set

        @SerializedName("is_favourite")
        @Expose
        var isFavourite: Int? = null

        @SerializedName("pdf_url")
        @Expose
        var pdfUrl: String? = null
            private set

        @SerializedName("flag")
        @Expose
        var flag: String? = null
            private set

        /**
         * Despite its name, the audio_url key holds a list of AudioEbookObject entries, not a
         * single URL string.
         */
        @SerializedName("audio_url")
        @Expose
        var audioUrl: List<AudioEbookObject>? = null
            private set

        @SerializedName("page_checkpoint")
        @Expose
        var pageCheckpoint: Int? = null

        /**
         * This per-ebook progress is separate from the top-level progress under the same key one
         * level up.
         */
        @SerializedName("progress")
        @Expose
        var progress: Int? = null

        @SerializedName("language")
        @Expose
        var language: String? = null
            private set

        @SerializedName("type_lang")
        @Expose
        var typeLang: Language? = null

        @SerializedName("type")
        @Expose
        var type: String? = null

        @SerializedName("created_at")
        @Expose
        var createdAt: String? = null
            private set

        @SerializedName("updated_at")
        @Expose
        var updatedAt: String? = null
            private set

        /**
         * The fields from here down have no annotations, so a Gson that excludes unexposed fields
         * leaves them at these initial values. downloadPdfState starts at
         * EbookDownloadState.NOT_STARTED.
         */
        var isTitle = false

        var isLoading = false

        var downloadPdfState = EbookDownloadState.NOT_STARTED

        var pathPdfCache = ""

        var pathPdfCacheCanRead = ""
    }

    class Language {
        @SerializedName("vi")
        @Expose
        var vi: String? = null

        @SerializedName("en")
        @Expose
        var en: String? = null
    }
}
