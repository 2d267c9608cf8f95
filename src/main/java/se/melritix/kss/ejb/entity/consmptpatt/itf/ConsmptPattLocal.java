package se.melritix.kss.ejb.entity.consmptpatt.itf;

import se.melritix.kss.ejb.entity.consmptpatt.ConsmptPattBeanData;

/**
 * Local view of the ConsmptPatt entity, with the same fields as the remote ConsmptPattBean: an id,
 * a name and twelve month strings. Callers must run in the same container, so no method declares
 * RemoteException, and arguments pass by reference rather than being serialized. setData replaces
 * the fields from a ConsmptPattBeanData holder, and getData returns them as one holder.
 */
public interface ConsmptPattLocal extends javax.ejb.EJBLocalObject {

	/**
	 * Returnerar getIdConsmptPatt.
	 */
	String getIdConsmptPatt(); 

	/**
	 * Returnerar getName.
	 */
	String getName(); 

	/**
	 * Returnerar getMonth1.
	 */
	String getMonth1(); 

	/**
	 * Returnerar getMonth2.
	 */
	String getMonth2(); 

	/**
	 * Returnerar getMonth3.
	 */
	String getMonth3(); 

	/**
	 * Returnerar getMonth4.
	 */
	String getMonth4(); 

	/**
	 * Returnerar getMonth5.
	 */
	String getMonth5(); 

	/**
	 * Returnerar getMonth6.
	 */
	String getMonth6(); 

	/**
	 * Returnerar getMonth7.
	 */
	String getMonth7(); 

	/**
	 * Returnerar getMonth8.
	 */
	String getMonth8(); 

	/**
	 * Returnerar getMonth9.
	 */
	String getMonth9(); 

	/**
	 * Returnerar getMonth10.
	 */
	String getMonth10(); 

	/**
	 * Returnerar getMonth11.
	 */
	String getMonth11(); 

	/**
	 * Returnerar getMonth12.
	 */
	String getMonth12(); 

// --- set-metoder
	/**
	 * Ställer in idConsmptPatt till det givna värdet.
	 */
	void setIdConsmptPatt(String idConsmptPatt); 

	/**
	 * Ställer in name till det givna värdet.
	 */
	void setName(String name); 

	/**
	 * Ställer in month1 till det givna värdet.
	 */
	void setMonth1(String month1); 

	/**
	 * Ställer in month2 till det givna värdet.
	 */
	void setMonth2(String month2); 

	/**
	 * Ställer in month3 till det givna värdet.
	 */
	void setMonth3(String month3); 

	/**
	 * Ställer in month4 till det givna värdet.
	 */
	void setMonth4(String month4); 

	/**
	 * Ställer in month5 till det givna värdet.
	 */
	void setMonth5(String month5); 

	/**
	 * Ställer in month6 till det givna värdet.
	 */
	void setMonth6(String month6); 

	/**
	 * Ställer in month7 till det givna värdet.
	 */
	void setMonth7(String month7); 

	/**
	 * Ställer in month8 till det givna värdet.
	 */
	void setMonth8(String month8); 

	/**
	 * Ställer in month9 till det givna värdet.
	 */
	void setMonth9(String month9); 

	/**
	 * Ställer in month10 till det givna värdet.
	 */
	void setMonth10(String month10); 

	/**
	 * Ställer in month11 till det givna värdet.
	 */
	void setMonth11(String month11); 

	/**
	 * Ställer in month12 till det givna värdet.
	 */
	void setMonth12(String month12); 

	/**
	 * Retrieves the entity data holder.
	 */
	ConsmptPattBeanData getData(); 

	/**
	 * Modifies the entity and stores the changes.
	 */
	void setData(ConsmptPattBeanData dataHolder); 
}
