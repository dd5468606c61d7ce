/*
 * Keeps a queue of photo upload entries in the photos_queue table, implementing PhotosDao on a
 * Room database. insertEntry and deleteEntry each run one prebuilt statement inside its own
 * transaction, and getAllEntries reads a user's rows back through the PhotoUploadEntry
 * constructor. Deletion matches on test name, project name and user id together, so an entry is
 * removed by those three values rather than by a row id.
 */
package com.pr.itsolutions.geoaid.types.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.pr.itsolutions.geoaid.types.PhotoUploadEntry;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class PhotosDao_Impl extends PhotosDao {
  /**
   * Database used by both adapters and by the query; it also supplies the transaction calls.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPhotoUploadEntry;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPhotoUploadEntry;

  public PhotosDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPhotoUploadEntry = new EntityInsertionAdapter<PhotoUploadEntry>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE swaps out a stored row whose unique key matches the new one instead of
        // failing the insert.
        return "INSERT OR REPLACE INTO `photos_queue`(`user_id`,`project_name`,`project_id`,`test_name`,`user_email`,`subdir`,`local_subdir`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PhotoUploadEntry value) {
        // user_id is bound directly, while each of the other six values may be null and then binds
        // SQL NULL.
        stmt.bindLong(1, value.user_id);
        if (value.project_name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.project_name);
        }
        // project_id is nullable here, unlike user_id, and stays SQL NULL when unset.
        if (value.project_id == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.project_id);
        }
        if (value.test_name == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.test_name);
        }
        if (value.user_email == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.user_email);
        }
        if (value.subdir == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.subdir);
        }
        if (value.local_subdir == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.local_subdir);
        }
      }
    };
    this.__deletionAdapterOfPhotoUploadEntry = new EntityDeletionOrUpdateAdapter<PhotoUploadEntry>(__db) {
      @Override
      public String createQuery() {
        // An entry is deleted by its test_name, project_name and user_id together; a null test or
        // project name binds NULL, which equals nothing in SQL, so no row is removed.
        return "DELETE FROM `photos_queue` WHERE `test_name` = ? AND `project_name` = ? AND `user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PhotoUploadEntry value) {
        if (value.test_name == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.test_name);
        }
        if (value.project_name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.project_name);
        }
        stmt.bindLong(3, value.user_id);
      }
    };
  }

  @Override
  public void insertEntry(final PhotoUploadEntry entry) {
    __db.beginTransaction();
    try {
      // One transaction per insert: an exception skips setTransactionSuccessful, and
      // endTransaction then rolls the write back.
      __insertionAdapterOfPhotoUploadEntry.insert(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteEntry(final PhotoUploadEntry entry) {
    __db.beginTransaction();
    try {
      // Every row matching all three values is removed; if none match, nothing happens and no
      // error is raised.
      __deletionAdapterOfPhotoUploadEntry.handle(entry);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PhotoUploadEntry> getAllEntries(int user_id) {
    // Runs on the calling thread and returns every queued entry for this user, or an empty list
    // when there are none.
    final String _sql = "SELECT * FROM photos_queue WHERE user_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, user_id);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are resolved once by name before the loop; a missing column throws here.
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfProjectName = _cursor.getColumnIndexOrThrow("project_name");
      final int _cursorIndexOfProjectId = _cursor.getColumnIndexOrThrow("project_id");
      final int _cursorIndexOfTestName = _cursor.getColumnIndexOrThrow("test_name");
      final int _cursorIndexOfUserEmail = _cursor.getColumnIndexOrThrow("user_email");
      final int _cursorIndexOfSubdir = _cursor.getColumnIndexOrThrow("subdir");
      final int _cursorIndexOfLocalSubdir = _cursor.getColumnIndexOrThrow("local_subdir");
      final List<PhotoUploadEntry> _result = new ArrayList<PhotoUploadEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PhotoUploadEntry _item;
        final int _tmpUser_id;
        _tmpUser_id = _cursor.getInt(_cursorIndexOfUserId);
        final String _tmpProject_name;
        _tmpProject_name = _cursor.getString(_cursorIndexOfProjectName);
        final Long _tmpProject_id;
        // project_id is tested with isNull so a missing value stays null rather than becoming 0.
        if (_cursor.isNull(_cursorIndexOfProjectId)) {
          _tmpProject_id = null;
        } else {
          _tmpProject_id = _cursor.getLong(_cursorIndexOfProjectId);
        }
        final String _tmpTest_name;
        _tmpTest_name = _cursor.getString(_cursorIndexOfTestName);
        final String _tmpUser_email;
        _tmpUser_email = _cursor.getString(_cursorIndexOfUserEmail);
        final String _tmpSubdir;
        _tmpSubdir = _cursor.getString(_cursorIndexOfSubdir);
        final String _tmpLocal_subdir;
        _tmpLocal_subdir = _cursor.getString(_cursorIndexOfLocalSubdir);
        // Argument order must match the constructor's parameters; swapping two of the String
        // arguments would still compile but mix up fields.
        _item = new PhotoUploadEntry(_tmpUser_id,_tmpProject_name,_tmpProject_id,_tmpTest_name,_tmpUser_email,_tmpSubdir,_tmpLocal_subdir);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and pooled statement are freed in finally, also when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
