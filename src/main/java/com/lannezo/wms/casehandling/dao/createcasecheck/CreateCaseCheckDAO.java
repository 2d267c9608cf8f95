/*
 * Declares the persistence operations for case-check rows keyed by case type id: create, update,
 * lookup by key, search by example and removal, each run on a JDBC connection the caller passes
 * in.
 */
package com.lannezo.wms.casehandling.dao.createcasecheck;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.exception.ParameterException;
import com.lannezo.wms.casehandling.data.createcasecheck.CreateCaseCheckData;

import java.sql.Connection;
import java.util.List;

public interface CreateCaseCheckDAO{

   CreateCaseCheckData createCreateCaseCheck(CreateCaseCheckData data, Connection conn) throws DAOException,LogicException;
   CreateCaseCheckData updateCreateCaseCheck(CreateCaseCheckData data, Connection conn) throws DAOException,LogicException;
   CreateCaseCheckData findCreateCaseCheckByPrimaryKey(String caseTypeId, Connection conn) throws ParameterException, DAOException, DataNotFoundException;
   /**
    * Returns a raw List; the Oracle implementation fills it with CreateCaseCheckData entries, one
    * per matching row.
    */
   List findCreateCaseChecksByData(CreateCaseCheckData data, Connection conn) throws ParameterException, DAOException,DataNotFoundException;
   public void removeCreateCaseCheck(CreateCaseCheckData data, Connection conn) throws ParameterException, DAOException,DataNotFoundException;

 
}
