/*
 * Central table of SOAP endpoint constants. Each call is grouped as a WSDL address, a namespace, a
 * SOAPAction and an operation name, and the groups are meant to be read together when building a
 * request. Most addresses are HEADURI plus a service path; the Update2 group is the exception and
 * joins HEADURI2 with its own relative path. All values are fixed when the class is first loaded,
 * so a system property set after that point has no effect.
 */
package zywl.workdemo.tools.webservice;

/**
 * WebService请求时所用到的服务器地址、命名空间、方法名
 */
public class WebGlobal {
	/**
	 * Base address of every endpoint here except the Update2 one. Changing it moves all of the
	 * other services at once. The system property zywl.web.headuri may name another.
	 */
	public static final String HEADURI = System.getProperty("zywl.web.headuri", "http://203.0.113.50:7001/");
	/**
	 * Second base address. In this class only heartUrl21 uses it. The system property
	 * zywl.web.headuri2 may name another.
	 */
	public static final String HEADURI2 = System.getProperty("zywl.web.headuri2", "http://203.0.113.50:5000/");
	//用户登陆
	public static final String loginUrl = HEADURI+"UserInfoManager.asmx?wsdl";//登录地址
	/**
	 * The namespace must match the target namespace of the service, because the request element is
	 * created in it.
	 */
	public static final String loginNameSpace =  "http://tempuri.org/";// namespace命名空间
	/**
	 * Each SOAPAction here is the namespace followed by the operation name, so the two have to be
	 * changed together.
	 */
	public static final String loginSoapAction = "http://tempuri.org/UserLogin";
	public static final String loginMethod = "UserLogin";

	//第二种方式用户登陆
	public static final String loginUrl2 = HEADURI+"UserInfoManager.asmx?wsdl";//登录地址
	/**
	 * The second login uses the same service file as the first and differs only in operation and
	 * action, so loginUrl2 equals loginUrl.
	 */
	public static final String loginNameSpace2 =  "http://tempuri.org/";// namespace命名空间
	public static final String loginSoapAction2 = "http://tempuri.org/UserLoginXML";
	public static final String loginMethod2 = "UserLoginXML";

	//打开视频流
	public static final String openUrl = HEADURI+"GetDeviceInfoMsg.asmx?wsdl";
	/**
	 * The open, reset, close, update and last-position groups all point at the same
	 * GetDeviceInfoMsg service and differ only in operation.
	 */
	public static final String openNameSpace =  "http://tempuri.org/";// namespace命名空间
	public static final String openSoapAction = "http://tempuri.org/OpenStreamByCodeName";
	public static final String openMethod = "OpenStreamByCodeName";

	//设备流清零
	public static final String resetUrl2 = HEADURI+"GetDeviceInfoMsg.asmx?wsdl";
	public static final String resetNameSpace2 =  "http://tempuri.org/";// namespace命名空间
	public static final String resetSoapAction2 = "http://tempuri.org/ClearToZeroStreamDeviceIdByID";
	public static final String resetMethod2 = "ClearToZeroStreamDeviceIdByID";

	//关闭视频流
	public static final String closeUrl = HEADURI+"GetDeviceInfoMsg.asmx?wsdl";
	public static final String closeNameSpace =  "http://tempuri.org/";// namespace命名空间
	public static final String closeSoapAction = "http://tempuri.org/CloseStreamByCodeName";
	public static final String closeMethod = "CloseStreamByCodeName";

	//设备升级版本检测
 	public static final String updateUrl = HEADURI+"GetDeviceInfoMsg.asmx?wsdl";
	public static final String updateNameSpace = "http://tempuri.org/";// namespace命名空间
	public static final String updateSoapAction = "http://tempuri.org/GetDeviceApkUpdateMSG";
	public static final String updateMethod = "GetDeviceApkUpdateMSG";

	//设备最后一次位置
	public static final String lastUrl = HEADURI+"GetDeviceInfoMsg.asmx?wsdl";
	public static final String lastNameSpace = "http://tempuri.org/";// namespace命名空间
	public static final String lastSoapAction = "http://tempuri.org/GetAllLastDevices";
	/**
	 * Operation name for the last-position call. Use the field name as spelled when referring to
	 * it.
	 */
	public static final String lastethod = "GetAllLastDevices";

	//设备心跳数据
	public static final String heartUrl = HEADURI+"DeviceSendMsg.asmx?wsdl";
	/**
	 * The heartbeat and insert groups share the DeviceSendMsg service.
	 */
	public static final String heartNameSpace =  "http://tempuri.org/";// namespace命名空间
	public static final String heartSoapAction =  "http://tempuri.org/DeviceHeartBeatDetailed";
	public static final String heartMethod = "DeviceHeartBeatDetailed";
	//Update2 接口
	public static final String heartUrl2 ="Service1.svc?wsdl";
	public static final String heartNameSpace2 ="http://tempuri.org/";
	/**
	 * Unlike the others, this action carries an interface segment between the namespace and the
	 * operation name.
	 */
	public static final String heartSoapAction2 = "http://tempuri.org/IService1/Update2";
	/**
	 * Declared after heartUrl2 so that the static initializer already has that value when this
	 * concatenation runs.
	 */
	public static final String heartUrl21 = HEADURI2 + heartUrl2;
	public static final String heartMethod2 = "Update2";

	//增加项目信息
	public static final String insertUrl = HEADURI+"DeviceSendMsg.asmx?wsdl";
	public static final String insertNameSpace =  "http://tempuri.org/";// namespace命名空间
	public static final String insertSoapAction =  "http://tempuri.org/InsertDetectPjtDateDetailed";
	public static final String insertMethod = "InsertDetectPjtDateDetailed";
}
