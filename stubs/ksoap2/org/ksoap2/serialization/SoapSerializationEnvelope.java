/*
 * Stand-in for ksoap2 (org.ksoap2.serialization): writes the outgoing SoapObject as a SOAP
 * envelope and reads the reply's body back into SoapObjects.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** .NET services want the parameters in the method's namespace. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /** The first property of the reply, the method's result. */
    public Object getResponse() throws SoapFault {
        SoapObject body = (SoapObject) bodyIn;
        if (body == null || body.getPropertyCount() == 0) {
            throw new SoapFault("the reply has no result");
        }
        return body.getProperty(0);
    }

    public String write() {
        SoapObject request = (SoapObject) bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
                .append("<v:Envelope xmlns:v=\"").append(ENV).append("\"><v:Body>");
        String tag = dotNet ? request.name : "n0:" + request.name;
        xml.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(request.namespace)).append("\">");
        for (int i = 0; i < request.getPropertyCount(); i++) {
            String name = request.propertyNames.get(i);
            xml.append('<').append(name).append('>').append(escape(String.valueOf(request.getProperty(i))))
                    .append("</").append(name).append('>');
        }
        return xml.append("</").append(tag).append("></v:Body></v:Envelope>").toString();
    }

    /** Reads the first element of the reply's body; a Fault there is thrown. */
    public void parseBody(Element body) throws SoapFault {
        Element content = firstElement(body);
        if (content == null) {
            throw new SoapFault("the reply has an empty body");
        }
        if ("Fault".equals(content.getLocalName())) {
            Element faultString = firstElement(content, "faultstring");
            throw new SoapFault(faultString == null ? "SOAP fault" : faultString.getTextContent());
        }
        bodyIn = read(content);
    }

    private static Object read(Element element) {
        if (firstElement(element) == null) {
            return new SoapPrimitive(element.getTextContent());
        }
        SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                object.addProperty(child.getLocalName(), read((Element) child));
            }
        }
        return object;
    }

    private static Element firstElement(Element parent, String... localName) {
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element && (localName.length == 0 || localName[0].equals(child.getLocalName()))) {
                return (Element) child;
            }
        }
        return null;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
