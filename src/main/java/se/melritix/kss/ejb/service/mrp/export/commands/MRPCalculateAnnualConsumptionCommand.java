/*
 * For each measurand of a reading, sets a calculation date and asks the MeasurandDAO from
 * SimpleContainer to calculate annual consumption. The date comes from the export result, or is
 * today's date when that is null or empty. A LogicException on any measurand ends the loop and is
 * rethrown, so the measurands before it stay calculated and the ones after it are skipped. The
 * same reading object is returned.
 */
package se.melritix.kss.ejb.service.mrp.export.commands;

import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.LogicException;

import java.util.Vector;

import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.service.exports.CompositeExportMeasurandVO;
import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.exports.CompositeExportVO;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;
import se.melritix.kss.util.KSSUtil;

/**
 * Beraknar arsforbrukning for ett matpunkt-datum.
 */
public class MRPCalculateAnnualConsumptionCommand extends MRPExportSubCommand {
	public MRPCalculateAnnualConsumptionCommand()
	{
	}

	public void init() throws Exception
	{
	}

	public void end() throws Exception
	{
		logInformation("end","");
	}

	protected CompositeExportReadingVO processReading(MrpExportProcessCompositeData input, CompositeExportReadingVO reading) throws Exception
	{
		CompositeExportVO exportResult  = input.getExportResult();
		Vector			  measurands    = reading.getExportMeasurandVec();
		String			  exportDate	= exportResult.getExportDate();
		MeasurandDAO	  measurandDAO	= SimpleContainer.getObject(MeasurandDAO.class);
			
		// The fallback changes only the local variable, so the export result keeps its empty date.
		if (exportDate == null || exportDate.equals(""))
		{
			exportDate = KSSUtil.getCurrentDateAsString();
			this.logInformation("processReading","Inget exportdatum angivit, använder dagens datum dvs "+exportDate);
		}

		// A null or empty measurand vector returns the reading untouched.
		if(measurands != null && !measurands.isEmpty()) 
		{
			for(int j = 0; j < measurands.size(); j++) 
			{
				CompositeExportMeasurandVO measurand = (CompositeExportMeasurandVO)measurands.elementAt(j);

				// Beräkna årsförbrukning
				String measurandId = measurand.getMeasurandId();

				try
				{
					// Every measurand of the reading gets the same date, and it is set before the
					// measurand goes to the DAO.
					measurand.setCalcDate(exportDate);
					measurandDAO.calculateAnnualConsumption(measurand);
					this.logInformation(reading, "processReading","Beräkna årsförbrukningen utförd.");					
				}
				catch (LogicException e)
				{
					this.logInformation(reading, "processReading","Beräkna årsförbrukningen misslyckad.",e);
					// Only the message of the LogicException is carried over, not the exception
					// itself; the full exception goes to the log on the line above.
					throw new Exception("Fel uppstod när årsföbrukning beräknades, mätpunkt="+measurandId+" "+e.getMessage());
				}
			}
		}	
		return reading;

	}	
	
}
