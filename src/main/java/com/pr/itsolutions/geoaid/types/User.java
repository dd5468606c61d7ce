/*
 * Room entity for the users table, holding the login identity and password columns.
 */
package com.pr.itsolutions.geoaid.types;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * The unique index covers the email and nazwa pair together, so the same email may appear twice as
 * long as the nazwa values differ.
 */
@Entity(tableName = "users",indices = @Index(value = {"email", "nazwa"}, unique = true))
public class User {
    @PrimaryKey(autoGenerate = true)
    public int user_id;
    @NonNull @ColumnInfo(name = "email")
    public String email;
    @NonNull @ColumnInfo(name = "nazwa")
    public String nazwa;
    @NonNull @ColumnInfo(name = "password")
    public String password;

    // Passing 0 as user_id lets Room generate the key on insert.
    public User(int user_id, String email, String nazwa, String password) {
        this.user_id = user_id;
        this.email = email;
        this.nazwa = nazwa;
        this.password = password;
    }
}
