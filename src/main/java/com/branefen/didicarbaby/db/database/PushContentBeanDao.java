/*
 * Only the table name constant lives here, as a public static final string that can be referenced
 * without an instance.
 */
package com.branefen.didicarbaby.db.database;

/**
 * The table of the push messages kept by the app's earlier schema. Nothing in this schema reads
 * or writes it; DbOpenHelper keeps its rows on an upgrade (MigrationHelper).
 */
public class PushContentBeanDao {
    public static final String TABLENAME = "PUSH_CONTENT_BEAN";
}
