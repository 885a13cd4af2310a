/*
 * Exercises WebServiceClient against a local SOAP service. A login call that succeeds hands the
 * response's properties to onSuccess as strings, and a SOAP action the service cannot take ends in
 * onError. Once the service is stopped, the same login call also ends in onError. The outcome of
 * each call is captured through the callback and then polled for.
 */
package zywl.workdemo.tools.webservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.HashMap;

import zywl.soapservice.SoapService;
import zywl.workdemo.Host;

@RunWith(RobolectricTestRunner.class)
public class WebServiceClientTest {

    /** What the callback got: the strings, or "error". */
    private Object[] call(String soapAction) throws Exception {
        // The password holds an ampersand, which must be escaped in the XML body; the "p&1" echoed
        // in the answer shows it arrived intact.
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("userName", "admin");
        parameters.put("password", "p&1");
        // A one-element array lets the anonymous callback, which may run after
        // startWebserviceClient returns, hand back its result. Null means no answer yet.
        Object[] outcome = new Object[1];
        new WebServiceClient(WebGlobal.loginNameSpace, WebGlobal.loginUrl, WebGlobal.loginMethod, soapAction, parameters)
                .startWebserviceClient(new WebServiceClient.onWebServiceCallback() {
                    @Override
                    public void onSuccess(String[] result, SoapObject s) {
                        outcome[0] = result;
                    }

                    @Override
                    public void onError() {
                        outcome[0] = "error";
                    }
                });
        // Waits until either callback has filled the slot, giving up after the 10000 passed to
        // Host.waitFor. A client that never calls back fails here.
        Host.waitFor("the web service's answer", 10000, () -> outcome[0] != null);
        return outcome;
    }

    @Test
    public void callsTheMethodAndHandsTheResponsesPropertiesToTheCallback() throws Exception {
        // the build points WebGlobal's addresses at this machine, where the service stand-in runs
        SoapService service = new SoapService(new URL(WebGlobal.loginUrl).getPort()).start();
        try {
            Object[] outcome = call(WebGlobal.loginSoapAction);
            assertArrayEquals(new String[]{"UserLogin{password=p&1, userName=admin}", "2"}, (String[]) outcome[0]);
            // the service answers a request it cannot take with a fault
            assertEquals("error", call(WebGlobal.loginSoapAction2)[0]);
        } finally {
            // The service is stopped in finally, so a failed assertion does not leave it holding
            // the port.
            service.stop();
        }
        // With nothing listening any more the connection fails. The client must report this
        // through onError, because staying silent would run the wait out.
        assertEquals("error", call(WebGlobal.loginSoapAction)[0]);
    }
}
