/*
 * Maps NotificationBean objects to rows of NOTIFICATION_BEAN and back for greenDAO. createTable
 * and dropTable manage the schema, and bindValues fills insert and update statements. readKey and
 * readEntity rebuild entities from cursor rows, and the key methods tie the autoincrement _id to
 * the entity's id. The Property ordinals 0 to 5, the cursor offsets offset+0 to offset+5 and the
 * 1-based bind indexes 1 to 6 all follow the CREATE TABLE column order, so that order must be kept
 * in every place at once.
 */
package com.briveren.weilian.greendaogen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.briveren.weilian.generator.NotificationBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NOTIFICATION_BEAN", in the form greenDAO's generator gives.
 */
public class NotificationBeanDao extends AbstractDao<NotificationBean, Long> {

    public static final String TABLENAME = "NOTIFICATION_BEAN";

    /**
     * Properties of entity NotificationBean; read by DaoConfig by reflection.
     */
    public static class Properties {
        /**
         * Only Id is marked as primary key and maps to the _id column; Time and MarkRead use
         * primitive types, which is why their columns are NOT NULL and are read without a null
         * check.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserAccount = new Property(1, String.class, "userAccount", false, "USER_ACCOUNT");
        public final static Property FromAccount = new Property(2, String.class, "fromAccount", false, "FROM_ACCOUNT");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property Time = new Property(4, long.class, "time", false, "TIME");
        public final static Property MarkRead = new Property(5, boolean.class, "markRead", false, "MARK_READ");
    }

    public NotificationBeanDao(DaoConfig config) {
        super(config);
    }

    public NotificationBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // an existing schema does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICATION_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ACCOUNT\" TEXT," + // 1: userAccount
                "\"FROM_ACCOUNT\" TEXT," + // 2: fromAccount
                "\"CONTENT\" TEXT," + // 3: content
                "\"TIME\" INTEGER NOT NULL ," + // 4: time
                "\"MARK_READ\" INTEGER NOT NULL );"); // 5: markRead
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFICATION_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NotificationBean entity) {
        // The statement is reused across entities, so bindings are cleared first; otherwise a null
        // field would keep the previous entity's value instead of being written as NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves index 1 unbound, i.e. NULL, so on insert SQLite's AUTOINCREMENT
            // picks the key.
            stmt.bindLong(1, id);
        }
        String userAccount = entity.getUserAccount();
        if (userAccount != null) {
            stmt.bindString(2, userAccount);
        }
        String fromAccount = entity.getFromAccount();
        if (fromAccount != null) {
            stmt.bindString(3, fromAccount);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        stmt.bindLong(5, entity.getTime());
        // The boolean is stored as 1 or 0 in an INTEGER column; readEntity turns any nonzero value
        // back into true.
        stmt.bindLong(6, entity.isMarkRead() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NotificationBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String userAccount = entity.getUserAccount();
        if (userAccount != null) {
            stmt.bindString(2, userAccount);
        }
        String fromAccount = entity.getFromAccount();
        if (fromAccount != null) {
            stmt.bindString(3, fromAccount);
        }
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }
        stmt.bindLong(5, entity.getTime());
        stmt.bindLong(6, entity.isMarkRead() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, e.g. offset 3 reads the
        // id from column 3 and markRead from column 8.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public NotificationBean readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order id, userAccount, fromAccount, content, time,
        // markRead; the nullable columns are checked with isNull first so that NULL comes back as
        // Java null.
        return new NotificationBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userAccount
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fromAccount
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // content
                cursor.getLong(offset + 4), // time
                cursor.getShort(offset + 5) != 0 // markRead
        );
    }

    @Override
    public void readEntity(Cursor cursor, NotificationBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFromAccount(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.getLong(offset + 4));
        entity.setMarkRead(cursor.getShort(offset + 5) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(NotificationBean entity, long rowId) {
        // Receives the row id SQLite assigned, so a bean inserted with a null id holds its new key
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NotificationBean entity) {
        // Accepts a null entity and answers null, whereas hasKey calls getId directly.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NotificationBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO update existing rows, which markAllSystemNotificationRead relies on
        // through updateInTx.
        return true;
    }
}
