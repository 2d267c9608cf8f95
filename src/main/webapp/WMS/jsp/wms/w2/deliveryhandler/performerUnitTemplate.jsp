<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- performerUnitTemplate (getPerformerUnitVO): the fields of a new performer unit, put into the delivery handler form. --%>
<c:set var="u" value="${performerUnitVO}"/>
<%@ include file="performerUnit.jspf" %>
