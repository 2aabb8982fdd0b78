/*
 * Converts lock-pattern cells to and from a digit string and stores that string in the default
 * SharedPreferences. Each cell becomes the digit row*3+column, so a 3x3 grid maps to 0 through 8.
 * The constructor sets static fields, so every instance uses the preferences of the last Context
 * passed in.
 */
package com.eltevo.saaswebview.component;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.eltevo.smartbox.client.ui.LockPatternView;

import java.util.ArrayList;
import java.util.List;

public class LockPatternUtils {
	private static final String KEY_LOCK_PWD = "lock_pwd";
	private static Context mContext;
	private static SharedPreferences preference;

    public LockPatternUtils(Context context){
        this.mContext = context;
        preference = PreferenceManager.getDefaultSharedPreferences(mContext);
    }
	/**
	 * 对字符串进行解析，解析为LockPatternView可识别的对象
	 * @param string
	 * @return
	 */
	public static List<LockPatternView.Cell>stringToPattern(String string){
		List<LockPatternView.Cell> result = new ArrayList<LockPatternView.Cell>();
		final byte[] bytes = string.getBytes();
		for (int i = 0; i <bytes.length ; i++) {
			// 字符'0'~'8'转换为格子序号
			byte b = (byte) (bytes[i] - '0');
			// Example: the character '5' gives b = 5, so row 5/3 = 1 and column 5%3 = 2.
			result.add(LockPatternView.Cell.of(b/3,b% 3));
		}
		return result;
	}
	/**
	 * 将密码串转换成字符串
	 * @param pattern
	 * @return
	 */
	public static String patternToString(List<LockPatternView.Cell> pattern){
		if (pattern == null) {
			return "";
		}
		final int patternSize = pattern.size();
		StringBuffer result = new StringBuffer();
		final int res[] = new int[patternSize];
		for (int i = 0; i <patternSize ; i++) {
			LockPatternView.Cell cell = pattern.get(i);
			// Inverse of stringToPattern: the cell at row 2, column 1 becomes 2*3+1 = 7.
			res[i] = cell.getRow() *3 + cell.getColumn();
			result.append(""+res[i]);
		}
		return result.toString();
	}

	/**
	 * 保存手势秘密到sharedPreferences中
	 * @param pattern
	 */
	public void saveLockPattern(List<LockPatternView.Cell> pattern){
		SharedPreferences.Editor editor = preference.edit();
		editor.putString(KEY_LOCK_PWD,patternToString(pattern));
		// commit writes synchronously, so a check right after saving sees the new value.
		editor.commit();
	}

	/**
	 * 获取手势密码，以字符串形式
	 * @return，string包含手势密码，若为空，则表示无手势密码
	 */
	public String getLockPaternString(){
		return preference.getString(KEY_LOCK_PWD,"");
	}

	/**
	 * 验证手势，一致返回1，不一致返回0，未设置手势密码返回-1
	 * @param pattern
	 */
	public int checkPattern(List<LockPatternView.Cell> pattern){
		String strFromSp = getLockPaternString();
		// An empty stored string means no pattern is set, which is why saving null or an empty
		// list acts as clearing.
		if (!strFromSp.equals("")) {
			if (strFromSp.equals(patternToString(pattern))) {
				return 1;
			}
			else {
				return 0;
			}
		}else
			return -1;
	}

	public void clearLock(){
		saveLockPattern(null);
	}
}
