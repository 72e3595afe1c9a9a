/*
 * dictionaryWithPlist skips to the first start tag that is not plist and hands it to readValue,
 * which recurses through dict and array. writeToFile mirrors this through write. A saved
 * dictionary read back keeps its keys and their order. Strings, booleans, arrays and dictionaries
 * return as such, any number returns as an NSNumber, and other objects return as their string.
 * Every getter goes through getData, so slash paths work in getFloat and getInt too.
 */
package com.velvovan.iPhoneToAndroid;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A key-value dictionary as read from and written to XML property lists.
 * Values are Strings, NSNumbers, Booleans, NSMutableArrays and NSMutableDictionaries.
 */
public class NSMutableDictionary {
	/**
	 * Insertion order is kept, so allKeys and written files follow the order keys were added or
	 * read.
	 */
	private final LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();

	/** The value under key; "a/b" walks into the dictionary under "a". Missing keys give null. */
	public Object getData(String key) {
		int slash = key.indexOf('/');
		if (slash < 0) {
			return map.get(key);
		}
		Object child = map.get(key.substring(0, slash));
		// "a/b/c" recurses one segment at a time. A missing or non-dictionary segment gives null.
		return child instanceof NSMutableDictionary ? ((NSMutableDictionary) child).getData(key.substring(slash + 1)) : null;
	}

	public List<Object> allKeys() {
		return new ArrayList<Object>(map.keySet());
	}

	public void setObject(Object value, String key) {
		map.put(key, value);
	}

	public void removeObject(String key) {
		map.remove(key);
	}

	/** The number under key (an NSNumber or a numeric string), or fallback when missing. */
	public float getFloat(String key, float fallback) {
		Object value = getData(key);
		if (value instanceof NSNumber) {
			return ((NSNumber) value).floatValue();
		}
		// A numeric string is parsed, and a non-numeric one throws NumberFormatException.
		// Booleans, arrays and missing keys give the fallback.
		return value instanceof String ? Float.parseFloat((String) value) : fallback;
	}

	public int getInt(String key, int fallback) {
		// The cast truncates toward zero: 2.9 gives 2 and -2.9 gives -2.
		return (int) getFloat(key, fallback);
	}

	public static NSMutableDictionary dictionaryWithPlist(InputStream in) throws IOException {
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			// Stops on the first start tag other than plist. A document with none yields an empty
			// dictionary.
			while (parser.next() != XmlPullParser.START_TAG || parser.getName().equals("plist")) {
				if (parser.getEventType() == XmlPullParser.END_DOCUMENT) {
					return new NSMutableDictionary();
				}
			}
			// A root that is not a dict fails this cast, and the catch below rethrows it as an
			// IOException.
			return (NSMutableDictionary) readValue(parser);
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		} finally {
			// The stream is closed on every path, including the early empty return.
			in.close();
		}
	}

	public static NSMutableDictionary dictionaryWithContentsOfFile(File file) throws IOException {
		return dictionaryWithPlist(new FileInputStream(file));
	}

	/** Reads the value whose start tag the parser stands on, leaving it on the end tag. */
	private static Object readValue(XmlPullParser parser) throws Exception {
		String tag = parser.getName();
		if (tag.equals("dict")) {
			NSMutableDictionary dict = new NSMutableDictionary();
			String key = null;
			while (parser.nextTag() == XmlPullParser.START_TAG) {
				if (parser.getName().equals("key")) {
					// Each value is stored under the most recent key tag before it.
					key = parser.nextText();
				} else {
					dict.setObject(readValue(parser), key);
				}
			}
			return dict;
		}
		if (tag.equals("array")) {
			NSMutableArray array = new NSMutableArray();
			while (parser.nextTag() == XmlPullParser.START_TAG) {
				array.addObject(readValue(parser));
			}
			return array;
		}
		if (tag.equals("true") || tag.equals("false")) {
			// Moves to the end tag of the empty element, keeping readValue's promise to leave the
			// parser on the end tag.
			parser.nextTag();
			return Boolean.valueOf(tag.equals("true"));
		}
		String text = parser.nextText();
		if (tag.equals("integer") || tag.equals("real")) {
			// Integer and real both become an NSNumber backed by a double.
			return new NSNumber(Double.parseDouble(text.trim()));
		}
		// Any other tag, such as string, comes back as its text.
		return text;
	}

	public void writeToFile(File file) throws IOException {
		Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
		try {
			out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<plist version=\"1.0\">\n");
			write(out, this);
			out.write("</plist>\n");
		} finally {
			out.close();
		}
	}

	private static void write(Writer out, Object value) throws IOException {
		if (value instanceof NSMutableDictionary) {
			out.write("<dict>\n");
			for (Map.Entry<String, Object> e : ((NSMutableDictionary) value).map.entrySet()) {
				out.write("<key>" + escape(e.getKey()) + "</key>\n");
				write(out, e.getValue());
			}
			out.write("</dict>\n");
		} else if (value instanceof List) {
			out.write("<array>\n");
			for (Object item : (List<?>) value) {
				write(out, item);
			}
			out.write("</array>\n");
		} else if (value instanceof Boolean) {
			out.write((Boolean) value ? "<true/>\n" : "<false/>\n");
		} else if (value instanceof NSNumber || value instanceof Number) {
			String text = value.toString();
			// Whole values print without a dot, so NSNumber 5 is written as integer and 2.5 as
			// real.
			out.write(text.contains(".") ? "<real>" + text + "</real>\n" : "<integer>" + text + "</integer>\n");
		} else {
			out.write("<string>" + escape(String.valueOf(value)) + "</string>\n");
		}
	}

	private static String escape(String s) {
		// & is replaced first, so the entities added afterwards are not escaped twice.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
