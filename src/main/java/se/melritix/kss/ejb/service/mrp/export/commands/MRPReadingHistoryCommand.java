/*
 * Loads the reading history for each measurand of an export reading through
 * MeasurandDAO.populateMeasurandInfoWithReadings and attaches it with setHistoric. The measurands
 * are then stored in a new vector on the reading. A failure for any measurand stops the loop and
 * is rethrown to the caller; init and end do nothing.
 */
package se.melritix.kss.ejb.service.mrp.export.commands;

import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.DAOException;

import java.util.Vector;

import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.service.exports.CompositeExportMeasurandVO;
import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;

public class MRPReadingHistoryCommand extends MRPExportSubCommand {
    @Override
    public void init() throws Exception {
    }

    @Override
    public void end() throws Exception {
    }

    @Override
    protected CompositeExportReadingVO processReading(MrpExportProcessCompositeData input, CompositeExportReadingVO item) throws Exception {
        try {
            Vector<CompositeExportMeasurandVO> measurands = item.getExportMeasurandVec();
            String measurandId;
            MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);

            // A null or empty vector returns the reading unchanged.
            if (measurands != null && !measurands.isEmpty()) {
                Vector newMeasurands = new Vector(measurands.size());
                for (int j = 0; j < measurands.size(); j++) {
                    CompositeExportMeasurandVO measurand = measurands.elementAt(j);
                    measurandId = measurand.getMeasurandId();
                    try {
                        Vector history = dao.populateMeasurandInfoWithReadings(measurand);

                        // The measurand object is changed in place, and that same object is added
                        // to the new vector.
                        measurand.setHistoric(history);

                        logInformation(item, "processReading", "Hämta avl. historik utförd. Measurand=" + measurandId);
                        newMeasurands.add(measurand);
                        // The vector is stored on each pass, so a failure partway leaves the
                        // reading with only the measurands completed so far.
                        item.setExportMeasurandVec(newMeasurands);
                    } catch (Exception e) {
                        logInformation(item, "processReading", "Hämta avl. historik utförd. Measurand=" + measurandId, e);
                        // This DAOException is caught by the outer catch below, which logs it and
                        // passes it on to the caller.
                        throw new DAOException("Fel uppstod när avl. historik hämtades, mätpunkt=" + measurandId + ". \n", e.getMessage(), "", "");
                    }
                }
            }
        } catch (Throwable e) {
            logInformation("processReading", e.getClass().getName(), new Exception(e));
            // Exceptions, checked or not, pass through unchanged; anything that is not an
            // Exception, such as an Error, is wrapped so the method only has to declare Exception.
            throw e instanceof Exception ? (Exception) e : new Exception(e);
        }
        return item;
    }
}
