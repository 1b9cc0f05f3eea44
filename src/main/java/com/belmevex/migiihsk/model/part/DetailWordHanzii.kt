/*
 * Maps a word-lookup JSON reply onto nested classes through Gson's SerializedName keys. The outer
 * object carries found, total and a result list. Each Result holds one word's pinyin, phonetic,
 * levels, synonym and antonym lists and a list of Content groups. Each Content lists Means, and
 * each Mean lists Examples, so a reader walks from reply to word to meaning to example sentence.
 * Every field is nullable, so a key absent from the reply leaves that field null and readers must
 * check each level.
 */
package com.belmevex.migiihsk.model.part

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class DetailWordHanzii {
    class Snym {
        @SerializedName("anto")
        @Expose
        val anto: List<String>? = null

        @SerializedName("syno")
        @Expose
        var syno: List<String>? = null
    }

    class Example {
        @SerializedName("p")
        @Expose
        var p: String? = null

        @SerializedName("id")
        @Expose
        var id: Int? = null

        @SerializedName("idString")
        @Expose
        var idString: String? = null

        @SerializedName("_rev")
        @Expose
        var rev: String? = null

        @SerializedName("type")
        @Expose
        var type: String? = null

        /**
         * The JVM accessors are named getpVn and setpVn instead of the default getPVn and setPVn,
         * so Java and reflection callers must use these names; pCn below works the same way.
         */
        @SerializedName("p_vn")
        @Expose
        @get:JvmName("getpVn")
        @set:JvmName("setpVn")
        var pVn: String? = null

        @SerializedName("p_cn")
        @Expose
        @get:JvmName("getpCn")
        @set:JvmName("setpCn")
        var pCn: String? = null

        @SerializedName("e")
        @Expose
        var e: String? = null

        @SerializedName("m")
        @Expose
        var m: String? = null

    }

    class Mean {
        @SerializedName("mean")
        @Expose
        var mean: String? = null

        @SerializedName("explain")
        @Expose
        var explain: String? = null

        @SerializedName("examples")
        @Expose
        var examples: List<Example>? = null

    }

    class Content {
        @SerializedName("kind")
        @Expose
        var kind: String? = null

        @SerializedName("means")
        @Expose
        var means: List<Mean>? = null

    }

    class Result {
        @SerializedName("type")
        @Expose
        var type: String? = null

        @SerializedName("idString")
        @Expose
        var idString: String? = null

        @SerializedName("_rev")
        @Expose
        var rev: String? = null

        @SerializedName("id")
        @Expose
        var id: Int? = null

        @SerializedName("word")
        @Expose
        var word: String? = null

        @SerializedName("phonetic")
        @Expose
        var phonetic: String? = null

        @SerializedName("pinyin")
        @Expose
        var pinyin: String? = null

        /**
         * Typed Any, so Gson fills it with whatever JSON shape arrives, such as a map, list,
         * string, number or boolean; measure and kind below behave the same, and callers must
         * check the runtime type.
         */
        @SerializedName("compound")
        @Expose
        var compound: Any? = null

        @SerializedName("snym")
        @Expose
        var snym: Snym? = null

        @SerializedName("measure")
        @Expose
        var measure: Any? = null

        /**
         * Decoded as whole numbers; an absent key leaves null rather than zero.
         */
        @SerializedName("lv_tocfl")
        @Expose
        var lvTocfl: Int? = null

        @SerializedName("lv_hsk")
        @Expose
        var lvHsk: Int? = null

        @SerializedName("kind")
        @Expose
        var kind: Any? = null

        @SerializedName("content")
        @Expose
        var content: List<Content>? = null

    }

    /**
     * The same word-search reply read through the property name "results"; val, so a null check
     * smart-casts it.
     */
    class DetailWord {
        @SerializedName("result")
        @Expose
        val results: List<Result>? = null
    }

    @SerializedName("found")
    @Expose
    val found: Boolean? = null

    /**
     * Count as sent in the reply; nothing here checks it against the size of result.
     */
    @SerializedName("total")
    @Expose
    val total: Int? = null

    @SerializedName("result")
    @Expose
    val result: List<Result>? = null

}
