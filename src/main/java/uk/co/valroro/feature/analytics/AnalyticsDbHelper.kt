/*
 * Stores analytics events in a single SQLite table, where each row holds the event id, the full
 * event as JSON and its timestamp. addEvent inserts rows, and getPendingEvents reads back the rows
 * that fall inside a window just under 90 days. The two remove methods delete either the given ids
 * or the rows older than that window. A schema version change in either direction drops and
 * recreates the table, which loses all stored events.
 */
package uk.co.valroro.feature.analytics

import android.app.Application
import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.provider.BaseColumns
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber

class AnalyticsDbHelper @Inject constructor(context: Application) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase?) {
        db?.execSQL(SQL_CREATE_ENTRIES)
    }
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        db?.execSQL(SQL_DELETE_ENTRIES)
        onCreate(db)
    }
    override fun onDowngrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        db?.execSQL(SQL_DELETE_ENTRIES)
        onCreate(db)
    }

    /**
     * Returns the result of insert: the new row id, or -1 if SQLite rejects the row, for example a
     * repeated id, since id is the primary key.
     */
    fun addEvent(event: EventDto): Long? = ContentValues().apply {
        put(AnalyticsEntry.COLUMN_NAME_ID, event.id)
        put(AnalyticsEntry.COLUMN_NAME_EVENT, Gson().toJson(event))
        put(AnalyticsEntry.COLUMN_NAME_AT, event.at)
    }.let { values ->
        writableDatabase?.insert(AnalyticsEntry.TABLE_NAME, null, values)
    }.also {
        Timber.d("DB: rows with $it id added.")
    }

    fun getPendingEvents(): List<EventDto> {
        // The cutoff is one hour short of 90 days: 89 days plus 23 hours is 7,772,400,000 ms
        // before now. Only rows with a later timestamp are returned.
        val after90daysAgo = System.currentTimeMillis() - (TimeUnit.DAYS.toMillis(89) + TimeUnit.HOURS.toMillis(23))

        val projection = arrayOf(AnalyticsEntry.COLUMN_NAME_EVENT)
        val selection = "${AnalyticsEntry.COLUMN_NAME_AT} > ?"
        val selectionArgs = arrayOf(after90daysAgo.toString())

        return mutableListOf<EventDto>().apply {
            readableDatabase.query(
                AnalyticsEntry.TABLE_NAME,
                projection,
                selection,
                selectionArgs,
                null,
                null,
                null
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    // Only the JSON column is projected, so index 0 is that column, and each row
                    // is rebuilt as a whole EventDto.
                    Gson().fromJson(cursor.getString(0), EventDto::class.java).also { event ->
                        add(event!!)
                    }
                }
            }
        }
    }

    fun removeEventsByIds(eventIds: Collection<String>) {
        // Returning early also avoids building an empty "id IN ()" clause.
        if (eventIds.isEmpty()) return
        // Ids are deleted in groups of DELETE_CHUNKS to keep the number of bound arguments in each
        // statement small. For example, 120 ids give groups of 50, 50 and 20, and each group
        // becomes "id IN (?,...)" with one placeholder per id.
        val chunk = eventIds.chunked(DELETE_CHUNKS)
        writableDatabase.use {
            chunk.forEach { identifiers ->
                val placeholders = identifiers.joinToString(separator = ",", prefix = "id IN (", postfix = ")") { "?" }
                writableDatabase.delete(
                    AnalyticsEntry.TABLE_NAME,
                    placeholders,
                    identifiers.toTypedArray()
                ).also { Timber.d("DB: Deleted $it events by IDs.") }
            }
        }
    }

    fun removeOutdatedEvents() {
        // Uses the same cutoff as getPendingEvents but with a strict less-than, so a row stamped
        // exactly at the cutoff is neither returned there nor deleted here.
        val after90daysAgo = System.currentTimeMillis() - (TimeUnit.DAYS.toMillis(89) + TimeUnit.HOURS.toMillis(23))
        val whereClause = "${AnalyticsEntry.COLUMN_NAME_AT} < ?"
        val whereArgs = arrayOf(after90daysAgo.toString())

        getWritableDatabase().use { db ->
            db.delete(AnalyticsEntry.TABLE_NAME, whereClause, whereArgs).also {
                Timber.d("DB: Deleted $it outdated events.")
            }
        }
    }

    companion object {
        private const val DATABASE_VERSION = 2
        private const val DATABASE_NAME = "AnalitycsDB"
        private const val DELETE_CHUNKS = 50

        /**
         * id is a TEXT PRIMARY KEY, so each event id can be stored only once. at holds the event
         * time in milliseconds, which is compared against the cutoff.
         */
        const val SQL_CREATE_ENTRIES =
            "CREATE TABLE ${AnalyticsEntry.TABLE_NAME} (" +
                "${AnalyticsEntry.COLUMN_NAME_ID} TEXT PRIMARY KEY," +
                "${AnalyticsEntry.COLUMN_NAME_EVENT} TEXT," +
                "${AnalyticsEntry.COLUMN_NAME_AT} INTEGER)"

        const val SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS ${AnalyticsEntry.TABLE_NAME}"
    }

    object AnalyticsEntry : BaseColumns {
        const val TABLE_NAME = "entry"
        const val COLUMN_NAME_ID = "id"
        const val COLUMN_NAME_EVENT = "event"
        const val COLUMN_NAME_AT = "at"
    }
}
