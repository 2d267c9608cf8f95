/*
 * Declares the persistence operations for case records and their rows. A record can be created,
 * found by key, loaded, stored, numbered, listed for a case and removed. A row can be stored,
 * renumbered and removed, and a record's rows can be read as a Collection or a Hashtable. Every
 * operation runs on a Connection the caller passes in, so transaction scope and closing stay with
 * the caller. Record operations take the whole ConRecordBeanData, while row operations take a
 * single ConRecordRowData.
 */
package se.melritix.kss.ejb.dao.cases.conrecord;

import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.ParameterException;

import java.sql.Connection;
import java.util.Collection;
import java.util.Hashtable;

import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.conrecord.ConRecordBeanData;
import se.melritix.kss.ejb.entity.cases.conrecord.ConRecordPK;
import se.melritix.kss.ejb.entity.cases.conrecord.ConRecordRowData;

public interface ConRecordDAO
{

    public void createConRecord(ConRecordBeanData conRecordBeanData, Connection con) throws ConstraintException, DAOException;

    /**
     * The finder returns a key object, not a bean, and declares DataNotFoundException, so a miss
     * is reported as an exception.
     */
    public ConRecordPK findConRecordByPrimaryKey(ConRecordPK conRecordPK, Connection con) throws ConstraintException, DAOException, DataNotFoundException;

    public void loadConRecord(ConRecordBeanData conRecordBeanData, Connection con) throws DAOException;

    public void storeConRecord(ConRecordBeanData conRecordBeanData, Connection con) throws ParameterException, DAOException;

    public void changeProtocolRowNr(ConRecordRowData theRow, Connection con) throws ConstraintException, DAOException;

    public Collection getRecordsForConCase(CaseBeanData caseBeanData, Connection con) throws DAOException;

    public String getNextRecordNr(ConRecordBeanData conRecordBeanData, Connection con) throws DAOException;

    public void removeRecord(ConRecordBeanData conRecordBeanData, Connection con) throws ConstraintException, DAOException;

    /**
     * This returns the same row set as getConRecordRowsHash, but as a Collection. The key used in
     * the Hashtable variant is not fixed by these raw signatures.
     */
    public Collection getConRecordRows(ConRecordBeanData conRecordBeanData, Connection con) throws DAOException;

    public Hashtable getConRecordRowsHash(ConRecordBeanData conRecordBeanData, Connection con) throws DAOException;

    public void storeConRecordVec(ConRecordBeanData conRecordBeanData, Connection con) throws ParameterException, DAOException;

    public void storeRecordRow(ConRecordRowData theRow, Connection con) throws ParameterException, DAOException;

    public void removeRowFromRecord(ConRecordRowData theRow, Connection con) throws ConstraintException, DAOException;

    /**
     * This is the only lookup here that is driven by a plain status code string rather than a
     * record, row or case.
     */
    public Collection searchRemarkCode(String statusCode, Connection con) throws DAOException;
}
