/*
 * Serializable aggregate that groups everything about one error report: the ErrorReportBeanData,
 * borrower, installation, property and property-address objects, two status collections and a
 * source map. The constructor fills each field with a new empty object, empty Vector or empty
 * HashMap, so getters on a fresh instance never return null. Setters store the given reference as
 * is and getters hand back the live objects, so changes made through them show up in this
 * instance.
 */
package se.melritix.kss.ejb.service.nora.errorreport;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

import se.melritix.kss.ejb.entity.nora.errorreport.ErrorReportBeanData;
import se.melritix.kss.ejb.entity.propertyaddress.PropertyAddressBeanData;
import se.melritix.kss.ejb.service.nora.loan.BorrowerVO;
import se.melritix.kss.ejb.service.nora.propertykey.PropertyVO;

public class ErrorReportVO implements Serializable {

  private BorrowerVO borrowerVO;
  /**
   * iData is exposed as getInstallationVO/setInstallationVO and eData as getErrorReportBeanData,
   * so the JavaBeans property names differ from the field names.
   */
  private InstallationVO iData;
  private PropertyVO propertyVO;
  private ErrorReportBeanData eData;
  /**
   * Status and status-history lists are kept apart; the constructor uses Vector(0), but a setter
   * may install any Collection type.
   */
  private Collection errorReportStatusList;
  private Collection errorReportStatusHistoryList;
  private PropertyAddressBeanData propertyAddressBeanData;
  /**
   * HashMap with untyped keys and values; anything put in it must be serializable for this object
   * to serialize.
   */
  private HashMap errorReportSourceMap;

	public ErrorReportVO() {
		super();
		borrowerVO = new BorrowerVO();
		iData = new InstallationVO();
		propertyVO = new PropertyVO();
		eData = new ErrorReportBeanData();
		errorReportStatusList = new Vector(0);
		errorReportStatusHistoryList = new Vector (0);
		propertyAddressBeanData = new PropertyAddressBeanData();
		errorReportSourceMap = new HashMap(0);
	}

	public BorrowerVO getBorrowerVO() {
		return borrowerVO;
	}

	public InstallationVO getInstallationVO() {
		return iData;
	}

	public PropertyVO getPropertyVO() {
		return propertyVO;
	}

	public void setBorrowerVO(BorrowerVO borrowerBeanData) {
		borrowerVO = borrowerBeanData;
	}

	public void setInstallationVO(InstallationVO data) {
		iData = data;
	}

	public void setPropertyVO(PropertyVO vO) {
		propertyVO = vO;
	}

	public ErrorReportBeanData getErrorReportBeanData() {
		return eData;
	}

	public void setErrorReportBeanData(ErrorReportBeanData errorReportBeanData) {
		eData = errorReportBeanData;
	}

	public Collection getErrorReportStatusList() {
		return errorReportStatusList;
	}

	public void setErrorReportStatusList(Collection collection) {
		errorReportStatusList = collection;
	}

	public Collection getErrorReportStatusHistoryList() {
		return errorReportStatusHistoryList;
	}
	
	public void setErrorReportStatusHistoryList(Collection errorReportStatusHistoryList) {
		this.errorReportStatusHistoryList = errorReportStatusHistoryList;
	}

	public PropertyAddressBeanData getPropertyAddressBeanData() {
		return propertyAddressBeanData;
	}

	public void setPropertyAddressBeanData(PropertyAddressBeanData propertyAddressBeanData) {
		this.propertyAddressBeanData = propertyAddressBeanData;
	}

  /**
   * @return Returns the errorReportSourceMap.
   */
  public HashMap getErrorReportSourceMap() {
    return errorReportSourceMap;
  }
  /**
   * @param errorReportSourceMap The errorReportSourceMap to set.
   */
  public void setErrorReportSourceMap(HashMap errorReportSourceMap) {
    this.errorReportSourceMap = errorReportSourceMap;
  }
}
