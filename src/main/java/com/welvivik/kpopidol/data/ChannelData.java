/*
 * Holds a list of name and address pairs; no code here assigns the fields, so each getter returns
 * null until something fills them.
 */
package com.welvivik.kpopidol.data;

import java.util.List;

public class ChannelData {

	private List<ResultObject> result;

	public List<ResultObject> getResult() {
		return result;
	}

	public static class ResultObject{
		
		private String name;
		private String address;
		
		public String getName() {
			return name;
		}
		
		public String getAddress() {
			return address;
		}
		
	}
	
}
