package se.melritix.kss.external.myaccount.myaccountservice.itf;

import com.lannezo.exception.ApplicationException;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.instactor.InstActorBeanData;
import se.melritix.kss.ejb.service.cases.customercase.CompositeMoveManagementVO;
import se.melritix.kss.ejb.service.imports.MeterReadingVO;

/***************************************************************
 * Servicebeaninterface för FocusMyAccountService
 ***************************************************************
 */


public interface FocusMyAccountService extends EJBObject {

	/**
	 * 
	 * @param meterReadingVO
	 * @throws ApplicationException
	 * @throws RemoteException
	 * 
	 */

	void addMeterReading(se.melritix.kss.ejb.service.imports.MeterReadingVO          meterReadingVO) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;
	
	/**
	 * 
	 * @param compMoveManData
	 * @throws ApplicationException
	 * @throws RemoteException
	 * 
	 */

	void closeContract(se.melritix.kss.ejb.service.cases.customercase.CompositeMoveManagementVO compMoveManData) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;
	
	/**
	 * 
	 * @param mrvo
	 * @return
	 * @throws ApplicationException
	 * @throws RemoteException
	 * 
	 */

	MeterReadingVO getCompleteMeterReadingVO(MeterReadingVO                             mrvo) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;
	
	/**
	 * 
	 * @param instId
	 * @return
	 * @throws ApplicationException
	 * @throws RemoteException
	 * 
	 */

	InstActorBeanData getInstActorsByDate(se.melritix.kss.ejb.entity.instactor.InstActorBeanData instId) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;
	
	/**
	 * 
	 * @param instId
	 * @return
	 * @throws Exception
	 * @throws RemoteException
	 * 
	 */

	MeterReadingVO getInstMeasurandInfo(MeterReadingVO            instId) throws java.lang.Exception, java.rmi.RemoteException;

  /**
   * Method getMeterReadingInformationForInstallations.
   * @param installationsVec
   * @return
   * @throws com.lannezo.exception.ApplicationException
   * @throws java.rmi.RemoteException
   */
  Collection getMeterReadingInformationForInstallations(
      Collection installationsVec) throws com.lannezo.exception.ApplicationException,
      java.rmi.RemoteException;

	/**
	 * 
	 * @param partyId
	 * @param instId
	 * @return
	 * @throws ApplicationException
	 * @throws RemoteException
	 * 
	 */

	Collection getObjectSurveillance(String partyId,String instId) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;
	
	/**
	 * 
	 * @param mrVO
	 * @return
	 * @throws ApplicationException
	 * @throws RemoteException
	 * 
	 */

	MeterReadingVO getOldMeterReadings(MeterReadingVO mrVO) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;
	
	/**
	 * 
	 * @param mrvo
	 * @return
	 * @throws ApplicationException
	 * @throws RemoteException
	 * 
	 */

	MeterReadingVO getStartMeterReading(MeterReadingVO  mrvo) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;

	/**
	 * 
	 * @param compMoveManData
	 * @throws ApplicationException
	 * @throws RemoteException
	 * 
	 */

	void newContract(CompositeMoveManagementVO  compMoveManData) throws com.lannezo.exception.ApplicationException, java.rmi.RemoteException;
}
