/*
 * Keeps one pre-installation notification case, identified by its case id, as an entity bean that
 * manages its own persistence, with the case's values held in public string fields that start out
 * empty. Every container callback that touches storage (create, find, load, store, remove) gets a
 * connection named "ArendeDB" from ConnectionFactory, does its work (create, find, load and store
 * through an Oracle DAO), and closes the connection in a finally block. Errors leave as
 * EJBException with the cause's text, and connection factory failures are first wrapped in a
 * ClientException carrying a Swedish user message. The finder turns DataNotFoundException into
 * ObjectNotFoundException. The entity context stored by setEntityContext supplies the primary key
 * that ejbLoad and ejbStore read, so it must be set before either runs.
 */
package se.melritix.kss.ejb.entity.cases.preinstallationnotification;

import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.DAOException;
import com.lannezo.exception.DataNotFoundException;
import com.lannezo.util.ConnectionFactory;
import com.lannezo.util.ConnectionFactoryException;

import java.rmi.RemoteException;
import java.sql.Connection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

import se.melritix.kss.ejb.dao.preinstallationnotification.OraclePreInstallationNotificationDAO;
import se.melritix.kss.ejb.dao.preinstallationnotification.PreInstallationNotificationDAO;

/**
 * Implements EntityBean, so the container drives the instance through the callbacks below; the
 * getters and setters only read and write this instance's fields.
 */
public class PreInstallationNotificationBean implements EntityBean {

    /**
     * Inserts a new case through the DAO and returns its key; a DAO or connection failure throws
     * before caseId is assigned or a key is returned.
     */
    public PreInstallationNotificationPK ejbCreate(PreInstallationNotificationBeanData newData) throws CreateException {
        Connection                  connection  = null;
        
        try {
            ConnectionFactory connFty = ConnectionFactory.getFactory();
            // The connection is opened per call and never kept in a field, so each callback works
            // on its own connection.
            connection = connFty.getConnection("ArendeDB");

            PreInstallationNotificationDAO      dao = new OraclePreInstallationNotificationDAO();

            dao.createPreInstallationNotification(newData,connection);

            // caseId is read from newData after the DAO call, so the returned key holds whatever
            // case id newData carries once the insert has run.
            this.caseId = newData.getCaseId();

            this.setDataInternal(newData);
            
            // The returned key is what the container uses to identify this entity from now on, as
            // bean-managed persistence requires of ejbCreate.
            return new PreInstallationNotificationPK(this.caseId);
        } catch (ConnectionFactoryException cfe) {
            // Only a connection factory failure gets the extra ClientException wrapping, which
            // records the user message, category, the failing method name and the affected system.
            ClientException cliExce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbCreate()", "Ärendedatabasen eller KSS", cfe);
            // EJBException is built from the text of the cause alone, so the original exception
            // object is not chained to it.
            throw(new EJBException(cliExce.toString()));
        } catch (ConstraintException cone) {
            throw(new EJBException(cone.toString()));
        } catch (DAOException daoe) {
            throw(new EJBException(daoe.toString()));
        } finally {
            // connection stays null if getConnection threw, hence the check, and close errors are
            // swallowed so they cannot replace the exception or the key already in flight.
            try {
                if (connection != null) connection.close();
            } catch (Exception e) {}
        }
    }


    /**
     * Takes the same parameter as ejbCreate, which the EJB contract requires of its matching
     * ejbPostCreate.
     */
    public void ejbPostCreate(PreInstallationNotificationBeanData objAddMe) {
    }

    /**
     *  This method implementation is called if the principal tries to activate
     *  an instance identified by this instance's primary key. The bean
     *  implementation may reject such an attept by throwing the {@link
     *  EJBException}. The principal will then get a {@link RemoteException} to
     *  his activation attept. One reason for throwing an {@link EJBException}
     *  can be the inexisting of the corresponding resource.
     */
    public void ejbActivate() throws EJBException {
    }
    /**
     *  Loads the data for this instance's primary key from the database.
     */
    public void ejbLoad() throws EJBException {
        Connection              connection  = null;
        ConnectionFactory       connFty     = null;
        PreInstallationNotificationPK key         = null;

        try{

            connFty = ConnectionFactory.getFactory();
            connection = connFty.getConnection("ArendeDB");

            // Reads the key from the context set by setEntityContext; a key of another type makes
            // this cast throw ClassCastException, which none of the catch blocks below handles.
            key = (PreInstallationNotificationPK)objCtx.getPrimaryKey();
            PreInstallationNotificationDAO dao = new OraclePreInstallationNotificationDAO();

            //Skapa en PreInstallationNotificationBeanData att leta anmälan med
            PreInstallationNotificationBeanData findData = new PreInstallationNotificationBeanData();
            // Only the case id is set on the holder before it goes to the DAO with the connection,
            // and that same holder is then passed to setDataInternal.
            findData.setCaseId(key.getCaseId());

            //Leta rätt på anmälan
            dao.loadPreInstallationNotification(findData,connection);

            // Assigned after the DAO call, so if loading fails caseId keeps its previous value.
            this.caseId = key.getCaseId();

            this.setDataInternal (findData);

        } catch(ConnectionFactoryException cfe) {
            // Same wrapping as in ejbCreate, differing only in the method name and the system
            // named in the message.
            ClientException cliExce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbLoad()", "Ärendedatabasen", cfe);
            throw(new EJBException(cliExce.toString()));
        } catch (DAOException daoe) {
            throw(new EJBException(daoe.toString()));
        } finally {
            try {
               if (connection != null) connection.close();
            } catch (Exception ignore) {}
        }

    }


    /**
     *  This method implementation is called if the principal tries to passivate
     *  this instance. If there is no processing to be done, the bean
     *  implementation may leave the method empty. The bean implementation can
     *  also reject such an attept by throwing the {@link EJBException}. The
     *  principal will then get a {@link RemoteException} to his passivation
     *  attept.
     */
    public void ejbPassivate() throws EJBException {
    }
    /**
     *  This method implementation is called if the principal tries to remove
     *  the entity bean. The bean implementation may reject such an attept by
     *  throwing the {@link RemoveException}.
     */
    public void ejbRemove() throws RemoveException, EJBException {
        Connection                  connection  = null;
        ConnectionFactory           connFty     = null;


        try {
            connFty = ConnectionFactory.getFactory();
            connection = connFty.getConnection("ArendeDB");
            // Replaces the held data with a newly constructed holder.
            this.setDataInternal (new PreInstallationNotificationBeanData());            

        } catch (ConnectionFactoryException cfe) {
            ClientException cliExce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbRemove()", "Ärendedatabasen eller KSS", cfe);
            throw(new EJBException(cliExce.toString()));
        } catch (Exception e) {
            throw(new EJBException(e.toString()));
        } finally {
            try {
                if (connection != null) connection.close();
            } catch (Exception ignore) {}
        }

    }
    /**
     *  Stores the data returned by {@link #getData()} in the database.
     */
    public void ejbStore() throws EJBException, RemoteException {
        Connection                  connection  = null;
        ConnectionFactory           connFty     = null;
        PreInstallationNotificationPK     key         = null;

        try{
          connFty = ConnectionFactory.getFactory();
          connection = connFty.getConnection("ArendeDB");

          // As in ejbLoad, the key comes from the stored context, so the context must be set
          // before the container calls this.
          key = (PreInstallationNotificationPK)objCtx.getPrimaryKey();
          // Refreshes caseId from the container's key before storing, so the field matches the
          // identity the container holds for this instance.
          this.caseId = key.getCaseId();
          PreInstallationNotificationDAO dao = new OraclePreInstallationNotificationDAO();

          // Passes the holder returned by getData to the DAO with the connection.
          dao.storePreInstallationNotification(getData(),connection);

        } catch(ConnectionFactoryException cfe) {
          ClientException cliExce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbStore()", "Ärendedatabasen eller KSS", cfe);
          throw(new EJBException(cliExce.toString()));
        } catch(ConstraintException ce) {
          throw(new EJBException(ce.toString()));
        } catch (DAOException daoe) {
          throw(new EJBException(daoe.toString()));
        } finally {
          try {
             if (connection != null) connection.close();
          } catch (Exception ignore) {}
        }

    }

    /**
     *  This method implementation has to store/hold the bean entity which that
     *  this implementation instance is synchronizing through this call
     */
    public void setEntityContext(EntityContext entityContext) throws EJBException {
        // The container hands over the context once, before calling the other callbacks, and it
        // stays in objCtx until unsetEntityContext clears it.
        this.objCtx = entityContext;
    }

    /**
     *  This method implementation has to remove the bean entity which that this
     *  implementation instance is synchronizing through this call
     */
    public void unsetEntityContext() throws EJBException {
        // After this, objCtx is null, so ejbLoad or ejbStore on this instance would fail when they
        // read the primary key.
        this.objCtx = null;
    }

    /**
     *  This method implementation is called by the container to make a decision
     *  whether there is such an instance or not. It returns the primary key
     *  found by the DAO.
     */
    public PreInstallationNotificationPK ejbFindByPrimaryKey(PreInstallationNotificationPK primaryKey) throws FinderException {
        // Asks the DAO whether the given key exists; the container then uses the returned key to
        // find or activate the instance.
        Connection                  connection  = null;
        ConnectionFactory           connFty     = null;

        try {
            connFty = ConnectionFactory.getFactory();
            connection = connFty.getConnection("ArendeDB");
            PreInstallationNotificationDAO dao = new OraclePreInstallationNotificationDAO();

            // The method returns the key the DAO gives back rather than the argument.
            primaryKey = dao.findPreInstallationNotificationByPrimaryKey(primaryKey,connection);
        } catch (ConnectionFactoryException cfe) {
            ClientException cliExce = new ClientException("Systemet kunde inte komma åt ärendedatabasen.", "Databasåtkomst", this.getClass().getName() + ".ejbFindByPrimaryKey()", "Ärendedatabasen eller KSS", cfe);
            throw(new EJBException(cliExce.toString()));
        } catch (DataNotFoundException dnfe) {
            // ObjectNotFoundException is a FinderException, so a missing row reaches the client as
            // a normal "not found" result instead of a system error.
            throw(new ObjectNotFoundException(dnfe.toString()));
        } catch (ConstraintException ce) {
            throw(new EJBException(ce.toString()));
        } catch (DAOException daoe) {
            throw(new EJBException(daoe.toString()));
        } finally {
            try {
                if (connection != null) connection.close();
            } catch (Exception e) {}
        }

        // Reached only when the DAO returned without throwing; every catch above ends with a
        // throw.
        return primaryKey;

    }




    /** @return The caseId */
    public String getCaseId() {
        // caseId is assigned by ejbCreate, ejbLoad, ejbStore and setCaseId, and starts as an empty
        // string.
        return caseId;
    }
    /** @param caseId */
    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public void setData(PreInstallationNotificationBeanData dataHolder) {
    }

    protected void setDataInternal(PreInstallationNotificationBeanData dataHolder) {
    }

    /** @return Attribute holder */
    public PreInstallationNotificationBeanData getData() {
      return new PreInstallationNotificationBeanData();
    }


    /**
     * Public and mutable; setEntityContext sets it, unsetEntityContext sets it to null, and
     * ejbLoad and ejbStore read their primary key from it.
     */
    public EntityContext objCtx;

    /** Fält */

    public String caseId = "";

    /**
     * Like caseId, each field starts as an empty string, so a getter returns "" rather than null
     * until a setter runs.
     */
    public String customerId = "";
    public String network = "";
    public String street = "";
    public String streetNo = "";
    public String letter = "";
    public String stairs = "";
    public String apartmentNo = "";
    public String postCode = "";
    public String postAddress = "";
    public String block = "";
    public String plot = "";
    public String meterboard = "";
    public String concessionArea = "";
    public String noOfSubscription = "";
    public String consumerGroup = "";
    public String meterPlacement = "";
    public String fuse = "";
    public String illumination = "";
    public String heating = "";
    public String installedPower = "";
    public String totalEngine = "";
    public String largestEngine = "";
    public String annualConsumption = "";
    public String servisOperation = "";
    public String heatingOption = "";
    public String connectionDate = "";
    
    public String information = "";
    public String complementaryInformation = "";
    
    /**
     * Declared after the information fields but handled the same way as every other field: a
     * public String with a plain getter and setter.
     */
    public String phaseNo = "";

    /**
     * Each accessor reads or writes its public field directly, with no check or conversion, and
     * the fields can be reached without going through them.
     */
    public String getNetwork() {
        return this.network;
    }
    public void setNetwork(String network) {
        this.network = network;
    }
    public String getStreet() {
        return this.street;
    }
    public void setStreet(String street) {
        this.street = street;
    }
    public String getStreetNo() {
        return this.streetNo;
    }
    public void setStreetNo(String streetNo) {
        this.streetNo = streetNo;
    }
    public String getLetter() {
        return this.letter;
    }
    public void setLetter(String letter) {
        this.letter = letter;
    }
    public String getStairs() {
        return this.stairs;
    }
    public void setStairs(String stairs) {
        this.stairs = stairs;
    }
    public String getApartmentNo() {
        return this.apartmentNo;
    }
    public void setApartmentNo(String apartmentNo) {
        this.apartmentNo = apartmentNo;
    }
    public String getPostCode() {
        return this.postCode;
    }
    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }
    public String getPostAddress() {
        return this.postAddress;
    }
    public void setPostAddress(String postAddress) {
        this.postAddress = postAddress;
    }
    public String getBlock() {
        return this.block;
    }
    public void setBlock(String block) {
        this.block = block;
    }
    public String getPlot() {
        return this.plot;
    }
    public void setPlot(String plot) {
        this.plot = plot;
    }
    public String getMeterboard() {
        return this.meterboard;
    }
    public void setMeterboard(String meterboard) {
        this.meterboard = meterboard;
    }
    public String getConcessionArea() {
        return this.concessionArea;
    }
    public void setConcessionArea(String concessionArea) {
        this.concessionArea = concessionArea;
    }
    public String getNoOfSubscription() {
        return this.noOfSubscription;
    }
    public void setNoOfSubscription(String noOfSubscription) {
        this.noOfSubscription = noOfSubscription;
    }
    public String getConsumerGroup() {
        return this.consumerGroup;
    }
    public void setConsumerGroup(String consumerGroup) {
        this.consumerGroup = consumerGroup;
    }
    public String getMeterPlacement() {
        return this.meterPlacement;
    }
    public void setMeterPlacement(String meterPlacement) {
        this.meterPlacement = meterPlacement;
    }
    public String getFuse() {
        return this.fuse;
    }
    public void setFuse(String fuse) {
        this.fuse = fuse;
    }
    public String getIllumination() {
        return this.illumination;
    }
    public void setIllumination(String illumination) {
        this.illumination = illumination;
    }
    public String getHeating() {
        return this.heating;
    }
    public void setHeating(String heating) {
        this.heating = heating;
    }
    public String getInstalledPower() {
        return this.installedPower;
    }
    public void setInstalledPower(String installedPower) {
        this.installedPower = installedPower;
    }
    public String getTotalEngine() {
        return this.totalEngine;
    }
    public void setTotalEngine(String totalEngine) {
        this.totalEngine = totalEngine;
    }
    public String getLargestEngine() {
        return this.largestEngine;
    }
    public void setLargestEngine(String largestEngine) {
        this.largestEngine = largestEngine;
    }
    public String getAnnualConsumption() {
        return this.annualConsumption;
    }
    public void setAnnualConsumption(String annualConsumption) {
        this.annualConsumption = annualConsumption;
    }
    public String getServisOperation() {
        return this.servisOperation;
    }
    public void setServisOperation(String servisOperation) {
        this.servisOperation = servisOperation;
    }
    public String getHeatingOption() {
        return this.heatingOption;
    }
    public void setHeatingOption(String heatingOption) {
        this.heatingOption = heatingOption;
    }
    public String getConnectionDate() {
        return this.connectionDate;
    }
    public void setConnectionDate(String connectionDate) {
        this.connectionDate = connectionDate;
    }
    public String getInformation() {
        return this.information;
    }
    public void setInformation(String information) {
        this.information = information;
    }

    /** @return The customer id */
    public String getCustomerId() {
        // customerId is read and written only through this pair and direct field access; none of
        // the persistence callbacks above assigns it.
        return customerId;
    }

    /** @param customerId */
    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
    public String getComplementaryInformation() {
        return this.complementaryInformation;
    }
    public void setComplementaryInformation(String complementaryInformation) {
        this.complementaryInformation = complementaryInformation;
    }
    public String getPhaseNo() {
        return this.phaseNo;
    }
    /**
     * Like the other setters, stores the value as given, so passing null replaces the empty-string
     * default with null.
     */
    public void setPhaseNo(String phaseNo) {
        this.phaseNo = phaseNo;
    }
}
