/*
 * Declares the persistence contract for handling-group rows tied to a case type and a district:
 * create, update, lookup by key, search by example and two kinds of delete. Every method takes a
 * Connection supplied by the caller, so the caller owns connection and transaction handling.
 */
package com.lannezo.wms.casehandling.dao.casedistricthandlinggroup;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.casedistricthandlinggroup.CaseDistrictHandlingGrpData;

import java.sql.Connection;
import java.util.List;

/**
 * Interface for concrete table-classes
 */
public interface CaseDistrictHandlingGrpDAO
{
  public CaseDistrictHandlingGrpData createCaseDistrictHandlingGrp(CaseDistrictHandlingGrpData aData, Connection conn) throws DAOException, LogicException ;

  public CaseDistrictHandlingGrpData updateCaseDistrictHandlingGrp(CaseDistrictHandlingGrpData aData, Connection conn) throws DAOException, LogicException ;

  public CaseDistrictHandlingGrpData findCaseDistrictHandlingGrpByPrimaryKey( String id, Connection conn) throws ParameterException,DAOException,DataNotFoundException;

  public List findCaseDistrictHandlingGrpsByData(CaseDistrictHandlingGrpData data, Connection conn) throws ParameterException,DAOException,DataNotFoundException;

  public void removeCaseDistrictHandlingGrp(CaseDistrictHandlingGrpData data, Connection conn) throws ParameterException,DAOException,DataNotFoundException;

  /**
   * Takes the two ids directly rather than a data object, so a caller can clear the rows for a
   * case type and district pair without building one.
   */
  public void removeCaseDistrictHandlingGroupByCaseTypeAndDistrict(String caseTypeId, String districtId, Connection conn) throws ParameterException,DAOException,DataNotFoundException;
}
