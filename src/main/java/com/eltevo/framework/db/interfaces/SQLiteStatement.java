/*
 * A statement can run with no result, run an insert that returns a long, or fetch a single long or
 * string.
 */
package com.eltevo.framework.db.interfaces;

public interface SQLiteStatement extends SQLiteProgram {
    public void execute();
    public long executeInsert();
    public long simpleQueryForLong();
    public String simpleQueryForString();
}
