package se.melritix.kss.ejb.service.batchprocess.jobs.pomax.itf;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home interface for the export Pomax service bean.
 */
public interface ExportPomaxServiceHomeLocal
   extends EJBLocalHome
{
    /**
     * These names differ from the remote home's only by the Local suffix. Looking up the wrong one
     * gives the other view type.
     */
    public static final String COMP_NAME="java:comp/env/ejb/ExportPomaxServiceBeanLocal";
    public static final String JNDI_NAME="ejb/service/batchprocess/jobs/pomax/ExportPomaxServiceLocal";

    /**
     * Standard create(...) method
     */
    public ExportPomaxServiceLocal create()
              throws
                 CreateException;


}
