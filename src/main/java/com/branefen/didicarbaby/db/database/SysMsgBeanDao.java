/*
 * Only the table name constant lives here, as a public static final string that can be referenced
 * without an instance.
 */
package com.branefen.didicarbaby.db.database;

/**
 * The table of the system messages kept by the app's earlier schema. Nothing in this schema
 * reads or writes it; DbOpenHelper keeps its rows on an upgrade (MigrationHelper).
 */
public class SysMsgBeanDao {
    public static final String TABLENAME = "SYS_MSG_BEAN";
}
