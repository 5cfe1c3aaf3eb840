/*
 * Stand-in for the KIE (Drools) execution server that holds the ALM business rules, which cannot be had
 * here. A small HTTP server on localhost answering the two REST calls of kie-server-client: the server info
 * (with the BRM capability) and the batch execution on its container. It reads and writes the calls with
 * kie-server-api's JAXB marshalling and executes each batch on a real Drools session built from the plain
 * rules file alm-rules.drl; the fact classes it imports must be on the classpath at run time.
 * Usage: KieServerStandIn <port> <container id>
 */
package com.bratezo.stubs.kie;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.drools.core.command.runtime.BatchExecutionCommandImpl;
import org.kie.api.KieBase;
import org.kie.api.io.ResourceType;
import org.kie.api.runtime.KieSession;
import org.kie.internal.utils.KieHelper;
import org.kie.server.api.marshalling.Marshaller;
import org.kie.server.api.marshalling.MarshallerFactory;
import org.kie.server.api.marshalling.MarshallingFormat;
import org.kie.server.api.model.KieServerInfo;
import org.kie.server.api.model.KieServiceResponse.ResponseType;
import org.kie.server.api.model.ServiceResponse;

public final class KieServerStandIn {

    private static final String RULES = "alm-rules.drl";

    private static final String CONTAINER_PATH = "/containers/instances/";

    private static final Pattern IMPORT = Pattern.compile("^import\\s+([\\w.]+);", Pattern.MULTILINE);

    private final String containerId;

    private final KieBase kieBase;

    private final Marshaller marshaller;

    private KieServerStandIn(String containerId, String rules) throws ClassNotFoundException {
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        Set<Class<?>> factClasses = new HashSet<>();
        Matcher imports = IMPORT.matcher(rules);
        while (imports.find()) {
            factClasses.add(Class.forName(imports.group(1), true, classLoader));
        }
        this.containerId = containerId;
        this.kieBase = new KieHelper().addContent(rules, ResourceType.DRL).build();
        this.marshaller = MarshallerFactory.getMarshaller(factClasses, MarshallingFormat.JAXB, classLoader);
    }

    public static void main(String[] args) throws Exception {
        HttpServer server = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("KIE server stand-in listening on port " + server.getAddress().getPort()
                + " with container " + args[1]);
    }

    /**
     * Starts the stand-in on the given port of localhost (0: any free port) and returns its server.
     */
    public static HttpServer start(int port, String containerId) throws Exception {
        KieServerStandIn standIn = new KieServerStandIn(containerId, new String(read(
                KieServerStandIn.class.getClassLoader().getResourceAsStream(RULES)), StandardCharsets.UTF_8));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", standIn::handle);
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        ServiceResponse<?> response;
        if ("POST".equals(exchange.getRequestMethod()) && path.contains(CONTAINER_PATH)) {
            String body = new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8);
            response = execute(path.substring(path.indexOf(CONTAINER_PATH) + CONTAINER_PATH.length()), body);
        } else {
            KieServerInfo info = new KieServerInfo("alm-kie-server-stand-in", "7.74.1.Final");
            info.setCapabilities(Arrays.asList("KieServer", "BRM"));
            response = new ServiceResponse<>(ResponseType.SUCCESS, "Kie Server info", info);
        }
        byte[] answer = marshaller.marshall(response).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/xml");
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private ServiceResponse<?> execute(String container, String body) {
        if (!containerId.equals(container)) {
            return new ServiceResponse<>(ResponseType.FAILURE, "Container " + container + " is not instantiated.");
        }
        KieSession session = kieBase.newKieSession();
        try {
            return new ServiceResponse<>(ResponseType.SUCCESS, "Container " + container + " successfully called.",
                    session.execute(marshaller.unmarshall(body, BatchExecutionCommandImpl.class)));
        } catch (RuntimeException e) {
            return new ServiceResponse<>(ResponseType.FAILURE, "Error calling container " + container + ": " + e);
        } finally {
            session.dispose();
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n = input.read(buffer); n > 0; n = input.read(buffer)) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        }
    }
}
