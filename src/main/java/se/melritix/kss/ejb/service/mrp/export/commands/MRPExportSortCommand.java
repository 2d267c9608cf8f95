/*
 * Sorts the export's readings in place by the key named in the search criteria, using a
 * CompositeExportVO comparator for each of six recognised keys. Because the Vector held by the
 * composite is itself reordered, later commands see the new order; the input object is always
 * returned.
 */
package se.melritix.kss.ejb.service.mrp.export.commands;

import java.util.Collections;
import java.util.Vector;

import se.melritix.kss.ejb.service.exports.CompositeExportVO;
import se.melritix.kss.ejb.service.exports.ExportMeterReadingVO;
import se.melritix.kss.ejb.service.mrp.export.MRPExportCommand;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;

public class MRPExportSortCommand extends MRPExportCommand {

	@SuppressWarnings("unchecked")
	public MrpExportProcessCompositeData processExecute(MrpExportProcessCompositeData input) throws Exception {
		
		CompositeExportVO composite = input.getExportResult();
		Vector results = composite.getExportReadingVec();
		ExportMeterReadingVO criteria = composite.getSearchCriteria();
		String sortBy = "inte angivet, ingen sortering utförd.";
		// An empty sort key, or no readings at all, returns at once without sorting and logs that
		// no sort was requested.
		if (criteria.getSortBy().equals("") || results == null || results.size() == 0) { //$NON-NLS-1$
			logInformation("processExecute",  //$NON-NLS-1$
				getClass().getName() + "Sortering ej utförd. Ingen sortering angiven."); //$NON-NLS-1$
			return input;			
		} else if (criteria.getSortBy().equals("readingPathNo")) { //$NON-NLS-1$
			sortBy = "gångordning";
			Collections.sort(results, CompositeExportVO.getComparatorForReadingPathNo());
		} else if (criteria.getSortBy().equals("installationId")) { //$NON-NLS-1$
			sortBy = "anläggningsnummer";
			Collections.sort(results, CompositeExportVO.getComparatorForInstallationId());
		} else if (criteria.getSortBy().equals("readingArea")) { //$NON-NLS-1$
			Collections.sort(results, CompositeExportVO.getComparatorForReadingArea());
			sortBy = "Avl.område";
		} else if (criteria.getSortBy().equals("district")) { //$NON-NLS-1$
			Collections.sort(results, CompositeExportVO.getComparatorForDistrikt());
			sortBy = "distrikt";
		} else if (criteria.getSortBy().equals("technicalNo")) { //$NON-NLS-1$
			Collections.sort(results, CompositeExportVO.getComparatorForTechnicalNo());
			sortBy = "tekniskt nummer";
		} else if (criteria.getSortBy().equals("streetAndStreetNo")) { //$NON-NLS-1$
			Collections.sort(results, CompositeExportVO.getComparatorForStreetAndStreetNo());
			sortBy = "gatunamn";
		} 
		
		// A key matching none of the branches leaves the readings unsorted, and the log then shows
		// the default text saying no sort was done.
		logInformation("processExecute",  //$NON-NLS-1$
				getClass().getName() + " Sorterar på " + sortBy + ".");

		return input;
	}
}
