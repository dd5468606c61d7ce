/*
 * Stores and reads CPT records in the cpt table of a Room database, implementing the CPTDao
 * operations. Writes use three statements set up in the constructor: an insert-or-replace adapter
 * for saves, a delete-by-id adapter and a shared UPDATE for renames. The write methods shown each
 * run in their own transaction. Reads bind their arguments into a pooled RoomSQLiteQuery and copy
 * each cursor row into a new CPT, turning the date and levels columns back into objects through
 * DateConverter and the level converter field. The LiveData query re-runs whenever the cpt table
 * changes, while the plain queries run once on the calling thread and return a snapshot.
 */
package com.pr.itsolutions.geoaid.types.dao;

import android.database.Cursor;

import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pr.itsolutions.geoaid.types.CPT;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.convert.CptLevelConverter;
import app.convert.DateConverter;

/**
 * The adapter fields are declared with raw types, so unchecked-conversion warnings in this class
 * are suppressed.
 */
@SuppressWarnings("unchecked")
public final class CPTDao_Impl extends CPTDao {
  /**
   * All statements are built against this database, and every transaction in this class is opened
   * on it.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor, and its INSERT statement is reused by both insertCPT and
   * insertMultiple.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCPT;

  /**
   * Used only by deleteCPT, and it matches rows by id alone.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCPT;

  /**
   * Rename statement shared between calls. updateCPTNameQuery acquires it before binding and
   * releases it in finally, so it is free for the next caller even when the update throws.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateCPTNameQuery;

  /**
   * One converter instance serves both directions: toJson when binding levels for an insert, and
   * fromJson when reading the levels column back.
   */
  private final CptLevelConverter __cPTLevelsConverter = new CptLevelConverter();

  /**
   * No SQL runs here; each createQuery below only supplies the text for its statement when that
   * statement is used.
   */
  public CPTDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCPT = new EntityInsertionAdapter<CPT>(__db) {
      @Override
      public String createQuery() {
        // The fifteen placeholders follow this column order, and bind below fills them by the same
        // positions, so adding or moving a column means changing both. nullif(?, 0) turns an id of
        // 0 into NULL, so a CPT that was never stored is written without an explicit id. OR
        // REPLACE makes a row that clashes on a unique key overwrite the stored row instead of
        // failing.
        return "INSERT OR REPLACE INTO `cpt`(`id`,`user_id`,`project_id`,`projectName`,`name`,`data`,`rzedna_geo`,`dlugosc_geo`,`szerokosc_geo`,`komentarz`,`global_user_id`,`levels`,`operator`,`nadzor`,`waterLevel`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CPT value) {
        // Example: a CPT that was never stored has id 0. That 0 is bound here, and the nullif in
        // the query turns it into NULL.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.user_id);
        stmt.bindLong(3, value.project_id);
        // Primitive fields are bound directly, while each object field is checked first and bound
        // with bindNull when it is null.
        if (value.projectName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.projectName);
        }
        if (value.name == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.name);
        }
        final String _tmp;
        // The date is stored as the text DateConverter produces. If formatDate returns null, the
        // column gets NULL.
        _tmp = DateConverter.formatDate(value.data);
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        stmt.bindDouble(7, value.rzedna_geo);
        stmt.bindDouble(8, value.dlugosc_geo);
        stmt.bindDouble(9, value.szerokosc_geo);
        if (value.komentarz == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.komentarz);
        }
        // global_user_id is compared with null, so it is a boxed value and is unboxed only when
        // present.
        if (value.global_user_id == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.global_user_id);
        }
        final String _tmp_1;
        // Levels are stored as one string column. Reading back goes through fromJson on the same
        // converter, so the two conversions must stay inverse.
        _tmp_1 = __cPTLevelsConverter.toJson(value.levels);
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_1);
        }
        if (value.operator == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.operator);
        }
        if (value.nadzor == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.nadzor);
        }
        // A missing waterLevel is written as NULL, not as 0.0, and the readers below rely on that
        // when they check isNull.
        if (value.waterLevel == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindDouble(15, value.waterLevel);
        }
      }
    };
    this.__deletionAdapterOfCPT = new EntityDeletionOrUpdateAdapter<CPT>(__db) {
      @Override
      public String createQuery() {
        // Only id is bound, so the other fields of the passed CPT play no part, and an id that
        // matches no row deletes nothing.
        return "DELETE FROM `cpt` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CPT value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__preparedStmtOfUpdateCPTNameQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The placeholders are, in order, new name, project id and old name. Only rows of that one
        // project whose stored name equals the old name exactly are renamed.
        String _query = "UPDATE cpt SET name=? WHERE project_id = ? AND name=?";
        return _query;
      }
    };
  }

  @Override
  public void deleteCPT(CPT cpt) {
    // If handle throws, setTransactionSuccessful is skipped and endTransaction rolls the delete
    // back.
    __db.beginTransaction();
    try {
      __deletionAdapterOfCPT.handle(cpt);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<CPT>> getAllProjectCPTs(final long projectId) {
    final String _sql = "SELECT * FROM cpt WHERE  project_id = ?";
    // The query is acquired and bound once, and it stays bound for the life of the LiveData
    // because compute reuses it on every refresh.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, projectId);
    // compute runs on the database query executor, not on the caller's thread, and its result
    // reaches observers through getLiveData.
    return new ComputableLiveData<List<CPT>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<CPT> compute() {
        // The observer is registered on the first compute only. After that, any write to the cpt
        // table calls invalidate, which schedules compute again so observers get a fresh list.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("cpt") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addObserver(_observer);
        }
        // Each run opens a new cursor over the same bound statement and closes it in finally, even
        // when a column lookup throws.
        final Cursor _cursor = __db.query(_statement);
        try {
          // getColumnIndexOrThrow throws if the result lacks any of these columns, so this list
          // must follow the table's schema.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
          final int _cursorIndexOfProjectId = _cursor.getColumnIndexOrThrow("project_id");
          final int _cursorIndexOfProjectName = _cursor.getColumnIndexOrThrow("projectName");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
          final int _cursorIndexOfRzednaGeo = _cursor.getColumnIndexOrThrow("rzedna_geo");
          final int _cursorIndexOfDlugoscGeo = _cursor.getColumnIndexOrThrow("dlugosc_geo");
          final int _cursorIndexOfSzerokoscGeo = _cursor.getColumnIndexOrThrow("szerokosc_geo");
          final int _cursorIndexOfKomentarz = _cursor.getColumnIndexOrThrow("komentarz");
          final int _cursorIndexOfGlobalUserId = _cursor.getColumnIndexOrThrow("global_user_id");
          final int _cursorIndexOfLevels = _cursor.getColumnIndexOrThrow("levels");
          final int _cursorIndexOfOperator = _cursor.getColumnIndexOrThrow("operator");
          final int _cursorIndexOfNadzor = _cursor.getColumnIndexOrThrow("nadzor");
          final int _cursorIndexOfWaterLevel = _cursor.getColumnIndexOrThrow("waterLevel");
          // The capacity comes from the row count. When no row matches, the result is an empty
          // list, not null.
          final List<CPT> _result = new ArrayList<CPT>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CPT _item = new CPT();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _item.user_id = _cursor.getInt(_cursorIndexOfUserId);
            _item.project_id = _cursor.getLong(_cursorIndexOfProjectId);
            _item.projectName = _cursor.getString(_cursorIndexOfProjectName);
            _item.name = _cursor.getString(_cursorIndexOfName);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfData);
            // parseDate turns the stored text back into a date; it is the counterpart of the
            // formatDate call used on insert.
            _item.data = DateConverter.parseDate(_tmp);
            _item.rzedna_geo = _cursor.getDouble(_cursorIndexOfRzednaGeo);
            _item.dlugosc_geo = _cursor.getDouble(_cursorIndexOfDlugoscGeo);
            _item.szerokosc_geo = _cursor.getDouble(_cursorIndexOfSzerokoscGeo);
            _item.komentarz = _cursor.getString(_cursorIndexOfKomentarz);
            // isNull is checked first so that a NULL cell leaves the field null instead of being
            // read as a number.
            if (_cursor.isNull(_cursorIndexOfGlobalUserId)) {
              _item.global_user_id = null;
            } else {
              _item.global_user_id = _cursor.getInt(_cursorIndexOfGlobalUserId);
            }
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfLevels);
            _item.levels = __cPTLevelsConverter.fromJson(_tmp_1);
            _item.operator = _cursor.getString(_cursorIndexOfOperator);
            _item.nadzor = _cursor.getString(_cursorIndexOfNadzor);
            if (_cursor.isNull(_cursorIndexOfWaterLevel)) {
              _item.waterLevel = null;
            } else {
              _item.waterLevel = _cursor.getDouble(_cursorIndexOfWaterLevel);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The bound query is released only when this object is finalized, because each recompute
        // above still needs it.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<CPT> getAllProjectCPTsSimpleList(long prjID) {
    // Same filter as getAllProjectCPTs, but it runs once on the calling thread, and later writes
    // do not update the list it returns.
    final String _sql = "SELECT * FROM cpt WHERE project_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, prjID);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfProjectId = _cursor.getColumnIndexOrThrow("project_id");
      final int _cursorIndexOfProjectName = _cursor.getColumnIndexOrThrow("projectName");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfRzednaGeo = _cursor.getColumnIndexOrThrow("rzedna_geo");
      final int _cursorIndexOfDlugoscGeo = _cursor.getColumnIndexOrThrow("dlugosc_geo");
      final int _cursorIndexOfSzerokoscGeo = _cursor.getColumnIndexOrThrow("szerokosc_geo");
      final int _cursorIndexOfKomentarz = _cursor.getColumnIndexOrThrow("komentarz");
      final int _cursorIndexOfGlobalUserId = _cursor.getColumnIndexOrThrow("global_user_id");
      final int _cursorIndexOfLevels = _cursor.getColumnIndexOrThrow("levels");
      final int _cursorIndexOfOperator = _cursor.getColumnIndexOrThrow("operator");
      final int _cursorIndexOfNadzor = _cursor.getColumnIndexOrThrow("nadzor");
      final int _cursorIndexOfWaterLevel = _cursor.getColumnIndexOrThrow("waterLevel");
      // A project id with no rows gives an empty list.
      final List<CPT> _result = new ArrayList<CPT>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CPT _item = new CPT();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.user_id = _cursor.getInt(_cursorIndexOfUserId);
        _item.project_id = _cursor.getLong(_cursorIndexOfProjectId);
        _item.projectName = _cursor.getString(_cursorIndexOfProjectName);
        _item.name = _cursor.getString(_cursorIndexOfName);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfData);
        _item.data = DateConverter.parseDate(_tmp);
        _item.rzedna_geo = _cursor.getDouble(_cursorIndexOfRzednaGeo);
        _item.dlugosc_geo = _cursor.getDouble(_cursorIndexOfDlugoscGeo);
        _item.szerokosc_geo = _cursor.getDouble(_cursorIndexOfSzerokoscGeo);
        _item.komentarz = _cursor.getString(_cursorIndexOfKomentarz);
        // Same NULL handling as the LiveData query: global_user_id and waterLevel stay null for
        // NULL cells, while the three double columns are read as plain doubles.
        if (_cursor.isNull(_cursorIndexOfGlobalUserId)) {
          _item.global_user_id = null;
        } else {
          _item.global_user_id = _cursor.getInt(_cursorIndexOfGlobalUserId);
        }
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfLevels);
        _item.levels = __cPTLevelsConverter.fromJson(_tmp_1);
        _item.operator = _cursor.getString(_cursorIndexOfOperator);
        _item.nadzor = _cursor.getString(_cursorIndexOfNadzor);
        if (_cursor.isNull(_cursorIndexOfWaterLevel)) {
          _item.waterLevel = null;
        } else {
          _item.waterLevel = _cursor.getDouble(_cursorIndexOfWaterLevel);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the LiveData query, the statement is released here because it is used only once.
      _statement.release();
    }
  }

  @Override
  public CPT getCPT(long projectId, String name) {
    // Rows are matched by project and exact name. With a null name the test name = NULL is never
    // true in SQL, so the method returns null.
    final String _sql = "SELECT * FROM cpt WHERE project_id = ? AND  name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, projectId);
    _argIndex = 2;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfProjectId = _cursor.getColumnIndexOrThrow("project_id");
      final int _cursorIndexOfProjectName = _cursor.getColumnIndexOrThrow("projectName");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfRzednaGeo = _cursor.getColumnIndexOrThrow("rzedna_geo");
      final int _cursorIndexOfDlugoscGeo = _cursor.getColumnIndexOrThrow("dlugosc_geo");
      final int _cursorIndexOfSzerokoscGeo = _cursor.getColumnIndexOrThrow("szerokosc_geo");
      final int _cursorIndexOfKomentarz = _cursor.getColumnIndexOrThrow("komentarz");
      final int _cursorIndexOfGlobalUserId = _cursor.getColumnIndexOrThrow("global_user_id");
      final int _cursorIndexOfLevels = _cursor.getColumnIndexOrThrow("levels");
      final int _cursorIndexOfOperator = _cursor.getColumnIndexOrThrow("operator");
      final int _cursorIndexOfNadzor = _cursor.getColumnIndexOrThrow("nadzor");
      final int _cursorIndexOfWaterLevel = _cursor.getColumnIndexOrThrow("waterLevel");
      final CPT _result;
      // Only the first row is read. If several CPTs share the name, which one comes back depends
      // on the order SQLite returns them in. An empty result gives null.
      if(_cursor.moveToFirst()) {
        _result = new CPT();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.user_id = _cursor.getInt(_cursorIndexOfUserId);
        _result.project_id = _cursor.getLong(_cursorIndexOfProjectId);
        _result.projectName = _cursor.getString(_cursorIndexOfProjectName);
        _result.name = _cursor.getString(_cursorIndexOfName);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfData);
        _result.data = DateConverter.parseDate(_tmp);
        _result.rzedna_geo = _cursor.getDouble(_cursorIndexOfRzednaGeo);
        _result.dlugosc_geo = _cursor.getDouble(_cursorIndexOfDlugoscGeo);
        _result.szerokosc_geo = _cursor.getDouble(_cursorIndexOfSzerokoscGeo);
        _result.komentarz = _cursor.getString(_cursorIndexOfKomentarz);
        if (_cursor.isNull(_cursorIndexOfGlobalUserId)) {
          _result.global_user_id = null;
        } else {
          _result.global_user_id = _cursor.getInt(_cursorIndexOfGlobalUserId);
        }
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfLevels);
        _result.levels = __cPTLevelsConverter.fromJson(_tmp_1);
        _result.operator = _cursor.getString(_cursorIndexOfOperator);
        _result.nadzor = _cursor.getString(_cursorIndexOfNadzor);
        if (_cursor.isNull(_cursorIndexOfWaterLevel)) {
          _result.waterLevel = null;
        } else {
          _result.waterLevel = _cursor.getDouble(_cursorIndexOfWaterLevel);
        }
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
  public List<CPT> getSingleCPTSimpleList(long projectId, String name) {
    // Same filter as getCPT, but it returns every matching row, so an empty list means the project
    // has no CPT with that name.
    final String _sql = "SELECT * FROM cpt WHERE project_id = ? AND name =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, projectId);
    _argIndex = 2;
    // A null name binds NULL, which matches no row, so the list comes back empty.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfProjectId = _cursor.getColumnIndexOrThrow("project_id");
      final int _cursorIndexOfProjectName = _cursor.getColumnIndexOrThrow("projectName");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfRzednaGeo = _cursor.getColumnIndexOrThrow("rzedna_geo");
      final int _cursorIndexOfDlugoscGeo = _cursor.getColumnIndexOrThrow("dlugosc_geo");
      final int _cursorIndexOfSzerokoscGeo = _cursor.getColumnIndexOrThrow("szerokosc_geo");
      final int _cursorIndexOfKomentarz = _cursor.getColumnIndexOrThrow("komentarz");
      final int _cursorIndexOfGlobalUserId = _cursor.getColumnIndexOrThrow("global_user_id");
      final int _cursorIndexOfLevels = _cursor.getColumnIndexOrThrow("levels");
      final int _cursorIndexOfOperator = _cursor.getColumnIndexOrThrow("operator");
      final int _cursorIndexOfNadzor = _cursor.getColumnIndexOrThrow("nadzor");
      final int _cursorIndexOfWaterLevel = _cursor.getColumnIndexOrThrow("waterLevel");
      final List<CPT> _result = new ArrayList<CPT>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CPT _item = new CPT();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.user_id = _cursor.getInt(_cursorIndexOfUserId);
        _item.project_id = _cursor.getLong(_cursorIndexOfProjectId);
        _item.projectName = _cursor.getString(_cursorIndexOfProjectName);
        _item.name = _cursor.getString(_cursorIndexOfName);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfData);
        _item.data = DateConverter.parseDate(_tmp);
        _item.rzedna_geo = _cursor.getDouble(_cursorIndexOfRzednaGeo);
        _item.dlugosc_geo = _cursor.getDouble(_cursorIndexOfDlugoscGeo);
        _item.szerokosc_geo = _cursor.getDouble(_cursorIndexOfSzerokoscGeo);
        _item.komentarz = _cursor.getString(_cursorIndexOfKomentarz);
        if (_cursor.isNull(_cursorIndexOfGlobalUserId)) {
          _item.global_user_id = null;
        } else {
          _item.global_user_id = _cursor.getInt(_cursorIndexOfGlobalUserId);
        }
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfLevels);
        _item.levels = __cPTLevelsConverter.fromJson(_tmp_1);
        _item.operator = _cursor.getString(_cursorIndexOfOperator);
        _item.nadzor = _cursor.getString(_cursorIndexOfNadzor);
        if (_cursor.isNull(_cursorIndexOfWaterLevel)) {
          _item.waterLevel = null;
        } else {
          _item.waterLevel = _cursor.getDouble(_cursorIndexOfWaterLevel);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertCPT(CPT CPT) {
    // If the insert throws, the transaction is not marked successful and nothing is written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCPT.insert(CPT);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertMultiple(List<CPT> CPTs) {
    __db.beginTransaction();
    try {
      // All rows go in one transaction, so if any insert throws, none of them is kept. An empty
      // list commits nothing.
      __insertionAdapterOfCPT.insert(CPTs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public boolean updateCPT(CPT cpt, long prjId, String oldName) {
    __db.beginTransaction();
    try {
      // The inherited updateCPT runs inside this transaction, so every read and write it makes
      // commits together or, if it throws, is rolled back together. Its result is returned
      // unchanged.
      boolean _result = super.updateCPT(cpt, prjId, oldName);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public boolean updateCPTName(long projectId, String oldName, String newName) {
    __db.beginTransaction();
    try {
      // The inherited rename logic runs inside this one transaction, so its name check and its
      // write commit or roll back as a unit.
      boolean _result = super.updateCPTName(projectId, oldName, newName);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCPTNameQuery(long projectId, String oldName, String newName) {
    // The statement is acquired before the transaction opens and released after it ends, in
    // finally, so it is returned even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCPTNameQuery.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Arguments follow the UPDATE text: first the new name, then the project id, then the old
      // name.
      if (newName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, newName);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, projectId);
      _argIndex = 3;
      // A null oldName binds NULL. The test name = NULL matches no row, so nothing is renamed.
      if (oldName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, oldName);
      }
      // The count of changed rows is discarded, so the caller cannot tell whether any row matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCPTNameQuery.release(_stmt);
    }
  }
}
