/*
 * Declares storage operations for queued photo upload entries: add one, remove one, list a user's
 * entries.
 */
package com.pr.itsolutions.geoaid.types.dao;

import com.pr.itsolutions.geoaid.types.PhotoUploadEntry;

import java.util.List;

public abstract class PhotosDao {
    public abstract void insertEntry(PhotoUploadEntry entry);

    public abstract void deleteEntry(PhotoUploadEntry entry);

    public abstract List<PhotoUploadEntry> getAllEntries(final int user_id);
}
