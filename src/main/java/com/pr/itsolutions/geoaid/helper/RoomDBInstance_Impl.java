/*
 * Backs the app's Room database: it defines nine SQLite tables, checks that an opened file still
 * matches them, empties them on request, and hands out one lazily built DAO per table group. Room
 * drives it through the helper built in createOpenHelper. On that helper's first open,
 * createAllTables runs for a new file, validateMigration runs after a migration, and onOpen runs
 * on every open, switching on foreign keys and attaching the invalidation tracker. The tracker
 * from createInvalidationTracker watches the same nine tables. Every DAO is constructed with this
 * instance, and this instance's monitor guards each DAO's one-time creation.
 */
package com.pr.itsolutions.geoaid.helper;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.pr.itsolutions.geoaid.types.dao.BoreholeDao;
import com.pr.itsolutions.geoaid.types.dao.BoreholeDao_Impl;
import com.pr.itsolutions.geoaid.types.dao.CPTDao;
import com.pr.itsolutions.geoaid.types.dao.CPTDao_Impl;
import com.pr.itsolutions.geoaid.types.dao.CoreDao;
import com.pr.itsolutions.geoaid.types.dao.CoreDao_Impl;
import com.pr.itsolutions.geoaid.types.dao.DPXDao;
import com.pr.itsolutions.geoaid.types.dao.DPXDao_Impl;
import com.pr.itsolutions.geoaid.types.dao.LPDDao;
import com.pr.itsolutions.geoaid.types.dao.LPDDao_Impl;
import com.pr.itsolutions.geoaid.types.dao.PhotosDao;
import com.pr.itsolutions.geoaid.types.dao.PhotosDao_Impl;
import com.pr.itsolutions.geoaid.types.dao.ProjectDao;
import com.pr.itsolutions.geoaid.types.dao.ProjectDao_Impl;
import com.pr.itsolutions.geoaid.types.dao.UserDao;
import com.pr.itsolutions.geoaid.types.dao.UserDao_Impl;
import com.pr.itsolutions.geoaid.types.dao.VSSDao;
import com.pr.itsolutions.geoaid.types.dao.VSSDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public final class RoomDBInstance_Impl extends RoomDBInstance {
  /**
   * Each DAO field is volatile, so the unlocked null check in its getter sees either null or a
   * fully built instance that was published under the lock.
   */
  private volatile CoreDao coreDao;

  private volatile DPXDao dpxDao;

  private volatile CPTDao cptDao;

  private volatile LPDDao lpdDao;

  private volatile VSSDao vssDao;

  private volatile ProjectDao projectDao;

  private volatile UserDao userDao;

  private volatile PhotosDao photosDao;

  private volatile BoreholeDao boreholeDao;

  /**
   * Double-checked lazy creation. The unlocked read returns the cached DAO on the common path.
   * Only when the field is still null does the thread take this instance's lock and check again,
   * so two threads racing on first use end up sharing one ProjectDao_Impl.
   */
  @Override
  public ProjectDao getProjectDao() {
    if (projectDao != null) {
      return projectDao;
    } else {
      synchronized(this) {
        // The second check is needed because another thread may have created the DAO while this
        // one waited for the lock. Without it, a second instance would replace the first one
        // already handed out.
        if(projectDao == null) {
          projectDao = new ProjectDao_Impl(this);
        }
        return projectDao;
      }
    }
  }

  /**
   * Same double-checked pattern as getProjectDao. It caches a single UserDao_Impl bound to this
   * database and locks only on the first call.
   */
  @Override
  public UserDao getUserDao() {
    if (userDao != null) {
      return userDao;
    } else {
      synchronized(this) {
        if(userDao == null) {
          userDao = new UserDao_Impl(this);
        }
        return userDao;
      }
    }
  }

  /**
   * Lazily builds and caches one VSSDao_Impl. The volatile field plus the re-check under the lock
   * keep concurrent first calls from creating two.
   */
  @Override
  public VSSDao getVssDao() {
    if (vssDao != null) {
      return vssDao;
    } else {
      synchronized(this) {
        if(vssDao == null) {
          vssDao = new VSSDao_Impl(this);
        }
        return vssDao;
      }
    }
  }

  /**
   * Names given to the tracker must match the tables created in createAllTables. Change
   * notifications are kept only for tables on this list, so a new entity table that is not added
   * here is never reported to observers.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Lists all nine tables, including photos_queue and users, which are not linked to projects by
    // any foreign key.
    return new InvalidationTracker(this, "projects","users","boreholes","dpx","cpt","lpd","vss","cores","photos_queue");
  }

  /**
   * Room calls this while initialising the database. The returned helper does not open the file
   * yet; the delegate's steps run later, when the helper first opens the database.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Delegate(17) carries the schema version used to choose migrations. The two hash strings
    // passed after the delegate let RoomOpenHelper compare the identity stored in
    // room_master_table with the one this schema expects.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(17) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // projects is the parent table. Its AUTOINCREMENT id is what the project_id columns of the
        // six measurement tables point at, and of its eighteen columns only id, nazwa, user_id,
        // projectType, masterEmail and iso are NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `projects` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nazwa` TEXT NOT NULL, `user_id` INTEGER NOT NULL, `inwestor` TEXT, `zleceniodawca` TEXT, `rejon` TEXT, `miasto` TEXT, `gmina` TEXT, `powiat` TEXT, `projectDate` TEXT, `email` TEXT, `projectType` TEXT NOT NULL, `masterEmail` TEXT NOT NULL, `masterId` INTEGER, `globalId` INTEGER, `shareLink` TEXT, `iso` INTEGER NOT NULL, `db_version` INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`user_id` INTEGER NOT NULL, `email` TEXT, `nazwa` TEXT, `password` TEXT, PRIMARY KEY(`user_id`))");
        // Deleting a project removes its boreholes through ON DELETE CASCADE, which SQLite applies
        // only while foreign_keys is ON, as onOpen sets it. dpx, cpt, lpd, vss and cores declare
        // the same foreign key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `boreholes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `project_id` INTEGER NOT NULL, `projectName` TEXT NOT NULL, `name` TEXT NOT NULL, `data` TEXT, `rzedna_geo` REAL NOT NULL, `dlugosc_geo` REAL NOT NULL, `szerokosc_geo` REAL NOT NULL, `komentarz` TEXT, `global_user_id` INTEGER, `typWiercenia` TEXT NOT NULL, `typWiertnicy` TEXT NOT NULL, `operator` TEXT NOT NULL, `nadzor` TEXT NOT NULL, `glebokoscProfilu` REAL NOT NULL, `temperature` TEXT NOT NULL, `waterTemperature` TEXT NOT NULL, `waterPh` TEXT NOT NULL, `weatherConditions` TEXT NOT NULL, `layers` TEXT, `isoLayers` TEXT, FOREIGN KEY(`project_id`) REFERENCES `projects`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Each child table gets a non-unique index on project_id, so filtering by project and
        // cascading a project delete need not scan the whole table. validateMigration expects
        // exactly these index names.
        db.execSQL("CREATE  INDEX `index_boreholes_project_id` ON `boreholes` (`project_id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `dpx` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `project_id` INTEGER NOT NULL, `projectName` TEXT NOT NULL, `name` TEXT NOT NULL, `data` TEXT, `rzedna_geo` REAL NOT NULL, `dlugosc_geo` REAL NOT NULL, `szerokosc_geo` REAL NOT NULL, `komentarz` TEXT, `global_user_id` INTEGER, `levels` TEXT, FOREIGN KEY(`project_id`) REFERENCES `projects`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE  INDEX `index_dpx_project_id` ON `dpx` (`project_id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `cpt` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `project_id` INTEGER NOT NULL, `projectName` TEXT NOT NULL, `name` TEXT NOT NULL, `data` TEXT, `rzedna_geo` REAL NOT NULL, `dlugosc_geo` REAL NOT NULL, `szerokosc_geo` REAL NOT NULL, `komentarz` TEXT, `global_user_id` INTEGER, `levels` TEXT, `operator` TEXT NOT NULL, `nadzor` TEXT NOT NULL, `waterLevel` REAL NOT NULL, FOREIGN KEY(`project_id`) REFERENCES `projects`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE  INDEX `index_cpt_project_id` ON `cpt` (`project_id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `lpd` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `project_id` INTEGER NOT NULL, `projectName` TEXT NOT NULL, `name` TEXT NOT NULL, `data` TEXT, `rzedna_geo` REAL NOT NULL, `dlugosc_geo` REAL NOT NULL, `szerokosc_geo` REAL NOT NULL, `komentarz` TEXT, `global_user_id` INTEGER, `levels` TEXT, FOREIGN KEY(`project_id`) REFERENCES `projects`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE  INDEX `index_lpd_project_id` ON `lpd` (`project_id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `vss` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `project_id` INTEGER NOT NULL, `projectName` TEXT NOT NULL, `name` TEXT NOT NULL, `data` TEXT, `rzedna_geo` REAL NOT NULL, `dlugosc_geo` REAL NOT NULL, `szerokosc_geo` REAL NOT NULL, `komentarz` TEXT, `global_user_id` INTEGER, `levels` TEXT, `vssType` INTEGER NOT NULL, FOREIGN KEY(`project_id`) REFERENCES `projects`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE  INDEX `index_vss_project_id` ON `vss` (`project_id`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `cores` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `project_id` INTEGER NOT NULL, `projectName` TEXT NOT NULL, `name` TEXT NOT NULL, `data` TEXT, `rzedna_geo` REAL NOT NULL, `dlugosc_geo` REAL NOT NULL, `szerokosc_geo` REAL NOT NULL, `komentarz` TEXT, `global_user_id` INTEGER, `glebokoscOdwiertu` REAL NOT NULL, `typWiercenia` TEXT NOT NULL, `srednica` TEXT, `typWiertnicy` TEXT NOT NULL, `operator` TEXT NOT NULL, `nadzor` TEXT NOT NULL, `dlugoscKroku` REAL NOT NULL, `iloscPluczki` REAL NOT NULL, `washerAdditions` TEXT, `coreLevels` TEXT, FOREIGN KEY(`project_id`) REFERENCES `projects`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE  INDEX `index_cores_project_id` ON `cores` (`project_id`)");
        // photos_queue has no generated id and no foreign key. Rows are keyed by the triple
        // (test_name, project_name, user_id), so a second insert with the same triple collides
        // with the first on the primary key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `photos_queue` (`user_id` INTEGER NOT NULL, `project_name` TEXT NOT NULL, `project_id` INTEGER NOT NULL, `test_name` TEXT NOT NULL, `user_email` TEXT NOT NULL, `subdir` TEXT, `local_subdir` TEXT, PRIMARY KEY(`test_name`, `project_name`, `user_id`))");
        // room_master_table holds a single row whose identity_hash RoomOpenHelper reads on later
        // opens. If it differs from the expected hash, opening fails instead of using a schema
        // that changed without a version bump.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps room_master_table at one row even if the row already exists.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"0bde5dc04b71e007482a93f975d23808\")");
      }

      // Drops the nine entity tables, which also drops their indexes, but leaves room_master_table
      // in place. RoomOpenHelper uses this when it rebuilds the file destructively, then creates
      // the tables again.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `projects`");
        db.execSQL("DROP TABLE IF EXISTS `users`");
        db.execSQL("DROP TABLE IF EXISTS `boreholes`");
        db.execSQL("DROP TABLE IF EXISTS `dpx`");
        db.execSQL("DROP TABLE IF EXISTS `cpt`");
        db.execSQL("DROP TABLE IF EXISTS `lpd`");
        db.execSQL("DROP TABLE IF EXISTS `vss`");
        db.execSQL("DROP TABLE IF EXISTS `cores`");
        db.execSQL("DROP TABLE IF EXISTS `photos_queue`");
      }

      // Runs once for a brand-new file, after its tables exist. Each callback registered on the
      // builder gets onCreate in list order; mCallbacks may be null when none were added.
      @Override
      protected void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Runs on every open of the file, including after create or migration, so per-connection
      // settings are applied here rather than in createAllTables.
      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Stores the open connection before anything else, so code reached from the tracker setup
        // and the callbacks below finds the database already set.
        mDatabase = db;
        db.execSQL("PRAGMA foreign_keys = ON");
        // Attaches the invalidation tracker to this connection before user callbacks run, so the
        // tracker is ready by the time they get the database.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Compares every table on disk with the schema the entities expect.
      @Override
      protected void validateMigration(SupportSQLiteDatabase db) {
        // Builds the expected description of projects. Each Column gives name, SQLite type, NOT
        // NULL flag and 1-based position in the primary key, where 0 means not a key column, so id
        // is the only key here. The capacity 18 equals the column count.
        final HashMap<String, TableInfo.Column> _columnsProjects = new HashMap<String, TableInfo.Column>(18);
        _columnsProjects.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsProjects.put("nazwa", new TableInfo.Column("nazwa", "TEXT", true, 0));
        _columnsProjects.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0));
        _columnsProjects.put("inwestor", new TableInfo.Column("inwestor", "TEXT", false, 0));
        _columnsProjects.put("zleceniodawca", new TableInfo.Column("zleceniodawca", "TEXT", false, 0));
        _columnsProjects.put("rejon", new TableInfo.Column("rejon", "TEXT", false, 0));
        _columnsProjects.put("miasto", new TableInfo.Column("miasto", "TEXT", false, 0));
        _columnsProjects.put("gmina", new TableInfo.Column("gmina", "TEXT", false, 0));
        _columnsProjects.put("powiat", new TableInfo.Column("powiat", "TEXT", false, 0));
        _columnsProjects.put("projectDate", new TableInfo.Column("projectDate", "TEXT", false, 0));
        _columnsProjects.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsProjects.put("projectType", new TableInfo.Column("projectType", "TEXT", true, 0));
        _columnsProjects.put("masterEmail", new TableInfo.Column("masterEmail", "TEXT", true, 0));
        _columnsProjects.put("masterId", new TableInfo.Column("masterId", "INTEGER", false, 0));
        _columnsProjects.put("globalId", new TableInfo.Column("globalId", "INTEGER", false, 0));
        _columnsProjects.put("shareLink", new TableInfo.Column("shareLink", "TEXT", false, 0));
        _columnsProjects.put("iso", new TableInfo.Column("iso", "INTEGER", true, 0));
        _columnsProjects.put("db_version", new TableInfo.Column("db_version", "INTEGER", false, 0));
        // projects references no table and has no extra index, so both sets are empty. A correct
        // file must likewise report none.
        final HashSet<TableInfo.ForeignKey> _foreignKeysProjects = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProjects = new HashSet<TableInfo.Index>(0);
        // Bundles the expected columns, foreign keys and indexes under the table name, so that a
        // single equals call can compare them with the file.
        final TableInfo _infoProjects = new TableInfo("projects", _columnsProjects, _foreignKeysProjects, _indicesProjects);
        // Reads the table's actual shape from the open database, so the check reflects the file on
        // disk rather than the CREATE statements above.
        final TableInfo _existingProjects = TableInfo.read(db, "projects");
        // A mismatch in columns, types, nullability, key positions, foreign keys or indexes aborts
        // the open. Both descriptions go into the message; for example, a file whose projects
        // table lacks db_version fails with that column listed only under Expected.
        if (! _infoProjects.equals(_existingProjects)) {
          throw new IllegalStateException("Migration didn't properly handle projects(com.pr.itsolutions.geoaid.types.Project).\n"
                  + " Expected:\n" + _infoProjects + "\n"
                  + " Found:\n" + _existingProjects);
        }
        // users takes its primary key from the caller's user_id instead of generating one.
        // Position 1 marks user_id as the sole key column, and the other three columns are
        // nullable.
        final HashMap<String, TableInfo.Column> _columnsUsers = new HashMap<String, TableInfo.Column>(4);
        _columnsUsers.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 1));
        _columnsUsers.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsUsers.put("nazwa", new TableInfo.Column("nazwa", "TEXT", false, 0));
        _columnsUsers.put("password", new TableInfo.Column("password", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUsers = new TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        final TableInfo _existingUsers = TableInfo.read(db, "users");
        if (! _infoUsers.equals(_existingUsers)) {
          throw new IllegalStateException("Migration didn't properly handle users(com.pr.itsolutions.geoaid.types.User).\n"
                  + " Expected:\n" + _infoUsers + "\n"
                  + " Found:\n" + _existingUsers);
        }
        // boreholes has 22 columns. The first eleven, id through global_user_id, recur with
        // identical types and nullability in dpx, cpt, lpd, vss and cores, and each table follows
        // them with its own columns.
        final HashMap<String, TableInfo.Column> _columnsBoreholes = new HashMap<String, TableInfo.Column>(22);
        _columnsBoreholes.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsBoreholes.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0));
        _columnsBoreholes.put("project_id", new TableInfo.Column("project_id", "INTEGER", true, 0));
        _columnsBoreholes.put("projectName", new TableInfo.Column("projectName", "TEXT", true, 0));
        _columnsBoreholes.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsBoreholes.put("data", new TableInfo.Column("data", "TEXT", false, 0));
        _columnsBoreholes.put("rzedna_geo", new TableInfo.Column("rzedna_geo", "REAL", true, 0));
        _columnsBoreholes.put("dlugosc_geo", new TableInfo.Column("dlugosc_geo", "REAL", true, 0));
        _columnsBoreholes.put("szerokosc_geo", new TableInfo.Column("szerokosc_geo", "REAL", true, 0));
        _columnsBoreholes.put("komentarz", new TableInfo.Column("komentarz", "TEXT", false, 0));
        _columnsBoreholes.put("global_user_id", new TableInfo.Column("global_user_id", "INTEGER", false, 0));
        _columnsBoreholes.put("typWiercenia", new TableInfo.Column("typWiercenia", "TEXT", true, 0));
        _columnsBoreholes.put("typWiertnicy", new TableInfo.Column("typWiertnicy", "TEXT", true, 0));
        _columnsBoreholes.put("operator", new TableInfo.Column("operator", "TEXT", true, 0));
        _columnsBoreholes.put("nadzor", new TableInfo.Column("nadzor", "TEXT", true, 0));
        _columnsBoreholes.put("glebokoscProfilu", new TableInfo.Column("glebokoscProfilu", "REAL", true, 0));
        _columnsBoreholes.put("temperature", new TableInfo.Column("temperature", "TEXT", true, 0));
        _columnsBoreholes.put("waterTemperature", new TableInfo.Column("waterTemperature", "TEXT", true, 0));
        _columnsBoreholes.put("waterPh", new TableInfo.Column("waterPh", "TEXT", true, 0));
        _columnsBoreholes.put("weatherConditions", new TableInfo.Column("weatherConditions", "TEXT", true, 0));
        _columnsBoreholes.put("layers", new TableInfo.Column("layers", "TEXT", false, 0));
        _columnsBoreholes.put("isoLayers", new TableInfo.Column("isoLayers", "TEXT", false, 0));
        // Capacity 1 matches the single foreign key each child table declares. A second foreign
        // key on the table would need to be added here to pass validation.
        final HashSet<TableInfo.ForeignKey> _foreignKeysBoreholes = new HashSet<TableInfo.ForeignKey>(1);
        // Arguments are referenced table, ON DELETE action, ON UPDATE action, local columns and
        // referenced columns. This reads as project_id pointing to projects.id, with CASCADE on
        // delete and NO ACTION on update, matching the CREATE TABLE text.
        _foreignKeysBoreholes.add(new TableInfo.ForeignKey("projects", "CASCADE", "NO ACTION",Arrays.asList("project_id"),Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesBoreholes = new HashSet<TableInfo.Index>(1);
        // false marks the index non-unique, since many boreholes share one project_id. The name
        // must equal the one used in the CREATE INDEX statement.
        _indicesBoreholes.add(new TableInfo.Index("index_boreholes_project_id", false, Arrays.asList("project_id")));
        final TableInfo _infoBoreholes = new TableInfo("boreholes", _columnsBoreholes, _foreignKeysBoreholes, _indicesBoreholes);
        final TableInfo _existingBoreholes = TableInfo.read(db, "boreholes");
        if (! _infoBoreholes.equals(_existingBoreholes)) {
          throw new IllegalStateException("Migration didn't properly handle boreholes(com.pr.itsolutions.geoaid.types.Borehole).\n"
                  + " Expected:\n" + _infoBoreholes + "\n"
                  + " Found:\n" + _existingBoreholes);
        }
        // dpx has twelve columns: the shared eleven plus a nullable levels text. lpd below uses
        // the same column set under its own table and index names.
        final HashMap<String, TableInfo.Column> _columnsDpx = new HashMap<String, TableInfo.Column>(12);
        _columnsDpx.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDpx.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0));
        _columnsDpx.put("project_id", new TableInfo.Column("project_id", "INTEGER", true, 0));
        _columnsDpx.put("projectName", new TableInfo.Column("projectName", "TEXT", true, 0));
        _columnsDpx.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsDpx.put("data", new TableInfo.Column("data", "TEXT", false, 0));
        _columnsDpx.put("rzedna_geo", new TableInfo.Column("rzedna_geo", "REAL", true, 0));
        _columnsDpx.put("dlugosc_geo", new TableInfo.Column("dlugosc_geo", "REAL", true, 0));
        _columnsDpx.put("szerokosc_geo", new TableInfo.Column("szerokosc_geo", "REAL", true, 0));
        _columnsDpx.put("komentarz", new TableInfo.Column("komentarz", "TEXT", false, 0));
        _columnsDpx.put("global_user_id", new TableInfo.Column("global_user_id", "INTEGER", false, 0));
        _columnsDpx.put("levels", new TableInfo.Column("levels", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDpx = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDpx.add(new TableInfo.ForeignKey("projects", "CASCADE", "NO ACTION",Arrays.asList("project_id"),Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesDpx = new HashSet<TableInfo.Index>(1);
        _indicesDpx.add(new TableInfo.Index("index_dpx_project_id", false, Arrays.asList("project_id")));
        final TableInfo _infoDpx = new TableInfo("dpx", _columnsDpx, _foreignKeysDpx, _indicesDpx);
        final TableInfo _existingDpx = TableInfo.read(db, "dpx");
        if (! _infoDpx.equals(_existingDpx)) {
          throw new IllegalStateException("Migration didn't properly handle dpx(com.pr.itsolutions.geoaid.types.DPX).\n"
                  + " Expected:\n" + _infoDpx + "\n"
                  + " Found:\n" + _existingDpx);
        }
        // cpt takes the dpx column set and adds operator, nadzor and a non-null REAL waterLevel,
        // fifteen columns in all.
        final HashMap<String, TableInfo.Column> _columnsCpt = new HashMap<String, TableInfo.Column>(15);
        _columnsCpt.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCpt.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0));
        _columnsCpt.put("project_id", new TableInfo.Column("project_id", "INTEGER", true, 0));
        _columnsCpt.put("projectName", new TableInfo.Column("projectName", "TEXT", true, 0));
        _columnsCpt.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsCpt.put("data", new TableInfo.Column("data", "TEXT", false, 0));
        _columnsCpt.put("rzedna_geo", new TableInfo.Column("rzedna_geo", "REAL", true, 0));
        _columnsCpt.put("dlugosc_geo", new TableInfo.Column("dlugosc_geo", "REAL", true, 0));
        _columnsCpt.put("szerokosc_geo", new TableInfo.Column("szerokosc_geo", "REAL", true, 0));
        _columnsCpt.put("komentarz", new TableInfo.Column("komentarz", "TEXT", false, 0));
        _columnsCpt.put("global_user_id", new TableInfo.Column("global_user_id", "INTEGER", false, 0));
        _columnsCpt.put("levels", new TableInfo.Column("levels", "TEXT", false, 0));
        _columnsCpt.put("operator", new TableInfo.Column("operator", "TEXT", true, 0));
        _columnsCpt.put("nadzor", new TableInfo.Column("nadzor", "TEXT", true, 0));
        _columnsCpt.put("waterLevel", new TableInfo.Column("waterLevel", "REAL", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCpt = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCpt.add(new TableInfo.ForeignKey("projects", "CASCADE", "NO ACTION",Arrays.asList("project_id"),Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesCpt = new HashSet<TableInfo.Index>(1);
        _indicesCpt.add(new TableInfo.Index("index_cpt_project_id", false, Arrays.asList("project_id")));
        final TableInfo _infoCpt = new TableInfo("cpt", _columnsCpt, _foreignKeysCpt, _indicesCpt);
        final TableInfo _existingCpt = TableInfo.read(db, "cpt");
        if (! _infoCpt.equals(_existingCpt)) {
          throw new IllegalStateException("Migration didn't properly handle cpt(com.pr.itsolutions.geoaid.types.CPT).\n"
                  + " Expected:\n" + _infoCpt + "\n"
                  + " Found:\n" + _existingCpt);
        }
        // lpd repeats the dpx layout exactly. Only the table name, index name and entity class in
        // the error message differ.
        final HashMap<String, TableInfo.Column> _columnsLpd = new HashMap<String, TableInfo.Column>(12);
        _columnsLpd.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsLpd.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0));
        _columnsLpd.put("project_id", new TableInfo.Column("project_id", "INTEGER", true, 0));
        _columnsLpd.put("projectName", new TableInfo.Column("projectName", "TEXT", true, 0));
        _columnsLpd.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsLpd.put("data", new TableInfo.Column("data", "TEXT", false, 0));
        _columnsLpd.put("rzedna_geo", new TableInfo.Column("rzedna_geo", "REAL", true, 0));
        _columnsLpd.put("dlugosc_geo", new TableInfo.Column("dlugosc_geo", "REAL", true, 0));
        _columnsLpd.put("szerokosc_geo", new TableInfo.Column("szerokosc_geo", "REAL", true, 0));
        _columnsLpd.put("komentarz", new TableInfo.Column("komentarz", "TEXT", false, 0));
        _columnsLpd.put("global_user_id", new TableInfo.Column("global_user_id", "INTEGER", false, 0));
        _columnsLpd.put("levels", new TableInfo.Column("levels", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLpd = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysLpd.add(new TableInfo.ForeignKey("projects", "CASCADE", "NO ACTION",Arrays.asList("project_id"),Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesLpd = new HashSet<TableInfo.Index>(1);
        _indicesLpd.add(new TableInfo.Index("index_lpd_project_id", false, Arrays.asList("project_id")));
        final TableInfo _infoLpd = new TableInfo("lpd", _columnsLpd, _foreignKeysLpd, _indicesLpd);
        final TableInfo _existingLpd = TableInfo.read(db, "lpd");
        if (! _infoLpd.equals(_existingLpd)) {
          throw new IllegalStateException("Migration didn't properly handle lpd(com.pr.itsolutions.geoaid.types.LPD).\n"
                  + " Expected:\n" + _infoLpd + "\n"
                  + " Found:\n" + _existingLpd);
        }
        // vss is the dpx column set plus a non-null INTEGER vssType, giving thirteen columns, with
        // the same cascading foreign key and project_id index.
        final HashMap<String, TableInfo.Column> _columnsVss = new HashMap<String, TableInfo.Column>(13);
        _columnsVss.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsVss.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0));
        _columnsVss.put("project_id", new TableInfo.Column("project_id", "INTEGER", true, 0));
        _columnsVss.put("projectName", new TableInfo.Column("projectName", "TEXT", true, 0));
        _columnsVss.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsVss.put("data", new TableInfo.Column("data", "TEXT", false, 0));
        _columnsVss.put("rzedna_geo", new TableInfo.Column("rzedna_geo", "REAL", true, 0));
        _columnsVss.put("dlugosc_geo", new TableInfo.Column("dlugosc_geo", "REAL", true, 0));
        _columnsVss.put("szerokosc_geo", new TableInfo.Column("szerokosc_geo", "REAL", true, 0));
        _columnsVss.put("komentarz", new TableInfo.Column("komentarz", "TEXT", false, 0));
        _columnsVss.put("global_user_id", new TableInfo.Column("global_user_id", "INTEGER", false, 0));
        _columnsVss.put("levels", new TableInfo.Column("levels", "TEXT", false, 0));
        _columnsVss.put("vssType", new TableInfo.Column("vssType", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVss = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysVss.add(new TableInfo.ForeignKey("projects", "CASCADE", "NO ACTION",Arrays.asList("project_id"),Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesVss = new HashSet<TableInfo.Index>(1);
        _indicesVss.add(new TableInfo.Index("index_vss_project_id", false, Arrays.asList("project_id")));
        final TableInfo _infoVss = new TableInfo("vss", _columnsVss, _foreignKeysVss, _indicesVss);
        final TableInfo _existingVss = TableInfo.read(db, "vss");
        if (! _infoVss.equals(_existingVss)) {
          throw new IllegalStateException("Migration didn't properly handle vss(com.pr.itsolutions.geoaid.types.VSS).\n"
                  + " Expected:\n" + _infoVss + "\n"
                  + " Found:\n" + _existingVss);
        }
        // cores has no levels column. After the shared eleven it has ten of its own, of which
        // srednica, washerAdditions and coreLevels are the only nullable ones.
        final HashMap<String, TableInfo.Column> _columnsCores = new HashMap<String, TableInfo.Column>(21);
        _columnsCores.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCores.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0));
        _columnsCores.put("project_id", new TableInfo.Column("project_id", "INTEGER", true, 0));
        _columnsCores.put("projectName", new TableInfo.Column("projectName", "TEXT", true, 0));
        _columnsCores.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsCores.put("data", new TableInfo.Column("data", "TEXT", false, 0));
        _columnsCores.put("rzedna_geo", new TableInfo.Column("rzedna_geo", "REAL", true, 0));
        _columnsCores.put("dlugosc_geo", new TableInfo.Column("dlugosc_geo", "REAL", true, 0));
        _columnsCores.put("szerokosc_geo", new TableInfo.Column("szerokosc_geo", "REAL", true, 0));
        _columnsCores.put("komentarz", new TableInfo.Column("komentarz", "TEXT", false, 0));
        _columnsCores.put("global_user_id", new TableInfo.Column("global_user_id", "INTEGER", false, 0));
        _columnsCores.put("glebokoscOdwiertu", new TableInfo.Column("glebokoscOdwiertu", "REAL", true, 0));
        _columnsCores.put("typWiercenia", new TableInfo.Column("typWiercenia", "TEXT", true, 0));
        _columnsCores.put("srednica", new TableInfo.Column("srednica", "TEXT", false, 0));
        _columnsCores.put("typWiertnicy", new TableInfo.Column("typWiertnicy", "TEXT", true, 0));
        _columnsCores.put("operator", new TableInfo.Column("operator", "TEXT", true, 0));
        _columnsCores.put("nadzor", new TableInfo.Column("nadzor", "TEXT", true, 0));
        _columnsCores.put("dlugoscKroku", new TableInfo.Column("dlugoscKroku", "REAL", true, 0));
        _columnsCores.put("iloscPluczki", new TableInfo.Column("iloscPluczki", "REAL", true, 0));
        _columnsCores.put("washerAdditions", new TableInfo.Column("washerAdditions", "TEXT", false, 0));
        _columnsCores.put("coreLevels", new TableInfo.Column("coreLevels", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCores = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCores.add(new TableInfo.ForeignKey("projects", "CASCADE", "NO ACTION",Arrays.asList("project_id"),Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesCores = new HashSet<TableInfo.Index>(1);
        _indicesCores.add(new TableInfo.Index("index_cores_project_id", false, Arrays.asList("project_id")));
        final TableInfo _infoCores = new TableInfo("cores", _columnsCores, _foreignKeysCores, _indicesCores);
        final TableInfo _existingCores = TableInfo.read(db, "cores");
        if (! _infoCores.equals(_existingCores)) {
          throw new IllegalStateException("Migration didn't properly handle cores(com.pr.itsolutions.geoaid.types.Core).\n"
                  + " Expected:\n" + _infoCores + "\n"
                  + " Found:\n" + _existingCores);
        }
        // photos_queue is checked last. Its key positions must follow the order given in PRIMARY
        // KEY(...) above, not the order in which the columns are declared.
        final HashMap<String, TableInfo.Column> _columnsPhotosQueue = new HashMap<String, TableInfo.Column>(7);
        // The last argument traces the composite key: test_name is 1, project_name 2 and user_id
        // 3. project_id, though NOT NULL, has 0 and is not part of the key, and swapping any two
        // positions fails validation even with identical columns.
        _columnsPhotosQueue.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 3));
        _columnsPhotosQueue.put("project_name", new TableInfo.Column("project_name", "TEXT", true, 2));
        _columnsPhotosQueue.put("project_id", new TableInfo.Column("project_id", "INTEGER", true, 0));
        _columnsPhotosQueue.put("test_name", new TableInfo.Column("test_name", "TEXT", true, 1));
        _columnsPhotosQueue.put("user_email", new TableInfo.Column("user_email", "TEXT", true, 0));
        _columnsPhotosQueue.put("subdir", new TableInfo.Column("subdir", "TEXT", false, 0));
        _columnsPhotosQueue.put("local_subdir", new TableInfo.Column("local_subdir", "TEXT", false, 0));
        // No foreign key is expected, so deleting a project leaves its photos_queue rows in place;
        // nothing cascades into this table.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPhotosQueue = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPhotosQueue = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPhotosQueue = new TableInfo("photos_queue", _columnsPhotosQueue, _foreignKeysPhotosQueue, _indicesPhotosQueue);
        final TableInfo _existingPhotosQueue = TableInfo.read(db, "photos_queue");
        if (! _infoPhotosQueue.equals(_existingPhotosQueue)) {
          throw new IllegalStateException("Migration didn't properly handle photos_queue(com.pr.itsolutions.geoaid.types.PhotoUploadEntry).\n"
                  + " Expected:\n" + _infoPhotosQueue + "\n"
                  + " Found:\n" + _existingPhotosQueue);
        }
      }
    }, "0bde5dc04b71e007482a93f975d23808", "f795f7a6668edfb14284379074c925af");
    // Wraps the RoomOpenHelper as the callback of a helper configuration. config.name is the file
    // name from the builder, and a null name, as in-memory builders use, gives an in-memory
    // database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The builder's factory creates the actual helper, so the delegate's create, migrate and open
    // steps run only when the helper first opens the file, not here.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Empties all nine tables in one transaction while keeping the schema and room_master_table. It
   * then checkpoints the write-ahead log and compacts the file when no outer transaction is open.
   */
  @Override
  public void clearAllTables() {
    // Fails fast on the main thread, unless main-thread queries were allowed on the builder,
    // because the deletes, checkpoint and VACUUM below block until they finish.
    super.assertNotMainThread();
    // Gets the writable database, which opens the file through createOpenHelper's helper if it is
    // not open yet, so onOpen has run before any delete.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // API 21 is the cutoff. Newer devices defer foreign key checks to commit; older ones switch
    // enforcement off for the whole operation.
    boolean _supportsDeferForeignKeys = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      // Opens a single transaction, so all nine deletes are committed together or rolled back
      // together.
      super.beginTransaction();
      // With checks deferred to commit, deleting projects before its child tables cannot fail
      // midway. By commit every table is empty, so no violation remains.
      if (_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // When enforcement is on, this delete already cascades into the six child tables, so their
      // DELETE statements below may find nothing left. users and photos_queue are cleared only by
      // their own statements.
      _db.execSQL("DELETE FROM `projects`");
      _db.execSQL("DELETE FROM `users`");
      _db.execSQL("DELETE FROM `boreholes`");
      _db.execSQL("DELETE FROM `dpx`");
      _db.execSQL("DELETE FROM `cpt`");
      _db.execSQL("DELETE FROM `lpd`");
      _db.execSQL("DELETE FROM `vss`");
      _db.execSQL("DELETE FROM `cores`");
      _db.execSQL("DELETE FROM `photos_queue`");
      // Without this mark, endTransaction rolls everything back; that is what happens if any
      // DELETE throws, so no table is left half cleared.
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // Folds the write-ahead log back into the main file. The cursor is closed at once because
      // only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM is skipped while a transaction is still open, for instance when the caller wrapped
      // this call in its own transaction, because SQLite refuses to vacuum inside one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Returns the one BoreholeDao_Impl for this database, creating it under this instance's lock on
   * first use only.
   */
  @Override
  public BoreholeDao getBoreholeDao() {
    if (boreholeDao != null) {
      return boreholeDao;
    } else {
      synchronized(this) {
        if(boreholeDao == null) {
          boreholeDao = new BoreholeDao_Impl(this);
        }
        return boreholeDao;
      }
    }
  }

  /**
   * Same lazy single-instance pattern for CoreDao. The lock is taken only while the field is still
   * null.
   */
  @Override
  public CoreDao getCoreDao() {
    if (coreDao != null) {
      return coreDao;
    } else {
      synchronized(this) {
        if(coreDao == null) {
          coreDao = new CoreDao_Impl(this);
        }
        return coreDao;
      }
    }
  }

  /**
   * Lazily creates and caches CPTDao_Impl. The check inside the synchronized block stops a second
   * instance from being built by a racing thread.
   */
  @Override
  public CPTDao getCptDao() {
    if (cptDao != null) {
      return cptDao;
    } else {
      synchronized(this) {
        if(cptDao == null) {
          cptDao = new CPTDao_Impl(this);
        }
        return cptDao;
      }
    }
  }

  /**
   * One DPXDao_Impl per database instance, built on the first call and returned from the volatile
   * field afterwards.
   */
  @Override
  public DPXDao getDpxDao() {
    if (dpxDao != null) {
      return dpxDao;
    } else {
      synchronized(this) {
        if(dpxDao == null) {
          dpxDao = new DPXDao_Impl(this);
        }
        return dpxDao;
      }
    }
  }

  /**
   * Lazily builds LPDDao_Impl with the same double-checked locking as the other getters.
   */
  @Override
  public LPDDao getLpdDao() {
    if (lpdDao != null) {
      return lpdDao;
    } else {
      synchronized(this) {
        if(lpdDao == null) {
          lpdDao = new LPDDao_Impl(this);
        }
        return lpdDao;
      }
    }
  }

  /**
   * Caches a single PhotosDao_Impl. The unlocked fast path returns it once set, and the
   * synchronized re-check covers concurrent first calls.
   */
  @Override
  public PhotosDao getPhotosDao() {
    if (photosDao != null) {
      return photosDao;
    } else {
      synchronized(this) {
        if(photosDao == null) {
          photosDao = new PhotosDao_Impl(this);
        }
        return photosDao;
      }
    }
  }
}
