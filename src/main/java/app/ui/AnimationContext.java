/*
 * Holds animation state for one owner: a pool map, a callback list, start and end callback objects
 * pointing back here, a started flag, and a duration scale that starts at 1.
 */
package app.ui;

import collection.CompactMap;

import common.SwitchTask;

import java.util.ArrayList;

public final class AnimationContext {
    public static final ThreadLocal threadInstance = new ThreadLocal();
    public Holder parent;
    public final CompactMap pool = new CompactMap(0);
    public final ArrayList callbacks = new ArrayList();
    public final ActionDelegate startCallbacks = new ActionDelegate(0, this);
    public final SwitchTask endCallbacks = new SwitchTask(2, this);
    public final Holder owner;
    public boolean started = false;
    public float durationScale = 1.0f;

    public AnimationContext(Holder owner) {
        this.owner = owner;
    }
}
