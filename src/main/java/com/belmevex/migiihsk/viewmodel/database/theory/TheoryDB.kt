/*
 * Answers read-only queries against a prebuilt theory SQLite file in the app's files directory,
 * turning rows of the words, grammars, hanziis, exercises and examples tables into model objects
 * or counts. Each query method first opens that file into the shared `database` field and reuses
 * it until closeDatabase clears it. When the file is absent the field stays null: the methods
 * using safe calls or an explicit null check return 0, false, null or an empty list, while those
 * that dereference it with `!!` need the file to exist. A separate path copies the bundled asset
 * into a second file and reads one word from it, without touching the shared field.
 */
package com.belmevex.migiihsk.viewmodel.database.theory

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.belmevex.migiihsk.R
import com.belmevex.migiihsk.model.chinese_letters.ChineseLettersObject
import com.belmevex.migiihsk.model.chinese_letters.ExercisesObject
import com.belmevex.migiihsk.model.theory.TheoryGrammarObject
import com.belmevex.migiihsk.model.theory.TheoryVocabObject
import com.belmevex.migiihsk.model.theory.TheoryVocabObject.Means.Example
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * The helper's name comes from the theory_db_name resource, but the queries below read through the
 * private field opened by openDatabase rather than the helper's own readable or writable database.
 */
class TheoryDB(context: Context, version: Int = 1) : SQLiteOpenHelper(context, context.getString(R.string.theory_db_name), null, version) {
    /**
     * Shared by every query method; null until a call finds the file on disk, and null again after
     * closeDatabase, so the next call reopens it.
     */
    private var database: SQLiteDatabase? = null
    fun isTableExists(context: Context, tableName: String): Boolean {
        if (database == null) {
            database = openDatabase(context)
        }
        val cursor =
            database?.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?", arrayOf(tableName))
        val exists = (cursor?.count ?: 0) > 0
        cursor?.close()
        return exists
    }

    /**
     * Left empty because the schema and data arrive in a prebuilt file; nothing here creates or
     * migrates tables.
     */
    override fun onCreate(db: SQLiteDatabase) {}

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    private fun openDatabase(context: Context): SQLiteDatabase? {
        // The path is filesDir plus the same resource name the helper was built with, so the file
        // must already have been placed there.
        val dbPath = File("${context.filesDir}/${context.getString(R.string.theory_db_name)}")
        return if (dbPath.exists()) {
            // Opened read-only; none of the methods here write to it, and a missing file yields
            // null instead of a new empty database.
            SQLiteDatabase.openDatabase(dbPath.absolutePath, null, SQLiteDatabase.OPEN_READONLY)
        } else {
            null
        }
    }

    fun getVocabTotal(context: Context, level: Int): Int {
        if (database == null) {
            database = openDatabase(context)
        }
        // COUNT(word) counts only rows whose word is not null; with no database the safe calls
        // give a null cursor and the method returns 0.
        val query = "SELECT COUNT(word) FROM words WHERE level == ${level}"
        val cursor = database?.rawQuery(query, null)
        cursor?.moveToFirst()
        val count = cursor?.getInt(0) ?: 0
        cursor?.close()
        return count
    }

    fun getChineseTotalByLesson(context: Context, level: Int, lesson: Int): Int {
        if (database == null) {
            database = openDatabase(context)
        }
        // Both filters must match, so level 1 and lesson 3 counts only the hanziis rows of lesson
        // 3 within level 1.
        val query = "SELECT COUNT(word) FROM hanziis WHERE level == ${level} AND lesson == ${lesson}"
        val cursor = database?.rawQuery(query, null)
        cursor?.moveToFirst()
        val count = cursor?.getInt(0) ?: 0
        cursor?.close()
        return count
    }

    fun getHanziiList(context: Context): ArrayList<ChineseLettersObject> {
        val list = arrayListOf<ChineseLettersObject>()
        if (database == null) {
            database = openDatabase(context)
        }
        val query = "SELECT * FROM hanziis"
        val cursor = database!!.rawQuery(query, null)
        // An empty table makes moveToFirst return false, so the loop is skipped and an empty list
        // is returned.
        if (cursor?.moveToFirst() == true) {
            while (!cursor.isAfterLast) {
                val it = ChineseLettersObject()
                // Column positions are looked up by name on every row, so the result does not
                // depend on the table's column order.
                it.id = cursor.getInt(cursor.getColumnIndex("id"))
                it.lesson = cursor.getInt(cursor.getColumnIndex("lesson"))
                it.unitName = cursor.getString(cursor.getColumnIndex("unit_name"))
                it.componentSet = cursor.getString(cursor.getColumnIndex("component_set"))
                it.penStrokes = cursor.getString(cursor.getColumnIndex("pen_strokes"))
                it.numberOfStrokes = cursor.getInt(cursor.getColumnIndex("number_of_strokes"))
                it.strokes = cursor.getString(cursor.getColumnIndex("strokes"))
                it.level = cursor.getInt(cursor.getColumnIndex("level"))
                it.word = cursor.getString(cursor.getColumnIndex("word"))
                it.pinyin = cursor.getString(cursor.getColumnIndex("pinyin"))
                it.meaning = cursor.getString(cursor.getColumnIndex("meaning"))
                it.boxTip = cursor.getString(cursor.getColumnIndex("box_tip"))
                list.add(it)
                cursor.moveToNext()
            }
        }
        cursor?.close()
        return list
    }

    fun getExercisesByWord(context: Context, level: Int, word: String): ExercisesObject? {
        if (database == null) {
            database = openDatabase(context)
        }
        var item: ExercisesObject? = null
        // The level is written into the SQL while the word is bound as an argument; only the first
        // matching row is read, and null is returned when none match.
        val query = "SELECT * FROM exercises WHERE level == $level AND word = ?"
        val cursor = database!!.rawQuery(query, arrayOf(word))
        if (cursor?.moveToFirst() == true) {
            item = ExercisesObject()
            item.id = cursor.getInt(cursor.getColumnIndex("id"))
            item.lesson = cursor.getInt(cursor.getColumnIndex("lesson"))
            item.unitName = cursor.getString(cursor.getColumnIndex("unit_name"))
            item.level = cursor.getInt(cursor.getColumnIndex("level"))
            item.word = cursor.getString(cursor.getColumnIndex("word"))
            item.pinyin = cursor.getString(cursor.getColumnIndex("pinyin"))
            item.meaning = cursor.getString(cursor.getColumnIndex("meaning"))
            item.sentence = cursor.getString(cursor.getColumnIndex("sentence"))
            item.sentencePinyin = cursor.getString(cursor.getColumnIndex("sentence_pinyin"))
            item.answers = cursor.getString(cursor.getColumnIndex("answers"))
            item.answersPinyin = cursor.getString(cursor.getColumnIndex("answers_pinyin"))
            item.correctAnswer = cursor.getInt(cursor.getColumnIndex("correct_answer"))
            item.translation = cursor.getString(cursor.getColumnIndex("translation"))
            item.kind = cursor.getInt(cursor.getColumnIndex("kind"))
        }
        cursor?.close()
        return item
    }

    fun getVocabList(context: Context, level: Int, limit: Int, offset: Int): List<TheoryVocabObject> {
        val list = arrayListOf<TheoryVocabObject>()
        if (database == null) {
            database = openDatabase(context)
        }
        // SQLite reads "LIMIT a,b" as skip a rows, then return up to b, so offset 20 and limit 10
        // give at most the 21st to 30th rows of that level in the order SQLite returns them.
        val query = "SELECT * FROM words WHERE level == ${level} LIMIT ${offset},${limit}"
        val cursor = database!!.rawQuery(query, null)
        if (cursor?.moveToFirst() == true) {
            while (!cursor.isAfterLast) {
                // Arguments are positional and must follow the TheoryVocabObject constructor
                // order; the column names are used exactly as stored in the table.
                list.add(
                    TheoryVocabObject(
                        cursor.getInt(cursor.getColumnIndex("id")),
                        cursor.getString(cursor.getColumnIndex("word")),
                        cursor.getString(cursor.getColumnIndex("piyin")),
                        cursor.getInt(cursor.getColumnIndex("level")),
                        cursor.getString(cursor.getColumnIndex("measure")),
                        cursor.getString(cursor.getColumnIndex("short_mean")),
                        cursor.getString(cursor.getColumnIndex("means")),
                        cursor.getString(cursor.getColumnIndex("snym")),
                        cursor.getString(cursor.getColumnIndex("cn_vi")),
                        cursor.getString(cursor.getColumnIndex("zhuyin")),
                    )
                )
                cursor.moveToNext()
            }
        }
        cursor?.close()
        return list
    }

    fun getVocabFromWord(context: Context, word: String): TheoryVocabObject? {
        val list = arrayListOf<TheoryVocabObject>()
        if (database == null) {
            database = openDatabase(context)
        }
        // This method, unlike the paged queries, returns null instead of dereferencing a missing
        // database.
        if (database == null) {
            return null
        }
        var it: TheoryVocabObject? = null
        // The comparison ignores letter case, and LIMIT 1 means the loop runs at most once, so the
        // result is that single row or null.
        val cursor = database!!.rawQuery("SELECT * FROM words WHERE word = (?) COLLATE NOCASE LIMIT 1", arrayOf(word))
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast) {
                it = TheoryVocabObject(
                    cursor.getInt(cursor.getColumnIndex("id")),
                    cursor.getString(cursor.getColumnIndex("word")),
                    cursor.getString(cursor.getColumnIndex("piyin")),
                    cursor.getInt(cursor.getColumnIndex("level")),
                    cursor.getString(cursor.getColumnIndex("measure")),
                    cursor.getString(cursor.getColumnIndex("short_mean")),
                    cursor.getString(cursor.getColumnIndex("means")),
                    cursor.getString(cursor.getColumnIndex("snym")),
                    cursor.getString(cursor.getColumnIndex("cn_vi")),
                    cursor.getString(cursor.getColumnIndex("zhuyin")),
                )
                list.add(it)
                cursor.moveToNext()
            }
        }
        cursor.close()
        return it
    }

    fun getVocabFromListWord(context: Context, listWord: ArrayList<String>): ArrayList<TheoryVocabObject> {
        val list = arrayListOf<TheoryVocabObject>()
        if (database == null) {
            database = openDatabase(context)
            if (database == null) {
                return list
            }
        }
        // Each word is single-quoted with inner quotes doubled, so ["a", "b'c"] becomes
        // 'a','b''c', after the trailing comma is removed below.
        var word = StringBuilder()
        for (i in listWord) {
            word.append("'${i.replace("'", "''")}',")
        }
        // Only the last character is checked, so exactly one trailing comma is dropped and an
        // empty input leaves the builder empty.
        if (word.isNotEmpty() && word[word.length - 1] == ',') {
            word = word.deleteCharAt(word.length - 1)
        }
        try {
            val cursor =
                database!!.rawQuery("SELECT * FROM words WHERE word IN (${word}) GROUP BY word COLLATE NOCASE", null)
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast) {
                    list.add(
                        TheoryVocabObject(
                            cursor.getInt(cursor.getColumnIndex("id")),
                            cursor.getString(cursor.getColumnIndex("word")),
                            cursor.getString(cursor.getColumnIndex("piyin")),
                            cursor.getInt(cursor.getColumnIndex("level")),
                            cursor.getString(cursor.getColumnIndex("measure")),
                            cursor.getString(cursor.getColumnIndex("short_mean")),
                            cursor.getString(cursor.getColumnIndex("means")),
                            cursor.getString(cursor.getColumnIndex("snym")),
                            cursor.getString(cursor.getColumnIndex("cn_vi")),
                            cursor.getString(cursor.getColumnIndex("zhuyin")),
                        )
                    )
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: IllegalStateException) {
        } catch (e: OutOfMemoryError) {
        }
        // If either caught error is thrown while reading, the rows added before it are still
        // returned.
        return list
    }

    fun getGrammarTotal(context: Context, level: Int): Int {
        if (database == null) {
            database = openDatabase(context)
        }
        // COUNT(title) counts only grammar rows of that level whose title is not null.
        val query = "SELECT COUNT(title) FROM grammars WHERE level == ${level}"
        val cursor = database?.rawQuery(query, null)
        cursor?.moveToFirst()
        val count = cursor?.getInt(0) ?: 0
        cursor?.close()
        return count
    }

    fun getGrammarFromListId(context: Context, listID: ArrayList<String>): List<TheoryGrammarObject> {
        val list = arrayListOf<TheoryGrammarObject>()
        if (database == null) {
            database = openDatabase(context)
            if (database == null) {
                return list
            }
        }
        // Ids arrive as strings and are quoted the same way as words, for example ["3","7"]
        // becomes '3','7'.
        var id = StringBuilder()
        for (i in listID) {
            id.append("'${i.replace("'", "''")}',")
        }
        if (id.isNotEmpty() && id[id.length - 1] == ',') {
            id = id.deleteCharAt(id.length - 1)
        }
        try {
            // IN only tests membership, so a repeated id in the input still matches each table row
            // once.
            val cursor = database!!.rawQuery("SELECT * FROM grammars WHERE id IN (${id})", null)
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast) {
                    list.add(
                        TheoryGrammarObject(
                            cursor.getInt(cursor.getColumnIndex("id")),
                            cursor.getInt(cursor.getColumnIndex("level")),
                            cursor.getString(cursor.getColumnIndex("title")),
                            cursor.getString(cursor.getColumnIndex("use_for")),
                            cursor.getString(cursor.getColumnIndex("keywords")),
                            cursor.getString(cursor.getColumnIndex("contents")),
                            cursor.getString(cursor.getColumnIndex("examples")),
                        )
                    )
                    cursor.moveToNext()
                }
            }
            cursor.close()
        } catch (e: IllegalStateException) {
        } catch (e: OutOfMemoryError) {
        }
        return list
    }

    fun getGrammarList(context: Context, level: Int, limit: Int, offset: Int): List<TheoryGrammarObject> {
        val list = arrayListOf<TheoryGrammarObject>()
        if (database == null) {
            database = openDatabase(context)
        }
        // No emptiness check is needed for the loop: on an empty result isAfterLast is already
        // true, so the list stays empty.
        val cursor = database!!.rawQuery("SELECT * FROM grammars WHERE level == ${level} LIMIT ${offset},${limit}", null)
        cursor.moveToFirst()
        while (!cursor.isAfterLast) {
            list.add(
                TheoryGrammarObject(
                    cursor.getInt(cursor.getColumnIndex("id")),
                    cursor.getInt(cursor.getColumnIndex("level")),
                    cursor.getString(cursor.getColumnIndex("title")),
                    cursor.getString(cursor.getColumnIndex("use_for")),
                    cursor.getString(cursor.getColumnIndex("keywords")),
                    cursor.getString(cursor.getColumnIndex("contents")),
                    cursor.getString(cursor.getColumnIndex("examples")),
                )
            )
            cursor.moveToNext()
        }
        cursor.close()
        return list
    }

    fun getExample(context: Context, id: Int): Example? {
        if (database == null) {
            database = openDatabase(context)
        }
        var item: Example? = null
        // The id is written into the SQL and LIMIT 1 keeps at most one row; null is returned when
        // no example has that id.
        val cursor = database!!.rawQuery("SELECT * FROM examples WHERE id == $id LIMIT 1", null)
        cursor.moveToFirst()
        while (!cursor.isAfterLast) {
            item = Example(
                cursor.getInt(cursor.getColumnIndex("id")),
                cursor.getString(cursor.getColumnIndex("e")),
                cursor.getString(cursor.getColumnIndex("m")),
                cursor.getString(cursor.getColumnIndex("p")),
            )
            cursor.moveToNext()
        }
        cursor.close()
        return item
    }

    /**
     * The field is reset to null, so a later call opens the database again.
     */
    fun closeDatabase() {
        database?.close()
        database = null
    }

    fun getSizeGrammarFromListIdDefault(context: Context, listID: ArrayList<String>): Int {
        if (database == null) {
            // The file is checked on disk before opening, and 0 is returned when it is missing or
            // cannot be opened.
            val dbPath = File("${context.filesDir}/${context.getString(R.string.theory_db_name)}")
            if (dbPath.exists()) {
                database = openDatabase(context)
            }
            if (database == null) {
                return 0
            }
        }
        var id = StringBuilder()
        for (i in listID) {
            id.append("'${i.replace("'", "''")}',")
        }
        if (id.isNotEmpty() && id[id.length - 1] == ',') {
            id = id.deleteCharAt(id.length - 1)
        }
        try {
            // The result is the number of matching rows, so ids ["3","7","99"] with no row for 99
            // give 2.
            val cursor = database!!.rawQuery("SELECT * FROM grammars WHERE id IN (${id})", null)
            if (cursor.moveToFirst()) {
                val count = cursor.count
                cursor.close()
                return count
            }
            cursor.close()
        } catch (e: IllegalStateException) {
        } catch (e: OutOfMemoryError) {
        }
        return 0
    }

    fun getSizeVocabFromListWordDefault(context: Context, listWord: ArrayList<String>): Int {
        if (database == null) {
            val dbPath = File("${context.filesDir}/${context.getString(R.string.theory_db_name)}")
            if (dbPath.exists()) {
                database = openDatabase(context)
            }
            if (database == null) {
                return 0
            }
        }
        var word = StringBuilder()
        for (i in listWord) {
            word.append("'${i.replace("'", "''")}',")
        }
        if (word.isNotEmpty() && word[word.length - 1] == ',') {
            word = word.deleteCharAt(word.length - 1)
        }
        try {
            val cursor =
                database!!.rawQuery("SELECT * FROM words WHERE word IN (${word}) GROUP BY word COLLATE NOCASE", null)
            if (cursor.moveToFirst()) {
                val count = cursor.count
                cursor.close()
                return count
            }
            cursor.close()
        } catch (e: IllegalStateException) {
        } catch (e: OutOfMemoryError) {
        }
        return 0
    }

    fun checkVocabularyDBDefault(context: Context, word: String, level: Int): Boolean {
        if (database == null) {
            val dbPath = File("${context.filesDir}/${context.getString(R.string.theory_db_name)}")
            database = if (dbPath.exists()) {
                openDatabase(context)
            } else {
                null
            }
            if (database == null) {
                return false
            }
        }
        var exists = false
        // A level above 0 adds a level filter, bound as text; 0 or a negative level matches the
        // word at any level; the word comparison here keeps letter case.
        val cursor = when {
            level > 0 -> {
                database!!.rawQuery("SELECT * FROM words WHERE word = (?) AND level == (?)", arrayOf(word, level.toString()))
            }

            else -> {
                database!!.rawQuery("SELECT * FROM words WHERE word = (?)", arrayOf(word))
            }
        }
        // moveToFirst succeeds only when there is at least one row, which is what sets the result
        // to true.
        if(cursor.moveToFirst()) {
            if (!cursor.isAfterLast) {
                exists = true
                cursor.close()
            } else {
                cursor.close()
            }
        }
        return exists
    }

    private fun openDBFromFileAssetsLocal(context: Context): SQLiteDatabase? {
        // A different file name from the shared one, so this copy never replaces the file that the
        // other methods read.
        val dbFile = File(context.filesDir.toString() + "/db_theory_local.db")
        // Copy the bundled database out of the assets on first use
        if (!dbFile.exists()) {
            // The copy happens only when the file is missing; an existing file is reused
            // unchanged.
            try {
                val inputStream = context.assets.open(context.getString(R.string.theory_db_name))
                FileOutputStream(dbFile, false).use { outputStream ->
                    val buffer = ByteArray(8192)
                    var bytesRead: Int
                    // The asset is read in chunks of up to 8192 bytes until read returns -1; each
                    // write uses bytesRead so a short final chunk writes no stale buffer bytes.
                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        outputStream.write(buffer, 0, bytesRead)
                    }
                }
            } catch (e: IOException) {
                // When the copy fails, null propagates to getVocabFromWordLocal, which then
                // returns null.
                return null
            }
        }

        return try {
            SQLiteDatabase.openDatabase(dbFile.absolutePath, null, SQLiteDatabase.OPEN_READONLY)
        } catch (e: IOException) {
            null
        }
    }

    fun getVocabFromWordLocal(context: Context, word: String): TheoryVocabObject? {
        // A new handle is opened on each call and kept apart from the shared field, so
        // closeDatabase does not affect it.
        val db = openDBFromFileAssetsLocal(context) ?: return null
        var vocab: TheoryVocabObject? = null
        val cursor = db.rawQuery("SELECT * FROM words WHERE word = (?) COLLATE NOCASE LIMIT 1", arrayOf(word))
        cursor?.let {
            if (it.moveToFirst()) {
                // getColumnIndex returns -1 for a column that is not present, so every index is
                // resolved once before reading.
                val idIndex = it.getColumnIndex("id")
                val wordIndex = it.getColumnIndex("word")
                val piyinIndex = it.getColumnIndex("piyin")
                val levelIndex = it.getColumnIndex("level")
                val measureIndex = it.getColumnIndex("measure")
                val shortMeanIndex = it.getColumnIndex("short_mean")
                val meansIndex = it.getColumnIndex("means")
                val snymIndex = it.getColumnIndex("snym")
                val cnViIndex = it.getColumnIndex("cn_vi")
                val zhuyinIndex = it.getColumnIndex("zhuyin")
                // All ten columns must be present; if any is missing, no object is built and the
                // method returns null even though a row matched.
                if (idIndex != -1 && wordIndex != -1 && piyinIndex != -1 && levelIndex != -1 &&
                    measureIndex != -1 && shortMeanIndex != -1 && meansIndex != -1 &&
                    snymIndex != -1 && cnViIndex != -1 && zhuyinIndex != -1) {
                    vocab = TheoryVocabObject(
                        it.getInt(idIndex),
                        it.getString(wordIndex),
                        it.getString(piyinIndex),
                        it.getInt(levelIndex),
                        it.getString(measureIndex),
                        it.getString(shortMeanIndex),
                        it.getString(meansIndex),
                        it.getString(snymIndex),
                        it.getString(cnViIndex),
                        it.getString(zhuyinIndex)
                    )
                }
            }
        }
        cursor?.close()
        return vocab
    }
}
