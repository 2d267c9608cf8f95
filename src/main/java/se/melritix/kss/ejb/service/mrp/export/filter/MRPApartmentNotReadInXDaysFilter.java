/*
 * Narrows the not-read-in-X-days check to one house type. An item whose installation house type,
 * after trimming, equals the literal in the condition is judged by the inherited accept. Every
 * other item is accepted unchanged, including one with no house type.
 */
package se.melritix.kss.ejb.service.mrp.export.filter;

import com.lannezo.exception.LogicException;

import se.melritix.kss.ejb.service.exports.CompositeExportInstallationVO;
import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Applies the not-read-in-X-days check only to apartments; items with any other house type are accepted.
 *
 * @brief MRPApartmentNotReadInXDaysFilter
 */
public class MRPApartmentNotReadInXDaysFilter extends MRPNotReadInXDaysFilter {


    @Override
    public boolean accept(MrpExportProcessCompositeData input, CompositeExportReadingVO item)
            throws LogicException {

        boolean accepted = false;
        CompositeExportInstallationVO instvo = item.getCompositeExportInstallationVO();

        // The null check comes first so that a missing house type falls into the accepting branch
        // instead of failing on trim.
        if (instvo.getHouseType() != null && instvo.getHouseType().trim().equals("Lägenhet")){
            accepted = super.accept(input,item);
        } else {
            BaseLogHandler.debug(getClass().getName(), "accept", "accepted " + accepted);
            accepted = true;
        }
        return accepted;
    }


}
