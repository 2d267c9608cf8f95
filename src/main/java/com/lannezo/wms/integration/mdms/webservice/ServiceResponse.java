package com.lannezo.wms.integration.mdms.webservice;

/**
 * Outcome of one MDMS web service call as WebServiceCaller reports it: a status code
 * (1 success, -1 failure, -2 an unreadable status, -3 a positive error number) and, depending on
 * the call, a result such as the converted case data or the raw response document.
 */
public class ServiceResponse {

	private int status;

	/**
	 * The type of result depends on the call, so callers must check status and then cast result to
	 * what that call returns.
	 */
	private Object result;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Object getResult() {
		return result;
	}

	public void setResult(Object result) {
		this.result = result;
	}
}
