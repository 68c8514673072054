package me.daltavia.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.daltavia.view.Loading;

import me.daltavia.R;

public class DaltaviaFragmentConversationsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout conversationLayout;
    public final XRecyclerView conversationRecyclerView;
    public final TextView conversationsCupid;
    public final GridView conversationsGridview;
    public final LinearLayout conversationsLayoutCupid;
    public final RelativeLayout conversationsNullData;
    public final TextView conversationsTxtMsg;
    public final ImageView imgFemale;
    public final ImageView imgMale;
    public final LinearLayout layoutClear;
    public final LinearLayout layoutFemale;
    public final LinearLayout layoutMale;
    public final LinearLayout layoutSearch;
    public final RelativeLayout layoutSex;
    private final RelativeLayout mboundView0;
    private long mDirtyFlags;
    public final Loading progress;
    public final TextView textFemale;
    public final TextView textMale;
    public final EditText txtSearch;

    static {
        // Slots 1 to 18 follow the order of this table; the root takes slot 0 and has no entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_search, 1);
        sViewsWithIds.put(R.id.txt_search, 2);
        sViewsWithIds.put(R.id.layout_clear, 3);
        sViewsWithIds.put(R.id.layout_sex, 4);
        sViewsWithIds.put(R.id.layout_female, 5);
        sViewsWithIds.put(R.id.img_female, 6);
        sViewsWithIds.put(R.id.text_female, 7);
        sViewsWithIds.put(R.id.layout_male, 8);
        sViewsWithIds.put(R.id.img_male, 9);
        sViewsWithIds.put(R.id.text_male, 10);
        sViewsWithIds.put(R.id.conversation_layout, 11);
        sViewsWithIds.put(R.id.conversations_layout_cupid, 12);
        sViewsWithIds.put(R.id.conversations_cupid, 13);
        sViewsWithIds.put(R.id.conversations_gridview, 14);
        sViewsWithIds.put(R.id.conversations_txt_msg, 15);
        sViewsWithIds.put(R.id.conversation_recyclerView, 16);
        sViewsWithIds.put(R.id.conversations_null_data, 17);
        sViewsWithIds.put(R.id.progress, 18);
    }

    public DaltaviaFragmentConversationsBinding(DataBindingComponent bindingComponent, View root) {
        // 0 observed fields: nothing in this binding listens for changes.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // 19 is the root plus the eighteen ids; every index read below must be less than this.
        Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.conversationLayout = (LinearLayout) bindings[11];
        // Each index must equal the slot given to that id in sViewsWithIds; a mismatch casts the
        // wrong view.
        this.conversationRecyclerView = (XRecyclerView) bindings[16];
        this.conversationsCupid = (TextView) bindings[13];
        this.conversationsGridview = (GridView) bindings[14];
        this.conversationsLayoutCupid = (LinearLayout) bindings[12];
        this.conversationsNullData = (RelativeLayout) bindings[17];
        this.conversationsTxtMsg = (TextView) bindings[15];
        this.imgFemale = (ImageView) bindings[6];
        this.imgMale = (ImageView) bindings[9];
        this.layoutClear = (LinearLayout) bindings[3];
        this.layoutFemale = (LinearLayout) bindings[5];
        this.layoutMale = (LinearLayout) bindings[8];
        this.layoutSearch = (LinearLayout) bindings[1];
        this.layoutSex = (RelativeLayout) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // After this the root no longer carries the layout tag, so a second static bind on it
        // throws.
        this.mboundView0.setTag(null);
        this.progress = (Loading) bindings[18];
        this.textFemale = (TextView) bindings[7];
        this.textMale = (TextView) bindings[10];
        this.txtSearch = (EditText) bindings[2];
        setRootTag(root);
        // Marks the binding dirty and schedules executeBindings through requestRebind.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * Pending only means mDirtyFlags is nonzero; after construction it stays true until the first
     * executeBindings.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, since the layout declares no variables.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    public static DaltaviaFragmentConversationsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaFragmentConversationsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds the binding, attaching it to root only
        // when attachToRoot is true.
        return (DaltaviaFragmentConversationsBinding) DataBindingUtil.inflate(inflater, R.layout.daltavia_fragment_conversations, root, attachToRoot, bindingComponent);
    }

    public static DaltaviaFragmentConversationsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaFragmentConversationsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then passes the new root to bind for the tag check.
        return bind(inflater.inflate(R.layout.daltavia_fragment_conversations, null, false), bindingComponent);
    }

    public static DaltaviaFragmentConversationsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static DaltaviaFragmentConversationsBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag differs from this layout's tag, including a null tag, with a
        // RuntimeException that prints the tag.
        if ("layout/daltavia_fragment_conversations_0".equals(view.getTag())) {
            return new DaltaviaFragmentConversationsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
