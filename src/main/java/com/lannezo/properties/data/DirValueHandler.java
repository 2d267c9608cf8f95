/*
 * Accepts a path only if it names an existing, readable directory, and resolves it to a File.
 */
package com.lannezo.properties.data;

import com.lannezo.exception.ApplicationException;

import java.io.File;

/**
 * Property value must be an existing and readable directory.
 *
 *
 */
public class DirValueHandler  extends PropertyValueHandler {
    @Override
    public  String validate(String propertyValue)  {
        File f = new File(propertyValue);
        if(f.exists() && f.canRead() && f.isDirectory()) {
            return null;
        }
        // The absolute path shows how a relative value was resolved against the working directory.
        return "Value ('"+propertyValue+"' -> '"+f.getAbsolutePath()+"') is not a directory.";
    }

    @Override
    public Object resolve(String propertyValue) throws ApplicationException {
        // No existence check is made here; only validate tests the path.
        return new File(propertyValue);
    }
}
