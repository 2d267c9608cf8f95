package se.melritix.kss.ejb.service.imports;

import com.lannezo.util.KSSSerializer;
import com.lannezo.wms.casehandling.data.caseinstallationinfo.InstServiceInfo;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Input and result of one service-change import. It holds the shared case data, the counts of
 * imported rows and sent work orders, and the errors for each installation.
 */
public class ImportServiceChangeVO extends KSSSerializer {
    
    private String caseDate = "";
    private String performerUnitId = "";
    /**
     * Stays null until setMainCase is called, so callers must handle null.
     */
    private BaseCaseData mainCase = null;
    /**
     * Both counters start at 0 and only change through their setters. No increment method exists.
     */
    private int successfulyImported = 0;
    private int workordersSent = 0;
    /**
     * Keyed by installation id, so at most one message is kept per installation.
     */
    private Map errors = new HashMap();
    private InstServiceInfo installationService;
    /**
     * installations, installationService and importedFile start as null.
     */
    private Collection installations;
    private File importedFile;

    /**
     * A second error for the same installationId replaces the first message, because Map.put keeps
     * only the last value. A null key or value is allowed, since HashMap accepts both.
     */
    public void addError(String installationId, String errorMessage) {
    	errors.put(installationId, errorMessage);
    }
	/**
	 * @return Returns the errors, keyed by installation id.
	 */
	public Map getErrors() {
		// Returns the live map, so changes made through the result affect this object.
		return errors;
	}
	/**
	 * @return Returns the successfulyImported.
	 */
	public int getSuccessfulyImported() {
		return successfulyImported;
	}
	/**
	 * @param successfulyImported The successfulyImported to set.
	 */
	public void setSuccessfulyImported(int successfulyImported) {
		this.successfulyImported = successfulyImported;
	}
	/**
	 * @return Returns the workordersSent.
	 */
	public int getWorkordersSent() {
		return workordersSent;
	}
	/**
	 * @param workordersSent The workordersSent to set.
	 */
	public void setWorkordersSent(int workordersSent) {
		this.workordersSent = workordersSent;
	}
	/**
	 * @return Returns the installationService.
	 */
	public InstServiceInfo getInstallationService() {
		return installationService;
	}
	/**
	 * @param installationService The installationService to set.
	 */
	public void setInstallationService(InstServiceInfo installationService) {
		this.installationService = installationService;
	}
	/**
	 * @return Returns the installations.
	 */
	public Collection getInstallations() {
		return installations;
	}
	/**
	 * @param installations The installations to set.
	 */
	public void setInstallations(Collection installations) {
		this.installations = installations;
	}
	/**
	 * @return Returns the importedFile.
	 */
	public File getImportedFile() {
		return importedFile;
	}
	/**
	 * @param importedFile The importedFile to set.
	 */
	public void setImportedFile(File importedFile) {
		this.importedFile = importedFile;
	}
    /**
     * @return the caseDate
     */
    public String getCaseDate() {
        return caseDate;
    }
    /**
     * @param caseDate the caseDate to set
     */
    public void setCaseDate(String caseDate) {
        this.caseDate = caseDate;
    }
	/**
     * @return Returns the performerUnitId.
     */
    public String getPerformerUnitId() {
        return performerUnitId;
    }
    /**
     * @param performerUnitId The performerUnitId to set.
     */
    public void setPerformerUnitId(String performerUnitId) {
        this.performerUnitId = performerUnitId;
    }
    /**
     * @return the mainCase
     */
    public BaseCaseData getMainCase() {
        return mainCase;
    }
    /**
     * @param mainCase the mainCase to set
     */
    public void setMainCase(BaseCaseData mainCase) {
        this.mainCase = mainCase;
    }
}
