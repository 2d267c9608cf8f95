/*
 * Stand-in for a Succel server (the outage system that the Succel bridge calls); not the vendor's
 * code. It answers the calls of the native library's stand-in (SuccelNative) from what it has
 * received: registered failures are kept per installation, and the failure status, the customer
 * and interruption history, the announcements and the customer search are made from them.
 * Start: java standin.succel.SuccelServerStandIn [port], default 6071 (StandIns starts it).
 */
package standin.succel;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import se.melritix.kss.external.succel.bridge.AnnouncementData;
import se.melritix.kss.external.succel.bridge.AnnouncementsResponse;
import se.melritix.kss.external.succel.bridge.CustomerHistoryData;
import se.melritix.kss.external.succel.bridge.CustomerHistoryResponse;
import se.melritix.kss.external.succel.bridge.FailureData;
import se.melritix.kss.external.succel.bridge.FailureStatusResponse;
import se.melritix.kss.external.succel.bridge.InterruptionHistoryData;
import se.melritix.kss.external.succel.bridge.InterruptionHistoryResponse;
import se.melritix.kss.external.succel.bridge.PingResponse;
import se.melritix.kss.external.succel.bridge.RegistrateFailureRequest;
import se.melritix.kss.external.succel.bridge.SuccelCustomerData;
import se.melritix.kss.external.succel.bridge.SuccelCustomerSearchResponse;
import se.melritix.kss.external.succel.bridge.SuccelRequest;
import se.melritix.kss.external.succel.bridge.SuccelResponse;
import se.melritix.kss.external.succel.bridge.SuccelResultMessages;
import se.melritix.kss.external.succel.bridge.SuccelSearchCustomerRequest;

public class SuccelServerStandIn {

    public static final int DEFAULT_PORT = 6071;

    private final List<RegistrateFailureRequest> failures = new ArrayList<RegistrateFailureRequest>();

    public static void main(String[] args) throws Exception {
        final ServerSocket server = new ServerSocket(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT, 50, InetAddress.getLoopbackAddress());
        final SuccelServerStandIn succel = new SuccelServerStandIn();
        Thread thread = new Thread(() -> {
            while (true) {
                try (Socket socket = server.accept()) {
                    ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
                    String function = (String) in.readObject();
                    SuccelRequest request = (SuccelRequest) in.readObject();
                    SuccelResponse response = (SuccelResponse) in.readObject();
                    succel.answer(function, request, response);
                    ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
                    out.writeObject(response);
                    out.flush();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "succel-stand-in");
        thread.start();
        System.out.println("Succel server stand-in on port " + server.getLocalPort());
    }

    synchronized void answer(String function, SuccelRequest request, SuccelResponse response) {
        List<RegistrateFailureRequest> own = new ArrayList<RegistrateFailureRequest>();
        for (RegistrateFailureRequest f : failures) {
            if (f.getInstallation() != null && f.getInstallation().equals(request.getInstallation())) {
                own.add(f);
            }
        }
        int n = own.size();
        if ("ping".equals(function)) {
            ((PingResponse) response).setMessage("Succel svarar " + request.getIpAddress() + ":" + request.getPort());
        } else if ("registrateFailure".equals(function)) {
            RegistrateFailureRequest failure = (RegistrateFailureRequest) request;
            if (failure.getFailureType() == null || failure.getFailureType().trim().length() == 0) {
                response.setResult(SuccelResultMessages.RESULT_INVALID_FELTYP);
                return;
            }
            if (failure.getFailureTime() == null) {
                failure.setFailureTime(new SimpleDateFormat("yyMMdd HH:mm").format(new Date()));
            }
            failures.add(failure);
            n = 1;
        } else if ("failureStatus".equals(function)) {
            FailureStatusResponse status = (FailureStatusResponse) response;
            FailureData[] data = new FailureData[n];
            for (int i = 0; i < n; i++) {
                data[i] = new FailureData();
                data[i].setStartTime(own.get(i).getFailureTime());
                data[i].setFailureType(own.get(i).getFailureType());
                data[i].setFailureInfo(own.get(i).getFailureInfo());
                data[i].setNumberOfAffected(1);
            }
            status.setFailureArray(data);
            status.setArrayLength(n);
            status.setNumberOfCustomerHistory(n);
            status.setNumberOfInstallationHistory(n);
            status.setNumberOfAnnouncments(n);
            status.setFstatName(n == 0 ? "Ingen felanmälan" : "Felanmäld");
        } else if ("customerHistory".equals(function)) {
            CustomerHistoryData[] data = new CustomerHistoryData[n];
            for (int i = 0; i < n; i++) {
                data[i] = new CustomerHistoryData();
                data[i].setTimestamp(own.get(i).getFailureTime());
                data[i].setContactType(1);
                data[i].setSign(own.get(i).getFailureSign());
                data[i].setComment(own.get(i).getFailureInfo());
            }
            ((CustomerHistoryResponse) response).setCustHistArray(data);
            ((CustomerHistoryResponse) response).setArrayLength(n);
        } else if ("interruptionHistory".equals(function)) {
            InterruptionHistoryData[] data = new InterruptionHistoryData[n];
            for (int i = 0; i < n; i++) {
                data[i] = new InterruptionHistoryData();
                data[i].setStartTime(own.get(i).getFailureTime());
                data[i].setFailureType(own.get(i).getFailureType());
                data[i].setFailureInfo(own.get(i).getFailureInfo());
                data[i].setNumberOfAffected(1);
            }
            ((InterruptionHistoryResponse) response).setInterruptionHistArray(data);
            ((InterruptionHistoryResponse) response).setArrayLength(n);
        } else if ("announcements".equals(function)) {
            AnnouncementData[] data = new AnnouncementData[n];
            for (int i = 0; i < n; i++) {
                data[i] = new AnnouncementData();
                data[i].setAnnouncementId(i + 1);
                data[i].setAnnouncementText(own.get(i).getFailureInfo());
                data[i].setStartTime(own.get(i).getFailureTime());
            }
            ((AnnouncementsResponse) response).setAnnouncementHistArray(data);
            ((AnnouncementsResponse) response).setArrayLength(n);
        } else if ("searchCustomer".equals(function)) {
            String phone = ((SuccelSearchCustomerRequest) request).getPhone();
            List<SuccelCustomerData> found = new ArrayList<SuccelCustomerData>();
            for (RegistrateFailureRequest f : failures) {
                if (phone != null && phone.equals(f.getPhone())) {
                    SuccelCustomerData customer = new SuccelCustomerData();
                    String name = f.getContactPerson() == null ? "" : f.getContactPerson();
                    customer.setFirstName(name.indexOf(' ') < 0 ? name : name.substring(0, name.indexOf(' ')));
                    customer.setLastName(name.indexOf(' ') < 0 ? "" : name.substring(name.indexOf(' ') + 1));
                    customer.setInstallationId(f.getInstallation());
                    customer.setPhone1(f.getPhone());
                    found.add(customer);
                }
            }
            n = found.size();
            ((SuccelCustomerSearchResponse) response).setCustomerArray(found.toArray(new SuccelCustomerData[n]));
            ((SuccelCustomerSearchResponse) response).setArrayLength(n);
        } else {
            response.setResult(SuccelResultMessages.RESULT_FUNCTIONNOTSUPPORTED);
            return;
        }
        response.setResult(SuccelResultMessages.RESULT_OK);
        response.setSize(n);
    }
}
