/*
 * Maps Core objects to rows of the `cores` table and back for Room. Writes go through an insertion
 * adapter that binds all 21 columns, a deletion adapter keyed by id, and three shared UPDATE
 * statements that pick rows by project_id and name; each write runs inside a transaction. Reads
 * bind project_id, and name where asked, then run SELECT * and turn each cursor row into a Core.
 * On the way in and out, the date column passes through DateConverter and two JSON columns pass
 * through the converter instances held as fields. One read is wrapped in LiveData that reruns the
 * query whenever the `cores` table is invalidated, and the two boolean methods run inherited
 * CoreDao logic inside one transaction.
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

import app.convert.CoreLevelConverter;
import app.convert.DateConverter;
import app.convert.WasherAdditionConverter;

import com.pr.itsolutions.geoaid.types.Core;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Room DAO for the `cores` table. Every write runs between __db.beginTransaction() and
 * __db.endTransaction(), and endTransaction() is always reached through finally.
 * __db.setTransactionSuccessful() runs only when the work before it finished without throwing.
 */
public final class CoreDao_Impl extends CoreDao {
  /**
   * The database every method here works through: it supplies transactions, queries, the query
   * executor and the invalidation tracker.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and shared by insertCore and insertMultiple; it binds one Core
   * onto the INSERT OR REPLACE statement per row.
   */
  private final EntityInsertionAdapter<Core> __insertionAdapterOfCore;

  /**
   * Deletes by primary key only, so just the id of the Core passed in matters.
   */
  private final EntityDeletionOrUpdateAdapter<Core> __deletionAdapterOfCore;

  /**
   * One compiled UPDATE reused across calls. Each use must be paired as acquire, then bind and
   * execute, then release.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateCoreData;

  /**
   * Shared rename statement with the same acquire and release pairing as the one above.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateCoreNameQuery;

  /**
   * Shared depth statement; it touches only one column.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateCoreDepth;

  /**
   * One converter instance serves both directions: toJson when binding inserts, fromJson when
   * reading rows back.
   */
  private final WasherAdditionConverter __washerAdditionsConverter = new WasherAdditionConverter();

  /**
   * Converts coreLevels to and from JSON text in the same way, for inserts and for every read
   * method.
   */
  private final CoreLevelConverter __coreLevelsConverter = new CoreLevelConverter();

  /**
   * Only builds the adapters and statement holders; the SQL text comes from the createQuery()
   * overrides and nothing is executed here.
   */
  public CoreDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCore = new EntityInsertionAdapter<Core>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, and any other id is inserted as given. OR REPLACE
        // then removes any existing row that breaks a uniqueness constraint with the new one and
        // inserts this row instead. The column list fixes the positions that bind() must follow.
        return "INSERT OR REPLACE INTO `cores`(`id`,`user_id`,`project_id`,`projectName`,`name`,`data`,`rzedna_geo`,`dlugosc_geo`,`szerokosc_geo`,`komentarz`,`global_user_id`,`glebokoscOdwiertu`,`typWiercenia`,`srednica`,`typWiertnicy`,`operator`,`nadzor`,`dlugoscKroku`,`iloscPluczki`,`washerAdditions`,`coreLevels`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Core value) {
        // Bind positions are 1-based and must match the column list above one for one. For
        // example, position 6 is `data`, so adding a column means shifting every later index.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.user_id);
        stmt.bindLong(3, value.project_id);
        // Nullable strings take an explicit bindNull branch because the framework statement does
        // not accept null in bindString.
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
        // The date is stored as text produced by DateConverter.formatDate. The read methods turn
        // it back with parseDate, and a null result is stored as SQL NULL.
        _tmp = DateConverter.formatDate(value.data);
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        // The three geo values are primitive doubles, so they have no null branch and are always
        // stored as numbers.
        stmt.bindDouble(7, value.rzedna_geo);
        stmt.bindDouble(8, value.dlugosc_geo);
        stmt.bindDouble(9, value.szerokosc_geo);
        if (value.komentarz == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.komentarz);
        }
        // global_user_id is boxed: null becomes SQL NULL, and any other value is widened and bound
        // as a long.
        if (value.global_user_id == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.global_user_id);
        }
        // Boxed Double fields such as this one keep null as SQL NULL, so reading back can tell a
        // missing value from 0.0.
        if (value.glebokoscOdwiertu == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.glebokoscOdwiertu);
        }
        if (value.typWiercenia == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.typWiercenia);
        }
        if (value.srednica == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.srednica);
        }
        if (value.typWiertnicy == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.typWiertnicy);
        }
        if (value.operator == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.operator);
        }
        if (value.nadzor == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.nadzor);
        }
        if (value.dlugoscKroku == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindDouble(18, value.dlugoscKroku);
        }
        if (value.iloscPluczki == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindDouble(19, value.iloscPluczki);
        }
        final String _tmp_1;
        // washerAdditions is stored as JSON text from the converter field; a null string from
        // toJson is written as NULL.
        _tmp_1 = __washerAdditionsConverter.toJson(value.washerAdditions);
        if (_tmp_1 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_1);
        }
        final String _tmp_2;
        // coreLevels follows the same path as washerAdditions, as JSON text or NULL.
        _tmp_2 = __coreLevelsConverter.toJson(value.coreLevels);
        if (_tmp_2 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_2);
        }
      }
    };
    this.__deletionAdapterOfCore = new EntityDeletionOrUpdateAdapter<Core>(__db) {
      @Override
      public String createQuery() {
        // Only the id is matched. A Core whose id matches no row deletes nothing and raises no
        // error.
        return "DELETE FROM `cores` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Core value) {
        // The id is the sole bound value; every other field of the Core is ignored here.
        stmt.bindLong(1, value.id);
      }
    };
    this.__preparedStmtOfUpdateCoreData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rows are chosen by project_id and name, not by id, and every matching row is updated.
        // Columns left out of the SET list, such as srednica, glebokoscOdwiertu and coreLevels,
        // keep their stored values.
        return "UPDATE cores SET data = ?, rzedna_geo = ?, dlugosc_geo = ?, szerokosc_geo = ?, typWiercenia = ?, typWiertnicy = ?, operator = ?, nadzor = ?, komentarz = ?  WHERE project_id = ? AND name = ? ";
      }
    };
    this.__preparedStmtOfUpdateCoreNameQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Renames a core. The new name binds at position 1 and the old name at position 5, in the
        // WHERE clause.
        return "UPDATE cores SET name=?, srednica=?, dlugoscKroku=? WHERE project_id = ? AND name=?";
      }
    };
    this.__preparedStmtOfUpdateCoreDepth = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only glebokoscOdwiertu and leaves every other column of the matching rows
        // untouched.
        final String _query = "UPDATE cores SET  glebokoscOdwiertu = ? WHERE  project_id = ? AND  name = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertCore(final Core newCore) {
    // If insert throws, setTransactionSuccessful() is skipped and endTransaction() in finally
    // rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCore.insert(newCore);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertMultiple(final List<Core> coreList) {
    __db.beginTransaction();
    try {
      // The whole list goes through one transaction. If one row throws, setTransactionSuccessful()
      // is skipped for the entire batch, not just for that row.
      __insertionAdapterOfCore.insert(coreList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCore(final Core core) {
    __db.beginTransaction();
    try {
      // handle() returns the number of rows deleted; the count is dropped, so deleting a row that
      // is already gone looks the same as a real delete.
      __deletionAdapterOfCore.handle(core);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateCoreData(final String date, final double rzedna,
      final double dlugosc_geo, final double szerokosc_geo, final String typWiercenia,
      final String typWiertnicy, final String operator, final String nadzor,
      final String komentarz, final long project_id, final String name) {
    // The statement is acquired before beginTransaction() and released in finally after
    // endTransaction(). It therefore returns to the shared pool even when binding or executing throws. Releasing it twice, or using it
    // after release, would hand the same statement to two callers.
    final SupportSQLiteStatement _stmt =  __preparedStmtOfUpdateCoreData.acquire();
    __db.beginTransaction();
    try {
      // The date arrives here as a String and is bound as given, not passed through
      // DateConverter.formatDate as insert does. The read methods hand exactly this text to
      // parseDate.
      if (date == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, date);
      }
      _stmt.bindDouble(2, rzedna);
      _stmt.bindDouble(3, dlugosc_geo);
      _stmt.bindDouble(4, szerokosc_geo);
      if (typWiercenia == null) {
        _stmt.bindNull(5);
      } else {
        _stmt.bindString(5, typWiercenia);
      }
      if (typWiertnicy == null) {
        _stmt.bindNull(6);
      } else {
        _stmt.bindString(6, typWiertnicy);
      }
      if (operator == null) {
        _stmt.bindNull(7);
      } else {
        _stmt.bindString(7, operator);
      }
      if (nadzor == null) {
        _stmt.bindNull(8);
      } else {
        _stmt.bindString(8, nadzor);
      }
      if (komentarz == null) {
        _stmt.bindNull(9);
      } else {
        _stmt.bindString(9, komentarz);
      }
      // Positions 10 and 11 feed the WHERE clause. A null name binds NULL, and `name = NULL` is
      // never true in SQL, so such a call updates no rows.
      _stmt.bindLong(10, project_id);
      if (name == null) {
        _stmt.bindNull(11);
      } else {
        _stmt.bindString(11, name);
      }
      // The affected-row count is ignored, so matching zero rows still commits and returns
      // normally.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCoreData.release(_stmt);
    }
  }

  @Override
  public void updateCoreNameQuery(final long project_id, final String oldName,
      final String newName, final String srednica, final Double dlugoscKroku) {
    // Uses the same acquire-before and release-in-finally pairing as updateCoreData, on its own
    // shared statement.
    final SupportSQLiteStatement _stmt =  __preparedStmtOfUpdateCoreNameQuery.acquire();
    __db.beginTransaction();
    try {
      // Bind order differs from parameter order. For example, updateCoreNameQuery(7, "A", "B", s,
      // d) sets name to "B" on project 7's rows currently named "A".
      if (newName == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, newName);
      }
      // A null srednica is written as NULL, so it clears the column instead of leaving the old
      // value.
      if (srednica == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, srednica);
      }
      // The same holds for dlugoscKroku: passing null clears it, so callers who only want to
      // rename must pass the current values.
      if (dlugoscKroku == null) {
        _stmt.bindNull(3);
      } else {
        _stmt.bindDouble(3, dlugoscKroku);
      }
      _stmt.bindLong(4, project_id);
      if (oldName == null) {
        _stmt.bindNull(5);
      } else {
        _stmt.bindString(5, oldName);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCoreNameQuery.release(_stmt);
    }
  }

  @Override
  public void updateCoreDepth(final double glebokosc_odwiertu, final long project_id,
      final String name) {
    final SupportSQLiteStatement _stmt =  __preparedStmtOfUpdateCoreDepth.acquire();
    __db.beginTransaction();
    try {
      // The depth is a primitive double, so it is always stored as a number and this method cannot
      // clear it to NULL.
      _stmt.bindDouble(1, glebokosc_odwiertu);
      _stmt.bindLong(2, project_id);
      if (name == null) {
        _stmt.bindNull(3);
      } else {
        _stmt.bindString(3, name);
      }
      // Zero matching rows, for example when name is null, is not reported to the caller.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCoreDepth.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Core>> getAllProjectCores(final long id) {
    // The query object is taken from RoomSQLiteQuery's pool and bound once here. Every later
    // recompute reuses it with the same project id.
    final RoomSQLiteQuery _statement =  RoomSQLiteQuery.acquire("SELECT * FROM cores WHERE project_id = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);

    // compute() runs on the database's query executor, not on the caller's thread; the caller gets
    // the LiveData back at once and the list arrives later.
    return new ComputableLiveData<List<Core>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Core> compute() {
        // The observer is created and registered only on the first compute. The _observer field
        // holds the strong reference, because the tracker keeps only a weak one.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("cores") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Any change to the `cores` table, even one for another project, makes
              // ComputableLiveData run compute() again and deliver a fresh list.
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Each compute opens a new cursor and closes it in finally, while the bound statement
        // stays alive for the next run.
        final Cursor _cursor =  __db.query(_statement);
        try {
          // Column positions are looked up by name once per query rather than per row.
          // getColumnIndexOrThrow throws if a column is missing from the result, so the table must
          // keep every column listed here.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
          final int _cursorIndexOfProjectId = _cursor.getColumnIndexOrThrow("project_id");
          final int _cursorIndexOfProjectName = _cursor.getColumnIndexOrThrow("projectName");
          final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("data");
          final int _cursorIndexOfRznaGeo = _cursor.getColumnIndexOrThrow("rzedna_geo");
          final int _cursorIndexOfDlugoscGeo = _cursor.getColumnIndexOrThrow("dlugosc_geo");
          final int _cursorIndexOfSzerokoscGeo = _cursor.getColumnIndexOrThrow("szerokosc_geo");
          final int _cursorIndexOfKomentarz = _cursor.getColumnIndexOrThrow("komentarz");
          final int _cursorIndexOfGlobalUserId = _cursor.getColumnIndexOrThrow("global_user_id");
          final int _cursorIndexOfGlebokoscOdwiertu = _cursor.getColumnIndexOrThrow("glebokoscOdwiertu");
          final int _cursorIndexOfTypWiercenia = _cursor.getColumnIndexOrThrow("typWiercenia");
          final int _cursorIndexOfSrednica = _cursor.getColumnIndexOrThrow("srednica");
          final int _cursorIndexOfTypWiertnicy = _cursor.getColumnIndexOrThrow("typWiertnicy");
          final int _cursorIndexOfOperator = _cursor.getColumnIndexOrThrow("operator");
          final int _cursorIndexOfNadzor = _cursor.getColumnIndexOrThrow("nadzor");
          final int _cursorIndexOfDlugoscKroku = _cursor.getColumnIndexOrThrow("dlugoscKroku");
          final int _cursorIndexOfIloscPluczki = _cursor.getColumnIndexOrThrow("iloscPluczki");
          final int _cursorIndexOfWasherAdditions = _cursor.getColumnIndexOrThrow("washerAdditions");
          final int _cursorIndexOfCoreLevels = _cursor.getColumnIndexOrThrow("coreLevels");
          // getCount() presizes the list. With no matching rows the loop never runs and an empty
          // list, not null, is emitted.
          final List<Core> _result = new ArrayList<Core>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Core _item;
            _item = new Core();
            // id and user_id are read with getInt, while project_id is read with getLong.
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _item.user_id = _cursor.getInt(_cursorIndexOfUserId);
            _item.project_id = _cursor.getLong(_cursorIndexOfProjectId);
            _item.projectName = _cursor.getString(_cursorIndexOfProjectName);
            _item.name = _cursor.getString(_cursorIndexOfName);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfDate);
            // A NULL date column reaches parseDate as a null string; what parseDate does with it
            // decides the value of data.
            _item.data = DateConverter.parseDate(_tmp);
            _item.rzedna_geo = _cursor.getDouble(_cursorIndexOfRznaGeo);
            _item.dlugosc_geo = _cursor.getDouble(_cursorIndexOfDlugoscGeo);
            _item.szerokosc_geo = _cursor.getDouble(_cursorIndexOfSzerokoscGeo);
            _item.komentarz = _cursor.getString(_cursorIndexOfKomentarz);
            // Boxed fields are checked with isNull first so that SQL NULL becomes Java null and
            // not a number.
            if (_cursor.isNull(_cursorIndexOfGlobalUserId)) {
              _item.global_user_id = null;
            } else {
              _item.global_user_id = _cursor.getInt(_cursorIndexOfGlobalUserId);
            }
            if (_cursor.isNull(_cursorIndexOfGlebokoscOdwiertu)) {
              _item.glebokoscOdwiertu = null;
            } else {
              _item.glebokoscOdwiertu = _cursor.getDouble(_cursorIndexOfGlebokoscOdwiertu);
            }
            _item.typWiercenia = _cursor.getString(_cursorIndexOfTypWiercenia);
            _item.srednica = _cursor.getString(_cursorIndexOfSrednica);
            _item.typWiertnicy = _cursor.getString(_cursorIndexOfTypWiertnicy);
            _item.operator = _cursor.getString(_cursorIndexOfOperator);
            _item.nadzor = _cursor.getString(_cursorIndexOfNadzor);
            if (_cursor.isNull(_cursorIndexOfDlugoscKroku)) {
              _item.dlugoscKroku = null;
            } else {
              _item.dlugoscKroku = _cursor.getDouble(_cursorIndexOfDlugoscKroku);
            }
            if (_cursor.isNull(_cursorIndexOfIloscPluczki)) {
              _item.iloscPluczki = null;
            } else {
              _item.iloscPluczki = _cursor.getDouble(_cursorIndexOfIloscPluczki);
            }
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfWasherAdditions);
            // The JSON text goes back through the same converter fields used by insert, so the two
            // directions must stay compatible.
            _item.washerAdditions = __washerAdditionsConverter.fromJson(_tmp_1);
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfCoreLevels);
            _item.coreLevels = __coreLevelsConverter.fromJson(_tmp_2);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement is released only when this object is finalized, because compute() may
      // run again at any time. Releasing it after one run would let another query take and rebind
      // it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<Core> getAllProjectCoresSimpleList(final long project_id) {
    // Unlike getAllProjectCores, this runs once, on the calling thread, with no observer, and
    // returns a plain snapshot.
    final RoomSQLiteQuery _statement =  RoomSQLiteQuery.acquire("SELECT * FROM cores WHERE project_id = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, project_id);
    final Cursor _cursor =  __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfProjectId = _cursor.getColumnIndexOrThrow("project_id");
      final int _cursorIndexOfProjectName = _cursor.getColumnIndexOrThrow("projectName");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfRznaGeo = _cursor.getColumnIndexOrThrow("rzedna_geo");
      final int _cursorIndexOfDlugoscGeo = _cursor.getColumnIndexOrThrow("dlugosc_geo");
      final int _cursorIndexOfSzerokoscGeo = _cursor.getColumnIndexOrThrow("szerokosc_geo");
      final int _cursorIndexOfKomentarz = _cursor.getColumnIndexOrThrow("komentarz");
      final int _cursorIndexOfGlobalUserId = _cursor.getColumnIndexOrThrow("global_user_id");
      final int _cursorIndexOfGlebokoscOdwiertu = _cursor.getColumnIndexOrThrow("glebokoscOdwiertu");
      final int _cursorIndexOfTypWiercenia = _cursor.getColumnIndexOrThrow("typWiercenia");
      final int _cursorIndexOfSrednica = _cursor.getColumnIndexOrThrow("srednica");
      final int _cursorIndexOfTypWiertnicy = _cursor.getColumnIndexOrThrow("typWiertnicy");
      final int _cursorIndexOfOperator = _cursor.getColumnIndexOrThrow("operator");
      final int _cursorIndexOfNadzor = _cursor.getColumnIndexOrThrow("nadzor");
      final int _cursorIndexOfDlugoscKroku = _cursor.getColumnIndexOrThrow("dlugoscKroku");
      final int _cursorIndexOfIloscPluczki = _cursor.getColumnIndexOrThrow("iloscPluczki");
      final int _cursorIndexOfWasherAdditions = _cursor.getColumnIndexOrThrow("washerAdditions");
      final int _cursorIndexOfCoreLevels = _cursor.getColumnIndexOrThrow("coreLevels");
      // Presized from the row count; no match gives an empty list.
      final List<Core> _result = new ArrayList<Core>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Core _item;
        _item = new Core();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.user_id = _cursor.getInt(_cursorIndexOfUserId);
        _item.project_id = _cursor.getLong(_cursorIndexOfProjectId);
        _item.projectName = _cursor.getString(_cursorIndexOfProjectName);
        _item.name = _cursor.getString(_cursorIndexOfName);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfDate);
        _item.data = DateConverter.parseDate(_tmp);
        _item.rzedna_geo = _cursor.getDouble(_cursorIndexOfRznaGeo);
        _item.dlugosc_geo = _cursor.getDouble(_cursorIndexOfDlugoscGeo);
        _item.szerokosc_geo = _cursor.getDouble(_cursorIndexOfSzerokoscGeo);
        _item.komentarz = _cursor.getString(_cursorIndexOfKomentarz);
        if (_cursor.isNull(_cursorIndexOfGlobalUserId)) {
          _item.global_user_id = null;
        } else {
          _item.global_user_id = _cursor.getInt(_cursorIndexOfGlobalUserId);
        }
        if (_cursor.isNull(_cursorIndexOfGlebokoscOdwiertu)) {
          _item.glebokoscOdwiertu = null;
        } else {
          _item.glebokoscOdwiertu = _cursor.getDouble(_cursorIndexOfGlebokoscOdwiertu);
        }
        _item.typWiercenia = _cursor.getString(_cursorIndexOfTypWiercenia);
        _item.srednica = _cursor.getString(_cursorIndexOfSrednica);
        _item.typWiertnicy = _cursor.getString(_cursorIndexOfTypWiertnicy);
        _item.operator = _cursor.getString(_cursorIndexOfOperator);
        _item.nadzor = _cursor.getString(_cursorIndexOfNadzor);
        if (_cursor.isNull(_cursorIndexOfDlugoscKroku)) {
          _item.dlugoscKroku = null;
        } else {
          _item.dlugoscKroku = _cursor.getDouble(_cursorIndexOfDlugoscKroku);
        }
        if (_cursor.isNull(_cursorIndexOfIloscPluczki)) {
          _item.iloscPluczki = null;
        } else {
          _item.iloscPluczki = _cursor.getDouble(_cursorIndexOfIloscPluczki);
        }
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfWasherAdditions);
        _item.washerAdditions = __washerAdditionsConverter.fromJson(_tmp_1);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfCoreLevels);
        _item.coreLevels = __coreLevelsConverter.fromJson(_tmp_2);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Cursor close and statement release both sit in finally, so they happen even when mapping a
      // row throws. The statement must not be touched after release, since the pool may hand it
      // out again.
      _statement.release();
    }
  }

  @Override
  public List<Core> getSingleCoreSimpleList(final long project_id, final String name) {
    // project_id binds at position 1 and name at position 2, matching the order of the
    // placeholders.
    final RoomSQLiteQuery _statement =  RoomSQLiteQuery.acquire("SELECT * FROM cores WHERE project_id = ? AND name =?", 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, project_id);
    _argIndex = 2;
    // A null name binds NULL, which matches nothing, so the result is an empty list.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    final Cursor _cursor =  __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfProjectId = _cursor.getColumnIndexOrThrow("project_id");
      final int _cursorIndexOfProjectName = _cursor.getColumnIndexOrThrow("projectName");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfRznaGeo = _cursor.getColumnIndexOrThrow("rzedna_geo");
      final int _cursorIndexOfDlugoscGeo = _cursor.getColumnIndexOrThrow("dlugosc_geo");
      final int _cursorIndexOfSzerokoscGeo = _cursor.getColumnIndexOrThrow("szerokosc_geo");
      final int _cursorIndexOfKomentarz = _cursor.getColumnIndexOrThrow("komentarz");
      final int _cursorIndexOfGlobalUserId = _cursor.getColumnIndexOrThrow("global_user_id");
      final int _cursorIndexOfGlebokoscOdwiertu = _cursor.getColumnIndexOrThrow("glebokoscOdwiertu");
      final int _cursorIndexOfTypWiercenia = _cursor.getColumnIndexOrThrow("typWiercenia");
      final int _cursorIndexOfSrednica = _cursor.getColumnIndexOrThrow("srednica");
      final int _cursorIndexOfTypWiertnicy = _cursor.getColumnIndexOrThrow("typWiertnicy");
      final int _cursorIndexOfOperator = _cursor.getColumnIndexOrThrow("operator");
      final int _cursorIndexOfNadzor = _cursor.getColumnIndexOrThrow("nadzor");
      final int _cursorIndexOfDlugoscKroku = _cursor.getColumnIndexOrThrow("dlugoscKroku");
      final int _cursorIndexOfIloscPluczki = _cursor.getColumnIndexOrThrow("iloscPluczki");
      final int _cursorIndexOfWasherAdditions = _cursor.getColumnIndexOrThrow("washerAdditions");
      final int _cursorIndexOfCoreLevels = _cursor.getColumnIndexOrThrow("coreLevels");
      // This returns every row with this project_id and name. If the table holds duplicates, all
      // of them appear, in no fixed order.
      final List<Core> _result = new ArrayList<Core>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Core _item;
        _item = new Core();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.user_id = _cursor.getInt(_cursorIndexOfUserId);
        _item.project_id = _cursor.getLong(_cursorIndexOfProjectId);
        _item.projectName = _cursor.getString(_cursorIndexOfProjectName);
        _item.name = _cursor.getString(_cursorIndexOfName);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfDate);
        _item.data = DateConverter.parseDate(_tmp);
        _item.rzedna_geo = _cursor.getDouble(_cursorIndexOfRznaGeo);
        _item.dlugosc_geo = _cursor.getDouble(_cursorIndexOfDlugoscGeo);
        _item.szerokosc_geo = _cursor.getDouble(_cursorIndexOfSzerokoscGeo);
        _item.komentarz = _cursor.getString(_cursorIndexOfKomentarz);
        if (_cursor.isNull(_cursorIndexOfGlobalUserId)) {
          _item.global_user_id = null;
        } else {
          _item.global_user_id = _cursor.getInt(_cursorIndexOfGlobalUserId);
        }
        if (_cursor.isNull(_cursorIndexOfGlebokoscOdwiertu)) {
          _item.glebokoscOdwiertu = null;
        } else {
          _item.glebokoscOdwiertu = _cursor.getDouble(_cursorIndexOfGlebokoscOdwiertu);
        }
        _item.typWiercenia = _cursor.getString(_cursorIndexOfTypWiercenia);
        _item.srednica = _cursor.getString(_cursorIndexOfSrednica);
        _item.typWiertnicy = _cursor.getString(_cursorIndexOfTypWiertnicy);
        _item.operator = _cursor.getString(_cursorIndexOfOperator);
        _item.nadzor = _cursor.getString(_cursorIndexOfNadzor);
        if (_cursor.isNull(_cursorIndexOfDlugoscKroku)) {
          _item.dlugoscKroku = null;
        } else {
          _item.dlugoscKroku = _cursor.getDouble(_cursorIndexOfDlugoscKroku);
        }
        if (_cursor.isNull(_cursorIndexOfIloscPluczki)) {
          _item.iloscPluczki = null;
        } else {
          _item.iloscPluczki = _cursor.getDouble(_cursorIndexOfIloscPluczki);
        }
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfWasherAdditions);
        _item.washerAdditions = __washerAdditionsConverter.fromJson(_tmp_1);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfCoreLevels);
        _item.coreLevels = __coreLevelsConverter.fromJson(_tmp_2);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Core getCore(final long project_id, final String name) {
    // Same filter as getSingleCoreSimpleList, but only one row is turned into a Core.
    final RoomSQLiteQuery _statement =  RoomSQLiteQuery.acquire("SELECT * FROM cores WHERE project_id = ? AND name = ?", 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, project_id);
    _argIndex = 2;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    final Cursor _cursor =  __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfProjectId = _cursor.getColumnIndexOrThrow("project_id");
      final int _cursorIndexOfProjectName = _cursor.getColumnIndexOrThrow("projectName");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfRznaGeo = _cursor.getColumnIndexOrThrow("rzedna_geo");
      final int _cursorIndexOfDlugoscGeo = _cursor.getColumnIndexOrThrow("dlugosc_geo");
      final int _cursorIndexOfSzerokoscGeo = _cursor.getColumnIndexOrThrow("szerokosc_geo");
      final int _cursorIndexOfKomentarz = _cursor.getColumnIndexOrThrow("komentarz");
      final int _cursorIndexOfGlobalUserId = _cursor.getColumnIndexOrThrow("global_user_id");
      final int _cursorIndexOfGlebokoscOdwiertu = _cursor.getColumnIndexOrThrow("glebokoscOdwiertu");
      final int _cursorIndexOfTypWiercenia = _cursor.getColumnIndexOrThrow("typWiercenia");
      final int _cursorIndexOfSrednica = _cursor.getColumnIndexOrThrow("srednica");
      final int _cursorIndexOfTypWiertnicy = _cursor.getColumnIndexOrThrow("typWiertnicy");
      final int _cursorIndexOfOperator = _cursor.getColumnIndexOrThrow("operator");
      final int _cursorIndexOfNadzor = _cursor.getColumnIndexOrThrow("nadzor");
      final int _cursorIndexOfDlugoscKroku = _cursor.getColumnIndexOrThrow("dlugoscKroku");
      final int _cursorIndexOfIloscPluczki = _cursor.getColumnIndexOrThrow("iloscPluczki");
      final int _cursorIndexOfWasherAdditions = _cursor.getColumnIndexOrThrow("washerAdditions");
      final int _cursorIndexOfCoreLevels = _cursor.getColumnIndexOrThrow("coreLevels");
      final Core _result;
      // moveToFirst() takes just the first row. With no ORDER BY, which duplicate comes first is
      // not fixed.
      if (_cursor.moveToFirst()) {
        _result = new Core();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.user_id = _cursor.getInt(_cursorIndexOfUserId);
        _result.project_id = _cursor.getLong(_cursorIndexOfProjectId);
        _result.projectName = _cursor.getString(_cursorIndexOfProjectName);
        _result.name = _cursor.getString(_cursorIndexOfName);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfDate);
        _result.data = DateConverter.parseDate(_tmp);
        _result.rzedna_geo = _cursor.getDouble(_cursorIndexOfRznaGeo);
        _result.dlugosc_geo = _cursor.getDouble(_cursorIndexOfDlugoscGeo);
        _result.szerokosc_geo = _cursor.getDouble(_cursorIndexOfSzerokoscGeo);
        _result.komentarz = _cursor.getString(_cursorIndexOfKomentarz);
        if (_cursor.isNull(_cursorIndexOfGlobalUserId)) {
          _result.global_user_id = null;
        } else {
          _result.global_user_id = _cursor.getInt(_cursorIndexOfGlobalUserId);
        }
        if (_cursor.isNull(_cursorIndexOfGlebokoscOdwiertu)) {
          _result.glebokoscOdwiertu = null;
        } else {
          _result.glebokoscOdwiertu = _cursor.getDouble(_cursorIndexOfGlebokoscOdwiertu);
        }
        _result.typWiercenia = _cursor.getString(_cursorIndexOfTypWiercenia);
        _result.srednica = _cursor.getString(_cursorIndexOfSrednica);
        _result.typWiertnicy = _cursor.getString(_cursorIndexOfTypWiertnicy);
        _result.operator = _cursor.getString(_cursorIndexOfOperator);
        _result.nadzor = _cursor.getString(_cursorIndexOfNadzor);
        if (_cursor.isNull(_cursorIndexOfDlugoscKroku)) {
          _result.dlugoscKroku = null;
        } else {
          _result.dlugoscKroku = _cursor.getDouble(_cursorIndexOfDlugoscKroku);
        }
        if (_cursor.isNull(_cursorIndexOfIloscPluczki)) {
          _result.iloscPluczki = null;
        } else {
          _result.iloscPluczki = _cursor.getDouble(_cursorIndexOfIloscPluczki);
        }
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfWasherAdditions);
        _result.washerAdditions = __washerAdditionsConverter.fromJson(_tmp_1);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfCoreLevels);
        _result.coreLevels = __coreLevelsConverter.fromJson(_tmp_2);
      } else {
        // No matching row, including any call with a null name, gives null rather than an
        // exception.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The inherited logic runs inside a single transaction, so all the writes it makes are
   * committed or dropped together. setTransactionSuccessful() is skipped if super throws.
   */
  @Override
  public boolean updateCore(final Core core, final long project_id, final String name) {
    __db.beginTransaction();
    try {
      // The boolean from super is returned as is. When super returns false without throwing,
      // setTransactionSuccessful() still runs.
      boolean _result = super.updateCore(core, project_id, name);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * This overload is separate from the eleven-argument updateCoreData above. It delegates to the
   * CoreDao implementation instead of running one fixed statement.
   */
  @Override
  public boolean updateCoreData(final long project_id, final String geoaid_id, String geodata,
      String wiercenie, Double smartCounter) {
    // If super throws, the success flag is never set and endTransaction() rolls back every write
    // made on this database during the call.
    __db.beginTransaction();
    try {
      // As in updateCore, a false result from super is returned without throwing and the
      // transaction still commits.
      boolean _result = super.updateCoreData(project_id, geoaid_id, geodata, wiercenie, smartCounter);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
