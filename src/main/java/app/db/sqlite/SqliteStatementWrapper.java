/*
 * Extends the program wrapper with execution: v1 runs the statement as an insert and returns the
 * new row id, or -1 on failure, and n0 returns the number of rows changed.
 */
package app.db.sqlite;

import android.database.sqlite.SQLiteStatement;

import j2.f_2;

class SqliteStatementWrapper extends SqliteProgramWrapper implements f_2 {

    private final SQLiteStatement statement;

    SqliteStatementWrapper(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    @Override
    public long v1() {
        return statement.executeInsert();
    }

    @Override
    public int n0() {
        return statement.executeUpdateDelete();
    }
}
