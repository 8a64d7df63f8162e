/*
 * Plain holder for one ranking row; every field starts empty.
 */
package com.p2c.jumpengfree.entity;

public class XmlData {

	public String xmlID = "";
	public String xmlResult = "";
	public String xmlRank = "";
	public String xmlPwd = "";
	public String xmlScore = "";
	
	public XmlData() {}
}
