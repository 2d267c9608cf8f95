/*
 * Captures a request's parameters at construction time, with each name mapped to its full String
 * array of values, together with the request URI.
 */
package se.melritix.kss.util;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;

public class LastSearchParameters implements Serializable {

  public LastSearchParameters(HttpServletRequest request) {
    setParameters(request);
    setUri(request.getRequestURI());
  }

  private HashMap parameters = null;
  private String uri = "";

  public HashMap getParameters() {
    return parameters;
  }

  /**
   * Replaces any earlier map rather than merging into it, so only this request's parameters
   * remain.
   */
  public void setParameters(HttpServletRequest request) {
    this.parameters = new HashMap();

    Enumeration parameterNames = request.getParameterNames();
    String name;
    String[] values = null;

    while (parameterNames.hasMoreElements()) {
      name = (String) parameterNames.nextElement();
      values = request.getParameterValues(name);
      this.parameters.put(name, values);
    }
  }

  public String getUri() {
    return uri;
  }

  public void setUri(String uri) {
    this.uri = uri;
  }
}
