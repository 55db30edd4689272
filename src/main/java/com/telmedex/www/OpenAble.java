/*
 * Hooks for screens being shown again, hidden or refreshed, each tagged.
 */
package com.telmedex.www;

public interface OpenAble {
	
	public void active(int tag);
	public void deactivate(int tag);
	public void update(int tag);
	
}
