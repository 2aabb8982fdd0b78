/*
 * Maps a user's status type to its status icon resource through a table filled once at class load;
 * a null status or null status type gets the offline icon.
 */
package com.eltevo.smartbox.phone.common;

import com.eltevo.smartbox.aidl.UserStatus;
import com.eltevo.smartbox.aidl.UserStatus.StatusType;
import com.eltevo.smartbox.phone.R;

import java.util.HashMap;
import java.util.Map;

/**
 * UserStatus与状态图标资源之间的转换工具类。
 */
public class UtilSatus {

    private static Map<StatusType, Integer> statusMap = new HashMap<StatusType, Integer>();

    static {
        // UnKnown and Offline share the offline icon, so both look the same.
        statusMap.put(StatusType.UnKnown, R.mipmap.status_offline);
        statusMap.put(StatusType.Free, R.mipmap.status_online);
        statusMap.put(StatusType.Offline, R.mipmap.status_offline);
        statusMap.put(StatusType.Leave, R.mipmap.status_away);
        statusMap.put(StatusType.Busy, R.mipmap.status_busy);
        statusMap.put(StatusType.DND, R.mipmap.status_donotdisturb);
    }

    public static int getStatusDrawable(StatusType ls) {
        if (ls == null) {
            return returnOffLine();
        }

        return statusMap.get(ls);
    }

    public static int getStatusDrawable(UserStatus us) {
        if (us == null) {
            return returnOffLine();
        }

        // Delegating here means a null type inside a non-null status also falls back to the
        // offline icon.
        return getStatusDrawable(us.getStatusType());
    }

    private static int returnOffLine() {
        return R.mipmap.status_offline;
    }
}
