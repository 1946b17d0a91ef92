/*
 * Binds one MutableComponents instance to one of six static operations on that same instance:
 * caseIndex 0 to 4 select add, remove, replace, move and insert, and any other index selects
 * upsert. Each case passes the bound instance and the argument, cast to Component, and returns
 * that operation's result.
 */
package uk.co.valroro.feature.livestream.ui.viewmodel;

import kotlin.jvm.functions.Function1;

import uk.co.valroro.feature.livestream.ui.compose.Component;

/* Shared Function1 over a Component bound to MutableComponents; caseIndex selects the lambda body. */
public final class MutableComponentsFunction implements Function1 {
    public final MutableComponents components;
    public final int caseIndex;

    public MutableComponentsFunction(MutableComponents mutableComponents, int i) {
        this.caseIndex = i;
        this.components = mutableComponents;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Because the default branch takes every unlisted index, indices 5, 6 and -1 all run
        // upsertComponent.
        switch (this.caseIndex) {
            case 0:
                return MutableComponents.addComponent(this.components, (Component) obj);
            case 1:
                return MutableComponents.removeComponent(this.components, (Component) obj);
            case 2:
                return MutableComponents.replaceComponent(this.components, (Component) obj);
            case 3:
                return MutableComponents.moveComponent(this.components, (Component) obj);
            case 4:
                return MutableComponents.insertComponent(this.components, (Component) obj);
            default:
                return MutableComponents.upsertComponent(this.components, (Component) obj);
        }
    }
}
