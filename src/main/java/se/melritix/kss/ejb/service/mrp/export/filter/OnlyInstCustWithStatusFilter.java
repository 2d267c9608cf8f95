package se.melritix.kss.ejb.service.mrp.export.filter;

import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;

/**
 * If a list of statuses are given then only customers on installations that have one of these statuses are accepted
 */
public class OnlyInstCustWithStatusFilter extends MRPDefaultExportReadingFilter {
    /**
     * null means no status restriction, so every item is accepted.
     */
    private String[] includeOnlyCustomerStatus = null;


    @Override
    public void init() throws Exception {
        // Does not need any initialization
    }

    @Override
    public void end() {
        // Does not need to finalize
    }

    @Override
    protected boolean processAccept(MrpExportProcessCompositeData input, CompositeExportReadingVO reading) throws Exception {
        try {
            if (includeOnlyCustomerStatus != null) {
                // A null installation or status throws here and becomes the generic exception
                // below, which the base class turns into rejection.
                String custStatus = reading.getCompositeExportInstallationVO().getInstCustStatus();
                for (int i = 0; i < includeOnlyCustomerStatus.length; i++) {
                    String status = includeOnlyCustomerStatus[i];
                    // The status comparison ignores case; an empty status array rejects every
                    // item.
                    if (custStatus.equalsIgnoreCase(status)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        } catch (Exception e) {
            throw new Exception("Fel uppstod då koll om s-bar anl uppfyller kriterierna för statusen på kunden.");
        }

    }

    public void setInstCustStatusToInclude(String[] includeOnlyCustomerStatus) {
        this.includeOnlyCustomerStatus = includeOnlyCustomerStatus;
    }

}
