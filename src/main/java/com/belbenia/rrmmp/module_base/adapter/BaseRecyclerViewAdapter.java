package com.belbenia.rrmmp.module_base.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's list adapters: holds the rows (dataList) and the item listeners; subclasses
 * bind the rows and call the listeners themselves.
 */
public abstract class BaseRecyclerViewAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;

    protected List<T> dataList = new ArrayList<>();

    protected OnItemClickListener<T> mItemClickListener;

    protected OnItemLongClickListener<T> mItemLongClickListener;

    public BaseRecyclerViewAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Binds nothing; each subclass does its own binding.
     */
    @Override
    public void onBindViewHolder(VH holder, int position) {
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /** Replaces the rows (null means none). */
    public void setData(List<T> data) {
        // The rows are copied into dataList, so later changes to the caller's list do not show.
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        // The live list: changes to it appear after a notify call.
        return dataList;
    }

    /** Appends rows (the next page). */
    public void addAll(List<T> data) {
        if (data != null) {
            dataList.addAll(data);
        }
        // The whole list is rebound, even when nothing was added.
        notifyDataSetChanged();
    }

    public void notifyDataSetChang() {
        notifyDataSetChanged();
    }

    public OnItemClickListener<T> getOnItemClickListener() {
        return mItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.mItemClickListener = listener;
    }

    /**
     * Sets the same field as setOnItemClickListener.
     */
    public void setMItemClickListener(OnItemClickListener<T> listener) {
        this.mItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
        this.mItemLongClickListener = listener;
    }

    /** position is the row's position, or whatever id/code the adapter passes. */
    public interface OnItemClickListener<T> {
        void onItemClick(T item, int position);
    }

    public interface OnItemLongClickListener<T> {
        void onItemLongClick(T item, int position);
    }
}
