/*
 * Holds the app-lock configuration and opens the lock screen. Simple flags and counts go to
 * LockStorage under fixed keys, while each user's lock mode and password live in the info table
 * reached through LockConfigOpenHelper. Each database method opens its own connection and closes
 * it before returning. The mode and password reads use the username from shared preferences.
 * Launch requests pass from intentLockWay through doLockLogic and openLock to
 * NewLockActivity.actionIntent.
 */
package com.eltevo.smartbox.phone;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.util.Log;

import com.eltevo.saaswebview.utiletool.ContextUtils;
import com.eltevo.smartbox.phone.activity.NewLockActivity;
import com.eltevo.smartbox.phone.common.LockConfigOpenHelper;
import com.eltevo.smartbox.phone.common.LockConstant;
import com.eltevo.smartbox.phone.common.LockWay;
import com.eltevo.smartbox.phone.common.SmartBoxLog;
import com.eltevo.smartbox.phone.component.blur.BlurUtils;

import java.util.ArrayList;

/**
 * 解锁设置管理类
 */
public class LockSettingManager {

    /**
     * Key-value store behind the save and get pairs below.
     */
    private LockStorage lockStorage;

    /**
     * Created eagerly when the class loads, so ContextUtils must already hold a context when the
     * class is first used; with this initializer the null branch in the getter does not run.
     */
    private static LockSettingManager mLockSettingManager = new LockSettingManager();

    public static LockSettingManager getLockSettingInstance() {
        if (null == mLockSettingManager) {
            synchronized (LockSettingManager.class) {
                if (null == mLockSettingManager) {
                    mLockSettingManager = new LockSettingManager();
                }
            }
        }

        return mLockSettingManager;
    }


    /**
     * Last way passed to the four-argument intentLockWay; GESTURE until then.
     */
    private LockWay mLockWay = LockWay.GESTURE;

    private LockSettingManager() {
        // Both stores use the context from ContextUtils rather than any Activity.
        lockStorage = new LockStorage(ContextUtils.getContext());
        openHelper = new LockConfigOpenHelper(ContextUtils.getContext());
    }

    /**
     * 启动解锁的方法
     */

    public void intentLockWay(Activity activity, String userName, boolean flag, LockWay way) {
        // With flag true, for GESTURE, a stored mode other than GESTURE (or no row for userName) is
        // deleted and the gesture lock opens with SETTING_MODE. For LOGIN_PASSWORD, the row is deleted and
        // no lock opens. With flag false, the lock opens directly. Other ways do nothing.
        Bitmap blurBitmap = BlurUtils.getInstance().getBlurPic(activity);
        if (way == LockWay.GESTURE) {
            if (flag) {
                // lockMode is null when userName has no row, which takes the reset branch.
                String[] lockMode = selectLockInfoFromDb(userName);
                if (lockMode != null && lockMode[0].equals(LockWay.GESTURE.toString())) {
                    SmartBoxLog.i("lockTest", "以前登陆过，是同一级别的锁");
                } else {
                    SmartBoxLog.i("lockTest", "以前登陆过，但不是同一级别的锁");
                    deleteLockInfoToDB(userName);
                    intentLockWay(activity, LockWay.GESTURE, LockConstant.SETTING_MODE, blurBitmap);
                }

            } else {
                intentLockWay(activity, way, LockConstant.SETTING_MODE, blurBitmap);
            }
        } else if (way == LockWay.LOGIN_PASSWORD) {
            if (flag) {
                getLockSettingInstance().selectLockInfoFromDb(userName);

                deleteLockInfoToDB(userName);
            } else {
                intentLockWay(activity, LockWay.LOGIN_PASSWORD, LockConstant.SETTING_MODE, blurBitmap);
            }
        }
    }

    /**
     * Records the way, then launches; repeatTimes is passed on unchanged, and the callers shown
     * pass LockConstant modes such as SETTING_MODE or UNLOCK_MODE.
     */
    public void intentLockWay(Context context, LockWay way, int repeatTimes,
                              Bitmap bmp) {

        mLockWay = way;

        doLockLogic(context, mLockWay, repeatTimes, bmp);
    }

    private void doLockLogic(Context context, LockWay way, int repeatTimes,
                             Bitmap bmp) {

        // Each listed way opens the lock of the same way; a value not listed opens nothing.
        switch (way) {
            case GESTURE:
                openLock(context, LockWay.GESTURE, repeatTimes, bmp);

                break;
            case PIN:
                openLock(context, LockWay.PIN, repeatTimes, bmp);

                break;
            case LOGIN_PASSWORD:
                openLock(context, LockWay.LOGIN_PASSWORD, repeatTimes, bmp);

                break;
        }
    }

    private void openLock(Context context, LockWay way, int repeatTimes,
                          Bitmap bmp) {
        // bmp is handed to NewLockActivity unchanged.
        NewLockActivity.actionIntent(context, way, repeatTimes, bmp);
    }


    public LockStorage getLockStorage() {
        return lockStorage;
    }

    /**
     * 获取用户的解锁方式
     */
    public String getLockMode() {
        // The mode is read for the username in shared preferences, not for the name saved by
        // saveLockUserName.
        String userName = ContextUtils.getSharePerfenceUtils().getUsername();
        Log.i("lockTest", "getLockMode: " + userName);
        String mode = "";

        SQLiteDatabase db = openHelper.getWritableDatabase();
        Cursor cursor = db.query("info", new String[]{"lock_mode"}, "name=?", new String[]{userName}, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            // With several rows for the user the last row's mode wins; no row leaves the empty
            // string.
            while (cursor.moveToNext()) {
                mode = cursor.getString(0);

                SmartBoxLog.i("lockTest", "选择" + userName + "得到解锁方式为：" + mode);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        db.close();
        return mode;
    }


    /**
     * 通过用户名在数据库中查询密码
     */
    public String getLockPassword() {
        // Returns "" when the current user has no row; otherwise the first row's password.
        String name = ContextUtils.getSharePerfenceUtils().getUsername();
        String password;

        // The connection is closed on each of the three return paths.
        SQLiteDatabase db = openHelper.getWritableDatabase();
        Cursor cursor = db.query("info", new String[]{"password"}, "name=?", new String[]{name}, null, null, null);
        if (cursor != null && cursor.getCount() > 0) {
            if (cursor.moveToNext()) {
                password = cursor.getString(0);

                SmartBoxLog.i("lockTest", "选择" + name + "得到密码");
            } else {
                cursor.close();
                db.close();
                return "";
            }
        } else {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            return "";
        }
        cursor.close();
        db.close();
        return password;
    }


    /**
     * 保存解锁的名字
     */
    public void saveLockUserName(String name) {
        // Stored in LockStorage only; the database methods take names from their arguments or from
        // shared preferences instead.
        lockStorage.put("name", name);
    }

    /**
     * 获取解锁的名字
     */
    public String getLockUserName() {
        return lockStorage
                .getString("name");
    }


    /**
     * 手势密码验证最大次数
     */
    public void saveVerifyMaxTimes(int value) {
        lockStorage.put("lock.verity.time", value);
    }

    /**
     * 获取手势密码验证最大次数
     */
    public int getVerifyMaxTimes() {
        // A stored -1 is reported as 2 attempts, so callers never receive -1.
        return lockStorage.getInt("lock.verity.time") == -1 ? 2 : lockStorage
                .getInt("lock.verity.time");
    }


    /**
     * 保存手势解锁的可连接点
     */
    public void saveLockFigurePoint(int point) {
        lockStorage.put("lock.figure.point", point);
    }

    /**
     * 获取手势解锁的可连接点
     */
    public int getLockFigurePoint() {
        // A stored -1 is reported as 6 points.
        return lockStorage.getInt("lock.figure.point") == -1 ? 6 : lockStorage
                .getInt("lock.figure.point");
    }

    /**
     * 保存PIN码的密码可连接的点
     */
    public void setLockPINPonit(int point) {
        lockStorage.put("lock.pin.point", point);
    }

    public int getLockPINPoint() {
        // A stored -1 is reported as 6 points, the same default as the gesture lock.
        return lockStorage.getInt("lock.pin.point") == -1 ? 6 : lockStorage
                .getInt("lock.pin.point");
    }

    /**
     * 保存是否正常退出登录的标志位
     */
    public void saveQuitNormal(boolean normal) {
        lockStorage.put("lock.quit.normal", normal);
    }

    public boolean getQuitNormal() {
        return lockStorage.getBoolean("lock.quit.normal");
    }

    /**
     * 保存是不是第一次设置locksetting标记
     */
    public void saveIsFirstLock(boolean is) {
        SmartBoxLog.i("lockTest", "是否第一次设置锁" + is);
        lockStorage.put("first.lock", is);
    }

    public boolean getIsFirstLock() {
        return lockStorage.getBoolean("first.lock");
    }


    /**
     * 是否使用指纹解锁
     */
    public void saveUseFingerLock(boolean is) {
        lockStorage.put("use.finger.lock", is);
    }

    public boolean getUseFingerLock() {
        return lockStorage.getBoolean("use.finger.lock");
    }

    /**
     * 保存是否可以使用指纹的标识
     */
    public void saveCanUseFingerPrint(boolean canUse) {
        lockStorage.put("can.use.finger", canUse);
    }

    public boolean getCanUseFingerPrint() {
        return lockStorage.getBoolean("can.use.finger");
    }

    //================================================卡中云配置================================================

    /**
     * 是否启动卡中云配置的锁
     */
    public void configSetWebLock(boolean use) {
        // Web-configured lock settings are kept under their own use.web and web.set keys, apart
        // from the user's own lock keys.
        lockStorage.put("use.web.lock", use);
    }

    public boolean getConfigWebLock() {
        return lockStorage.getBoolean("use.web.lock");
    }

    /**
     * 选择的那种锁
     */
    public void configSetUseWhichLock(String which) {
        lockStorage.put("web.set.which.lock", which);
    }

    /**
     * 获取那种锁
     */
    public String configGetUseLock() {
        return lockStorage.getString("web.set.which.lock");
    }

    /**
     * 设置锁解锁时间
     */
    public void configSetWebLockTime(long time) {
        lockStorage.put("web.set.lock.time", time);
    }

    public Long configGetWebLockTime() {
        return lockStorage.getLong("web.set.lock.time");
    }

    /**
     * 清除锁设置的信息
     */
    public void clearLock() {

        ArrayList<String> needClear = new ArrayList<>();
        needClear.add("lock.quit.normal");
        lockStorage.clearSPByName(needClear);

    }


    //============================================解锁用的数据库==========================================
    private final LockConfigOpenHelper openHelper;

    /**
     * 添加数据
     */
    public void addLockInfoToDB(@NonNull String name, @NonNull String mode, @NonNull String password) {
        SQLiteDatabase db = openHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("lock_mode", mode);
        values.put("password", password);
        // insert returns the new row id, or -1 on failure. A name keeps one row: a reset replaces
        // the old lock, which the reads would find first otherwise.
        db.delete("info", "name=?", new String[]{name});
        long info = db.insert("info", null, values);
        SmartBoxLog.i("lockTest", "插入一条数据库到表的第几行: " + info);

        // The read-back for the log opens a second connection while db is still open.
        String[] ss = selectLockInfoFromDb(name);
        SmartBoxLog.i("lockTest", "存储的用户名：" + name + "__lock_mode     " + ss[0]);
        db.close();
    }

    /**
     * 删除数据
     */
    public void deleteLockInfoToDB(@NonNull String userName) {
        // Deletes every row for the name; the count, 0 when there is none, is logged.
        SQLiteDatabase db = openHelper.getWritableDatabase();
        int info = db.delete("info", "name=?", new String[]{userName});
        SmartBoxLog.i("lockTest", "删除数据库的用户名为" + userName + " 第" + info + "行数据");
        db.close();
    }

    /**
     * 查询用户名
     */
    public boolean selectUserNameFromDb(String userName) {
        // The SQL filter already selects matching names, so any row returned normally passes the
        // equals check; true means at least one row exists.
        SQLiteDatabase db = openHelper.getWritableDatabase();
        Cursor cursor = db.query("info", new String[]{"name"}, "name=?", new String[]{userName}, null, null, null);
        Log.i("lockTest", "selectUserNameFromDb: " + cursor + "    " + cursor.getCount());
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                String dbName = cursor.getString(0);
                Log.i("lockTest", "selectUserNameFromDb: " + userName + "   dbName=" + dbName);
                if (userName.equals(dbName)) {
                    cursor.close();
                    db.close();
                    return true;
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        db.close();
        return false;
    }

    /**
     * 从数据库中查询解锁方式与密码
     */

    public String[] selectLockInfoFromDb(@NonNull String name) {
        // Returns {lock_mode, password} from the first matching row, or null when the user has no
        // row.
        String[] ss = null;
        SQLiteDatabase db = openHelper.getWritableDatabase();
        Cursor cursor = db.query("info", new String[]{"lock_mode", "password"}, "name=?", new String[]{name}, null, null, null);
        if (cursor != null && cursor.getCount() > 0 && cursor.moveToNext()) {
            String mode = cursor.getString(0);
            String password = cursor.getString(1);
            SmartBoxLog.i("lockTest", "选择" + name + "得到解锁方式为：" + mode);
            ss = new String[]{mode, password};
        }
        if (cursor != null) {
            cursor.close();
        }
        db.close();
        return ss;
    }


    /**
     * 更新数据
     */
    public void updateLockInfoFromDB(@NonNull String useName, @NonNull String lock_mode, @NonNull String password) {
        // Rewrites mode and password on every row for the name; with no row nothing is inserted
        // and 0 is logged, unlike addLockInfoToDB.
        SQLiteDatabase db = openHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("lock_mode", lock_mode);
        values.put("password", password);
        int info = db.update("info", values, "name = ?", new String[]{useName});
        SmartBoxLog.i("lockTest", "更新" + useName + "的解锁方式的第几行数据：" + info);
        db.close();
    }


}
