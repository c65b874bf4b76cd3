/*
 * Stores string pairs in a Bundle and keeps a list of keys in first-insertion order, so callers
 * can walk the pairs by index. Putting a key that already exists replaces its value but keeps its
 * first position, and toJson adds the pairs in that order.
 */
package com.teltavik.util;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 维护bundle和keys之间的对应关系，因为bundle在put key是不能保证key集合的有序性。
 */
public class ParamBundle {
    private Bundle bundle;
    private List<String> keys;

    public ParamBundle() {
        bundle = new Bundle();
        keys = new ArrayList<String>();
    }

    public int size() {
        return keys.size();
    }

    // 按添加键值的顺序返回指定索引的key值
    public String getKey(int i) {
        // An out-of-range index gives "" instead of throwing, unlike getValue.
        if (i < 0 || i >= keys.size()) {
            return "";
        }
        return keys.get(i);
    }

    public void put(String key, String value) {
        // put("a","1"), put("b","2"), put("a","3") leaves keys [a,b] and "3" as a's value.
        if (keys.contains(key)) {
            bundle.putString(key, value);
        } else {
            keys.add(key);
            bundle.putString(key, value);
        }
    }

    public String toJson() {
        // Returns "" if building the JSON throws.
        String rtl = "";
        try {
            JSONObject jsonObject = new JSONObject();
            for (int i = 0; i < size(); i++) {
                jsonObject.put(getKey(i), getValue(i));
            }
            rtl = jsonObject.toString();
        } catch (Exception e) {
        }
        return rtl;
    }

    // 按添加键值的顺序返回索引所指定索引的value值
    public String getValue(int i) {
        // Throws IndexOutOfBoundsException for an index outside 0 to size()-1.
        String key = keys.get(i);
        return bundle.getString(key);
    }
}
