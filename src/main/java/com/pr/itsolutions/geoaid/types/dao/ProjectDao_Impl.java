/*
 * Maps rows of the projects table to Project objects and back for Room. The constructor builds one
 * insertion adapter, one deletion adapter and three reusable UPDATE statements, all tied to the
 * same RoomDatabase that every method uses. Each write runs between beginTransaction and
 * endTransaction and commits only if setTransactionSuccessful is reached before an exception. Each
 * read acquires a pooled RoomSQLiteQuery, binds arguments from index 1, walks the cursor, and
 * closes and releases both in finally. Rows are turned into Projects two ways: the fixed queries
 * require every column, while the raw-query path accepts cursors that lack some columns.
 */
package com.pr.itsolutions.geoaid.types.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pr.itsolutions.geoaid.types.Project;

import java.util.ArrayList;
import java.util.List;

public final class ProjectDao_Impl extends ProjectDao {
  /**
   * Shared by the adapters, the prepared statements and every query, so all of them take part in
   * the same transactions.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Project> __insertionAdapterOfProject;

  private final EntityDeletionOrUpdateAdapter<Project> __deletionAdapterOfProject;

  /**
   * Each SharedSQLiteStatement is acquired and released again on every call, so its compiled
   * statement can be reused rather than rebuilt.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateProject;

  private final SharedSQLiteStatement __preparedStmtOfUpdateSharelink;

  private final SharedSQLiteStatement __preparedStmtOfUpdateProjectGlobalId;

  public ProjectDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProject = new EntityInsertionAdapter<Project>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid. A new Project
        // with id 0 gets the next free id, which insertAndReturnId hands back. An id of, say, 12
        // is inserted as 12. OR ROLLBACK means a constraint conflict rolls back the whole
        // enclosing transaction, including the one opened by insertProject.
        return "INSERT OR ROLLBACK INTO `projects`(`id`,`nazwa`,`user_id`,`inwestor`,`zleceniodawca`,`rejon`,`miasto`,`gmina`,`powiat`,`projectDate`,`email`,`projectType`,`masterEmail`,`masterId`,`globalId`,`shareLink`,`iso`,`db_version`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Project value) {
        // Bind positions must follow the column order of the INSERT text above. Position 1 is id,
        // which nullif then turns into NULL when it is 0.
        stmt.bindLong(1, value.id);
        if (value.nazwa == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.nazwa);
        }
        // user_id is a primitive and is always bound, so an unset value is stored as 0 rather than
        // NULL.
        stmt.bindLong(3, value.user_id);
        if (value.inwestor == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.inwestor);
        }
        if (value.zleceniodawca == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.zleceniodawca);
        }
        if (value.rejon == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.rejon);
        }
        if (value.miasto == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.miasto);
        }
        if (value.gmina == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.gmina);
        }
        if (value.powiat == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.powiat);
        }
        if (value.projectDate == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.projectDate);
        }
        if (value.email == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.email);
        }
        if (value.projectType == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.projectType);
        }
        if (value.masterEmail == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.masterEmail);
        }
        // masterId and globalId are nullable Longs, so a missing value is stored as NULL instead
        // of 0.
        if (value.masterId == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.masterId);
        }
        if (value.globalId == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.globalId);
        }
        if (value.shareLink == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.shareLink);
        }
        final Integer _tmp;
        // iso is stored three ways: true becomes 1, false becomes 0 and null stays NULL, so the
        // unknown case survives the round trip.
        _tmp = value.iso == null ? null : (value.iso ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp);
        }
        if (value.db_version == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.db_version);
        }
      }
    };
    this.__deletionAdapterOfProject = new EntityDeletionOrUpdateAdapter<Project>(__db) {
      @Override
      public String createQuery() {
        // Deletes by id alone; every other field of the passed Project is ignored.
        return "DELETE FROM `projects` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Project value) {
        // A Project whose id matches no row deletes nothing, and handle then counts 0.
        stmt.bindLong(1, value.id);
      }
    };
    this.__preparedStmtOfUpdateProject = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only these nine descriptive columns. user_id, email, masterEmail, masterId,
        // globalId, shareLink, iso and db_version keep their stored values. The id goes in the
        // tenth placeholder.
        final String _query = "UPDATE projects SET nazwa = ?, inwestor = ? , zleceniodawca = ? ,rejon= ?, miasto = ?, gmina = ?, powiat = ?, projectDate = ?, projectType = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSharelink = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new link, which may be NULL, and placeholder 2 is the row id.
        final String _query = "UPDATE projects SET shareLink = ?  WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateProjectGlobalId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new globalId, which may be NULL, and placeholder 2 is the row id.
        final String _query = "UPDATE projects SET globalId = ?  WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Used only by getFilteredProjectsQuery, whose caller-built SQL may select fewer columns.
   * getColumnIndex returns -1 for a missing column instead of throwing. A missing column then
   * leaves the field null, leaves user_id at 0, or, for id, shareLink and db_version, leaves
   * whatever the Project constructor set.
   */
  private Project __entityCursorConverter_comPrItsolutionsGeoaidTypesProject(Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfNazwa = cursor.getColumnIndex("nazwa");
    final int _cursorIndexOfUserId = cursor.getColumnIndex("user_id");
    final int _cursorIndexOfInwestor = cursor.getColumnIndex("inwestor");
    final int _cursorIndexOfZleceniodawca = cursor.getColumnIndex("zleceniodawca");
    final int _cursorIndexOfRejon = cursor.getColumnIndex("rejon");
    final int _cursorIndexOfMiasto = cursor.getColumnIndex("miasto");
    final int _cursorIndexOfGmina = cursor.getColumnIndex("gmina");
    final int _cursorIndexOfPowiat = cursor.getColumnIndex("powiat");
    final int _cursorIndexOfProjectDate = cursor.getColumnIndex("projectDate");
    final int _cursorIndexOfEmail = cursor.getColumnIndex("email");
    final int _cursorIndexOfProjectType = cursor.getColumnIndex("projectType");
    final int _cursorIndexOfMasterEmail = cursor.getColumnIndex("masterEmail");
    final int _cursorIndexOfMasterId = cursor.getColumnIndex("masterId");
    final int _cursorIndexOfGlobalId = cursor.getColumnIndex("globalId");
    final int _cursorIndexOfShareLink = cursor.getColumnIndex("shareLink");
    final int _cursorIndexOfIso = cursor.getColumnIndex("iso");
    final int _cursorIndexOfDbVersion = cursor.getColumnIndex("db_version");
    final String _tmpNazwa;
    if (_cursorIndexOfNazwa == -1) {
      _tmpNazwa = null;
    } else {
      _tmpNazwa = cursor.getString(_cursorIndexOfNazwa);
    }
    final int _tmpUserId;
    // Without a user_id column the project is built with user_id 0.
    if (_cursorIndexOfUserId == -1) {
      _tmpUserId = 0;
    } else {
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfUserId);
      _tmpUserId = _tmp;
    }
    final String _tmpInwestor;
    if (_cursorIndexOfInwestor == -1) {
      _tmpInwestor = null;
    } else {
      _tmpInwestor = cursor.getString(_cursorIndexOfInwestor);
    }
    final String _tmpZleceniodawca;
    if (_cursorIndexOfZleceniodawca == -1) {
      _tmpZleceniodawca = null;
    } else {
      _tmpZleceniodawca = cursor.getString(_cursorIndexOfZleceniodawca);
    }
    final String _tmpRejon;
    if (_cursorIndexOfRejon == -1) {
      _tmpRejon = null;
    } else {
      _tmpRejon = cursor.getString(_cursorIndexOfRejon);
    }
    final String _tmpMiasto;
    if (_cursorIndexOfMiasto == -1) {
      _tmpMiasto = null;
    } else {
      _tmpMiasto = cursor.getString(_cursorIndexOfMiasto);
    }
    final String _tmpGmina;
    if (_cursorIndexOfGmina == -1) {
      _tmpGmina = null;
    } else {
      _tmpGmina = cursor.getString(_cursorIndexOfGmina);
    }
    final String _tmpPowiat;
    if (_cursorIndexOfPowiat == -1) {
      _tmpPowiat = null;
    } else {
      _tmpPowiat = cursor.getString(_cursorIndexOfPowiat);
    }
    final String _tmpProjectDate;
    if (_cursorIndexOfProjectDate == -1) {
      _tmpProjectDate = null;
    } else {
      _tmpProjectDate = cursor.getString(_cursorIndexOfProjectDate);
    }
    final String _tmpEmail;
    if (_cursorIndexOfEmail == -1) {
      _tmpEmail = null;
    } else {
      _tmpEmail = cursor.getString(_cursorIndexOfEmail);
    }
    final String _tmpProjectType;
    if (_cursorIndexOfProjectType == -1) {
      _tmpProjectType = null;
    } else {
      _tmpProjectType = cursor.getString(_cursorIndexOfProjectType);
    }
    final String _tmpMasterEmail;
    if (_cursorIndexOfMasterEmail == -1) {
      _tmpMasterEmail = null;
    } else {
      _tmpMasterEmail = cursor.getString(_cursorIndexOfMasterEmail);
    }
    final Long _tmpMasterId;
    if (_cursorIndexOfMasterId == -1) {
      _tmpMasterId = null;
    } else {
      // Checking isNull first keeps a NULL masterId as null instead of reading it as a number.
      if (cursor.isNull(_cursorIndexOfMasterId)) {
        _tmpMasterId = null;
      } else {
        _tmpMasterId = cursor.getLong(_cursorIndexOfMasterId);
      }
    }
    final Long _tmpGlobalId;
    if (_cursorIndexOfGlobalId == -1) {
      _tmpGlobalId = null;
    } else {
      if (cursor.isNull(_cursorIndexOfGlobalId)) {
        _tmpGlobalId = null;
      } else {
        _tmpGlobalId = cursor.getLong(_cursorIndexOfGlobalId);
      }
    }
    final java.lang.Boolean _tmpIso;
    if (_cursorIndexOfIso == -1) {
      _tmpIso = null;
    } else {
      final Integer _tmpIso_;
      if (cursor.isNull(_cursorIndexOfIso)) {
        _tmpIso_ = null;
      } else {
        _tmpIso_ = cursor.getInt(_cursorIndexOfIso);
      }
      if (_tmpIso_ == null) {
        _tmpIso = null;
      } else {
        // Any non-zero integer counts as true, so a stored 2 also reads as true.
        _tmpIso = _tmpIso_ != 0;
      }
    }
    // The constructor takes fifteen values in this order, with iso ahead of masterId and globalId.
    // id, shareLink and db_version are not constructor parameters and are assigned afterwards.
    final Project _entity = new Project(_tmpNazwa,_tmpUserId,_tmpInwestor,_tmpZleceniodawca,_tmpRejon,_tmpMiasto,_tmpGmina,_tmpPowiat,_tmpProjectDate,_tmpEmail,_tmpProjectType,_tmpMasterEmail,_tmpIso,_tmpMasterId,_tmpGlobalId);
    if (_cursorIndexOfId != -1) {
      final long _tmpId;
      _tmpId = cursor.getLong(_cursorIndexOfId);
      _entity.id = _tmpId;
    }
    if (_cursorIndexOfShareLink != -1) {
      _entity.shareLink = cursor.getString(_cursorIndexOfShareLink);
    }
    if (_cursorIndexOfDbVersion != -1) {
      if (cursor.isNull(_cursorIndexOfDbVersion)) {
        _entity.db_version = null;
      } else {
        _entity.db_version = cursor.getInt(_cursorIndexOfDbVersion);
      }
    }
    return _entity;
  }

  @Override
  public int deleteProject(final Project project) {
    // The deletion adapter returns the number of rows removed: 0 when no row has the Project's id.
    // The count is returned only after the transaction is marked successful.
    __db.beginTransaction();
    try {
      int _total = 0;
      _total +=__deletionAdapterOfProject.handle(project);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Project> getAllUserProjects(final int userId) {
    // projectDate is compared as stored text, so the newest-first order is only as correct as the
    // string format of the dates.
    final String _sql = "SELECT * FROM projects WHERE user_id = ? ORDER BY projectDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent. SELECT *
      // returns every entity column, so the indexes are looked up once, outside the row loop.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNazwa = _cursor.getColumnIndexOrThrow("nazwa");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfInwestor = _cursor.getColumnIndexOrThrow("inwestor");
      final int _cursorIndexOfZleceniodawca = _cursor.getColumnIndexOrThrow("zleceniodawca");
      final int _cursorIndexOfRejon = _cursor.getColumnIndexOrThrow("rejon");
      final int _cursorIndexOfMiasto = _cursor.getColumnIndexOrThrow("miasto");
      final int _cursorIndexOfGmina = _cursor.getColumnIndexOrThrow("gmina");
      final int _cursorIndexOfPowiat = _cursor.getColumnIndexOrThrow("powiat");
      final int _cursorIndexOfProjectDate = _cursor.getColumnIndexOrThrow("projectDate");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      final int _cursorIndexOfProjectType = _cursor.getColumnIndexOrThrow("projectType");
      final int _cursorIndexOfMasterEmail = _cursor.getColumnIndexOrThrow("masterEmail");
      final int _cursorIndexOfMasterId = _cursor.getColumnIndexOrThrow("masterId");
      final int _cursorIndexOfGlobalId = _cursor.getColumnIndexOrThrow("globalId");
      final int _cursorIndexOfShareLink = _cursor.getColumnIndexOrThrow("shareLink");
      final int _cursorIndexOfIso = _cursor.getColumnIndexOrThrow("iso");
      final int _cursorIndexOfDbVersion = _cursor.getColumnIndexOrThrow("db_version");
      // The cursor's row count presizes the list. An empty result gives an empty list, never null.
      final List<Project> _result = new ArrayList<Project>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Project _item;
        final String _tmpNazwa;
        _tmpNazwa = _cursor.getString(_cursorIndexOfNazwa);
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final String _tmpInwestor;
        _tmpInwestor = _cursor.getString(_cursorIndexOfInwestor);
        final String _tmpZleceniodawca;
        _tmpZleceniodawca = _cursor.getString(_cursorIndexOfZleceniodawca);
        final String _tmpRejon;
        _tmpRejon = _cursor.getString(_cursorIndexOfRejon);
        final String _tmpMiasto;
        _tmpMiasto = _cursor.getString(_cursorIndexOfMiasto);
        final String _tmpGmina;
        _tmpGmina = _cursor.getString(_cursorIndexOfGmina);
        final String _tmpPowiat;
        _tmpPowiat = _cursor.getString(_cursorIndexOfPowiat);
        final String _tmpProjectDate;
        _tmpProjectDate = _cursor.getString(_cursorIndexOfProjectDate);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        final String _tmpProjectType;
        _tmpProjectType = _cursor.getString(_cursorIndexOfProjectType);
        final String _tmpMasterEmail;
        _tmpMasterEmail = _cursor.getString(_cursorIndexOfMasterEmail);
        final Long _tmpMasterId;
        if (_cursor.isNull(_cursorIndexOfMasterId)) {
          _tmpMasterId = null;
        } else {
          _tmpMasterId = _cursor.getLong(_cursorIndexOfMasterId);
        }
        final Long _tmpGlobalId;
        if (_cursor.isNull(_cursorIndexOfGlobalId)) {
          _tmpGlobalId = null;
        } else {
          _tmpGlobalId = _cursor.getLong(_cursorIndexOfGlobalId);
        }
        final java.lang.Boolean _tmpIso;
        final Integer _tmpIso_;
        if (_cursor.isNull(_cursorIndexOfIso)) {
          _tmpIso_ = null;
        } else {
          _tmpIso_ = _cursor.getInt(_cursorIndexOfIso);
        }
        if (_tmpIso_ == null) {
          _tmpIso = null;
        } else {
          _tmpIso = _tmpIso_ != 0;
        }
        // Built like the converter above, but without the -1 checks, because every column is known
        // to be present.
        _item = new Project(_tmpNazwa,_tmpUserId,_tmpInwestor,_tmpZleceniodawca,_tmpRejon,_tmpMiasto,_tmpGmina,_tmpPowiat,_tmpProjectDate,_tmpEmail,_tmpProjectType,_tmpMasterEmail,_tmpIso,_tmpMasterId,_tmpGlobalId);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.id = _tmpId;
        _item.shareLink = _cursor.getString(_cursorIndexOfShareLink);
        if (_cursor.isNull(_cursorIndexOfDbVersion)) {
          _item.db_version = null;
        } else {
          _item.db_version = _cursor.getInt(_cursorIndexOfDbVersion);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally frees both even when reading
      // a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Project> getFilteredProjects(final int userId, final String projectName,
      final String inwestor, final String zleceniodawca, final String projectType) {
    // Runs the inherited getFilteredProjects inside one transaction, so whatever database work it
    // does commits or rolls back together.
    __db.beginTransaction();
    try {
      List<Project> _result = super.getFilteredProjects(userId, projectName, inwestor, zleceniodawca, projectType);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Project> getFilteredProjectsQuery(SupportSQLiteQuery sql) {
    // The caller owns and builds the query, so only the cursor is closed here; nothing is released
    // back to a pool.
    final Cursor _cursor = __db.query(sql);
    try {
      final List<Project> _result = new ArrayList<Project>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Project _item;
        _item = __entityCursorConverter_comPrItsolutionsGeoaidTypesProject(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public String getMasterEmail(final long projectId) {
    final String _sql = "SELECT masterEmail FROM projects WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, projectId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      // Returns null both when no row has this id and when the row's masterEmail is NULL. Callers
      // cannot tell these two cases apart.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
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
  public List<Project> getProject(final long id) {
    // Returns a list, which is empty when no row has this id.
    final String _sql = "SELECT * FROM projects WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNazwa = _cursor.getColumnIndexOrThrow("nazwa");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfInwestor = _cursor.getColumnIndexOrThrow("inwestor");
      final int _cursorIndexOfZleceniodawca = _cursor.getColumnIndexOrThrow("zleceniodawca");
      final int _cursorIndexOfRejon = _cursor.getColumnIndexOrThrow("rejon");
      final int _cursorIndexOfMiasto = _cursor.getColumnIndexOrThrow("miasto");
      final int _cursorIndexOfGmina = _cursor.getColumnIndexOrThrow("gmina");
      final int _cursorIndexOfPowiat = _cursor.getColumnIndexOrThrow("powiat");
      final int _cursorIndexOfProjectDate = _cursor.getColumnIndexOrThrow("projectDate");
      final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
      final int _cursorIndexOfProjectType = _cursor.getColumnIndexOrThrow("projectType");
      final int _cursorIndexOfMasterEmail = _cursor.getColumnIndexOrThrow("masterEmail");
      final int _cursorIndexOfMasterId = _cursor.getColumnIndexOrThrow("masterId");
      final int _cursorIndexOfGlobalId = _cursor.getColumnIndexOrThrow("globalId");
      final int _cursorIndexOfShareLink = _cursor.getColumnIndexOrThrow("shareLink");
      final int _cursorIndexOfIso = _cursor.getColumnIndexOrThrow("iso");
      final int _cursorIndexOfDbVersion = _cursor.getColumnIndexOrThrow("db_version");
      final List<Project> _result = new ArrayList<Project>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Project _item;
        final String _tmpNazwa;
        _tmpNazwa = _cursor.getString(_cursorIndexOfNazwa);
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final String _tmpInwestor;
        _tmpInwestor = _cursor.getString(_cursorIndexOfInwestor);
        final String _tmpZleceniodawca;
        _tmpZleceniodawca = _cursor.getString(_cursorIndexOfZleceniodawca);
        final String _tmpRejon;
        _tmpRejon = _cursor.getString(_cursorIndexOfRejon);
        final String _tmpMiasto;
        _tmpMiasto = _cursor.getString(_cursorIndexOfMiasto);
        final String _tmpGmina;
        _tmpGmina = _cursor.getString(_cursorIndexOfGmina);
        final String _tmpPowiat;
        _tmpPowiat = _cursor.getString(_cursorIndexOfPowiat);
        final String _tmpProjectDate;
        _tmpProjectDate = _cursor.getString(_cursorIndexOfProjectDate);
        final String _tmpEmail;
        _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        final String _tmpProjectType;
        _tmpProjectType = _cursor.getString(_cursorIndexOfProjectType);
        final String _tmpMasterEmail;
        _tmpMasterEmail = _cursor.getString(_cursorIndexOfMasterEmail);
        final Long _tmpMasterId;
        if (_cursor.isNull(_cursorIndexOfMasterId)) {
          _tmpMasterId = null;
        } else {
          _tmpMasterId = _cursor.getLong(_cursorIndexOfMasterId);
        }
        final Long _tmpGlobalId;
        if (_cursor.isNull(_cursorIndexOfGlobalId)) {
          _tmpGlobalId = null;
        } else {
          _tmpGlobalId = _cursor.getLong(_cursorIndexOfGlobalId);
        }
        final java.lang.Boolean _tmpIso;
        final Integer _tmpIso_;
        if (_cursor.isNull(_cursorIndexOfIso)) {
          _tmpIso_ = null;
        } else {
          _tmpIso_ = _cursor.getInt(_cursorIndexOfIso);
        }
        if (_tmpIso_ == null) {
          _tmpIso = null;
        } else {
          _tmpIso = _tmpIso_ != 0;
        }
        _item = new Project(_tmpNazwa,_tmpUserId,_tmpInwestor,_tmpZleceniodawca,_tmpRejon,_tmpMiasto,_tmpGmina,_tmpPowiat,_tmpProjectDate,_tmpEmail,_tmpProjectType,_tmpMasterEmail,_tmpIso,_tmpMasterId,_tmpGlobalId);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.id = _tmpId;
        _item.shareLink = _cursor.getString(_cursorIndexOfShareLink);
        if (_cursor.isNull(_cursorIndexOfDbVersion)) {
          _item.db_version = null;
        } else {
          _item.db_version = _cursor.getInt(_cursorIndexOfDbVersion);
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
  public Integer getProjectDbVersion(final long id) {
    final String _sql = "SELECT db_version FROM projects WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final Integer _result;
      // null means either no such row or a NULL db_version. Otherwise the stored integer is
      // returned.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getInt(0);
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
  public List<Long> getUserAddedGroupProjects(final int user_id) {
    // The WHERE clause drops NULL masterId values, so every element of the returned list comes
    // from a non-NULL column.
    final String _sql = "SELECT masterId FROM projects WHERE masterId is not NULL and user_id=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, user_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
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
  public Boolean groupProjectAlreadyAdded(final Long masterId, final int user_id) {
    // EXISTS yields 1 or 0. With a null masterId, NULL is bound, and masterId = NULL is never true
    // in SQL, so the answer is false even for rows whose masterId is NULL.
    final String _sql = "SELECT EXISTS(SELECT 1 FROM projects WHERE masterId=? and user_id=? LIMIT 1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (masterId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, masterId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, user_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final Boolean _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        if (_tmp == null) {
          _result = null;
        } else {
          _result = _tmp != 0;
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
  public long insertProject(final Project project) {
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted row. For a Project with id 0 this is the id SQLite just
      // assigned, which the caller has to copy back itself if it needs it.
      long _result = __insertionAdapterOfProject.insertAndReturnId(project);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Boolean isProjectISO(final long id) {
    final String _sql = "SELECT iso FROM projects WHERE  id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final Boolean _result;
      // null means either no such row or a NULL iso value. Otherwise any non-zero value gives
      // true.
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        if (_tmp == null) {
          _result = null;
        } else {
          _result = _tmp != 0;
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
  public void updateProject(final String projectName, final String projectInvestor,
      final String projectZleceniodawca, final String rejon, final String miasto,
      final String gmina, final String powiat, final String projectDate, final String projectType,
      final long projectId) {
    // The statement is acquired before the transaction begins and released in finally, after
    // endTransaction, so it goes back to the shared slot on both success and failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProject.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (projectName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, projectName);
      }
      _argIndex = 2;
      if (projectInvestor == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, projectInvestor);
      }
      _argIndex = 3;
      if (projectZleceniodawca == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, projectZleceniodawca);
      }
      _argIndex = 4;
      if (rejon == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, rejon);
      }
      _argIndex = 5;
      if (miasto == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, miasto);
      }
      _argIndex = 6;
      if (gmina == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, gmina);
      }
      _argIndex = 7;
      if (powiat == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, powiat);
      }
      _argIndex = 8;
      if (projectDate == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, projectDate);
      }
      _argIndex = 9;
      if (projectType == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, projectType);
      }
      _argIndex = 10;
      // The id must go last, matching the WHERE placeholder, which is the tenth in the query text.
      _stmt.bindLong(_argIndex, projectId);
      // The affected-row count is dropped, so an id with no matching row passes unnoticed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateProject.release(_stmt);
    }
  }

  @Override
  public int updateProjectGlobalId(final Long globalId, final long id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProjectGlobalId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (globalId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, globalId);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      // Returns the number of rows changed: 0 if no row has this id, in which case the transaction
      // still commits.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateProjectGlobalId.release(_stmt);
    }
  }

  @Override
  public int updateSharelink(final String shareLink, final long id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSharelink.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (shareLink == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, shareLink);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, id);
      // Returns the number of rows changed: 0 if no row has this id.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSharelink.release(_stmt);
    }
  }
}
