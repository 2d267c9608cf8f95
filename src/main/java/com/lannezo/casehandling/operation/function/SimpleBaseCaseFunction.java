package com.lannezo.casehandling.operation.function;

import com.lannezo.casehandling.data.ExtendedCaseData;
import com.lannezo.casehandling.data.SimpleCaseData;
import com.lannezo.casehandling.data.TimestampData;
import com.lannezo.exception.ApplicationException;

/**
 * Base for functions that work on the whole case of one type and describe themselves. A case
 * that comes in without its timestamps (only a search result, say) is read in full through
 * _getCaseDataAll before the function processes it.
 *
 * @param <T> the case type the function works on
 */
public abstract class SimpleBaseCaseFunction<T extends SimpleCaseData> extends BaseCaseFunction {

    /**
     * The timestamp that caused the function to run, while it runs.
     */
    protected TimestampData initiatedByTimestamp;

    /**
     * What the function does, shown where functions are configured.
     */
    public abstract String getGeneralDescriptionText();

    /**
     * The parameters the function takes, shown where functions are configured.
     */
    public abstract String getParameterDescriptionText();

    /**
     * Reads the whole case with the given id.
     */
    public abstract T _getCaseDataAll(String caseId);

    /**
     * Does the work of the function on the whole case.
     */
    public abstract void process(T caseData) throws ApplicationException;

    /**
     * The cast to T is unchecked. An ExtendedCaseData of another case type only fails with
     * ClassCastException when the subclass's process receives it.
     */
    @SuppressWarnings("unchecked")
    public void process(SimpleCaseData caseData, TimestampData initiatedByTimestamp) throws ApplicationException {
        // The field is read through getInitiatedByTimestamp while process(T) runs.
        this.initiatedByTimestamp = initiatedByTimestamp;
        try {
            if (caseData instanceof ExtendedCaseData) {
                process((T) caseData);
            } else {
                // A null caseData ends here in NullPointerException, since instanceof is false for
                // null.
                process(_getCaseDataAll(caseData.getCaseId()));
            }
        } finally {
            // Cleared even on error, so the timestamp does not linger into a later run or a direct
            // call.
            this.initiatedByTimestamp = null;
        }
    }

    public TimestampData getInitiatedByTimestamp() {
        return initiatedByTimestamp;
    }
}
