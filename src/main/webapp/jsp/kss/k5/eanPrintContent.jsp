<%@ page contentType="text/plain; charset=UTF-8" trimDirectiveWhitespaces="true"
    import="java.util.Vector,java.io.ByteArrayOutputStream,se.melritix.kss.ejb.service.exports.SearchResultWorkOrdersVO,se.melritix.kss.ejb.service.installation.eanprint.EANPrintService" %><%--
  The print content of the EAN label applet (its parameter print_result_url): the Zebra labels
  (EANPrintService) of the installations given as installationId (repeatable) in the network given.
--%><%
  Vector rows = new Vector();
  String[] ids = request.getParameterValues("installationId");
  for (int i = 0; ids != null && i < ids.length; i++) {
    SearchResultWorkOrdersVO row = new SearchResultWorkOrdersVO();
    row.setInstallationId(ids[i]);
    row.setNetwork(request.getParameter("network") == null ? "E" : request.getParameter("network"));
    rows.add(row);
  }
  ByteArrayOutputStream labels = new ByteArrayOutputStream();
  EANPrintService.generateEAN(rows, labels);
  out.print(labels.toString("UTF-8"));
%>
