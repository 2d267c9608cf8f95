/*
 * Stands in for PodisInterruptionDAO without any database, and ignores the Connection argument in
 * every method. Create only prints fields of its argument, findAll and findAllRequested return the
 * same two hard-coded records, and the remaining methods return null or do nothing. The two
 * records live in instance fields, so both finders hand out the same objects, refilled on each
 * call. Changes a caller makes to those objects are seen by later callers.
 */
package com.lannezo.wms.amm.dao.interruption;

import com.lannezo.ejb.dao.BaseDAO;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.amm.data.interruption.PodisInterruptionData;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

/**
 * Dummy implementation - for testing purpose only
 *
 */
public class DummyPodisInterruptionDAO extends BaseDAO implements PodisInterruptionDAO {
    /**
     * Shared by findAll and findAllRequested. Only network, ean code, status request id and
     * concession area are set here, so other fields keep their defaults or whatever a caller last
     * assigned.
     */
    private PodisInterruptionData podisInterruptionData1 = new PodisInterruptionData();
    private PodisInterruptionData podisInterruptionData2 = new PodisInterruptionData();

    /**
     * Needs no setup; both records are created with the instance and filled in by the finders.
     */
    public DummyPodisInterruptionDAO() {
    }

    /* (non-Javadoc)
     * @see com.lannezo.wms.amm.dao.interruption.PodisInterruptionDAO#create(com.lannezo.wms.amm.data.interruption.PodisInterruptionData, java.sql.Connection)
     */
    public PodisInterruptionData create(PodisInterruptionData podisInterruptionData, Connection connection)
            throws DAOException, LogicException {
        //TODO: Implement this method!
        System.out.println("DummyDao");
        // Calling toString on getStatusRequestId and getStatusId makes create throw
        // NullPointerException when either is null. The text and date are concatenated directly,
        // so a null there prints as null.
        System.out.println("StatusRequestId = " + podisInterruptionData.getStatusRequestId().toString());
        System.out.println("StatusText = " + podisInterruptionData.getStatusText());
        System.out.println("StatusId = " + podisInterruptionData.getStatusId().toString());
        System.out.println("StatusDate = " + podisInterruptionData.getStatusDate());
        // Returns null rather than the passed object, so a caller of this dummy gets no created
        // record back.
        return null;
    }

    /* (non-Javadoc)
     * @see com.lannezo.wms.amm.dao.interruption.PodisInterruptionDAO#update(com.lannezo.wms.amm.data.interruption.PodisInterruptionData, java.sql.Connection)
     */
    public PodisInterruptionData update(PodisInterruptionData podisInterruptionData, Connection connection)
            throws DAOException, LogicException {
        //TODO: Implement this method!
        return null;
    }

    /* (non-Javadoc)
     * @see com.lannezo.wms.amm.dao.interruption.PodisInterruptionDAO#findByPrimaryKey(java.lang.Integer, java.sql.Connection)
     */
    public PodisInterruptionData findByPrimaryKey(Integer podisInterruptionId, Connection connection)
            throws ParameterException, DAOException, DataNotFoundException {
        //TODO: Implement this method!
        return null;
    }

    /* (non-Javadoc)
     * @see com.lannezo.wms.amm.dao.interruption.PodisInterruptionDAO#findByData(com.lannezo.wms.amm.data.interruption.PodisInterruptionData, java.sql.Connection)
     */
    public List findByData(PodisInterruptionData podisInterruptionData, Connection connection)
            throws ParameterException, DAOException, DataNotFoundException {

        //TODO: Implement this method!
        return null;
    }

    /* (non-Javadoc)
     * @see com.lannezo.wms.amm.dao.interruption.PodisInterruptionDAO#findAll(java.sql.Connection)
     */
    public List findAll(Connection connection) throws ParameterException, DAOException, DataNotFoundException {
        // Builds a new list on each call, but it holds the same two field instances every time.
        List myList = new ArrayList();
        // These setters run on every call and reset the four fields to the fixed values, even if a
        // caller changed them after an earlier call.
        podisInterruptionData1.setNetwork("VAL");
        podisInterruptionData1.setEanCode("735999102100002673");
        podisInterruptionData1.setStatusRequestId(new Integer(1));
        podisInterruptionData1.setConcessionArea("30");
        podisInterruptionData2.setNetwork("VAL");
        podisInterruptionData2.setEanCode("735999102100002666");
        podisInterruptionData2.setStatusRequestId(new Integer(2));
        podisInterruptionData2.setConcessionArea("30");

        // Order is fixed: status request id 1 first, then 2.
        myList.add(podisInterruptionData1);
        myList.add(podisInterruptionData2);
        return myList;
    }

    /* (non-Javadoc)
     * @see com.lannezo.wms.amm.dao.interruption.PodisInterruptionDAO#remove(com.lannezo.wms.amm.data.interruption.PodisInterruptionData, java.sql.Connection)
     */
    public void remove(PodisInterruptionData podisInterruptionData, Connection connection)
            throws ParameterException, DAOException, DataNotFoundException {
        //TODO: Implement this method!
    }

    /* (non-Javadoc)
     * @see com.lannezo.wms.amm.dao.interruption.PodisInterruptionDAO#findAllRequested(java.sql.Connection)
     */
    public List findAllRequested(Connection connection) throws ParameterException, DAOException, DataNotFoundException {
        // Fills in the same fixed records and values as findAll, so a caller cannot tell the two
        // finders apart by their result.
        List myList = new ArrayList();
        podisInterruptionData1.setNetwork("VAL");
        podisInterruptionData1.setEanCode("735999102100002673");
        podisInterruptionData1.setStatusRequestId(new Integer(1));
        podisInterruptionData1.setConcessionArea("30");
        podisInterruptionData2.setNetwork("VAL");
        podisInterruptionData2.setEanCode("735999102100002666");
        podisInterruptionData2.setStatusRequestId(new Integer(2));
        podisInterruptionData2.setConcessionArea("30");

        myList.add(podisInterruptionData1);
        myList.add(podisInterruptionData2);
        return myList;
    }

    /* (non-Javadoc)
     * @see com.lannezo.wms.amm.dao.interruption.PodisInterruptionDAO#updateAllRequestedWithTimestamp(java.util.List, java.sql.Connection)
     */
    public void updateAllRequestedWithTimestamp(List podisInterruptionData, Connection connection)
            throws DAOException, LogicException {
        //TODO: Implement this method!
    }
}
