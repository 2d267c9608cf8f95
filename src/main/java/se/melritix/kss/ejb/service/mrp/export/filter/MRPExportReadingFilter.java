package se.melritix.kss.ejb.service.mrp.export.filter;

import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;

/**
 * Interface for filters that decide whether an export reading is kept.
 *
 * @brief MRPExportReadingFilter
 */
public interface MRPExportReadingFilter {
    /**
     * Decides whether the item is kept in the export.
     * @param input
     * @param item
     * @return true if the item is accepted
     * @throws Exception if the check fails
     */
    public boolean accept(MrpExportProcessCompositeData input, CompositeExportReadingVO item) throws Exception;
    /**
     * Called once before any accept call in a run.
     */
    public void init() throws Exception;
    /**
     * Called once after all items of a run have been checked.
     */
    public void end() throws Exception;

}
