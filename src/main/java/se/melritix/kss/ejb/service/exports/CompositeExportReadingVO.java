package se.melritix.kss.ejb.service.exports;

import com.norlelor.wms.core.util.DateUtil;
import com.norlelor.wms.core.util.StringUtil;
import com.lannezo.util.KSSSerializer;

import java.io.Serializable;
import java.util.Date;
import java.util.Vector;

/**
 * Reading row of an export. It links meter, installation and customer value objects to one case,
 * plus old and new customer data when a customer changes.
 */
public class CompositeExportReadingVO extends KSSSerializer implements Serializable
{

		/**
		 * Null until set. Code reading it must handle null, because only the one-argument
		 * constructor or the setter fills it.
		 */
		Vector exportMeasurandVec = null;
		CompositeExportMeterVO compositeExportMeterVO = null;
		CompositeExportInstallationVO compositeExportInstallationVO = null;
		CompositeExportCustomerVO compositeExportCustomerVO = null;
		String caseId = "";
		Date caseDate = null;
		// Id of the parent case
		String parentCaseId = "";
		String caseType = "";
		private String caseInfo = null;
		private String caseTypeName = null;
		private String caseReasonId = null;
		private String newCustomerId = "";
		private String caseTypeId = "";
		private String oldCustomerId = "";
		private CompositeExportCustomerVO oldCustomer = null;
		private CompositeExportCustomerVO newCustomer = null;
		private String errorMsg = "";
		private String parentCaseTypeId = "";
		private String pageNumber = "";
		private String focusExportDate = "";
		
		/**
		 * Starts as an empty Vector, unlike exportMeasurandVec, so getNeighbours never returns
		 * null unless setNeighbours(null) is called.
		 */
		private Vector neighbours = new Vector();
		
		private String focusExportSign = "";
		
				/**
				 * Unlike the other focus fields, the getter for the import sign is spelled
				 * getFocusimportsign, so reflection or bean-property lookups must use that exact
				 * name.
				 */
				private String focusImportDate = "";
		private String focusimportsign = "";
		private String caseCustomerId = "";

		public CompositeExportReadingVO()
		{
		}

		public String getCaseInfo()
		{
				return caseInfo;
		}

		public void setCaseInfo(String caseInfo)
		{
				this.caseInfo = caseInfo;
		}

		public String getParentCaseId()
		{
				return parentCaseId;
		}

		public void setParentCaseId(String parentCaseId)
		{
				this.parentCaseId = parentCaseId;
		}

		/**
		 * @param exportMeasurandReading The exportMeasurandVec to set.
		 */

		public CompositeExportReadingVO(Vector exportMeasurandReading)
		{
				this.exportMeasurandVec = exportMeasurandReading;
		}

/**
 * @return Returns the exportMeasurandVec.
 */

		public Vector getExportMeasurandVec()
		{
				return exportMeasurandVec;
		}

/**
 * @param exportMeasurandVec The exportMeasurandVec to set.
 */

		public void setExportMeasurandVec(Vector exportMeasurandVec)
		{
				this.exportMeasurandVec = exportMeasurandVec;
		}

/**
 * @return Returns the compositeExportMeterVO.
 */

		public CompositeExportMeterVO getCompositeExportMeterVO()
		{
				return compositeExportMeterVO;
		}

/**
 * @param compositeExportMeterVO The compositeExportMeterVO to set.
 */

		public void setCompositeExportMeterVO(CompositeExportMeterVO compositeExportMeterVO)
		{
				this.compositeExportMeterVO = compositeExportMeterVO;
		}

/**
 * @return Returns the compositeExportInstallationVO.
 */

		public CompositeExportInstallationVO getCompositeExportInstallationVO()
		{
				return compositeExportInstallationVO;
		}

/**
 * @param compositeExportInstallationVO The compositeExportInstallationVO to set.
 */

		public void setCompositeExportInstallationVO(CompositeExportInstallationVO compositeExportInstallationVO)
		{
				this.compositeExportInstallationVO = compositeExportInstallationVO;
		}

/**
 * @return Returns the compositeExportCustomerVO.
 */

		public CompositeExportCustomerVO getCompositeExportCustomerVO()
		{
				return compositeExportCustomerVO;
		}

/**
 * @param compositeExportCustomerVO The compositeExportCustomerVO to set.
 */

		public void setCompositeExportCustomerVO(CompositeExportCustomerVO compositeExportCustomerVO)
		{
				this.compositeExportCustomerVO = compositeExportCustomerVO;
		}

/**
 * @return Returns the caseId.
 */

		public String getCaseId()
		{
				return caseId;
		}

/**
 * @param caseId The caseId to set.
 */

		public void setCaseId(String caseId)
		{
				this.caseId = caseId;
		}

/**
 * @return Returns the caseType.
 */

		public String getCaseType()
		{
				return caseType;
		}

/**
 * @param caseType The caseType to set.
 */

		public void setCaseType(String caseType)
		{
				this.caseType = caseType;
		}

/**
 * Should be used to set the name of the case type.
 * 
 * @param name The name of the case type.
 */

		public void setCaseTypeName(String name)
		{
				caseTypeName = name;
		}

/**
 * Gets the name of the case type.
 * 
 * @return The name of the case type.
 */

		public String getCaseTypeName()
		{
				return caseTypeName;
		}

/**
 * @return Returns the caseDate, formatted, or an empty string if not set.
 */

		public String getCaseDate()
		{
				// Returns "" instead of null when no date is set, so callers can show the value
				// directly.
				return caseDate == null ? "" : DateUtil.formatDate(caseDate);
		}

/**
 * @param caseDate The caseDate to set.
 */

		@Deprecated
		public void setCaseDate(String caseDate)
		{
				// A blank input clears the date to null instead of trying to parse it. The stored
				// value is a Date, so reading it back through getCaseDate gives the DateUtil
				// format, not the original text.
				this.caseDate = StringUtil.isBlank(caseDate) ? null : DateUtil.parseSimpleDate(caseDate);
		}

		/**
		 * Raw Date behind getCaseDate. It may be null.
		 */
		public Date getCaseDateTime()
		{
				return caseDate;
		}

		/**
		 * Stores the reference as given, with no parsing and no blank check, unlike
		 * setCaseDate(String).
		 */
		public void setCaseDateTime(Date caseDate)
		{
				this.caseDate = caseDate;
		}

		/**
		* @param newCustomer The NewCustomerId to set.
		*/

		public void setNewCustomerId(String newCustomer)
		{
				newCustomerId = newCustomer;
		}

		/**
		* @param oldCustomer The OldCustomerId to set.
		*/

		public void setOldCustomerId(String oldCustomer)
		{
				oldCustomerId = oldCustomer;
		}

		/**
		* @return Returns the NewCustomerId.
		*/

		public String getNewCustomerId()
		{
				return newCustomerId;
		}

		/**
		* @return Returns the OldCustomerId.
		*/

		public String getOldCustomerId()
		{
				return oldCustomerId;
		}

/**
 * @param compositeExportCustomerVO The old customer to set.
 */

		public void setOldCustomer(CompositeExportCustomerVO compositeExportCustomerVO)
		{
				this.oldCustomer = compositeExportCustomerVO;
		}

/**
 * @return Returns the old customer.
 */

		public CompositeExportCustomerVO getOldCustomer()
		{
				return oldCustomer;
		}

/**
 * @param compositeExportCustomerVO The new customer to set.
 */

		public void setNewCustomer(CompositeExportCustomerVO compositeExportCustomerVO)
		{
				this.newCustomer = compositeExportCustomerVO;
		}

/**
 * @return Returns the new customer.
 */

		public CompositeExportCustomerVO getNewCustomer()
		{
				return newCustomer;
		}

/**
 * Returns the errorMsg.
 * 
 * @return The errorMsg.
 */

		public String getErrorMsg()
		{
				return errorMsg;
		}

/**
 * Sets the errorMsg.
 * 
 * @param errorMsg The errorMsg.
 */

		public void setErrorMsg(String errorMsg)
		{
				this.errorMsg = errorMsg;
		}

/**
 * Gets the caseTypeId.
 * 
 * @return The caseTypeId.
 */

		public String getCaseTypeId()
		{
				return caseTypeId;
		}

/**
 * Sets the caseTypeId.
 * 
 * @param caseTypeId The caseTypeId.
 */

		public void setCaseTypeId(String caseTypeId)
		{
				this.caseTypeId = caseTypeId;
		}

/**
 * @param parentCaseTypeId The parentCaseTypeId to set.
 */

		public void setParentCaseTypeId(String parentCaseTypeId)
		{
				this.parentCaseTypeId = parentCaseTypeId;
		}

/**
 * Returns the parentCaseTypeId.
 * 
 * @return The parentCaseTypeId.
 */

		public String getParentCaseTypeId()
		{
				return parentCaseTypeId;
		}

/**
 * @param pageNo The pageNumber to set.
 */

		public void setPageNumber(String pageNo)
		{
				this.pageNumber = pageNo;
		}

/**
 * Returns the pageNumber.
 * 
 * @return The pageNumber.
 */

		public String getPageNumber()
		{
				return pageNumber;
		}

		public void setFocusExportDate(String date)
		{
				this.focusExportDate = date;
		}

		// Sign of the focus export date
		public void setFocusExportSign(String sign)
		{
				this.focusExportSign = sign;
		}

		public String getFocusExportDate()
		{
				return this.focusExportDate;
		}

		public String getFocusExportSign()
		{
				return this.focusExportSign;
		}

		public void setFocusImportDate(String importDate)
		{
				this.focusImportDate = importDate;
		}

		public String getFocusImportDate()
		{
				return this.focusImportDate;
		}

		public Vector getNeighbours()
		{
				return neighbours;
		}

		public void setNeighbours(Vector neighbours)
		{
				this.neighbours = neighbours;
		}
		/**
		 * Gets the CaseReasonId, if any.
		 * 
		 * @return The CaseReasonId, if any.
		 */

		public String getCaseReasonId()
		{
				return caseReasonId;
		}

		/**
		 * Sets the CaseReasonId.
		 * 
		 * @param caseReasonId A CaseReasonId of a Case read from the system.
		 */

		public void setCaseReasonId(String caseReasonId)
		{
				this.caseReasonId = caseReasonId;
		}
		// Sign of the focus import date
		
public void setFocusImportSign(String sign)
		{
				this.focusimportsign = sign;
		}
		
/**
 * Getter name differs in case from setFocusImportSign. Any bean tooling that pairs getters with
 * setters by name will not treat these two as one property.
 */
public String getFocusimportsign()
		{
				return this.focusimportsign;
		}

		public void setCaseCustomerId(String customerId) {
				
this.caseCustomerId = customerId;
		}
		
public String getCaseCustomerId() {
				
return this.caseCustomerId;
		}

}
