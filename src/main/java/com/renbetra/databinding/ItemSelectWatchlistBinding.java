/*
 * Binds one watchlist choice row: the label shows the model's watchlist name, the star image shows
 * one of two drawables chosen by the model's observable favorite flag, and a tap on the container
 * passes the model to the handler's onClick. Setters and the flag's change callback OR bits into
 * mDirtyFlags and request a rebind. executeBindings then takes those bits and updates only the
 * views they cover. The bits are 0x1 for a flag change, 0x2 for a model being set, 0x4 for a
 * handler being set and 0x8 for a full invalidation.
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
import com.renbetra.ui.stock.info.selectwatchlist.SelectWatchlistUiModel;
import com.renbetra.ui.stock.info.selectwatchlist.SelectWatchlistViewModel;

public class ItemSelectWatchlistBinding extends AbstractSelectWatchlistBinding implements ItemClickListener.ItemClickCallback {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @Nullable
    private final View.OnClickListener mCallback0;
    private long mDirtyFlags = -1L;

    public ItemSelectWatchlistBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemSelectWatchlistBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // mapBindings returns the views in slots 0 container, 1 label and 2 star image. The 1 is
        // the count of observed local fields; only field 0, the favorite flag, is ever registered.
        super(bindingComponent, root, 1, (ImageView) bindings[2], (RelativeLayout) bindings[0], (TextView) bindings[1]);
        this.starImage.setTag(null);
        this.container.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        // listeners
        mCallback0 = new ItemClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Only a whole-object notification (BR._all) marks the star dirty and returns true, so the
     * library schedules a rebind; any other field id is ignored.
     */
    private boolean onChangeItem(ObservableBoolean Item, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces the flags rather than ORing them. 0x8 alone still passes the 0xb and
            // 0xa masks, so the text, the star and the click listener are all rebound.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setSelectItem((SelectWatchlistUiModel) variable);
        } else if (2 == variableId) {
            setSelectHandler((SelectWatchlistViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSelectItem(@Nullable SelectWatchlistUiModel Item) {
        this.mSelectItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void setSelectHandler(@Nullable SelectWatchlistViewModel Handler) {
        this.mSelectHandler = Handler;
        synchronized (this) {
            // No mask in executeBindings tests 0x4, so a new handler changes no view; onItemClick
            // reads the field at click time instead.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItem((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared inside the lock. A change that arrives during this
            // pass sets fresh bits, which trigger another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String itemBName = null;
        Drawable itemCImageDrawableJavaLangObjectNullItemCLoadedAndroidGraphicsDrawableDrawable = null;
        SelectWatchlistUiModel item = mSelectItem;
        ObservableBoolean itemC = null;
        boolean itemCLoaded = false;

        if ((dirtyFlags & 0xbL) != 0) {
            // Example: a favorite toggle sets only 0x1. That passes 0xb, so the star is redrawn,
            // but fails 0xa, so the name is neither read nor written to the label.
            if ((dirtyFlags & 0xaL) != 0) {

                if (item != null) {
                    itemBName = item.getWatchlistName();
                }
            }
            if (item != null) {
                itemC = item.getIsFavorite();
            }
            // This moves the observer to the current model's flag and drops the previous one. With
            // a null model or flag, nothing is observed.
            updateRegistration(0, itemC);

            if (itemC != null) {
                itemCLoaded = itemC.get();
            }
            if ((dirtyFlags & 0xbL) != 0) {
                if (itemCLoaded) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            // star icon follows the item's observable flag
            itemCImageDrawableJavaLangObjectNullItemCLoadedAndroidGraphicsDrawableDrawable = AppCompatResources.getDrawable(this.starImage.getContext(), itemCLoaded ? R.drawable.ic_star_outlined : R.drawable.ic_star_not_filled);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            ImageBinding.setImage(this.starImage, itemCImageDrawableJavaLangObjectNullItemCLoadedAndroidGraphicsDrawableDrawable);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.container.setOnClickListener(mCallback0);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.label, itemBName);
        }
    }

    @Override
    public final void onItemClick(int position, View v) {
        // localize variables for thread safety
        boolean handlerJavaLangObjectNull = false;
        SelectWatchlistViewModel handler = mSelectHandler;
        SelectWatchlistUiModel item = mSelectItem;
        handlerJavaLangObjectNull = (handler) != (null);
        // Without a handler the click is dropped; a null model is still passed to onClick as it
        // is.
        if (handlerJavaLangObjectNull) {
            handler.onClick(item);
        }
    }
}
