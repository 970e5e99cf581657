package app.database

import androidx.room.RoomDatabase

/**
 * Room's open callback for minchat.db. Nothing in the app asks it for work (no seed rows, no
 * per-connection settings), so it keeps Room's defaults.
 */
class DatabaseCallback : RoomDatabase.Callback()
