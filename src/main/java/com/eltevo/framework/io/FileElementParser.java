/*
 * Reads the file section of the framework XML config into a FileElementConfig. parser expects the
 * XmlPullParser to sit on that section's start tag at depth 2 and walks events until the element
 * ends. It takes location and externalDir from each depth-3 path element. Any exception during the
 * walk is logged and replaced by a fresh config with default values, the same shape that
 * createDefaultElement returns.
 */
package com.eltevo.framework.io;

import com.eltevo.framework.IFrameworkElementConfig;
import com.eltevo.framework.IFrameworkElementParser;

import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

public class FileElementParser implements IFrameworkElementParser {
    /**
     * Location names are matched case-insensitively against the path element's location attribute,
     * and each maps to one FileFactory constant.
     */
    private static final String FILE_STROEE_LOCATION_DEFAULT_String = "Default";
    private static final String FILE_STROEE_LOCATION_EXTERNAL_String = "External";
    private static final String FILE_STROEE_LOCATION_INTERNAL_String = "Internal";
    private static final String FILE_STROEE_LOCATION_PRIORITY_EXTERNAL_String = "PriorityExternal";

    @Override
    public IFrameworkElementConfig createDefaultElement() {
        FileElementConfig fileElementConfig = new FileElementConfig();
        return fileElementConfig;
    }

    @Override
    public IFrameworkElementConfig parser(XmlPullParser parser) {
        FileElementConfig fileElementConfig = new FileElementConfig();
        try
        {
            int eventType = parser.getEventType( );
            // Stops on the depth-2 end tag, or at once on a self-closing depth-2 start tag, which
            // cannot contain path children.
            while (! ( (parser.getDepth( ) == 2 && eventType == XmlPullParser.END_TAG)
                    || (parser.getDepth( ) == 2 && eventType == XmlPullParser.START_TAG && parser.isEmptyElementTag( ))))
            {
                // Only path elements directly inside the section count; a later path overwrites
                // earlier values, so the last one wins.
                if(parser.getDepth( ) == 3 && eventType == XmlPullParser.START_TAG && parser.getName( ).equals("path"))
                {
                    FileElementConfig.PathElement pathElement = fileElementConfig.pathElement;
                    String locationAttributeStr = parser.getAttributeValue( null,"location");
                    try
                    {
                        // A missing or unknown location keeps the current value, which starts at
                        // 0; for example, location="external" sets 1.
                        if( FILE_STROEE_LOCATION_DEFAULT_String.equalsIgnoreCase(locationAttributeStr) ) {
                            pathElement.locationAttribute = FileFactory.FILE_STROEE_LOCATION_DEFAULT;
                        }
                        else if ( FILE_STROEE_LOCATION_EXTERNAL_String.equalsIgnoreCase(locationAttributeStr) ) {
                            pathElement.locationAttribute = FileFactory.FILE_STROEE_LOCATION_EXTERNAL;
                        }
                        else if ( FILE_STROEE_LOCATION_INTERNAL_String.equalsIgnoreCase(locationAttributeStr) ) {
                            pathElement.locationAttribute = FileFactory.FILE_STROEE_LOCATION_INTERNAL;
                        } else if( FILE_STROEE_LOCATION_PRIORITY_EXTERNAL_String.equalsIgnoreCase(locationAttributeStr)) {
                            pathElement.locationAttribute = FileFactory.FILE_STROEE_LOCATION_PRIORITY_EXTERNAL;
                        }
                    } catch ( Exception e ) { }
                    // This is assigned on every path element, even to null when the attribute is
                    // absent, and replaces any earlier value.
                    pathElement.externalDirAttribute = parser.getAttributeValue( null,"externalDir");
                }

                eventType = parser.next( );
            }
        }
        catch (Exception e){
            Log.e("FileElementParser", "Failed to parse file element config", e);
            return createDefaultElement();
        }

        return fileElementConfig;
    }
}
