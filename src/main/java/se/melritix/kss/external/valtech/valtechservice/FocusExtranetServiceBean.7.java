package se.melritix.kss.external.valtech.valtechservice;

import com.lannezo.container.SimpleContainer;
import com.lannezo.exception.ApplicationException;
import com.lannezo.exception.ClientException;
import com.lannezo.exception.ExceptionParser;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Vector;
import javax.ejb.EJBException;
import javax.ejb.ObjectNotFoundException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import se.melritix.kss.ejb.dao.installation.OracleInstMeasurandDAO;
import se.melritix.kss.ejb.dao.measurand.MeasurandDAO;
import se.melritix.kss.ejb.entity.contact.ContactBeanData;
import se.melritix.kss.ejb.entity.contact.ContactPK;
import se.melritix.kss.ejb.entity.contact.itf.ContactLocal;
import se.melritix.kss.ejb.entity.contact.itf.ContactLocalHome;
import se.melritix.kss.ejb.entity.contactaddress.ContactAddressBeanData;
import se.melritix.kss.ejb.entity.contactaddress.ContactAddressPK;
import se.melritix.kss.ejb.entity.contactaddress.itf.ContactAddressLocal;
import se.melritix.kss.ejb.entity.contactaddress.itf.ContactAddressLocalHome;
import se.melritix.kss.ejb.entity.contactcommunication.ContactCommunicationBeanData;
import se.melritix.kss.ejb.entity.contactcommunication.itf.ContactCommunicationLocal;
import se.melritix.kss.ejb.entity.contactcommunication.itf.ContactCommunicationLocalHome;
import se.melritix.kss.ejb.entity.contactrelation.ContactRelationBeanData;
import se.melritix.kss.ejb.entity.contactrelation.itf.ContactRelationLocal;
import se.melritix.kss.ejb.entity.contactrelation.itf.ContactRelationLocalHome;
import se.melritix.kss.ejb.entity.contactrole.ContactRoleBeanData;
import se.melritix.kss.ejb.entity.contactrole.itf.ContactRoleLocalHome;
import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterBeanData;
import se.melritix.kss.ejb.entity.functioncounter.FunctionCounterPK;
import se.melritix.kss.ejb.entity.functioncounter.itf.FunctionCounterHomeLocal;
import se.melritix.kss.ejb.entity.functioncounter.itf.FunctionCounterLocal;
import se.melritix.kss.ejb.entity.instmeasurand.InstMeasurandBeanData;
import se.melritix.kss.ejb.service.imports.MeterReadingEstimationVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;
import se.melritix.kss.logging.BaseLogHandler;
import se.melritix.kss.util.KSSUtil;

public class FocusExtranetServiceBean implements SessionBean {
	public SessionContext sessionCtx;

	public void saveContact(ExtranetContactVO contact) throws ApplicationException{
		BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.saveContact");
		
		ContactLocalHome contactHome = null;
		ContactLocal contactBean = null;
		
		ContactBeanData contactData = new ContactBeanData();	
		
		ContactAddressLocalHome contactAddressHome = null;
		ContactAddressLocal contactAddressBean = null;
		ContactAddressBeanData contactAddressData = new ContactAddressBeanData();
		
		ContactCommunicationLocalHome contactCommunicationHome = null;
		ContactCommunicationLocal contactCommunicationBean = null;
		ContactCommunicationBeanData commData = new ContactCommunicationBeanData();

		try{
			
			//#########################################################################################
			//Contact table
			//#########################################################################################
			contactData.setConContactId(contact.getContactId());
			
			contactHome = getContactHome();
			try{
				//Existing contact
				contactBean = contactHome.findByPrimaryKey(new ContactPK(contactData.getConContactId()));
				contactData = contactBean.getData();
				contactData.setConFirstName(contact.getFirstName());
				contactData.setConLastName(contact.getLastName());
				contactData.setConOrgNo(contact.getOrgNo());
				contactBean.setData(contactData);
			} catch (ObjectNotFoundException oex) {
				//New contact, insert
				contactData.setConFirstName(contact.getFirstName());
				contactData.setConLastName(contact.getLastName());
				contactData.setConOrgNo(contact.getOrgNo());
				contactHome.create(contactData);
			}
			
			//#########################################################################################
			//ContactAddress table
			//#########################################################################################			
			contactAddressData.setCaContactId(contactData.getConContactId());
			contactAddressData.setCaAddressSeq("1");
			contactAddressData.setCaAddressType("HA");
			
			
			contactAddressHome = getContactAddressHome();
			try {
				//If ContactAddress exist
				contactAddressBean = contactAddressHome.findByPrimaryKey(new ContactAddressPK(contactData.getConContactId(), "HA", "1"));
				contactAddressData = contactAddressBean.getData();
				contactAddressData.setCaStreet(contact.getStreet());
				contactAddressData.setCaPostCode(contact.getPostCode());
				contactAddressData.setCaPostAddress(contact.getPostAddress());
				contactAddressData.setCaCo(contact.getCo());
				contactAddressBean.setData(contactAddressData);
			} catch (ObjectNotFoundException oex) {
				//New insert
				contactAddressData.setCaStreet(contact.getStreet());
				contactAddressData.setCaPostCode(contact.getPostCode());
				contactAddressData.setCaPostAddress(contact.getPostAddress());
				contactAddressData.setCaCo(contact.getCo());
				contactAddressHome.create(contactAddressData);
			}
			
			//#########################################################################################
			//ContactCommunication table
			//#########################################################################################
			//Arbete number
			commData.setCcContactId(contactData.getConContactId());
			commData.setCcCommunicationType("ARBETE");
			
			contactCommunicationHome = getContactCommunicationHome();
			try{
				//Exists
				contactCommunicationBean = contactCommunicationHome.findByDataAndGetFirst(commData.getCcContactId(), commData.getCcCommunicationType());
				commData = contactCommunicationBean.getData();
				commData.setCcCommunication(contact.getCommWork());
				contactCommunicationBean.setData(commData);
			} catch(ObjectNotFoundException oex){		
				//If the user has filled in the comm field and the communication does not exist then create
				if (contact.getCommWork() != null && !contact.getCommWork().equals("")){						
					commData.setCcCommunication(contact.getCommWork());			
					contactCommunicationHome.create(commData);
				}
			}
			
			//Hem number
			commData.setCcContactId(contactData.getConContactId());
			commData.setCcCommunicationType("HEM");
			
			contactCommunicationHome = getContactCommunicationHome();
			try{
				//Exists
				contactCommunicationBean = contactCommunicationHome.findByDataAndGetFirst(commData.getCcContactId(), commData.getCcCommunicationType());
				commData = contactCommunicationBean.getData();
				commData.setCcCommunication(contact.getCommHome());
				contactCommunicationBean.setData(commData);
			} catch(ObjectNotFoundException oex){		
				//If the user has filled in the comm field and the communication does not exist then create
				if (contact.getCommHome() != null && !contact.getCommHome().equals("")){						
					commData.setCcCommunication(contact.getCommHome());			
					contactCommunicationHome.create(commData);
				}
			}
			
			//Mobil number
			commData.setCcContactId(contactData.getConContactId());
			commData.setCcCommunicationType("MOBIL");
			
			contactCommunicationHome = getContactCommunicationHome();
			try{
				//Exists
				contactCommunicationBean = contactCommunicationHome.findByDataAndGetFirst(commData.getCcContactId(), commData.getCcCommunicationType());
				commData = contactCommunicationBean.getData();
				commData.setCcCommunication(contact.getCommCellPhone());
				contactCommunicationBean.setData(commData);
			} catch(ObjectNotFoundException oex){		
				//If the user has filled in the comm field and the communication does not exist then create
				if (contact.getCommCellPhone() != null && !contact.getCommCellPhone().equals("")){						
					commData.setCcCommunication(contact.getCommCellPhone());			
					contactCommunicationHome.create(commData);
				}
			}
			
			//Fax number
			commData.setCcContactId(contactData.getConContactId());
			commData.setCcCommunicationType("FAX");
			
			contactCommunicationHome = getContactCommunicationHome();
			try{
				//Exists
				contactCommunicationBean = contactCommunicationHome.findByDataAndGetFirst(commData.getCcContactId(), commData.getCcCommunicationType());
				commData = contactCommunicationBean.getData();
				commData.setCcCommunication(contact.getCommFax());
				contactCommunicationBean.setData(commData);
			} catch(ObjectNotFoundException oex){		
				//If the user has filled in the comm field and the communication does not exist then create
				if (contact.getCommFax() != null && !contact.getCommFax().equals("")){						
					commData.setCcCommunication(contact.getCommFax());			
					contactCommunicationHome.create(commData);
				}
			}
			
			//Email
			commData.setCcContactId(contactData.getConContactId());
			commData.setCcCommunicationType("E-POST");
			
			contactCommunicationHome = getContactCommunicationHome();
			try{
				//Exists
				contactCommunicationBean = contactCommunicationHome.findByDataAndGetFirst(commData.getCcContactId(), commData.getCcCommunicationType());
				commData = contactCommunicationBean.getData();
				commData.setCcCommunication(contact.getCommEmail());
				contactCommunicationBean.setData(commData);
			} catch(ObjectNotFoundException oex){		
				//If the user has filled in the comm field and the communication does not exist then create
				if (contact.getCommEmail() != null && !contact.getCommEmail().equals("")){						
					commData.setCcCommunication(contact.getCommEmail());			
					contactCommunicationHome.create(commData);
				}
			}

			//Switchboard
			commData.setCcContactId(contactData.getConContactId());
			commData.setCcCommunicationType("VÄXEL");
			
			contactCommunicationHome = getContactCommunicationHome();
			try{
				//Exists
				contactCommunicationBean = contactCommunicationHome.findByDataAndGetFirst(commData.getCcContactId(), commData.getCcCommunicationType());
				commData = contactCommunicationBean.getData();
				commData.setCcCommunication(contact.getCommSwitchBoard());
				contactCommunicationBean.setData(commData);
			} catch(ObjectNotFoundException oex){		
				//If the user has filled in the comm field and the communication does not exist then create
				if (contact.getCommSwitchBoard() != null && !contact.getCommSwitchBoard().equals("")){						
					commData.setCcCommunication(contact.getCommSwitchBoard());			
					contactCommunicationHome.create(commData);
				}
			}
			
			//Related contacts: update, delete or insert each according to its operation
			if(contact.getContactList() != null  && contact.getContactList().size() > 0){
				ExtranetContactVO extraVO = new ExtranetContactVO();								
				ArrayList contactVec = (ArrayList) contact.getContactList();				
			
				for (int i = 0; i < contactVec.size(); i++) {					
					commData = new ContactCommunicationBeanData();
					contactData = new ContactBeanData();
					extraVO = (ExtranetContactVO)contactVec.get(i);

					if(extraVO.getOperation() != null && extraVO.getOperation().equals("UPDATE")){
						contactData.setConContactId(extraVO.getContactId());
						contactHome = getContactHome();
						try{
							//Exists
							contactBean = contactHome.findByPrimaryKey(new ContactPK(contactData.getConContactId()));
							contactData = contactBean.getData();
							contactData.setConFirstName(extraVO.getFirstName());
							contactData.setConLastName(extraVO.getLastName());
							contactData.setConOrgNo(extraVO.getOrgNo());
							contactBean.setData(contactData);
						} catch (ObjectNotFoundException oex) {				
						}
						
						commData.setCcContactId(contactData.getConContactId());
						commData.setCcCommunicationType("E-POST");
						
						contactCommunicationHome = getContactCommunicationHome();
						try{
							//Exists
							contactCommunicationBean = contactCommunicationHome.findByDataAndGetFirst(commData.getCcContactId(), commData.getCcCommunicationType());
							commData = contactCommunicationBean.getData();
							commData.setCcCommunication(extraVO.getCommEmail());
							contactCommunicationBean.setData(commData);
						} catch(ObjectNotFoundException oex){		
							//If the user has filled in the comm field and the communication does not exist then create
							if (extraVO.getCommEmail() != null && !extraVO.getCommEmail().equals("")){						
								commData.setCcCommunication(extraVO.getCommEmail());			
								contactCommunicationHome.create(commData);
							}
						}
					
						//Mobil number
						commData.setCcContactId(contactData.getConContactId());
						commData.setCcCommunicationType("MOBIL");
						
						contactCommunicationHome = getContactCommunicationHome();
						try{
							//Exists
							contactCommunicationBean = contactCommunicationHome.findByDataAndGetFirst(commData.getCcContactId(), commData.getCcCommunicationType());
							commData = contactCommunicationBean.getData();
							commData.setCcCommunication(extraVO.getCommCellPhone());
							contactCommunicationBean.setData(commData);
						} catch(ObjectNotFoundException oex){		
							//If the user has filled in the comm field and the communication does not exist then create
							if (extraVO.getCommCellPhone() != null && !extraVO.getCommCellPhone().equals("")){						
								commData.setCcCommunication(extraVO.getCommCellPhone());			
								contactCommunicationHome.create(commData);
							}
						}
					} else if(extraVO.getOperation() != null && extraVO.getOperation().equals("DELETE")){
						ContactRelationLocalHome contactRelationHome = null;
						ContactRelationLocal contactRelationBean = null;
						contactRelationHome = getContactRelationHome();										
						ContactRelationBeanData conRelData = new ContactRelationBeanData();										
							
						conRelData.setCrelContactIdMain(contact.getContactId());
						conRelData.setCrelContactIdRelated(extraVO.getContactId());
						conRelData.setCrelRoleIdMain(contact.getRoleId());
						conRelData.setCrelRoleIdRelated(extraVO.getRoleId());
									
						contactRelationBean = contactRelationHome.findByData(conRelData.getCrelContactIdMain(),
								conRelData.getCrelRoleIdMain(),conRelData.getCrelContactIdRelated(), conRelData.getCrelRoleIdRelated());													
						contactRelationBean.remove();
					} else if(extraVO.getOperation() != null && extraVO.getOperation().equals("INSERT")){	
						contactHome = getContactHome();
						contactData.setConFirstName(extraVO.getFirstName());
						contactData.setConLastName(extraVO.getLastName());
						contactData.setConOrgNo(extraVO.getOrgNo());	
						contactData.setConContactType("1");
						
						contactBean = contactHome.create(contactData);						
						contactData = contactBean.getData();
						
						//Mobil number
						commData.setCcContactId(contactData.getConContactId());
						commData.setCcCommunicationType("MOBIL");							
						contactCommunicationHome = getContactCommunicationHome();		
						if (extraVO.getCommCellPhone() != null && !extraVO.getCommCellPhone().equals("")){						
							commData.setCcCommunication(extraVO.getCommCellPhone());			
							contactCommunicationHome.create(commData);
						}
						
						//Email
						commData.setCcContactId(contactData.getConContactId());
						commData.setCcCommunicationType("E-POST");
						
						contactCommunicationHome = getContactCommunicationHome();		
						if (extraVO.getCommEmail() != null && !extraVO.getCommEmail().equals("")){						
							commData.setCcCommunication(extraVO.getCommEmail());			
							contactCommunicationHome.create(commData);
						}								
																	
						ContactRoleLocalHome contactRoleHome = null;
						contactRoleHome = getContactRoleHome();
						
						ContactRoleBeanData conRoleData = new ContactRoleBeanData();									
						conRoleData.setCroleContactId(contactData.getConContactId());
						conRoleData.setCroleRoleId(extraVO.getRoleId());
							
						contactRoleHome.create(conRoleData);
						
						ContactRelationLocalHome contactRelationHome = null;
						contactRelationHome = getContactRelationHome();
						
						ContactRelationBeanData conRelData = new ContactRelationBeanData();										
						conRelData.setCrelContactIdMain(contact.getContactId());
						conRelData.setCrelContactIdRelated(contactData.getConContactId());						
						conRelData.setCrelRoleIdMain(contact.getRoleId());
						conRelData.setCrelRoleIdRelated(extraVO.getRoleId());
						conRelData.setCrelRelationTypeId("1");
										
						contactRelationHome.create(conRelData);
					}
				}
			}
		} catch (ApplicationException ae) {				
			// Rollback the transaction and reThrow the exception to the caller
			sessionCtx.setRollbackOnly();
			throw ae;
		} catch (EJBException ejbe) {
			// Throw a corresponding ApplicationException to the caller
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			// Catch all other exceptions
			sessionCtx.setRollbackOnly();
			throw new ClientException("Ohanterat fel: " + e.getMessage(), "",
					"", "", e);
		}
	}

	public ExtranetMeterReadingIntervalVO calculateMeterReadingInterval(MeterReadingVO mrVO)throws ApplicationException {
		BaseLogHandler.debug("se.melritix.kss.external.valtech.valtechservice.FocusExtranetServiceBean", true, "[EXT] " + KSSUtil.getDateTimeAsString() + " FocusExtranetServiceBean.calculateMeterReadingInterval");
		
		OracleInstMeasurandDAO instmeas_dao = null;
		Connection inst_conn = null;
		
		ExtranetMeterReadingIntervalVO readingIntervalVO = new ExtranetMeterReadingIntervalVO();
		MeterReadingEstimationVO estimateVO = new MeterReadingEstimationVO();
		
		FunctionCounterHomeLocal functionHome = null;
		FunctionCounterLocal functionBean = null;					
		
		try{
			MeasurandDAO measurandDAO = SimpleContainer.getObject(MeasurandDAO.class);
			measurandDAO.setUser(sessionCtx.getCallerPrincipal().getName());
			measurandDAO.setApplication("Extranet");
			
			instmeas_dao = new OracleInstMeasurandDAO();
			
			inst_conn = getConnection("InstallationDB");
			
			if(mrVO.getIdMeterReason() == null || mrVO.getIdMeterReason().equals("")){
				mrVO.setIdMeterReason("1");
			}
			
			mrVO.setSaveFlag("N");				
			
			estimateVO = measurandDAO.calculateMeterReading(mrVO);
			measurandDAO.getLatestMeterReading(mrVO);
			// Validate the negative consumption
			measurandDAO.validateNegativeConsumption(estimateVO, mrVO);
			String annualConsHL = (measurandDAO.getLatestAnnualConsumptionFull(mrVO.getMeasurandId())).getConsumption();
			readingIntervalVO.setAnnualConsumptionHL(annualConsHL);
			if(mrVO.getMeasurandIdLL()!= null  && !mrVO.getMeasurandIdLL().equalsIgnoreCase("")){
				String annualConsLL = (measurandDAO.getLatestAnnualConsumptionFull(mrVO.getMeasurandIdLL())).getConsumption();
				readingIntervalVO.setAnnualConsumptionLL(annualConsLL);
			}
							
			functionHome = getFunctionCounterHome();
			InstMeasurandBeanData instMeasData = null;
			Vector instMeasVec = null;
			FunctionCounterBeanData funcData =null;				
			if (mrVO.getMeasurandId() != null && !mrVO.getMeasurandId().equals("")) {
				instMeasData = new InstMeasurandBeanData();
				instMeasData.setImdMeasurandId(mrVO.getMeasurandId());
				instMeasVec = (Vector) instmeas_dao.searchActiveInstMeasurands(instMeasData,inst_conn);				
				if (instMeasVec != null && instMeasVec.size() > 0) {
					instMeasData = (InstMeasurandBeanData) instMeasVec.elementAt(0);
					try{
	   					functionBean = functionHome.findByPrimaryKey(new FunctionCounterPK(instMeasData.getImdFunctionId(), instMeasData.getImdCounterNo()));
	   					funcData = functionBean.getData();
	   					readingIntervalVO.setCounterDescHL(funcData.getFcCounterNoDesc());
	   				} catch (ObjectNotFoundException oex) {
	   				}
				}
			}	
			
			if(mrVO.getMeasurandIdLL() != null && !mrVO.getMeasurandIdLL().equals("")){
				instMeasData = new InstMeasurandBeanData();
				instMeasData.setImdMeasurandId(mrVO.getMeasurandIdLL());
				instMeasVec = (Vector) instmeas_dao.searchActiveInstMeasurands(instMeasData,inst_conn);				
				if (instMeasVec != null && instMeasVec.size() > 0) {
					instMeasData = (InstMeasurandBeanData) instMeasVec.elementAt(0);
					try{
	   					functionBean = functionHome.findByPrimaryKey(new FunctionCounterPK(instMeasData.getImdFunctionId(), instMeasData.getImdCounterNo()));
	   					
	   					funcData = functionBean.getData();
	   					readingIntervalVO.setCounterDescLL(funcData.getFcCounterNoDesc());
	   				} catch (ObjectNotFoundException oex) {
	   				}
				}
			}	
			
			readingIntervalVO.setMaxReadingHL(estimateVO.getReadingMaxValidValueHL());
			readingIntervalVO.setMaxReadingLL(estimateVO.getReadingMaxValidValueLL());
			readingIntervalVO.setMinReadingHL(estimateVO.getReadingMinValidValueHL());
			readingIntervalVO.setMinReadingLL(estimateVO.getReadingMinValidValueLL());			
			
			readingIntervalVO.setMeterReadingHL(estimateVO.getMeterReadingHL());
			readingIntervalVO.setMeterReadingLL(estimateVO.getMeterReadingLL());
			
			readingIntervalVO.setOuterMaxReadingHL(estimateVO.getReadingMaxValueHL());
			readingIntervalVO.setOuterMaxReadingLL(estimateVO.getReadingMaxValueLL());
			readingIntervalVO.setOuterMinReadingHL(estimateVO.getReadingMinValueHL());
			readingIntervalVO.setOuterMinReadingLL(estimateVO.getReadingMinValueLL());
			readingIntervalVO.setReadDt(mrVO.getReadDt());
			readingIntervalVO.setLatestMeterReadingHL(mrVO.getMeterReading());
			readingIntervalVO.setLatestMeterReadingLL(mrVO.getMeterReadingLL());
			
			return readingIntervalVO;			
		
		} catch (ApplicationException ae) {
			// Log and re-throw the exception to the caller
			BaseLogHandler.error(this.getClass(), ae);
			throw ae;

		} catch (EJBException ejbe) {
			BaseLogHandler.error(this.getClass(), ejbe);
			// throw a corresponding ApplicationException to the client
			ApplicationException appe = ExceptionParser.parse(ejbe);
			throw appe;
		} catch (Exception e) {
			BaseLogHandler.error(this.getClass(), e);
			throw new ClientException("Ohanterat fel: " + e.getMessage(), "",
					"", "", e);
		} finally {
			try {
				if (inst_conn != null) {
					inst_conn.close();
				}
			} catch (Exception e) {
			}
		}
	}
}
