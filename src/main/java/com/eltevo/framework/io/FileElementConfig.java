/*
 * Holds the parsed file-storage settings: one PathElement whose location starts at FileFactory's
 * default and whose externalDir starts null until FileElementParser fills them in.
 */
package com.eltevo.framework.io;

import com.eltevo.framework.IFrameworkElementConfig;

public class FileElementConfig implements IFrameworkElementConfig {
    PathElement pathElement;
    public FileElementConfig()
    {
        pathElement = new PathElement();
    }

    public PathElement getPathElement() {
        return pathElement;
    }

    public static class PathElement
    {
        int locationAttribute = FileFactory.FILE_STROEE_LOCATION_DEFAULT;
        /**
         * Stays null unless a path element carries an externalDir attribute.
         */
        String externalDirAttribute;

        public int getLocationAttribute() {
            return locationAttribute;
        }

        public String getExternalDirAttribute() {
            return externalDirAttribute;
        }
    }
}
