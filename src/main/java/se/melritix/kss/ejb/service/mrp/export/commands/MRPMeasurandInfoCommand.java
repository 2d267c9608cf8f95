/*
 * Replaces each measurand of an export reading with the object returned by
 * MeasurandDAO.populateMeasurandInfo and stores them in a new vector on the reading; init and end
 * do nothing.
 */
package se.melritix.kss.ejb.service.mrp.export.commands;

import com.lannezo.container.SimpleContainer;

import java.util.Vector;

import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.service.exports.CompositeExportMeasurandVO;
import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;

public class MRPMeasurandInfoCommand extends MRPExportSubCommand {
    @Override
    public void init() throws Exception {
    }

    @Override
    public void end() throws Exception {
    }

    @Override
    protected CompositeExportReadingVO processReading(MrpExportProcessCompositeData input, CompositeExportReadingVO item) throws Exception {

        Vector measurands = item.getExportMeasurandVec();
        String measurandId;
        MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);

        // A null or empty measurand vector leaves the reading unchanged.
        if (measurands != null && !measurands.isEmpty()) {
            Vector newMeasurands = new Vector(measurands.size());
            for (int j = 0; j < measurands.size(); j++) {
                CompositeExportMeasurandVO measurand = (CompositeExportMeasurandVO) measurands.elementAt(j);
                measurandId = measurand.getMeasurandId();

                measurand = dao.populateMeasurandInfo(measurand);

                logInformation(item, "processReading", "Hämta mätpunktsinformation utförd. Measurand=" + measurandId);
                newMeasurands.add(measurand);
                // The new vector is stored on every pass, so after the loop it holds all
                // measurands; if the DAO throws partway, the reading holds only those done before
                // the failure.
                item.setExportMeasurandVec(newMeasurands);
            }
        }
        return item;
    }
}
