/*
 * Creates the local schema for friend data through the framework's DatabaseOpenHelper. The
 * "friends" table holds one row per friend with owner and group ids plus contact-card fields such
 * as names, phones, e-mail addresses and notes. The "friendGroups" table holds each group's name,
 * type and sort order. Both tables have an autoincrement _id and a required "key" column.
 * "friends" also requires friendUid and contactUid, and "friendGroups" requires friendGroupId and
 * groupType. When the version number increases, all stored data is discarded and both tables are
 * rebuilt empty.
 */
package com.eltevo.smartbox.service.database;

import android.content.Context;

import com.eltevo.framework.db.DatabaseOpenHelper;
import com.eltevo.framework.db.impl.SQLiteDatabase;

public class FriendDBHelper extends DatabaseOpenHelper {
    public FriendDBHelper(Context context, String name, int version) {
        super(context, name, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // "if not exists" lets this statement run again from onUpgrade, or against an existing
        // file, without failing. sequence is set to 0 for any row inserted without a value for it.
        db.execSQL(
                "create table if not exists friends("
                + " _id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + "key VARCHAR  NOT NULL,"
                        + "friendGroupId VARCHAR,"
                        + "ownerUid VARCHAR,"
                        + "friendUid VARCHAR NOT NULL,"
                        + "friendUserName VARCHAR,"
                        + "sequence INTEGER DEFAULT 0," 
                        + "contactCode VARCHAR,"
                        + "gender VARCHAR,"
                        + "signature VARCHAR,"
                        + "iconCode VARCHAR,"
                        + "contactGroupCode VARCHAR,"
                        + "categoryCode VARCHAR,"
                        + "categoryType VARCHAR,"
                        + "contactUid VARCHAR NOT NULL,"
                        + "contactType VARCHAR,"
                        + "surName VARCHAR,"
                        + "givenName VARCHAR,"
                        + "fileAsMapping INTEGER,"
                        + "fullName VARCHAR,"
                        + "jobTite VARCHAR,"
                        + "companyName VARCHAR,"
                        + "office VARCHAR,"
                        + "extPhone VARCHAR,"
                        + "businessPhone VARCHAR,"
                        + "mobilePhone VARCHAR,"
                        + "businessFax VARCHAR,"
                        + "homePhone VARCHAR ,"
                        + "email1Address VARCHAR,"
                        + "email1DisplayAs VARCHAR,"
                        + "email2Address VARCHAR,"
                        + "email2DisplayAs VARCHAR ,"
                        + "email3Address VARCHAR ,"
                        + "email3DisplayAs VARCHAR,"
                        + "imAccount VARCHAR ,"
                        + "imAccount2 VARCHAR," 
                        + "address VARCHAR," 
                        + "postCode VARCHAR,"
                        + "nickName VARCHAR,"
                        + "remark VARCHAR);");

        // friendGroupId links a group row to the friendGroupId column of friends rows. No foreign
        // key is declared, so the database does not enforce that link.
        db.execSQL("create table if not exists friendGroups("
                + " _id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "key VARCHAR  NOT NULL,"
                + "friendGroupId VARCHAR NOT NULL,"
                + "groupName VARCHAR,"
                + "ownerUid VARCHAR ," 
                + "groupType VARCHAR NOT NULL,"
                + "sequence INTEGER DEFAULT 0);");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only a higher version drops data; an equal or lower version leaves the tables as they
        // are. A plain "drop table" fails if the table is missing, so both tables must exist
        // before the upgrade. onCreate then recreates them empty.
        if(newVersion>oldVersion){
            db.execSQL("drop table friends");
            db.execSQL("drop table friendGroups");
            this.onCreate(db);
           
        }
    }

}
