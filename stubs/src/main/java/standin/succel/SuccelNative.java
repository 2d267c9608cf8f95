/*
 * Stand-in for the work of the native library SuccelBridge2 (see stubs/src/main/c); not the
 * vendor's code. A call goes to the Succel server at the request's address and port, here the
 * stand-in SuccelServerStandIn: the function name, the request and the empty response are sent as
 * serialized objects, and the answered response's values are copied into the caller's response.
 */
package standin.succel;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.Socket;

import se.melritix.kss.external.succel.bridge.SocketException;
import se.melritix.kss.external.succel.bridge.SuccelRequest;

public class SuccelNative {

    public static void call(String function, Object request, Object response) throws SocketException {
        SuccelRequest req = (SuccelRequest) request;
        Object answer;
        try (Socket socket = new Socket(req.getIpAddress(), req.getPort())) {
            ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
            out.writeObject(function);
            out.writeObject(request);
            out.writeObject(response);
            out.flush();
            answer = new ObjectInputStream(socket.getInputStream()).readObject();
        } catch (Exception e) {
            throw new SocketException("No answer from " + req.getIpAddress() + ":" + req.getPort() + ": " + e, -5);
        }
        try {
            for (Class<?> c = response.getClass(); c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(f.getModifiers())) {
                        f.setAccessible(true);
                        f.set(response, f.get(answer));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new SocketException(e.toString(), -5);
        }
    }
}
