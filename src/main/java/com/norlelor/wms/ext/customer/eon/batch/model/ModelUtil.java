package com.norlelor.wms.ext.customer.eon.batch.model;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Helpers for the E.ON batch model files.
 */
public class ModelUtil {

    /**
     * Reads the whole file into a byte array. The size is cast to int, so this is only for files
     * under 2 GB; a file that cannot be read completely throws an IOException.
     */
    public static byte[] getBytesFromFile(File file) throws IOException {
        InputStream is = new FileInputStream(file);
        try {
            byte[] bytes = new byte[(int) file.length()];
            int offset = 0;
            int numRead = 0;
            // read may return fewer bytes than asked for, so this loops until the array is full or
            // the stream ends with -1.
            while (offset < bytes.length && (numRead = is.read(bytes, offset, bytes.length - offset)) >= 0) {
                offset += numRead;
            }
            // The file got shorter after its length was taken.
            if (offset < bytes.length) {
                throw new IOException("Could not completely read file " + file.getName());
            }
            return bytes;
        } finally {
            // Closed even when reading fails.
            is.close();
        }
    }

}
