// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by any reachable registry): one row layout per item, bound by convert().
package com.chad.library.adapter.base;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.animation.BaseAnimation;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Shows one row per data item, with no header, footer, empty or load-more views as the library
 * adapter has, so an adapter position is simply the index into getData(). The holder type comes
 * from the subclass's type argument. If that type has no (View) or (enclosing class, View)
 * constructor, this stub throws IllegalStateException, where the library falls back to a plain
 * BaseViewHolder.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private final int layoutResId;
    private final List<T> data;
    private BaseAnimation animation;
    private int lastAnimatedPosition = -1;
    OnItemChildClickListener onItemChildClickListener;

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    public void addData(Collection<? extends T> newData) {
        int start = data.size();
        data.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }

    /** Rows fade in the first time they appear. */
    public void openLoadAnimation() {
        openLoadAnimation(view -> new Animator[]{ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)});
    }

    public void openLoadAnimation(BaseAnimation animation) {
        this.animation = animation;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        K holder = createHolder(view);
        holder.adapter = this;
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, data.get(position));
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        int position = holder.getLayoutPosition();
        if (animation != null && position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            for (Animator animator : animation.getAnimators(holder.itemView)) {
                animator.setDuration(300).start();
            }
        }
    }

    /** Builds the subclass's K (declared as a type argument), passing this adapter to inner holder classes. */
    @SuppressWarnings("unchecked")
    private K createHolder(View view) {
        Class<?> type = BaseViewHolder.class;
        for (Class<?> c = getClass(); type == BaseViewHolder.class && c != BaseQuickAdapter.class; c = c.getSuperclass()) {
            Type s = c.getGenericSuperclass();
            if (s instanceof ParameterizedType) {
                for (Type a : ((ParameterizedType) s).getActualTypeArguments()) {
                    if (a instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) a)) {
                        type = (Class<?>) a;
                    }
                }
            }
        }
        try {
            boolean inner = type.getEnclosingClass() != null && !Modifier.isStatic(type.getModifiers());
            Constructor<?> constructor = inner
                    ? type.getDeclaredConstructor(type.getEnclosingClass(), View.class)
                    : type.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            return (K) (inner ? constructor.newInstance(this, view) : constructor.newInstance(view));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + type.getName(), e);
        }
    }
}
