<%@ page contentType="text/html; charset=UTF-8" %><%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%-- workOrderTypeTemplate (getWorkOrderType): the fields of a new work-order type of a group. --%>
<c:set var="t" value="${performerWorkOrderType}"/>
<%@ include file="workOrderType.jspf" %>
