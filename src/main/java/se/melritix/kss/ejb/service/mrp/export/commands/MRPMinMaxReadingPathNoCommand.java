/*
 * Makes a single pass over all export readings, numbering them in pages of three and recording the
 * smallest and largest numeric reading path number on the export result.
 */
package se.melritix.kss.ejb.service.mrp.export.commands;

import java.util.Vector;

import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.exports.CompositeExportVO;
import se.melritix.kss.ejb.service.mrp.export.MRPExportCommand;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;

public class MRPMinMaxReadingPathNoCommand extends MRPExportCommand {

    /**
     * Finds the lowest and highest numeric reading path number among the export readings
     * and sets a page number on each reading.
     */
    @Override
    public MrpExportProcessCompositeData processExecute(MrpExportProcessCompositeData input) throws Exception {
        logInformation("processExecute", "Find max and min readingpathno.");
        CompositeExportVO composite_ = input.getExportResult();
        Vector result = composite_.getExportReadingVec();

        int size = result.size();
        CompositeExportReadingVO tmp = null;

        // These start values are replaced by any parsed number. If no reading has a numeric path
        // number, including when the vector is empty, 8999999999999999999 and -1 are what get
        // written to the result.
        long currentMin = 8999999999999999999L;
        long currentMax = -1;
        long t = 0;

        for (int i = 0; i < size; i++) {
            tmp = (CompositeExportReadingVO) result.elementAt(i);
            // Integer division puts three readings on each page: indexes 0 to 2 give page 1, and
            // index 4 gives 4/3+1 = 2. This runs before the parse, so every reading gets a page
            // number.
            tmp.setPageNumber(String.valueOf((i / 3) + 1));
            try {
                // A null path number also makes parseLong throw, so that reading takes no part in
                // min and max.
                t = Long.parseLong(tmp.getCompositeExportInstallationVO().getReadingPathNo());

                if (t > currentMax)
                    currentMax = t;
                if (t < currentMin)
                    currentMin = t;
            } catch (Exception e) {
            } // ignores. If reading path is not a number
        }

        composite_.setMaxReadingPathNo(String.valueOf(currentMax));
        composite_.setMinReadingPathNo(String.valueOf(currentMin));
        logInformation("processExecute", "min readingpathno=" + currentMin);
        logInformation("processExecute", "max readingpathno=" + currentMax);
        return input;
    }
}
