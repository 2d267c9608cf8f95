package se.melritix.kss.ejb.service.mrp.export.commands;

import java.util.ArrayList;
import java.util.Vector;

import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.exports.CompositeExportVO;
import se.melritix.kss.ejb.service.mrp.MRPProcessUtil;
import se.melritix.kss.ejb.service.mrp.export.MRPExportCommand;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;
import se.melritix.kss.ejb.service.mrp.export.filter.MRPFilterUnfulfilledException;

public abstract class MRPExportSubCommand extends MRPExportCommand {

	/**
	 * Executes the subcommand and orchestrates the subcommand process. This is template method utilizing the template
	 * pattern. The methods <code>init(),processReading(),</code> and <code>end()</code> are abstract methods that is
	 * implemented by the concrete subcommands
	 * @see MRPExportSubCommand#init
	 * @see MRPExportSubCommand#processReading
	 * @see MRPExportSubCommand#end
	 * @param input the mrp export composite data
	 * @throws Exception if the error occurs that can't be handled
	 * @return the mrp export composite data transformed by this subcommand
	 */
	protected MrpExportProcessCompositeData processExecute(MrpExportProcessCompositeData input) throws Exception {
		String className = getClass().getName();
		CompositeExportVO composite = input.getExportResult();
		Vector items = composite.getExportReadingVec();
		ArrayList errors = composite.getErrorPosts();

		try {
			init();
			for (int i = 0; i < items.size(); i++) {
				CompositeExportReadingVO item = (CompositeExportReadingVO) items.get(i);
				try {
					// A reading is only kept in the list if processReading finishes without an
					// exception.
					processReading(input, item);
				} catch (MRPFilterUnfulfilledException noMatchOnCriteria) {
					String msg = "";
					msg += "Item did not match criteria. Removing item. ";
					msg += MRPProcessUtil.getExportReadingInfo(item);
					logInformation("processReading", msg);
					// The index is stepped back after a removal so the item that moves into this
					// slot is not skipped.
					items.remove(i);
					i--;
				}
				catch (Exception e) {
					String msg = ""; //$NON-NLS-1$
					msg += "Error: "; //$NON-NLS-1$
					msg += e.getMessage();
					msg += MRPProcessUtil.getExportReadingInfo(item);
					logInformation(getClass().getName(), "processReading", msg); //$NON-NLS-1$
					item.setErrorMsg(e.getMessage());
					items.remove(i);
					i--;
					// Failed readings move to the error posts together with their message, and
					// filtered readings are dropped without an entry.
					errors.add(item);
				}
			}
		} catch (Exception e) {
			throw e;
		} finally {
			// end runs even when init or the loop throws, so subclasses must handle an end call
			// after a partial init.
			end();
		}

		return input;
	}

	protected abstract void init() throws Exception;

	protected abstract void end() throws Exception;

	protected abstract CompositeExportReadingVO processReading(MrpExportProcessCompositeData input, CompositeExportReadingVO reading) throws Exception,
			MRPFilterUnfulfilledException;
}
