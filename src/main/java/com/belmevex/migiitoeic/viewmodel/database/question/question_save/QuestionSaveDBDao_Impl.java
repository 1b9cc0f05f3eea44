/*
 * Stores and reads rows of questionSaveDBItemTable, each holding an idQuestion string and a
 * dataJson string, through a single RoomDatabase. The constructor prepares three reusable
 * statements: an insert-or-replace, an update matched on idQuestion, and a delete by id. The three
 * write methods run these inside a transaction. The two readers run SELECTs through a pooled
 * RoomSQLiteQuery and map each cursor row to a QuestionSaveDBItem. Each of these five methods
 * first asserts that it is not inside a suspending transaction, and each returns its statement or
 * cursor in a finally block.
 */
package com.belmevex.migiitoeic.viewmodel.database.question.question_save;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class QuestionSaveDBDao_Impl implements QuestionSaveDBDao {
  private final RoomDatabase __db;

  // Uses INSERT OR REPLACE, so a row that conflicts with an existing key replaces the old one
  // instead of raising an error.
  private final EntityInsertionAdapter<QuestionSaveDBItem> __insertionAdapterOfQuestionSaveDBItem;

  private final EntityDeletionOrUpdateAdapter<QuestionSaveDBItem> __updateAdapterOfQuestionSaveDBItem;

  private final SharedSQLiteStatement __preparedStmtOfDeleteQuestionSaveData;

  public QuestionSaveDBDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuestionSaveDBItem = new EntityInsertionAdapter<QuestionSaveDBItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `questionSaveDBItemTable` (`idQuestion`,`dataJson`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuestionSaveDBItem value) {
        // Each getter is checked first, so a null field is stored as SQL NULL through bindNull
        // rather than passed to bindString.
        if (value.getIdQuestion() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getIdQuestion());
        }
        if (value.getDataJson() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDataJson());
        }
      }
    };
    this.__updateAdapterOfQuestionSaveDBItem = new EntityDeletionOrUpdateAdapter<QuestionSaveDBItem>(__db) {
      @Override
      public String createQuery() {
        // The third placeholder is the WHERE key and is bound from the same item's id. For an item
        // ("q1", json), the bindings are q1, json, q1, so only the json of row q1 changes.
        return "UPDATE OR REPLACE `questionSaveDBItemTable` SET `idQuestion` = ?,`dataJson` = ? WHERE `idQuestion` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuestionSaveDBItem value) {
        if (value.getIdQuestion() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getIdQuestion());
        }
        if (value.getDataJson() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDataJson());
        }
        // The key for the WHERE clause comes from the same getter as the SET value, so the id
        // itself can never be changed through this update.
        if (value.getIdQuestion() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getIdQuestion());
        }
      }
    };
    // A SharedSQLiteStatement compiles once and is reused, so each acquire must be paired with a
    // release.
    this.__preparedStmtOfDeleteQuestionSaveData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM questionSaveDBItemTable WHERE idQuestion = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertQuestionSaveData(QuestionSaveDBItem item) {
    __db.assertNotSuspendingTransaction();
    // endTransaction commits only if setTransactionSuccessful was reached; an exception from the
    // insert rolls the transaction back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfQuestionSaveDBItem.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateQuestionSaveData(QuestionSaveDBItem item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If no row has the item's id, the UPDATE matches nothing and no row is created.
      __updateAdapterOfQuestionSaveDBItem.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteQuestionSaveData(String idQuestion) {
    __db.assertNotSuspendingTransaction();
    // The id is bound before the transaction starts. The finally block releases the statement
    // after endTransaction so that later deletes can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteQuestionSaveData.acquire();
    int _argIndex = 1;
    // A null id binds NULL, and "idQuestion = NULL" is never true in SQL, so no row is deleted.
    if (idQuestion == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, idQuestion);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteQuestionSaveData.release(_stmt);
    }
  }

  @Override
  public QuestionSaveDBItem loadQuestionSaveData(String id) {
    final String _sql = "SELECT * FROM questionSaveDBItemTable WHERE idQuestion = ?";
    // Takes a pooled query sized for one bound argument; the release in finally returns it to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // As with delete, a null id matches no row, so the method returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name, and the lookup throws if a column is absent rather
      // than reading the wrong one.
      final int _cursorIndexOfIdQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "idQuestion");
      final int _cursorIndexOfDataJson = CursorUtil.getColumnIndexOrThrow(_cursor, "dataJson");
      final QuestionSaveDBItem _result;
      // Only the first row is read; when no row matches, the result is null rather than an
      // exception.
      if(_cursor.moveToFirst()) {
        final String _tmpIdQuestion;
        if (_cursor.isNull(_cursorIndexOfIdQuestion)) {
          _tmpIdQuestion = null;
        } else {
          _tmpIdQuestion = _cursor.getString(_cursorIndexOfIdQuestion);
        }
        final String _tmpDataJson;
        if (_cursor.isNull(_cursorIndexOfDataJson)) {
          _tmpDataJson = null;
        } else {
          _tmpDataJson = _cursor.getString(_cursorIndexOfDataJson);
        }
        _result = new QuestionSaveDBItem(_tmpIdQuestion,_tmpDataJson);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<QuestionSaveDBItem> loadAllSave() {
    final String _sql = "SELECT * FROM questionSaveDBItemTable";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfIdQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "idQuestion");
      final int _cursorIndexOfDataJson = CursorUtil.getColumnIndexOrThrow(_cursor, "dataJson");
      // The list is presized to the row count, so an empty table yields an empty list, never null.
      final List<QuestionSaveDBItem> _result = new ArrayList<QuestionSaveDBItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuestionSaveDBItem _item;
        final String _tmpIdQuestion;
        if (_cursor.isNull(_cursorIndexOfIdQuestion)) {
          _tmpIdQuestion = null;
        } else {
          _tmpIdQuestion = _cursor.getString(_cursorIndexOfIdQuestion);
        }
        final String _tmpDataJson;
        if (_cursor.isNull(_cursorIndexOfDataJson)) {
          _tmpDataJson = null;
        } else {
          _tmpDataJson = _cursor.getString(_cursorIndexOfDataJson);
        }
        _item = new QuestionSaveDBItem(_tmpIdQuestion,_tmpDataJson);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed because both columns map directly to strings.
    return Collections.emptyList();
  }
}
