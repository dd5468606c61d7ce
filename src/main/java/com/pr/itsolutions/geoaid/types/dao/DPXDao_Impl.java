/*
 * Maps DPX objects to and from rows of the dpx table. Writes go through prepared statements built
 * once in the constructor: an INSERT OR REPLACE of all twelve columns, a DELETE by id, and an
 * UPDATE that renames rows by project and old name. Reads select by project, or by project and
 * name. They rebuild each DPX column by column, turning the stored `data` text back through
 * DateConverter and the `levels` text back through the shared DpxLevelConverter. Every write, and
 * both inherited update helpers, run inside a database transaction. The LiveData query registers
 * an invalidation observer on the dpx table, so any committed write to dpx makes it re-query.
 */
package com.pr.itsolutions.geoaid.types.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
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
import app.convert.DpxLevelConverter;

import com.pr.itsolutions.geoaid.types.DPX;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * A final DAO that implements the abstract queries and wraps the inherited update helpers in
 * transactions. All statement templates and the converter instance live as long as this object.
 */
@SuppressWarnings("unchecked")
public final class DPXDao_Impl extends DPXDao {
  /**
   * Every query, transaction, statement template and invalidation observer in this class goes
   * through this one database handle.
   */
  private final RoomDatabase __db;

  /**
   * Holds the twelve-column insert. Both insertDPX and insertMultiple reuse it, so one DPX and a
   * list are bound identically.
   */
  private final EntityInsertionAdapter<DPX> __insertionAdapterOfDPX;

  /**
   * A single converter instance serves insert binding and every read. Text written through toJson
   * is therefore read back through fromJson of the same object.
   */
  private final DpxLevelConverter __dPXLevelsConverter = new DpxLevelConverter();

  /**
   * Holds the delete. Only the id of the passed DPX is used; all other fields are ignored.
   */
  private final EntityDeletionOrUpdateAdapter<DPX> __deletionAdapterOfDPX;

  /**
   * A reusable rename statement. Each updateDPXNameQuery call acquires it and must release it
   * again.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateDPXNameQuery;

  public DPXDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDPX = new EntityInsertionAdapter<DPX>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new DPX with id 0 leaves the key for the
        // database to fill. A nonzero id, for example 7, hits the existing row with key 7, and OR
        // REPLACE overwrites it instead of failing.
        return "INSERT OR REPLACE INTO `dpx`(`id`,`user_id`,`project_id`,`projectName`,`name`,`data`,`rzedna_geo`,`dlugosc_geo`,`szerokosc_geo`,`komentarz`,`global_user_id`,`levels`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DPX value) {
        // Bind indexes follow the column list above in order: 1 is id, 12 is levels. Adding or
        // reordering a column means changing both together.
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
        // The date is stored as text. A null result from the converter is written as SQL NULL, not
        // as an empty string.
        _tmp = DateConverter.formatDate(value.data);
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        // These three fields are primitive doubles, so they are always bound as numbers and can
        // never be NULL.
        stmt.bindDouble(7, value.rzedna_geo);
        stmt.bindDouble(8, value.dlugosc_geo);
        stmt.bindDouble(9, value.szerokosc_geo);
        if (value.komentarz == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.komentarz);
        }
        // global_user_id is nullable, so a missing value becomes SQL NULL. The readers mirror this
        // with an isNull check.
        if (value.global_user_id == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.global_user_id);
        }
        final String _tmp_1;
        // levels is stored as the text from toJson, and a null result is stored as NULL. Reads
        // reverse this with fromJson on the same converter.
        _tmp_1 = __dPXLevelsConverter.toJson(value.levels);
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfDPX = new EntityDeletionOrUpdateAdapter<DPX>(__db) {
      @Override
      public String createQuery() {
        // Matching is by id only. A DPX whose id matches no row deletes nothing, and the call
        // still returns normally.
        return "DELETE FROM `dpx` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DPX value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__preparedStmtOfUpdateDPXNameQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Every row in the project that carries the old name is renamed, not just one. Placeholder
        // order is new name, then project_id, then old name.
        final String _query = "UPDATE dpx SET name=? WHERE project_id = ? AND name=?";
        return _query;
      }
    };
  }

  @Override
  public void deleteDPX(final DPX dpx) {
    // The delete commits only if handle returns. An exception skips setTransactionSuccessful, so
    // endTransaction rolls it back.
    __db.beginTransaction();
    try {
      // Binds dpx.id into the DELETE and runs it.
      __deletionAdapterOfDPX.handle(dpx);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<DPX>> getAllProjectDPXs(final long projectId) {
    final String _sql = "SELECT * FROM dpx WHERE project_id = ?";
    // Acquires a pooled query with one argument slot. This LiveData keeps it for as long as it
    // exists and releases it only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, projectId);
    // compute runs on the database query executor rather than the caller's thread. It runs again
    // each time invalidate is called.
    return new ComputableLiveData<List<DPX>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<DPX> compute() {
        // The observer is created and registered on the first compute only, so repeated recomputes
        // never add duplicates. Its onInvalidated calls invalidate, which schedules compute again
        // after any write to dpx, including inserts, deletes and renames made through this DAO.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("dpx") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addObserver(_observer);
        }
        // Each compute re-runs the same bound statement. For that reason it is not released here,
        // unlike in the synchronous readers.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once per query. getColumnIndexOrThrow throws if
          // the table lacks a column, for example after a schema change that drops one.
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
          // The list is presized to the row count. With no rows it is an empty list, never null.
          final List<DPX> _result = new ArrayList<DPX>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final DPX _item;
            _item = new DPX();
            final int _tmpId;
            // id and user_id are read as int, while project_id is read as long to match the long
            // projectId argument.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.id = _tmpId;
            final int _tmpUser_id;
            _tmpUser_id = _cursor.getInt(_cursorIndexOfUserId);
            _item.user_id = _tmpUser_id;
            final long _tmpProject_id;
            _tmpProject_id = _cursor.getLong(_cursorIndexOfProjectId);
            _item.project_id = _tmpProject_id;
            final String _tmpProjectName;
            _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
            _item.projectName = _tmpProjectName;
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.name = _tmpName;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfData);
            // The stored date text goes back through DateConverter.parseDate, the counterpart of
            // formatDate used when inserting.
            _item.data = DateConverter.parseDate(_tmp);
            final double _tmpRzedna_geo;
            _tmpRzedna_geo = _cursor.getDouble(_cursorIndexOfRzednaGeo);
            _item.rzedna_geo = _tmpRzedna_geo;
            final double _tmpDlugosc_geo;
            _tmpDlugosc_geo = _cursor.getDouble(_cursorIndexOfDlugoscGeo);
            _item.dlugosc_geo = _tmpDlugosc_geo;
            final double _tmpSzerokosc_geo;
            _tmpSzerokosc_geo = _cursor.getDouble(_cursorIndexOfSzerokoscGeo);
            _item.szerokosc_geo = _tmpSzerokosc_geo;
            final String _tmpKomentarz;
            _tmpKomentarz = _cursor.getString(_cursorIndexOfKomentarz);
            _item.komentarz = _tmpKomentarz;
            // getInt has no null value, so the column is checked first. This keeps a stored NULL
            // as a null global_user_id instead of turning it into a number.
            if (_cursor.isNull(_cursorIndexOfGlobalUserId)) {
              _item.global_user_id = null;
            } else {
              _item.global_user_id = _cursor.getInt(_cursorIndexOfGlobalUserId);
            }
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfLevels);
            // The levels text is turned back into the field's value by the same converter that
            // wrote it.
            _item.levels = __dPXLevelsConverter.fromJson(_tmp_1);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every compute, even when a column read or conversion
          // throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is returned only when this LiveData wrapper is finalized, because
        // compute may run again at any time before then.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<DPX> getAllProjectDPXsSimpleList(final long projectId) {
    // Runs the same query as getAllProjectDPXs, but synchronously on the calling thread. It
    // returns a plain list and does not observe later changes.
    final String _sql = "SELECT * FROM dpx WHERE project_id = ?";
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
      // The list is presized from the cursor. A project with no rows yields an empty list.
      final List<DPX> _result = new ArrayList<DPX>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DPX _item;
        _item = new DPX();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        final int _tmpUser_id;
        _tmpUser_id = _cursor.getInt(_cursorIndexOfUserId);
        _item.user_id = _tmpUser_id;
        final long _tmpProject_id;
        _tmpProject_id = _cursor.getLong(_cursorIndexOfProjectId);
        _item.project_id = _tmpProject_id;
        final String _tmpProjectName;
        _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
        _item.projectName = _tmpProjectName;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.name = _tmpName;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfData);
        _item.data = DateConverter.parseDate(_tmp);
        final double _tmpRzedna_geo;
        _tmpRzedna_geo = _cursor.getDouble(_cursorIndexOfRzednaGeo);
        _item.rzedna_geo = _tmpRzedna_geo;
        final double _tmpDlugosc_geo;
        _tmpDlugosc_geo = _cursor.getDouble(_cursorIndexOfDlugoscGeo);
        _item.dlugosc_geo = _tmpDlugosc_geo;
        final double _tmpSzerokosc_geo;
        _tmpSzerokosc_geo = _cursor.getDouble(_cursorIndexOfSzerokoscGeo);
        _item.szerokosc_geo = _tmpSzerokosc_geo;
        final String _tmpKomentarz;
        _tmpKomentarz = _cursor.getString(_cursorIndexOfKomentarz);
        _item.komentarz = _tmpKomentarz;
        if (_cursor.isNull(_cursorIndexOfGlobalUserId)) {
          _item.global_user_id = null;
        } else {
          _item.global_user_id = _cursor.getInt(_cursorIndexOfGlobalUserId);
        }
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfLevels);
        _item.levels = __dPXLevelsConverter.fromJson(_tmp_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // This statement serves one call only, so it goes back to the pool right after the cursor
      // closes, even on failure.
      _statement.release();
    }
  }

  @Override
  public DPX getDPX(final long projectId, final String name) {
    // There is no ORDER BY. When several rows share the project and name, the first row SQLite
    // returns is used and the rest are ignored.
    final String _sql = "SELECT * FROM dpx WHERE project_id = ? AND  name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, projectId);
    _argIndex = 2;
    // A null name binds SQL NULL, and `name = NULL` is never true. So getDPX(5, null) matches no
    // row and returns null.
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
      final DPX _result;
      // Only the first row is mapped. An empty cursor falls through to the null result.
      if(_cursor.moveToFirst()) {
        _result = new DPX();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.id = _tmpId;
        final int _tmpUser_id;
        _tmpUser_id = _cursor.getInt(_cursorIndexOfUserId);
        _result.user_id = _tmpUser_id;
        final long _tmpProject_id;
        _tmpProject_id = _cursor.getLong(_cursorIndexOfProjectId);
        _result.project_id = _tmpProject_id;
        final String _tmpProjectName;
        _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
        _result.projectName = _tmpProjectName;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.name = _tmpName;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfData);
        _result.data = DateConverter.parseDate(_tmp);
        final double _tmpRzedna_geo;
        _tmpRzedna_geo = _cursor.getDouble(_cursorIndexOfRzednaGeo);
        _result.rzedna_geo = _tmpRzedna_geo;
        final double _tmpDlugosc_geo;
        _tmpDlugosc_geo = _cursor.getDouble(_cursorIndexOfDlugoscGeo);
        _result.dlugosc_geo = _tmpDlugosc_geo;
        final double _tmpSzerokosc_geo;
        _tmpSzerokosc_geo = _cursor.getDouble(_cursorIndexOfSzerokoscGeo);
        _result.szerokosc_geo = _tmpSzerokosc_geo;
        final String _tmpKomentarz;
        _tmpKomentarz = _cursor.getString(_cursorIndexOfKomentarz);
        _result.komentarz = _tmpKomentarz;
        if (_cursor.isNull(_cursorIndexOfGlobalUserId)) {
          _result.global_user_id = null;
        } else {
          _result.global_user_id = _cursor.getInt(_cursorIndexOfGlobalUserId);
        }
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfLevels);
        _result.levels = __dPXLevelsConverter.fromJson(_tmp_1);
      } else {
        // A null return means no row matched. Callers must check for it before using the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DPX> getSingleDPXSimpleList(final long projectId, final String name) {
    // Unlike getDPX, this keeps every row with the given project and name, so duplicates show up
    // as a list longer than one.
    final String _sql = "SELECT * FROM dpx WHERE project_id = ? AND name =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, projectId);
    _argIndex = 2;
    // As in getDPX, a null name matches nothing here, so the result is an empty list.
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
      final List<DPX> _result = new ArrayList<DPX>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DPX _item;
        _item = new DPX();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.id = _tmpId;
        final int _tmpUser_id;
        _tmpUser_id = _cursor.getInt(_cursorIndexOfUserId);
        _item.user_id = _tmpUser_id;
        final long _tmpProject_id;
        _tmpProject_id = _cursor.getLong(_cursorIndexOfProjectId);
        _item.project_id = _tmpProject_id;
        final String _tmpProjectName;
        _tmpProjectName = _cursor.getString(_cursorIndexOfProjectName);
        _item.projectName = _tmpProjectName;
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.name = _tmpName;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfData);
        _item.data = DateConverter.parseDate(_tmp);
        final double _tmpRzedna_geo;
        _tmpRzedna_geo = _cursor.getDouble(_cursorIndexOfRzednaGeo);
        _item.rzedna_geo = _tmpRzedna_geo;
        final double _tmpDlugosc_geo;
        _tmpDlugosc_geo = _cursor.getDouble(_cursorIndexOfDlugoscGeo);
        _item.dlugosc_geo = _tmpDlugosc_geo;
        final double _tmpSzerokosc_geo;
        _tmpSzerokosc_geo = _cursor.getDouble(_cursorIndexOfSzerokoscGeo);
        _item.szerokosc_geo = _tmpSzerokosc_geo;
        final String _tmpKomentarz;
        _tmpKomentarz = _cursor.getString(_cursorIndexOfKomentarz);
        _item.komentarz = _tmpKomentarz;
        if (_cursor.isNull(_cursorIndexOfGlobalUserId)) {
          _item.global_user_id = null;
        } else {
          _item.global_user_id = _cursor.getInt(_cursorIndexOfGlobalUserId);
        }
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfLevels);
        _item.levels = __dPXLevelsConverter.fromJson(_tmp_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertDPX(final DPX dpx) {
    // The single insert commits only if the adapter returns. An id of 0 gets a new key, and an
    // existing id overwrites that row.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDPX.insert(dpx);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertMultiple(final List<DPX> dpxes) {
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction. If, say, the third of five DPX objects fails to
      // insert, the first two are rolled back too.
      __insertionAdapterOfDPX.insert(dpxes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public boolean updateDPX(final DPX dpx, final long projectId, final String name) {
    __db.beginTransaction();
    try {
      // The inherited updateDPX runs inside this transaction, so its database work commits as one
      // unit. If it throws, setTransactionSuccessful is skipped and everything rolls back.
      boolean _result = super.updateDPX(dpx, projectId, name);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public boolean updateDPXName(final long projectId, final String oldName, final String newName) {
    __db.beginTransaction();
    try {
      // The inherited updateDPXName runs in this transaction. Any check it makes and the rename it
      // issues therefore commit or roll back together.
      boolean _result = super.updateDPXName(projectId, oldName, newName);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDPXNameQuery(final long projectId, final String oldName, final String newName) {
    // The shared statement is acquired before the transaction opens. It is released in finally
    // only after endTransaction.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDPXNameQuery.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null newName sets the matched names to NULL. A null oldName binds NULL at index 3 and so
      // matches no rows.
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
      // The count of changed rows is discarded. A caller cannot tell whether any DPX actually
      // matched projectId and oldName.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDPXNameQuery.release(_stmt);
    }
  }
}
