<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %><!DOCTYPE html>
<%-- search_property: search properties with their keys (searchPropertyKey) or keys with their properties (searchKeyProperty). --%>
<html><head><title>Fastighetsnycklar</title></head>
<body>
<%@ include file="/jsp/kss/menu.jspf" %>
<%@ include file="keyNav.jspf" %>
<h1>Sök fastighet</h1>
<form method="post" action="propertykey">
  <input type="hidden" name="method" value="searchPropertyKey">
  Gata <input name="street"> Nr <input name="streetNo" size="4"> Bokstav <input name="letter" size="2">
  Kvarter <input name="block"> Fastighetsnr <input name="plot" size="4">
  <button type="submit">Sök</button>
</form>
<h1>Sök nyckel</h1>
<form method="post" action="propertykey">
  <input type="hidden" name="method" value="searchKeyProperty">
  Nyckelnr <input name="ckeKeyNumber"> Knippe-id <input name="ckbKeyIdentity">
  Ej i bruk <input type="checkbox" name="notInUse" value="Y">
  <button type="submit">Sök</button>
</form>
</body></html>
