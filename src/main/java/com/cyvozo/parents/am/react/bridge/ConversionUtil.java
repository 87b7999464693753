/*
 * Converts React Native bridge values into plain Java objects. toMap and toList walk a ReadableMap
 * or ReadableArray, and toObject converts one map entry, recursing into toMap or toList for nested
 * maps and arrays. A number becomes an Integer when it is a whole value within int range and a
 * Double otherwise, so callers must accept either type for numeric fields. Null input yields null,
 * and a ReadableType with no case throws IllegalArgumentException naming the key or index.
 */
package com.cyvozo.parents.am.react.bridge;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Provides methods to convert to some of the base Java types from ReadableMap and ReadableArray.
 */
/* package */ final class ConversionUtil {

    public static @Nullable
    Object toObject(@Nullable ReadableMap readableMap, String key) {
        // A null map gives null rather than an exception.
        if (readableMap == null) {
            return null;
        }
        ReadableType type = readableMap.getType(key);
        switch (type) {
            case Null:
                return null;
            case Boolean:
                return readableMap.getBoolean(key);
            case Number:
                // Can be int or double.
                double doubleValue = readableMap.getDouble(key);
                // The cast-and-compare keeps whole values as Integer: 3.0 becomes 3 and 3.5 stays
                // 3.5. For values beyond int range the cast clamps, so the comparison fails and
                // 5e9 stays a Double.
                if (doubleValue == (int) doubleValue) {
                    return (int) doubleValue;
                }
                return doubleValue;
            case String:
                return readableMap.getString(key);
            case Map:
                return toMap(readableMap.getMap(key));
            case Array:
                return toList(readableMap.getArray(key));
            default:
                // Reached only for a ReadableType with no case above; the message names the key so
                // the bad value can be found.
                throw new IllegalArgumentException("Could not convert object with key: " + key + ".");
        }
    }

    public static @Nullable
    Map<String, Object> toMap(@Nullable ReadableMap readableMap) {
        // hashMap stays null until a key is found, so an empty ReadableMap returns null rather
        // than an empty map, the same as a null input.
        Map<String, Object> hashMap = null;

        if (readableMap != null) {
            ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
            if (iterator.hasNextKey()) {
                hashMap = new HashMap<String, Object>();
            }
            while (iterator.hasNextKey()) {
                String key = iterator.nextKey();
                // Each value is fetched again through toObject by key, which recurses for nested
                // maps and arrays.
                hashMap.put(key, toObject(readableMap, key));
            }
        }

        return hashMap;
    }

    public static @Nullable
    List<Object> toList(@Nullable ReadableArray readableArray) {
        List<Object> objectList = null;

        if (readableArray != null) {
            // Unlike toMap, an empty but non-null array gives an empty list, not null. The list's
            // capacity is presized to the array length.
            objectList = new ArrayList<Object>(readableArray.size());
            for (int i = 0; i < readableArray.size(); i++) {
                ReadableType type = readableArray.getType(i);
                switch (type) {
                    case Null:
                        objectList.add(null);
                        break;
                    case Boolean:
                        objectList.add(readableArray.getBoolean(i));
                        break;
                    case Number:
                        // Can be int or double.
                        double doubleValue = readableArray.getDouble(i);
                        // The same whole-number rule as in toObject applies: 2.0 is added as
                        // Integer 2 and 2.25 as a Double.
                        if (doubleValue == (int) doubleValue) {
                            objectList.add((int)doubleValue);
                            break;
                        }
                        objectList.add(doubleValue);
                        break;
                    case String:
                        objectList.add(readableArray.getString(i));
                        break;
                    case Map:
                        objectList.add(toMap(readableArray.getMap(i)));
                        break;
                    case Array:
                        // Nested arrays recurse, so a nested empty map becomes a null element
                        // while a nested empty array becomes an empty list.
                        objectList.add(toList(readableArray.getArray(i)));
                        break;
                    default:
                        throw new IllegalArgumentException("Could not convert object with index: " + i + ".");
                }
            }
        }

        return objectList;
    }
}
