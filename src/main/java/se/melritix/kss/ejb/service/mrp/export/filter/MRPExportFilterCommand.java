/*
 * Runs a filter over the export readings of a composite result and edits its reading vector in
 * place. processExecute calls init once, then accept on each item. Rejected items are removed,
 * items whose check throws are removed and appended to the error posts, and end runs after the
 * loop. The filter defaults to the command itself, so subclasses that override accept, init and
 * end act as their own filter.
 */
package se.melritix.kss.ejb.service.mrp.export.filter;

import com.lannezo.exception.LogicException;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.exports.CompositeExportVO;
import se.melritix.kss.ejb.service.mrp.export.MRPExportCommand;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;

/**
 * Runs the filter on the export readings one by one.
 *
 * @brief MRPExportFilterCommand
 */
public class MRPExportFilterCommand extends MRPExportCommand implements MRPExportReadingFilter {
    MRPExportReadingFilter filter = null;

    public MRPExportFilterCommand() {
        filter = this;
    }

    /**
     * Delegates the accept decisions to another filter while this class keeps the loop and the
     * error handling.
     */
    public MRPExportFilterCommand(MRPExportReadingFilter filter) {
        this.filter = filter;
    }


    @Override
    protected MrpExportProcessCompositeData processExecute(MrpExportProcessCompositeData input)
            throws Exception, SQLException {
        boolean accepted = false;
        CompositeExportVO composite = input.getExportResult();
        Vector items = composite.getExportReadingVec();

        /**
         * Move all post that could not be processed to this array.
         */
        ArrayList errors = composite.getErrorPosts();

        // An exception from init propagates before any item is touched, and end is then not
        // called.
        filter.init();

        CompositeExportReadingVO item = null;
        for(int i = 0;i<items.size();i++){
            accepted=true;

            item = (CompositeExportReadingVO) items.get(i);
            try {
                accepted = filter.accept(input, item);
                logInformation(filter, item, "accept", "accepted=" + accepted);
                if (!accepted) {
                    // Removing an item shifts later items down one place, so the index steps back
                    // to revisit the same position. With items A, B and C and B rejected at i=1, C
                    // moves to position 1 and is checked next.
                    items.remove(i);
                    i--;
                }
            } catch (Exception e) {
                logInformation(filter, item, "processExecute", "Mark item as error.", e);
                items.remove(i);
                i--;
                errors.add(item);
            }

        }
        filter.end();
        return input;
    }

    /**
     * Default filter that accepts every item.
     * @param input
     * @param item
     * @return always true
     * @throws com.lannezo.exception.LogicException
     */
    public boolean accept(MrpExportProcessCompositeData input, CompositeExportReadingVO item) throws LogicException {
        return true;
    }

    public void init() throws Exception {
    }

    public void end() throws Exception {
    }

    /**
     * @return filter that hande the logic if accept or not.
     */
    public MRPExportReadingFilter getFilter() {
        return filter;
    }

    public void setFilter(MRPExportReadingFilter filter) {
        this.filter = filter;
    }
}
