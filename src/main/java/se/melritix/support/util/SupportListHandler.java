/*
 * Runs a support search through SupportDAO and stores the result through the inherited setList.
 * The criteria come from the constructor or setCriteria and must be set before executeSearch. A
 * missing criteria object, or any DAO failure other than ParameterException, becomes
 * ListHandlerException.
 */
package se.melritix.support.util;

import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ListHandlerException;
import com.lannezo.util.ValueListHandler;

import java.util.List;

import se.melritix.support.dao.SupportCriteria;
import se.melritix.support.dao.SupportDAO;

public class SupportListHandler extends ValueListHandler {
    private transient SupportDAO dao = null;
    private SupportCriteria criteria = null;

    public SupportListHandler(SupportCriteria criteria) throws ListHandlerException {
        super();
        try {
            this.criteria = criteria;
            dao = new SupportDAO();
        } catch (Exception e) {
            throw new ListHandlerException("Error in SupportListHandler constructor");
        }
    }

    public void setCriteria(SupportCriteria criteria) {
        this.criteria = criteria;
    }

    public void executeSearch() throws ListHandlerException, ApplicationException {
        try {
            if (criteria == null)
                throw new ListHandlerException("Project Criteria required...");
            List resultsList = dao.executeSelect(criteria);
            this.setList(resultsList);
        } catch (ParameterException e) {
            // ParameterException is caught before the general catch and rethrown unchanged, so
            // callers still see it.
            throw e;
        } catch (Exception e) {
            throw new ListHandlerException(e.getMessage());
        }
    }
}
