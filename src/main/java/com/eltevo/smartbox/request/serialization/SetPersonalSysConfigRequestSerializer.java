/*
 * Writes a personal config update as a single Configs element whose entries ConfigListSerializer
 * fills. UserService.setPersonalSysConfig builds the list and always sets it.
 */
package com.eltevo.smartbox.request.serialization;

import com.eltevo.smartbox.common.ConfigList;
import com.eltevo.smartbox.common.serialization.ConfigListSerializer;
import com.eltevo.smartbox.request.SetPersonalSysConfigRequest;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SetPersonalSysConfigRequestSerializer
{
    public static void AppendChildElement( Document doc, SetPersonalSysConfigRequest objSource, Element parent, Class targetType )
    {
        // An unset has-flag sends an empty request body, and the method adds nothing to the
        // parent.
        if(objSource.getHasConfigs())
        {
            Element valueelem = doc.createElementNS( "http://www.eltevo.com/smartbox/request", "req:Configs" );
            ConfigListSerializer.AppendChildElement( doc, objSource.getConfigs(), valueelem, ConfigList.class );
            parent.appendChild( valueelem );
        }
    }
}
