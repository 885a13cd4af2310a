/*
 * Stand-in for the web services behind WebGlobal's address, which cannot be had here: a small SOAP
 * server on 127.0.0.1 that answers any method with a <Method>Response whose result is computed
 * from the request's parameters, and with a SOAP fault when it cannot read the request.
 *
 * Run: java stubs/soapservice/zywl/soapservice/SoapService.java PORT
 */
package zywl.soapservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapService {
    static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private final HttpServer server;

    public SoapService(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::answer);
    }

    public static void main(String[] args) throws IOException {
        new SoapService(Integer.parseInt(args[0])).start();
        System.out.println("SOAP stand-in listening on 127.0.0.1:" + args[0]);
    }

    public SoapService start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String reply;
        int status = 200;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element body = (Element) factory.newDocumentBuilder().parse(exchange.getRequestBody())
                    .getElementsByTagNameNS(ENV, "Body").item(0);
            Element call = firstElement(body);
            String method = call.getLocalName();
            Map<String, String> parameters = new TreeMap<>();
            for (Node child = call.getFirstChild(); child != null; child = child.getNextSibling()) {
                if (child instanceof Element) {
                    parameters.put(child.getLocalName(), child.getTextContent());
                }
            }
            String action = exchange.getRequestHeaders().getFirst("SOAPAction");
            if (action == null || !action.replace("\"", "").endsWith(method)) {
                throw new IllegalArgumentException("SOAPAction " + action + " does not name " + method);
            }
            System.out.println("call " + method + " " + parameters);
            reply = "<" + method + "Response xmlns=\"" + call.getNamespaceURI() + "\"><" + method + "Result>"
                    + escape(method + parameters) + "</" + method + "Result><ParameterCount>" + parameters.size()
                    + "</ParameterCount></" + method + "Response>";
        } catch (Exception e) {
            status = 500;
            reply = "<v:Fault><faultcode>v:Client</faultcode><faultstring>" + escape("unreadable request: " + e)
                    + "</faultstring></v:Fault>";
        }
        byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope xmlns:v=\"" + ENV + "\"><v:Body>"
                + reply + "</v:Body></v:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml;charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Element firstElement(Element parent) {
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                return (Element) child;
            }
        }
        throw new IllegalArgumentException("empty body");
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
