package com.tencent.midas.operator;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class APOperatorTools {
	/**
	 * Both separators are regular expressions, so "|" or "." must be escaped. Null or empty text
	 * gives an empty map, and a repeated key keeps its last value.
	 */
	public static Map<String, String> String2Map(String text, String entrySeparator, String pairSeparator) {
		Map<String,String> map = new HashMap<String, String>();
		if (TextUtils.isEmpty(text)) return map;
		String entries[] = text.split(entrySeparator);
		for (int i = 0; i < entries.length; i++)
		{
			// entries that do not split into exactly a key and a value are skipped
			String pair[] = entries[i].split(pairSeparator);
			if (pair.length == 2)      
			{
				map.put(pair[0], pair[1]);
			}
		}

		return map;
	}
}
