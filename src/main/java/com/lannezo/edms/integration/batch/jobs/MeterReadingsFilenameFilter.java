/*
 * Accepts a file only when its name starts with "WMSMR", whatever directory it is in.
 */
package com.lannezo.edms.integration.batch.jobs;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Filename filter for meter readings files.
 */
public class MeterReadingsFilenameFilter implements FilenameFilter {

    public boolean accept(File dir, String name) {
        if (name.startsWith("WMSMR")) {
            return true;
        }
        return false;
    }

}
