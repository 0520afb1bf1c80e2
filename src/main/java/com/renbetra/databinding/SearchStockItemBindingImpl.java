/*
 * Binds one stock search result row: the title shows the model's company name, the subtitle its
 * symbol, and the icon one of two star drawables chosen by the model's observable favorite flag. A
 * tap on the row root passes the model to the view model's onClick. The model is kept in the field
 * adapter and the handler in viewModel. Setters and the flag's change callback OR bits into
 * mDirtyFlags (0x1 flag changed, 0x2 model set, 0x4 handler set, 0x8 full invalidation) and
 * request a rebind. executeBindings takes those bits and refreshes only the views they cover.
 */
package com.renbetra.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.renbetra.BR;
import com.renbetra.R;
import com.renbetra.listener.ItemClickListener;
import com.renbetra.di.ImageBinding;
import com.renbetra.ui.watchlist.singlewatchlist.searchstock.SearchStockUiModel;
import com.renbetra.ui.watchlist.singlewatchlist.searchstock.SearchStockViewModel;

public class SearchStockItemBindingImpl extends SearchStockItemBinding implements ItemClickListener.ItemClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @Nullable
    private final View.OnClickListener mCallback1;
    /**
     * -1 marks every bit dirty until the constructor's invalidateAll sets exactly 0x8.
     */
    private long mDirtyFlags = -1L;

    public SearchStockItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SearchStockItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots from mapBindings are 0 row root, 1 subtitle, 2 title and 3 icon. The 1 is the
        // single observed local field, the favorite flag.
        super(bindingComponent, root, 1
            , (ImageView) bindings[3]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            );
        this.icon.setTag(null);
        this.itemRoot.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new ItemClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 passes all three masks (0xb, 0xa and 0x8), so a full invalidation rewrites
                // the text, the icon and the click listener.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These ids match notifyPropertyChanged(1) and notifyPropertyChanged(2). Any other id
        // returns false, and a value of the wrong type throws ClassCastException.
        if (1 == variableId) {
            setItem((SearchStockUiModel) variable);
        }
        else if (2 == variableId) {
            setHandler((SearchStockViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable SearchStockUiModel Item) {
        this.adapter = Item;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setHandler(@Nullable SearchStockViewModel Handler) {
        this.viewModel = Handler;
        synchronized(this) {
            // Nothing in executeBindings tests 0x4; the handler is used only when onItemClick
            // reads viewModel.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(ObservableBoolean Item, int fieldId) {
        // Only BR._all counts as a change. Returning true lets the library schedule a rebind;
        // returning false lets it skip one.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so bits set during this pass stay
            // in mDirtyFlags for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String itemBCompanyName = null;
        Drawable itemCImageDrawableJavaLangObjectNullItemCLoadedAndroidGraphicsDrawableDrawable = null;
        SearchStockUiModel item = adapter;
        String itemBSymbol = null;
        boolean itemCLoaded = false;
        ObservableBoolean itemC = null;

        if ((dirtyFlags & 0xbL) != 0) {
            // Example: setItem gives 0x2, which passes 0xa, so both strings are read. A favorite
            // toggle gives 0x1, which fails 0xa, so the title and subtitle keep their text.
            if ((dirtyFlags & 0xaL) != 0) {

                        if (item != null) {
                            itemBCompanyName = item.getCompanyName();
                            itemBSymbol = item.getSymbolName();
                        }
                    }

            if (item != null) {
                itemC = item.getIsFavorite();
            }
            // This points the local field 0 observer at the current model's flag; a null flag
            // leaves nothing observed.
            updateRegistration(0, itemC);

                        if (itemC != null) {
                            itemCLoaded = itemC.get();
                        }
                        if((dirtyFlags & 0xbL) != 0) {
                            if(itemCLoaded) {
                                        dirtyFlags |= 0x20L;
                                    }
                                    else {
                                        dirtyFlags |= 0x10L;
                                    }
                        }
                        // star icon follows the item's observable flag
                        itemCImageDrawableJavaLangObjectNullItemCLoadedAndroidGraphicsDrawableDrawable = AppCompatResources.getDrawable(this.icon.getContext(), itemCLoaded ? R.drawable.ic_star_outlined : R.drawable.ic_star_not_filled);
                    }
        if ((dirtyFlags & 0xbL) != 0) {
            ImageBinding.setImage(this.icon, itemCImageDrawableJavaLangObjectNullItemCLoadedAndroidGraphicsDrawableDrawable);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.itemRoot.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // With a null model, null is passed as the text for both views.
            TextViewBindingAdapter.setText(this.title, itemBCompanyName);
            TextViewBindingAdapter.setText(this.subtitle, itemBSymbol);
        }
    }
@Override
    public final void onItemClick(int position, View v) {
        // localize variables for thread safety
        boolean handlerJavaLangObjectNull = false;
        SearchStockViewModel handler = viewModel;
        SearchStockUiModel item = adapter;

        handlerJavaLangObjectNull = (handler) != (null);
        // With no handler the click is dropped; a null model is still passed to onClick.
        if (handlerJavaLangObjectNull) {
            handler.onClick(item);
        }
    }
}
