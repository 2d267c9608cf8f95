/*
 * S-card reminder commit command, the final step of the reminder process. It enables only the
 * reminder flag and prepares the DAO before running the inherited loop. For each reading it writes
 * the reminder timestamp on the item's existing case through the inherited writer.
 */
package se.melritix.kss.ejb.service.mrp.export.yearreading.cmds;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;

import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.exports.CompositeExportVO;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;
import se.melritix.kss.ejb.service.mrp.export.filter.MRPFilterUnfulfilledException;

public class MRPYearReadingScardReminderCreateReadingCasesCommand extends MRPYearReadingCreateReadingCasesCommand {

    public MRPYearReadingScardReminderCreateReadingCasesCommand(String user) throws Exception {
        super(user);
        // With only this flag on, the inherited three-flag method would write just the reminder,
        // and the item-only overload below does the same.
        setPaminnelseSkickatTimestamp(true);
    }

    @Override
    protected MrpExportProcessCompositeData processExecute(MrpExportProcessCompositeData input) throws Exception {
        CompositeExportVO composite = input.getExportResult();
        initDAO(composite);
        return super.processExecute(input);
    }

    @Override
    protected CompositeExportReadingVO processReading(MrpExportProcessCompositeData input, CompositeExportReadingVO item)
            throws Exception, MRPFilterUnfulfilledException {
        CompositeExportVO composite = input.getExportResult();
        searchCriteria = composite.getSearchCriteria();
        setTimestampsForProcess(item);
        return item;
    }

    /**
     * This overload takes no sub-case VO and delegates to the inherited writer, which builds its
     * own VO from the item's case id.
     */
    protected void setTimestampsForProcess(CompositeExportReadingVO item)
            throws DAOException, ConstraintException {
        if (isPaminnelseSkickatTimestamp) {
            setPaminnelseSkickatTimestamp(item);
        }
    }
}
