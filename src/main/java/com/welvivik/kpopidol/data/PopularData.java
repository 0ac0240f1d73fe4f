/*
 * Wraps a list of SingleData songs, exposed through a getter only.
 */
package com.welvivik.kpopidol.data;

import java.util.List;

public class PopularData {

	private List<SingleData> result;
		
	public List<SingleData> getResult() {
		return result;
	}

}
