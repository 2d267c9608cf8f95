<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- customercontactcase?method=openSearchCase: open a customer contact case by its number. --%>
<html><head><title>FOCUS - Sök kundkontaktärende</title></head>
<body>
<%@ include file="/WMS/jsp/wms/menu.jspf" %>
<h1>Sök kundkontaktärende</h1>
<form method="get" action="${kss}/customercontactcase">
  <input type="hidden" name="method" value="prepareCustomerContactCase"/>
  Ärendenummer <input name="caseId" type="text" size="10"/>
  <input type="submit" value="Öppna"/>
</form>
</body></html>
