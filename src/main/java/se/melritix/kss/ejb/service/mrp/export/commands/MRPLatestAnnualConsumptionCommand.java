/*
 * Fills in the latest annual consumptions for every measurand on an export reading by calling
 * MeasurandDAO, which it gets from SimpleContainer on each call. init and end are empty because
 * the command holds no connection of its own.
 */
package se.melritix.kss.ejb.service.mrp.export.commands;

import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.LogicException;

import java.util.Vector;

import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.service.exports.CompositeExportMeasurandVO;
import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;

public class MRPLatestAnnualConsumptionCommand extends MRPExportSubCommand{

	public MRPLatestAnnualConsumptionCommand() {
	}

	public void init() throws Exception{
	}

	public void end() throws Exception{
	}

	protected CompositeExportReadingVO processReading(MrpExportProcessCompositeData input, CompositeExportReadingVO item) throws Exception {

		Vector measurands = item.getExportMeasurandVec();
		MeasurandDAO dao = SimpleContainer.getObject(MeasurandDAO.class);
		CompositeExportMeasurandVO measurand = null;

		// A null or empty measurand list returns the item unchanged. The DAO lookup above still
		// runs first.
		if(measurands == null || measurands.isEmpty()) return item;

		// Measurands are processed in order. The first LogicException stops the loop, so earlier
		// measurands stay populated and later ones are never touched. That exception is replaced
		// by a plain Exception naming the measurand id and message, without the original as cause.
		for(int j=0; j < measurands.size(); j++){
			measurand = (CompositeExportMeasurandVO)measurands.elementAt(j);

			try{
				dao.populateLatestAnnualConsumptions(measurand);
				logInformation(item, "processReading", "Hämta föregående årsförbrukning utförd.");
			}catch(LogicException nf){
				logInformation(item, "processReading", "Hämta föregående årsförbrukning misslyckades.");
				throw new Exception("Fel uppstod när föregående årsförbrukning skulle hämtas, mätpunkt="+measurand.getMeasurandId()+" " + nf.getMessage());
			}
		}

		return item;
	}
}
