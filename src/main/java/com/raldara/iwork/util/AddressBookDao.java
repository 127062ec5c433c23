/*
 * Reads the organization tree and its users from a per-enterprise SQLite address book on external
 * storage. Each public method opens the database file through openAddressBook and runs one
 * parameterized query. It maps the rows to IWork_ORG or IWork_USER objects, or to a string, then
 * closes the cursor and the database before returning, so no connection is held between calls.
 * When the database file is absent, the open yields null and the query throws inside the try, so
 * the caller gets an empty list or null. An ORG_ID returned by loadOrgs can be passed back into
 * loadOrgs or loadOrgUsers to go one level deeper.
 */
package com.raldara.iwork.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.raldara.iwork.activity.IWorkApplication;
import com.raldara.iwork.module.IWork_ORG;
import com.raldara.iwork.module.IWork_USER;

import java.io.File;
import java.util.ArrayList;

/**
 * 通讯录SqlLite数据访问类
 *
 */
public final class AddressBookDao {

    /**
     * Builds the path contactDir + enterprise code + "/addressBook.db" and opens it only when the
     * file already exists, so no empty database is created; otherwise returns null. The enterprise
     * code is read on every call, so a change of enterprise changes the file used.
     */
    private static SQLiteDatabase openAddressBook() {
        SQLiteDatabase db = null;
        File database = new File(AppStorage.contactDir + IWorkApplication.getEnterpriseCode() + "/addressBook.db");
        if (database.exists()) {
            db = SQLiteDatabase.openOrCreateDatabase(AppStorage.contactDir + IWorkApplication.getEnterpriseCode()
                    + "/addressBook.db", null);
        }
        return db;
    }

    /**
     * 加载下属机构
     */
    public static ArrayList<IWork_ORG> loadOrgs(String orgId) {
        // Returned on both the success path and the failed-query path, so a failed query gives an
        // empty list rather than null.
        ArrayList<IWork_ORG> childOrgList = new ArrayList<IWork_ORG>();
        SQLiteDatabase db = openAddressBook();
        Cursor c = null;
        try {
            // Children are matched by PARENT_ORG_ID and come back sorted by ORG_ORDER ascending,
            // which is the order the list keeps. A null db makes this call throw, which lands in
            // the catch.
            c = db.rawQuery("select * from enterprise_org WHERE PARENT_ORG_ID=? order by ORG_ORDER asc",
                    new String[] { orgId });
        } catch (Exception e) {
            e.printStackTrace();
            closeCursor(c);
            closeDatabase(db);
            return childOrgList;
        }
        // getCount() is 0 for an org with no children; the loop never runs and the empty list is
        // returned.
        if (c != null && c.getCount() > 0) {
            while (c.moveToNext()) {
                IWork_ORG org = new IWork_ORG();
                String org_id = c.getString(c.getColumnIndex("ORG_ID"));
                String org_name = c.getString(c.getColumnIndex("ORG_NAME"));

                org.setOrgId(org_id);
                org.setOrgName(org_name);
                org.type = 1;
                childOrgList.add(org);
            }
        }
        // Closed here on the normal path; the catch above closes both before its own early return.
        closeCursor(c);
        closeDatabase(db);
        return childOrgList;
    }

    /**
     * 加载机构人员
     */
    public static ArrayList<IWork_USER> loadOrgUsers(String orgId) {
        ArrayList<IWork_USER> orgUsers = new ArrayList<IWork_USER>();
        SQLiteDatabase db = openAddressBook();
        Cursor c = null;
        try {
            // Users are matched by their own ORG_ID and sorted by USER_ORDER ascending.
            c = db.rawQuery("select * from enterprise_user WHERE ORG_ID=? order by USER_ORDER asc",
                    new String[] { orgId });
        } catch (Exception e) {
            e.printStackTrace();
            closeCursor(c);
            closeDatabase(db);
            return orgUsers;
        }
        if (c != null && c.getCount() > 0) {
            while (c.moveToNext()) {
                IWork_USER iworkUser = new IWork_USER();
                // Columns are looked up by name, so select * must expose each of these names;
                // getColumnIndex returns -1 for a name the result does not have.
                String user_id = c.getString(c.getColumnIndex("USER_ID"));
                String user_name = c.getString(c.getColumnIndex("USER_NAME"));
                String usercode = c.getString(c.getColumnIndex("USER_CODE"));
                String user_logincode = c.getString(c.getColumnIndex("USER_LOGIN_CODE"));
                String mobile = c.getString(c.getColumnIndex("MOBILE"));
                String mail = c.getString(c.getColumnIndex("MAIL"));
                String sign_name = c.getString(c.getColumnIndex("SIGN_NAME"));
                String user_logo = c.getString(c.getColumnIndex("USER_LOGO"));
                iworkUser.type = 1;
                iworkUser.setMail(mail);
                iworkUser.setMobile(mobile);
                // orgId comes from the argument rather than the row; the WHERE clause makes the
                // two equal.
                iworkUser.setOrgId(orgId);
                iworkUser.setSignName(sign_name);
                iworkUser.setUserCode(usercode);
                iworkUser.setUserId(user_id);
                iworkUser.setUserLoginCode(user_logincode);
                iworkUser.setUserName(user_name);
                iworkUser.setUserLogo(user_logo);
                orgUsers.add(iworkUser);
            }
        }
        closeCursor(c);
        closeDatabase(db);
        return orgUsers;
    }

    /**
     * 加载机构人员(不含手机号)
     */
    public static ArrayList<IWork_USER> loadOrgUsersBrief(String orgId) {
        // Same query and order as loadOrgUsers, but MOBILE is never read, so each returned user
        // carries no mobile number.
        ArrayList<IWork_USER> orgUsers = new ArrayList<IWork_USER>();
        SQLiteDatabase db = openAddressBook();
        Cursor c = null;
        try {
            c = db.rawQuery("select * from enterprise_user WHERE ORG_ID=? order by USER_ORDER asc",
                    new String[] { orgId });
        } catch (Exception e) {
            e.printStackTrace();
            closeCursor(c);
            closeDatabase(db);
            return orgUsers;
        }
        if (c != null && c.getCount() > 0) {
            while (c.moveToNext()) {
                IWork_USER iworkUser = new IWork_USER();
                String user_id = c.getString(c.getColumnIndex("USER_ID"));
                String user_name = c.getString(c.getColumnIndex("USER_NAME"));
                String usercode = c.getString(c.getColumnIndex("USER_CODE"));
                String user_logincode = c.getString(c.getColumnIndex("USER_LOGIN_CODE"));
                String mail = c.getString(c.getColumnIndex("MAIL"));
                String sign_name = c.getString(c.getColumnIndex("SIGN_NAME"));
                String user_logo = c.getString(c.getColumnIndex("USER_LOGO"));
                iworkUser.type = 1;
                iworkUser.setMail(mail);
                iworkUser.setOrgId(orgId);
                iworkUser.setSignName(sign_name);
                iworkUser.setUserCode(usercode);
                iworkUser.setUserId(user_id);
                iworkUser.setUserLoginCode(user_logincode);
                iworkUser.setUserName(user_name);
                iworkUser.setUserLogo(user_logo);
                orgUsers.add(iworkUser);
            }
        }
        closeCursor(c);
        closeDatabase(db);
        return orgUsers;
    }

    /**
     * 根据手机号搜索用户
     */
    public static String searchUserByMobile(String mobile) {
        // Returns null for empty input, a missing database, a failed query or no match; otherwise
        // returns a string built from a matching row.
        String user = null;
        if (TextUtils.isEmpty(mobile)) {
            return user;
        }
        // A missing address book gives a null db, so the query below throws and null is returned.
        SQLiteDatabase db = openAddressBook();
        Cursor c = null;
        // Wrapping in % makes LIKE a substring match: "1380" matches any stored mobile that
        // contains 1380 anywhere.
        String mobile_s = "%" + mobile + "%";
        try {
            // The left join keeps users whose ORG_ID has no enterprise_org row; their ORG_NAME is
            // then null.
            c = db
                    .rawQuery(
                            "select u.user_id,u.user_code,u.user_name,u.mobile,u.user_login_code,o.[ORG_NAME] from enterprise_user u left join enterprise_org o on u.[ORG_ID] = o.[ORG_ID] WHERE u.[MOBILE] like ? order by USER_ORDER asc",
                            new String[] { mobile_s });
        } catch (Exception e) {
            e.printStackTrace();
            closeCursor(c);
            closeDatabase(db);
            return user;
        }
        if (c != null && c.getCount() > 0) {
            // Each row overwrites user, so with several matches only the last one in USER_ORDER
            // order is returned.
            while (c.moveToNext()) {
                IWork_USER iworkUser = new IWork_USER();
                String user_id = c.getString(c.getColumnIndex("USER_ID"));
                String user_name = c.getString(c.getColumnIndex("USER_NAME"));
                String usercode = c.getString(c.getColumnIndex("USER_CODE"));
                String mobile1 = c.getString(c.getColumnIndex("MOBILE"));
                String org_name = c.getString(c.getColumnIndex("ORG_NAME"));
                iworkUser.setMobile(mobile1);
                iworkUser.setUserCode(usercode);
                iworkUser.setUserId(user_id);
                iworkUser.setUserName(user_name);
                iworkUser.setOrgName(org_name);
                iworkUser.type = 1;
                // Format is name + "@@" + org name + "@@": user "A" in org "B" gives "A@@B@@". A
                // null org name is appended by StringBuilder as the text "null".
                StringBuilder sbuser = new StringBuilder();
                sbuser.append(iworkUser.getUserName()).append("@@");
                sbuser.append(iworkUser.getOrgName()).append("@@");
                user = sbuser.toString();
            }
        }
        closeCursor(c);
        closeDatabase(db);
        return user;
    }

    /**
     * Accepts a null cursor and swallows any close error, so cleanup does not replace the method's
     * result with an exception.
     */
    private static void closeCursor(Cursor c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same null-tolerant, error-swallowing close for the database; the callers invoke it after
     * closeCursor, so the cursor is closed before its database.
     */
    private static void closeDatabase(SQLiteDatabase db) {
        try {
            if (db != null) {
                db.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
