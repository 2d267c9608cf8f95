package se.melritix.kss.ejb.service.management;

import com.lannezo.container.SimpleContainer;
import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.ParameterException;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import se.melritix.kss.ejb.dao.management.ManagementDAO;
import se.melritix.kss.ejb.entity.installationcategorycode.InstallationCategoryCodeBeanData;
import se.melritix.kss.ejb.entity.installationcategorycode.InstallationCategoryCodePK;
import se.melritix.kss.ejb.entity.installationcategorycode.itf.InstallationCategoryCodeLocal;
import se.melritix.kss.ejb.entity.installationcategorycode.itf.InstallationCategoryCodeLocalHome;
import se.melritix.kss.ejb.entity.installationcounty.InstallationCountyBeanData;
import se.melritix.kss.ejb.entity.installationcounty.InstallationCountyPK;
import se.melritix.kss.ejb.entity.installationcounty.itf.InstallationCountyLocal;
import se.melritix.kss.ejb.entity.installationcounty.itf.InstallationCountyLocalHome;
import se.melritix.kss.ejb.entity.installationmunicipality.InstallationMunicipalityBeanData;
import se.melritix.kss.ejb.entity.installationmunicipality.InstallationMunicipalityPK;
import se.melritix.kss.ejb.entity.installationmunicipality.itf.InstallationMunicipalityLocal;
import se.melritix.kss.ejb.entity.installationmunicipality.itf.InstallationMunicipalityLocalHome;
import se.melritix.kss.ejb.entity.installationparish.InstallationParishBeanData;
import se.melritix.kss.ejb.entity.installationparish.InstallationParishPK;
import se.melritix.kss.ejb.entity.installationparish.itf.InstallationParishLocal;
import se.melritix.kss.ejb.entity.installationparish.itf.InstallationParishLocalHome;
import se.melritix.kss.ejb.entity.metercapacity.MeterCapacityBeanData;
import se.melritix.kss.ejb.entity.metercapacity.MeterCapacityPK;
import se.melritix.kss.ejb.entity.metercapacity.itf.MeterCapacityLocal;
import se.melritix.kss.ejb.entity.metercapacity.itf.MeterCapacityLocalHome;
import se.melritix.kss.logging.BaseLogHandler;

public class ManagementServiceBean implements SessionBean {

    /**
     * Updates the category code identified by the trimmed code, or creates it when no entity has
     * that key. A null code fails with a NullPointerException on trim, which the generic handler
     * logs and wraps.
     */
    public InstallationCategoryCodeBeanData updateOrCreateInstallationCategoryCode(InstallationCategoryCodeBeanData objAddMe) throws ApplicationException {
        InstallationCategoryCodeLocalHome scbHome = null;
        InstallationCategoryCodeLocal scbBean = null;
        try {
            try {
                EJBHomeFactory hFact = EJBHomeFactory.getFactory();

                scbHome = (InstallationCategoryCodeLocalHome) hFact.lookUpLocalHome(InstallationCategoryCodeLocalHome.class, "java:comp/env/ejb/InstallationCategoryCodeBeanLocal");
                InstallationCategoryCodePK key = new InstallationCategoryCodePK(objAddMe.getIccCategoryCode().trim());
                scbBean = scbHome.findByPrimaryKey(key);
                // The caller's object is returned as given after the update, not data read back
                // from the entity, so any values the entity derives on write are not reflected.
                scbBean.setData(objAddMe);

                return objAddMe;
            } catch (FinderException fe) {
                scbBean = scbHome.create(objAddMe);
                return scbBean.getData();
            }
        } catch (HomeFactoryException hfe) {
            // A failed home lookup is reported to the client as a resource access error instead of
            // being wrapped as a system exception.
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".updateOrCreateMeterManuf()", "KSS", hfe);
        } catch (CreateException ejbe) {
            // Creation failure is wrapped so that the EJBException handler is not reached for it;
            // it leaves this method as a system exception.
            throw new EJBException(ejbe);
        } catch (EJBException ejbe) {
            // Container exceptions are converted by ExceptionParser into an application exception
            // for the caller.
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch(Exception ce) {
            // Anything else is logged at debug level with its message only, then wrapped in an
            // EJBException.
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, getClass().getName() +": "+ce.getMessage() );
            throw new EJBException(ce);
        }

    }

    /**
     * Removes the category code with the trimmed code as key. The data argument is used only to
     * build the key.
     */
    public void deleteInstallationCategoryCode(InstallationCategoryCodeBeanData objRemoveMe) throws ApplicationException {
        InstallationCategoryCodeLocalHome scbHome = null;
        InstallationCategoryCodeLocal scbBean = null;
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            scbHome = (InstallationCategoryCodeLocalHome) hFact.lookUpLocalHome(InstallationCategoryCodeLocalHome.class, "java:comp/env/ejb/InstallationCategoryCodeBeanLocal");
            InstallationCategoryCodePK key = new InstallationCategoryCodePK(objRemoveMe.getIccCategoryCode().trim());
            scbBean = scbHome.findByPrimaryKey(key);
            scbBean.remove();
            return;

        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".deleteMeterManuf()", "KSS", hfe);
        } catch (ObjectNotFoundException oe) {
            ApplicationException dnfe = ExceptionParser.parse(oe);
            throw new ClientException("Det gick inte att ta bort Funktionen.", "Applikationsfel", getClass().getName() + ".deleteMeterManuf()", "KSS", dnfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch(Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, getClass().getName() +": "+ce.getMessage() );
            throw new EJBException(ce);
        }
    }

    /**
     * The DAO is fetched from SimpleContainer on every call; the filter object is handed on to the
     * DAO as is.
     */
    public Collection getMeterCapacityList(MeterCapacityBeanData data) throws ApplicationException {
        ManagementDAO dao = null;
        dao = SimpleContainer.getObject(ManagementDAO.class);
        return dao.getMeterCapacityList(data) ;
    }

    /**
     * Unlike the other updateOrCreate methods, this one never updates: an existing
     * capacity/decimal pair is rejected, and a record is created only when the lookup fails.
     */
    public MeterCapacityBeanData updateOrCreateMeterCapacity(MeterCapacityBeanData objAddMe) throws ApplicationException {
        MeterCapacityLocalHome scbHome = null;
        MeterCapacityLocal scbBean = null;
        try {
            try {
                EJBHomeFactory hFact = EJBHomeFactory.getFactory();

                scbHome = (MeterCapacityLocalHome) hFact.lookUpLocalHome(MeterCapacityLocalHome.class, "java:comp/env/ejb/MeterCapacityBeanLocal");
                // The key is the trimmed capacity together with the trimmed decimal part, so
                // values differing only in surrounding spaces address the same record.
                MeterCapacityPK key = new MeterCapacityPK(objAddMe.getMcCapacity().trim(), objAddMe.getMcCapacityDecimal().trim());
                scbBean = scbHome.findByPrimaryKey(key);
                // Reached only when findByPrimaryKey returned a match, so creation happens solely
                // in the FinderException branch below.
                throw new ParameterException("Det finns redan en post med kapacitet: "+ objAddMe.getMcCapacity()+ " och kapacitet-decimal: "+objAddMe.getMcCapacityDecimal()  );
            } catch (FinderException fe) {
                scbBean = scbHome.create(objAddMe);
                return scbBean.getData();
            }
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".updateOrCreateMeterManuf()", "KSS", hfe);
        } catch(ConstraintException ce) {
            throw ce;
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch(Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, getClass().getName() +": "+ce.getMessage() );
            throw new EJBException(ce);
        }

    }

    /**
     * Removes the meter capacity whose trimmed capacity and decimal part form the key; an absent
     * record is reported as a removal failure.
     */
    public void deleteMeterCapacity(MeterCapacityBeanData objRemoveMe) throws ApplicationException {
        MeterCapacityLocalHome scbHome = null;
        MeterCapacityLocal scbBean = null;
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            scbHome = (MeterCapacityLocalHome) hFact.lookUpLocalHome(MeterCapacityLocalHome.class, "java:comp/env/ejb/MeterCapacityBeanLocal");
            MeterCapacityPK key = new MeterCapacityPK(objRemoveMe.getMcCapacity().trim(),objRemoveMe.getMcCapacityDecimal().trim());
            scbBean = scbHome.findByPrimaryKey(key);
            scbBean.remove();
            return;

        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".deleteMeterManuf()", "KSS", hfe);
        } catch (ObjectNotFoundException oe) {
            ApplicationException dnfe = ExceptionParser.parse(oe);
            throw new ClientException("Det gick inte att ta bort Funktionen.", "Applikationsfel", getClass().getName() + ".deleteMeterManuf()", "KSS", dnfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch(Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, getClass().getName() +": "+ce.getMessage() );
            throw new EJBException(ce);
        }
    }

    /**
     * Same DAO lookup pattern as the other list methods.
     */
    public Collection getInstallationCountyList(InstallationCountyBeanData data) throws ApplicationException {
        ManagementDAO dao = null;
        dao = SimpleContainer.getObject(ManagementDAO.class);
        return dao.getInstallationCountyList(data) ;
    }

    /**
     * Updates or creates a county keyed by its trimmed code. The code must parse as an int before
     * any lookup, so for example " 12 " is accepted as key "12", while "1A" is rejected without
     * touching the store.
     */
    public InstallationCountyBeanData updateOrCreateInstallationCounty(InstallationCountyBeanData objAddMe) throws ApplicationException {
        InstallationCountyLocalHome scbHome = null;
        InstallationCountyLocal scbBean = null;
        try {
            try {
                EJBHomeFactory hFact = EJBHomeFactory.getFactory();

                scbHome = (InstallationCountyLocalHome) hFact.lookUpLocalHome(InstallationCountyLocalHome.class, "java:comp/env/ejb/InstallationCountyBeanLocal");

                // County code must be numeric
                try {
                    // Only the parse result's success matters; the key still uses the trimmed
                    // string, so "012" and "12" remain different keys.
                    Integer.parseInt(objAddMe.getIcoCounty().trim());
                } catch (java.lang.NumberFormatException nex) {
                    throw new ParameterException("Länskod måste vara ett numeriskt värde.");

                }

                InstallationCountyPK key = new InstallationCountyPK(objAddMe.getIcoCounty().trim());
                scbBean = scbHome.findByPrimaryKey(key);
                // The update path returns the caller's object, while the create path below returns
                // the entity's data.
                scbBean.setData(objAddMe);

                return objAddMe;
            } catch (FinderException fe) {
                scbBean = scbHome.create(objAddMe);
                return scbBean.getData();
            }
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".updateOrCreateMeterManuf()", "KSS", hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch(Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, getClass().getName() +": "+ce.getMessage() );
            throw new EJBException(ce);
        }

    }

    /**
     * Deletion applies no numeric check; the trimmed code is used directly as the key.
     */
    public void deleteInstallationCounty(InstallationCountyBeanData objRemoveMe) throws ApplicationException {
        InstallationCountyLocalHome scbHome = null;
        InstallationCountyLocal scbBean = null;
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            scbHome = (InstallationCountyLocalHome) hFact.lookUpLocalHome(InstallationCountyLocalHome.class, "java:comp/env/ejb/InstallationCountyBeanLocal");
            InstallationCountyPK key = new InstallationCountyPK(objRemoveMe.getIcoCounty().trim());
            scbBean = scbHome.findByPrimaryKey(key);
            scbBean.remove();
            return;

        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".deleteMeterManuf()", "KSS", hfe);
        } catch (ObjectNotFoundException oe) {
            ApplicationException dnfe = ExceptionParser.parse(oe);
            throw new ClientException("Det gick inte att ta bort Funktionen.", "Applikationsfel", getClass().getName() + ".deleteMeterManuf()", "KSS", dnfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch(Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, getClass().getName() +": "+ce.getMessage() );
            throw new EJBException(ce);
        }
    }

    /**
     * Same DAO lookup pattern as the other list methods.
     */
    public Collection getInstallationMunicipalityList(InstallationMunicipalityBeanData data) throws ApplicationException {
        ManagementDAO dao = null;
        dao = SimpleContainer.getObject(ManagementDAO.class);
        return dao.getInstallationMunicipalityList(data) ;
    }

    /**
     * The key is the trimmed county code together with the trimmed municipality code; both must be
     * non-null.
     */
    public InstallationMunicipalityBeanData updateOrCreateInstallationMunicipality(InstallationMunicipalityBeanData objAddMe) throws ApplicationException {
        InstallationMunicipalityLocalHome scbHome = null;
        InstallationMunicipalityLocal scbBean = null;
        try {
            try {
                EJBHomeFactory hFact = EJBHomeFactory.getFactory();

                scbHome = (InstallationMunicipalityLocalHome) hFact.lookUpLocalHome(InstallationMunicipalityLocalHome.class, "java:comp/env/ejb/InstallationMunicipalityBeanLocal");
                // Both parts are trimmed, so the same municipality under two counties is a
                // separate record.
                InstallationMunicipalityPK key = new InstallationMunicipalityPK(objAddMe.getImuCounty().trim(),objAddMe.getImuMunicipality().trim());
                scbBean = scbHome.findByPrimaryKey(key);
                scbBean.setData(objAddMe);
                return objAddMe;
            } catch (FinderException fe) {
                scbBean = scbHome.create(objAddMe);
                return scbBean.getData();
            }
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".updateOrCreateMeterManuf()", "KSS", hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch(Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, getClass().getName() +": "+ce.getMessage() );
            throw new EJBException(ce);
        }

    }

    public void deleteInstallationMunicipality(InstallationMunicipalityBeanData objRemoveMe) throws ApplicationException {
        InstallationMunicipalityLocalHome scbHome = null;
        InstallationMunicipalityLocal scbBean = null;
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            scbHome = (InstallationMunicipalityLocalHome) hFact.lookUpLocalHome(InstallationMunicipalityLocalHome.class, "java:comp/env/ejb/InstallationMunicipalityBeanLocal");
            // Here the municipality part is passed untrimmed, unlike in
            // updateOrCreateInstallationMunicipality, so a value with surrounding spaces builds a
            // different key than the one used when it was stored.
            InstallationMunicipalityPK key = new InstallationMunicipalityPK(objRemoveMe.getImuCounty().trim(),objRemoveMe.getImuMunicipality());
            scbBean = scbHome.findByPrimaryKey(key);
            scbBean.remove();
            return;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".deleteMeterManuf()", "KSS", hfe);
        } catch (ObjectNotFoundException oe) {
            ApplicationException dnfe = ExceptionParser.parse(oe);
            throw new ClientException("Det gick inte att ta bort Funktionen.", "Applikationsfel", getClass().getName() + ".deleteMeterManuf()", "KSS", dnfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch(Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, getClass().getName() +": "+ce.getMessage() );
            throw new EJBException(ce);
        }
    }

    /**
     * Returns whatever the DAO yields for the given filter; this method adds no checks or
     * exception mapping.
     */
    public Collection getInstallationParishList(InstallationParishBeanData data) throws ApplicationException {
        ManagementDAO dao = null;
        dao = SimpleContainer.getObject(ManagementDAO.class);
        return dao.getInstallationParishList(data) ;
    }

    /**
     * The key is county, municipality and parish; county and municipality are trimmed, the parish
     * value is passed as given.
     */
    public InstallationParishBeanData updateOrCreateInstallationParish(InstallationParishBeanData objAddMe) throws ApplicationException {
        InstallationParishLocalHome scbHome = null;
        InstallationParishLocal scbBean = null;
        try {
            try {
                EJBHomeFactory hFact = EJBHomeFactory.getFactory();

                scbHome = (InstallationParishLocalHome) hFact.lookUpLocalHome(InstallationParishLocalHome.class, "java:comp/env/ejb/InstallationParishBeanLocal");
                InstallationParishPK key = new InstallationParishPK(objAddMe.getIpCounty().trim(),objAddMe.getIpMunicipality().trim(), objAddMe.getIpParish());
                scbBean = scbHome.findByPrimaryKey(key);
                scbBean.setData(objAddMe);
                return objAddMe;
            } catch (FinderException fe) {
                scbBean = scbHome.create(objAddMe);
                return scbBean.getData();
            }
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".updateOrCreateMeterManuf()", "KSS", hfe);
        } catch (CreateException ejbe) {
            throw new EJBException(ejbe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch(Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, getClass().getName() +": "+ce.getMessage() );
            throw new EJBException(ce);
        }

    }

    public void deleteInstallationParish(InstallationParishBeanData objRemoveMe) throws ApplicationException {
        InstallationParishLocalHome scbHome = null;
        InstallationParishLocal scbBean = null;
        try {
            EJBHomeFactory hFact = EJBHomeFactory.getFactory();
            scbHome = (InstallationParishLocalHome) hFact.lookUpLocalHome(InstallationParishLocalHome.class, "java:comp/env/ejb/InstallationParishBeanLocal");
            // The key is built the same way as in updateOrCreateInstallationParish, so a record
            // written there is found here by the same values.
            InstallationParishPK key = new InstallationParishPK(objRemoveMe.getIpCounty().trim(),objRemoveMe.getIpMunicipality().trim(),objRemoveMe.getIpParish());
            scbBean = scbHome.findByPrimaryKey(key);
            scbBean.remove();
            return;
        } catch (HomeFactoryException hfe) {
            throw new ClientException("Systemet kunde inte komma åt en viktig resurs.", "Applikationsfel", getClass().getName() + ".deleteMeterManuf()", "KSS", hfe);
        } catch (ObjectNotFoundException oe) {
            ApplicationException dnfe = ExceptionParser.parse(oe);
            throw new ClientException("Det gick inte att ta bort Funktionen.", "Applikationsfel", getClass().getName() + ".deleteMeterManuf()", "KSS", dnfe);
        } catch (EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch(Exception ce) {
            BaseLogHandler.debug("se.melritix.kss.ejb.service.management.ManagementServiceBean", false, getClass().getName() +": "+ce.getMessage() );
            throw new EJBException(ce);
        }
    }

}
