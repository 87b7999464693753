/*
 * Base RecyclerView adapter in which a subclass supplies the layout id, wraps the inflated view in
 * its holder and binds each position. onCreateViewHolder inflates getLayoutId() and hands the view
 * to getVH, and onBindViewHolder forwards to bindVH.
 */
package com.cyvozo.community.am.utils;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 简单列表适配器：子类给出布局、ViewHolder 与绑定。持有传入的 list 本身，外部改动后 notify 即可。
 */
public abstract class AbsItemAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * The caller's list itself, not a copy; edits to it appear after a notify call.
     */
    private final List<T> data;

    public AbsItemAdapter(List<T> data) {
        this.data = data;
    }

    public abstract int getLayoutId();

    public abstract VH getVH(View view);

    public abstract void bindVH(VH viewHolder, int position);

    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so that RecyclerView, not the inflater, adds the view to the
        // parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
        return getVH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        bindVH(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }
}
