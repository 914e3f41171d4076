/*
 * Binds a plain List to an AdapterView. ListDataAdapter inflates one item layout, reuses recycled
 * rows, and hands each row with its item and position to an ItemBinder. AdapterBinder builds that
 * adapter, attaches it to the view, and, if a load-more listener is given, installs a
 * LoadMoreScrollListener, which works only on AbsListView.
 */
package com.netease.mpay.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 针对常用数据列表的 Adapter
 */
public class ListAdapters {
    /**
     * 可快速绑定数据的Adapter
     */
    public static class ListDataAdapter extends BaseAdapter {
        /**
         * The caller's list itself is kept, so clear and addAll change the caller's list too; an
         * unmodifiable list makes them throw UnsupportedOperationException.
         */
        private List items;
        private ItemBinder binder;
        private Context context;
        private LayoutInflater inflater;
        private int itemLayoutRes;
        private boolean notifyEnabled = true;

        public ListDataAdapter(Context context, List items, int itemLayoutRes, ItemBinder binder) {
            this.context = context;
            this.inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            this.itemLayoutRes = itemLayoutRes;
            this.items = items;
            this.binder = binder;
        }

        @Override
        @SuppressWarnings("unchecked")
        public View getView(int position, View convertView, ViewGroup parent) {
            return bindView(position, convertView, parent, itemLayoutRes);
        }

        /**
         * Inflates only when no recycled view arrives; inflating against parent without attaching
         * gives the row proper layout params. A reused row keeps what the last bind set, so the
         * binder must set every field it uses.
         */
        private View bindView(int position, View convertView, ViewGroup parent, int layoutResId) {
            if (convertView == null) {
                convertView = inflater.inflate(layoutResId, parent, false);
            }
            // The item reaches the binder as an Object, so a binder typed for another class fails
            // with ClassCastException.
            binder.bind(convertView, getItem(position), position);
            return convertView;
        }

        @SuppressWarnings("unused")
        public void clear() {
            items.clear();
            if (notifyEnabled) {
                notifyDataSetChanged();
            }
        }

        @SuppressWarnings("unchecked")
        public void addAll(List newItems) {
            items.addAll(newItems);
            if (notifyEnabled) {
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is its position, so ids of later rows shift when items are inserted or
            // removed.
            return position;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            notifyEnabled = true;
        }

        /**
         * 数据绑定回调
         */
        public interface ItemBinder<T> {
            public void bind(View itemView, T item, int position);
        }
    }

    /**
     * 绑定适配器和数据，并可在滚动时自动加载更多
     */
    public static class AdapterBinder {
        private ListDataAdapter adapter;
        boolean loadingMore = false;

        @SuppressWarnings("unused")
        public AdapterBinder(Context context, AdapterView adapterView, List items, int itemLayoutRes, ListDataAdapter.ItemBinder binder) {
            this(context, adapterView, items, itemLayoutRes, binder, null);
        }

        public AdapterBinder(Context context, AdapterView adapterView, List items, int itemLayoutRes, ListDataAdapter.ItemBinder binder, OnLoadMoreListener loadMoreListener) {
            // Each binder owns one adapter, reachable through getAdapter.
            adapter = new ListDataAdapter(context, items, itemLayoutRes, binder);
            adapterView.setAdapter(adapter);
            if (loadMoreListener != null) {
                loadingMore = false;
                // setOnScrollListener exists only on AbsListView, so any other AdapterView given a
                // listener throws.
                if (adapterView instanceof AbsListView) {
                    ((AbsListView)adapterView).setOnScrollListener(new LoadMoreScrollListener(this, loadMoreListener, adapterView));
                } else {
                    // By now the adapter is already set on the view.
                    throw new RuntimeException("auto-load-more feature only supports AdapterView descendent");
                }
            }
        }

        @SuppressWarnings("unused")
        public ListDataAdapter getAdapter() {
            return adapter;
        }

        /**
         * 数据定义
         */
        public interface ListItem {
        }

        /**
         * 加载更多时回调
         */
        public interface OnLoadMoreListener {
            boolean onScroll(AdapterView adapterView, int firstVisibleItem, int visibleItemCount, int totalItemCount);

            void onItemLoaded(ListItem listItem);
        }
    }

}
