/*
 * Stand-in for ksoap2 (org.ksoap2): a fault that the service answered with.
 */
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
    public SoapFault(String faultString) {
        super(faultString);
    }
}
