/*
 * Returns the given SetInstalledAppResponse as passed, without reading any child nodes of the
 * node.
 */
package com.eltevo.smartbox.response.android.serialization;

import util.MyNode;

public class SetInstalledAppResponseSerializer {

    public static com.eltevo.smartbox.response.android.SetInstalledAppResponse parseChildElement(com.eltevo.smartbox.response.android.SetInstalledAppResponse result, String typeName, MyNode node,String strTns1) {

        {
            return result;
        }

    }

}
