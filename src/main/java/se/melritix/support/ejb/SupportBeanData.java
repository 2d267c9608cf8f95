/*
 * Carries the fields of a support case entirely as strings, including the ids and dates that
 * SupportBeanCMP holds as int and java.sql.Date, and can be serialized. Each field starts as an
 * empty string, and constructors fill it from positional arguments or by copying another instance.
 * Getters and setters read and replace single fields with no conversion or checks. toString gives
 * a one-line dump that cuts long stack traces to 100 characters. equals compares field by field
 * with null handling, but leaves out stackTrace and documentId.
 */
package se.melritix.support.ejb;

import java.io.Serializable;

public class SupportBeanData implements Serializable {

	//***********************************************************************
 	// fields
 	//***********************************************************************
  
	protected String supportId = "";
	/**
	 * Every field starts as an empty string rather than null, so a default-constructed instance
	 * prints and compares without null errors; a null appears only when a constructor or setter
	 * passes one in.
	 */
	protected String regDate = "";
	protected String sign = "";
	protected String telephone = "";
	protected String email = "";
	/**
	 * Ids and dates are held as text, and nothing in this class parses or checks them, so "", "12"
	 * and "abc" are all accepted for statusId.
	 */
	protected String statusId = "";
	protected String typeId = "";
	protected String description = "";
	protected String respond = "";
	protected String prioId = "";
	protected String timeestimation = "";
	protected String callingSystemId = "";
	protected String callingForm = "";
	protected String errorSourceId = "";
	protected String errorArea = "";
	protected String orderdate = "";
	protected String confirmdate = "";
	protected String enddate = "";
	protected String responsibleId = "";
	/**
	 * Together with documentId, the only field that equals ignores; toString shows at most its
	 * first 100 characters.
	 */
	protected String stackTrace = "";
	protected String documentId = "";
	protected String installationId = "";
	protected String changeSign = "";
	protected String changeDate = "";
	protected String versionId = "";
	protected String adminSign = "";
	protected String errorTerm = "";
	/**
	 * Its accessors are spelled getSuperUserName and setSuperUserName, so JavaBeans introspection
	 * reports the property as superUserName, not superusername.
	 */
	protected String superusername = "";

	/**
	 * Fixed so that instances serialized by one build can still be read by another build of the
	 * same class.
	 */
	static final long serialVersionUID = 1266583215107860230L;

     //***********************************************************************
     // constructors
     //***********************************************************************
    
    public SupportBeanData() {
    }

	// support constructor
    public SupportBeanData(
            String supportId,
			String regDate,
			String sign,
			String telephone,
			String email,
			String statusId,
			String typeId,
			String description,
			String respond,
			String prioId,
			String timeestimation,
			String callingSystemId,
			String callingForm,
			String errorSourceId,
			String errorArea,
			String orderdate,
			String confirmdate,
			String enddate,
			String responsibleId,
			String stackTrace,
			String installationId,
			String changeSign,
			String changeDate,
			String versionId,
			String adminSign,
			String errorTerm,
			String superusername) {
		// documentId is not among the 27 parameters, so it keeps its empty-string default. Every
		// other field takes its argument as given, null included. Because every parameter is a
		// String, swapping two arguments still compiles and stores each value in the other's
		// field.
		this.supportId = supportId;
		this.regDate = regDate;
		this.sign = sign;
		this.telephone = telephone;
		this.email = email;
		this.statusId = statusId;
		this.typeId = typeId;
		this.description = description;
		this.respond = respond;
		this.prioId = prioId;
		this.timeestimation = timeestimation;
		this.callingSystemId = callingSystemId;
		this.callingForm = callingForm;
		this.errorSourceId = errorSourceId;
		this.errorArea = errorArea;
		this.orderdate = orderdate;
		this.confirmdate = confirmdate;
		this.enddate = enddate;
		this.responsibleId = responsibleId;
		this.stackTrace = stackTrace;
		this.installationId = installationId;
		this.changeSign = changeSign;
		this.changeDate = changeDate;
		this.versionId = versionId;
		this.adminSign = adminSign;
		this.errorTerm = errorTerm;
		this.superusername = superusername;
    }

	/**
	 * Takes 23 values and leaves stackTrace, documentId, installationId, changeSign and changeDate
	 * at their empty-string defaults. The argument count alone decides between this overload and
	 * the 27-argument one.
	 */
	public SupportBeanData(
			String supportId,
			String regDate,
			String sign,
			String telephone,
			String email,
			String statusId,
			String typeId,
			String description,
			String respond,
			String prioId,
			String timeestimation,
			String callingSystemId,
			String callingForm,
			String errorSourceId,
			String errorArea,
			String orderdate,
			String confirmdate,
			String enddate,
			String responsibleId,
			String versionId,
			String adminSign,
			String errorTerm,
			String superusername)
	{
		this.supportId = supportId;
		this.regDate = regDate;
		this.sign = sign;
		this.telephone = telephone;
		this.email = email;
		this.statusId = statusId;
		this.typeId = typeId;
		this.description = description;
		this.respond = respond;
		this.prioId = prioId;
		this.timeestimation = timeestimation;
		this.callingSystemId = callingSystemId;
		this.callingForm = callingForm;
		this.errorSourceId = errorSourceId;
		this.errorArea = errorArea;
		this.orderdate = orderdate;
		this.confirmdate = confirmdate;
		this.enddate = enddate;
		this.responsibleId = responsibleId;
		this.versionId = versionId;
		this.adminSign = adminSign;
		this.errorTerm = errorTerm;
		this.superusername = superusername;
    }

	/**
	 * Copies all 28 fields, including stackTrace and documentId, which equals skips. The copy
	 * shares the String references, which is harmless because strings are immutable. A null
	 * otherData throws NullPointerException on the first read.
	 */
	public SupportBeanData(SupportBeanData otherData) {
		this.supportId = otherData.supportId;
		this.regDate = otherData.regDate;
		this.sign = otherData.sign;
		this.telephone = otherData.telephone;
		this.email = otherData.email;
		this.statusId = otherData.statusId;
		this.typeId = otherData.typeId;
		this.description = otherData.description;
		this.respond = otherData.respond;
		this.prioId = otherData.prioId;
		this.timeestimation = otherData.timeestimation;
		this.callingSystemId = otherData.callingSystemId;
		this.callingForm = otherData.callingForm;
		this.errorSourceId = otherData.errorSourceId;
		this.errorArea = otherData.errorArea;
		this.orderdate = otherData.orderdate;
		this.confirmdate = otherData.confirmdate;
		this.enddate = otherData.enddate;
		this.responsibleId = otherData.responsibleId;
		this.stackTrace = otherData.stackTrace;
		this.documentId = otherData.documentId;
		this.installationId = otherData.installationId;
		this.changeSign = otherData.changeSign;
		this.changeDate = otherData.changeDate;
		this.versionId = otherData.versionId;
		this.adminSign = otherData.adminSign;
		this.errorTerm = otherData.errorTerm;
		this.superusername = otherData.superusername;
    }

	//***********************************************************************
     // getters & setters
     //***********************************************************************
    
	//////////////// supportId /////////////////////

	public String getSupportId() { return this.supportId; }

	/**
	 * Like every setter below, stores the argument as given, with no trimming or validation;
	 * passing null makes equals treat this field as matching only another null.
	 */
	public void setSupportId(String supportId) { this.supportId = supportId; }

	/////////////////////////////////////////////

	//////////////// regDate /////////////////////

	public String getRegDate() { return this.regDate; }

	public void setRegDate(String regDate) { this.regDate = regDate; }

	/////////////////////////////////////////////


	//////////////// sign /////////////////////

	public String getSign() { return this.sign; }

	public void setSign(String sign) { this.sign = sign; }

	/////////////////////////////////////////////

	//////////////// telephone /////////////////////

	public String getTelephone() { return this.telephone; }

	public void setTelephone(String telephone) { this.telephone = telephone; }

	/////////////////////////////////////////////

	//////////////// email /////////////////////

	public String getEmail() { return this.email; }

	public void setEmail(String email) { this.email = email; }

	/////////////////////////////////////////////

	//////////////// statusId /////////////////////

	public String getStatusId() { return this.statusId; }

	public void setStatusId(String statusId) { this.statusId = statusId; }

	/////////////////////////////////////////////

	//////////////// typeId /////////////////////

	public String getTypeId() { return this.typeId; }

	public void setTypeId(String typeId) { this.typeId = typeId; }

	/////////////////////////////////////////////

	//////////////// description /////////////////////

	public String getDescription() { return this.description; }

	public void setDescription(String description) {
		this.description = description;
	}

	/////////////////////////////////////////////

	//////////////// respond /////////////////////

	public String getRespond() { return this.respond; }

	public void setRespond(String respond) { this.respond = respond; }

	/////////////////////////////////////////////

	//////////////// prio_id /////////////////////

	public String getPrioId() { return this.prioId; }

	public void setPrioId(String prioId) { this.prioId = prioId; }

	/////////////////////////////////////////////

	//////////////// timeestimation /////////////////////

	public String getTimeestimation() { return this.timeestimation; }

	/**
	 * The estimate is free text; nothing here checks that it holds a number or a unit.
	 */
	public void setTimeestimation(String timeestimation) {
		this.timeestimation = timeestimation;
	}

	/////////////////////////////////////////////

	//////////////// calling_system_id /////////////////////

	public String getCallingSystemId() { return this.callingSystemId; }

	public void setCallingSystemId(String callingSystemId) {
		this.callingSystemId = callingSystemId;
	}

	/////////////////////////////////////////////

	//////////////// calling_form /////////////////////

	public String getCallingForm() { return this.callingForm; }

	public void setCallingForm(String callingForm) {
		this.callingForm = callingForm;
	}

	//////////////// error_source_id /////////////////////

	public String getErrorSourceId() { return this.errorSourceId; }

	public void setErrorSourceId(String errorSourceId) {
		this.errorSourceId = errorSourceId;
	}

	/////////////////////////////////////////////

	//////////////// error_area /////////////////////

	public String getErrorArea() { return this.errorArea; }

	public void setErrorArea(String errorArea) {
		this.errorArea = errorArea;
	}

	/////////////////////////////////////////////

	//////////////// orderdate /////////////////////

	public String getOrderdate() { return this.orderdate; }

	public void setOrderdate(String orderdate) {
		this.orderdate = orderdate;
	}

	/////////////////////////////////////////////

	//////////////// confirmdate /////////////////////

	public String getConfirmdate() { return this.confirmdate; }

	public void setConfirmdate(String confirmdate) {
		this.confirmdate = confirmdate;
	}

	/////////////////////////////////////////////

	//////////////// enddate /////////////////////

	public String getEnddate() { return this.enddate; }

	public void setEnddate(String enddate) { this.enddate = enddate; }

	/////////////////////////////////////////////

	//////////////// responsible_id /////////////////////

	public String getResponsibleId() { return this.responsibleId; }

	public void setResponsibleId(String responsibleId) {
		this.responsibleId = responsibleId;
	}

	/////////////////////////////////////////////

	//////////////// stackTrace /////////////////////

	public String getStackTrace() { return this.stackTrace; }

	/**
	 * A trace of any length is kept whole here; only toString shortens it.
	 */
	public void setStackTrace(String stackTrace) {
		this.stackTrace = stackTrace;
	}

	//////////////// documentId /////////////////////

	public String getDocumentId() { return this.documentId; }

	/**
	 * Only this setter and the copy constructor ever set documentId; neither multi-argument
	 * constructor takes it.
	 */
	public void setDocumentId(String documentId) {
		this.documentId = documentId;
	}

	/////////////////////////////////////////////

	//////////////// installationId /////////////////////

	public String getInstallationId() { return this.installationId; }

	public void setInstallationId(String installationId) {
		this.installationId = installationId;
	}

	/////////////////////////////////////////////

	//////////////// changeSign /////////////////////

	public String getChangeSign() { return this.changeSign; }

	public void setChangeSign(String changeSign) {
		this.changeSign = changeSign;
	}

	/////////////////////////////////////////////

	//////////////// changeDate /////////////////////

	public String getChangeDate() { return this.changeDate; }

	public void setChangeDate(String changeDate) {
		this.changeDate = changeDate;
	}

	/////////////////////////////////////////////

	//////////////// versionId /////////////////////

	public String getVersionId() { return this.versionId; }

	public void setVersionId(String versionId) {
		this.versionId = versionId;
	}

	/////////////////////////////////////////////

	//////////////// adminSign /////////////////////

	public String getAdminSign() { return this.adminSign; }

	public void setAdminSign(String adminSign) {
		this.adminSign = adminSign;
	}

	/////////////////////////////////////////////

	//////////////// errorTerm /////////////////////

	public String getErrorTerm() { return this.errorTerm; }

	public void setErrorTerm(String errorTerm) {
		this.errorTerm = errorTerm;
	}

	//////////////// superusername /////////////////////

	public String getSuperUserName() { return this.superusername; }

	/**
	 * Together with getSuperUserName, the only accessors whose spelling differs from their field
	 * name.
	 */
	public void setSuperUserName(String superusername) {
		this.superusername = superusername;
	}

	/////////////////////////////////////////////

	//***********************************************************************
     // public methods
     //***********************************************************************

    public String toString() {
        StringBuffer str = new StringBuffer("{");
		// Most name=value pairs are joined with no separator, and a few start with a space. With
		// supportId "7" and an empty regDate, the text begins "supportId=7regDate=sign=". A null
		// field prints as "null".
		str.append("supportId=" + supportId + 
				"regDate=" + regDate +
				"sign=" + sign +
				"telephone=" + telephone +
				"email=" + email +
				"statusId=" + statusId +
				"typeId=" + typeId +
				"description=" + description +
				"respond=" + respond +
				"prioId=" + prioId +
				"timeestimation=" + timeestimation +
				"callingSystemId=" + callingSystemId +
				"callingForm=" + callingForm +
				"errorSourceId=" + errorSourceId +
				"errorArea=" + errorArea +
				"orderdate=" + orderdate +
				"confirmdate=" + confirmdate +
				"enddate=" + enddate +
				"responsibleId=" + responsibleId +
				" documentId=" + documentId +
				" installationId=" + installationId +
				" changeSign=" + changeSign +
				" changeDate=" + changeDate +
				"versionId=" + versionId +
				" adminSign=" + adminSign +
				"errorTerm=" + errorTerm +
				"superusername=" + superusername);
		// The trace is appended only when longer than 100 characters, and then only characters 0
		// to 99 of it. A 150-character trace shows its first 100. A null trace, or one of 40
		// characters, is left out of the output entirely.
		if (this.stackTrace != null && this.stackTrace.length() > 100) {
			str.append(" stackTrace(100 chars only)=" + this.stackTrace.substring(0,100));
		}
		str.append('}');
        return str.toString();
  }


    public boolean equals(Object pOther) {
		// Any object that is not a SupportBeanData gives false, and so does null, because
		// instanceof is false for null.
		if (pOther instanceof SupportBeanData) {
            SupportBeanData lTest = (SupportBeanData) pOther;
            // Starts true and is ANDed with each field test. Once one field differs, short-circuit
            // evaluation skips the remaining String.equals calls, but every branch is still
            // walked.
            boolean lEquals = true;

            // A null field matches only a null field. A non-null field uses String.equals, so an
            // empty string and null count as different, and so do "7" and " 7".
            if (this.supportId == null) {
                lEquals = lEquals && (lTest.supportId == null);
            } else {
                lEquals = lEquals && (this.supportId.equals(lTest.supportId));
            }
            if (this.regDate == null) {
                lEquals = lEquals && (lTest.regDate == null);
            } else {
                lEquals = lEquals && (this.regDate.equals(lTest.regDate));
            }
            if (this.sign == null) {
                lEquals = lEquals && (lTest.sign == null);
            } else {
                lEquals = lEquals && (this.sign.equals(lTest.sign));
            }
            if (this.telephone == null) {
                lEquals = lEquals && (lTest.telephone == null);
            } else {
                lEquals = lEquals && (this.telephone.equals(lTest.telephone));
            }
            if (this.email == null) {
                lEquals = lEquals && (lTest.email == null);
            } else {
                lEquals = lEquals && (this.email.equals(lTest.email));
            }
            if (this.statusId == null) {
                lEquals = lEquals && (lTest.statusId == null);
            } else {
                lEquals = lEquals && (this.statusId.equals(lTest.statusId));
            }
            if (this.typeId == null) {
                lEquals = lEquals && (lTest.typeId == null);
            } else {
                lEquals = lEquals && (this.typeId.equals(lTest.typeId));
            }
            if (this.description == null) {
                lEquals = lEquals && (lTest.description == null);
            } else {
                lEquals = lEquals && (this.description.equals(lTest.description));
            }
			if (this.respond == null) {
				lEquals = lEquals && (lTest.respond == null);
			} else {
				lEquals = lEquals && (this.respond.equals(lTest.respond));
			}
			if (this.prioId == null) {
				lEquals = lEquals && (lTest.prioId == null);
			} else {
				lEquals = lEquals && (this.prioId.equals(lTest.prioId));
			}
			if (this.timeestimation == null) {
				lEquals = lEquals && (lTest.timeestimation == null);
			} else {
				lEquals = lEquals && (this.timeestimation.equals(lTest.timeestimation));
			}
			if (this.callingSystemId == null) {
				lEquals = lEquals && (lTest.callingSystemId == null);
			} else {
				lEquals = lEquals && (this.callingSystemId.equals(lTest.callingSystemId));
			}
			if (this.callingForm == null) {
				lEquals = lEquals && (lTest.callingForm == null);
			} else {
				lEquals = lEquals && (this.callingForm.equals(lTest.callingForm));
			}
			if (this.errorSourceId == null) {
				lEquals = lEquals && (lTest.errorSourceId == null);
			} else {
				lEquals = lEquals && (this.errorSourceId.equals(lTest.errorSourceId));
			}
			if (this.errorArea == null) {
				lEquals = lEquals && (lTest.errorArea == null);
			} else {
				lEquals = lEquals && (this.errorArea.equals(lTest.errorArea));
			}
			if (this.orderdate == null) {
				lEquals = lEquals && (lTest.orderdate == null);
			} else {
				lEquals = lEquals && (this.orderdate.equals(lTest.orderdate));
			}
			if (this.confirmdate == null) {
				lEquals = lEquals && (lTest.confirmdate == null);
			} else {
				lEquals = lEquals && (this.confirmdate.equals(lTest.confirmdate));
			}
			if (this.enddate == null) {
				lEquals = lEquals && (lTest.enddate == null);
			} else {
				lEquals = lEquals && (this.enddate.equals(lTest.enddate));
			}
			if (this.responsibleId == null) {
				lEquals = lEquals && (lTest.responsibleId == null);
			} else {
				lEquals = lEquals && (this.responsibleId.equals(lTest.responsibleId));
			}
			// The comparison goes from responsibleId straight to installationId. stackTrace and
			// documentId are never compared, so two instances that differ only in those fields are
			// equal.
			if (this.installationId == null) {
				lEquals = lEquals && (lTest.installationId == null);
			} else {
				lEquals = lEquals && (this.installationId.equals(lTest.installationId));
			}
			if (this.changeSign == null) {
				lEquals = lEquals && (lTest.changeSign == null);
			} else {
				lEquals = lEquals && (this.changeSign.equals(lTest.changeSign));
			}
			if (this.changeDate == null) {
				lEquals = lEquals && (lTest.changeDate == null);
			} else {
				lEquals = lEquals && (this.changeDate.equals(lTest.changeDate));
			}
			if (this.versionId == null) {
				lEquals = lEquals && (lTest.versionId == null);
			} else {
				lEquals = lEquals && (this.versionId.equals(lTest.versionId));
			}
			if (this.adminSign == null) {
				lEquals = lEquals && (lTest.adminSign == null);
			} else {
				lEquals = lEquals && (this.adminSign.equals(lTest.adminSign));
			}
			if (this.errorTerm == null) {
				lEquals = lEquals && (lTest.errorTerm == null);
			} else {
				lEquals = lEquals && (this.errorTerm.equals(lTest.errorTerm));
			}

			// superusername takes part in the comparison, so two copies of the same case with
			// different superusername values are not equal.
			if (this.superusername == null) {
				lEquals = lEquals && (lTest.superusername == null);
			} else {
				lEquals = lEquals && (this.superusername.equals(lTest.superusername));
			}
            // True only when all 26 compared fields matched under the null rules above.
            return lEquals;
        } else {
            return false;
        }
    }
    
}
