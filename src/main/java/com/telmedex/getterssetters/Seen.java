/*
 * Records a time, a from id and a message id as public fields.
 */
package com.telmedex.getterssetters;

public class Seen {
	public int Time;
	public long FromId;
	public long MessageId;
}
