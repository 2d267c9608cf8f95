/*
 * Implements ExportProcessDAO with no fields and only a no-argument constructor.
 */
package com.lannezo.wms.dummies;

import se.melritix.kss.ejb.dao.mrp.export.ExportProcessDAO;

public class DummyExportProcessDAO implements ExportProcessDAO {

    public DummyExportProcessDAO() {
    }

}
