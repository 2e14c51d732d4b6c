/*
 * Adapts an SQLiteProgram to the j2.d_2 interface by forwarding each bind call and close to the
 * wrapped program; SqliteStatementWrapper builds on it.
 */
package app.db.sqlite;

import android.database.sqlite.SQLiteProgram;

class SqliteProgramWrapper implements j2.d_2 {

    private final SQLiteProgram program;

    SqliteProgramWrapper(SQLiteProgram program) {
        this.program = program;
    }

    @Override
    public void Y1(int index, long value) {
        program.bindLong(index, value);
    }

    @Override
    public void r0(int index, double value) {
        program.bindDouble(index, value);
    }

    @Override
    public void close() {
        program.close();
    }

    @Override
    public void d2(int index, byte[] value) {
        program.bindBlob(index, value);
    }

    /**
     * Indexes are 1-based as in SQLite; nulls go through this method, since Android's bindString
     * and bindBlob reject null values.
     */
    @Override
    public void C2(int index) {
        this.program.bindNull(index);
    }

    @Override
    public void E1(int index, String value) {
        program.bindString(index, value);
    }
}
