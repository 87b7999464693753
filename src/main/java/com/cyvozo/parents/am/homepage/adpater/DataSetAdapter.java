/*
 * Base for adapters that turn list items into strings: subclasses implement text, and getText
 * applies it by index.
 */
package com.cyvozo.parents.am.homepage.adpater;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSetAdapter<T> {

    List<T> data = new ArrayList<>();

    public DataSetAdapter(List<T> data){
        this.data=data;
    }

    public final String getText(int index) {
        return text(data.get(index));
    }

    /**
     * A null list counts as zero items.
     */
    public int getItemCount() {
        return null == data || data.isEmpty() ? 0 : data.size();
    }

    protected abstract String text(T item);

    public boolean isEmpty() {
        return null == data || data.isEmpty();
    }

}
