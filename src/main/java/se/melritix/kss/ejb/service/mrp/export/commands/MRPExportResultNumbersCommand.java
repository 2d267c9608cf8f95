/*
 * Counts the readings left in the export and the error posts, treating a missing list as zero, and
 * stores correct, fault and their sum on the composite as strings; for example 8 readings and 2
 * error posts give "8", "2" and a total of "10".
 */
package se.melritix.kss.ejb.service.mrp.export.commands;

import java.util.ArrayList;
import java.util.Vector;

import se.melritix.kss.ejb.service.exports.CompositeExportVO;
import se.melritix.kss.ejb.service.mrp.export.MRPExportCommand;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;

public class MRPExportResultNumbersCommand extends MRPExportCommand {

	public MrpExportProcessCompositeData processExecute(MrpExportProcessCompositeData input) throws Exception {
		CompositeExportVO composite = input.getExportResult();
		Vector exportReadingVec = composite.getExportReadingVec();
		ArrayList errorPosts = composite.getErrorPosts();
		
		int correct = exportReadingVec != null ? exportReadingVec.size() : 0;
		int fault = errorPosts != null ? errorPosts.size() : 0;
		
		composite.setTotalt("" + (correct + fault)); //$NON-NLS-1$
		composite.setCorrect("" + correct); //$NON-NLS-1$
		composite.setFault(String.valueOf(fault));
		logInformation("processExecute", "Correct=" + correct); //$NON-NLS-1$
		logInformation("processExecute", "Error=" + fault); //$NON-NLS-1$
		logInformation("processExecute", "Total=" + (correct + fault)); //$NON-NLS-1$

		return input;
	}
}
