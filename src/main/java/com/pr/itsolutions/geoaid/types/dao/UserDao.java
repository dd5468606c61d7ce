/*
 * Declares two abstract user operations: insert one user, delete all users.
 */
package com.pr.itsolutions.geoaid.types.dao;

import com.pr.itsolutions.geoaid.types.User;

public  abstract class UserDao {
    public abstract void insertUser(User user);

    public abstract void deleteAllUsers();

}
