package se.melritix.kss.ejb.service.imports;

import com.lannezo.util.KSSSerializer;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Result summary of an excluded-installation import: three counters plus the entries that failed.
 */
public class ImportExcludedInstallationOutputVO extends KSSSerializer {

    /**
     * All counters start at 0 and are only changed through their setters. Nothing here keeps them
     * consistent with each other or with errorList.
     */
    private int importedCount = 0;

    private int errorCount = 0;

    private int duplicateCount = 0;

    /**
     * Starts as an empty, modifiable list. setErrorList replaces the reference, and passing null
     * makes getErrorList return null.
     */
    private Collection errorList = new ArrayList();

    /**
     * @return Returns the importedCount.
     */
    public int getImportedCount() {
        return this.importedCount;
    }
    /**
     * @param imported The importedCount to set.
     */
    public void setImportedCount(int imported) {
        this.importedCount = imported;
    }

    /**
     * @return Returns the errorCount.
     */
    public int getErrorCount() {
        return this.errorCount;
    }
    /**
     * @param error The errorCount to set.
     */
    public void setErrorCount(int error) {
        this.errorCount = error;
    }

    /**
     * @return Returns the duplicateCount.
     */
    public int getDuplicateCount() {
        return this.duplicateCount;
    }
    /**
     * @param duplicate The duplicateCount to set.
     */
    public void setDuplicateCount(int duplicate) {
        this.duplicateCount = duplicate;
    }

    /**
     * @return Returns the errorList.
     */
    public Collection getErrorList() {
        return this.errorList;
    }
    /**
     * @param errorList The errorList to set.
     */
    public void setErrorList(Collection errorList) {
        // Stores the caller's collection itself, so later changes by the caller show up here.
        this.errorList = errorList;
    }

}
