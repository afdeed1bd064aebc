/*
 * Sends the NFC card service requests as HTTP POSTs and maps each JSON reply to a response model.
 * One instance, built by init, owns an HttpClient that gets an https scheme on port 443 and is
 * wrapped in DefaultHttpApi. Each call builds a post with a JSON body and runs it through
 * doHttpRequest with a GsonParser for the expected type. It then casts the result to that type.
 * Failures reach callers as MyHttpException instead of being swallowed.
 */
package com.valsarix.zkzntravelapp.nfc.data;

import com.google.gson.Gson;
import com.valsarix.zkzntravelapp.nfc.exception.MyHttpException;
import com.valsarix.zkzntravelapp.nfc.http.AbstractHttpApi;
import com.valsarix.zkzntravelapp.nfc.http.DefaultHttpApi;
import com.valsarix.zkzntravelapp.nfc.http.HttpApi;

import com.valsarix.zkzntravelapp.nfc.model.ApplyTradeNoRequest;
import com.valsarix.zkzntravelapp.nfc.model.ApplyTradeNoResponse;
import com.valsarix.zkzntravelapp.nfc.model.RechargeConfirmResponse;
import com.valsarix.zkzntravelapp.nfc.model.RechargeResponseNew;
import com.valsarix.zkzntravelapp.nfc.model.Request;
import com.valsarix.zkzntravelapp.nfc.model.UpdateFileResponseNew;
import com.valsarix.zkzntravelapp.nfc.model.UpdateFileResultResponse;
import com.valsarix.zkzntravelapp.nfc.utils.GsonParser;
import com.valsarix.zkzntravelapp.utils.Urls;


import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 数据层，主要处理分层，进行相关的复杂处理操作
 */
public class RemoteData {

	/**
	 * 交互数据
	 */
	private static RemoteData sInstance;

	private HttpApi mHttpApi;

	private static final String HTTP_URL = Urls.NFC_URL;

	/**
	 * The https scheme is registered on this client after it has been passed to DefaultHttpApi.
	 */
	private final DefaultHttpClient mHttpClient;

	private RemoteData(String versionName) {
		mHttpClient = AbstractHttpApi.createHttpClient();
		mHttpApi = new DefaultHttpApi(mHttpClient, versionName);
		try {
			// A failure here is only printed, leaving the client with whatever scheme registry
			// createHttpClient set up.
			SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
			setSSLSocketFactory(sf);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void setSSLSocketFactory(SSLSocketFactory sslFactory) {
		// Registering "https" replaces any scheme of that name already in the registry, and 443 is
		// the port used when a URL names none.
		mHttpClient.getConnectionManager()
				.getSchemeRegistry()
				.register(new Scheme("https", sslFactory, 443));
	}

	public static void init() {
		// Must run before getInstance, which otherwise returns null; the string is passed to
		// DefaultHttpApi as its versionName.
		sInstance = new RemoteData("1.0.9");
	}

	public static RemoteData getInstance() {
		return sInstance;
	}

	// ////////////////////////////Comman func ////////////////////////////////
	
	private String toJson(Request request) {
		// toJson(Object) uses the runtime class, so fields declared in Request subclasses such as
		// ApplyTradeNoRequest are included.
		Gson gson = new Gson();
		return gson.toJson(request);
	}

	/*****************************
	 * 交互HTTP操作
	 ****************************/

	/**
	 * 更新fileReq接口
	 * 
	 * @param json
	 * @return
	 * @throws MyHttpException
	 */
	public UpdateFileResponseNew updateFileReq(String json) throws MyHttpException {
		// Takes an already built JSON body; unlike applyTradeNoReq, no Request object is converted
		// here.
		HttpPost post = mHttpApi.createHttpPost(HTTP_URL, json);
		return (UpdateFileResponseNew) mHttpApi.doHttpRequest(post,
				new GsonParser<UpdateFileResponseNew>(UpdateFileResponseNew.class));
	}

	/**
	 * 更新结果接口
	 * 
	 * @param json
	 * @return
	 * @throws MyHttpException
	 */
	public UpdateFileResultResponse updateFileResultReq(String json)
			throws MyHttpException {
		HttpPost post = mHttpApi.createHttpPost(HTTP_URL, json);
		return (UpdateFileResultResponse) mHttpApi.doHttpRequest(
				post, new GsonParser<UpdateFileResultResponse>(
						UpdateFileResultResponse.class));
	}

	/**
	 * 充值接口
	 * 
	 * @param json
	 * @return
	 * @throws MyHttpException
	 */
	public RechargeResponseNew recharge(String json)
			throws MyHttpException {
		HttpPost post = mHttpApi.createHttpPost(HTTP_URL, json);
		return (RechargeResponseNew) mHttpApi
				.doHttpRequest(
						post,
						new GsonParser<RechargeResponseNew>(
								RechargeResponseNew.class));
	}

	/**
	 * 充值结果确认接口
	 * 
	 * @param json
	 * @return
	 * @throws MyHttpException
	 */
	public RechargeConfirmResponse rechargeResultReq(String json)
			throws MyHttpException {
		HttpPost post = mHttpApi.createHttpPost(HTTP_URL, json);
		return (RechargeConfirmResponse) mHttpApi
				.doHttpRequest(
						post,
						new GsonParser<RechargeConfirmResponse>(
								RechargeConfirmResponse.class));
	}

	/**
	 * 申请交易号接口
	 * 
	 * @param request
	 * @return
	 * @throws MyHttpException
	 */
	public ApplyTradeNoResponse applyTradeNoReq(ApplyTradeNoRequest request)
			throws MyHttpException {
		// String concatenation appends the characters 12 to HTTP_URL, so this request goes to a
		// different address from the other four calls, which use HTTP_URL unchanged.
		HttpPost post = mHttpApi.createHttpPost(HTTP_URL + 12 ,
				toJson(request));
		return (ApplyTradeNoResponse) mHttpApi
				.doHttpRequest(
						post,
						new GsonParser<ApplyTradeNoResponse>(
								ApplyTradeNoResponse.class));
	}

}
