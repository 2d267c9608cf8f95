/*
 * Gives filter steps a common accept that times and logs the decision made by a subclass's
 * processAccept. Subclasses supply processAccept, init and end. accept wraps the call with the
 * instance's stopwatch and turns any exception into a rejection.
 */
package se.melritix.kss.ejb.service.mrp.export.filter;

import com.lannezo.util.StopWatch;

import se.melritix.kss.ejb.dao.BaseDAO;
import se.melritix.kss.ejb.service.exports.CompositeExportReadingVO;
import se.melritix.kss.ejb.service.mrp.MRPProcessUtil;
import se.melritix.kss.ejb.service.mrp.export.MrpExportProcessCompositeData;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Base class to use when writing a new step for accepting export readings.
 *
 * @brief MRPDefaultExportReadingFilter
 */
public abstract class MRPDefaultExportReadingFilter extends BaseDAO implements MRPExportReadingFilter {

    /**
     * One stopwatch per filter instance, restarted on every accept call, so each logged duration
     * describes a single item.
     */
    StopWatch watch = new StopWatch();

    public boolean accept(MrpExportProcessCompositeData input, CompositeExportReadingVO item) throws Exception {

        boolean accepted = false;
        String duration = "";

        try {
            BaseLogHandler.debug(getClass().getName(), "processAccept", "START ");
            watch.start();
            accepted = processAccept(input, item);
            watch.mark();
            duration = MRPProcessUtil.getDurationAsString(watch);
            BaseLogHandler.debug(getClass().getName(), "processAccept", "OK ! - Duration=" + duration + " item=" + MRPProcessUtil.getExportReadingInfo(item));
        } catch (Exception e) {
            // The exception is logged and swallowed, leaving accepted false. A caller such as
            // MRPExportFilterCommand therefore removes the item as not accepted rather than moving
            // it to its error list.
            watch.mark();
            duration = MRPProcessUtil.getDurationAsString(watch);
            BaseLogHandler.debug(getClass().getName(), "processExecute", " FAILED ! - Duration=" + duration + " item=" + MRPProcessUtil.getExportReadingInfo(item), e);
        }
        return accepted;
    }

    protected abstract boolean processAccept(MrpExportProcessCompositeData input, CompositeExportReadingVO item)
            throws Exception;

    public abstract void init() throws Exception;

    public abstract void end() throws Exception;

}
