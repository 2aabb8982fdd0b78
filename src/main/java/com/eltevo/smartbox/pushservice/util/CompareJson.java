/*
 * Tests whether two JSON texts hold the same data, ignoring key order and array element order.
 * compare parses each string with detectType, then hands matching objects or arrays to
 * compareJsonObject or compareJsonArray. Those two methods call compareJsonValue for each pair of
 * values, which recurses back into them for nested objects and arrays. Progress and results are
 * printed to standard output along the way.
 */
package com.eltevo.smartbox.pushservice.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Judge json objects. Whether the same ，No order
 */
public class CompareJson {
    /**
     * Inputs that parse as neither an object nor an array stay plain Strings, which match neither
     * branch below, so compare returns false even for two identical non-JSON texts.
     */
    public boolean compare(String x1, String x2) {
        Object json1 = this.detectType(x1);
        Object json2 = this.detectType(x2);

        // An object compared with an array, or JSON compared with unparsable text, ends here as
        // false.
        if (!json1.getClass().equals(json2.getClass())) {
            return false;
        }
        boolean result = false;
        // x1 is parsed a second time only to read its class name; json1 already has the same
        // class.
        String type = detectType(x1).getClass().toString();
        if (type.equals(JSONObject.class.toString())) {
            result = compareJsonObject((JSONObject) json1, (JSONObject) json2);
            System.out.println("main object:" + result);
        } else if (type.equals(JSONArray.class.toString())) {
            result = compareJsonArray((JSONArray) json1, (JSONArray) json2);
            System.out.println("main array:" + result);
        }

        return result;
    }

    /**
     * Every key of json1 must exist in json2 with a matching value. Both objects must have the
     * same number of keys, so {"a":1} does not match {"a":1,"b":2}. Two empty objects match.
     */
    private boolean compareJsonObject(JSONObject json1, JSONObject json2) {
        System.out.print("object json1: " + json1 + " json2: " + json2 + "\n");
        // Key lists come from getKey, so their order follows the iterator of each object and does
        // not affect the outcome.
        List<String> fJsonKey = getKey(json1);
        List<String> sJsonKey = getKey(json2);
        if (fJsonKey.size() != sJsonKey.size()) {
            return false;
        }

        boolean current = true;
        for (int i = 0; i < fJsonKey.size(); i++) {
            current = false;
            // Keys within one JSONObject are unique, so at most one j can match. A missing key or
            // a different value leaves current false, and the check below then returns false.
            for (int j = 0; j < sJsonKey.size(); j++) {
                if (fJsonKey.get(i).equals(sJsonKey.get(j))) {
                    try {
                        Object val1 = json1.get(fJsonKey.get(i));
                        Object val2 = json2.get(sJsonKey.get(j));
                        current = compareJsonValue(val1, val2);
                        if (current) {
                            break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
            System.out.println("object:" + current);
            // Returns on the first key without a match; once every key of json1 has passed and the
            // sizes are equal, the two key sets are the same.
            if (current == false) {
                return current;
            }
        }
        return current;
    }

    /**
     * Order does not matter: each element of json1 needs its own equal element in json2.
     * Lengths and counts must match, so [1,1] does not match [1,2]. Two empty arrays match.
     */
    private boolean compareJsonArray(JSONArray json1, JSONArray json2) {
        System.out.print("array json1: " + json1 + " json2: " + json2 + "\n");
        boolean current = true;
        int length1 = json1.length();
        int length2 = json2.length();
        if (length1 != length2) {
            return false;
        }
        // Marks json2 elements already paired, so one element cannot satisfy two equal elements of
        // json1. For example, with [1,2,1] against [1,1,2], 1 takes index 0, 2 takes index 2, and
        // the last 1 takes index 1.
        boolean[] used = new boolean[length2];
        for (int i = 0; i < length1; i++) {
            current = false;
            for (int j = 0; j < length2; j++) {
                if (used[j]) {
                    continue;
                }
                try {
                    Object val1 = json1.get(i);
                    Object val2 = json2.get(j);
                    // A JSONException on either get is printed and skipped, leaving current false
                    // for that pair.
                    current = compareJsonValue(val1, val2);
                    if (current) {
                        used[j] = true;
                        break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            System.out.println("array:" + current);
            if (current == false) {
                return current;
            }
        }
        return current;
    }

    /**
     * Values of different classes never match, so Integer 1 and Double 1.0 differ. Leaf types
     * other than String, Double, Integer, Long and Boolean always compare false.
     */
    private boolean compareJsonValue(Object js1, Object js2) {
        if (js1 == null && js2 == null) {
            return true;
        }

        // Classes are compared before the type name is read, so the casts to JSONObject and
        // JSONArray below cannot fail.
        if (!js1.getClass().equals(js2.getClass())) {
            return false;
        }

        String type = js1.getClass().toString();
        // For the five plain types, class equality has already been checked, so equals alone
        // decides the match.
        if (type.equals(String.class.toString()) && js1.equals(js2)
                || type.equals(Double.class.toString()) && js1.equals(js2)
                || type.equals(Integer.class.toString()) && js1.equals(js2)
                || type.equals(Long.class.toString()) && js1.equals(js2)
                || type.equals(Boolean.class.toString()) && js1.equals(js2)) {
            return true;
        } else if (type.equals(JSONObject.class.toString())) {
            return compareJsonObject((JSONObject) js1, (JSONObject) js2);
        } else if (type.equals(JSONArray.class.toString())) {
            return compareJsonArray((JSONArray) js1, (JSONArray) js2);
        } else {
            return false;
        }
    }


    /**
     * Copies the keys into a list so they can be counted and indexed.
     */
    private List<String> getKey(JSONObject jsonObject) {
        List<String> keyList = new ArrayList<String>();
        Iterator iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            keyList.add(iterator.next().toString());
        }
        return keyList;
    }

    /**
     * Tries an object first and then an array. If both parses fail, the original String is
     * returned unchanged, which compare uses to tell non-JSON input apart.
     */
    private Object detectType(String src) {
        Object data = src;
        try {
            data = new JSONObject(src);
        } catch (JSONException e) {
            try {
                data = new JSONArray(src);
            } catch (JSONException e1) {
            }
        }
        return data;

    }
}
