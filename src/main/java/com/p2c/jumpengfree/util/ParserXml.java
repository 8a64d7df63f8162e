/*
 * Downloads the ranking feed over HTTP and turns it into XmlData records with a pull parser,
 * returning null when anything fails.
 */
package com.p2c.jumpengfree.util;

import com.p2c.jumpengfree.entity.XmlData;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ParserXml {
	
	public ArrayList<XmlData> loadXmlRankView() {
		XmlPullParserFactory factory;
		XmlPullParser xpp;
		int eventType;
		XmlData xmlData = null;
		ArrayList<XmlData> m_xmlData;
		
		// Requests the top 20 entries for this game's code, adding the user's ID when one is set.
		String m_sConnectUrl = Constants.XML_URL + "/xml/record/view.php?code=" + Constants.GAME_CODE + "&limit=20";
    	if(!Constants.S_USER_ID.equals("")) m_sConnectUrl += "&id=" + Constants.S_USER_ID;

		m_xmlData = new ArrayList<XmlData>();
		InputStream in = null;
		try{
			factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			xpp = factory.newPullParser();
			URL u = new URL(m_sConnectUrl);
			in = u.openStream();
			xpp.setInput(in, "utf-8");
			eventType = xpp.getEventType();

			while(eventType != xpp.END_DOCUMENT){
				if(eventType == xpp.START_DOCUMENT){
				}else if(eventType == xpp.END_DOCUMENT){
                } else if(eventType == xpp.START_TAG){
                    String sTag = xpp.getName();

                    // A rank tag opens a new record and id and score tags fill it, so each record
                    // must start with rank. An end closing tag appends the record, and a record
                    // with no end tag is dropped.
                    if(sTag.equals("rank")){
                    	xmlData = new XmlData();
                    	xmlData.xmlRank = xpp.nextText();
                    }
                    if(sTag.equals("id")) xmlData.xmlID = xpp.nextText();
                    if(sTag.equals("score")) xmlData.xmlScore = xpp.nextText();
                } else if(eventType == xpp.END_TAG){
                    String sTag = xpp.getName();

                    if(sTag.equals("end")){
                    	m_xmlData.add(xmlData);
                    	xmlData = null;
                    }
                }
				eventType = xpp.next();
			}
		}catch(Exception e){
			// parsing error: null tells the caller that the ranking could not be loaded
			m_xmlData = null;
		}finally{
			// Closes the stream on success and failure alike; an error on close is ignored so it
			// cannot replace the result.
			try { if(in != null) in.close(); } catch(IOException e) {}
		}
		
		return m_xmlData;
	}
}
