/*
 * Maps Borehole objects to and from rows of the `boreholes` table in a RoomDatabase. The
 * constructor only builds reusable statement objects. Each write method opens a transaction, binds
 * values in the order of the SQL placeholders, executes the statement and commits. Each read binds
 * its arguments into a pooled RoomSQLiteQuery, walks the Cursor and copies every column into a new
 * Borehole, with dates going through DateConverter and the two layer lists through the converter
 * fields in both directions. Insert and delete identify a row by `id`, while the partial updates
 * and lookups match on `project_id` plus `name`.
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

import com.pr.itsolutions.geoaid.types.Borehole;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import app.convert.BoreholeLayerConverter;
import app.convert.DateConverter;
import app.convert.IsoBoreholeLayerConverter;

/**
 * The adapter fields below are declared with raw types, which is what the unchecked suppression
 * covers.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BoreholeDao_Impl extends BoreholeDao {
  // Every statement, query and transaction in this class runs against this one database, which is
  // passed once to the constructor and shared by all adapters.
  private final RoomDatabase __db;

  // Writes whole Borehole objects, one at a time or a whole list, using the INSERT OR REPLACE
  // statement built in the constructor.
  private final EntityInsertionAdapter __insertionAdapterOfBorehole;

  // Deletes by primary key only, so every field of the passed Borehole other than `id` is ignored.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfBorehole;

  // Each SharedSQLiteStatement lends out one compiled statement through acquire and takes it back
  // through release. Callers release it in a finally block so the next call can reuse it even
  // after a failure.
  private final SharedSQLiteStatement __preparedStmtOfUpdateBoreholeData;

  // Renames rows; the new name is bound before the keys that select the rows.
  private final SharedSQLiteStatement __preparedStmtOfUpdateBoreholeNameQuery;

  // Changes only the depth column of the rows matching a project and name.
  private final SharedSQLiteStatement __preparedStmtOfUpdateBoreholeDepth;

  // The same instance serialises `layers` on insert and parses them on every read, so the text
  // written by toJson is exactly what fromJson receives back.
  private final BoreholeLayerConverter __layerListConverter = new BoreholeLayerConverter();

  // Plays the same role for `isoLayers` as the field above does for `layers`, in both directions.
  private final IsoBoreholeLayerConverter __iSOLayerListConverter = new IsoBoreholeLayerConverter();

  // Only wires up the adapters and statement holders; nothing is executed against the database
  // until one of the methods below runs.
  public BoreholeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBorehole = new EntityInsertionAdapter<Borehole>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL and any other id unchanged, e.g. 0 becomes NULL
        // while 7 stays 7, so a Borehole that was never stored is not saved under key 0. OR
        // REPLACE means a row that clashes on a unique or primary key is removed and the new one
        // is written in its place, so inserting a Borehole whose id already exists overwrites that
        // row instead of failing.
        return "INSERT OR REPLACE INTO `boreholes`(`id`,`user_id`,`project_id`,`projectName`,`name`,`data`,`rzedna_geo`,`dlugosc_geo`,`szerokosc_geo`,`komentarz`,`global_user_id`,`typWiercenia`,`typWiertnicy`,`operator`,`nadzor`,`glebokoscProfilu`,`temperature`,`waterTemperature`,`waterPh`,`weatherConditions`,`layers`,`isoLayers`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Borehole value) {
        // Bind indexes are 1-based and follow the column list of the INSERT: 1 is id, 2 is
        // user_id, and so on up to 22 for isoLayers. Adding a column means updating both the SQL
        // and every index after it.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.user_id);
        stmt.bindLong(3, value.project_id);
        // Reference fields may be null, so each one is bound as SQL NULL rather than passed to
        // bindString or bindLong, which do not accept a null value.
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
        // The Date is first turned into text by DateConverter; if that yields null, the column is
        // stored as NULL.
        _tmp = DateConverter.formatDate(value.data);
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
        // Primitive doubles can never be null, so they are bound without a check and an unset
        // field is stored as 0.0.
        stmt.bindDouble(7, value.rzedna_geo);
        stmt.bindDouble(8, value.dlugosc_geo);
        stmt.bindDouble(9, value.szerokosc_geo);
        if (value.komentarz == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.komentarz);
        }
        // global_user_id is a boxed number; it is stored with bindLong when present and as NULL
        // when absent.
        if (value.global_user_id == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.global_user_id);
        }
        if (value.typWiercenia == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.typWiercenia);
        }
        if (value.typWiertnicy == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.typWiertnicy);
        }
        if (value.operator == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.operator);
        }
        if (value.nadzor == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.nadzor);
        }
        // glebokoscProfilu is a primitive double, so it is always bound as a number.
        stmt.bindDouble(16, value.glebokoscProfilu);
        if (value.temperature == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.temperature);
        }
        if (value.waterTemperature == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.waterTemperature);
        }
        if (value.waterPh == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.waterPh);
        }
        if (value.weatherConditions == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.weatherConditions);
        }
        final String _tmp_1;
        // The layer list is stored as the single string produced by the converter field, or as
        // NULL when the converter returns null.
        _tmp_1 = __layerListConverter.toJson(value.layers);
        if (_tmp_1 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, _tmp_1);
        }
        final String _tmp_2;
        // isoLayers is flattened through its own converter instance in the same way as layers.
        _tmp_2 = __iSOLayerListConverter.toJson(value.isoLayers);
        if (_tmp_2 == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, _tmp_2);
        }
      }
    };
    this.__deletionAdapterOfBorehole = new EntityDeletionOrUpdateAdapter<Borehole>(__db) {
      @Override
      public String createQuery() {
        // Only the primary key appears in the WHERE clause, so a Borehole whose id matches no row
        // deletes nothing and raises no error.
        return "DELETE FROM `boreholes` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Borehole value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__preparedStmtOfUpdateBoreholeData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 13 are the SET values and 14 to 15 are the WHERE keys, and
        // updateBoreholeData binds them in exactly this order. Every row with this project_id and
        // name is changed, not just one. The columns user_id, projectName, name, global_user_id,
        // glebokoscProfilu, layers and isoLayers are left untouched.
        final String _query = "UPDATE boreholes SET data = ?, rzedna_geo = ?, dlugosc_geo = ?, szerokosc_geo = ?, typWiercenia = ?, typWiertnicy = ?, operator = ?, nadzor = ?, komentarz = ?, temperature = ?, waterTemperature = ?, waterPh = ?, weatherConditions = ?  WHERE project_id = ? AND  name = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBoreholeNameQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The first placeholder is the new name and the last one is the old name, which is the
        // reverse of the order of the method's parameters.
        final String _query = "UPDATE boreholes SET name=? WHERE project_id = ? AND name=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBoreholeDepth = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets only glebokoscProfilu on the rows that match both project_id and name.
        final String _query = "UPDATE boreholes SET  glebokoscProfilu = ? WHERE  project_id = ? AND  name = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertBorehole(Borehole borehole) {
    // Wrapping the insert in a transaction means that if it throws before
    // setTransactionSuccessful, endTransaction rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBorehole.insert(borehole);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBorehole(Borehole borehole) {
    __db.beginTransaction();
    try {
      // handle returns the number of deleted rows, but that count is discarded here, so deleting a
      // missing id is silent.
      __deletionAdapterOfBorehole.handle(borehole);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateBoreholeData(final String data, final double rzedna, final double dlugosc,
      final double szerokosc, final String typWiercenia, final String typWiertnicy,
      final String operator, final String nadzor, final String komentarz, final String temperature,
      final String waterTemperature, final String waterPh, final String weatherConditions,
      final long project_id, final String name) {
    // The statement is acquired before the transaction starts and released in the finally block
    // after endTransaction, so it is returned whether the update succeeds or throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBoreholeData.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Unlike the insert path, `data` arrives here as a String and is bound as given, without
      // going through DateConverter. Later reads therefore parse back whatever text the caller
      // supplied.
      if (data == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, data);
      }
      _argIndex = 2;
      // The three coordinate values are primitive doubles and need no null check.
      _stmt.bindDouble(_argIndex, rzedna);
      _argIndex = 3;
      _stmt.bindDouble(_argIndex, dlugosc);
      _argIndex = 4;
      _stmt.bindDouble(_argIndex, szerokosc);
      _argIndex = 5;
      if (typWiercenia == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, typWiercenia);
      }
      _argIndex = 6;
      if (typWiertnicy == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, typWiertnicy);
      }
      _argIndex = 7;
      if (operator == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, operator);
      }
      _argIndex = 8;
      if (nadzor == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, nadzor);
      }
      _argIndex = 9;
      if (komentarz == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, komentarz);
      }
      _argIndex = 10;
      if (temperature == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, temperature);
      }
      _argIndex = 11;
      if (waterTemperature == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, waterTemperature);
      }
      _argIndex = 12;
      if (waterPh == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, waterPh);
      }
      _argIndex = 13;
      if (weatherConditions == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, weatherConditions);
      }
      // Placeholders 14 and 15 are the WHERE keys that select which rows get the values bound
      // above.
      _argIndex = 14;
      _stmt.bindLong(_argIndex, project_id);
      _argIndex = 15;
      // If `name` is null it is bound as NULL, and since `name = NULL` is never true in SQL, the
      // update then changes no row.
      if (name == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, name);
      }
      // executeUpdateDelete returns the number of changed rows, but it is ignored, so a project_id
      // and name pair that matches nothing passes silently.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction so the shared statement is not handed out while this
      // transaction is still open.
      __preparedStmtOfUpdateBoreholeData.release(_stmt);
    }
  }

  @Override
  public void updateBoreholeDepth(final double glebokoscProfilu, final long project_id,
      final String name) {
    // Follows the same acquire, bind, execute, commit and release sequence as updateBoreholeData,
    // but with only three placeholders.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBoreholeDepth.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindDouble(_argIndex, glebokoscProfilu);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, project_id);
      _argIndex = 3;
      // A null name binds NULL, which matches no row, so the depth is left unchanged everywhere.
      if (name == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, name);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBoreholeDepth.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Borehole>> getAllProjectBoreholes(final long projectID) {
    // The query object is bound once here and then reused for every recomputation of the returned
    // LiveData.
    final String _sql = "SELECT * FROM boreholes WHERE project_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, projectID);
    // ComputableLiveData runs compute on the database's query executor rather than on the calling
    // thread, and getLiveData hands back the LiveData that receives each computed list.
    return new ComputableLiveData<List<Borehole>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Borehole> compute() {
        // The observer is created only on the first compute, so later recomputations do not
        // register a second one.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("boreholes") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // Any change the tracker reports for `boreholes` marks the data as stale, which
              // makes ComputableLiveData run compute again and publish a fresh list.
              invalidate();
            }
          };
          // The tracker holds this observer weakly, so it stays registered only while the
          // `_observer` field of this object still references it.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Each recomputation runs the same bound `_statement` again, so the results always use the
        // project ID passed to the method.
        final Cursor _cursor = __db.query(_statement);
        try {
          // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing. A
          // result set lacking any of these 22 columns fails here rather than filling fields from
          // the wrong positions.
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
          final int _cursorIndexOfTypWiercenia = _cursor.getColumnIndexOrThrow("typWiercenia");
          final int _cursorIndexOfTypWiertnicy = _cursor.getColumnIndexOrThrow("typWiertnicy");
          final int _cursorIndexOfOperator = _cursor.getColumnIndexOrThrow("operator");
          final int _cursorIndexOfNadzor = _cursor.getColumnIndexOrThrow("nadzor");
          final int _cursorIndexOfGlebokoscProfilu = _cursor.getColumnIndexOrThrow("glebokoscProfilu");
          final int _cursorIndexOfTemperature = _cursor.getColumnIndexOrThrow("temperature");
          final int _cursorIndexOfWaterTemperature = _cursor.getColumnIndexOrThrow("waterTemperature");
          final int _cursorIndexOfWaterPh = _cursor.getColumnIndexOrThrow("waterPh");
          final int _cursorIndexOfWeatherConditions = _cursor.getColumnIndexOrThrow("weatherConditions");
          final int _cursorIndexOfLayers = _cursor.getColumnIndexOrThrow("layers");
          final int _cursorIndexOfIsoLayers = _cursor.getColumnIndexOrThrow("isoLayers");
          // The list is presized to the row count. When no row matches, the result is an empty
          // list, never null.
          final List<Borehole> _result = new ArrayList<Borehole>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Borehole _item;
            _item = new Borehole();
            // id and user_id are read with getInt, while project_id is read with getLong, matching
            // the long bound in the WHERE clause.
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _item.user_id = _cursor.getInt(_cursorIndexOfUserId);
            _item.project_id = _cursor.getLong(_cursorIndexOfProjectId);
            _item.projectName = _cursor.getString(_cursorIndexOfProjectName);
            _item.name = _cursor.getString(_cursorIndexOfName);
            final Date _tmpData;
            // The stored date text goes back through DateConverter, so its format has to be one
            // parseDate accepts.
            _tmpData = DateConverter.parseDate(_cursor.getString(_cursorIndexOfData));
            _item.data = _tmpData;
            _item.rzedna_geo = _cursor.getDouble(_cursorIndexOfRzednaGeo);
            _item.dlugosc_geo = _cursor.getDouble(_cursorIndexOfDlugoscGeo);
            _item.szerokosc_geo = _cursor.getDouble(_cursorIndexOfSzerokoscGeo);
            _item.komentarz = _cursor.getString(_cursorIndexOfKomentarz);
            // getInt returns a primitive int, which cannot express NULL, so isNull is checked
            // first to keep a missing global_user_id as null.
            if (_cursor.isNull(_cursorIndexOfGlobalUserId)) {
              _item.global_user_id = null;
            } else {
              _item.global_user_id = _cursor.getInt(_cursorIndexOfGlobalUserId);
            }
            _item.typWiercenia = _cursor.getString(_cursorIndexOfTypWiercenia);
            _item.typWiertnicy = _cursor.getString(_cursorIndexOfTypWiertnicy);
            _item.operator = _cursor.getString(_cursorIndexOfOperator);
            _item.nadzor = _cursor.getString(_cursorIndexOfNadzor);
            _item.glebokoscProfilu = _cursor.getDouble(_cursorIndexOfGlebokoscProfilu);
            _item.temperature = _cursor.getString(_cursorIndexOfTemperature);
            _item.waterTemperature = _cursor.getString(_cursorIndexOfWaterTemperature);
            _item.waterPh = _cursor.getString(_cursorIndexOfWaterPh);
            _item.weatherConditions = _cursor.getString(_cursorIndexOfWeatherConditions);
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfLayers);
            // The stored text is turned back into a list by the same converter instance that
            // produced it on insert.
            _item.layers = __layerListConverter.fromJson(_tmp);
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfIsoLayers);
            _item.isoLayers = __iSOLayerListConverter.fromJson(_tmp_1);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed after every computation, but the query object is kept because the
          // next invalidation runs it again.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when this object is finalized, because it has to
        // outlive every recomputation.
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public List<Borehole> getSingleBoreholeSimpleList(final long projectID, final String name) {
    // Uses the same filter as getBorehole but returns every match as a list, which is empty when
    // none match. The query runs on the calling thread and blocks it until all rows are read.
    final String _sql = "SELECT * FROM boreholes WHERE project_id = ? AND name =?";
    // The second argument, 2, is the number of placeholders in the SQL above.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, projectID);
    _argIndex = 2;
    // A null name binds NULL, and `name = NULL` never matches, so the result is then always an
    // empty list.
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
      final int _cursorIndexOfTypWiercenia = _cursor.getColumnIndexOrThrow("typWiercenia");
      final int _cursorIndexOfTypWiertnicy = _cursor.getColumnIndexOrThrow("typWiertnicy");
      final int _cursorIndexOfOperator = _cursor.getColumnIndexOrThrow("operator");
      final int _cursorIndexOfNadzor = _cursor.getColumnIndexOrThrow("nadzor");
      final int _cursorIndexOfGlebokoscProfilu = _cursor.getColumnIndexOrThrow("glebokoscProfilu");
      final int _cursorIndexOfTemperature = _cursor.getColumnIndexOrThrow("temperature");
      final int _cursorIndexOfWaterTemperature = _cursor.getColumnIndexOrThrow("waterTemperature");
      final int _cursorIndexOfWaterPh = _cursor.getColumnIndexOrThrow("waterPh");
      final int _cursorIndexOfWeatherConditions = _cursor.getColumnIndexOrThrow("weatherConditions");
      final int _cursorIndexOfLayers = _cursor.getColumnIndexOrThrow("layers");
      final int _cursorIndexOfIsoLayers = _cursor.getColumnIndexOrThrow("isoLayers");
      // The list is sized from the cursor's count and stays empty when no rows come back.
      final List<Borehole> _result = new ArrayList<Borehole>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Borehole _item;
        _item = new Borehole();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.user_id = _cursor.getInt(_cursorIndexOfUserId);
        _item.project_id = _cursor.getLong(_cursorIndexOfProjectId);
        _item.projectName = _cursor.getString(_cursorIndexOfProjectName);
        _item.name = _cursor.getString(_cursorIndexOfName);
        final Date _tmpData;
        _tmpData = DateConverter.parseDate(_cursor.getString(_cursorIndexOfData));
        _item.data = _tmpData;
        _item.rzedna_geo = _cursor.getDouble(_cursorIndexOfRzednaGeo);
        _item.dlugosc_geo = _cursor.getDouble(_cursorIndexOfDlugoscGeo);
        _item.szerokosc_geo = _cursor.getDouble(_cursorIndexOfSzerokoscGeo);
        _item.komentarz = _cursor.getString(_cursorIndexOfKomentarz);
        // The isNull check keeps global_user_id null when the column is NULL, just as in the
        // LiveData read.
        if (_cursor.isNull(_cursorIndexOfGlobalUserId)) {
          _item.global_user_id = null;
        } else {
          _item.global_user_id = _cursor.getInt(_cursorIndexOfGlobalUserId);
        }
        _item.typWiercenia = _cursor.getString(_cursorIndexOfTypWiercenia);
        _item.typWiertnicy = _cursor.getString(_cursorIndexOfTypWiertnicy);
        _item.operator = _cursor.getString(_cursorIndexOfOperator);
        _item.nadzor = _cursor.getString(_cursorIndexOfNadzor);
        _item.glebokoscProfilu = _cursor.getDouble(_cursorIndexOfGlebokoscProfilu);
        _item.temperature = _cursor.getString(_cursorIndexOfTemperature);
        _item.waterTemperature = _cursor.getString(_cursorIndexOfWaterTemperature);
        _item.waterPh = _cursor.getString(_cursorIndexOfWaterPh);
        _item.weatherConditions = _cursor.getString(_cursorIndexOfWeatherConditions);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfLayers);
        // Both layer columns are parsed back through the converter fields used on insert.
        _item.layers = __layerListConverter.fromJson(_tmp);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfIsoLayers);
        _item.isoLayers = __iSOLayerListConverter.fromJson(_tmp_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed before the pooled query is released, and both happen in finally so
      // that a failing conversion still frees them.
      _statement.release();
    }
  }

  @Override
  public List<Borehole> getAllProjectBoreholesSimpleList(final long projectID) {
    // A one-shot counterpart of getAllProjectBoreholes: the query runs once on the caller's thread
    // and no invalidation observer is registered, so later changes are not delivered.
    final String _sql = "SELECT * FROM boreholes WHERE project_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, projectID);
    // This read is not wrapped in a transaction, unlike the writes in this class.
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
      final int _cursorIndexOfTypWiercenia = _cursor.getColumnIndexOrThrow("typWiercenia");
      final int _cursorIndexOfTypWiertnicy = _cursor.getColumnIndexOrThrow("typWiertnicy");
      final int _cursorIndexOfOperator = _cursor.getColumnIndexOrThrow("operator");
      final int _cursorIndexOfNadzor = _cursor.getColumnIndexOrThrow("nadzor");
      final int _cursorIndexOfGlebokoscProfilu = _cursor.getColumnIndexOrThrow("glebokoscProfilu");
      final int _cursorIndexOfTemperature = _cursor.getColumnIndexOrThrow("temperature");
      final int _cursorIndexOfWaterTemperature = _cursor.getColumnIndexOrThrow("waterTemperature");
      final int _cursorIndexOfWaterPh = _cursor.getColumnIndexOrThrow("waterPh");
      final int _cursorIndexOfWeatherConditions = _cursor.getColumnIndexOrThrow("weatherConditions");
      final int _cursorIndexOfLayers = _cursor.getColumnIndexOrThrow("layers");
      final int _cursorIndexOfIsoLayers = _cursor.getColumnIndexOrThrow("isoLayers");
      // Presized from the count; a project with no boreholes yields an empty list.
      final List<Borehole> _result = new ArrayList<Borehole>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Borehole _item;
        _item = new Borehole();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.user_id = _cursor.getInt(_cursorIndexOfUserId);
        _item.project_id = _cursor.getLong(_cursorIndexOfProjectId);
        _item.projectName = _cursor.getString(_cursorIndexOfProjectName);
        _item.name = _cursor.getString(_cursorIndexOfName);
        final Date _tmpData;
        _tmpData = DateConverter.parseDate(_cursor.getString(_cursorIndexOfData));
        _item.data = _tmpData;
        _item.rzedna_geo = _cursor.getDouble(_cursorIndexOfRzednaGeo);
        _item.dlugosc_geo = _cursor.getDouble(_cursorIndexOfDlugoscGeo);
        _item.szerokosc_geo = _cursor.getDouble(_cursorIndexOfSzerokoscGeo);
        _item.komentarz = _cursor.getString(_cursorIndexOfKomentarz);
        if (_cursor.isNull(_cursorIndexOfGlobalUserId)) {
          _item.global_user_id = null;
        } else {
          _item.global_user_id = _cursor.getInt(_cursorIndexOfGlobalUserId);
        }
        _item.typWiercenia = _cursor.getString(_cursorIndexOfTypWiercenia);
        _item.typWiertnicy = _cursor.getString(_cursorIndexOfTypWiertnicy);
        _item.operator = _cursor.getString(_cursorIndexOfOperator);
        _item.nadzor = _cursor.getString(_cursorIndexOfNadzor);
        _item.glebokoscProfilu = _cursor.getDouble(_cursorIndexOfGlebokoscProfilu);
        _item.temperature = _cursor.getString(_cursorIndexOfTemperature);
        _item.waterTemperature = _cursor.getString(_cursorIndexOfWaterTemperature);
        _item.waterPh = _cursor.getString(_cursorIndexOfWaterPh);
        _item.weatherConditions = _cursor.getString(_cursorIndexOfWeatherConditions);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfLayers);
        _item.layers = __layerListConverter.fromJson(_tmp);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfIsoLayers);
        _item.isoLayers = __iSOLayerListConverter.fromJson(_tmp_1);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The query is released here because, unlike in the LiveData variant, nothing runs it again.
      _statement.release();
    }
  }

  @Override
  public Borehole getBorehole(final long projectID, final String name) {
    // Looks up a single Borehole by project and name, returning null when nothing matches.
    final String _sql = "SELECT * FROM boreholes WHERE project_id = ? AND name = ?";
    // The query has two placeholders: the project ID and the name.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, projectID);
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
      final int _cursorIndexOfTypWiercenia = _cursor.getColumnIndexOrThrow("typWiercenia");
      final int _cursorIndexOfTypWiertnicy = _cursor.getColumnIndexOrThrow("typWiertnicy");
      final int _cursorIndexOfOperator = _cursor.getColumnIndexOrThrow("operator");
      final int _cursorIndexOfNadzor = _cursor.getColumnIndexOrThrow("nadzor");
      final int _cursorIndexOfGlebokoscProfilu = _cursor.getColumnIndexOrThrow("glebokoscProfilu");
      final int _cursorIndexOfTemperature = _cursor.getColumnIndexOrThrow("temperature");
      final int _cursorIndexOfWaterTemperature = _cursor.getColumnIndexOrThrow("waterTemperature");
      final int _cursorIndexOfWaterPh = _cursor.getColumnIndexOrThrow("waterPh");
      final int _cursorIndexOfWeatherConditions = _cursor.getColumnIndexOrThrow("weatherConditions");
      final int _cursorIndexOfLayers = _cursor.getColumnIndexOrThrow("layers");
      final int _cursorIndexOfIsoLayers = _cursor.getColumnIndexOrThrow("isoLayers");
      final Borehole _result;
      // Only the first row is read. With no ORDER BY, if several rows share this project_id and
      // name, which one is returned is not determined by the query. With zero rows the method
      // returns null.
      if (_cursor.moveToFirst()) {
        _result = new Borehole();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.user_id = _cursor.getInt(_cursorIndexOfUserId);
        _result.project_id = _cursor.getLong(_cursorIndexOfProjectId);
        _result.projectName = _cursor.getString(_cursorIndexOfProjectName);
        _result.name = _cursor.getString(_cursorIndexOfName);
        final Date _tmpData;
        _tmpData = DateConverter.parseDate(_cursor.getString(_cursorIndexOfData));
        _result.data = _tmpData;
        _result.rzedna_geo = _cursor.getDouble(_cursorIndexOfRzednaGeo);
        _result.dlugosc_geo = _cursor.getDouble(_cursorIndexOfDlugoscGeo);
        _result.szerokosc_geo = _cursor.getDouble(_cursorIndexOfSzerokoscGeo);
        _result.komentarz = _cursor.getString(_cursorIndexOfKomentarz);
        if (_cursor.isNull(_cursorIndexOfGlobalUserId)) {
          _result.global_user_id = null;
        } else {
          _result.global_user_id = _cursor.getInt(_cursorIndexOfGlobalUserId);
        }
        _result.typWiercenia = _cursor.getString(_cursorIndexOfTypWiercenia);
        _result.typWiertnicy = _cursor.getString(_cursorIndexOfTypWiertnicy);
        _result.operator = _cursor.getString(_cursorIndexOfOperator);
        _result.nadzor = _cursor.getString(_cursorIndexOfNadzor);
        _result.glebokoscProfilu = _cursor.getDouble(_cursorIndexOfGlebokoscProfilu);
        _result.temperature = _cursor.getString(_cursorIndexOfTemperature);
        _result.waterTemperature = _cursor.getString(_cursorIndexOfWaterTemperature);
        _result.waterPh = _cursor.getString(_cursorIndexOfWaterPh);
        _result.weatherConditions = _cursor.getString(_cursorIndexOfWeatherConditions);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfLayers);
        _result.layers = __layerListConverter.fromJson(_tmp);
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfIsoLayers);
        _result.isoLayers = __iSOLayerListConverter.fromJson(_tmp_1);
      } else {
        // Callers get null rather than an exception when no borehole matches.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateBoreholeNameQuery(final long project_id, final String oldName,
      final String newName) {
    // Renames through the shared statement, following the same acquire and release discipline as
    // the other partial updates.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBoreholeNameQuery.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // newName fills the SET placeholder first, then project_id and oldName fill the WHERE
      // clause. For example, (4, "A", "B") binds "B", then 4, then "A".
      if (newName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, newName);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, project_id);
      _argIndex = 3;
      // A null oldName binds NULL, which matches no row, so nothing is renamed.
      if (oldName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, oldName);
      }
      // Every row in the project carrying oldName is renamed. The row count is discarded, so a
      // name that does not exist passes silently.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBoreholeNameQuery.release(_stmt);
    }
  }

  @Override
  public void insertMultiple(List<Borehole> boreholes) {
    // The whole list is written in one transaction, so a failure on any element rolls back all of
    // them. Because of OR REPLACE, two entries with the same nonzero id leave only the later one
    // stored; for example, two items with id 3 leave the second in the row.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBorehole.insert(boreholes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public boolean updateBorehole(final Borehole borehole, final long currentProjectId,
      final String currentBoreholeName) {
    // Runs the inherited updateBorehole inside one transaction so that all of its database work
    // commits or rolls back together.
    __db.beginTransaction();
    try {
      // The inherited result is committed even when it is false; only an exception prevents
      // setTransactionSuccessful and causes a rollback.
      boolean _result = super.updateBorehole(borehole, currentProjectId, currentBoreholeName);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public boolean updateBoreholeName(final long currentProjectId, final String currentBoreholeName,
      final String newBoreholeName) {
    // Wraps the inherited updateBoreholeName in a transaction the same way, returning its boolean
    // after marking the transaction successful.
    __db.beginTransaction();
    try {
      boolean _result = super.updateBoreholeName(currentProjectId, currentBoreholeName, newBoreholeName);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
