package se.melritix.kss.ejb.service.management;

import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;
import java.sql.Connection;
import java.util.Collection;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.apache.commons.lang.StringUtils;

import se.melritix.kss.ejb.dao.FocusDAOFactory;
import se.melritix.kss.ejb.dao.cases.CaseDAO;
import se.melritix.kss.ejb.dao.management.ManagementDAO;
import se.melritix.kss.ejb.dao.measurand.HourlyMeasurandDAO;
import se.melritix.kss.ejb.dao.performer.OraclePerformerUnitDAO;
import se.melritix.kss.ejb.entity.consmptpatt.ConsmptPattBeanData;
import se.melritix.kss.ejb.entity.document.DocumentVO;
import se.melritix.kss.ejb.entity.measurmentcollector.MeasurmentCollectorBeanData;
import se.melritix.kss.ejb.entity.measurmentcollector.MeasurmentCollectorPK;
import se.melritix.kss.ejb.entity.measurmentcollector.itf.MeasurmentCollectorLocal;
import se.melritix.kss.ejb.entity.measurmentcollector.itf.MeasurmentCollectorLocalHome;
import se.melritix.kss.ejb.entity.networkconcessionarea.NetworkConcessionAreaBeanData;
import se.melritix.kss.ejb.entity.networkconcessionarea.NetworkConcessionAreaPK;
import se.melritix.kss.ejb.entity.networkconcessionarea.itf.NetworkConcessionAreaLocal;
import se.melritix.kss.ejb.entity.networkconcessionarea.itf.NetworkConcessionAreaLocalHome;
import se.melritix.kss.ejb.entity.performerunit.PerformerUnitBeanData;
import se.melritix.kss.ejb.entity.performerunit.PerformerUnitPK;
import se.melritix.kss.ejb.entity.performerunit.itf.PerformerUnitLocal;
import se.melritix.kss.ejb.entity.performerunit.itf.PerformerUnitLocalHome;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class ManagementServiceBean implements SessionBean
{
	public SessionContext objCtxt;

	public Vector getProductGroups(String[] choosenProductGroups) throws ApplicationException {
        ManagementDAO dao = null;
        dao =(ManagementDAO) SimpleContainer.getObject(ManagementDAO.class);
        return dao.getProductGroupList(choosenProductGroups);
    }

	public Vector getGridPriceAreaList() throws ApplicationException {
        ManagementDAO dao = null;
        dao =(ManagementDAO) SimpleContainer.getObject(ManagementDAO.class);
        return dao.getGridPriceAreaList();
    }

	/**
	 * Upsert keyed on the trimmed network and concession area. When an existing row is found, it
	 * is overwritten and the caller's own object is returned unchanged. When the find fails, a new
	 * row is created and the stored data is returned, so callers get different objects depending
	 * on which path ran.
	 */
	public NetworkConcessionAreaBeanData updateOrCreateNetworkConcessionArea(NetworkConcessionAreaBeanData objAddMe) throws ApplicationException
	{
		NetworkConcessionAreaLocalHome scbHome = null;
		NetworkConcessionAreaLocal scbBean = null;
		try
		{
			try
			{
				// The network name may only contain letters
				if (objAddMe.getNcaNetwork() != null && !objAddMe.getNcaNetwork().equals(""))
				{
					boolean flag = StringUtils.isAlpha(objAddMe.getNcaNetwork());
					if (!flag)
					{
						throw new ParameterException("Nätområde får endast innehålla bokstäver.");
					}
				}
			    EJBHomeFactory hFact = EJBHomeFactory.getFactory();
                scbHome = (NetworkConcessionAreaLocalHome) hFact.lookUpLocalHome(NetworkConcessionAreaLocalHome.class,"java:comp/env/ejb/NetworkConcessionAreaBeanLocal");

			    // Both key parts are trimmed before lookup, so values with surrounding blanks
			    // resolve to the same row. A null concession area throws here.
			    NetworkConcessionAreaPK key = new NetworkConcessionAreaPK(objAddMe.getNcaNetwork().trim(), objAddMe.getNcaConcessionArea().trim());

				scbBean = scbHome.findByPrimaryKey(key);

				scbBean.setData(objAddMe);
				return objAddMe;
			}
			catch (FinderException fe)
			{
				scbBean = scbHome.create(objAddMe);

				return scbBean.getData();
			}
		}
		catch (HomeFactoryException hfe)
		{
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel",this.getClass().getName()+ ".updateOrCreateMeterManuf()" , "KSS", hfe);
		}
		catch (CreateException ejbe)
		{
			throw new EJBException(ejbe);
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false,this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}
	}

	/**
	 * Removes the row for the trimmed network and concession area key. A missing row surfaces as a
	 * ClientException, not as a silent no-op.
	 */
	public void deleteNetworkConcessionArea(NetworkConcessionAreaBeanData objRemoveMe) throws ApplicationException
	{
		NetworkConcessionAreaLocalHome scbHome = null;
		NetworkConcessionAreaLocal scbBean = null;
		try
		{
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            scbHome = (NetworkConcessionAreaLocalHome) hFact.lookUpLocalHome(NetworkConcessionAreaLocalHome.class,"java:comp/env/ejb/NetworkConcessionAreaBeanLocal");

			NetworkConcessionAreaPK key = new NetworkConcessionAreaPK(objRemoveMe.getNcaNetwork().trim(), objRemoveMe.getNcaConcessionArea().trim());

			scbBean = scbHome.findByPrimaryKey(key);
			scbBean.remove();
			return;
		}
		catch (HomeFactoryException hfe)
		{
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel",this.getClass().getName()+ ".deleteMeterManuf()" , "KSS", hfe);
		}
		catch (ObjectNotFoundException oe) {
			ApplicationException dnfe = ExceptionParser.parse(oe);
			throw new ClientException("Det gick inte att ta bort Funktionen.","Applikationsfel",this.getClass().getName()+ ".deleteMeterManuf()" , "KSS", dnfe);
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false,this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}
	}

	public Collection getMeasurmentCollectorList(MeasurmentCollectorBeanData data) throws ApplicationException {
        ManagementDAO dao = null;
        dao =(ManagementDAO) SimpleContainer.getObject(ManagementDAO.class);
        return dao.getMeasurmentCollectorList(data);
    }


	/**
	 * Same find-then-update, else create, pattern as for network concession areas, keyed only on
	 * the trimmed collector id. There is no content validation before storing.
	 */
	public MeasurmentCollectorBeanData updateOrCreateMeasurmentCollector(MeasurmentCollectorBeanData objAddMe) throws ApplicationException
	{
		MeasurmentCollectorLocalHome scbHome = null;
		MeasurmentCollectorLocal scbBean = null;
		try
		{
			try
			{
			    EJBHomeFactory hFact = EJBHomeFactory.getFactory();
                scbHome = (MeasurmentCollectorLocalHome) hFact.lookUpLocalHome(MeasurmentCollectorLocalHome.class,"java:comp/env/ejb/MeasurmentCollectorBeanLocal");

			    // A null collector id throws here and ends up wrapped in an EJBException by the
			    // catch-all.
			    MeasurmentCollectorPK key = new MeasurmentCollectorPK(objAddMe.getMcoMeasurmentCollectorId().trim());

				scbBean = (MeasurmentCollectorLocal)scbHome.findByPrimaryKey(key);


				scbBean.setData(objAddMe);
				return objAddMe;
			}
			catch (javax.ejb.FinderException fe)
			{
				scbBean = (MeasurmentCollectorLocal)scbHome.create(objAddMe);

				return scbBean.getData();
			}
		}
		catch (HomeFactoryException hfe)
		{

			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel",this.getClass().getName()+ ".updateOrCreateMeterManuf()" , "KSS", hfe);
		}
		catch (javax.ejb.CreateException ejbe)
		{
			throw new javax.ejb.EJBException(ejbe);
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false,this.getClass().getName() + ": " + ce.getMessage());
			throw new javax.ejb.EJBException(ce);
		}
	}


	/**
	 * Removes the collector with the trimmed id. An unknown id becomes a ClientException.
	 */
	public void deleteMeasurmentCollector(MeasurmentCollectorBeanData objRemoveMe) throws ApplicationException
	{
		MeasurmentCollectorLocalHome scbHome = null;
		MeasurmentCollectorLocal scbBean = null;
		try
		{
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            scbHome = (MeasurmentCollectorLocalHome) hFact.lookUpLocalHome(MeasurmentCollectorLocalHome.class,"java:comp/env/ejb/MeasurmentCollectorBeanLocal");

			MeasurmentCollectorPK key = new MeasurmentCollectorPK(objRemoveMe.getMcoMeasurmentCollectorId().trim());

			scbBean = (MeasurmentCollectorLocal)scbHome.findByPrimaryKey(key);
			scbBean.remove();
			return;
		}
		catch (HomeFactoryException hfe)
		{
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel",this.getClass().getName()+ ".deleteMeterManuf()" , "KSS", hfe);
		}
		catch (javax.ejb.ObjectNotFoundException oe) {
			ApplicationException dnfe = ExceptionParser.parse(oe);
			throw new ClientException("Det gick inte att ta bort Funktionen.","Applikationsfel",this.getClass().getName()+ ".deleteMeterManuf()" , "KSS", dnfe);
		}
		catch (EJBException ejbe)
		{
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce)
		{
			BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false,this.getClass().getName() + ": " + ce.getMessage());
			throw new EJBException(ce);
		}

	}

	/**
	 * Uses a direct connection to "ArendeDB" rather than the container-held DAO. The connection is
	 * closed in finally, whatever the outcome.
	 */
	public Collection getPerformerUnitList(PerformerUnitBeanData data) throws ApplicationException {
	    Connection conn = null;
		ConnectionFactory connFty = null;
         try
         {
         	connFty = ConnectionFactory.getFactory();
			conn = connFty.getConnection("ArendeDB");
			OraclePerformerUnitDAO dao = new OraclePerformerUnitDAO();
			return dao.getPerformerUnitList(data, conn);
        }
        catch(ConnectionFactoryException cfe) {
			throw new ClientException(
				"Systemet kunde inte komma åt Ärendedatabasen.",
				"Databasfel",
				this.getClass().getName() + ".getPerformerUnitList()",
				"Ärendedatabasen",
				cfe);
		}
		finally {
			try {
				if (conn != null) {
					conn.close();
				}
			} catch(Exception ignore) {}
		}




	}

	/**
	 * An empty id means "create new"; any other id must already exist. Unlike the other upserts, a
	 * failed find here does not fall back to create. It is reported as a ParameterException.
	 */
	public PerformerUnitBeanData updateOrCreatePerformerUnit(PerformerUnitBeanData objAddMe) throws ApplicationException {
		PerformerUnitLocalHome punitHome = null;
		PerformerUnitLocal punitLocal = null;
		try
		{
		    EJBHomeFactory hFact = EJBHomeFactory.getFactory();
			punitHome = (PerformerUnitLocalHome) hFact.lookUpLocalHome(PerformerUnitLocalHome.class,"java:comp/env/ejb/PerformerUnitBean");

           // A null id is not treated as empty: equalsIgnoreCase on null throws, and the error is
           // wrapped by the catch-all. The check is on the untrimmed value, so an id of only
           // blanks takes the update path with an empty key.
           if (!objAddMe.getPerformerUnitId().equalsIgnoreCase("")) {
               PerformerUnitPK key = new PerformerUnitPK(objAddMe.getPerformerUnitId().trim());
               punitLocal =
                       (PerformerUnitLocal)punitHome.
                                        findByPrimaryKey(key);

               punitLocal.setData(objAddMe);
               return objAddMe;
           }
           else
           {
               punitLocal = punitHome.create(objAddMe);
               return punitLocal.getData();
           }
		}
		catch (HomeFactoryException hfe)  {
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel",this.getClass().getName()+ ".updateOrCreatePerformerUnit()" , "KSS", hfe);
		}
		catch (FinderException fe) {
		    throw new ParameterException(fe.getMessage());
        }
		catch (javax.ejb.CreateException ejbe) {
			throw new javax.ejb.EJBException(ejbe);
		}
		catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce) {
						throw new javax.ejb.EJBException(ce);
		}

	}





	/**
	 * Deletes by trimmed id. Any finder failure, including not found, is reported as a
	 * ParameterException carrying the finder's message.
	 */
	public void deletePerformerUnit(PerformerUnitBeanData objRemoveMe) throws ApplicationException {
		PerformerUnitLocalHome punitHome = null;
		PerformerUnitLocal punitLocal = null;
		try
		{
		    EJBHomeFactory hFact = EJBHomeFactory.getFactory();
        	punitHome =(PerformerUnitLocalHome) hFact.lookUpLocalHome(PerformerUnitLocalHome.class,"java:comp/env/ejb/PerformerUnitBean");

			PerformerUnitPK key = new PerformerUnitPK(objRemoveMe.getPerformerUnitId().trim());

			punitLocal = (PerformerUnitLocal)punitHome.findByPrimaryKey(key);
			punitLocal.remove();
			return;
		}
		catch (HomeFactoryException hfe) {
			throw new ClientException("Systemet kunde inte komma åt en viktig resurs.","Applikationsfel",this.getClass().getName()+ ".updateOrCreatePerformerUnit()" , "KSS", hfe);
		}
		catch (FinderException fe) {
		    throw new ParameterException(fe.getMessage());
        }
        catch (EJBException ejbe) {
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		}
		catch (Exception ce) {
						throw new javax.ejb.EJBException(ce);
		}

	}

    /**
     * Returns the document id after saving. Nothing is written when the file size is 0 or less: an
     * existing id is returned unchanged, and a new document returns its current id, which is null
     * or empty.
     */
    public String saveHelpDocument(DocumentVO documentVO) throws ApplicationException {

        CaseDAO dao = null;
        String documentId = null;
        Connection conn = null;
        ConnectionFactory connFty = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            dao =
                    (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").
                            getDAO();

            // A non-empty id means update the existing document. Otherwise a new id is taken from
            // newHelpDocument and stored on the value object, which is then returned.
            if (documentVO.getDocumentId() != null &&
                    !documentVO.getDocumentId().equals("")) {
                if (documentVO.getFileSize() > 0)
                   dao.updateHelpDocument(documentVO, conn);
            }
            else if (documentVO.getFileSize() > 0)
                //If new uploaded file new ID generated
                documentVO.setDocumentId(dao.newHelpDocument(documentVO, conn));
        }
        catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt ärendeabasen.",
                                      "Databas",
                                      this.getClass().getName() +
                                      ".updateOrCreateTimeStampDocument()",
                                      "Ärendedatabasen",
                                      cfe);
        } catch (ConstraintException ce) {
            throw ce;
        }
        catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce) {
            throw new javax.ejb.EJBException(ce);
        }
        finally {
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception e) {}
        }

        return documentVO.getDocumentId();
    }

    /**
     * Reads the help document id over its own "ArendeDB" connection, which is always closed in
     * finally.
     */
    public String getHelpDocumentId() throws ApplicationException {

        CaseDAO dao = null;
        String documentId = null;
        Connection conn = null;
        ConnectionFactory connFty = null;

        try {
            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("ArendeDB");

            dao =
                    (CaseDAO)FocusDAOFactory.getInstance("CASE_DAO_FACTORY").
                            getDAO();

            return dao.getHelpDocumentId(conn);
        }
        catch (ConnectionFactoryException cfe) {
            throw new ClientException("Systemet kunde inte komma åt ärendeabasen.",
                                      "Databas",
                                      this.getClass().getName() +
                                      ".updateOrCreateTimeStampDocument()",
                                      "Ärendedatabasen",
                                      cfe);
        }
        catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        }
        catch (Exception ce) {
            throw new javax.ejb.EJBException(ce);
        }
        finally {
            try {
                if (conn != null)
                    conn.close();
            } catch (Exception e) {}
        }
    }
    // --Helpmenu code ends---

       public Collection getAvailableNetReportTariffs()  throws ApplicationException  {
           Connection anlConn = null;

           try {

               ConnectionFactory connFty = ConnectionFactory.getFactory();
               anlConn = connFty.getConnection("InstallationDB");


               HourlyMeasurandDAO dao = (HourlyMeasurandDAO) SimpleContainer.getObject(HourlyMeasurandDAO.class);
               dao.setUser(objCtxt.getCallerPrincipal().getName());
               dao.setApplication("Focus");
               return dao.getAvailableNetReportTariffs(anlConn);

           } catch (ConnectionFactoryException cfe) {
               throw new ClientException("Systemet kunde inte komma åt anläggningsDB.",
                                         "Databas",
                                         this.getClass().getName() +
                                         ".getAvailableNetReportTariffs()",
                                         "AnläggningsDB",
                                         cfe);
           } catch (ApplicationException daoe) {
               throw daoe;
           } catch (Exception ce) {
               throw new javax.ejb.EJBException(ce);
           } finally {
               try {
                   // anlConn is null if the factory or connection lookup failed. The resulting
                   // NullPointerException is swallowed by the empty catch, so the original error
                   // still propagates.
                   anlConn.close();
               } catch (Exception e) {}
           }
       }


    /**
     * Turns decimal commas into points in all twelve monthly values, so "1,5" becomes "1.5". The
     * same object is changed in place and returned. The last argument to replaceStr is passed as
     * true for every month.
     */
    public ConsmptPattBeanData searchReplaceString(ConsmptPattBeanData objData ) {
     KSSUtil kssUtil = new KSSUtil();

    try {
        objData.setMonth1(kssUtil.replaceStr(objData.getMonth1(), ",",".",true));
        objData.setMonth2(kssUtil.replaceStr(objData.getMonth2(), ",",".",true));
        objData.setMonth3(kssUtil.replaceStr(objData.getMonth3(), ",",".",true));
        objData.setMonth4(kssUtil.replaceStr(objData.getMonth4(), ",",".",true));
        objData.setMonth5(kssUtil.replaceStr(objData.getMonth5(), ",",".",true));
        objData.setMonth6(kssUtil.replaceStr(objData.getMonth6(), ",",".",true));
        objData.setMonth7(kssUtil.replaceStr(objData.getMonth7(), ",",".",true));
        objData.setMonth8(kssUtil.replaceStr(objData.getMonth8(), ",",".",true));
        objData.setMonth9(kssUtil.replaceStr(objData.getMonth9(), ",",".",true));
        objData.setMonth10(kssUtil.replaceStr(objData.getMonth10(), ",",".",true));
        objData.setMonth11(kssUtil.replaceStr(objData.getMonth11(), ",",".",true));
        objData.setMonth12(kssUtil.replaceStr(objData.getMonth12(), ",",".",true));
            return objData;
        } // try close

    catch (Exception ce)
    {
        BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false,this.getClass().getName() + ": " + ce.getMessage());
        throw new javax.ejb.EJBException(ce);
    }

    } // Method close

	/**
	 * The list is delegated to the container-held ManagementDAO; errors are not translated here.
	 */
	public Collection getImportTypeList() throws ApplicationException {
        ManagementDAO dao = null;
        dao =(ManagementDAO) SimpleContainer.getObject(ManagementDAO.class);
        return dao.getImportTypeList();
    }

}
