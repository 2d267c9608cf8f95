/*
 * Filters readings so that each non-empty installation id gets through only once, however many
 * readings carry it.
 */
package se.melritix.kss.ejb.service.mrp.export.control.cmds;

import java.util.Hashtable;

import se.melritix.kss.ejb.service.exports.CompositeExportInstallationVO;
import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;
import se.melritix.kss.ejb.service.mrp.export.filter.MRPExportReadingFilter;

/**
 * Accepts only the first reading for each installation id; readings without installation id are always accepted.
 */
class MRPRemoveDuplicateControlReadingCasesFilter implements MRPExportReadingFilter {
    /**
     * Keeps every id accepted so far for the life of this filter instance, so with a reused
     * instance the ids are remembered across executions.
     */
    Hashtable installations = new Hashtable();

    public boolean accept(MrpExportProcessCompositeData input, CompositeExportReadingVO item) throws Exception {
        boolean accepted = true;
        CompositeExportInstallationVO instvo = item.getCompositeExportInstallationVO();

        // Readings with an empty installation id skip the check: ids "A", "A", "" are accepted as
        // true, false, true.
        if (!(instvo.getInstallationId()).equals("")) {
            accepted = (!installations.containsKey(instvo.getInstallationId()));
            if (accepted) {
                installations.put(instvo.getInstallationId(), instvo.getInstallationId());
            }
        }

        return accepted;
    }

    /**
     * Neither init nor end clears installations.
     */
    public void init() throws Exception {
    }

    public void end() throws Exception {

    }
}
