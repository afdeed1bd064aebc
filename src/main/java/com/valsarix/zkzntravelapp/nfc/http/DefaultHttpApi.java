package com.valsarix.zkzntravelapp.nfc.http;

import com.valsarix.zkzntravelapp.nfc.exception.MyHttpException;
import com.valsarix.zkzntravelapp.nfc.model.IModel;
import com.valsarix.zkzntravelapp.nfc.utils.Parser;

import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The HttpApi of the NFC server calls: requests run with AbstractHttpApi's retries and parse.
 */
public class DefaultHttpApi extends AbstractHttpApi {

    public DefaultHttpApi(DefaultHttpClient httpClient, String clientVersion) {
        super(httpClient, clientVersion);
    }

    @Override
    public IModel doHttpRequest(HttpRequestBase request, Parser<? extends IModel> parser) throws MyHttpException {
        return executeHttpRequest(request, parser);
    }
}
