package com.lannezo.dsm.dao.planrollout;

import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.exception.LogicException;
import com.lannezo.util.ListBoxBeanData;
import com.lannezo.wms.planrollout.data.PlanRollOutListData;
import com.lannezo.wms.planrollout.data.PlanRollOutSearchResultData;
import com.lannezo.wms.planrollout.data.searchcriterias.PlanRolloutSearchCriteria;
import com.lannezo.wms.planrollout.data.searchcriterias.SpecifySearchCriteriaData;
import com.lannezo.wms.planrollout.data.searchcriterias.SpecifySearchCriteriaXMLData;
import com.lannezo.wms.planrollout.util.XMLParser;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import se.melritix.kss.ejb.dao.BaseCustomerAccessDAO;
import se.melritix.kss.ejb.dao.BaseCustomerAccessDAOItf;
import se.melritix.kss.logging.BaseLogHandler;

public class OraclePlanRollOutDAO extends BaseCustomerAccessDAO implements
PlanRollOutDAO,BaseCustomerAccessDAOItf{

  /**
   * Look up the name and e-mail address of the delivery actor for each
   * planned installation.
   *
   * @param data   Planned installations.
   * @param conn      DB-connection.
   * @return             The same data with delivery actor name and e-mail set.
   * @throws DAOException     Technical problems.
   * @throws LogicException   Bussines Logic problems.
   */
  public PlanRollOutListData getActorEmailAddress(PlanRollOutListData data, Connection conn) throws DAOException, LogicException {

    PreparedStatement pstmt = null;
    ResultSet rs = null;
    PlanRollOutSearchResultData prsrd = null;

    try {

      StringBuffer sql = new StringBuffer("select AR.NAME, AR.EMAIL   ");
      sql.append("from ANLADM.ACTOR_ROLE AR   ");
      // Only actors that have an ACTOR_ROLE row with ROLE_ID '3' are matched, so a delivery actor
      // without that role leaves the item unchanged.
      sql.append("where AR.ROLE_ID = '3'  ");
      sql.append("and AR.ACTOR_ID = (select IA.ACTOR_ID_DEL ");
      sql.append("from ANLADM.INFO_INST_ACTOR IA ");
      sql.append("where IA.INSTALLATION_ID = ? ");
      // The correlated subquery keeps only the INFO_INST_ACTOR row with the latest START_DATE for
      // this installation. If two rows share that date, the subquery returns more than one row,
      // Oracle raises an error, and this method throws.
      sql.append("AND IA.START_DATE = (SELECT MAX(START_DATE)  ");
      sql.append(" from ANLADM.INFO_INST_ACTOR   ");
      sql.append(" WHERE  IA.INSTALLATION_ID=INSTALLATION_ID )) ");
      // The statement is prepared once and re-executed for every planned item, with only parameter
      // 1 rebound each time.
      pstmt = conn.prepareStatement(sql.toString());

      Iterator it = data.getPlannedList().iterator();
      while (it.hasNext()) {
        prsrd = (PlanRollOutSearchResultData) it.next();
        pstmt.setString(1, NVL(prsrd.getInstallationId()));
        rs = pstmt.executeQuery();
        // Only the first row is read. When nothing matches, the item's delivery actor name and
        // e-mail keep whatever values they already had.
        if (rs.next()) {
          // Pre-incrementing i reads column 1 (NAME) and then column 2 (EMAIL). Each column is
          // read twice, and a SQL NULL becomes "".
          int i = 0;
          { prsrd.setDeliveryActorName(rs.getString(++i) != null ? rs.getString(i) : ""); }
          { prsrd.setDeliveryActorEmail(rs.getString(++i) != null ? rs.getString(i) : ""); }
        }
      }
      // The same list object is returned after its items are updated in place.
      return data;
    }
    catch (SQLException sqlEx)
    {
        // Error code 1 is Oracle's unique-constraint violation, which is reported as a
        // LogicException instead of a DAOException.
        if (sqlEx.getErrorCode() == 1)
        {
            throw new LogicException("Ett s\u00f6kkriterie med samma namn finns redan.");
        }
        else
        {
            throw new DAOException("An error occurred when a new ExcludeReason was about to be created.",
                               sqlEx.getMessage(),
                               getClass().getName() +".createExcludeReasonData()",
                               "ArendeDB",
                                sqlEx);
        }
    }
    catch (Exception e)
    {
        throw new DAOException("A technical error occurred when a new search criteria was about to be created.",
                               e.getMessage(),
                               getClass().getName() + ".saveSpecifiedSearchCriteria()",
                               "ArendeDB",
                               e);
    }
    finally {
      try {
        if(rs != null) {
          rs.close();
        }
      }
      catch(Exception e){ /* ignore */ }

      try {
        if(pstmt != null) {
          pstmt.close();
        }
      }
      catch(Exception e){ /* ignore */ }
    }
  } // getActorEmailAddress()

  /**
   * Look up the name and e-mail address of the delivery actor for each
   * planned installation.
   *
   * @param data   Planned installations.
   * @param conn      DB-connection.
   * @return             The same data with delivery actor name and e-mail set.
   * @throws DAOException     Technical problems.
   * @throws LogicException   Bussines Logic problems.
   */
  public PlanRollOutListData searchSitesForMoving(PlanRollOutListData data, Connection conn) throws DAOException, LogicException {

    PreparedStatement pstmt = null;
    ResultSet rs = null;
    PlanRollOutSearchResultData prsrd = null;

    try {

      StringBuffer sql = new StringBuffer("select AR.NAME, AR.EMAIL   ");
      sql.append("from ANLADM.ACTOR_ROLE AR   ");
      sql.append("where AR.ROLE_ID = '3'  ");
      sql.append("and AR.ACTOR_ID = (select IA.ACTOR_ID_DEL ");
      sql.append("from ANLADM.INFO_INST_ACTOR IA ");
      sql.append("where IA.INSTALLATION_ID = ? ");
      sql.append("AND IA.START_DATE = (SELECT MAX(START_DATE)  ");
      sql.append(" from ANLADM.INFO_INST_ACTOR   ");
      sql.append(" WHERE  IA.INSTALLATION_ID=INSTALLATION_ID )) ");
      pstmt = conn.prepareStatement(sql.toString());

      Iterator it = data.getPlannedList().iterator();
      while (it.hasNext()) {
        prsrd = (PlanRollOutSearchResultData) it.next();
        pstmt.setString(1, NVL(prsrd.getInstallationId()));
        rs = pstmt.executeQuery();
        // If nothing matches, the item is left untouched. When there is a match, column 1 is read
        // as the name and column 2 as the e-mail, and NULL becomes "".
        if (rs.next()) {
          int i = 0;
          { prsrd.setDeliveryActorName(rs.getString(++i) != null ? rs.getString(i) : ""); }
          { prsrd.setDeliveryActorEmail(rs.getString(++i) != null ? rs.getString(i) : ""); }
        }
      }
      return data;
    }
    catch (SQLException sqlEx)
    {
        // Error code 1 is Oracle's unique-constraint violation and is turned into a
        // LogicException.
        if (sqlEx.getErrorCode() == 1)
        {
            throw new LogicException("Ett s\u00f6kkriterie med samma namn finns redan.");
        }
        else
        {
            throw new DAOException("An error occurred when a new ExcludeReason was about to be created.",
                               sqlEx.getMessage(),
                               getClass().getName() +".createExcludeReasonData()",
                               "ArendeDB",
                                sqlEx);
        }
    }
    catch (Exception e)
    {
        throw new DAOException("A technical error occurred when a new search criteria was about to be created.",
                               e.getMessage(),
                               getClass().getName() + ".saveSpecifiedSearchCriteria()",
                               "ArendeDB",
                               e);
    }
    finally {
      try {
        if(rs != null) {
          rs.close();
        }
      }
      catch(Exception e){ /* ignore */ }

      try {
        if(pstmt != null) {
          pstmt.close();
        }
      }
      catch(Exception e){ /* ignore */ }
    }
  } // searchSitesForMoving()

  /**
   * Create new SpecifySearchCriteriaXMLData.
   *
   * @param data   Data about the search criteria.
   * @param conn      DB-connection.
   * @return             Data about the search criteria.
   * @throws DAOException     Technical problems.
   * @throws LogicException   Bussines Logic problems.
   */
  public SpecifySearchCriteriaXMLData saveSpecifiedSearchCriteria(SpecifySearchCriteriaXMLData data, Connection conn) throws DAOException, LogicException {

    Statement stmt = null;
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    StringBuffer sql = null;

    try {

      stmt = conn.createStatement();
      // The id comes from the sequence before the insert and is stored on data at once. If the
      // insert then fails, data still carries this id and the sequence value is used up.
      rs = stmt.executeQuery("select arendeadm.WMS_SEARCH_CRITERIA_ID_SEQ.NEXTVAL FROM DUAL");
      if (rs.next()) {
        data.setId(rs.getString(1));
      }
      else {
        // This DAOException is raised inside the try, so the catch (Exception) below wraps it in a
        // second DAOException.
        throw new DAOException(
            "Could not create a new SearchCriteria since a new id could not be retrieved.",
            "DatabaseError",
            getClass().getName() + ".saveSpecifiedSearchCriteria()",
            "ArendeDB");
      }

      sql = new StringBuffer("INSERT INTO arendeadm.WMS_SEARCH_CRITERIAS( ");
      sql.append("SEARCH_CRITERIA_ID, SEARCH_CRITERIA_NAME,  ");
      sql.append("SEARCH_CRITERIA_CLASS_NAME, SEARCH_CRITERIA_XML ");
      sql.append(") VALUES ( ?, ?, ?, ?) ");
      pstmt = conn.prepareStatement(sql.toString());
      int i = 1;
      {
        try {
          // A non-numeric id is inserted as NULL in SEARCH_CRITERIA_ID. Either way i ends at 2, so
          // the later parameters stay in place.
          int searchCriteriaIdInt = Integer.parseInt(data.getId());
          pstmt.setInt(i++, searchCriteriaIdInt);
        }
        catch (Exception e) {
          pstmt.setNull(i++, Types.DECIMAL);
        }
      }
      // The name is upper-cased before insert, so two names that differ only in case count as the
      // same, and the returned data holds the upper-case form. A null name throws here and ends up
      // as a DAOException.
      data.setName(data.getName().toUpperCase());
      pstmt.setString(i++, NVL(data.getName()));
      pstmt.setString(i++, NVL(data.getClassName()));
      pstmt.setString(i++, NVL(data.getXml()));
      int retval = pstmt.executeUpdate();
      // Exactly one inserted row counts as success. Any other count becomes a DAOException, which
      // the generic catch then rewraps.
      if (retval == 1) {
        return data;
      }
      else {
          throw new DAOException("A new SearchCriteria could not be created for an unknown reason.",
            "saveSpecifiedSearchCriteria",
            getClass().getName() + ".saveSpecifiedSearchCriteria()",
            "ArendeDB");
      }

    } // try

    // -------------------------------------------------------------------
    // Errorhantering.
    // -------------------------------------------------------------------

    catch (SQLException sqlEx)
    {
        // Error code 1, a unique-constraint violation such as a name already in use, becomes a
        // LogicException.
        if (sqlEx.getErrorCode() == 1)
        {
            throw new LogicException("Ett s\u00f6kkriterie med samma namn finns redan.");
        }
        else
        {
            throw new DAOException("An error occurred when a new ExcludeReason was about to be created.",
                               sqlEx.getMessage(),
                               getClass().getName() +".createExcludeReasonData()",
                               "ArendeDB",
                                sqlEx);
        }
    }
    catch (Exception e)
    {
        throw new DAOException("A technical error occurred when a new search criteria was about to be created.",
                               e.getMessage(),
                               getClass().getName() + ".saveSpecifiedSearchCriteria()",
                               "ArendeDB",
                               e);
    }
    finally {
      try {
        if(rs != null) {
          rs.close();
        }
      }
      catch(Exception e){ /* ignore */ }

      try {
        // Both the sequence statement and the insert statement must be closed, so each close has
        // its own try. A failure in one does not skip the other.
        if(stmt != null) {
            stmt.close();
        }
      }
      catch(Exception e){ /* ignore */ }

      try {
        if(pstmt != null) {
          pstmt.close();
        }

      }
      catch(Exception e){ /* ignore */ }
  }

  } // saveSpecifiedSearchCriteria()
  /**
   * Add a search criteria to the list.
   *
   * @param searchCriteriaId        Search criteria id
   * @param conn                  Connection
   * @return                     List of search criterias
   * @throws DAOException         Technical problems occurred
   * @throws LogicException       Special conditions exist
   * @throws DataNotFoundException Data not found
   */
  public Collection addSearchCriteriaToList(String searchCriteriaId,
                                          Connection conn)
                  throws DAOException,
                         LogicException,
                         DataNotFoundException {

    PreparedStatement pstmt = null;
    ResultSet rs = null;
    StringBuffer sql = null;
    Vector fields = new Vector();

    try {

      sql = new StringBuffer(" update arendeadm.WMS_SEARCH_CRITERIAS ");
      sql.append(" set ADDED_TO_LIST = 'Y' ");
      // "where 1 = 1" lets each optional condition be appended starting with AND.
      sql.append(" where 1 = 1");
      try
      {
          addIntFieldToSql(sql, fields, " AND SEARCH_CRITERIA_ID = ? ", searchCriteriaId);
      } catch (Exception ex) {}

      // Create a statement with criteria
      pstmt = conn.prepareStatement(sql.toString());

      // Set values for the fields
      addAllValuesToSql(pstmt, fields);

      // The update must change exactly one row. Zero rows (an unknown id) or several rows are both
      // treated as failure.
      int i = pstmt.executeUpdate();

      if (i != 1) {
        throw new DAOException("Det gick inte att l\u00e4gga till s\u00f6kkriteriet.",
                               String.valueOf(i),
                               (pstmt.getWarnings()).toString(),
                               getClass().getName() + ".addSearchCriteriaToList()");
      }

      // The caller gets the list as re-read after the change, not just the single updated row.
      return getSelectedSearchCriteriaList( conn);
    } catch (DataNotFoundException dnfe) {
      throw dnfe;
    }
    catch (Exception e) {
      throw new DAOException(
          "A technical error occurred when a search criteria was added to list.",
          e.getMessage(),
          getClass().getName() + ".addSearchCriteriaToList()",
          "ArendeDB", e);
    }
    finally {
      //Close resultset
      try {
        if( rs != null )
          rs.close();
      }
      catch(Exception ignore) {}

      //Close statement
      try {
        if( pstmt != null )
          pstmt.close();
      }
      catch(Exception ignore) {}
    }
  } // addSearchCriteriaToList()

  /**
   * Delete a search criteria on the list.
   *
   * @param listOfSearchCriteriaIds   List of selected search criterias
   * @param conn              Connection
   * @return                     List of search criterias
   * @throws DAOException         Technical problems occurred
   * @throws LogicException       Special conditions exist
   * @throws DataNotFoundException Data not found
  */
  public Collection removeSearchCriteriaFromList(Collection listOfSearchCriteriaIds,
                                          Connection conn)
                  throws DAOException,
                         LogicException,
                         DataNotFoundException {

    PreparedStatement pstmt = null;
    StringBuffer sql = null;
    int result = -1;

    try {

      sql = new StringBuffer(" update arendeadm.WMS_SEARCH_CRITERIAS ");
      sql.append(" set ADDED_TO_LIST = 'N' ");
      sql.append(" where 1 = 1 ");
      sql.append(" AND SEARCH_CRITERIA_ID = ?  ");

      // Create a statement with criteria
      pstmt = conn.prepareStatement(sql.toString());

      // An empty collection runs no update and only returns the current list.
      if (listOfSearchCriteriaIds.size() > 0) {
        Iterator it = listOfSearchCriteriaIds.iterator();
        String id = null;
        while (it.hasNext())
        {
          //Get SearchCriteriaId
          id = (String)it.next();
          try
          {
              pstmt.setInt(1,Integer.parseInt(id));
          } catch (Exception ex) {}

          // Execute the update
          result = pstmt.executeUpdate();

          // Every id must match exactly one row. Ids processed earlier in the loop have already
          // been updated when this throws, and this method does no commit or rollback.
          if (result != 1) {
            throw new DAOException(
                "Det gick inte att ta bort s\u00f6kkriteriet.", id,
                (pstmt.getWarnings()).toString(),
                getClass().getName() + ".removeSearchCriteriaFromList()");
          }
        }
      }
      // The returned list reflects all the removals done above.
      return getSelectedSearchCriteriaList( conn);
    }
    catch (Exception e) {
      throw new DAOException(
          "A technical error occurred when a search criteria was removed from list.",
          e.getMessage(),
          getClass().getName() + ".removeSearchCriteriaFromList()",
          "ArendeDB", e);
    }
    finally {
      //Close statement
      try {
        if( pstmt != null )
          pstmt.close();
      }
      catch(Exception ignore) {}
    }
  } // removeSearchCriteriaFromList()

  /**
   * Load SearchCriteriaXMLData.
   *
   *
   * @param data   Data about search criteria.
   * @param conn      DB-connection.
   * @return      Data about the SearchCriteria.
   * @throws DAOException     Technical problems.
   * @throws LogicException   Bussines Logic problems.
   * @throws DataNotFoundException   Data not found
   */
  public PlanRolloutSearchCriteria loadSpecifiedSearchCriteria(SpecifySearchCriteriaData data, Connection conn)
       throws DAOException,
           LogicException,
           DataNotFoundException {

     PreparedStatement pstmt = null;
     ResultSet rs = null;
     StringBuffer sql = null;
     Vector fields = new Vector();

     try
     {
         SpecifySearchCriteriaXMLData dataXML = new SpecifySearchCriteriaXMLData();
         // The id to load is the predefined search criteria value from the request. It is also the
         // id later set on the returned criteria.
         dataXML.setId(data.getPredefinedSearchCriteria());

        sql = new StringBuffer(" select SEARCH_CRITERIA_NAME, ");
        sql.append(" SEARCH_CRITERIA_CLASS_NAME, SEARCH_CRITERIA_XML ");
        sql.append(" FROM arendeadm.WMS_SEARCH_CRITERIAS ");
        sql.append(" where 1 = 1");

        try
        {
          // The id is parsed first only as a check, so the condition is added only for a numeric
          // id.
          Integer.parseInt(dataXML.getId());
          addIntFieldToSql(sql, fields, " AND SEARCH_CRITERIA_ID = ? ",dataXML.getId());
        }  catch (Exception ex) {}

        // Create a statement with criteria
        pstmt = conn.prepareStatement(sql.toString());

        // Set values for the fields
        addAllValuesToSql(pstmt, fields);

        rs = pstmt.executeQuery();

        // A while loop is used, so if several rows come back the last one wins. With no rows, the
        // name, class name and XML keep their initial values.
        while(rs.next()) {
          int i=0;
          // Begin with i=1 due to chosen procedure.
          { dataXML.setName(rs.getString(++i) != null ? rs.getString(i) : ""); }
          { dataXML.setClassName(rs.getString(++i) != null ? rs.getString(i) : ""); }
          { dataXML.setXml(rs.getString(++i) != null ? rs.getString(i) : ""); }

        }

        // XML TO Object Conversion
        PlanRolloutSearchCriteria criteria =
                        XMLParser.xmlToCriteria(dataXML.getClassName(),
                                                dataXML.getXml());
        // The id comes from the request and is not read back from the row.
        criteria.setId(dataXML.getId());
        return criteria;



     } catch (DataNotFoundException dnfe) {
      throw dnfe;
    }
    catch (Exception e)
    {
      throw new DAOException(
          "A technical error occurred when a specified search criteria was loaded.",
          e.getMessage(),
          getClass().getName()
          + ".loadSpecifiedSearchCriteria()",
          "ArendeDB",
          e);
    }
    finally {
      //Close resultset
      try {
        if( rs != null )
          rs.close();
      }
      catch(Exception ignore) {}

      //Close statement
      try {
        if( pstmt != null )
          pstmt.close();
      }
      catch(Exception ignore) {}
    }
  }

  /**
       * Get all search criterias added to the list.
       *
       * @param conn              Connection
       * @return             Collection with all search criterias added to the list
       * @throws DAOException         Technical problems occurred
       * @throws LogicException       Special conditions exist
       */
      public Collection getSelectedSearchCriteriaList(Connection conn) throws DAOException, LogicException {
          PreparedStatement pstmt = null;
          ResultSet rs = null;
          String tmpstr = null;
          ListBoxBeanData data = null;
          int i;
          SpecifySearchCriteriaXMLData dataWithXML = null;
          PlanRolloutSearchCriteria criteria = null;
          ArrayList list = new ArrayList();

          try {

              // Columns are read by position 1 to 5, so their order here must match the ++i reads
              // below.
              StringBuffer sql = new StringBuffer(" select SEARCH_CRITERIA_ID, SEARCH_CRITERIA_NAME, ");
              sql.append(" SEARCH_CRITERIA_CLASS_NAME, SEARCH_CRITERIA_XML, EXECUTED ");
              sql.append(" FROM arendeadm.WMS_SEARCH_CRITERIAS ");
              sql.append(" where ADDED_TO_LIST = 'Y' ");
              // The result is sorted by name, which is upper-case for criteria stored through
              // saveSpecifiedSearchCriteria.
              sql.append(" ORDER BY SEARCH_CRITERIA_NAME ASC ");


              pstmt = conn.prepareStatement(sql.toString());
              rs = pstmt.executeQuery();
              while (rs.next()) {
                  i = 0;
                  dataWithXML = new SpecifySearchCriteriaXMLData();
                  { dataWithXML.setId(rs.getString(++i) != null ? rs.getString(i) : ""); }
                  { dataWithXML.setName(rs.getString(++i) != null ? rs.getString(i) : ""); }
                  { dataWithXML.setClassName(rs.getString(++i) != null ? rs.getString(i) : ""); }
                  { dataWithXML.setXml(rs.getString(++i) != null ? rs.getString(i) : ""); }
                  { dataWithXML.setExecuted(rs.getString(++i) != null ? rs.getString(i) : ""); }

                  // XML TO Object Conversion
                  criteria = XMLParser.xmlToCriteria(dataWithXML.getClassName(),
                                                        dataWithXML.getXml());
                  criteria.setId(dataWithXML.getId());
                  criteria.setExecuted(dataWithXML.getExecuted());
                  list.add(criteria);
              }
          } catch (Exception e)
          {
              // Errors are only logged, never thrown. The caller receives the rows collected so
              // far, which may be an empty list.
              BaseLogHandler.debug("com.lannezo.dsm.dao.planrollout.OraclePlanRollOutDAO",   true,   "SQLException " + e.getMessage());
              BaseLogHandler.error("com.lannezo.dsm.dao.planrollout.OraclePlanRollOutDAO",   true,   e);

          }
          finally {
              try {
              if( rs != null )
                  rs.close();
              }
              catch(Exception ignore) {}
              try {
              if( pstmt != null )
                  pstmt.close();
              }
              catch(Exception ignore) {}
          }

          // The method never returns null, even after an error.
          return list;
      } // getSelectedSearchCriteriaList()

      /**
       * Mark the search criterias added to the list as executed.
       *
       * @param conn              Connection
       * @throws DAOException         Technical problems occurred
       * @throws LogicException       Special conditions exist
       */
      public void markSearchCriteriasAsExecuted(Connection conn) throws DAOException, LogicException {
          PreparedStatement pstmt = null;

          try {

              StringBuffer sql = new StringBuffer(" update arendeadm.WMS_SEARCH_CRITERIAS ");
              sql.append(" set EXECUTED = 'Y' ");
              // Every criteria currently on the list is marked, and the number of updated rows is
              // not checked.
              sql.append(" where ADDED_TO_LIST = 'Y' ");

              pstmt = conn.prepareStatement(sql.toString());
              pstmt.executeUpdate();
          } catch (Exception e)
          {
              // Failures are logged and swallowed, so the caller cannot tell whether the marking
              // took effect.
              BaseLogHandler.debug("com.lannezo.dsm.dao.planrollout.OraclePlanRollOutDAO",   true,   "SQLException " + e.getMessage());
              BaseLogHandler.error("com.lannezo.dsm.dao.planrollout.OraclePlanRollOutDAO",   true,   e);

          }
          finally {
              try {
              if( pstmt != null )
                  pstmt.close();
              }
              catch(Exception ignore) {}
          }

      } // markSearchCriteriasAsExecuted

/**
       * Get all predefined search criteria. 
       *
       * @param conn              Connection
       * @return             Collection with all search criteria
       * @throws DAOException         Technical problems occurred
       * @throws LogicException       Special conditions exist
       */
      public List getPredefinedSearchCriteriaList(Connection conn) throws DAOException, LogicException {
          Statement stmt = null;
          ResultSet rs = null;
          StringBuffer sql = null;
          String tmpstr = null;
          ListBoxBeanData data = null;
          List timestamp_comment_list = new Vector();

          try {

              // All stored criteria are returned, whether or not they are on the list.
              sql = new StringBuffer(" select SEARCH_CRITERIA_ID, SEARCH_CRITERIA_NAME ");
              sql.append(" from arendeadm.WMS_SEARCH_CRITERIAS ");
              sql.append(" ORDER BY SEARCH_CRITERIA_NAME ASC ");


              stmt = conn.createStatement();
              rs = stmt.executeQuery(sql.toString());
              while (rs.next()) {
                  data = new ListBoxBeanData();
                  // wasNull() must be checked right after getString() on the same column. A NULL
                  // id or name becomes "".
                  tmpstr = rs.getString(1);
                  data.setId(rs.wasNull() ? "" : tmpstr);
                  tmpstr = rs.getString(2);
                  data.setName(rs.wasNull() ? "" : tmpstr);
                  timestamp_comment_list.add(data);
              }
          } catch (Exception e)
          {
              // Errors are only logged. The list returned may be partial or empty, but it is never
              // null.
              BaseLogHandler.debug("com.lannezo.dsm.dao.planrollout.OraclePlanRollOutDAO",   true,   "SQLException " + e.getMessage());
              BaseLogHandler.error("com.lannezo.dsm.dao.planrollout.OraclePlanRollOutDAO",   true,   e);

          }
          finally {
              try {
              if( rs != null )
                  rs.close();
              }
              catch(Exception ignore) {}
              try {
              if( stmt != null )
                  stmt.close();
              }
              catch(Exception ignore) {}
          }

          return timestamp_comment_list;
      } // getPredefinedSearchCriteriaList()
}
