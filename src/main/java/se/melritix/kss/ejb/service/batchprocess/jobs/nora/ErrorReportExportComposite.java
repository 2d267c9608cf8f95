/*
 * Wraps the error reports to export in one collection, which starts as an empty Vector; the getter
 * returns and the setter stores that collection itself, without copying.
 */
package se.melritix.kss.ejb.service.batchprocess.jobs.nora;

import java.util.Collection;
import java.util.Vector;

public class ErrorReportExportComposite
{
    
    private Collection errorReport = new Vector(0);

    public ErrorReportExportComposite()
    {
        
    }

    /**
     * @return Returns the errorReport.
     */
    public Collection getErrorReport()
    {
        return errorReport;
    }

    /**
     * @param errorReport The errorReport to set.
     */
    public void setErrorReport(Collection errorReport)
    {
        this.errorReport = errorReport;
    }
}
