/*
 * Adapts an SQLiteDatabase to the j2.b_2 interface, forwarding each call to the single database
 * given at construction. Queries run through rawQueryWithFactory with a cursor factory that wraps
 * the compiled SQLiteQuery in SqliteProgramWrapper and passes it to the supportQuery before an
 * SQLiteCursor is built; m2 sends plain SQL down the same path through H0. Transactions are the
 * database's own: begin with F0 or W, mark success with C0, then end with N0.
 */
package app.db.sqlite;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.os.CancellationSignal;
import android.util.Pair;

import j2.f_2;

import java.io.IOException;
import java.util.List;

class SqliteDatabaseWrapper implements j2.b_2 {

    /**
     * Shared zero-length selection-argument array, so rawQueryWithFactory itself binds nothing and
     * values reach the query only through the factory callback.
     */
    private static final String[] emptyArgs = new String[0];

    private final SQLiteDatabase database;

    SqliteDatabaseWrapper(SQLiteDatabase delegate) {
        this.database = delegate;
    }

    /**
     * Compares references, not equals, so it tells whether this wrapper holds exactly that
     * database instance.
     */
    boolean isWrapping(SQLiteDatabase database) {
        return this.database == database;
    }

    @Override
    public f_2 K1(String sql) {
        // Compiles a fresh statement on each call; the returned wrapper holds it, and its close
        // releases it.
        return new SqliteStatementWrapper(database.compileStatement(sql));
    }

    @Override
    public Cursor H0(j2.e_2 supportQuery) {
        return database.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
                // Bind the query's arguments to the compiled program before the cursor is created
                supportQuery.d(new SqliteProgramWrapper(query));
                return new SQLiteCursor(masterQuery, editTable, query);
            }
        }, supportQuery.c(), emptyArgs, null);
    }

    @Override
    public Cursor m2(String query) {
        return H0(new j2.a_2(query));
    }

    @Override
    public void F0() {
        // Non-exclusive mode lets other connections keep reading while this transaction is open,
        // unlike the exclusive mode that W starts.
        database.beginTransactionNonExclusive();
    }

    @Override
    public void W() {
        database.beginTransaction();
    }

    @Override
    public void C0() {
        database.setTransactionSuccessful();
    }

    @Override
    public void N0() {
        // Commits only if C0 was called since the matching begin; otherwise the changes are rolled
        // back.
        database.endTransaction();
    }

    @Override
    public void h0(String sql) throws SQLException {
        database.execSQL(sql);
    }

    @Override
    public void D0(String sql, Object[] bindArgs) throws SQLException {
        database.execSQL(sql, bindArgs);
    }

    @Override
    public String N() {
        return database.getPath();
    }

    @Override
    public boolean K2() {
        return database.inTransaction();
    }

    @Override
    public boolean isOpen() {
        return database.isOpen();
    }

    @Override
    public boolean W2() {
        return database.isWriteAheadLoggingEnabled();
    }

    @Override
    public List<Pair<String, String>> d0() {
        return database.getAttachedDbs();
    }

    @Override
    public void close() throws IOException {
        database.close();
    }

    @Override
    public Cursor U1(j2.e_2 supportQuery, CancellationSignal cancellationSignal) {
        // Same path as H0, plus the signal: cancelling it aborts the query with
        // OperationCanceledException.
        return database.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query) {
                // Bind the query's arguments to the compiled program before the cursor is created
                supportQuery.d(new SqliteProgramWrapper(query));
                return new SQLiteCursor(masterQuery, editTable, query);
            }
        }, supportQuery.c(), emptyArgs, null, cancellationSignal);
    }
}
