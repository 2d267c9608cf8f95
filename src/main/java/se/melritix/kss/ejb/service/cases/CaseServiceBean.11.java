package se.melritix.kss.ejb.service.cases;

import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ListBoxBeanData;
import java.sql.Connection;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.cases.CaseDAO;
import se.melritix.kss.logging.BaseLogHandler;

public class CaseServiceBean implements SessionBean {


    /**
     * Every method in this bean follows one pattern: open a connection from the named pool, fetch
     * the DAO registered as "CASE_DAO_FACTORY", make one or more calls, and close the connection
     * in finally. Any failure is logged at debug level and rethrown as EJBException, so callers
     * see only the unchecked EJB exception.
     */
    public Collection getCallcenterCaseTypeList() {
        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
             conn = connFty.getConnection("ArendeDB");
            // The DAO is looked up after the connection is opened, so a failed lookup still
            // reaches finally and closes the connection.
            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return dao.getCallcenterCaseTypeList(conn);
        }

        catch (Exception ce) {
            // Only the message is logged, not the stack trace; the cause is kept in the
            // EJBException.
            BaseLogHandler.debug(CaseServiceBean.class.getName(), false, this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
        finally {
            try {
            	// Closing happens on success and failure alike; errors from close are ignored so
            	// they cannot hide the result or the original exception. conn stays null if
            	// getConnection failed, which the null check covers.
            	if(conn != null)  conn.close();
            }
            catch(Exception e)  {}
        }
    }


    /**
	 * Retrives all CaseTypes relates to a specifik Group
	 * @return Hashtable with all CaseTypes as key=0 and each CaseTypeGroup as key with a list of matching CaseType Objects
	 */
    public Hashtable getAllCaseTypeByGroupList() {
         ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;
        Hashtable grouptable = new Hashtable();

        Vector caseTypeGroupList = null;
        Vector customerCaseTypeList = null;
        Vector conCaseTypeList = null;
        Vector superviseCaseTypeList = null;
        Vector incomeCaseTypeList = null;

        Vector caseTypeList = null;
        ListBoxBeanData lbbd = null;

        try {
            connFty = ConnectionFactory.getFactory();
             conn = connFty.getConnection("ArendeDB");

            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

            // All six lists are fetched up front, even those whose group id never appears, so
            // every DAO query runs on each call. If any one fails, the whole method fails and no
            // partial table is returned.
            caseTypeGroupList = (Vector) dao.getCaseTypeGroupList(conn);
            conCaseTypeList = (Vector) dao.getConCaseTypeList(conn);
            customerCaseTypeList = (Vector) dao.getCustomerCaseTypeList(conn);
            superviseCaseTypeList = (Vector) dao.getSuperviseCaseTypeList(conn);
            incomeCaseTypeList = (Vector) dao.getIncomeCaseTypeList(conn);
            caseTypeList = (Vector) dao.getCaseTypeList(conn);

            // Key "0" holds the full case type list and is reserved for it; a group whose id were
            // "0" is never written here, so the full list cannot be overwritten by the loop.
            grouptable.put("0", caseTypeList);

            // Only group ids "1", "2", "3" and "5" get an entry; any other group returned by the
            // DAO, or one with a null id, is skipped, so callers must treat a missing key as "no
            // list" rather than an empty one. Keys are compared as strings, so a group id of "01"
            // would not match.
            for(int i=0; i<caseTypeGroupList.size(); i++) {
                lbbd = (ListBoxBeanData)caseTypeGroupList.elementAt(i);
                if(lbbd.getId()!=null && lbbd.getId().equals("1"))
                    grouptable.put(lbbd.getId(), conCaseTypeList);

                if(lbbd.getId()!=null && lbbd.getId().equals("2"))
                    grouptable.put(lbbd.getId(), customerCaseTypeList);

                if(lbbd.getId()!=null && lbbd.getId().equals("3"))
                    grouptable.put(lbbd.getId(), superviseCaseTypeList);

                if(lbbd.getId()!=null && lbbd.getId().equals("5"))
                    grouptable.put(lbbd.getId(), incomeCaseTypeList);
            }

            return grouptable;
        }

        catch (Exception ce) {
            BaseLogHandler.debug(CaseServiceBean.class.getName(), false, this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
        finally {
            try {
            	if(conn != null)  conn.close();
            }
            catch(Exception e)  {}
        }
    }

	/**
	 * Retrives all Districts relates to a specifik Region
	 * @return Hashtable with all Distrcits as key=0 and each Region as key with a list of matching District Objects
	 */
    public Hashtable getAllDistrictByRegionList()  {
        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;
        Hashtable regiontable = new Hashtable();

        Vector regionList = null;
        Vector allDistrictList = null;
        ListBoxBeanData lbbd = null;

        try {
            connFty = ConnectionFactory.getFactory();
             conn = connFty.getConnection("ArendeDB");

            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

			// Districts are loaded before regions; the order has no effect on the result, since
			// both come from the same connection and key "0" is written after both loads.
			allDistrictList = (Vector) dao.getDistrictList(conn);
            regionList = (Vector) dao.getRegionList(conn);

            // Key "0" holds every district; region ids come straight from the DAO, so a region
            // with id "0" would replace this entry.
            regiontable.put("0", allDistrictList);

            for(int i=0; i<regionList.size(); i++) {
                lbbd = (ListBoxBeanData)regionList.elementAt(i);
               	// One extra DAO query runs per region on the same connection, so the cost grows
               	// with the number of regions. Hashtable rejects null keys and values, so a region
               	// with a null id, or a null list from the DAO, throws NullPointerException and
               	// ends up as an EJBException.
               	regiontable.put(lbbd.getId(), dao.getDistrictListByRegionId(lbbd.getId(), conn) );
            }

            return regiontable;
        }

        catch (Exception ce) {
            BaseLogHandler.debug(CaseServiceBean.class.getName(), false, this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
        finally {
            try {
            	if(conn != null)  conn.close();
            }
            catch(Exception e)  {}
        }
    }

    /**
     * Older variant that maps the fixed region ids 11-14 to their district lists.
     */
    private Hashtable getAllDistrictByRegionList_OLD() {
         ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;
        Hashtable regiontable = new Hashtable();

        Vector regionList = null;
        Vector northDistrictList = null;
        Vector southDistrictList = null;
        Vector westDistrictList = null;
        Vector eastDistrictList = null;
        Vector districtList = null;
        ListBoxBeanData lbbd = null;

        try {
            connFty = ConnectionFactory.getFactory();
             conn = connFty.getConnection("ArendeDB");

            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

            northDistrictList = (Vector) dao.getNorthDistrictList(conn);
            southDistrictList = (Vector) dao.getSouthDistrictList(conn);
            westDistrictList = (Vector) dao.getWestDistrictList(conn);
            eastDistrictList = (Vector) dao.getEastDistrictList(conn);
            districtList = (Vector) dao.getDistrictList(conn);
            regionList = (Vector) dao.getRegionList(conn);

            regiontable.put("0", districtList);

            // Region ids "11" to "14" are fixed here; a region with any other id gets no entry,
            // and the lists for all four regions are fetched even if none of these ids is present.
            for(int i=0; i<regionList.size(); i++) {
                lbbd = (ListBoxBeanData)regionList.elementAt(i);
                if(lbbd.getId()!=null && lbbd.getId().equals("11"))
                    regiontable.put(lbbd.getId(), northDistrictList);

                if(lbbd.getId()!=null && lbbd.getId().equals("12"))
                    regiontable.put(lbbd.getId(), southDistrictList);

                // Id "13" takes the east list and "14" the west list, which is the reverse of the
                // order in which they are fetched above; keep that pairing when editing.
                if(lbbd.getId()!=null && lbbd.getId().equals("13"))
                    regiontable.put(lbbd.getId(), eastDistrictList);

                if(lbbd.getId()!=null && lbbd.getId().equals("14"))
                    regiontable.put(lbbd.getId(), westDistrictList);
            }

            return regiontable;
        }

        catch (Exception ce) {
            BaseLogHandler.debug(CaseServiceBean.class.getName(), false, this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
        finally {
            try {
            	if(conn != null)  conn.close();
            }
            catch(Exception e)  {}
        }
	}

	/**
	 * Retrives all CaseTypes relates to a specifik Group
	 * @return Hashtable with all CaseTypes as key=0 and each CaseTypeGroup as key with a list of matching CaseType Objects
	 */
    public Hashtable getCallcenterCaseTypeByGroupList() {
        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;
        Hashtable grouptable = new Hashtable();

        Vector caseTypeGroupList = null;
        Vector customerCaseTypeList = null;
        Vector superviseCaseTypeList = null;
        Vector connectionCaseTypeList = null;
        Vector caseTypeList = null;
        ListBoxBeanData lbbd = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();

            caseTypeGroupList = (Vector) dao.getCallcenterCaseTypeGroupList(conn);
            customerCaseTypeList = (Vector) dao.getCallcenterCustomerCaseTypeList(conn);
            superviseCaseTypeList = (Vector) dao.getSuperviseCaseTypeList(conn);
            // Both filter arguments are empty strings; what that selects is decided by the DAO.
            connectionCaseTypeList = (Vector) dao.getConnectionCaseTypeList("","",conn);
            caseTypeList = (Vector) dao.getCallcenterCaseTypeList(conn);

            // Key "0" holds the full callcenter case type list, and the same key rules apply as in
            // getAllCaseTypeByGroupList.
            grouptable.put("0", caseTypeList);

            // Unlike getAllCaseTypeByGroupList, this callcenter variant has no entry for group
            // "1", and group "5" gets the connection case types rather than an income list, so the
            // two tables differ for the same key.
            for(int i=0; i<caseTypeGroupList.size(); i++) {
                lbbd = (ListBoxBeanData)caseTypeGroupList.elementAt(i);
                if(lbbd.getId()!=null && lbbd.getId().equals("2"))
                    grouptable.put(lbbd.getId(), customerCaseTypeList);

                if(lbbd.getId()!=null && lbbd.getId().equals("3"))
                    grouptable.put(lbbd.getId(), superviseCaseTypeList);

                if(lbbd.getId()!=null && lbbd.getId().equals("5"))
                    grouptable.put(lbbd.getId(), connectionCaseTypeList);
            }

            return grouptable;
        }

        catch (Exception ce) {
            BaseLogHandler.debug(CaseServiceBean.class.getName(), false, this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
        finally {
            try {
            	if(conn != null)  conn.close();
            }
            catch(Exception e)  {}
        }
    }

    /**
     * Delegates to the same DAO call that getAllCaseTypeByGroupList uses to drive its loop.
     */
    public Collection getCaseTypeGroupList() {
        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
             conn = connFty.getConnection("ArendeDB");

            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return dao.getCaseTypeGroupList(conn);
        }
        catch (Exception ce) {
            BaseLogHandler.debug(CaseServiceBean.class.getName(), false, this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
        finally {
            try {
            	if(conn != null)  conn.close();
            }
            catch(Exception e)  {}
        }
    }




    public Collection getSeverityList() {
        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return dao.getSeverityList(conn);
        }
        catch (Exception ce) {
            BaseLogHandler.debug(CaseServiceBean.class.getName(), false, this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
        finally {
            try {
            	if(conn != null)  conn.close();
            }
            catch(Exception e)  {}
        }
    }



    public Collection getCaseTypeGroupListAll() {
         ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
             conn = connFty.getConnection("ArendeDB");

            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return dao.getCaseTypeGroupListAll(conn);
        }
        catch (Exception ce) {
            BaseLogHandler.debug(CaseServiceBean.class.getName(), false, this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
        finally {
            try {
            	if(conn != null)  conn.close();
            }
            catch(Exception e)  {}
        }
    }

    /**
     * Returns the DAO's map as is; its key and value types are set by the DAO.
     */
    public Map getCaseTypeCaseTypeGroupMap() {
        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return dao.getCaseTypeCaseTypeGroupMap(conn);
        }
        catch (Exception ce) {
            BaseLogHandler.debug(CaseServiceBean.class.getName(), false, this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
        finally {
            try {
            	if(conn != null)  conn.close();
            }
            catch(Exception e)  {}
        }
    }

    public Collection getCallcenterCaseTypeGroupList()  {
        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return dao.getCallcenterCaseTypeGroupList(conn);
        }
        catch (Exception ce) {
            BaseLogHandler.debug(CaseServiceBean.class.getName(), false, this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
        finally {
            try {
            	if(conn != null)  conn.close();
            }
            catch(Exception e)  {}
        }
    }

    public Collection getCallcenterCustomerCaseTypeList()  {
        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return dao.getCallcenterCustomerCaseTypeList(conn);
        }
        catch (Exception ce) {
            BaseLogHandler.debug(CaseServiceBean.class.getName(), false, this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
        finally {
            try {
            	if(conn != null)  conn.close();
            }
            catch(Exception e)  {}
        }
    }

    public Collection getCustomerCaseTypeList()  {
        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return dao.getCustomerCaseTypeList(conn);
        }
        catch (Exception ce) {
            BaseLogHandler.debug(CaseServiceBean.class.getName(), false, this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
        finally {
            try {
            	if(conn != null)  conn.close();
            }
            catch(Exception e)  {}
        }
    }

    public Collection getSuperviseCaseTypeList()   {
        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return dao.getSuperviseCaseTypeList(conn);
        }
        catch (Exception ce) {
            BaseLogHandler.debug(CaseServiceBean.class.getName(), false, this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
        finally {
            try {
            	if(conn != null)  conn.close();
            }
            catch(Exception e)  {}
        }
    }

    public Collection getCaseStatusList()  {
        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return dao.getCaseStatusList(conn);
        }
        catch (Exception ce) {
            BaseLogHandler.debug(CaseServiceBean.class.getName(), false, this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
        finally {
            try {
            	if(conn != null)  conn.close();
            }
            catch(Exception e)  {}
        }
    }


    public Collection getCaseNameList() {
        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return dao.getCaseNameList(conn);
        }
        catch (Exception ce) {
            BaseLogHandler.debug(CaseServiceBean.class.getName(), false, this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
        finally {
            try {
            	if(conn != null)  conn.close();
            }
            catch(Exception e)  {}
        }
    }

    public Collection getCaseReasonList() {
        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return dao.getCaseReasonList(conn);
        }
        catch (Exception ce) {
            BaseLogHandler.debug(CaseServiceBean.class.getName(), false, this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
        finally {
            try {
            	if(conn != null)  conn.close();
            }
            catch(Exception e)  {}
        }
    }

    public Collection getCaseReasonListActive() {
        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return dao.getCaseReasonListActive(conn);
        }
        catch (Exception ce) {
            BaseLogHandler.debug(CaseServiceBean.class.getName(), false, this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
        finally {
            try {
            	if(conn != null)  conn.close();
            }
            catch(Exception e)  {}
        }
    }

    /**
     * caseTypeId is passed to the DAO as is; null and empty handling is left to the DAO.
     */
    public Collection getCaseReasonList(String caseTypeId) {
        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return dao.getCaseReasonList(caseTypeId, conn);
        }
        catch (Exception ce) {
            BaseLogHandler.debug(CaseServiceBean.class.getName(), false, this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
        finally {
            try {
            	if(conn != null)  conn.close();
            }
            catch(Exception e)  {}
        }
    }

    /**
     * Same as getCaseReasonList(String), but the DAO is asked for active reasons only.
     */
    public Collection getCaseReasonListActive(String caseTypeId) {
        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return dao.getCaseReasonListActive(caseTypeId, conn);
        }
        catch (Exception ce) {
            BaseLogHandler.debug(CaseServiceBean.class.getName(), false, this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
        finally {
            try {
            	if(conn != null)  conn.close();
            }
            catch(Exception e)  {}
        }
    }




    /**
     * This and getInfoVoltageList use the "InstallationDB" pool, unlike the rest of this bean,
     * which uses "ArendeDB"; the same DAO must therefore work against both databases.
     */
    public Collection getServisTypeList() {
        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");

            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return dao.getServisTypeList(conn);
        }
        catch (Exception ce) {
            BaseLogHandler.debug(CaseServiceBean.class.getName(), false, this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
        finally {
            try {
            	if(conn != null)  conn.close();
            }
            catch(Exception e)  {}
        }
    }

    public Collection getInfoVoltageList() {
        ConnectionFactory connFty = null;
        Connection conn = null;
        CaseDAO dao = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");

            dao = (CaseDAO) FocusDAOFactory.getInstance("CASE_DAO_FACTORY").getDAO();
            return dao.getInfoVoltageList(conn);
        }
        catch (Exception ce) {
            BaseLogHandler.debug(CaseServiceBean.class.getName(), false, this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
        finally {
            try {
            	if(conn != null)  conn.close();
            }
            catch(Exception e)  {}
        }
    }

}
