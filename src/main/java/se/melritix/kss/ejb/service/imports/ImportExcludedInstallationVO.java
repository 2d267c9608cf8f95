/*
 * Holds one installation id and its exclusion reason, with getters that hand back an empty string
 * in place of null, so readers of either value never receive null.
 */
package se.melritix.kss.ejb.service.imports;

import com.lannezo.util.KSSSerializer;

public class ImportExcludedInstallationVO extends KSSSerializer {

    private String installationId = "";

    private String exclusionReason = "";

    /**
     * Both fields start as empty strings, but the setters store whatever they are given, null
     * included, so this check restores the empty default on read.
     */
    public String getInstallationId() {
        if (this.installationId == null) {
            return "";
        }
        return this.installationId;
    }

    public String getExclusionReason() {
        if (this.exclusionReason == null) {
            return "";
        }
        return this.exclusionReason;
    }

    public void setInstallationId(String installationId) {
        this.installationId = installationId;
    }

    public void setExclusionReason(String exclusionReason) {
        this.exclusionReason = exclusionReason;
    }
}
