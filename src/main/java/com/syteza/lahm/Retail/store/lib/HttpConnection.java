/*
 * Starts an asynchronous POST-style request: the five fields of the parameter model become form
 * name/value pairs, and the callback is wrapped in a handler. Both are handed to a runnable
 * together with the full URL, which is the server base joined with the endpoint's path, plus the
 * tag and API enum. The work runs on a newly started thread, so the method returns before any
 * response arrives.
 */
package com.syteza.lahm.Retail.store.lib;

import com.syteza.lahm.Retail.store.base.Base;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.model.mServerParames;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HttpConnection {


    public static void createConnection(Server_API api, mServerParames params,
            HttpConnectionCallBack callBack, String tag) {
        HttpConnectionHandler handler = new HttpConnectionHandler(callBack);
        ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
        postParameters.add(new BasicNameValuePair("ver", params.getVer()));
        postParameters.add(new BasicNameValuePair("time", params.getTime()));
        postParameters.add(new BasicNameValuePair("data", params.getData()));
        postParameters.add(new BasicNameValuePair("hash", params.getHash()));
        postParameters.add(new BasicNameValuePair("dtype", params.getDtype()));
        // 执行run，建立线程工作
        HttpConnectionRunable runable = new HttpConnectionRunable(
                handler, Base.OMS_API_SERVER + api.getAPI(), postParameters, tag, api);
        // A fresh thread is created for every call, so concurrent calls run in parallel without
        // any pooling or ordering between them.
        new Thread(runable).start();
    }
}
