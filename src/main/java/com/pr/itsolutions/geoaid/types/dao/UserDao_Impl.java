/*
 * Writes rows of the users table through a Room database: it inserts one User or deletes every
 * user. Each public method opens a database transaction and marks it successful only if its
 * statement returns. It ends the transaction in a finally block, so a thrown error rolls the
 * change back.
 */
package com.pr.itsolutions.geoaid.types.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.pr.itsolutions.geoaid.types.User;

@SuppressWarnings("unchecked")
public final class UserDao_Impl extends UserDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllUsers;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // OR ROLLBACK means a constraint conflict on this insert undoes the whole enclosing
        // transaction, not just this statement.
        return "INSERT OR ROLLBACK INTO `users`(`user_id`,`email`,`nazwa`,`password`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        stmt.bindLong(1, value.user_id);
        // Nullable text fields go through bindNull, since bindString does not take null.
        if (value.email == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.email);
        }
        if (value.nazwa == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.nazwa);
        }
        if (value.password == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.password);
        }
      }
    };
    this.__preparedStmtOfDeleteAllUsers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM users";
        return _query;
      }
    };
  }

  @Override
  public void insertUser(final User user) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllUsers() {
    // The compiled DELETE is shared. It is acquired before the transaction and released in finally
    // after the transaction ends, so it returns for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllUsers.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllUsers.release(_stmt);
    }
  }
}
