/*
 * Keeps one WebSocket connection to the configured server and uses it both for live updates and as
 * a queue of numbered requests. Incoming text is queued and handled on the UI thread: tag 0 goes
 * to the live view, and any other tag goes to HTTP.recieveData under the index that addRequest
 * returned. After a connect, start sends a "c" request under tag 0 and holds the queue through the
 * waiting flag until the tag-0 reply arrives. Drops and errors retry after 500 ms unless close was
 * called, and the status code (1 or 3) is pushed to the scrolling view.
 */
package com.telmedex.www;

import android.os.Handler;
import android.util.SparseArray;

import com.telmedex.utilityfunction.GlobalConstants;
import com.telmedex.ws.WebSocketClient;

import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class Socket {

	/**
	 * isOpen tracks the live connection; isClose is set only by close and stops
	 * reconnectAfterDelay from scheduling retries.
	 */
	private boolean isOpen , isClose ;
	
	private int connectionType ;
	
	/**
	 * Epoch second of the last queued send; sendRequest sends at most one queued request per
	 * second.
	 */
	private int sendRequestLast;
	
	List<BasicNameValuePair> extraHeaders = Arrays.asList(
	        new BasicNameValuePair("Cookie", "session=abcd")
	);
	private final WebSocketClient client = new WebSocketClient(URI.create(GlobalConstants.server_socket), new WebSocketClient.Listener() {
	    @Override
	    public void onConnect() {
	    	// Set before posting start so start takes its send branch instead of calling reconnect
	    	// again.
	    	isOpen = true ;
	    	Master_.master.runOnUiThread(new Runnable() {
	    		@Override
	    		public void run() {
	    			start();
	    		}
	    	});
	    	changeConnetionType(1);
	    }

	    @Override
	    public void onMessage(String message) {
	    	// The queue keeps arrival order, and each post of recieveRunnable consumes one
	    	// message.
	    	recieveList.add(message);
	    	Master_.master.runOnUiThread(recieveRunnable);
	    	
	    }

	    @Override
	    public void onMessage(byte[] data) {
	        

	    }

	    @Override
	    public void onDisconnect(int code, String reason) {
	    	// waiting is raised so queued requests hold until the next tag-0 reply after
	    	// reconnecting.
	    	reconnectAfterDelay() ;
	    	isOpen = false ;
	    	waiting = true;
	    	changeConnetionType(3);
	    	
	    }

	    @Override
	    public void onError(Exception error) {
	    	reconnectAfterDelay() ;
	    	changeConnetionType(3);
	    }
	}, extraHeaders);
	
	
	
    private Runnable connectTypeRunnable = new Runnable() {
    @Override 
    public void run() { 
    	Master_.scrolling.setConnectionStatus(connectionType);
    } 
    };
	
	public Socket(){
	}
	
	public void changeConnetionType(int connType){
		connectionType = connType ;
    	Master_.master.runOnUiThread(connectTypeRunnable);
	}
	
	
	 /**
	  * Concurrent queue because the listener adds to it while the UI thread polls it.
	  */
	 private Queue<String> recieveList = new ConcurrentLinkedQueue<>();
	 /**
	  * A no-argument Handler binds to the Looper of the thread that builds this Socket; retries
	  * and send polling run there.
	  */
	 private Handler handler = new Handler();
	 private Runnable recieveRunnable = new Runnable() {

		
		 
	        @Override 
	        synchronized public void run() { 
	        	if(recieveList.size()>0){
	            	try{
	    	        	recieveMsg(recieveList.poll());
	            	}catch(NoSuchElementException e){ }
	        	}
	        } 
	    };
    private Runnable connectRunnable = new Runnable() {

        @Override 
        public void run() { 
        	reconnect();
        } 

    };
	
	/**
	 * Accepts only a JSON object carrying "out" and an integer "tag"; anything else is dropped.
	 * Example: {"tag":0,"out":{...}} goes to live, {"tag":4,"out":[...]} goes to HTTP with tag 4.
	 */
	private void recieveMsg(String str){
		
		Object obj ;
		JSONObject json_object;
		Object out ;
		int tag;
		
		try {
			obj = new JSONTokener(str).nextValue();
			if(!(obj instanceof JSONObject))return ;
			
			json_object = (JSONObject) obj; 
			out = json_object.get("out"); 
			tag = json_object.getInt("tag");
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}

		
		
		
		if(tag == 0){
			// live update
			Master_.live.newData((JSONObject)out);
			
			// The first tag-0 reply opens the gate and starts draining the queue.
			if(waiting ){
				waiting = false;
				sendRequest();
			}
			
		}else{
			
			Master_.HTTP.recieveData(out,tag);
		}
		
		
	}
	

	/**
	 * Removing the pending callback first keeps a single retry pending when both onDisconnect and
	 * onError fire.
	 */
	private void reconnectAfterDelay(){
		if (!isClose) {
			handler.removeCallbacks(connectRunnable);
			handler.postDelayed(connectRunnable, 500);
		}
	}
	
	
	
	public void reconnect(){
    	isClose = false;
    	isOpen = false;
    	waiting = true ;
        // When the app is not running nothing is scheduled, so retries stop until reconnect or
        // start is called again.
        if(GlobalConstants.APP_IS_RUNNING){
        	try {
        		client.connect();
    		} catch (Exception e1) {
    			reconnectAfterDelay() ;
    			
    		}
        }

	  
	}
	
	public void start(){
    	if(!isOpen){
    		reconnect();
    	}else{
    		
    		waiting = true;
    		HashMap<String, String> liveParams = Master_.live.getParams() ;
    		
    		if(liveParams != null ){
    			send(request2string("c",liveParams,0)); 
    			
    		}else{
    			// nothing to check for
    			waiting = false;
    			sendRequest();
    		}
    		
    	}
	}
	
	/**
	 * isClose is set before the send so the disconnect that follows schedules no retry.
	 */
	public void close(){
    	isClose = true;
    	waiting = true ;
        isOpen = false;
    	send("100");
	}
	
	
	
	/**
	 * Builds the JSON text by hand; only values are escaped, with backslashes first so the added
	 * backslashes before quotes aren't doubled. Example: url "search", post {q: a"b}, tag 2 gives
	 * {"tag":"2","url":"search","post":{"q":"a\"b"}}.
	 */
	private String request2string(String url , HashMap<String, String> post , int tag){
		sb.setLength(0);

        sb.append("{\"tag\":\"" + tag + "\"" );
        sb.append(",\"url\":\"" + url + "\"");
        
        if(post != null && !post.isEmpty()){
	        sb.append(",\"post\":{");
            for (Map.Entry<String, String> entry : post.entrySet()) {
            	String val = entry.getValue() ;
	        		if(val == null){
	        			val = "";
	        		}
	            sb.append("\"" + entry.getKey() + "\":\"" + val.replace("\\", "\\\\").replace("\"", "\\\"") + "\",");
	        }
	        // Drops the comma after the last pair.
	        sb.setLength(sb.length() - 1);
	        sb.append("}");
        }
        
        sb.append("}");
        return sb.toString();
        
	}
	private StringBuilder sb = new StringBuilder();

	
	
    private Runnable sendRequestRunnable = new Runnable() {

        @Override 
        public void run() { 
            // Send message
        	sendRequest();
        } 

    };
    
    private SparseArray<String> arr = new SparseArray<>() ;

    /**
     * curIndex is the last index handed out, and curSend is the next one to send; both count from
     * 1 because curIndex is incremented before use.
     */
    private int curIndex = 0 , curSend = 1;
    private boolean waiting = true;
	public  int addRequest(String url , HashMap<String, String> post){
    	curIndex++;	
    	arr.put(curIndex, request2string(url, post, curIndex) );
    	sendRequest();
    	return curIndex;
	}
	
	
	/**
	 * Example: after a send at second 100, calls during second 100 only repost, and the first call
	 * at 101 sends the next request. Reposts every 500 ms while any index is unsent.
	 */
	private void sendRequest(){
		if(waiting )return; // waiting for socket listener tag 0 
		
		int now = (int) (System.currentTimeMillis()/1000);
		
        if(now>sendRequestLast&&curSend<=curIndex){

        	// On a failed send, curSend stays put and the same request is retried later.
        	if(sendOk(arr.get(curSend)) && arr.size()>0){
        		arr.remove(curSend);
        		sendRequestLast = now; // if anything sent to server wait for 1 second to send another 
        		curSend++;
        	}
        }
        if(curSend<=curIndex){
        	// check for another request to send to the server each 500 mili-second 
            handler.postDelayed(sendRequestRunnable, 500);
        }
    
		
		
	}
	private boolean sendOk(String str){
		if(!isOpen)return false;
		try{
			client.send(str);
			return true;
		}catch(java.lang.Exception e){
			return false;
		}
	}
	/**
	 * Failures are ignored; used for control messages that are not queued.
	 */
	private void send(String str){
        try{
        client.send(str); }catch(java.lang.Exception e){
        	
        }
	}
}
