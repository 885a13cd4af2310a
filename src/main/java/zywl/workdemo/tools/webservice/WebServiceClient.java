/*
 * Runs one SOAP call with ksoap2 off the UI thread and reports the outcome through a callback. A
 * constructor stores the endpoint data and parameters. startWebserviceClient then stores the
 * callback and starts an AsyncTask. The task's background step calls getRemoteInfo, which builds
 * the request, posts it and turns each property of the reply into a string. On the UI thread, a
 * non-null array goes to onSuccess together with the raw reply object, and anything else goes to
 * onError.
 */
package zywl.workdemo.tools.webservice;

import android.os.AsyncTask;

import java.util.HashMap;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * 利用ksoap2异步调用webservice，结果通过回调返回
 */
public class WebServiceClient {
	private String nameSpace;
	private HashMap<String, Object> requestParams;

	/**
	 * Set only by startWebserviceClient and read in onPostExecute, so it must be non-null when the
	 * task finishes.
	 */
	private onWebServiceCallback callback;
	/**
	 * Written on the background thread by getRemoteInfo and read in onPostExecute, so onSuccess
	 * receives the same reply the strings came from.
	 */
	SoapObject object ;
	private String url;
	private String method;
	private String soapAction;

	public WebServiceClient(){ }

	public WebServiceClient(String nameSpace, String url, String method, String soapAction, HashMap<String, Object> requestParams){
		this.nameSpace = nameSpace;
		this.url = url;
		this.method = method;
		this.soapAction = soapAction;
		this.requestParams = requestParams;
	}

	/**
	 * Each call starts a new task. Two overlapping runs on one instance would share the callback
	 * and object fields.
	 */
	public void startWebserviceClient(onWebServiceCallback callback){
		this.callback = callback;
		new QueryAddressTask().execute();
	}

	public interface onWebServiceCallback{
		void onSuccess(String []result,SoapObject s);
		void onError();
	}

	class QueryAddressTask extends AsyncTask<String, Integer, String[]>{

		@Override
		protected String[] doInBackground(String... params) {
			try {
				// Any exception from the network call or the cast is caught here and becomes a
				// null result, which onPostExecute reports as onError.
				return getRemoteInfo();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(String [] result) {
			if(result!=null){
				callback.onSuccess(result,object);
			}else{
				callback.onError();
			}
		}
	}

	/**
	 * 获取远程返回信息
	 * @return 返回对象各属性的字符串
	 * @throws Exception
	 */
	private String[] getRemoteInfo() throws Exception {
		SoapObject request;
			request = new SoapObject(nameSpace,method);

		//设置参数
		if(requestParams!=null&&!requestParams.isEmpty()){
			// Properties are added in HashMap iteration order, which is unspecified, so parameters
			// are matched by name rather than by position.
			for (Object key : requestParams.keySet()) {
				request.addProperty(key.toString(), requestParams.get(key.toString()));
			}
		}

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER10);

		envelope.bodyOut = request;
		// Uses .NET-style encoding of the body, as the asmx/svc endpoints in WebGlobal expect.
		envelope.dotNet = true;

		// Timeout of 3000 milliseconds for the HTTP call.
		HttpTransportSE httpTransportSE = new HttpTransportSE(url,3000);

		httpTransportSE.call(soapAction, envelope);//调用webservice方法，需要传入SoapSerializationEnvelope对象和soapAction
		try {
			object = (SoapObject)envelope.getResponse();
		} catch (Exception e) {
			e.printStackTrace();
			// If getResponse fails, the whole bodyIn object is used instead.
			object = (SoapObject)envelope.bodyIn;
		}

		int countString = object.getPropertyCount();
		// A reply with no properties gives an empty array, which is non-null and so still counts
		// as success.
		String []strings = new String[countString];
		for(int j=0;j<countString;j++) {
			strings[j] = object.getProperty(j).toString();
		}
		return strings;
	}

}
