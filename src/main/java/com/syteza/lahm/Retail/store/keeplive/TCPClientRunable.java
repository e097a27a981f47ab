/*
 * Runs one request-reply exchange. It opens a socket, writes the params as a single JSON line,
 * reads one reply line and closes the socket. It then posts the tag and reply string in a Message
 * Bundle to the handler.
 */
package com.syteza.lahm.Retail.store.keeplive;

import android.os.Bundle;
import android.os.Message;

import com.syteza.lahm.Retail.store.model.mMutableDictionary;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.UnknownHostException;

public class TCPClientRunable implements Runnable{
	private TCPClientHandler _handler;
	private String _serverIp;
	private int _port;
	private mMutableDictionary _params;
	private String _tag;
	Socket tcpSocket;
	public TCPClientRunable(TCPClientHandler handler,String serverIp,int port,mMutableDictionary params,String tag){
		_handler = handler;
		_serverIp = serverIp;
		_port = port;
		_params = params;
		_tag=tag;
	}
	@Override
	public void run() {
		// Stays empty if the socket cannot be opened, so the handler gets a message even on
		// failure, with an empty data string.
		String result="";
		try {
			tcpSocket=new Socket(_serverIp, _port);
			result= sendMsg();
			tcpSocket.close();

		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		Bundle b = new Bundle();
		b.putString("tag", _tag);
		b.putString("data",result);
		Message msg=new Message();
		msg.setData(b);
		// Always reached, because every IOException above is caught, so each run sends exactly one
		// message.
		_handler.sendMessage(msg);
	}

	private String sendMsg(){
		String s="";
		try {
			BufferedReader in = new BufferedReader(new InputStreamReader(tcpSocket.getInputStream()));
			PrintWriter out = new PrintWriter(tcpSocket.getOutputStream());  

			// println adds a line separator, which marks the end of the request for a line-reading
			// server.
			out.println(_params.toJSON());  
			out.flush();  
			// Only the first line is read, so the whole reply must fit on one line; readLine gives
			// null if the server closes before sending a newline.
			s = in.readLine();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return s;
	}
}
