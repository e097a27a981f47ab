/*
 * Adds the API type, Base.LocalUser's uid and store id, and a millisecond timestamp to params. It
 * then hands the callback to a TCPClientHandler and runs the socket exchange on a new background
 * thread.
 */
package com.syteza.lahm.Retail.store.keeplive;

import com.syteza.lahm.Retail.store.base.Base;
import com.syteza.lahm.Retail.store.enums.Server_TCP_API;
import com.syteza.lahm.Retail.store.model.mMutableDictionary;

public class TCPClient {
	public static void createConnection(String server,int port,Server_TCP_API api,mMutableDictionary params,TCPClientCallBack callback,String tag){
		 // params is changed in place, and SetValues appends, so sending the same dictionary twice
		 // adds these four keys again.
		 params.SetValues("type", api.getAPI());
	        params.SetValues("sellerid", Base.LocalUser.getUId());
	        params.SetValues("storeid", Base.LocalUser.getStoreId());
	        params.SetValues("time", System.currentTimeMillis());		
		TCPClientHandler handler = new TCPClientHandler(callback);
		TCPClientRunable runable = new TCPClientRunable(handler,server,port,params,tag);
		new Thread(runable).start();
	}
}
