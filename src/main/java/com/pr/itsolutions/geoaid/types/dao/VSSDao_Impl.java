/*
 * Maps VSS objects to rows of the vss table and back through a Room database, implementing the
 * abstract VSSDao. Writes use reusable insertion, deletion and shared update statements, each
 * inside its own transaction that ends in a finally block. The two @Transaction methods of VSSDao
 * run via super inside one transaction, so their lookup and the nested insert or update commit or
 * roll back together. Reads bind parameters to a pooled query, walk the cursor and build VSS
 * objects column by column, turning the date and levels text back into objects with converters.
 * The LiveData read reruns whenever the vss table is invalidated.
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
import app.convert.VssLevelConverter;

import com.pr.itsolutions.geoaid.types.VSS;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class VSSDao_Impl extends VSSDao {
  private final RoomDatabase __db;

  /**
   * Builds and binds the INSERT for a VSS; insertVSS and insertMultiple both go through it.
   */
  private final EntityInsertionAdapter<VSS> __insertionAdapterOfVSS;

  /**
   * One converter instance serves both directions: toJson when binding levels and fromJson when
   * reading rows back.
   */
  private final VssLevelConverter vssLevelsConverter = new VssLevelConverter();

  /**
   * Binds only the id, so deleteVSS removes the row with that id and ignores every other field of
   * the object passed in.
   */
  private final EntityDeletionOrUpdateAdapter<VSS> __deletionAdapterOfVSS;

  /**
   * Compiled UPDATE reused across updateVSSNameQuery calls; each call must acquire it and release
   * it when done.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateVSSNameQuery;

  public VSSDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVSS = new EntityInsertionAdapter<VSS>(__db) {
      @Override
      public String createQuery() {
        // REPLACE removes any row that conflicts with the new one before inserting it. This is
        // what lets updateVSS overwrite an existing VSS by giving it the old id. nullif(?, 0)
        // turns an id of 0 into NULL, so a VSS whose id is 0 is not written with a fixed key of 0.
        return "INSERT OR REPLACE INTO `vss`(`id`,`user_id`,`project_id`,`projectName`,`name`,`data`,`rzedna_geo`,`dlugosc_geo`,`szerokosc_geo`,`komentarz`,`global_user_id`,`levels`,`vssType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VSS value) {
        // Indexes follow the column list above, 1 for id through 13 for vssType; changing one side
        // without the other puts values in the wrong columns.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.user_id);
        stmt.bindLong(3, value.project_id);
        // Nullable text fields use bindNull, since bindString does not accept null.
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
        // The date is stored as the text DateConverter.formatDate returns; a null result becomes
        // SQL NULL.
        _tmp = DateConverter.formatDate(value.data);
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        // The three coordinates and vssType are primitives, so they are bound with no null check.
        stmt.bindDouble(7, value.rzedna_geo);
        stmt.bindDouble(8, value.dlugosc_geo);
        stmt.bindDouble(9, value.szerokosc_geo);
        if (value.komentarz == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.komentarz);
        }
        // Unlike user_id and project_id, global_user_id is boxed and may be null, which is bound
        // as SQL NULL.
        if (value.global_user_id == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.global_user_id);
        }
        final String _tmp_1;
        // levels is stored as the JSON text the converter produces, or NULL when it yields null.
        _tmp_1 = vssLevelsConverter.toJson(value.levels);
        if (_tmp_1 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_1);
        }
        stmt.bindLong(13, value.vssType);
      }
    };
    this.__deletionAdapterOfVSS = new EntityDeletionOrUpdateAdapter<VSS>(__db) {
      @Override
      public String createQuery() {
        // If no row has the given id, nothing is deleted and no error is raised.
        return "DELETE FROM `vss` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VSS value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__preparedStmtOfUpdateVSSNameQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders run new name, project id, old name, which is not the parameter order of
        // updateVSSNameQuery; the binding below follows the SQL.
        final String _query = "UPDATE vss SET name=? WHERE project_id = ? AND name=?";
        return _query;
      }
    };
  }

  @Override
  public void insertMultiple(final List<VSS> vss_list) {
    // The whole list goes in one transaction, so if inserting any row throws, the rows already
    // written by this call roll back too.
    __db.beginTransaction();
    try {
      __insertionAdapterOfVSS.insert(vss_list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertVSS(final VSS vss) {
    // When called from updateVSS this transaction nests inside that method's one and is committed
    // only when the outer one is.
    __db.beginTransaction();
    try {
      __insertionAdapterOfVSS.insert(vss);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteVSS(final VSS vss) {
    __db.beginTransaction();
    try {
      // handle runs the DELETE bound with this object's id; the count of deleted rows it yields is
      // not used.
      __deletionAdapterOfVSS.handle(vss);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public boolean updateVSS(final VSS vss, final long projectID, final String vssName) {
    // Runs VSSDao.updateVSS inside one transaction, so the lookup by name and the insert that
    // follows are committed together or not at all.
    __db.beginTransaction();
    try {
      // Example: if project 7 already holds a VSS named "A" with id 12, updateVSS(vss, 7, "A")
      // sets vss.id to 12 and the REPLACE insert overwrites row 12. With no such row the id passed
      // in is kept; an id of 0 then inserts a new row.
      boolean _result = super.updateVSS(vss,projectID,vssName);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public boolean updateVSSName(final long projectID, final String oldVSSName,
      final String newName) {
    // Wraps VSSDao.updateVSSName so the check that newName is free and the rename happen in one
    // transaction. A false result still marks it successful, but nothing was written.
    __db.beginTransaction();
    try {
      boolean _result = super.updateVSSName(projectID,oldVSSName,newName);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateVSSNameQuery(final long projectID, final String vssOldName,
      final String vssNewName) {
    // Acquired before the transaction and released in finally after it ends, so the shared
    // statement is returned even if the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateVSSNameQuery.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null new name binds NULL and clears the name of every matched row.
      if (vssNewName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, vssNewName);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, projectID);
      _argIndex = 3;
      // NULL never equals anything in SQL, so a null old name matches no row and the update
      // changes nothing.
      if (vssOldName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, vssOldName);
      }
      // Every row in the project with the old name is renamed, not only the first.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateVSSNameQuery.release(_stmt);
    }
  }

  @Override
  public LiveData<List<VSS>> getAllProjectVSSs(final long project_id) {
    final String _sql = "SELECT * FROM vss WHERE project_id = ?";
    // The pooled query holds one bound argument and is reused by every recompute, so it stays
    // bound for the life of the returned LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, project_id);
    // ComputableLiveData runs compute on the database's query executor, off the caller's thread.
    // It publishes each result to the LiveData returned at the end.
    return new ComputableLiveData<List<VSS>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<VSS> compute() {
        // The observer is created and registered on the first compute only, so later recomputes
        // add no further observers.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("vss") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Any change to the vss table, not only to this project's rows, marks the data stale
              // and schedules another compute.
              invalidate();
            }
          };
          // Added as a weak observer, so the observer stays registered only while this object
          // still holds it in _observer.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Each recompute reruns the same bound statement; the cursor is closed in finally, the
        // statement is not.
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once per query; a missing column throws instead
          // of reading the wrong value.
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
          final int _cursorIndexOfVssType = _cursor.getColumnIndexOrThrow("vssType");
          // Sized to the row count; no rows give an empty list, not null.
          final List<VSS> _result = new ArrayList<VSS>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VSS _item;
            _item = new VSS();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _item.user_id = _cursor.getInt(_cursorIndexOfUserId);
            _item.project_id = _cursor.getLong(_cursorIndexOfProjectId);
            _item.projectName = _cursor.getString(_cursorIndexOfProjectName);
            _item.name = _cursor.getString(_cursorIndexOfName);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfData);
            // The stored date text is turned back into the data field by DateConverter.parseDate.
            _item.data = DateConverter.parseDate(_tmp);
            _item.rzedna_geo = _cursor.getDouble(_cursorIndexOfRzednaGeo);
            _item.dlugosc_geo = _cursor.getDouble(_cursorIndexOfDlugoscGeo);
            _item.szerokosc_geo = _cursor.getDouble(_cursorIndexOfSzerokoscGeo);
            _item.komentarz = _cursor.getString(_cursorIndexOfKomentarz);
            // getInt gives a number rather than null for a NULL column, so this check keeps an
            // unset global_user_id as null instead of 0.
            if (_cursor.isNull(_cursorIndexOfGlobalUserId)) {
              _item.global_user_id = null;
            } else {
              _item.global_user_id = _cursor.getInt(_cursorIndexOfGlobalUserId);
            }
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfLevels);
            _item.levels = vssLevelsConverter.fromJson(_tmp_1);
            _item.vssType = _cursor.getInt(_cursorIndexOfVssType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is released only when this object is finalized, since compute may
        // run again until then.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<VSS> getAllProjectVSSsSimpleList(final long project_id) {
    final String _sql = "SELECT * FROM vss WHERE project_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, project_id);
    // Runs on the calling thread and returns a one-time list; unlike getAllProjectVSSs it does not
    // follow later changes to the table.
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
      final int _cursorIndexOfVssType = _cursor.getColumnIndexOrThrow("vssType");
      final List<VSS> _result = new ArrayList<VSS>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VSS _item;
        _item = new VSS();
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
        _item.levels = vssLevelsConverter.fromJson(_tmp_1);
        _item.vssType = _cursor.getInt(_cursorIndexOfVssType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the pooled statement is released, and both happen even when
      // mapping a row throws.
      _statement.release();
    }
  }

  @Override
  public List<VSS> getSingleVSSSimpleList(final long projectID, final String vssName) {
    final String _sql = "SELECT * FROM vss WHERE project_id = ? AND name =?";
    // Both @Transaction methods of VSSDao rely on this; an empty list means the name is not yet
    // used in that project.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, projectID);
    _argIndex = 2;
    // A null name binds NULL, and name = NULL is never true in SQL, so the list is then empty.
    if (vssName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vssName);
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
      final int _cursorIndexOfVssType = _cursor.getColumnIndexOrThrow("vssType");
      final List<VSS> _result = new ArrayList<VSS>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final VSS _item;
        _item = new VSS();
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
        _item.levels = vssLevelsConverter.fromJson(_tmp_1);
        _item.vssType = _cursor.getInt(_cursorIndexOfVssType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public VSS getVSS(final long projectID, final String vssName) {
    final String _sql = "SELECT * FROM vss WHERE project_id = ? AND  name = ?";
    // Same filter as getSingleVSSSimpleList, but the result is a single object instead of a list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, projectID);
    _argIndex = 2;
    if (vssName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, vssName);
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
      final int _cursorIndexOfVssType = _cursor.getColumnIndexOrThrow("vssType");
      final VSS _result;
      // Only the first row is mapped. Any further rows with the same project and name are ignored,
      // and an empty result gives null.
      if(_cursor.moveToFirst()) {
        _result = new VSS();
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
        _result.levels = vssLevelsConverter.fromJson(_tmp_1);
        _result.vssType = _cursor.getInt(_cursorIndexOfVssType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
