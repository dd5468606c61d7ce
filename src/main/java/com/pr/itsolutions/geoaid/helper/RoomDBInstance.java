/*
 * Provides the app's single Room database over the file geotechDB, exposing one DAO per table
 * family and carrying the schema forward through sixteen numbered migrations. Callers reach it
 * only through getInstance, which builds the database once and shares it, while Room generates the
 * concrete subclass and the DAO bodies. Each migration is a separate static Migration object, and
 * Room runs the ones that cover the gap between the on-device version and the expected version,
 * one after another in version order. Most steps rebuild a table: they create a copy with the new
 * schema, copy the rows, drop the old table and rename the copy, because SQLite's ALTER TABLE
 * cannot change a table's primary key or constraints. Step 14 to 15 is the largest, giving
 * projects a numeric id and linking each of the six test tables to it through a project_id foreign
 * key.
 */
package com.pr.itsolutions.geoaid.helper;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.pr.itsolutions.geoaid.app.AppController;
import com.pr.itsolutions.geoaid.types.dao.BoreholeDao;
import com.pr.itsolutions.geoaid.types.dao.CPTDao;
import com.pr.itsolutions.geoaid.types.dao.CoreDao;
import com.pr.itsolutions.geoaid.types.dao.DPXDao;
import com.pr.itsolutions.geoaid.types.dao.LPDDao;
import com.pr.itsolutions.geoaid.types.dao.PhotosDao;
import com.pr.itsolutions.geoaid.types.dao.ProjectDao;
import com.pr.itsolutions.geoaid.types.dao.UserDao;
import com.pr.itsolutions.geoaid.types.dao.VSSDao;

/**
 * Abstract because Room generates the implementing subclass at build time; callers obtain the one
 * shared instance through getInstance rather than constructing it.
 */
abstract public class RoomDBInstance extends RoomDatabase {
   /**
    * Shared database handle, null until the first getInstance call builds it; nothing shown resets
    * it, so it is reused for the rest of the process.
    */
   private static RoomDBInstance instance;

	/**
	 * Each abstract getter below is implemented by Room's generated code and returns the DAO for
	 * one table family; call them on the object returned by getInstance.
	 */
	public abstract ProjectDao getProjectDao();

	public abstract UserDao getUserDao();

	public abstract BoreholeDao getBoreholeDao();

	public abstract DPXDao getDpxDao();

	public abstract CPTDao getCptDao();

	public abstract VSSDao getVssDao();

	public abstract LPDDao getLpdDao();

	public abstract CoreDao getCoreDao();

	public abstract PhotosDao getPhotosDao();

	/**
	 * AppController.appContext must already be set when this runs. The migrations are registered
	 * in ascending order, and Room picks the chain from the stored version up to the expected one.
	 * No destructive fallback is configured, so a gap in the chain makes opening the database fail
	 * instead of wiping it. build() does not open the file; the migrations run when Room first
	 * opens the database.
	 */
	private static RoomDBInstance buildDatabase(){
		return Room.databaseBuilder(AppController.appContext, RoomDBInstance.class, "geotechDB")
			    .addMigrations(MIGRATION_1_2,MIGRATION_2_3,MIGRATION_3_4,MIGRATION_4_5,MIGRATION_5_6,MIGRATION_6_7,
					    MIGRATION_7_8,MIGRATION_8_9,MIGRATION_9_10,MIGRATION_10_11, MIGRATION_11_12, MIGRATION_12_13,
					    MIGRATION_13_14, MIGRATION_14_15, MIGRATION_15_16, MIGRATION_16_17).build();
	}

	/**
	 * Uses double-checked locking. The outer null test lets later calls skip the lock. The inner
	 * test, made while holding the class lock, stops a thread that waited behind another from
	 * building a second database. The first call also triggers class initialization, so every
	 * MIGRATION field is set before buildDatabase reads them.
	 */
	public static RoomDBInstance getInstance() {
		if (instance == null) {
			synchronized (RoomDBInstance.class) {
				if (instance == null) {
					instance = buildDatabase();
				}
			}
		}
		return instance;
	}

	/**
	 * Rebuilds projects with a composite primary key on nazwa and user_id, copying the ten listed
	 * columns. The copy goes into a keyed table, so two old rows that share both nazwa and user_id
	 * would make the INSERT fail and abort the migration.
	 */
	static final Migration MIGRATION_1_2 = new Migration(1, 2){
		@Override
		public void migrate(@NonNull SupportSQLiteDatabase database) {
         database.execSQL("CREATE TABLE IF NOT EXISTS new_projects " +
            "(`nazwa` TEXT NOT NULL, `user_id` INTEGER NOT NULL, `inwestor` TEXT, `zleceniodawca` " +
            "TEXT, `rejon` TEXT, `miasto` TEXT, `gmina` TEXT, `powiat` TEXT, `projectDate` TEXT, " +
            "`email` TEXT," +
            "PRIMARY KEY(`nazwa`, `user_id`))");

         database.execSQL( "INSERT INTO new_projects(nazwa, user_id, inwestor, zleceniodawca, rejon, miasto, " +
            "gmina, powiat," +
            "projectDate, email) SELECT nazwa, user_id, inwestor, zleceniodawca, rejon, miasto, gmina, powiat, projectDate, email FROM projects");

         // The drop has to come after the copy and before the rename, since the name projects
         // stays taken until the old table is gone.
         database.execSQL("DROP TABLE " + "projects");

         database.execSQL("ALTER TABLE new_projects RENAME TO " + "projects");
		}
	};

	/**
	 * Repeats the previous rebuild and adds projectType and masterEmail as NOT NULL columns with
	 * defaults. Both columns are left out of the INSERT, so every existing project gets
	 * projectType 'sl' and masterEmail ''. Without the defaults, the NOT NULL constraints would
	 * reject the copied rows.
	 */
	static final Migration MIGRATION_2_3 = new Migration(2, 3){
      @Override
      public void migrate(@NonNull SupportSQLiteDatabase database) {
         database.execSQL("CREATE TABLE IF NOT EXISTS new_projects " +
            "(`nazwa` TEXT NOT NULL, `user_id` INTEGER NOT NULL, `inwestor` TEXT, `zleceniodawca` " +
            "TEXT, `rejon` TEXT, `miasto` TEXT, `gmina` TEXT, `powiat` TEXT, `projectDate` TEXT, " +
            "`email` TEXT, `projectType` TEXT DEFAULT 'sl' NOT NULL , `masterEmail` TEXT DEFAULT '' NOT NULL, " +
               "PRIMARY KEY(`nazwa`, `user_id`))");

         database.execSQL( "INSERT INTO new_projects(nazwa, user_id, inwestor, zleceniodawca, rejon, miasto, gmina, powiat, " +
            "projectDate, email) SELECT nazwa, user_id, inwestor, zleceniodawca, rejon, miasto, gmina, powiat, " +
            "projectDate, email FROM projects");

         database.execSQL("DROP TABLE " + "projects");

         database.execSQL("ALTER TABLE new_projects RENAME TO " + "projects");
      }
   };

	/**
	 * Adds the dpx table keyed by borehole_id. There is no IF NOT EXISTS here, so the step fails
	 * if a dpx table already exists at version 3.
	 */
	static final Migration MIGRATION_3_4 = new Migration(3, 4) {
      @Override
      public void migrate(@NonNull SupportSQLiteDatabase database) {
         database.execSQL("CREATE TABLE `dpx` (`borehole_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `projectName` TEXT NOT NULL, `name` TEXT NOT NULL," +
            "data TEXT, rzedna_geo REAL NOT NULL , dlugosc_geo REAL NOT NULL, szerokosc_geo REAL NOT NULL, komentarz TEXT, levels TEXT, PRIMARY KEY(`borehole_id`))");
      }
   };

	/**
	 * Adds three more test tables with the same column layout as dpx; only vss carries an extra
	 * non-null vssType integer.
	 */
	static final Migration MIGRATION_4_5 = new Migration(4, 5) {
      @Override
      public void migrate(@NonNull SupportSQLiteDatabase database) {
         database.execSQL("CREATE TABLE `cpt` (`borehole_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `projectName` TEXT NOT NULL, `name` TEXT NOT NULL," +
            "data TEXT, rzedna_geo REAL NOT NULL , dlugosc_geo REAL NOT NULL, szerokosc_geo REAL NOT NULL, komentarz TEXT, levels TEXT, PRIMARY KEY(`borehole_id`))");

         database.execSQL("CREATE TABLE `lpd` (`borehole_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `projectName` TEXT NOT NULL, `name` TEXT NOT NULL," +
            "data TEXT, rzedna_geo REAL NOT NULL , dlugosc_geo REAL NOT NULL, szerokosc_geo REAL NOT NULL, komentarz TEXT, levels TEXT, PRIMARY KEY(`borehole_id`))");

         database.execSQL("CREATE TABLE `vss` (`borehole_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `projectName` TEXT NOT NULL, `name` TEXT NOT NULL," +
            "data TEXT, rzedna_geo REAL NOT NULL , dlugosc_geo REAL NOT NULL, szerokosc_geo REAL NOT NULL, komentarz TEXT, levels TEXT, vssType INTEGER NOT NULL, PRIMARY KEY(`borehole_id`))");
      }
   };

	/**
	 * Adds the cores table, which shares the common test columns but has glebokoscOdwiertu,
	 * typWiercenia and srednica, and keeps its levels in coreLevels instead of levels.
	 */
	static final Migration MIGRATION_5_6 = new Migration(5, 6) {
      @Override
      public void migrate(@NonNull SupportSQLiteDatabase database) {
			database.execSQL("CREATE TABLE `cores` (`borehole_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `projectName` TEXT NOT NULL, `name` TEXT NOT NULL," +
				"data TEXT, rzedna_geo REAL NOT NULL , dlugosc_geo REAL NOT NULL, szerokosc_geo REAL NOT NULL, komentarz TEXT, glebokoscOdwiertu REAL NOT NULL, typWiercenia TEXT, srednica TEXT, coreLevels TEXT, PRIMARY KEY(`borehole_id`))");
      }
   };

	/**
	 * Rebuilds cpt to add operator and waterLevel. The copy leaves both out of its column list, so
	 * each existing row takes the defaults, for example operator '' and waterLevel -1.
	 */
	static final Migration MIGRATION_6_7 = new Migration(6, 7) {
      @Override
      public void migrate(@NonNull SupportSQLiteDatabase database) {
			database.execSQL("CREATE TABLE IF NOT EXISTS `cpt_new` (`borehole_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `projectName` TEXT NOT NULL, `name` TEXT NOT NULL," +
				"data TEXT, rzedna_geo REAL NOT NULL , dlugosc_geo REAL NOT NULL, szerokosc_geo REAL NOT NULL, komentarz TEXT, levels TEXT, " +
				"operator TEXT DEFAULT  '' NOT NULL, waterLevel REAL DEFAULT -1 NOT NULL, PRIMARY KEY (`borehole_id`))");
			database.execSQL("INSERT INTO cpt_new(borehole_id, user_id, projectName, name, data, rzedna_geo, dlugosc_geo, szerokosc_geo, komentarz, levels) " +
				"SELECT borehole_id, user_id, projectName, name, data, rzedna_geo, dlugosc_geo, szerokosc_geo, komentarz, levels FROM cpt");
			database.execSQL("DROP TABLE cpt");
			database.execSQL("ALTER TABLE cpt_new RENAME TO cpt");
      }
   };

	/**
	 * Rebuilds boreholes with borehole_id as an AUTOINCREMENT primary key and adds typWiertnicy
	 * and operator, both defaulting to ''. Old borehole_id values are copied explicitly, so
	 * existing ids survive. AUTOINCREMENT then keeps new ids above the largest one ever used
	 * instead of reusing freed ones.
	 */
	static final Migration MIGRATION_7_8 = new Migration(7, 8) {
      @Override
      public void migrate(@NonNull SupportSQLiteDatabase database) {
			database.execSQL("CREATE TABLE IF NOT EXISTS `boreholes_new` (`borehole_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `projectName` TEXT NOT NULL, `name` TEXT NOT NULL, `data` TEXT, `rzedna_geo` REAL NOT NULL, `dlugosc_geo` REAL NOT NULL, `szerokosc_geo` REAL NOT NULL, `komentarz` TEXT, `typWiercenia` TEXT NOT NULL, `typWiertnicy` TEXT DEFAULT '' NOT NULL, `operator` TEXT DEFAULT '' NOT NULL, `skala` TEXT, `format` TEXT, `useUserFormatAndScale` INTEGER NOT NULL, `glebokoscProfilu` REAL NOT NULL, `layers` TEXT)");
			database.execSQL("INSERT INTO boreholes_new(borehole_id, user_id, projectName, name, data, rzedna_geo, dlugosc_geo, szerokosc_geo, komentarz, typWiercenia, skala, format, useUserFormatAndScale, glebokoscProfilu, layers) SELECT borehole_id, user_id, projectName, name, data, rzedna_geo, dlugosc_geo, szerokosc_geo, komentarz, typWiercenia, skala, format, useUserFormatAndScale, glebokoscProfilu, layers FROM boreholes");
			database.execSQL("DROP TABLE boreholes");
			database.execSQL("ALTER TABLE boreholes_new RENAME TO boreholes");
      }
   };

	/**
	 * Creates photos_queue keyed by test_name, project_name and user_id together, so the same test
	 * name may appear once per project and user; core_subdir is nullable and starts NULL.
	 */
	static final Migration MIGRATION_8_9 = new Migration(8, 9) {
      @Override
      public void migrate(@NonNull SupportSQLiteDatabase database) {
			database.execSQL("CREATE TABLE  IF NOT EXISTS `photos_queue` (`user_id` INT NOT NULL," +
				"`project_name` TEXT NOT NULL, `test_name` TEXT NOT NULL, `user_email` TEXT NOT NULL, " +
				"`core_subdir` TEXT DEFAULT NULL, PRIMARY KEY (`test_name`, `project_name`, `user_id`))");
      }
   };

	/**
	 * Adds shareLink to projects in place. A plain ADD COLUMN is enough because the column is
	 * nullable with no constraint, and existing rows read NULL.
	 */
	static final Migration MIGRATION_9_10 = new Migration(9, 10) {
      @Override
      public void migrate(@NonNull SupportSQLiteDatabase database) {
			database.execSQL("ALTER TABLE projects ADD COLUMN shareLink TEXT DEFAULT NULL");
      }
   };

	/**
	 * Rebuilds boreholes again to add nadzor. typWiertnicy and operator are now copied from the
	 * old table, while nadzor takes its default '' on every existing row.
	 */
	static final Migration MIGRATION_10_11 = new Migration(10, 11) {
      @Override
      public void migrate(@NonNull SupportSQLiteDatabase database) {
			database.execSQL("CREATE TABLE IF NOT EXISTS `boreholes_new` (`borehole_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` INTEGER NOT NULL, `projectName` TEXT NOT NULL, `name` TEXT NOT NULL, `data` TEXT, `rzedna_geo` REAL NOT NULL, `dlugosc_geo` REAL NOT NULL, `szerokosc_geo` REAL NOT NULL, `komentarz` TEXT, `typWiercenia` TEXT NOT NULL, `typWiertnicy` TEXT DEFAULT '' NOT NULL, `operator` TEXT DEFAULT '' NOT NULL, `nadzor` TEXT DEFAULT '' NOT NULL, `skala` TEXT, `format` TEXT, `useUserFormatAndScale` INTEGER NOT NULL, `glebokoscProfilu` REAL NOT NULL, `layers` TEXT)");
			database.execSQL("INSERT INTO boreholes_new(borehole_id, user_id, projectName, name, data, rzedna_geo, dlugosc_geo, szerokosc_geo, komentarz, typWiercenia, typWiertnicy, operator, skala, format, useUserFormatAndScale, glebokoscProfilu, layers) SELECT borehole_id, user_id, projectName, name, data, rzedna_geo, dlugosc_geo, szerokosc_geo, komentarz, typWiercenia, typWiertnicy, operator, skala, format, useUserFormatAndScale, glebokoscProfilu, layers FROM boreholes");
			database.execSQL("DROP TABLE boreholes");
			database.execSQL("ALTER TABLE boreholes_new RENAME TO boreholes");
      }
   };

	/**
	 * Rebuilds cpt to add nadzor and copies operator from the old table; nadzor is '' on each
	 * existing row.
	 */
	static final Migration MIGRATION_11_12 = new Migration(11, 12) {
      @Override
      public void migrate(@NonNull SupportSQLiteDatabase database) {
			database.execSQL("CREATE TABLE IF NOT EXISTS `cpt_new` (`borehole_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, " +
				"`projectName` TEXT NOT NULL, `name` TEXT NOT NULL, data TEXT, rzedna_geo REAL NOT NULL , dlugosc_geo REAL NOT NULL, " +
				"szerokosc_geo REAL NOT NULL, komentarz TEXT, levels TEXT, operator TEXT DEFAULT '' NOT NULL, " +
				"nadzor TEXT DEFAULT '' NOT NULL, waterLevel REAL DEFAULT -1 NOT NULL, PRIMARY KEY (`borehole_id`))");
			database.execSQL("INSERT INTO cpt_new(borehole_id, user_id, projectName, name, data, rzedna_geo, dlugosc_geo, szerokosc_geo, komentarz, levels, operator) " +
				"SELECT borehole_id, user_id, projectName, name, data, rzedna_geo, dlugosc_geo, szerokosc_geo, komentarz, levels, operator FROM cpt");
			database.execSQL("DROP TABLE cpt");
			database.execSQL("ALTER TABLE cpt_new RENAME TO cpt");
      }
   };

	/**
	 * Replaces cores with a wider schema that adds typWiertnicy, dlugoscKroku, operator, nadzor,
	 * iloscPluczki and washerAdditions. The DROP runs first so that the IF NOT EXISTS clause
	 * cannot keep the old definition in place.
	 */
	static final Migration MIGRATION_12_13 = new Migration(12, 13) {
      @Override
      public void migrate(@NonNull SupportSQLiteDatabase database) {
			database.execSQL("DROP TABLE cores");
			database.execSQL("CREATE TABLE IF NOT EXISTS `cores` (`borehole_id` INTEGER NOT NULL, `user_id` INTEGER NOT NULL, `projectName` TEXT NOT NULL, `name` TEXT NOT NULL," +
				"data TEXT, rzedna_geo REAL NOT NULL , dlugosc_geo REAL NOT NULL, szerokosc_geo REAL NOT NULL, komentarz TEXT, " +
				"glebokoscOdwiertu REAL NOT NULL, typWiercenia TEXT, srednica TEXT," +
				"`typWiertnicy` TEXT DEFAULT '' NOT NULL,`dlugoscKroku` REAL DEFAULT 0.0 NOT NULL, operator TEXT DEFAULT '' NOT NULL, nadzor TEXT DEFAULT '' NOT NULL," +
				"`iloscPluczki` REAL DEFAULT 0.0 NOT NULL, washerAdditions TEXT, coreLevels TEXT, PRIMARY KEY(`borehole_id`))");
      }
   };

   /**
    * Adds iso to projects and isoLayers to boreholes in place; the COLUMN keyword is optional in
    * SQLite. iso needs its DEFAULT 0 because SQLite refuses to add a NOT NULL column without a
    * non-null default, while isoLayers is nullable and needs none.
    */
   static final Migration MIGRATION_13_14 = new Migration(13, 14) {
      @Override
      public void migrate(@NonNull SupportSQLiteDatabase database) {
         database.execSQL("ALTER TABLE projects ADD iso INTEGER DEFAULT 0 NOT NULL");
         database.execSQL("ALTER TABLE boreholes ADD isoLayers TEXT");
      }
   };

   /**
    * Moves project links from name-based to id-based. projects is rebuilt first so the child-table
    * lookups below have ids to match against.
    */
   static final Migration MIGRATION_14_15 = new Migration(14, 15) {
      @Override
      public void migrate(@NonNull SupportSQLiteDatabase database) {
         // id is left out of the INSERT below, so SQLite numbers the copied projects itself,
         // starting at 1 in a fresh table. Each copied row gets masterId and globalId as NULL and
         // db_version as 14. The new table no longer has a unique key on nazwa and user_id.
         database.execSQL("CREATE TABLE IF NOT EXISTS `projects_new` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
            "`nazwa` TEXT NOT NULL, `user_id` INTEGER NOT NULL, `inwestor` TEXT, `zleceniodawca` " +
            "TEXT, `rejon` TEXT, `miasto` TEXT, `gmina` TEXT, `powiat` TEXT, `projectDate` TEXT, " +
            "`email` TEXT, `projectType` TEXT NOT NULL, `masterEmail` TEXT NOT NULL, `masterId` INTEGER," +
            "`shareLink` TEXT, `iso` INTEGER NOT NULL, `globalId` INTEGER DEFAULT NULL, `db_version` INTEGER DEFAULT 14)");

         database.execSQL( "INSERT INTO projects_new(nazwa, user_id, inwestor, zleceniodawca, rejon, miasto, gmina, powiat, " +
            "projectDate, email, projectType, masterEmail, shareLink, iso) SELECT nazwa, user_id, inwestor, zleceniodawca, rejon, miasto, gmina, powiat, " +
            "projectDate, email, projectType, masterEmail, shareLink, iso FROM projects");

         database.execSQL("DROP TABLE projects");

         database.execSQL("ALTER TABLE projects_new RENAME TO projects");

         // Each child table follows the same steps. First, project_id is added with default 0 so a
         // NOT NULL column can go onto existing rows. Next, it is filled by matching projectName
         // and user_id against projects. Then the table is rebuilt with id as key and a foreign
         // key to projects, and finally the old table is dropped and the copy renamed. For
         // example, an lpd row with projectName 'A' and user_id 5 gets the id of the project whose
         // nazwa is 'A' and user_id is 5. The UPDATE must run before the copy, because the new
         // table takes project_id straight from the old one.
         database.execSQL("ALTER TABLE lpd ADD COLUMN `project_id` INTEGER NOT NULL DEFAULT 0");
         database.execSQL("UPDATE lpd SET project_id = (SELECT id FROM projects WHERE lpd.projectName = projects.nazwa AND lpd.user_id = projects.user_id)");
         // ON DELETE CASCADE means deleting a project removes its lpd rows, but SQLite applies it
         // only while foreign key enforcement is on for the connection.
         database.execSQL("CREATE TABLE IF NOT EXISTS `lpd_new` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
            "`user_id` INTEGER NOT NULL, `project_id` INTEGER NOT NULL, `global_user_id` INTEGER DEFAULT NULL," +
            "`projectName` TEXT NOT NULL, `name` TEXT NOT NULL, `data` TEXT, `rzedna_geo` REAL NOT NULL, " +
            "`dlugosc_geo` REAL NOT NULL, `szerokosc_geo` REAL NOT NULL, `komentarz` TEXT, " +
            "`levels` TEXT, FOREIGN KEY(`project_id`) REFERENCES `projects`(`id`) ON DELETE CASCADE)");
         // The old borehole_id values become the new id, so row identities carry over;
         // global_user_id is not copied and starts NULL.
         database.execSQL("INSERT INTO `lpd_new` (`id`, `user_id`, `project_id`, `projectName`," +
            "`name`,`data`,`rzedna_geo`,`dlugosc_geo`,`szerokosc_geo`, `komentarz`, `levels`) SELECT " +
            "`borehole_id`, `user_id`, `project_id`, `projectName`,`name`,`data`,`rzedna_geo`,`dlugosc_geo`,`szerokosc_geo`, " +
            "`komentarz`, `levels` FROM `lpd`");
         database.execSQL("DROP TABLE `lpd`");
         database.execSQL("ALTER TABLE `lpd_new` RENAME TO `lpd`");

         // dpx goes through the same add, fill, rebuild and rename sequence as lpd.
         database.execSQL("ALTER TABLE dpx ADD COLUMN `project_id` INTEGER NOT NULL DEFAULT 0");
         database.execSQL("UPDATE dpx SET project_id = (SELECT id FROM projects WHERE dpx.projectName = projects.nazwa AND dpx.user_id = projects.user_id)");
         database.execSQL("CREATE TABLE IF NOT EXISTS `dpx_new` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
            "`user_id` INTEGER NOT NULL, `project_id` INTEGER NOT NULL, `global_user_id` INTEGER DEFAULT NULL," +
            "`projectName` TEXT NOT NULL, `name` TEXT NOT NULL, `data` TEXT, `rzedna_geo` REAL NOT NULL, " +
            "`dlugosc_geo` REAL NOT NULL, `szerokosc_geo` REAL NOT NULL, `komentarz` TEXT, " +
            "`levels` TEXT, FOREIGN KEY(`project_id`) REFERENCES `projects`(`id`) ON DELETE CASCADE)");
         database.execSQL("INSERT INTO `dpx_new` (`id`, `user_id`, `project_id`, `projectName`," +
            "`name`,`data`,`rzedna_geo`,`dlugosc_geo`,`szerokosc_geo`, `komentarz`, `levels`) SELECT " +
            "`borehole_id`, `user_id`, `project_id`, `projectName`,`name`,`data`,`rzedna_geo`,`dlugosc_geo`,`szerokosc_geo`, " +
            "`komentarz`, `levels` FROM `dpx`");
         database.execSQL("DROP TABLE `dpx`");
         database.execSQL("ALTER TABLE `dpx_new` RENAME TO `dpx`");

         // vss repeats the sequence and also copies its vssType column into the rebuilt table.
         database.execSQL("ALTER TABLE vss ADD COLUMN `project_id` INTEGER NOT NULL DEFAULT 0");
         database.execSQL("UPDATE vss SET project_id = (SELECT id FROM projects WHERE vss.projectName = projects.nazwa AND vss.user_id = projects.user_id)");
         database.execSQL("CREATE TABLE IF NOT EXISTS `vss_new` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
            "`user_id` INTEGER NOT NULL, `project_id` INTEGER NOT NULL, `global_user_id` INTEGER DEFAULT NULL," +
            "`projectName` TEXT NOT NULL, `name` TEXT NOT NULL, `data` TEXT, `rzedna_geo` REAL NOT NULL, " +
            "`dlugosc_geo` REAL NOT NULL, `szerokosc_geo` REAL NOT NULL, `komentarz` TEXT, " +
            "`levels` TEXT, `vssType` INTEGER NOT NULL, FOREIGN KEY(`project_id`) REFERENCES `projects`(`id`) ON DELETE CASCADE)");
         database.execSQL("INSERT INTO `vss_new` (`id`, `user_id`, `project_id`, `projectName`," +
            "`name`,`data`,`rzedna_geo`,`dlugosc_geo`,`szerokosc_geo`, `komentarz`, `levels`, `vssType`) SELECT " +
            "`borehole_id`, `user_id`, `project_id`, `projectName`,`name`,`data`,`rzedna_geo`,`dlugosc_geo`,`szerokosc_geo`, " +
            "`komentarz`, `levels`, `vssType` FROM `vss`");
         database.execSQL("DROP TABLE `vss`");
         database.execSQL("ALTER TABLE `vss_new` RENAME TO `vss`");

         // cpt repeats the sequence. Its operator, nadzor and waterLevel columns have no defaults
         // in the new table, so the copy has to supply all three, which it takes from the old cpt.
         database.execSQL("ALTER TABLE cpt ADD COLUMN `project_id` INTEGER NOT NULL DEFAULT 0");
         database.execSQL("UPDATE cpt SET project_id = (SELECT id FROM projects WHERE cpt.projectName = projects.nazwa AND cpt.user_id = projects.user_id)");
         database.execSQL("CREATE TABLE IF NOT EXISTS `cpt_new` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
            "`user_id` INTEGER NOT NULL, `project_id` INTEGER NOT NULL, `global_user_id` INTEGER DEFAULT NULL," +
            "`projectName` TEXT NOT NULL, `name` TEXT NOT NULL, `data` TEXT, `rzedna_geo` REAL NOT NULL, " +
            "`dlugosc_geo` REAL NOT NULL, `szerokosc_geo` REAL NOT NULL, `komentarz` TEXT, " +
            "`levels` TEXT, `operator` TEXT NOT NULL,`nadzor` TEXT NOT NULL,`waterLevel` REAL NOT NULL," +
            "FOREIGN KEY(`project_id`) REFERENCES `projects`(`id`) ON DELETE CASCADE)");
         database.execSQL("INSERT INTO `cpt_new` (`id`, `user_id`, `project_id`, `projectName`," +
            "`name`,`data`,`rzedna_geo`,`dlugosc_geo`,`szerokosc_geo`, `komentarz`, `levels`, `operator`, " +
            "`nadzor`, `waterLevel`) SELECT `borehole_id`, `user_id`, `project_id`, `projectName`,`name`,`data`,`rzedna_geo`,`dlugosc_geo`,`szerokosc_geo`, " +
            "`komentarz`, `levels`, `operator`, `nadzor`, `waterLevel` FROM `cpt`");
         database.execSQL("DROP TABLE `cpt`");
         database.execSQL("ALTER TABLE `cpt_new` RENAME TO `cpt`");

         database.execSQL("ALTER TABLE boreholes ADD COLUMN `project_id` INTEGER NOT NULL DEFAULT 0");
         database.execSQL("UPDATE boreholes SET project_id = (SELECT id FROM projects WHERE boreholes.projectName = projects.nazwa AND boreholes.user_id = projects.user_id)");
         // The rebuilt boreholes table has no skala, format or useUserFormatAndScale columns, so
         // those values are not carried over. The columns added by earlier steps, including nadzor
         // and isoLayers, are copied.
         database.execSQL("CREATE TABLE IF NOT EXISTS `boreholes_new` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
            "`user_id` INTEGER NOT NULL, `project_id` INTEGER NOT NULL, `global_user_id` INTEGER DEFAULT NULL," +
            "`projectName` TEXT NOT NULL, `name` TEXT NOT NULL, `data` TEXT, `rzedna_geo` REAL NOT NULL, " +
            "`dlugosc_geo` REAL NOT NULL, `szerokosc_geo` REAL NOT NULL, `komentarz` TEXT, " +
            "`typWiercenia` TEXT NOT NULL, `typWiertnicy` TEXT NOT NULL, `operator` TEXT NOT NULL, " +
            "`nadzor` TEXT NOT NULL,`glebokoscProfilu` REAL NOT NULL,`layers` TEXT, `isoLayers` TEXT, " +
            "FOREIGN KEY(`project_id`) REFERENCES `projects`(`id`) ON DELETE CASCADE)");
         database.execSQL("INSERT INTO `boreholes_new` (`id`, `user_id`, `project_id`, `projectName`," +
            "`name`,`data`,`rzedna_geo`,`dlugosc_geo`,`szerokosc_geo`, `komentarz`, " +
            "`typWiercenia`, `typWiertnicy`, `operator`, `nadzor`, `glebokoscProfilu`, `layers`, `isoLayers`) SELECT " +
            "`borehole_id`, `user_id`, `project_id`, `projectName`,`name`,`data`,`rzedna_geo`,`dlugosc_geo`,`szerokosc_geo`, " +
            "`komentarz`, `typWiercenia`, `typWiertnicy`, `operator`, `nadzor`, `glebokoscProfilu`, `layers`, " +
            "`isoLayers` FROM `boreholes`");
         database.execSQL("DROP TABLE `boreholes`");
         database.execSQL("ALTER TABLE `boreholes_new` RENAME TO `boreholes`");

         // cores repeats the sequence. typWiercenia becomes NOT NULL in the new table, so the copy
         // relies on every old cores row holding a value there; a NULL would make the INSERT fail.
         database.execSQL("ALTER TABLE cores ADD COLUMN `project_id` INTEGER NOT NULL DEFAULT 0");
         database.execSQL("UPDATE cores SET project_id = (SELECT id FROM projects WHERE cores.projectName = projects.nazwa AND cores.user_id = projects.user_id)");
         database.execSQL("CREATE TABLE IF NOT EXISTS `cores_new` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
            "`user_id` INTEGER NOT NULL, `project_id` INTEGER NOT NULL, `global_user_id` INTEGER DEFAULT NULL," +
            "`projectName` TEXT NOT NULL, `name` TEXT NOT NULL, `data` TEXT, `rzedna_geo` REAL NOT NULL, " +
            "`dlugosc_geo` REAL NOT NULL, `szerokosc_geo` REAL NOT NULL, `komentarz` TEXT, " +
            "`glebokoscOdwiertu` REAL NOT NULL,`typWiercenia` TEXT NOT NULL, `srednica` TEXT, `typWiertnicy` TEXT NOT NULL, " +
            "`operator` TEXT NOT NULL, `nadzor` TEXT NOT NULL,`dlugoscKroku` REAL NOT NULL,`iloscPluczki` REAL NOT NULL," +
            "`washerAdditions` TEXT, `coreLevels` TEXT, FOREIGN KEY(`project_id`) REFERENCES `projects`(`id`) ON DELETE CASCADE)");
         database.execSQL("INSERT INTO `cores_new` (`id`, `user_id`, `project_id`, `projectName`," +
            "`name`,`data`,`rzedna_geo`,`dlugosc_geo`,`szerokosc_geo`, `komentarz`, " +
            "`glebokoscOdwiertu`, `typWiercenia`, `srednica`, `typWiertnicy`, " +
            "`operator`, `nadzor`, `dlugoscKroku`, `iloscPluczki`, `washerAdditions`, " +
            "`coreLevels`) SELECT " +
            "`borehole_id`, `user_id`, `project_id`, `projectName`,`name`,`data`,`rzedna_geo`,`dlugosc_geo`,`szerokosc_geo`, " +
            "`komentarz`, `glebokoscOdwiertu`, `typWiercenia`, `srednica`, `typWiertnicy`, " +
            "`operator`, `nadzor`, `dlugoscKroku`, `iloscPluczki`, `washerAdditions`, " +
            "`coreLevels` FROM `cores`");
         database.execSQL("DROP TABLE `cores`");
         database.execSQL("ALTER TABLE `cores_new` RENAME TO `cores`");

         // indices on the new project_id foreign keys
         database.execSQL("CREATE INDEX IF NOT EXISTS index_boreholes_project_id ON boreholes(project_id)");
         // Without these indexes, lookups and cascading deletes by project_id would scan the whole
         // child table. IF NOT EXISTS lets the statements succeed even if an index of that name is
         // already present.
         database.execSQL("CREATE INDEX IF NOT EXISTS index_dpx_project_id ON dpx(project_id)");
         database.execSQL("CREATE INDEX IF NOT EXISTS index_cpt_project_id ON cpt(project_id)");
         database.execSQL("CREATE INDEX IF NOT EXISTS index_lpd_project_id ON lpd(project_id)");
         database.execSQL("CREATE INDEX IF NOT EXISTS index_vss_project_id ON vss(project_id)");
         database.execSQL("CREATE INDEX IF NOT EXISTS index_cores_project_id ON cores(project_id)");

         // photos_queue gets project_id filled the same way, matching on its own project_name
         // column. Unlike the test tables, it is not rebuilt and gains no foreign key, so its key
         // stays test_name, project_name and user_id.
         database.execSQL("ALTER TABLE photos_queue ADD COLUMN `project_id` INTEGER NOT NULL DEFAULT 0");
         database.execSQL("UPDATE photos_queue SET project_id = (SELECT id FROM projects WHERE photos_queue.project_name = projects.nazwa AND photos_queue.user_id = projects.user_id)");
      }
   };

	/**
	 * Adds four text columns to boreholes in place. Each is NOT NULL with default '', which
	 * satisfies SQLite's rule for adding NOT NULL columns and gives every existing borehole an
	 * empty string.
	 */
	static final Migration MIGRATION_15_16 = new Migration(15, 16) {
      @Override
      public void migrate(@NonNull SupportSQLiteDatabase database) {
			database.execSQL("ALTER TABLE boreholes ADD COLUMN `temperature` TEXT NOT NULL DEFAULT ''");
			database.execSQL("ALTER TABLE boreholes ADD COLUMN `waterTemperature` TEXT NOT NULL DEFAULT ''");
			database.execSQL("ALTER TABLE boreholes ADD COLUMN `waterPh` TEXT NOT NULL DEFAULT ''");
			database.execSQL("ALTER TABLE boreholes ADD COLUMN `weatherConditions` TEXT NOT NULL DEFAULT ''");
      }
   };

	/**
	 * Rebuilds photos_queue to turn core_subdir into subdir and add local_subdir. The INSERT maps
	 * old core_subdir values into subdir, local_subdir starts NULL, and project_id keeps the
	 * values filled in the previous step.
	 */
	static final Migration MIGRATION_16_17 = new Migration(16, 17) {
      @Override
      public void migrate(@NonNull SupportSQLiteDatabase database) {
			database.execSQL("CREATE TABLE  IF NOT EXISTS `photos_queue_new` (`user_id` INT NOT NULL," +
				"`project_name` TEXT NOT NULL, `project_id` INTEGER NOT NULL DEFAULT 0, " +
				"`test_name` TEXT NOT NULL, `user_email` TEXT NOT NULL, `subdir` TEXT DEFAULT NULL, " +
				"`local_subdir` TEXT DEFAULT NULL, PRIMARY KEY (`test_name`, `project_name`, `user_id`))");

			database.execSQL("INSERT INTO photos_queue_new (user_id, project_name, project_id, test_name, user_email, subdir) " +
				"SELECT user_id, project_name, project_id, test_name, user_email, core_subdir FROM photos_queue");

			database.execSQL("DROP TABLE photos_queue");
			database.execSQL("ALTER TABLE photos_queue_new RENAME TO photos_queue");
      }
   };
}
