/*
 * Base for batch jobs whose entries are files. Before processing it creates the archive and error
 * folders. After processing it moves each succeeded entry's file into the archive folder and each
 * failed one into the error folder, logging one line per file. Subclasses must set archivePath and
 * errorPath before preProcess runs.
 */
package com.norlelor.wms.ext.customer.eon.batch.job;

import com.norlelor.util.FileUtility;
import com.norlelor.wms.ext.customer.eon.batch.model.FileHolder;
import com.lannezo.wms.util.batchjob.BatchJobBase;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

import se.melritix.kss.ejb.service.batchprocess.BatchResultCompositeVO;

public abstract class FileFolderBatchJobBase<T extends FileHolder> extends BatchJobBase<T> {

    protected String archivePath = null;
    protected String errorPath = null;

    protected FileFolderBatchJobBase() {
        super.setCollectionEntriesForPostProcessing();
    }


    @Override
	protected void preProcess(BatchResultCompositeVO result) throws Exception {
        File archiveDir = new File(archivePath);
        archiveDir.mkdirs();

        File errorDir = new File(errorPath);
        errorDir.mkdirs();
        super.preProcess(result);
    }

    @Override
	protected Collection handleFailedEntries(Collection failedEntries) {
        Collection<T> ramas = failedEntries;
        moveFilesToFolder(ramas, errorPath);
        return failedEntries;
    }

    @Override
	protected Collection handleSuccessEntries(Collection successEntries, BatchResultCompositeVO result) {
        Collection<T> ramas = successEntries;
        moveFilesToFolder(ramas, archivePath);
        return successEntries;
    }

    private void moveFilesToFolder(Collection<T> ramas, String toPath) {
        for (T rama : ramas) {
            try {
                // The target is built by plain concatenation, so both paths must end with a
                // separator, as the subclass's paths do.
                String toFilePath = toPath + rama.getFile().getName();
                File toFile = new File(toFilePath);
                if (toFile.exists()) {
                    // On a name clash a random number from 0 to 99999 is appended, so "a.xml"
                    // becomes, for example, "a.xml_duplicate_4821"; the new name is not checked
                    // again.
                    toFile = new File(toFile.getPath() + "_duplicate_" + (int) (Math.random() * 100000));
                }
                FileUtility.move(rama.getFile(), toFile);
            } catch (IOException e) {
                // An I/O failure ends the loop, leaving the remaining files of the collection
                // where they were.
                throw new RuntimeException(e);
            }
        }

    }

    @Override
	protected void logSingleEntryMessage(T entry) throws Exception {
        log("File " + entry.getFile().getName() + " successfully imported.");
    }

    @Override
	protected void logSingleEntryErrorMessage(T entry, Throwable throwable) throws Exception {
        logError("Error while importing file " + entry.getFile().getName() + " Exception: " + throwable.getMessage());
    }


}
