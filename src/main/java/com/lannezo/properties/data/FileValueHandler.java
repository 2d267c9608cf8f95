/*
 * Accepts a path only if it names an existing, readable regular file, and resolves it to a File.
 */
package com.lannezo.properties.data;

import com.lannezo.exception.ApplicationException;

import java.io.File;

/**
 * Property value must be an existing and readable file.
 *
 *
 */
public class FileValueHandler extends PropertyValueHandler {
    @Override
    public  String validate(String propertyValue)  {
        File f = new File(propertyValue);
        if(f.exists() && f.canRead() && f.isFile()) {
            return null;
        }
        // A directory path fails here because isFile is false for it.
        return "Value ('"+propertyValue+"' -> '"+f.getAbsolutePath()+"') is not a file.";
    }

    @Override
    public Object resolve(String propertyValue) throws ApplicationException {
        // Builds the File without checking it again.
        return new File(propertyValue);
    }
}
