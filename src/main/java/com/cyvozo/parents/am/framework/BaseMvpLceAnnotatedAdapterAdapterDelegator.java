/*
 * Plugs the footer view type into the annotated-adapter library. It checks that the adapter
 * implements the binder interface and inflates the footer layout for view type 5. Binding of
 * footer holders is then handed back to the adapter's bindViewHolder. Any other view type or
 * holder class throws IllegalArgumentException, so this delegator serves only the footer row.
 */
package com.cyvozo.parents.am.framework;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportAnnotatedAdapter;
import com.hannesdorfmann.annotatedadapter.support.recyclerview.SupportRecyclerAdapterDelegator;
import com.cyvozo.parents.am.R;
import com.cyvozo.parents.am.framework.BaseMvpLceAnnotatedAdapterHolders.VIEWTYPE_FOOTER_ITEM_ViewHolder;

@SuppressWarnings("All")
public class BaseMvpLceAnnotatedAdapterAdapterDelegator
        implements SupportRecyclerAdapterDelegator {

    @Override
    public void checkBinderInterfaceImplemented(SupportAnnotatedAdapter adapterClass) {
        // This fails early with a clear message instead of a ClassCastException later in
        // onBindViewHolder.
        if (!(adapterClass instanceof BaseMvpLceAnnotatedAdapterBinder)) {
            throw new RuntimeException("The adapter class BaseMvpLceAnnotatedAdapter must implement the binder interface BaseMvpLceAnnotatedAdapterBinder " );
        }
    }

    @Override
    public int getViewTypeCount() {
        // Only the footer view type.
        return 1;
    }

    @SuppressLint("ResourceType")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            SupportAnnotatedAdapter adapterClass, ViewGroup parent, int viewType) {
        //对于不同的viewType而言，进行填充不同布局的xml
        RecyclerView.ViewHolder vh = null;
        // The cast assumes the adapter is a BaseMvpLceAnnotatedAdapter, which is needed for
        // getInflater().
        BaseMvpLceAnnotatedAdapter ad = (BaseMvpLceAnnotatedAdapter) adapterClass;
        View view;
        switch (viewType) {
            // This branch is reached only if the adapter reports 5 as the footer row's view type.
            case 5: // footer view type
                // attachToRoot is false because RecyclerView attaches the row itself.
                view = ad.getInflater().inflate(R.layout.load_more_footer, parent, false);
                vh = new VIEWTYPE_FOOTER_ITEM_ViewHolder(view);
                break;
            default:
                throw new IllegalArgumentException("Unknown view type " + viewType );

        }
        return vh;
    }

    @Override
    public void onBindViewHolder(SupportAnnotatedAdapter adapterClass, RecyclerView.ViewHolder viewHolder, int itemPosition) {
        //这个地方也可以根据position的不同，viewType的实现类不同[MultiItemViewHolder]， onBindViewHolderAnnotated(mh, itemPosition)
        BaseMvpLceAnnotatedAdapterBinder binderClass = (BaseMvpLceAnnotatedAdapterBinder) adapterClass;
        // The adapter position is passed through unchanged, so the binder sees the same index
        // RecyclerView used.
        if (viewHolder instanceof VIEWTYPE_FOOTER_ITEM_ViewHolder) {
            VIEWTYPE_FOOTER_ITEM_ViewHolder mh = (VIEWTYPE_FOOTER_ITEM_ViewHolder) viewHolder;
            binderClass.bindViewHolder(mh, itemPosition);
        } else {
            throw new IllegalArgumentException(
                    "Binder method not found for unknown viewholder class " + viewHolder.toString());
        }
    }
}
