/*
 * Stand-in for ksoap2 (org.ksoap2), which no registry here serves: the envelope of a SOAP call,
 * its version, its outgoing body and the body parsed from the reply.
 */
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER10 = 100;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public final int version;
    public Object bodyOut;
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
