<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- searchBorrower (kiosk): the borrower gives the personal number (kiosk?method=createOrder). --%>
<html><head><title>Mina lån</title></head>
<body>
<%@ include file="kioskNav.jspf" %>
<h1>Mina lån</h1>
<form method="post" action="kiosk">
  <input type="hidden" name="method" value="createOrder">
  Personnr <input name="conOrgNo" value="<c:out value='${conOrgNo}'/>"> <button type="submit">Visa</button>
</form>
</body></html>
