/*
 * Local home whose create() returns ExportProcessManagerLocal; it is looked up by its
 * component-environment or global name.
 */
package se.melritix.kss.ejb.service.mrp.export.itf;

public interface ExportProcessManagerHomeLocal extends javax.ejb.EJBLocalHome {

    public static final String COMP_NAME = "java:comp/env/ejb/ExportProcessManagerLocal";

    public static final String JNDI_NAME = "ejb/service/mrp/exports/ExportProcessManagerLocal";

    /**
     * Declares only CreateException, because local calls have no remote transport.
     */
    ExportProcessManagerLocal create() throws javax.ejb.CreateException;

}
