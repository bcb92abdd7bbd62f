/*
 * Supplies a new FragmentState object on every get call.
 */
package app.widget;

import common.Supplier;

import state.FragmentState;

public final class ObjectFactory implements Supplier {

    public ObjectFactory(int id) {}

    @Override
    public Object get() {
        return new FragmentState();
    }
}
