package uk.co.valroro.feature.post.ui.common

import androidx.lifecycle.LifecycleOwner

/**
 * A feed row view driven by its own view model: subscribe starts observing vm for owner,
 * unsubscribe stops and drops it. bind is the older name of subscribe.
 */
interface Widget<VM> {
    var vm: VM?

    fun subscribe(owner: LifecycleOwner, vm: VM) = bind(owner, vm)

    fun bind(owner: LifecycleOwner, vm: VM) {
        this.vm = vm
    }

    fun unsubscribe()
}
