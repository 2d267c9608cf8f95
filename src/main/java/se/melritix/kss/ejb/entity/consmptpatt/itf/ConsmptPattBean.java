package se.melritix.kss.ejb.entity.consmptpatt.itf;

import se.melritix.kss.ejb.entity.consmptpatt.ConsmptPattBeanData;

/**
 * Remote view of one ConsmptPatt entity: an id, a name and twelve month values, all held as
 * strings. Each call crosses the EJB remote boundary, so every method can fail with
 * RemoteException. The single-field setters change one value at a time. setData replaces the
 * fields from a ConsmptPattBeanData holder, and getData returns the same values as one holder.
 * Clients reach this interface through ConsmptPattHome.
 */
public interface ConsmptPattBean extends javax.ejb.EJBObject {

	/**
	 * Returnerar getIdConsmptPatt.
	 */
	String getIdConsmptPatt() throws java.rmi.RemoteException; 

	/**
	 * Returnerar getName.
	 */
	String getName() throws java.rmi.RemoteException; 

	/**
	 * Returnerar getMonth1.
	 */
	String getMonth1() throws java.rmi.RemoteException; 

	/**
	 * Returnerar getMonth2.
	 */
	String getMonth2() throws java.rmi.RemoteException; 

	/**
	 * Returnerar getMonth3.
	 */
	String getMonth3() throws java.rmi.RemoteException; 

	/**
	 * Returnerar getMonth4.
	 */
	String getMonth4() throws java.rmi.RemoteException; 

	/**
	 * Returnerar getMonth5.
	 */
	String getMonth5() throws java.rmi.RemoteException; 

	/**
	 * Returnerar getMonth6.
	 */
	String getMonth6() throws java.rmi.RemoteException; 

	/**
	 * Returnerar getMonth7.
	 */
	String getMonth7() throws java.rmi.RemoteException; 

	/**
	 * Returnerar getMonth8.
	 */
	String getMonth8() throws java.rmi.RemoteException; 

	/**
	 * Returnerar getMonth9.
	 */
	String getMonth9() throws java.rmi.RemoteException; 

	/**
	 * Returnerar getMonth10.
	 */
	String getMonth10() throws java.rmi.RemoteException; 

	/**
	 * Returnerar getMonth11.
	 */
	String getMonth11() throws java.rmi.RemoteException; 

	/**
	 * Returnerar getMonth12.
	 */
	String getMonth12() throws java.rmi.RemoteException; 

// --- set-metoder
	/**
	 * Ställer in idConsmptPatt till det givna värdet.
	 */
	void setIdConsmptPatt(String idConsmptPatt) throws java.rmi.RemoteException; 

	/**
	 * Ställer in name till det givna värdet.
	 */
	void setName(String name) throws java.rmi.RemoteException; 

	/**
	 * Ställer in month1 till det givna värdet.
	 */
	void setMonth1(String month1) throws java.rmi.RemoteException; 

	/**
	 * Ställer in month2 till det givna värdet.
	 */
	void setMonth2(String month2) throws java.rmi.RemoteException; 

	/**
	 * Ställer in month3 till det givna värdet.
	 */
	void setMonth3(String month3) throws java.rmi.RemoteException; 

	/**
	 * Ställer in month4 till det givna värdet.
	 */
	void setMonth4(String month4) throws java.rmi.RemoteException; 

	/**
	 * Ställer in month5 till det givna värdet.
	 */
	void setMonth5(String month5) throws java.rmi.RemoteException; 

	/**
	 * Ställer in month6 till det givna värdet.
	 */
	void setMonth6(String month6) throws java.rmi.RemoteException; 

	/**
	 * Ställer in month7 till det givna värdet.
	 */
	void setMonth7(String month7) throws java.rmi.RemoteException; 

	/**
	 * Ställer in month8 till det givna värdet.
	 */
	void setMonth8(String month8) throws java.rmi.RemoteException; 

	/**
	 * Ställer in month9 till det givna värdet.
	 */
	void setMonth9(String month9) throws java.rmi.RemoteException; 

	/**
	 * Ställer in month10 till det givna värdet.
	 */
	void setMonth10(String month10) throws java.rmi.RemoteException; 

	/**
	 * Ställer in month11 till det givna värdet.
	 */
	void setMonth11(String month11) throws java.rmi.RemoteException; 

	/**
	 * Ställer in month12 till det givna värdet.
	 */
	void setMonth12(String month12) throws java.rmi.RemoteException; 

	/**
	 * Retrieves the entity data holder.
	 */
	ConsmptPattBeanData getData() throws java.rmi.RemoteException; 

	/**
	 * Modifies the entity and stores the changes.
	 */
	void setData(ConsmptPattBeanData dataHolder) throws java.rmi.RemoteException; 
}
