/*
 * Stores and reads LPD records in the lpd table through a Room database, implementing the abstract
 * LPDDao. Writes go through three statements built once in the constructor and kept in fields: an
 * insert-or-replace adapter, a delete-by-id adapter and a shared rename statement, each run inside
 * its own transaction. Reads bind the project id, and a name where one is given, then walk the
 * cursor and rebuild each LPD column by column, turning the date text through DateConverter and
 * the levels text through LpdLevelConverter. getAllProjectLPDs returns LiveData that recomputes
 * whenever the lpd table changes, while the other reads run at once on the calling thread.
 * updateLPD and updateLPDName wrap the superclass logic in one transaction.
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

import app.convert.DateConverter;
import app.convert.LpdLevelConverter;

import com.pr.itsolutions.geoaid.types.LPD;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class LPDDao_Impl extends LPDDao {
  /**
   * Database that every adapter, statement and query in this class runs against; it also supplies
   * the transaction calls and the invalidation tracker.
   */
  private final RoomDatabase __db;

  /**
   * Writes one LPD or a whole list with the INSERT OR REPLACE statement built below; bind fills
   * its twelve parameters from each LPD in turn.
   */
  private final EntityInsertionAdapter __insertionAdapterOfLPD;

  /**
   * One converter instance serves both directions: toJson when binding the levels column and
   * fromJson when reading it back, so both must agree on the text format.
   */
  private final LpdLevelConverter __lPDLevelsConverter = new LpdLevelConverter();

  /**
   * Deletes the row whose id equals the LPD's id; every other field of the passed object is
   * ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLPD;

  /**
   * Reusable compiled UPDATE for renaming; acquire hands out the statement, and release must
   * follow each use so the next caller can get it.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateLPDNameQuery;

  public LPDDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLPD = new EntityInsertionAdapter<LPD>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes on a unique key is removed and the new one written
        // in its place. nullif turns an id of 0 into NULL, so an LPD whose id was never set is not
        // stored under id 0.
        return "INSERT OR REPLACE INTO `lpd`(`id`,`user_id`,`project_id`,`projectName`,`name`,`data`,`rzedna_geo`,`dlugosc_geo`,`szerokosc_geo`,`komentarz`,`global_user_id`,`levels`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LPD value) {
        // Parameter indexes follow the column list in the query above; reordering one needs the
        // other changed to match.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.user_id);
        stmt.bindLong(3, value.project_id);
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
        // Dates are stored as the text formatDate returns; when it returns null the column gets
        // SQL NULL.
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
        // global_user_id may be null, unlike user_id and project_id, and then the column gets SQL
        // NULL.
        if (value.global_user_id == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.global_user_id);
        }
        final String _tmp_1;
        // The levels are kept as a single JSON text column produced by the converter.
        _tmp_1 = __lPDLevelsConverter.toJson(value.levels);
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfLPD = new EntityDeletionOrUpdateAdapter<LPD>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `lpd` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LPD value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__preparedStmtOfUpdateLPDNameQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Renames only rows in the given project that carry the old name; parameter order is new
        // name, project id, old name.
        String _query = "UPDATE lpd SET name=? WHERE project_id = ? AND name=?";
        return _query;
      }
    };
  }

  @Override
  public void insertLPD(final LPD lpd) {
    // The insert runs in its own transaction: endTransaction commits only if
    // setTransactionSuccessful ran first, so an exception from insert leaves the table unchanged.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLPD.insert(lpd);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteLPD(final LPD lpd) {
    __db.beginTransaction();
    try {
      // handle binds the id and runs the DELETE; when no row has that id nothing changes and no
      // error is raised.
      __deletionAdapterOfLPD.handle(lpd);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateLPDNameQuery(final long projectId, final String oldName, final String newName) {
    // The shared statement is acquired before the transaction and released in the finally block
    // after it ends, so it is returned even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLPDNameQuery.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null name binds SQL NULL; for oldName that matches no rows, because name = NULL is never
      // true in SQL, so nothing is renamed.
      if (newName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, newName);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, projectId);
      _argIndex = 3;
      if (oldName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, oldName);
      }
      // The affected row count is discarded, so the caller cannot tell whether any LPD was
      // renamed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLPDNameQuery.release(_stmt);
    }
  }

  @Override
  public LiveData<List<LPD>> getAllProjectLPDs(long projectId) {
    // Same query as getAllProjectLPDsSimpleList, but here the bound statement lives as long as the
    // LiveData and is rerun on every recompute.
    final String _sql = "SELECT * FROM lpd WHERE project_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, projectId);
    // compute runs on the database's query executor, not on the caller's thread; getLiveData at
    // the end hands the observable to the caller.
    return new ComputableLiveData<List<LPD>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<LPD> compute() {
        // The observer is registered once, on the first compute; from then on any change to the
        // lpd table calls invalidate, which makes the LiveData run compute again and deliver a
        // fresh list.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("lpd") {
            @Override
            public void onInvalidated(Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addObserver(_observer);
        }
        // The cursor is closed after each pass, while _statement is kept for the next pass.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Each column index is looked up by name once before the loop and then read by position
          // for every row; a missing column throws here.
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
          // Capacity comes from the row count; a project with no rows gives an empty list, never
          // null.
          final List<LPD> _result = new ArrayList<LPD>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final LPD _item;
            _item = new LPD();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _item.user_id = _cursor.getInt(_cursorIndexOfUserId);
            _item.project_id = _cursor.getLong(_cursorIndexOfProjectId);
            _item.projectName = _cursor.getString(_cursorIndexOfProjectName);
            _item.name = _cursor.getString(_cursorIndexOfName);
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfData);
            _item.data = DateConverter.parseDate(_tmp_1);
            _item.rzedna_geo = _cursor.getDouble(_cursorIndexOfRzednaGeo);
            _item.dlugosc_geo = _cursor.getDouble(_cursorIndexOfDlugoscGeo);
            _item.szerokosc_geo = _cursor.getDouble(_cursorIndexOfSzerokoscGeo);
            _item.komentarz = _cursor.getString(_cursorIndexOfKomentarz);
            // isNull is checked first because getInt gives 0 for SQL NULL, and the field keeps
            // null to tell an absent id from zero.
            if (_cursor.isNull(_cursorIndexOfGlobalUserId)) {
              _item.global_user_id = null;
            } else {
              _item.global_user_id = _cursor.getInt(_cursorIndexOfGlobalUserId);
            }
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfLevels);
            // The levels text, which may be SQL NULL, is handed to the converter to rebuild the
            // levels value.
            _item.levels = __lPDLevelsConverter.fromJson(_tmp_2);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement is released only when this LiveData wrapper is garbage-collected,
      // since every recompute reuses it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<LPD> getAllProjectLPDsSimpleList(long projectId) {
    // Runs synchronously on the calling thread and returns a snapshot that does not follow later
    // table changes.
    final String _sql = "SELECT * FROM lpd WHERE project_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, projectId);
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
      final List<LPD> _result = new ArrayList<LPD>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LPD _item;
        _item = new LPD();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.user_id = _cursor.getInt(_cursorIndexOfUserId);
        _item.project_id = _cursor.getLong(_cursorIndexOfProjectId);
        _item.projectName = _cursor.getString(_cursorIndexOfProjectName);
        _item.name = _cursor.getString(_cursorIndexOfName);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfData);
        _item.data = DateConverter.parseDate(_tmp_1);
        _item.rzedna_geo = _cursor.getDouble(_cursorIndexOfRzednaGeo);
        _item.dlugosc_geo = _cursor.getDouble(_cursorIndexOfDlugoscGeo);
        _item.szerokosc_geo = _cursor.getDouble(_cursorIndexOfSzerokoscGeo);
        _item.komentarz = _cursor.getString(_cursorIndexOfKomentarz);
        if (_cursor.isNull(_cursorIndexOfGlobalUserId)) {
          _item.global_user_id = null;
        } else {
          _item.global_user_id = _cursor.getInt(_cursorIndexOfGlobalUserId);
        }
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfLevels);
        _item.levels = __lPDLevelsConverter.fromJson(_tmp_2);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and pooled statement are both freed in finally, also when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertMultiple(final List<LPD> multipleLpds) {
    __db.beginTransaction();
    try {
      // The whole list shares one transaction: if any row fails, none of the list is kept.
      __insertionAdapterOfLPD.insert(multipleLpds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LPD getLPD(long projectId, String lpdName) {
    // Only the first matching row is returned; when no row has this project and name, or lpdName
    // is null, the result is null.
    final String _sql = "SELECT * FROM lpd WHERE project_id = ? AND  name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, projectId);
    _argIndex = 2;
    if (lpdName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lpdName);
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
      final LPD _result;
      // For example, two rows with project 5 and name A give whichever the cursor yields first,
      // and the other is ignored.
      if(_cursor.moveToFirst()) {
        _result = new LPD();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.user_id = _cursor.getInt(_cursorIndexOfUserId);
        _result.project_id = _cursor.getLong(_cursorIndexOfProjectId);
        _result.projectName = _cursor.getString(_cursorIndexOfProjectName);
        _result.name = _cursor.getString(_cursorIndexOfName);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfData);
        _result.data = DateConverter.parseDate(_tmp_1);
        _result.rzedna_geo = _cursor.getDouble(_cursorIndexOfRzednaGeo);
        _result.dlugosc_geo = _cursor.getDouble(_cursorIndexOfDlugoscGeo);
        _result.szerokosc_geo = _cursor.getDouble(_cursorIndexOfSzerokoscGeo);
        _result.komentarz = _cursor.getString(_cursorIndexOfKomentarz);
        if (_cursor.isNull(_cursorIndexOfGlobalUserId)) {
          _result.global_user_id = null;
        } else {
          _result.global_user_id = _cursor.getInt(_cursorIndexOfGlobalUserId);
        }
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfLevels);
        _result.levels = __lPDLevelsConverter.fromJson(_tmp_2);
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
  public List<LPD> getSingleLPDSimpleList(long projectId, String lpdName) {
    // Same filter as getLPD, but every match is returned, giving an empty list where getLPD gives
    // null.
    final String _sql = "SELECT * FROM lpd WHERE project_id = ? AND name =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, projectId);
    _argIndex = 2;
    if (lpdName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lpdName);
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
      final List<LPD> _result = new ArrayList<LPD>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LPD _item;
        _item = new LPD();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.user_id = _cursor.getInt(_cursorIndexOfUserId);
        _item.project_id = _cursor.getLong(_cursorIndexOfProjectId);
        _item.projectName = _cursor.getString(_cursorIndexOfProjectName);
        _item.name = _cursor.getString(_cursorIndexOfName);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfData);
        _item.data = DateConverter.parseDate(_tmp_1);
        _item.rzedna_geo = _cursor.getDouble(_cursorIndexOfRzednaGeo);
        _item.dlugosc_geo = _cursor.getDouble(_cursorIndexOfDlugoscGeo);
        _item.szerokosc_geo = _cursor.getDouble(_cursorIndexOfSzerokoscGeo);
        _item.komentarz = _cursor.getString(_cursorIndexOfKomentarz);
        if (_cursor.isNull(_cursorIndexOfGlobalUserId)) {
          _item.global_user_id = null;
        } else {
          _item.global_user_id = _cursor.getInt(_cursorIndexOfGlobalUserId);
        }
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfLevels);
        _item.levels = __lPDLevelsConverter.fromJson(_tmp_2);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public boolean updateLPD(final LPD lpd, final long projectId, final String lpdName) {
    __db.beginTransaction();
    try {
      // Runs the superclass updateLPD inside one transaction. A false result still commits; only
      // an exception skips setTransactionSuccessful, so endTransaction rolls back.
      boolean _result = super.updateLPD(lpd, projectId, lpdName);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public boolean updateLPDName(final long projectId, final String oldName, final String newName) {
    __db.beginTransaction();
    try {
      // Same pattern for renaming: the superclass result is returned unchanged and committed, and
      // an exception rolls the transaction back.
      boolean _result = super.updateLPDName(projectId, oldName, newName);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
