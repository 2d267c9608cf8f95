/*
 * Drops repeat readings for the same installation, keeping the first one seen. The installation
 * ids seen so far stay in a table for as long as the filter object lives, because init and end do
 * nothing to reset it.
 */
package se.melritix.kss.ejb.service.mrp.export.move.cmds;

import java.util.Hashtable;

import se.melritix.kss.ejb.service.exports.CompositeExportInstallationVO;
import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;
import se.melritix.kss.ejb.service.mrp.export.filter.MRPExportReadingFilter;

class MRPRemoveDuplicateMoveCasesFilter implements MRPExportReadingFilter {

	/**
	 * Keys and values are both the installation id; only the key lookup decides acceptance.
	 */
	Hashtable installations = new Hashtable();

	// Accepts only the first reading per installation; readings without installation are always accepted
	public boolean accept(MrpExportProcessCompositeData input, CompositeExportReadingVO item) throws Exception {
		boolean accepted = true;
		CompositeExportInstallationVO instvo = item.getCompositeExportInstallationVO();
		if (instvo.getInstallationId().equals("")) {
			return true;
		}
		accepted = !installations.containsKey(instvo.getInstallationId());
		if (accepted) {
			installations.put(instvo.getInstallationId(), instvo.getInstallationId());
		}

		return accepted;
	}

	public void init() throws Exception {
	}

	public void end() throws Exception {
	}

}
