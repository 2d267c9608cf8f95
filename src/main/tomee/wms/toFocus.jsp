<%-- Sends /WMS/<path>?<query> on to /FOCUS/WMS/<path>?<query> (see WEB-INF/web.xml). --%><%
  String path = request.getPathInfo() == null ? "/" : request.getPathInfo();
  String query = request.getQueryString() == null ? "" : "?" + request.getQueryString();
  response.sendRedirect("/FOCUS/WMS" + path + query);
%>
