/*
 * Shows one PreferenceFragment per preference file as ViewPager2 pages, each hosted in its own
 * FrameLayout container. A page's item id is the hash code of its file name, and fragments,
 * savedStates and viewIds are all keyed by that id. onBindViewHolder creates a page's fragment the
 * first time and hands it any saved state. attachFragment then puts the fragment's view into the
 * container, adding the fragment through a transaction if needed. removeFragment takes a fragment
 * down, first saving state for pages still listed. removeStaleFragments prunes fragments whose ids
 * left items or lost their container, and c and f attach and detach the helper mediator.
 */
package app.editor.work;

import a.t0_2;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.text.StringUtils;

import g1.e0_2;
import g1.q0_2;
import g1.v0_2;

import inc.trilokia.addon.preference.manager.ui.activity.PreferencesActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import preference.dialog.PreferenceFragment;
import r1.b1_2;
import r1.c0_2;

public final class PresetPagerAdapter extends c0_2 {

    public final PreferencesActivity activity;
    public final androidx.lifecycle.u_2 lifecycle;
    public final q0_2 fragmentManager;
    /**
     * File names; a page's id depends only on its name, not its position.
     */
    public final List items;
    /**
     * Page fragments, filled by onBindViewHolder and looked up by item id in attachFragment and
     * removeFragment.
     */
    public final t.j_2 fragments = new t.j_2();
    /**
     * Fragment state captured by removeFragment for pages still listed, read back when the page is
     * bound again.
     */
    public final t.j_2 savedStates = new t.j_2();
    /**
     * Links each item id to the view id of the container it is currently bound to;
     * getItemIdForHolder searches it in reverse.
     */
    public final t.j_2 viewIds = new t.j_2();
    public final a1.a_2 transactionHelper;
    public boolean isUpdating = false;
    /**
     * Set when removeFragment had to leave a fragment in place; removeStaleFragments does nothing
     * unless it is set.
     */
    public boolean isSavedStatePending = false;
    public b2.d_2 mediator;

    /**
     * Makes view the only child of frameLayout. It throws if the container already holds more than
     * one child and does nothing if the view is already there. The view is detached from its old
     * parent first, because Android refuses to add a view that already has a parent.
     */
    public static void attachToLayout(View view, FrameLayout frameLayout) {
        if (frameLayout.getChildCount() > 1) {
            throw new IllegalStateException("Design assumption violated.");
        }
        if (view.getParent() == frameLayout) {
            return;
        }
        if (frameLayout.getChildCount() > 0) {
            frameLayout.removeAllViews();
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        frameLayout.addView(view);
    }

    /**
     * activity supplies packageName and iconUri for each page's arguments, while fragmentActivity
     * supplies the fragment manager and lifecycle.
     */
    public PresetPagerAdapter(PreferencesActivity activity, PreferencesActivity fragmentActivity, List items) {
        super();
        this.activity = activity;
        q0_2 fragmentManager = fragmentActivity.n();
        androidx.lifecycle.u_2 lifecycle = fragmentActivity.f;
        a1.a_2 delegate = new a1.a_2(4);
        delegate.g = new CopyOnWriteArrayList();
        this.transactionHelper = delegate;
        this.isUpdating = false;
        this.isSavedStatePending = false;
        this.fragmentManager = fragmentManager;
        this.lifecycle = lifecycle;
        // As the message says, stable ids may not change once observers are registered, so the
        // check runs before the flag is set.
        if (this.observers.a()) {
            throw new IllegalStateException("Cannot change whether this adapter has stable IDs while the adapter has registered observers.");
        }
        this.b = true;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * Uses the same hash code that containsItem compares, so ids from this method and that lookup
     * always agree.
     */
    @Override
    public final long b(int position) {
        return ((String) this.items.get(position)).hashCode();
    }

    /**
     * Creates the mediator and registers it with the pager's callbacks, this adapter's observers
     * and the lifecycle. It throws if a mediator already exists, so f must run before the adapter
     * is attached again.
     */
    @Override
    public final void c(RecyclerView recyclerView) {
        if (this.mediator != null) {
            throw new IllegalArgumentException();
        }
        b2.d_2 newMediator = new b2.d_2(this);
        this.mediator = newMediator;

        ViewPager2 attachedViewPager2 = newMediator.d = b2.d_2.a(recyclerView);
        b2.b_2 callback = newMediator.a = new b2.b_2(newMediator);
        ((ArrayList) attachedViewPager2.h.b).add(callback);
        b2.c_2 dataObserver = newMediator.b = new b2.c_2(0, newMediator);
        this.observers.registerObserver(dataObserver);
        s1.a_2 scrollEventAdapter = newMediator.c = new s1.a_2(2, newMediator);
        this.lifecycle.a(scrollEventAdapter);
    }

    @Override
    public final void onBindViewHolder(b1_2 viewHolder, int position) {
        b2.e_2 fragmentViewHolder = (b2.e_2) viewHolder;
        // If this container was last bound to a different item, that item's fragment is removed
        // and its mapping dropped before the new id is recorded.
        long boundItemId = fragmentViewHolder.e;
        FrameLayout frameLayout = (FrameLayout) fragmentViewHolder.itemView;
        int id = frameLayout.getId();
        Long itemIdForHolder = getItemIdForHolder(id);
        if (itemIdForHolder != null && itemIdForHolder.longValue() != boundItemId) {
            removeFragment(itemIdForHolder.longValue());
            this.viewIds.i(itemIdForHolder.longValue());
        }
        this.viewIds.h(boundItemId, id);
        long itemId = b(position);
        // A fragment is built only for an id that has none yet; it receives the file name, package
        // name and icon URI as arguments.
        if (this.fragments.f(itemId) < 0) {
            String file = (String) this.items.get(position);
            PreferencesActivity parentActivity = this.activity;
            String packageName = parentActivity.packageName;
            Uri iconUri = parentActivity.iconUri;
            PreferenceFragment preferenceFragment = new PreferenceFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("ICON_URI", iconUri);
            bundle.putString("FILE", file);
            bundle.putString("PACKAGE_NAME", packageName);
            preferenceFragment.setArguments(bundle);
            g1.x_2 savedState = (g1.x_2) this.savedStates.d(itemId);
            if (preferenceFragment.manager != null) {
                throw new IllegalStateException("Fragment already added");
            }
            // State saved by an earlier removeFragment is handed to the new fragment so the page
            // comes back as it was left.
            Bundle stateBundle = (savedState == null || savedState.f == null) ? null : savedState.f;
            preferenceFragment.g = stateBundle;
            this.fragments.h(itemId, preferenceFragment);
        }
        // Containers not yet in a window are attached later through h.
        if (frameLayout.isAttachedToWindow()) {
            attachFragment(fragmentViewHolder);
        }
        removeStaleFragments();
    }

    @Override
    public final b1_2 onCreateViewHolder(ViewGroup viewGroup) {
        FrameLayout frameLayout = new FrameLayout(viewGroup.getContext());
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The generated id is what viewIds records, so every container needs its own. Saving is
        // disabled because page state is kept in savedStates instead.
        frameLayout.setId(View.generateViewId());
        frameLayout.setSaveEnabled(false);
        return new b2.e_2(frameLayout);
    }

    @Override
    public final void f(RecyclerView recyclerView) {
        b2.d_2 currentMediator = this.mediator;
        ViewPager2 pager = b2.d_2.a(recyclerView);
        b2.b_2 callback = currentMediator.a;
        ((ArrayList) pager.h.b).remove(callback);
        PresetPagerAdapter adapter = currentMediator.f;
        b2.c_2 dataObserver = currentMediator.b;
        adapter.observers.unregisterObserver(dataObserver);
        adapter.lifecycle.f(currentMediator.c);
        currentMediator.d = null;
        this.mediator = null;
    }

    @Override
    public final boolean g(b1_2 viewHolder) {
        return true;
    }

    @Override
    public final void h(b1_2 viewHolder) {
        attachFragment((b2.e_2) viewHolder);
        removeStaleFragments();
    }

    @Override
    public final void i(b1_2 viewHolder) {
        Long itemIdForHolder = getItemIdForHolder(((FrameLayout) ((b2.e_2) viewHolder).itemView).getId());
        if (itemIdForHolder != null) {
            removeFragment(itemIdForHolder.longValue());
            this.viewIds.i(itemIdForHolder.longValue());
        }
    }

    /**
     * Scans items linearly and compares hash codes, matching how b derives ids.
     */
    public final boolean containsItem(long itemId) {
        Iterator iterator = this.items.iterator();
        while (iterator.hasNext()) {
            if (((String) iterator.next()).hashCode() == itemId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns at once unless a deferred removal is pending and the manager check passes. The first
     * pass gathers ids no longer in items. Unless an update is running, a second pass adds ids
     * that have no container and whose view is not attached anywhere. The ids are collected before
     * removal because removeFragment changes fragments.
     */
    public final void removeStaleFragments() {
        if (!this.isSavedStatePending || this.fragmentManager.Q()) {
            return;
        }
        t.g_2 toRemove = new t.g_2();
        int i = 0;
        while (i < this.fragments.j()) {
            long itemId = this.fragments.g(i);
            if (!containsItem(itemId)) {
                toRemove.add(Long.valueOf(itemId));
                this.viewIds.i(itemId);
            }
            i++;
        }
        if (!this.isUpdating) {
            this.isSavedStatePending = false;
            for (int index = 0; index < this.fragments.j(); index++) {
                long itemId = this.fragments.g(index);
                if (this.viewIds.f(itemId) < 0) {
                    g1.y_2 fragment = (g1.y_2) this.fragments.d(itemId);
                    if (fragment != null) {
                        View view = fragment.view;
                        if (view != null && view.getParent() != null) {
                            continue;
                        }
                    }
                    toRemove.add(Long.valueOf(itemId));
                }
            }
        }
        t.b_2 iterator = new t.b_2(toRemove);
        while (iterator.hasNext()) {
            removeFragment(((Long) iterator.next()).longValue());
        }
    }

    /**
     * Returns the item id whose container id equals viewId, or null if there is none. It throws if
     * two items claim the same container.
     */
    public final Long getItemIdForHolder(int viewId) {
        Long result = null;
        int i = 0;
        while (true) {
            t.j_2 viewIds = this.viewIds;
            if (i >= viewIds.j()) {
                return result;
            }
            if (((Integer) viewIds.k(i)).intValue() == viewId) {
                if (result != null) {
                    throw new IllegalStateException("Design assumption violated: a ViewHolder can only be bound to one item at a time.");
                }
                result = Long.valueOf(viewIds.g(i));
            }
            i++;
        }
    }

    /**
     * A fragment that is not added but has a view breaks the rules this method expects. An added
     * fragment with no view gets a callback that places its view once it exists. An added fragment
     * with a view is moved into the container unless it is already there. Otherwise the fragment
     * is added through a new transaction.
     */
    public final void attachFragment(b2.e_2 fragmentViewHolder) {
        g1.y_2 fragment = (g1.y_2) this.fragments.d(fragmentViewHolder.e);
        if (fragment == null) {
            throw new IllegalStateException("Design assumption violated.");
        }
        FrameLayout frameLayout = (FrameLayout) fragmentViewHolder.itemView;
        View view = fragment.view;
        if (!fragment.isAdded() && view != null) {
            throw new IllegalStateException("Design assumption violated.");
        }
        if (fragment.isAdded() && view == null) {
            a1.c_2 onStateWrapper = new a1.c_2(this, fragment, frameLayout);
            ((CopyOnWriteArrayList) this.fragmentManager.o.h).add(new e0_2(onStateWrapper));
            return;
        }
        if (fragment.isAdded() && view.getParent() != null) {
            if (view.getParent() != frameLayout) {
                attachToLayout(view, frameLayout);
                return;
            }
            return;
        }
        if (fragment.isAdded()) {
            attachToLayout(view, frameLayout);
            return;
        }
        q0_2 manager = this.fragmentManager;
        if (manager.Q()) {
            if (manager.J) {
                return;
            }
            // While the manager is in that state, the attachment waits on a lifecycle observer
            // instead of running a transaction now.
            t0_2 observer = new t0_2(this, fragmentViewHolder, 4, false);
            this.lifecycle.a(observer);
            return;
        }
        a1.c_2 onStateWrapper = new a1.c_2(this, fragment, frameLayout);
        ((CopyOnWriteArrayList) manager.o.h).add(new e0_2(onStateWrapper));
        a1.a_2 delegate = this.transactionHelper;
        ArrayList armedRunnables = new ArrayList();
        Iterator iterator = ((CopyOnWriteArrayList) delegate.g).iterator();
        if (iterator.hasNext()) {
            iterator.next().getClass();
            throw new ClassCastException();
        }
        try {
            if (fragment.I) {
                fragment.I = false;
            }
            g1.a_2 transaction = new g1.a_2(manager);
            // The tag is "f" followed by the item id, so item id 42 gives "f42".
            String tag = "f" + fragmentViewHolder.e;
            transaction.f(0, fragment, tag, 1);
            transaction.i(fragment, androidx.lifecycle.n_2.STARTED);
            if (transaction.g) {
                throw new IllegalStateException("This transaction is already being added to the back stack");
            }
            transaction.q.B(transaction, false);
            this.mediator.b(false);
        } finally {
            a1.a_2.u(armedRunnables);
        }
    }

    /**
     * Clears the container and drops saved state for ids no longer listed. A fragment that was
     * never added is simply forgotten. If the manager cannot act now, the removal is marked
     * pending and the fragment stays. Otherwise, state is saved for pages still listed and the
     * fragment is removed through a transaction.
     */
    public final void removeFragment(long itemId) {
        g1.y_2 fragment = (g1.y_2) this.fragments.d(itemId);
        if (fragment == null) {
            return;
        }
        View view = fragment.view;
        if (view != null) {
            ViewParent parent = view.getParent();
            if (parent != null) {
                ((FrameLayout) parent).removeAllViews();
            }
        }
        if (!containsItem(itemId)) {
            this.savedStates.i(itemId);
        }
        if (!fragment.isAdded()) {
            this.fragments.i(itemId);
            return;
        }
        q0_2 manager = this.fragmentManager;
        if (manager.Q()) {
            this.isSavedStatePending = true;
            return;
        }
        // For items still listed, state is captured before removal so onBindViewHolder can restore it on rebind.
        if (fragment.isAdded() && containsItem(itemId)) {
            a1.a_2 delegate = this.transactionHelper;
            ArrayList armedRunnables = new ArrayList();
            Iterator iterator = ((CopyOnWriteArrayList) delegate.g).iterator();
            if (iterator.hasNext()) {
                iterator.next().getClass();
                throw new ClassCastException();
            }
            b1.x_2 store = manager.c;
            String who = fragment.who;
            v0_2 stateManager = (v0_2) ((HashMap) store.b).get(who);
            g1.x_2 savedState = null;
            if (stateManager == null || !stateManager.c.equals(fragment)) {
                manager.h0(new IllegalStateException(StringUtils.concat("Fragment ", fragment.toString(), " is not currently in the FragmentManager")));
                throw null;
            }
            g1.y_2 storedFragment = stateManager.c;
            if (storedFragment.f > -1) {
                savedState = new g1.x_2(stateManager.o());
            }
            a1.a_2.u(armedRunnables);
            // A null entry is stored when no state was captured, and onBindViewHolder then passes
            // no bundle.
            this.savedStates.h(itemId, savedState);
        }
        a1.a_2 delegate = this.transactionHelper;
        ArrayList armedRunnables = new ArrayList();
        Iterator iterator = ((CopyOnWriteArrayList) delegate.g).iterator();
        if (iterator.hasNext()) {
            iterator.next().getClass();
            throw new ClassCastException();
        }
        try {
            g1.a_2 transaction = new g1.a_2(manager);
            transaction.h(fragment);
            if (transaction.g) {
                throw new IllegalStateException("This transaction is already being added to the back stack");
            }
            transaction.q.B(transaction, false);
            // The fragment is forgotten only after its removal transaction has been handed to the
            // manager.
            this.fragments.i(itemId);
        } finally {
            a1.a_2.u(armedRunnables);
        }
    }
}
