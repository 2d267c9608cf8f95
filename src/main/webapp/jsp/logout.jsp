<%@ page contentType="text/html; charset=UTF-8" %><!DOCTYPE html>
<html><head><title>FOCUS - Utloggad</title></head>
<body>
<h1>Du är utloggad</h1>
<p><a href="<%= request.getContextPath() %>/Support/support?method=supportMenu">Logga in igen</a></p>
</body></html>
