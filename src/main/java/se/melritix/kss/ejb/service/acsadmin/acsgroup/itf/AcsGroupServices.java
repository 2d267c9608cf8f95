package se.melritix.kss.ejb.service.acsadmin.acsgroup.itf;

import com.lannezo.exception.ApplicationException;

import java.rmi.RemoteException;
import java.util.Collection;

import javax.ejb.EJBObject;

import se.melritix.kss.ejb.entity.acsadmin.acsgroup.AcsGroupBeanData;

/**
 * <p>Remote-gränssnittet för tjänsten som hanterar grupperna i ACS systemet.
 * Alla operationer som kan utföras mot grupperna i ACS systemet kan göras
 * från denna tjänst.</p>
*/

public interface AcsGroupServices extends EJBObject {
	
	/**
	 * <p>Laddar ner data från ACS systemet om en enskild grupp.</p>
	 * 
	 * @param aSearchMe En <code>AcsGroupBeanData</code> med filtret välfyllt
	 * @return En <code>AcsGroupBeanData</code> med grupp data
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public AcsGroupBeanData loadAcsGroup(AcsGroupBeanData aSearchMe) throws ApplicationException, RemoteException ;
	
	/**
	 * <p>Denna metod tar bort en grupp i ACS systemet baserat på den information
	 * som finns i den inskickade <code>AcsGroupBeanData</code>.
	 * 
	 * @param aRemoveMe En <code>AcsGroupBeanData</code> som indirekt pekar ut en grupp
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public void removeAcsGroup(AcsGroupBeanData aRemoveMe) throws ApplicationException, RemoteException;
	
	/**
	 * <p>Speciell sökmetod för att söka bland grupperna i ACS systemet.
	 * 
	 * @param aSearchMe En <code>AcsGroupBeanData</code> innehållande "sökfiltret"
	 * @return En <code>java.util.Collection</code> med <code>AcsGroupBeanData</code>
	 * @throws ApplicationException
	 * @throws RemoteException
	 */
	public Collection searchAcsGroup(AcsGroupBeanData aSearchMe) throws ApplicationException, RemoteException;
	
	/**
	 * <p>Denna metod lagrar eller  skapar en grupp i ACS databasen via
	 * att det finns en <code>AcsGroupBeanData</code> som skickas hit.
	 * 
	 * <p>Denna metod har koll om en grupp
	 * redan finns i ACS systemet och ser till att den alltid hamnar rätt.
	 * 
	 * @param aStoreOrCreateMe En <code>AcsGroupBeanData</code> innehållande data
	 * @param aUserAddList En <code>java.util.Collection</code> med namnen på
	 * 		 de användare som ligger i gruppen: <code>String</code>
	 * @return En <code>AcsGroupBeanData</code> med indata och andra automatiskt
	 * 		genererade fält ifyllda i grupperna
	 * @throws ApplicationException
	 * @throws RemoteException
	 */

    public AcsGroupBeanData storeOrCreateAcsGroup(AcsGroupBeanData aStoreOrCreateMe, java.util.Collection aUserAddList) throws ApplicationException, RemoteException;

}
