/*
 * The comment and timestamp id must be set through their setters before execution, while the cases
 * collection may be null or empty, which makes the run a no-op. Cases are handled one by one, each
 * saved through the case service right after its timestamp comment changes.
 */
package com.lannezo.wms.casehandling.command;

import com.lannezo.exception.ApplicationException;
import com.lannezo.util.StringUtil;
import com.lannezo.wms.casehandling.data.cases.BaseCaseData;
import com.lannezo.wms.casehandling.data.timestamp.BaseTimestampData;
import com.lannezo.wms.command.WMSEJBCommandBase;

import java.util.Collection;
import java.util.Iterator;

/**
 * Sets the given comment on the latest timestamp with the given timestamp id
 * on each of the cases, and saves every case that had such a timestamp.
 */
public class UpdateTimestampCommentOnCasesCommand extends WMSEJBCommandBase {
    /**
     * Elements must be BaseCaseData, as myExecute casts each one.
     */
    private Collection cases;
    private String timestampId;
    private String comment;

    public void setCases(Collection cases) {
        this.cases = cases;
    }

    public void setTimestampId(String timestampId) {
        this.timestampId = timestampId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * @see com.lannezo.wms.command.WMSEJBCommandBase#myExecute()
     */
    protected void myExecute() throws ApplicationException {
        // The check runs before the cases are looked at, so blank values fail even when there are
        // no cases.
        if (StringUtil.isBlank(comment) || StringUtil.isBlank(timestampId)) {
            throw new ApplicationException("Timestamp ID or comment not set for command " + this.getClass().getName());
        }

        if (null != cases && !cases.isEmpty()) {
            Iterator it = cases.iterator();
            while (it.hasNext()) {
                BaseCaseData subCase = (BaseCaseData) it.next();

                // Cases without such a timestamp are skipped and not saved.
                BaseTimestampData activateTS = (BaseTimestampData) subCase.getLatestTimestamp(timestampId);

                if (null != activateTS) {
                    // Set comment
                    activateTS.setComment(this.comment);
                    // The whole case goes to updateOrCreateCase, not only the changed timestamp.
                    getCaseService().updateOrCreateCase(subCase);
                }
            }
        }
    }
}
