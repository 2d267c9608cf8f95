package com.lannezo.wms.installationchanges.ejb.service;

import com.lannezo.ejb.util.EJBHomeFactory;
import com.lannezo.ejb.util.HomeFactoryException;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ConstraintException;
import com.lannezo.exception.ExceptionParser;
import com.lannezo.exception.LogicException;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.entity.address.AddressBeanData;
import se.melritix.kss.ejb.entity.cases.CaseBeanData;
import se.melritix.kss.ejb.entity.cases.conservis.ConServisBeanData;
import se.melritix.kss.ejb.entity.cases.conservis.ConServisPK;
import se.melritix.kss.ejb.entity.cases.conservis.itf.ConServisLocal;
import se.melritix.kss.ejb.entity.cases.conservis.itf.ConServisLocalHome;
import se.melritix.kss.ejb.entity.customer.CustomerBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationBeanData;
import se.melritix.kss.ejb.entity.installation.InstallationPK;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocal;
import se.melritix.kss.ejb.entity.installation.itf.InstallationLocalHome;
import se.melritix.kss.ejb.entity.servis.ServisBeanData;
import se.melritix.kss.ejb.entity.servis.ServisPK;
import se.melritix.kss.ejb.entity.servis.itf.ServisLocal;
import se.melritix.kss.ejb.entity.servis.itf.ServisLocalHome;
import se.melritix.kss.ejb.entity.timestamp.TimeStampBeanData;
import se.melritix.kss.ejb.service.cases.customercase.CompositeMoveManagementVO;
import se.melritix.kss.ejb.service.cases.customercase.itf.CustomerCaseServiceHomeLocal;
import se.melritix.kss.ejb.service.cases.customercase.itf.CustomerCaseServiceLocal;
import se.melritix.kss.ejb.service.cases.itf.CaseServiceLocal;
import se.melritix.kss.ejb.service.customer.CompositeCustomerVO;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceHomeLocal;
import se.melritix.kss.ejb.service.installation.itf.InstallationServiceLocal;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

/**
 * Session bean handling connection cases.
 */
public class ConnectionCaseServiceBean implements SessionBean {

    public SessionContext sessionContext;

    /**
     * Closes a connection/disconnection case.
     * @throws ApplicationException
    */
    public void closeChangeConCase(CaseBeanData data)
        throws ApplicationException
    {
        // lookup all installation home object
        InstallationLocalHome instHome = null;
        InstallationLocal instBean = null;
        InstallationBeanData instdata = null;


        // lookup all conservis home object
        ConServisLocalHome csHome = null;
        ConServisLocal csBean = null;

        //lookup customercaseservice bean
        CustomerCaseServiceHomeLocal ccHome = null;
        CustomerCaseServiceLocal ccBean = null;
        CompositeMoveManagementVO cmmVO = null;

        ConServisBeanData csdata = null;

        // lookup servis
        ServisLocalHome sHome = null;
        ServisLocal sBean = null;
        ServisBeanData sdata = null;

        ServisLocalHome newsHome = null;
        ServisLocal newsBean = null;
        ServisBeanData newServisData = null;

        CompositeCustomerVO customerComposite = null;
        CustomerBeanData custData = new CustomerBeanData();
        AddressBeanData address = new AddressBeanData();
        AddressBeanData tmp = null;

        EJBHomeFactory hFact = null;

        // Create intallation service home object, local interface
        InstallationServiceHomeLocal iHome = null;
        InstallationServiceLocal iBean = null;

        try {

            // Get the home factory
            hFact = EJBHomeFactory.getFactory();

            // Get the case service bean
            CaseServiceLocal serviceBean=getCaseService();

            //    Lookup the installation home bean
            instHome = (InstallationLocalHome)
                                hFact.lookUpLocalHome(
                                  InstallationLocalHome.class,
                                  "java:comp/env/ejb/InstallationBeanLocal"
                                  );

            // Create conservis home object
            csHome = (ConServisLocalHome)hFact.lookUpLocalHome(
                                                          ConServisLocalHome.class,
                                                         "java:comp/env/ejb/ConServisBeanLocal");

             // Create servis home object
             sHome = (ServisLocalHome) hFact.lookUpLocalHome(ServisLocalHome.class,
                                                             "java:comp/env/ejb/ServisBeanLocal");

             // Create servis home object
             newsHome = (ServisLocalHome) hFact.lookUpLocalHome(ServisLocalHome.class,
                                                                "java:comp/env/ejb/ServisBeanLocal");



             // servis handling is skipped for case types 23 and 166 and when no case type is set
             if ( (data.getCaseTypeId() != null) && !( data.getCaseTypeId().equals("23") ) && !(data.getCaseTypeId().equals(String.valueOf(166)) ) ) {


                 // load conservis data
                 try {
                     // The connection servis record is keyed by the parent case id, not by this
                     // case's id. If it is missing, the outer catch below logs the fact and all
                     // servis handling is skipped.
                     csBean = csHome.findByPrimaryKey(  new ConServisPK( data.getParentCaseId() ) );
                     csdata = csBean.getData();



                     // Servis number and GIS server id count as present only when both are
                     // non-null and non-empty. The new pair is checked the same way.
                     if (( csdata.getServisNo() != null && csdata.getServisNo().equals("") == false ) 
                         && ( csdata.getGisServerId() != null && csdata.getGisServerId().equals("") == false ) ) {
                        if( (csdata.getNewServisNo() != null && csdata.getNewServisNo().equals("") == false) && (csdata.getNewGisServerId() != null && csdata.getNewGisServerId().equals("") == false )) {
                          sdata = new ServisBeanData();

                          //load servis
                          try {
                              // The old servis is loaded, but sdata is not used again on this
                              // path. A missing old servis is only logged, and the new-servis
                              // handling still runs.
                              sBean = sHome.findByPrimaryKey( new ServisPK( csdata.getServisNo(),  csdata.getGisServerId() ) );
                              sdata = sBean.getData();
                          } catch( javax.ejb.ObjectNotFoundException objex ) {
                              BaseLogHandler.debug( "se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true, "[SB] " + KSSUtil.getDateTimeAsString() + " (" + sessionContext.getCallerPrincipal().getName()+ ") ConnectionCaseServiceBean.closeChangeConCase, Servisen finns inte när vi försöker avsluta ärende med ärendenr: " + csdata.getCaseId() );
                          }

                          // set new servis
                          newServisData = new ServisBeanData();

                          // See if a servis already exists with the new servis no
                          try {
                              newsBean = newsHome.findByPrimaryKey(new ServisPK(csdata.getNewServisNo(), csdata.getNewGisServerId() ) );
                              ServisBeanData tmpServisData = newsBean.getData();
                              // The found servis is overwritten with a copy of its own descriptive
                              // fields, and its created-by-focus flag is then forced to "Y". Its
                              // key fields are not copied, so the entity keeps its primary key.
                              newServisData = setOldServisInfo(tmpServisData, newServisData);
                              newServisData.setSCreatedByFocus("Y");
                              newsBean.setData(newServisData);
                              newServisData = newsBean.getData();

                          } catch (javax.ejb.ObjectNotFoundException objex ) {
                               // Existing servis not found, create new one
                               newServisData.setSCreatedByFocus("Y");

                               // The servis is created from an object whose only set field is the
                               // created-by-focus flag. The new servis number and GIS server id
                               // are not copied onto it, so the key the installation later gets
                               // comes from whatever create returns.
                               newsBean = newsHome.create(newServisData);
                               newServisData = newsBean.getData();
                          }


                          // Only update installation if data exists
                          if((data.getIInstallationId() != null && data.getINetwork() != null) && (data.getIInstallationId().equals("") == false && data.getINetwork().equals("") == false)){
                               try {
                                   instBean = instHome.findByPrimaryKey(new InstallationPK(data.getIInstallationId(), data.getINetwork()));
                                   instdata = instBean.getData();

                                   // set new servisno
                                   instdata.setIServisNo(newServisData.getSServisNo());
                                   // The installation's servis key is replaced with the key as
                                   // read back from the servis entity, not the values from the
                                   // connection servis record.
                                   instdata.setIGisServerId(newServisData.getSGisServerId());

                                   instBean.setData(instdata);

                                   // A servis number that is null or empty skips the count, so no
                                   // installation is reclassified.
                                   if( instdata.getIServisNo() != null && instdata.getIServisNo().equals("") == false ) {
                                       // Creata ejb object
                                       iBean = getInstallationServiceHome();
                                       InstallationBeanData tmpInstData = new InstallationBeanData();
                                       tmpInstData.setIServisNo(instdata.getIServisNo());
                                       
                                       Collection servisList = iBean.checkNoOfInstallationOnServis(tmpInstData);
                                       
                                       // Only sets of more than two installations sharing this
                                       // servis are visited; with one or two, no installation's
                                       // apartment flag is changed.
                                       if (servisList.size() > 2) {
                                           Iterator it = servisList.iterator();
                                           while( it.hasNext() ) {
                                                tmpInstData = (InstallationBeanData)it.next();
                                                tmpInstData = iBean.getInstallation(tmpInstData);
                                                    
                                                // Each installation is reloaded through
                                                // getInstallation first, because the rows from
                                                // checkNoOfInstallationOnServis are only read for
                                                // their keys here. An installation whose apartment
                                                // flag is null throws a NullPointerException, which
                                                // the generic catch rethrows as an EJBException.
                                                if(tmpInstData.getIApartment().equals("N")){
                                                     tmpInstData.setIApartment("Y");
                                                     updateOrCreateInstallation(tmpInstData);
                                                }
                                           }
                                       }
                                      
                                   }

                               } catch (javax.ejb.ObjectNotFoundException objex ) {
                                    // Installationen finns ej
                                    BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true, "[SB] " + KSSUtil.getDateTimeAsString() + " (" + sessionContext.getCallerPrincipal().getName()+ ") ConnectionCaseServiceBean.closeChangeConCase, Anläggningen finns inte när vi försöker avsluta ärende med ärendenr: " + csdata.getCaseId());
                               }
                          }

                        }else{

                          // load servis
                          try {
                              sBean = sHome.findByPrimaryKey( new ServisPK( csdata.getServisNo(),  csdata.getGisServerId() ) );
                              sdata = sBean.getData();
                              // The loaded data is written back unchanged, so the old servis is
                              // saved with its current values.
                              sBean.setData(sdata);

                          } catch( javax.ejb.ObjectNotFoundException objex ) {
                              BaseLogHandler.debug( "se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true, "[SB] " + KSSUtil.getDateTimeAsString() + " (" + sessionContext.getCallerPrincipal().getName()+ ") ConnectionCaseServiceBean.closeChangeConCase, Servisen finns inte när vi försöker avsluta ärende med ärendenr: " + csdata.getCaseId() );
                          }
                        }
                     } else if( (csdata.getNewServisNo() != null && csdata.getNewServisNo().equals("") == false) && (csdata.getNewGisServerId() != null && csdata.getNewGisServerId().equals("") == false )){

                            newServisData = new ServisBeanData();

                            //load new servis
                            try {
                                newsBean = newsHome.findByPrimaryKey(new ServisPK(csdata.getNewServisNo(), csdata.getNewGisServerId() ) );
                                ServisBeanData tmpServisData = newsBean.getData();
                                // The servis already exists, so its fields are copied onto a fresh
                                // object and the created-by-focus flag is forced to "Y" before it
                                // is written back. The bean is read again afterwards so the
                                // returned data matches what was stored.
                                newServisData = setOldServisInfo(tmpServisData, newServisData);
                                newServisData.setSCreatedByFocus("Y");
                                newsBean.setData(newServisData);
                                newServisData = newsBean.getData();

                            } catch (javax.ejb.ObjectNotFoundException objex ) {
                                 // Existing servis not found, create new one
                                 newServisData.setSCreatedByFocus("Y");

                                 // As in the branch with an old servis, the created servis starts
                                 // out with only created-by-focus set to "Y".
                                 newsBean = newsHome.create(newServisData);
                                 newServisData = newsBean.getData();
                            }


                            // Only update installation if data exists
                            if((data.getIInstallationId() != null && data.getINetwork() != null) && (data.getIInstallationId().equals("") == false && data.getINetwork().equals("") == false)){
                                 try {
                                     instBean = instHome.findByPrimaryKey(new InstallationPK(data.getIInstallationId(), data.getINetwork()));
                                     instdata = instBean.getData();

                                     // set new servisno
                                     instdata.setIServisNo(newServisData.getSServisNo());
                                     instdata.setIGisServerId(newServisData.getSGisServerId());

                                     instBean.setData(instdata);

                                     if( instdata.getIServisNo() != null && instdata.getIServisNo().equals("") == false ) {
                                         // Creata ejb object
                                         iBean = getInstallationServiceHome();
                                         InstallationBeanData tmpInstData = new InstallationBeanData();
                                         tmpInstData.setIServisNo(instdata.getIServisNo());
                                         
                                         Collection servisList = iBean.checkNoOfInstallationOnServis(tmpInstData);
                                         
                                         // Same threshold as the branch with an old servis: only
                                         // more than two installations on the servis switch flags
                                         // from "N" to "Y".
                                         if (servisList.size() > 2) {
                                             Iterator it = servisList.iterator();
                                             while( it.hasNext() ) {
                                                  tmpInstData = (InstallationBeanData)it.next();
                                                  tmpInstData = iBean.getInstallation(tmpInstData);
                                                      
                                                  if(tmpInstData.getIApartment().equals("N")){
                                                       tmpInstData.setIApartment("Y");
                                                       updateOrCreateInstallation(tmpInstData);
                                                  }
                                             }
                                         }

                                     }
                                 } catch (javax.ejb.ObjectNotFoundException objex ) {
                                     // Installationen finns ej
                                     BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true, "[SB] " + KSSUtil.getDateTimeAsString() + " (" + sessionContext.getCallerPrincipal().getName()+ ") ConnectionCaseServiceBean.closeChangeConCase, Anläggningen finns inte när vi försöker avsluta ärende med ärendenr: " + csdata.getCaseId() );
                                }
                            }
                     }
                 } catch (javax.ejb.ObjectNotFoundException objf) {
                     // Ingen installation finns
                     BaseLogHandler.debug("se.melritix.kss.ejb.service.cases.concase.ConnectionCaseServiceBean", true, "[SB] " + KSSUtil.getDateTimeAsString() + " (" + sessionContext.getCallerPrincipal().getName()+ ") ConnectionCaseServiceBean.closeChangeConCase, Finns ingen anl. med detta ärendenr.");

                 }
               }
             // for case types 25, 168 and 209 the installation is no longer temporary
             if ( data.getCaseTypeId() != null &&( (data.getCaseTypeId().equals("25")) ||(data.getCaseTypeId().equals(String.valueOf(168))) || (data.getCaseTypeId().equals(String.valueOf(209)))) ) {
                 // update temporary in installation
                 instBean = instHome.findByPrimaryKey(new InstallationPK(data.getIInstallationId(), data.getINetwork()));
                 instdata = instBean.getData();
                 if(instdata.getITemporary().equals("Y")){
                    instdata.setITemporary("N");
                    instBean.setData(instdata);
                 }
             }

            //create history if new customer
            if(data.getNewCustomerId() != null && data.getNewCustomerId().equals("") == false && data.getNewCustomerId().equals(data.getCCustomerId()) == false){
                // With an empty current customer, the address search is skipped, and the history
                // entry gets the empty default address.
                if(data.getCCustomerId().equals("") == false){

                    custData.setCCustomerId(data.getNewCustomerId());
                    customerComposite = serviceBean.getCustomerAddresses(custData);

                    Vector addresses = customerComposite.getAddresses();

                    if (addresses != null) {
                        for(int i = 0; i < addresses.size(); i++) {
                            tmp = (AddressBeanData) addresses.elementAt(i);
                            // The first address of type "HA" is taken. If the new customer has
                            // none, the empty default address is used.
                            if(tmp.getAAddressType().equals("HA")) {
                                address = tmp;
                                break;
                            }
                        }
                    }
                }

                // Add customer history
                cmmVO = new CompositeMoveManagementVO();
                ccHome = (CustomerCaseServiceHomeLocal) hFact.lookUpLocalHome(CustomerCaseServiceHomeLocal.class,
                                                                              "java:comp/env/ejb/CustomerCaseServiceBeanLocal");
                ccBean = ccHome.create();

                cmmVO.setInstallationId(data.getIInstallationId());
                cmmVO.setNetwork(data.getINetwork());
                cmmVO.setCustIdAv(data.getCCustomerId());
                cmmVO.setCustIdIn(data.getNewCustomerId());
                cmmVO.setAdrsekvIn(address.getAAddressSeq());
                cmmVO.setAdrtypeIn(address.getAAddressType());
                cmmVO.setStartDate(data.getCaseDate());

                // One move-management entry is created and closed at once. It records the move
                // from the old customer to the new one, starting at the case date.
                ccBean.CreateAndCloseMoveManagement(cmmVO);
            }



            // connection closed
            data.setStatusId("3");

            data = serviceBean.updateOrCreateCase(data);

            // timestamp data for the case
            TimeStampBeanData tsbd = new TimeStampBeanData();
            // tsbd is filled from the saved case, but it is not passed on anywhere in this method.
            tsbd.setCaseId(data.getCaseId());
            tsbd.setCaseTypeId(data.getCaseTypeId());


            // close the parent case
            closeParentCase(data);

        } catch (javax.ejb.ObjectNotFoundException ce) {
            throw new LogicException(
                "Det gick inte att hitta installatören."
                );
        } catch (HomeFactoryException hfe) {
            throw new ClientException(
                "Systemet kunde inte komma åt en viktig resurs.",
                "Applikationsfel",
                this.getClass().getName() + ".getCase()",
                "KSS",
                hfe);
        } catch (ConstraintException ce) {
            // Constraint exceptions are rethrown as they are so the caller sees the original
            // violation.
            throw ce;
        } catch (javax.ejb.EJBException ejbe) {
            // Try top figure out the real cause
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            // Wrapping in an EJBException marks the failure as a system exception for the
            // container.
            throw new javax.ejb.EJBException(ce);
        }
    }

    /**
    * Sets servis info
    * @param olddata
    * @param newdata
    * @return  ServisBeanData
    * @throws ApplicationException
    */
    public ServisBeanData setOldServisInfo(ServisBeanData olddata, ServisBeanData newdata)
        throws ApplicationException
    {
        try {
             newdata.setSCableType( olddata.getSCableType() );
             newdata.setSFuse(olddata.getSFuse());
             newdata.setSTotalLength(olddata.getSTotalLength());
             newdata.setSReplacementFor(olddata.getSReplacementFor());
             newdata.setSStreet(olddata.getSStreet());
             newdata.setSMaxSCCDate(olddata.getSMaxSCCDate());
             newdata.setSSCImpDate(olddata.getSSCImpDate());
             newdata.setSMaxSCC(olddata.getSMaxSCC());
             newdata.setSSCImp(olddata.getSSCImp());
             newdata.setSConnectionPoint(olddata.getSConnectionPoint());
             newdata.setSServisType(olddata.getSServisType());
             newdata.setSMaxInitialCurrent(olddata.getSMaxInitialCurrent());
             newdata.setSMaxInitialCurrentDate(olddata.getSMaxInitialCurrentDate());
             newdata.setSNoOfCables(olddata.getSNoOfCables());
             newdata.setSCableFuse(olddata.getSCableFuse());
             // This copies the old created-by-focus flag, which callers then overwrite with "Y".
             newdata.setSCreatedByFocus(olddata.getSCreatedByFocus());
             newdata.setSDestroyedByFocus(olddata.getSDestroyedByFocus());
             newdata.setSZone(olddata.getSZone());

             return newdata;

        } catch (javax.ejb.EJBException ejbe) {
            ApplicationException appe = ExceptionParser.parse(ejbe);
            throw appe;
        } catch (Exception ce) {
            throw new javax.ejb.EJBException(ce);
        }
    }



}
