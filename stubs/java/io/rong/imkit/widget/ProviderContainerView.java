package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * Stand-in for RongCloud IMKit's provider container (io.rong.imkit.widget.ProviderContainerView): a
 * FrameLayout holding the view a provider makes, one per provider, showing only the one asked for.
 */
public class ProviderContainerView extends FrameLayout {
    private final Map<IContainerItemProvider, View> views = new HashMap<>();

    public ProviderContainerView(Context context) {
        super(context);
    }

    public ProviderContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The provider's view in this container (made with provider.newView the first time). */
    public View inflate(IContainerItemProvider provider) {
        View view = views.get(provider);
        if (view == null) {
            view = provider.newView(getContext(), this);
            views.put(provider, view);
            addView(view);
        }
        for (View v : views.values()) {
            v.setVisibility(v == view ? View.VISIBLE : View.GONE);
        }
        return view;
    }
}
