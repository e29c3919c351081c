/*
 * Room database over the content, scheduler and statistic tables at schema version 2, shared as
 * one instance per process through getInstance, which callers use to reach the three DAOs.
 * Upgrading from version 1 runs the registered migration, while any other version mismatch makes
 * Room drop and recreate all tables, losing their rows.
 */
package com.mellatix.displaypolauisytechnology.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.mellatix.displaypolauisytechnology.database.dao.ContentDao
import com.mellatix.displaypolauisytechnology.database.dao.SchedulerDao
import com.mellatix.displaypolauisytechnology.database.dao.StatisticDao
import com.mellatix.displaypolauisytechnology.database.entity.ContentEntity
import com.mellatix.displaypolauisytechnology.database.entity.SchedulerEntity
import com.mellatix.displaypolauisytechnology.database.entity.StatisticEntity

@Database(
    entities = [ContentEntity::class, SchedulerEntity::class, StatisticEntity::class],
    version = 2,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {

    abstract fun contentDao(): ContentDao
    abstract fun schedulerDao(): SchedulerDao
    abstract fun statisticDao(): StatisticDao

    companion object {

        /**
         * Volatile, so a thread reading outside the lock sees an instance published by another
         * thread.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        private const val DATABASE_NAME = "display_pos.db"

        /**
         * v1 → v2: add statistic.interrupt_time. NOT NULL with DEFAULT 0
         * so existing rows get 0.
         */
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL(
                    "ALTER TABLE statistic ADD COLUMN interrupt_time INTEGER NOT NULL DEFAULT 0"
                )
            }
        }

        /**
         * Double-checked: the second null check inside the lock stops two racing threads from each
         * building a database. The application context is stored so the singleton does not hold on
         * to an activity.
         */
        fun getInstance(context: Context): AppDatabase {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase(context.applicationContext).also {
                    INSTANCE = it
                }
            }
        }

        /**
         * A registered migration takes precedence over the fallback, so existing statistic rows
         * survive the move from 1 to 2 with interrupt_time set to 0.
         */
        private fun buildDatabase(context: Context): AppDatabase {
            return Room.databaseBuilder(
                context,
                AppDatabase::class.java,
                DATABASE_NAME
            )
                // Register the 1 → 2 migration.
                .addMigrations(MIGRATION_1_2)
                // Recreate the database when no migration path exists.
                .fallbackToDestructiveMigration()
                .build()
        }
    }
}
