package se.melritix.kss.ejb.service.management;

import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.ParameterException;
import com.lannezo.util.ConnectionFactory;
import java.sql.Connection;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.dao.installation.OraclePropertyDataDAO;
import se.melritix.kss.ejb.dao.management.ManagementDAO;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installationcategorycode.InstallationCategoryCodeBeanData;
import se.melritix.kss.ejb.entity.installationreadingmethod.InstallationReadingMethodBeanData;
import se.melritix.kss.ejb.entity.installationreadingmethod.InstallationReadingMethodPK;
import se.melritix.kss.ejb.entity.installationreadingmethod.itf.InstallationReadingMethodHomeLocal;
import se.melritix.kss.ejb.entity.installationreadingmethod.itf.InstallationReadingMethodLocal;
import se.melritix.kss.ejb.entity.installationscbcode.InstallationScbCodeBeanData;
import se.melritix.kss.ejb.entity.installationscbcode.InstallationScbCodePK;
import se.melritix.kss.ejb.entity.installationscbcode.itf.InstallationScbCodeLocal;
import se.melritix.kss.ejb.entity.installationscbcode.itf.InstallationScbCodeLocalHome;
import se.melritix.kss.ejb.entity.propertydataspecial.PropertyDataSpecialBeanData;
import se.melritix.kss.ejb.entity.propertydataspecial.PropertyDataSpecialPK;
import se.melritix.kss.ejb.entity.propertydataspecial.itf.PropertyDataSpecialLocal;
import se.melritix.kss.ejb.entity.propertydataspecial.itf.PropertyDataSpecialLocalHome;
import se.melritix.kss.ejb.entity.voltage.VoltageBeanData;
import se.melritix.kss.ejb.entity.voltage.VoltagePK;
import se.melritix.kss.ejb.entity.voltage.itf.VoltageHomeLocal;
import se.melritix.kss.ejb.entity.voltage.itf.VoltageLocal;
import se.melritix.kss.logging.BaseLogHandler;

/**
 * Stateless-style management facade over the voltage, reading-method, special-address and SCB-code
 * entity beans, plus DAO-backed list queries. Each write method looks up the local home by JNDI
 * name on every call instead of caching it.
 */
public class ManagementServiceBean implements SessionBean{

    /**
     * The session context is used only by verifyBlockPlot, to read the caller principal.
     */
    public SessionContext objCtxt;

    public VoltageBeanData updateOrCreateVoltage(VoltageBeanData objAddMe) throws ApplicationException{
        VoltageHomeLocal tmHome = null;
        VoltageLocal tmBean = null;

        try{
            com.lannezo.ejb.util.EJBHomeFactory hFact = com.lannezo.ejb.util.EJBHomeFactory.getFactory();
            tmHome = (VoltageHomeLocal) hFact.lookUpLocalHome(VoltageHomeLocal.class,"java:comp/env/ejb/VoltageBeanLocal");

            try{
                // The key is trimmed, so values differing only in surrounding spaces map to the
                // same row. A null voltage throws NullPointerException, which the generic catch
                // wraps in EJBException.
                tmBean = (VoltageLocal) tmHome.findByPrimaryKey( new VoltagePK(objAddMe.getVVoltage().trim()));
                tmBean.setData(objAddMe);
                return objAddMe;

            }catch(ObjectNotFoundException oe){
                return newVoltage(objAddMe);
            }

        }catch(com.lannezo.ejb.util.HomeFactoryException hfe){
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.","Applikationsfel",this.getClass().getName()+".updateOrCreateVoltage()","KSS", hfe);

        }catch(ApplicationException appe){
            throw appe;

        } catch(EJBException ejbe){
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;

        }catch(Exception ce){
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",false,
                                    this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);

        }
    }



    public VoltageBeanData newVoltage(VoltageBeanData objAddMe) throws ApplicationException{
        VoltageHomeLocal tmHome = null;
        VoltageLocal tmBean = null;

        try{
            com.lannezo.ejb.util.EJBHomeFactory hFact = com.lannezo.ejb.util.EJBHomeFactory.getFactory();
            tmHome = (VoltageHomeLocal) hFact.lookUpLocalHome(VoltageHomeLocal.class,"java:comp/env/ejb/VoltageBeanLocal");
            // create inserts a new row. If the voltage key already exists, the failure surfaces
            // through the EJBException or CreateException handlers below.
            tmBean = tmHome.create(objAddMe);
            return (VoltageBeanData)tmBean.getData();

        }catch(com.lannezo.ejb.util.HomeFactoryException hfe){
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.","Applikationsfel",this.getClass().getName()+".newVoltage()","KSS", hfe);

        } catch(EJBException ejbe){
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;

        } catch(CreateException ejbe){
            throw new EJBException(ejbe);

        } catch(Exception ce){
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",false,
                                    this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
    }



    public void deleteVoltage(VoltageBeanData objAddMe) throws ApplicationException{

        VoltageHomeLocal tmHome = null;
        VoltageLocal tmBean = null;

        try{
            com.lannezo.ejb.util.EJBHomeFactory hFact = com.lannezo.ejb.util.EJBHomeFactory.getFactory();
            tmHome = (VoltageHomeLocal) hFact.lookUpLocalHome(VoltageHomeLocal.class,"java:comp/env/ejb/VoltageBeanLocal");


            tmBean = (VoltageLocal) tmHome.findByPrimaryKey( new VoltagePK(objAddMe.getVVoltage().trim()));
            tmBean.remove();

        }catch(javax.ejb.ObjectNotFoundException oe){
            // nothing to delete

        }catch(com.lannezo.ejb.util.HomeFactoryException hfe){
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.","Applikationsfel",this.getClass().getName()+".deleteVoltage()","KSS", hfe);

        } catch(EJBException ejbe){
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;

        }catch(Exception ce){
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",false,
                                    this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
    }



    public Collection getInstallationReadingMethodList(InstallationReadingMethodBeanData data) throws ApplicationException{
        ManagementDAO dao = null;
        // The DAO comes from SimpleContainer rather than JNDI. Its exceptions pass straight
        // through without the wrapping the entity methods apply.
        dao = (ManagementDAO)SimpleContainer.getObject(ManagementDAO.class);
        return dao.getInstallationReadingMethodList(data);
    }



    public Collection getReadingMethodList() throws ApplicationException{
        ManagementDAO dao = null;
        // The DAO comes from SimpleContainer, and its exceptions are not wrapped.
        dao = (ManagementDAO)SimpleContainer.getObject(ManagementDAO.class);
        return dao.getReadingMethodList();
    }



    public InstallationReadingMethodBeanData updateOrCreateInstallationReadingMethod(InstallationReadingMethodBeanData objAddMe) throws ApplicationException{
        InstallationReadingMethodHomeLocal tmHome = null;
        InstallationReadingMethodLocal tmBean = null;

        try{
            com.lannezo.ejb.util.EJBHomeFactory hFact = com.lannezo.ejb.util.EJBHomeFactory.getFactory();
            tmHome = (InstallationReadingMethodHomeLocal) hFact.lookUpLocalHome(InstallationReadingMethodHomeLocal.class,"java:comp/env/ejb/InstallationReadingMethodBeanLocal");

            try{
                // The reading method must parse as an int before anything is written. The value is
                // parsed untrimmed while the key below is trimmed, so surrounding whitespace is
                // rejected here. A null value also ends up as a ParameterException, because
                // Integer.parseInt(null) throws NumberFormatException.
                Integer.parseInt(objAddMe.getIrmReadingMethod());
            }catch(NumberFormatException nex){
                throw new ParameterException("Avläsningssätt måste vara ett numeriskt värde.");
            }

            try{
                // The primary key uses the trimmed reading method, so the stored key never has
                // surrounding spaces.
                tmBean = (InstallationReadingMethodLocal) tmHome.findByPrimaryKey( new InstallationReadingMethodPK(objAddMe.getIrmReadingMethod().trim()));
                tmBean.setData(objAddMe);
                return objAddMe;
            }catch(ObjectNotFoundException oe){
                return newInstallationReadingMethod(objAddMe);
            }

        }catch(com.lannezo.ejb.util.HomeFactoryException hfe){
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.","Applikationsfel",this.getClass().getName()+".updateOrCreateInstallationReadingMethod()","KSS", hfe);

        }catch(ApplicationException appe){
            throw appe;

        } catch(EJBException ejbe){
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;

        }catch(Exception ce){
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",false,
                                    this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
    }



    public InstallationReadingMethodBeanData newInstallationReadingMethod(InstallationReadingMethodBeanData objAddMe) throws ApplicationException{
        InstallationReadingMethodHomeLocal tmHome = null;
        InstallationReadingMethodLocal tmBean = null;

        try{
            com.lannezo.ejb.util.EJBHomeFactory hFact = com.lannezo.ejb.util.EJBHomeFactory.getFactory();
            tmHome = (InstallationReadingMethodHomeLocal) hFact.lookUpLocalHome(InstallationReadingMethodHomeLocal.class,"java:comp/env/ejb/InstallationReadingMethodBeanLocal");
            // This is reached from the update method only after the finder reported no row, but it
            // can also be called directly.
            tmBean = tmHome.create(objAddMe);
            return (InstallationReadingMethodBeanData)tmBean.getData();

        }catch(com.lannezo.ejb.util.HomeFactoryException hfe){
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.","Applikationsfel",this.getClass().getName()+".newInstallationReadingMethod()","KSS", hfe);

        } catch(EJBException ejbe){
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;

        } catch(CreateException ejbe){
            throw new EJBException(ejbe);

        } catch(Exception ce){
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",false,
                                    this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
    }



    public void deleteInstallationReadingMethod(InstallationReadingMethodBeanData objAddMe) throws ApplicationException{

        InstallationReadingMethodHomeLocal tmHome = null;
        InstallationReadingMethodLocal tmBean = null;

        try{
            com.lannezo.ejb.util.EJBHomeFactory hFact = com.lannezo.ejb.util.EJBHomeFactory.getFactory();
            tmHome = (InstallationReadingMethodHomeLocal) hFact.lookUpLocalHome(InstallationReadingMethodHomeLocal.class,"java:comp/env/ejb/InstallationReadingMethodBeanLocal");

            tmBean = (InstallationReadingMethodLocal) tmHome.findByPrimaryKey( new InstallationReadingMethodPK(objAddMe.getIrmReadingMethod().trim()));
            tmBean.remove();

        }catch(javax.ejb.ObjectNotFoundException oe){
            // nothing to delete

        }catch(com.lannezo.ejb.util.HomeFactoryException hfe){
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.","Applikationsfel",this.getClass().getName()+".deletegetIrmReadingMethod()","KSS", hfe);

        } catch(EJBException ejbe){
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;

        }catch(Exception ce){
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",false,
                                    this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
    }



    public Collection getSpecialAddressList(PropertyDataSpecialBeanData data) throws ApplicationException{
        ManagementDAO dao = null;
        // The DAO comes from SimpleContainer, and its exceptions are not wrapped.
        dao = (ManagementDAO)SimpleContainer.getObject(ManagementDAO.class);
        return dao.getSpecialAddressList(data);
    }



    public PropertyDataSpecialBeanData updateOrCreateSpecialAddress(PropertyDataSpecialBeanData objAddMe) throws ApplicationException{
        PropertyDataSpecialLocalHome tmHome = null;
        PropertyDataSpecialLocal tmBean = null;

        try{
            com.lannezo.ejb.util.EJBHomeFactory hFact = com.lannezo.ejb.util.EJBHomeFactory.getFactory();
            tmHome = (PropertyDataSpecialLocalHome) hFact.lookUpLocalHome(PropertyDataSpecialLocalHome.class,"java:comp/env/ejb/PropertyDataSpecialBeanLocal");

            try{
                // A null special id throws NullPointerException on trim, which ends up wrapped in
                // EJBException.
                tmBean = (PropertyDataSpecialLocal) tmHome.findByPrimaryKey( new PropertyDataSpecialPK(objAddMe.getPdsPropertySpecialId().trim()));
                tmBean.setData(objAddMe);
                return objAddMe;
            }catch(ObjectNotFoundException oe){
                return newSpecialAddress(objAddMe);
            }


        }catch(com.lannezo.ejb.util.HomeFactoryException hfe){
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.","Applikationsfel",this.getClass().getName()+".updateOrCreateSpecialAddress()","KSS", hfe);

        }catch(ConstraintException appe){
            throw appe;

        } catch(EJBException ejbe){
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;

        }catch(Exception ce){
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",false,
                                    this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
    }



    public PropertyDataSpecialBeanData newSpecialAddress(PropertyDataSpecialBeanData objAddMe) throws ApplicationException{
        PropertyDataSpecialLocalHome tmHome = null;
        PropertyDataSpecialLocal tmBean = null;

        try{
            com.lannezo.ejb.util.EJBHomeFactory hFact = com.lannezo.ejb.util.EJBHomeFactory.getFactory();
            tmHome = (PropertyDataSpecialLocalHome) hFact.lookUpLocalHome(PropertyDataSpecialLocalHome.class,"java:comp/env/ejb/PropertyDataSpecialBeanLocal");
            // The result is read back from the created bean, so it reflects what the entity
            // stored.
            tmBean = tmHome.create(objAddMe);
            return (PropertyDataSpecialBeanData)tmBean.getData();

        }catch(com.lannezo.ejb.util.HomeFactoryException hfe){
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.","Applikationsfel",this.getClass().getName()+".newSpecialAddress()","KSS", hfe);

        } catch(EJBException ejbe){
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;

        } catch(CreateException ejbe){
            throw new EJBException(ejbe);

        } catch(Exception ce){
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",false,
                                    this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
    }



    public PropertyDataSpecialBeanData verifyBlockPlot(PropertyDataSpecialBeanData pds) throws ApplicationException{
        ConnectionFactory connFty = null;
        Connection conn = null;
        OraclePropertyDataDAO dao = null;

        // Only the network, address and property designation fields are copied. The check sees no
        // other installation data.
        InstallationBeanData idata = new InstallationBeanData();

        try{

            connFty = ConnectionFactory.getFactory();
            conn = connFty.getConnection("InstallationDB");


            idata.setINetwork(pds.getPdsNetwork());
            idata.setIStreet(pds.getPdsStreet());
            idata.setIStreetNo(pds.getPdsStreetNo());

            idata.setIBlock(pds.getPdsBlock());
            idata.setICounty(pds.getPdsCounty());
            idata.setILetter(pds.getPdsLetter());
            idata.setIMunicipality(pds.getPdsMunicipality());
            idata.setIParish(pds.getPdsParish());
            idata.setIPlot(pds.getPdsPlot());

            idata.setIPostAddress(pds.getPdsPostAddress());
            idata.setIPostCode(pds.getPdsPostCode());


            dao = new OraclePropertyDataDAO();
            // The caller principal name is recorded as the user, so objCtxt must be set by the
            // container before this runs.
            dao.setUser(objCtxt.getCallerPrincipal().getName());
            dao.setApplication("Focus");
            // checkBlockPlot reports a rejected block or plot by throwing ConstraintException,
            // which is rethrown unchanged. On success the input is returned as it is.
            dao.checkBlockPlot(idata,conn);

            return pds;

        }catch(ConstraintException ce){
            throw ce;

        }catch(com.lannezo.util.ConnectionFactoryException cfe){
            throw new ClientException("Systemet kunde inte komma \u00e5t Anl\u00e4ggningsdatabasen.","Applikationsfel",this.getClass().getName()+".searchProperty()","Anläggningsdatabasen", cfe);

        } catch(EJBException ejbe){
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;

        }catch(Exception ce){
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",false,
                                    this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);

        } finally{
            // The connection is closed on every path. Close errors are swallowed so they cannot
            // replace the result or the exception already being thrown.
            try{
                if ( conn != null )
                    conn.close();
            }catch(Exception e){}

        }
    }



    public Collection getInstallationScbList(InstallationScbCodeBeanData data) throws ApplicationException{
        ManagementDAO dao = null;
        // The DAO comes from SimpleContainer, and its exceptions are not wrapped.
        dao = (ManagementDAO)SimpleContainer.getObject(ManagementDAO.class);
        return dao.getInstallationScbList(data);
    }



    public InstallationScbCodeBeanData updateOrCreateInstallationScbCode(InstallationScbCodeBeanData objAddMe) throws ApplicationException{

        InstallationScbCodeLocalHome scbHome = null;
        InstallationScbCodeLocal scbBean = null;

        try{
            com.lannezo.ejb.util.EJBHomeFactory hFact = com.lannezo.ejb.util.EJBHomeFactory.getFactory();
            scbHome = (InstallationScbCodeLocalHome) hFact.lookUpLocalHome(InstallationScbCodeLocalHome.class,"java:comp/env/ejb/InstallationScbCodeBeanLocal");

            try{
                // The trimmed SCB code is the primary key, and the same trim is used on delete so
                // both resolve to one row.
                InstallationScbCodePK key = new InstallationScbCodePK(objAddMe.getIscbScbCode().trim());
                scbBean = (InstallationScbCodeLocal) scbHome.findByPrimaryKey(key );

                // setData overwrites the existing row, and the caller's object is returned as-is.
                scbBean.setData(objAddMe);
                return objAddMe;

            } catch(javax.ejb.FinderException fe){
                scbBean = scbHome.create(objAddMe);
                return (InstallationScbCodeBeanData)scbBean.getData();
            }

        }catch(com.lannezo.ejb.util.HomeFactoryException hfe){
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.","Applikationsfel",this.getClass().getName()+".updateOrCreateMeterManuf()","KSS", hfe);

        } catch(CreateException ejbe){
            throw new EJBException(ejbe);

        } catch(EJBException ejbe){
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;

        } catch(Exception ce){
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",false,
                                    this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
    }



    public void deleteInstallationScbCode(InstallationScbCodeBeanData objRemoveMe) throws ApplicationException{

        InstallationScbCodeLocalHome scbHome = null;
        InstallationScbCodeLocal scbBean = null;

        try{
            com.lannezo.ejb.util.EJBHomeFactory hFact = com.lannezo.ejb.util.EJBHomeFactory.getFactory();
            scbHome = (InstallationScbCodeLocalHome) hFact.lookUpLocalHome(InstallationScbCodeLocalHome.class,"java:comp/env/ejb/InstallationScbCodeBeanLocal");

            // The key is trimmed the same way as in updateOrCreateInstallationScbCode, so both
            // methods address the same row.
            InstallationScbCodePK key = new InstallationScbCodePK(objRemoveMe.getIscbScbCode().trim());
            scbBean = (InstallationScbCodeLocal) scbHome.findByPrimaryKey(key);
            scbBean.remove();


        }catch(com.lannezo.ejb.util.HomeFactoryException hfe){
            throw new ClientException("Systemet kunde inte komma \u00e5t en viktig resurs.","Applikationsfel",this.getClass().getName()+".deleteMeterManuf()","KSS", hfe);

        } catch(javax.ejb.ObjectNotFoundException oe){
            // Unlike the other delete methods, a missing SCB code is not ignored. It is reported
            // to the client as a ClientException, with the parsed ObjectNotFoundException as the
            // cause.
            ApplicationException dnfe = ExceptionParser.parse(oe);
            throw new ClientException("Det gick inte att ta bort Funktionen.","Applikationsfel",this.getClass().getName()+".deleteMeterManuf()","KSS", dnfe);

        } catch(EJBException ejbe){
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;

        }catch(Exception ce){
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean",false,
                                    this.getClass().getName()+": "+ce.getMessage());
            throw new EJBException(ce);
        }
    }



    ////////////////////////////////////////////////////////////////////////////
    // InstallationCategoryCode
    ////////////////////////////////////////////////////////////////////////////


    public Collection getInstallationCategoryCodeList(InstallationCategoryCodeBeanData data) throws ApplicationException{
        ManagementDAO dao = null;
        // The DAO comes from SimpleContainer, and its exceptions are not wrapped.
        dao = (ManagementDAO)SimpleContainer.getObject(ManagementDAO.class);
        return dao.getInstallationCategoryCodeList(data);
    }

}
